/*
 * A HeaderInjector that returns a new, empty map for every url, adding no headers.
 */
package com.ixrorio.doublefishrobot.ui.video.utils.videocache.headers;

import java.util.HashMap;
import java.util.Map;

public class EmptyHeadersInjector implements HeaderInjector {

    @Override
    public Map<String, String> addHeaders(String url) {
        return new HashMap<>();
    }

}
