/*
 * Shows ClearVideoBean rows, each wrapping a VideoInfoBean and a selection flag, in the
 * item_clear_video_select layout. convert fills one row from its bean each time the list binds
 * that row.
 */
package com.ixrorio.doublefishrobot.ui.video.adapter;

import android.content.Context;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.video.bean.VideoInfoBean;

import java.util.List;

/**
 * Downloaded videos that can be deleted: a tick, the name with its definition, and the size.
 */
public class ClearVideoAdapter extends BaseQuickAdapter<ClearVideoAdapter.ClearVideoBean, BaseViewHolder> {

    private Context mContext;

    public ClearVideoAdapter(Context mContext, @Nullable List<ClearVideoBean> data) {
        super(R.layout.item_clear_video_select, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClearVideoBean item) {
        VideoInfoBean info = item.getVideoInfoBean();
        // The context is needed only to turn isHD into the localized definition label that is
        // appended to the name.
        String definition = mContext.getString(info.isHD() ? R.string.high_definition : R.string.standard_definition);
        helper.setText(R.id.tv_name, info.getName() + " (" + definition + ")");
        // Same units as the clear screen's totals: whole KB, or whole MB above 1024 KB.
        long kb = info.getSize() / 1024;
        // Integer division truncates at each step: 3,500,000 bytes gives 3417 KB, which is over
        // 1024, so the label reads 3MB; exactly 1024 KB still shows as 1024KB.
        helper.setText(R.id.tv_size, kb > 1024 ? kb / 1024 + "MB" : kb + "KB");
        // The box is set from didSelect on every bind, so a tick survives row recycling only if
        // didSelect in the bean is updated.
        helper.<CheckBox>getView(R.id.iv_select).setChecked(item.isDidSelect());
    }

    public static class ClearVideoBean {
        private boolean didSelect;
        private VideoInfoBean videoInfoBean;

        public boolean isDidSelect() {
            return didSelect;
        }

        public void setDidSelect(boolean didSelect) {
            this.didSelect = didSelect;
        }

        public VideoInfoBean getVideoInfoBean() {
            return videoInfoBean;
        }

        public void setVideoInfoBean(VideoInfoBean videoInfoBean) {
            this.videoInfoBean = videoInfoBean;
        }
    }
}
