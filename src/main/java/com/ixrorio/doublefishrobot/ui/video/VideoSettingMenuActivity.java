/*
 * Shows the video settings menu with a back button and two rows. One row opens the download
 * settings screen; the other opens the clear-videos screen once storage permission is granted.
 */
package com.ixrorio.doublefishrobot.ui.video;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;

public class VideoSettingMenuActivity extends BaseActivity {
	@Override protected int getLayoutId() {
		return R.layout.activity_video_setting_menu;
	}

	@BindView(R.id.tv_title)
	TextView titleTv;

	@Override
	protected void initView() {
		titleTv.setText(R.string.video_setting);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}

	@OnClick({R.id.ll_clear_videos, R.id.ll_video_setting})
	public void onViewClick(View view) {
		// Both rows share this one handler, which dispatches on the clicked view's id.
		switch (view.getId()) {
			case R.id.ll_clear_videos : {
				prepareToVideoClearActivity();

				break;
			}
			case R.id.ll_video_setting: {
				toDownloadSettingActivity();
				break;
			}
		}
	}

	@OnClick(R.id.tv_back)
	public void onBackBtnClick() {
		finish();
	}


	/**
	 * This screen opens without any permission check, unlike the clear-videos path.
	 */
	private void toDownloadSettingActivity() {
		Intent intent = new Intent(this, VideoDownloadSettingActivity.class);
		startActivity(intent);
	}

	private void prepareToVideoClearActivity() {
		// Without storage permission only checkStoragePermission runs, and this method does not
		// open the clear screen afterwards.
		if (AppCacheUtil.getInstance().isStoragePermissionEnable()) {
			toVideoClearActivity();
		} else {
			checkStoragePermission();
		}
	}

	private void toVideoClearActivity() {
		Intent intent = new Intent(this, VideoClearActivity.class);
		startActivity(intent);
	}
}
