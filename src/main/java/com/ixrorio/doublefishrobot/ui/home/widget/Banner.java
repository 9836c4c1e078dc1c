/*
 * Shows a horizontally paged, looping image banner in a ViewPager2 backed by a BaseQuickAdapter.
 * setBannerBeanList wraps the given items with one padding copy at each end. A page-change
 * callback watches for the pager settling on a padding page and silently moves it to the real page
 * that the padding copies, so swiping past either end seems to wrap around.
 */
package com.ixrorio.doublefishrobot.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrorio.doublefishrobot.R;

import java.util.ArrayList;
import java.util.List;

public class Banner extends ConstraintLayout {
    Context mContext;
    private ViewPager2 viewPager;
    private BannerAdapter adapter;
    /**
     * Holds the padded list, not the caller's list; its size is what the page callback compares
     * indices against.
     */
    private List<HomeBannerBean> bannerBeanList = new ArrayList<>();

    public Banner(Context contex) {
        this(contex, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyAttr) {
        super(context, attrs, defStyAttr);
        mContext = context;
        initView();
        initListner();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_home_banner, this);
        viewPager = (ViewPager2)findViewById(R.id.view_pager);
        adapter = new BannerAdapter(mContext, null);
        viewPager.setAdapter(adapter);
    }

    private void initListner() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Item clicks are only logged with their position.
                Log.i("onItemClick", position+"");
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // the list is padded with a copy of the last item in front and of the first item behind,
                // so landing on a padding page jumps to the real page it copies
                int count = bannerBeanList.size();
                // Both jumps run only once scrolling is idle, so an animation is never cut short,
                // and only when there is more than one page.
                if (state == ViewPager2.SCROLL_STATE_IDLE &&
                        count > 1 && viewPager.getCurrentItem() == count - 1) {
                    viewPager.setCurrentItem(1, false);
                }
                if (state == ViewPager2.SCROLL_STATE_IDLE &&
                        count > 1 && viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(count - 2, false);
                }
            }
        });
    }

    /**
     * Builds the padded list: for [A, B, C] it becomes [C, A, B, C, A] with size 5. Landing on
     * index 4 jumps to 1, and landing on index 0 jumps to 3 (count - 2). A single item gives [A,
     * A, A], and both ends lead back to index 1. A null or empty input is ignored and the previous
     * list stays.
     */
    public void setBannerBeanList(List<HomeBannerBean> bannerBeanList) {
        if (bannerBeanList == null || bannerBeanList.size() == 0) {
            return;
        }
        this.bannerBeanList = new ArrayList<>();
        this.bannerBeanList.add(bannerBeanList.get(bannerBeanList.size() - 1));
        this.bannerBeanList.addAll(bannerBeanList);
        this.bannerBeanList.add(bannerBeanList.get(0));
        adapter.setNewInstance(this.bannerBeanList);
        // Starts on index 1, the first real item, rather than on the padding copy at index 0;
        // false skips the scroll animation.
        viewPager.setCurrentItem(1, false);
    }

    private class BannerAdapter extends BaseQuickAdapter<HomeBannerBean, HomeBannerHolder> {
        public BannerAdapter(Context mContext, List<HomeBannerBean> data) {
            super(R.layout.item_home_banner, data);
            Banner.this.mContext = mContext;
        }

        @Override
        protected void convert(HomeBannerHolder holder, HomeBannerBean item) {
            // resId is used as a drawable resource id, so it must be set on every bean before the
            // list is handed over.
            holder.imageView.setImageResource(item.resId);
        }
    }

    static class HomeBannerHolder extends BaseViewHolder {
        ImageView imageView;

        public HomeBannerHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageview);
        }
    }

    public static class HomeBannerBean {
        int resId;

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }
    }
}
