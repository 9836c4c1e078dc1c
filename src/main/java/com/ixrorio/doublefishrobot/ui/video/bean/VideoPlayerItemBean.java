package com.ixrorio.doublefishrobot.ui.video.bean;

/**
 * What a player plays: type 0 is a local file, type 2 a file still downloading through the proxy
 * (url is then the proxy's url and progress the downloaded percentage). The download thread
 * writes url, type and progress while the player's timer reads them.
 */
public class VideoPlayerItemBean {

    private volatile int avPlayerItemType;
    private String code;
    private volatile String url;
    private float time;
    private long size;
    private volatile int progress;

    public VideoPlayerItemBean(int type, String code, String url, float time, long size) {
        this.avPlayerItemType = type;
        this.code = code;
        this.url = url;
        this.time = time;
        this.size = size;
    }

    /**
     * Switches the item to another source, e.g. to the local file once the download is complete.
     */
    public void update(int type, String url) {
        this.url = url;
        this.avPlayerItemType = type;
    }

    public int getAVPlayerItemType() {
        return avPlayerItemType;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public float getTime() {
        return time;
    }

    public long getSize() {
        return size;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
