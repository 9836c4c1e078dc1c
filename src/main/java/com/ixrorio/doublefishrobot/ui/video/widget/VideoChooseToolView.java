/*
 * Shows a video name row with choose and edit text buttons, inflated from a layout, and relays
 * taps on those two buttons to an optional listener. The listener may be set or replaced at any
 * time, since each click reads the field when it fires.
 */
package com.ixrorio.doublefishrobot.ui.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrorio.doublefishrobot.R;

public class VideoChooseToolView extends LinearLayout {
    private TextView nameTv;
    private TextView chooseTv;
    private TextView editTv;

    /**
     * May stay null, in which case taps on choose and edit do nothing.
     */
    private OnVideoChooseToolViewListner onVideoChooseToolViewListner;

    /**
     * Receives the choose and edit taps, with no arguments.
     */
    public interface OnVideoChooseToolViewListner {
        void onChooseVideoCallback();

        void onEditVideoCallback();
    }

    public void setOnVideoChooseToolViewListner(OnVideoChooseToolViewListner onVideoChooseToolViewListner) {
        this.onVideoChooseToolViewListner = onVideoChooseToolViewListner;
    }

    /**
     * Every constructor ends in the three-argument one, so initView runs exactly once whichever is
     * used.
     */
    public VideoChooseToolView(Context context) {
        this(context, null);
    }

    public VideoChooseToolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoChooseToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Only valid after initView, which the constructors already run.
     */
    public void setName(String name) {
        nameTv.setText(name);
    }

    /**
     * False uses INVISIBLE, not GONE, so the button keeps its space and the row layout does not
     * shift; true shows it again.
     */
    public void setChooseTvVisibility(boolean visibility){
        chooseTv.setVisibility(visibility ? VISIBLE : INVISIBLE);
    }

    /**
     * Inflates into this view and binds the three TextViews; setName and setChooseTvVisibility
     * rely on these fields being set here.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_video_choose, this);
        nameTv = findViewById(R.id.tv_video_name);
        chooseTv = findViewById(R.id.tv_choose);
        // editTv is only read here, so its text and visibility come from the layout alone.
        editTv = findViewById(R.id.tv_edit);

        /**选择视频回调*/
        chooseTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets taps happen before any listener is set.
                if (onVideoChooseToolViewListner != null){
                    onVideoChooseToolViewListner.onChooseVideoCallback();
                }
            }
        });
        /**编辑视频回调*/
        editTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onVideoChooseToolViewListner != null){
                    onVideoChooseToolViewListner.onEditVideoCallback();
                }
            }
        });
    }


}
