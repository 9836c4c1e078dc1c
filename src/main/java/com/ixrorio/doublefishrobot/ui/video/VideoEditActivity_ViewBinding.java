/*
 * Wires the videoTrimmer field of VideoEditActivity to the view with id timeLine, and clears that
 * field again on unbind. With only the activity given, the lookup searches the window's decor
 * view.
 */
package com.ixrorio.doublefishrobot.ui.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.videotrimmer.VideoTrimmer;

public class VideoEditActivity_ViewBinding implements Unbinder {

    private VideoEditActivity target;

    public VideoEditActivity_ViewBinding(VideoEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoEditActivity_ViewBinding(VideoEditActivity target, View source) {
        this.target = target;
        target.videoTrimmer = Utils.findRequiredViewAsType(source, R.id.timeLine, "field 'videoTrimmer'", VideoTrimmer.class);
    }

    @Override public void unbind() {
        VideoEditActivity target = this.target;
        // The first unbind sets target to null, so a second call fails here instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.videoTrimmer = null;
    }
}
