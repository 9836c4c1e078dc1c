/*
 * Contract that supplies extra request headers, as name to value pairs, per url.
 */
package com.ixrorio.doublefishrobot.ui.video.utils.videocache.headers;

import java.util.Map;

public interface HeaderInjector {
    Map<String, String> addHeaders(String url);
}
