/*
 * Lists course steps where each CourseInfoBean may carry a tip text, an image resource, or both.
 * convert hides whichever part is missing and shows the rest, and the holder keeps the two views
 * it finds once per row.
 */
package com.ixrorio.doublefishrobot.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrorio.doublefishrobot.R;

import java.util.List;

public class S5ModeCourseAdapter extends BaseQuickAdapter<S5ModeCourseAdapter.CourseInfoBean, S5ModeCourseAdapter.CourseInfoHolder> {

    private Context mContext;

    public S5ModeCourseAdapter(Context mContext, @Nullable List<CourseInfoBean> data) {
        super(R.layout.item_course_info, (List<CourseInfoBean>)data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(CourseInfoHolder helper, CourseInfoBean item) {
        // Visibility is set in both branches because rows are recycled: a row that hid its tip
        // before must be made visible again.
        if (item.getTipsText() == null) {
            helper.tipsTv.setVisibility(View.GONE);
        } else {
            helper.tipsTv.setVisibility(View.VISIBLE);
            helper.tipsTv.setText(item.getTipsText());
        }

        // Zero means no image, and it is also the field's value when setImageResource was never
        // called.
        if (item.getImageResource() == 0) {
            helper.imageView.setVisibility(View.GONE);
        } else {
            helper.imageView.setVisibility(View.VISIBLE);
            helper.imageView.setImageResource(item.getImageResource());
        }
    }

    class CourseInfoHolder extends BaseViewHolder {
        ImageView imageView;
        TextView tipsTv;
        public CourseInfoHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
            tipsTv = itemView.findViewById(R.id.textview);
        }
    }

    /**
     * Plain holder for one step; a null tipsText or a zero ImageResource means that part is left
     * out of the row.
     */
    public static class CourseInfoBean {
        private String tipsText;
        private int ImageResource;

        public String getTipsText() {
            return tipsText;
        }

        public void setTipsText(String tipsText) {
            this.tipsText = tipsText;
        }

        public int getImageResource() {
            return ImageResource;
        }

        public void setImageResource(int imageResource) {
            ImageResource = imageResource;
        }
    }
}
