/*
 * Contract for marking a cached file as used, possibly throwing IOException.
 */
package com.ixrorio.doublefishrobot.ui.video.utils.videocache.file;

import java.io.File;
import java.io.IOException;

public interface DiskUsage {
    void touch(File file) throws IOException;
}
