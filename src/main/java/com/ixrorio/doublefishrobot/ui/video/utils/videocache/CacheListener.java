package com.ixrorio.doublefishrobot.ui.video.utils.videocache;

import java.io.File;

/**
 * Told on the main thread how much of a url is cached: cacheFile is the ".download" file while
 * the download runs and the final file once it is complete (percentsAvailable 100).
 */
public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
