/*
 * A DiskUsage whose touch ignores the file, so no usage limit is enforced.
 */
package com.ixrorio.doublefishrobot.ui.video.utils.videocache.file;

import java.io.File;
import java.io.IOException;

public class UnlimitedDiskUsage implements DiskUsage {

    @Override
    public void touch(File file) throws IOException {
        // do nothing
    }
}
