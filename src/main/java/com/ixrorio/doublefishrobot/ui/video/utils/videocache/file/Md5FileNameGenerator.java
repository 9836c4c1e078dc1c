/*
 * Builds a cache file name from the MD5 digest of the url, keeping the url's extension when it is
 * short enough.
 */
package com.ixrorio.doublefishrobot.ui.video.utils.videocache.file;

import android.text.TextUtils;

import com.ixrorio.doublefishrobot.ui.video.utils.videocache.ProxyCacheUtils;

public class Md5FileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        String name = ProxyCacheUtils.computeMD5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    private String getExtension(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        // The extension is kept only if its dot comes after the last slash and it has at most four
        // characters, so a/v.mp4 gives mp4 while a/v.mp4?x=1 gives none.
        return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length() ?
                url.substring(dotIndex + 1, url.length()) : "";
    }
}
