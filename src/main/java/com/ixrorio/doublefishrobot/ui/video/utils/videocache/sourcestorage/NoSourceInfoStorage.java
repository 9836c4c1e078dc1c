package com.ixrorio.doublefishrobot.ui.video.utils.videocache.sourcestorage;

import com.ixrorio.doublefishrobot.ui.video.utils.videocache.SourceInfo;

/**
 * Dummy implementation of {@link SourceInfoStorage} which do nothing.
 */
public class NoSourceInfoStorage implements SourceInfoStorage {

    @Override
    public SourceInfo get(String url) {
        // Always null, so every url reads as unknown, which the interface allows.
        return null;
    }

    @Override
    public void put(String url, SourceInfo sourceInfo) {
        // do nothing
    }

    @Override
    public void release() {
        //do nothing
    }

}
