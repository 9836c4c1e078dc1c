/*
 * Contract that maps a url to a file name for caching.
 */
package com.ixrorio.doublefishrobot.ui.video.utils.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
