/*
 * Shows the videos known to VideoManager in a two-column grid and opens the player for a tapped
 * item. The list loads in onResume, but only while it is still empty, storage permission is
 * granted and the VideoManager database reports a successful init. The inflated view and the list
 * outlive onCreateView calls, so initViews wires the header and adapter once. Later loads refill
 * the same list in place and then notify the adapter.
 */
package com.ixrorio.doublefishrobot.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.video.adapter.VideoAdapter;
import com.ixrorio.doublefishrobot.ui.video.bean.VideoInfoBean;
import com.ixrorio.doublefishrobot.ui.video.utils.VideoManager;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends Fragment {
	private View view, backLL;
	private TextView titleTv;
	private TextView rightTv;
	private RecyclerView recyclerView;
	private VideoAdapter adapter;
	/**
	 * Refilled in place by getVideoList. The click handler looks up items here by adapter
	 * position, so its order must match the grid.
	 */
	private List<VideoInfoBean> videoList = new ArrayList<>();


	@Override public View onCreateView(LayoutInflater inflater,
									   ViewGroup container, Bundle savedInstanceState) {
		// The first inflated view is kept and returned on later calls, so views and listeners are
		// set up only once.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_video, container, false);

			initViews();
		}

		return view;
	}

	@Override public void onResume() {
		super.onResume();

		// After a non-empty load, later resumes skip reloading. An empty result or missing
		// permission lets the next resume try again.
		if (videoList.size() == 0 && AppCacheUtil.getInstance().isStoragePermissionEnable() ) {
			VideoManager.getInstance().init(
					AppCacheUtil.getInstance().getAppContext(), new VideoManager.OnDatabaseInitListner() {
						@Override
						public void onCallback(boolean isOK) {
							if (isOK) {
								getVideoList();
							} else {
								ToastUtil.showToast(getActivity(), getString(R.string.error_video_info));
							}
						}
					});
		}

	}

	private void initViews() {
		backLL = view.findViewById(R.id.ll_back);
		titleTv = view.findViewById(R.id.tv_title);
		rightTv = view.findViewById(R.id.tv_right);
		recyclerView = view.findViewById(R.id.recyclerView);

		backLL.setVisibility(View.INVISIBLE);

		titleTv.setText(R.string.video);
		ViewGroup.LayoutParams layoutLp = rightTv.getLayoutParams();
		// The right header button is fixed at 40dp wide, then given the settings icon as
		// background. Tapping it opens the video settings menu.
		layoutLp.width = dip2px(40f);
		rightTv.setLayoutParams(layoutLp);
		rightTv.setBackground(ResourcesCompat.getDrawable(getResources(),R.mipmap.setting_2, null));
		rightTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), VideoSettingMenuActivity.class);
				startActivity(intent);
			}
		});

		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new VideoAdapter(getActivity(), videoList);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				VideoInfoBean infoBean = videoList.get(position);
				toPlayVideo(infoBean);
			}
		});

		recyclerView.setAdapter(adapter);

	}

	public void getVideoList() {
		List<VideoInfoBean> infoBeanList = VideoManager.getInstance().getVideoInfoBeanListIgnoreHD();
		// A null result leaves the current list and grid untouched.
		if (infoBeanList != null) {
			videoList.clear();
			videoList.addAll(infoBeanList);
			adapter.notifyDataSetChanged();
		}
	}

	private void toPlayVideo(VideoInfoBean infoBean) {
		Intent intent = VideoPlayerActivity.createIntent(getActivity(), infoBean.getName(), infoBean.getCode());
		startActivity(intent);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private int dip2px(float dpValue) {
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 15dp at density
		// 1.5 is 22.5, plus 0.5 gives 23.0, which casts to 23.
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
