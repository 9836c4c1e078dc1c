package com.ixrorio.videotrimmer.interfaces;

/**
 * Called when the trimmer's preview has loaded the video.
 */
public interface OnVideoListener {
    void onVideoPrepared();
}
