package com.ixrorio.doublefishrobot.ui.video.utils.videocache.sourcestorage;

import com.ixrorio.doublefishrobot.ui.video.utils.videocache.SourceInfo;

/**
 * Stores {@link SourceInfo} by url.
 */
public interface SourceInfoStorage {

    /**
     * Returns immediately know information for specified url or {@code null} if such information doesn't exist yet or was not
     * found (it should never throw exception).
     *
     * @param url url
     * @return known {@link SourceInfo} for specified url
     */
    SourceInfo get(String url);

    /**
     * Put new information for url
     *
     * @param url        url
     * @param sourceInfo info to put
     */
    void put(String url, SourceInfo sourceInfo);

    /**
     * Releases the storage; NoSourceInfoStorage holds nothing, so its release does nothing.
     */
    void release();

}
