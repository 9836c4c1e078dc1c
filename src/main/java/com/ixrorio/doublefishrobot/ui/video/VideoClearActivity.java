/*
 * Screen for clearing cached videos. It lists every video VideoManager reports as existing, lets
 * the user tick rows or toggle all, and shows the total selected size on the delete button.
 * Deleting first asks for confirmation through CommonDialog, then passes the ticked VideoInfoBeans
 * to VideoManager. On success the list is rebuilt from scratch. The list field is shared by the
 * adapter and every handler, so selection changes made here are read back by both.
 */
package com.ixrorio.doublefishrobot.ui.video;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.video.adapter.ClearVideoAdapter;
import com.ixrorio.doublefishrobot.ui.video.bean.VideoInfoBean;
import com.ixrorio.doublefishrobot.ui.video.utils.VideoManager;
import com.ixrorio.doublefishrobot.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class VideoClearActivity extends BaseActivity {

	private List<ClearVideoAdapter.ClearVideoBean> list = new ArrayList<>();
	private ClearVideoAdapter clearVideoAdapter;
	/**
	 * Tracks the select-all toggle. Any single-row tap or a delete resets it to false, even if
	 * every row ends up ticked.
	 */
	private boolean isSelectAll = false;
	@BindView(R.id.tv_title)
	TextView titleTv;
	@BindView(R.id.tv_size)
	TextView allSizeTv;
	@BindView(R.id.iv_select)
	ImageView selectIv;
	@BindView(R.id.recycler)
	RecyclerView recyclerView;
	@BindView(R.id.tv_delete)
	TextView deleteTv;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_clear_video;
	}

	@Override
	protected void initView() {
		titleTv.setText(R.string.clear_video_cache);

		clearVideoAdapter = new ClearVideoAdapter(this, list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(clearVideoAdapter);

		clearVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				// The selection flips on the bean held in list, which the adapter shares, so
				// notifyItemChanged redraws that row from the new state.
				ClearVideoAdapter.ClearVideoBean bean = list.get(position);
				bean.setDidSelect(!bean.isDidSelect());
				adapter.notifyItemChanged(position);
				refreshView();
				isSelectAll = false;
				selectIv.setSelected(false);
			}
		});
	}

	@Override
	protected void initData() {
		getVideoList();
	}

	/**
	 * Rebuilds list with every entry unselected. The total in allSizeTv is the sum of all video
	 * sizes, not only the selected ones.
	 */
	private void getVideoList() {
		list.clear();

		List<VideoInfoBean> videoInfoBeanList = VideoManager.getInstance().getVideoInfoBeanListExistVideo();

		long size = 0;
		for (VideoInfoBean videoInfoBean : videoInfoBeanList) {
			ClearVideoAdapter.ClearVideoBean clearVideoBean = new ClearVideoAdapter.ClearVideoBean();
			clearVideoBean.setDidSelect(false);
			clearVideoBean.setVideoInfoBean(videoInfoBean);
			list.add(clearVideoBean);

			size += videoInfoBean.getSize();
		}

		clearVideoAdapter.notifyDataSetChanged();

		String kbMbStr = getFileSizeText(size);
		allSizeTv.setText(kbMbStr);
	}

	@OnClick(R.id.ll_select_all)
	public void onSelectAll(View view) {
		isSelectAll = !isSelectAll;
		selectIv.setSelected(isSelectAll);
		// Selecting all sums every video's size here instead of calling refreshView. A total of 0
		// bytes keeps the delete button disabled.
		if (isSelectAll) {
			long size = 0;
			for (ClearVideoAdapter.ClearVideoBean clearVideoBean : list) {
				clearVideoBean.setDidSelect(true);
				long videoSize = clearVideoBean.getVideoInfoBean().getSize();
				size += videoSize;
			}
			if (size == 0) {
				deleteTv.setText(getString(R.string.delete) + "（0KB）");
				deleteTv.setEnabled(false);
			} else {
				String kbMbStr = getFileSizeText(size);

				deleteTv.setText(getString(R.string.delete) + "（" + kbMbStr + "）");
				deleteTv.setEnabled(true);
			}
		} else {
			for (ClearVideoAdapter.ClearVideoBean clearVideoBean : list) {
				clearVideoBean.setDidSelect(false);
			}
			deleteTv.setText(getString(R.string.delete) + "（0KB）");
			deleteTv.setEnabled(false);
		}

		clearVideoAdapter.notifyDataSetChanged();
	}

	private void refreshView() {
		long size = 0;
		for (ClearVideoAdapter.ClearVideoBean clearVideoBean : list) {
			if (clearVideoBean.isDidSelect()) {
				long videoSize = clearVideoBean.getVideoInfoBean().getSize();
				size += videoSize;
			}
		}
		if (size == 0) {
			deleteTv.setText(getString(R.string.delete) + "（0KB）");
			deleteTv.setEnabled(false);
		} else {
			String kbMbStr = getFileSizeText(size);

			deleteTv.setText(getString(R.string.delete) + "（" + kbMbStr + "）");
			deleteTv.setEnabled(true);
		}
	}

	/**
	 * Integer division rounds down at each step. For example, 500000 bytes gives 488KB, and
	 * 3145728 bytes gives 3072KB and then 3MB. Values up to exactly 1024KB stay in KB, so 1048576
	 * bytes shows 1024KB.
	 */
	private String getFileSizeText(long size) {
		long nowSize = size / 1024;
		String kbMbStr = "";

		if (nowSize > 1024) {
			kbMbStr = nowSize / 1024 + "MB";
		} else {
			kbMbStr = nowSize + "KB";
		}

		return kbMbStr;
	}

	@OnClick(R.id.tv_delete)
	public void onDeleteBtnClick() {

		CommonDialog mCommonDialog = new CommonDialog(this, getString(R.string.delete_video_alert), null, new CommonDialog.OnCloseListener() {
			@Override
			public void onClick(Dialog dialog, boolean confirm) {
				if (confirm) {
					deleteVideos();
				}
			}
		});
		mCommonDialog.show();

	}

	private void deleteVideos() {
		List<VideoInfoBean> videoInfoBeanList = new ArrayList<>();

		for (ClearVideoAdapter.ClearVideoBean clearVideoBean : list) {
			if (clearVideoBean.isDidSelect()) {
				videoInfoBeanList.add(clearVideoBean.getVideoInfoBean());
			}
		}

		// When no row is ticked, nothing is deleted and the select-all state is left unchanged.
		if (videoInfoBeanList.size() == 0) {
			return;
		}

		isSelectAll = false;
		selectIv.setSelected(false);

		VideoManager.getInstance().clearVideos(videoInfoBeanList, new VideoManager.OnClearVideosListner() {
			@Override
			public void onClearVideos(boolean success) {
				if (success) {
					// After a successful clear, the list is rebuilt with every row unselected, and
					// refreshView then resets the delete button to 0KB and disabled. On failure
					// the screen is left as it was.
					getVideoList();
					refreshView();
				}
			}
		});
	}

	@Override
	protected void initListener() {

	}

	@OnClick(R.id.ll_back)
	public void onBackBtnClick() {
		finish();
	}
}
