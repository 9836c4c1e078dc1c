/*
 * Lists VideoInfoBean items in the item_video_item layout. convert writes only the name into each
 * cell, so size, definition and download state do not appear in this grid.
 */
package com.ixrorio.doublefishrobot.ui.video.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.video.bean.VideoInfoBean;

import java.util.List;

/**
 * Grid of training videos; each cell shows the video's name.
 */
public class VideoAdapter extends BaseQuickAdapter<VideoInfoBean, BaseViewHolder> {

    private Context mContext;

    public VideoAdapter(Context mContext, @Nullable List<VideoInfoBean> data) {
        super(R.layout.item_video_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfoBean item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
