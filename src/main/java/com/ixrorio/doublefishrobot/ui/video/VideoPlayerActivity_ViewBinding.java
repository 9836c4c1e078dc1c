/*
 * Binds the annotated view fields and three click handlers of VideoPlayerActivity to views found
 * under a root, and undoes it all in unbind. With only the activity given, the root is its decor
 * view. Each required lookup names the field or method it serves, and that name appears in the
 * error if the view is missing. Clicks go through debouncing listeners that call the activity's
 * handlers. The three clickable views are kept here so unbind can detach their listeners after the
 * activity's fields are cleared.
 */
package com.ixrorio.doublefishrobot.ui.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.video.widget.VideoPlayerView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
	private VideoPlayerActivity target;

	private View rightView;

	private View clarityView;

	/**
	 * Kept only so unbind can remove the click listener; the back row has no field on the
	 * activity.
	 */
	private View backView;

	public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
		this.target = target;

		target.topView = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'topView'", ViewGroup.class);
		target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
		View view;
		// The rightTv field and its click handler share one lookup, so the view is found once,
		// cast, and kept for unbind.
		view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTv' and method 'onRightBtnClick'");
		target.rightTv = Utils.castView(view, R.id.tv_right, "field 'rightTv'", TextView.class);
		rightView = view;
		rightView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onRightBtnClick();
			}
		});
		target.videoFl = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'videoFl'", FrameLayout.class);
		target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTv'", TextView.class);
		target.videoPlayerView = Utils.findRequiredViewAsType(source, R.id.view_video_content, "field 'videoPlayerView'", VideoPlayerView.class);
		view = Utils.findRequiredView(source, R.id.tv_clarity, "field 'clarityTv' and method 'onClarityTvClick'");
		target.clarityTv = Utils.castView(view, R.id.tv_clarity, "field 'clarityTv'", TextView.class);
		clarityView = view;
		clarityView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClarityTvClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
		backView = view;
		backView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onBackClick();
			}
		});
	}

	@Override public void unbind() {
		VideoPlayerActivity target = this.target;
		// target is set to null before anything else, so a repeated call fails here instead of
		// clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.topView = null;
		target.titleTv = null;
		target.rightTv = null;
		target.videoFl = null;
		target.descTv = null;
		target.videoPlayerView = null;
		target.clarityTv = null;

		rightView.setOnClickListener(null);
		rightView = null;
		clarityView.setOnClickListener(null);
		clarityView = null;
		backView.setOnClickListener(null);
		backView = null;
	}
}
