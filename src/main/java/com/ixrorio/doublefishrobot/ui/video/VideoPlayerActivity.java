/*
 * Plays one video chosen by its code and shows its title and description. It also lets the user
 * switch clarity, download a missing file, open a comparison screen or change speed. Each source
 * request goes through getPlayerVideoSource: on success it stores the current bean and HD flag and
 * hands the item to VideoPlayerView, and on failure it picks a toast or download dialog from the
 * error code and the requested source type. Full screen is toggled by the player view or the back
 * key. While it is on, an accelerometer listener maps tilt to a requested orientation, and
 * layoutViews resizes the video frame.
 */
package com.ixrorio.doublefishrobot.ui.video;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.video.bean.VideoInfoBean;
import com.ixrorio.doublefishrobot.ui.video.bean.VideoPlayerItemBean;
import com.ixrorio.doublefishrobot.ui.video.utils.VideoManager;
import com.ixrorio.doublefishrobot.ui.video.widget.VideoPlayerView;
import com.ixrorio.doublefishrobot.widget.ActionListDialog;
import com.ixrorio.doublefishrobot.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends BaseActivity {
	@BindView(R.id.view_top)
	ViewGroup topView;
	@BindView(R.id.tv_title)
	TextView titleTv;
	@BindView(R.id.tv_right)
	TextView rightTv;
	@BindView(R.id.fl_video)
	FrameLayout videoFl;
	@BindView(R.id.tv_desc)
	TextView descTv;

	@BindView(R.id.view_video_content)
	VideoPlayerView videoPlayerView;

	@BindView(R.id.tv_clarity)
	TextView clarityTv;

	private String videoCode;
	private String videoName;
	/**
	 * Set from the last successful load. While true, taps on the clarity label are ignored.
	 */
	private boolean isHD = false;
	private boolean isFullScreen = false;

	private VideoInfoBean currentVideoInfoBean;


	private Sensor sensor;
	private SensorManager sensorManager;
	/**
	 * Holds the orientation last requested from tilt: 1 portrait, 2 reverse landscape, 4
	 * landscape. Leaving full screen resets it to 1, and in full screen layoutViews hides the
	 * system UI only for 2 and 4.
	 */
	private int mFlag = 1;
	/**
	 * Set by registerSensorManager and cleared by unRegisterSensorManager. onStart checks it for
	 * null to decide whether to register again.
	 */
	SensorEventListener listener;

	/**
	 * These extra keys must match the ones initData reads back.
	 */
	public static Intent createIntent(Context context, String title, String videoCode) {
		Intent intent = new Intent(context, VideoPlayerActivity.class);
		intent.putExtra("videoName", title);
		intent.putExtra("videoCode", videoCode);
		return intent;
	}

	/**
	 * 布局
	 */
	@Override protected int getLayoutId() {
		return R.layout.activity_video_player;
	}

	@Override protected void initView() {
		rightTv.setText(R.string.video_contrast);
		layoutViews();

	}

	@Override protected void initListener() {

		videoPlayerView.setOnVideoPalyerViewListner(new VideoPlayerView.OnVideoPalyerViewListner() {
			@Override
			public void onFullScreenBtnClick(boolean full) {
				setFullscreen(full);
			}

			@Override
			public void onSpeedBtnClick() {
				showSpeedDialog();
			}
		});
	}

	@Override protected void initData() {
		Intent intent = getIntent();
		videoCode = intent.getStringExtra("videoCode");
		videoName = intent.getStringExtra("videoName");
		titleTv.setText(videoName);
		// The description comes from the standard-definition entry, and playback starts by
		// requesting source type 0.
		VideoInfoBean videoInfoBean = VideoManager.getInstance().getVideoInfoBean(videoCode, false);
		descTv.setText(videoInfoBean.getDesc());

		getPlayerVideoSource(0);

	}

	@Override
	protected void onDestroy() {

		if (videoPlayerView != null) {
			videoPlayerView.stop();
		}

		unRegisterSensorManager();

		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStop drops the sensor listener, so coming back to a player still in full screen
		// registers it again. The null test avoids registering twice.
		if (isFullScreen && listener == null) {
			registerSensorManager();
		}
	}

	@Override
	protected void onStop() {
		unRegisterSensorManager();
		super.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Recomputes the frame size from the current display metrics after every configuration
		// change.
		layoutViews();
	}

	private void setFullscreen(boolean isFullScreen) {
		this.isFullScreen = isFullScreen;
		if (isFullScreen) {
			registerSensorManager();
		} else {
			unRegisterSensorManager();
			// Resets the tilt state so the next full-screen session starts from portrait, then
			// forces portrait now.
			mFlag = 1;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		layoutViews();
	}


	private void layoutViews() {
		// In full screen the frame takes the whole display size. Whether the system UI shows
		// depends on the last tilt orientation in mFlag.
		if (isFullScreen) {
			topView.setVisibility(View.GONE);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			if (mFlag == 1) {
				showSystemUI();
			} else if (mFlag == 2 || mFlag == 4) {
				hideSystemUI();
			}

			ViewGroup.LayoutParams layoutlp = videoFl.getLayoutParams();
			layoutlp.width = screenWidth;
			layoutlp.height = screenHeight;
			videoFl.setLayoutParams(layoutlp);


		} else {

			topView.setVisibility(View.VISIBLE);
			showSystemUI();
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			// Outside full screen the frame stays 16:9 at full width. For example, 1080 px wide
			// gives 1080 * 9 / 16 = 607 px high, with integer division dropping the fraction.
			int h = screenWidth * 9 / 16;

			ViewGroup.LayoutParams layoutlp = videoFl.getLayoutParams();
			layoutlp.width = screenWidth;
			layoutlp.height = h;
			videoFl.setLayoutParams(layoutlp);
		}

	}

	private void showSpeedDialog() {
		String title = getString(R.string.select_playback_speed);
		// The chosen row index goes straight to setSpeed, so the dialog rows must keep the order
		// of speedList.
		List<String> list = videoPlayerView.speedList();
		new ActionListDialog(this, title, list, new ActionListDialog.OnActionListDialogListner() {
			@Override
			public void onActionBtnClick(int position, String text) {
				videoPlayerView.setSpeed(position);
			}

			@Override
			public void onCancelBtnClick() {

			}
		}).show();
	}



	private void getPlayerVideoSource(int sourceType) {
		VideoManager.getInstance().getPlayerVideo(videoCode, sourceType,
				new VideoManager.OnGetPalyerVideoListner() {
					@Override
					public void onSuccess(VideoInfoBean videoInfoBean, VideoPlayerItemBean videoPlayerItemBean) {
						// The returned bean is kept for the comparison button, and isHD is
						// updated, which decides whether the clarity dialog can open.
						currentVideoInfoBean = videoInfoBean;
						isHD = videoInfoBean.isHD();

						// Any exception from updating the label or player is caught and printed,
						// so it does not leave the callback.
						try {
							clarityTv.setText(isHD ? getString(R.string.high_definition): getString(R.string.standard_definition));

							videoPlayerView.setVideoPlayerItemBean(videoPlayerItemBean);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(int errCode) {
						try {
							// Codes 0, 2, 3 and 4 each show a different toast, and any other code
							// shows nothing. Code 1 opens a download dialog only for source 0
							// (both clarities offered) or source 2 (HD offered), and does nothing
							// for other source types.
							if (errCode == 0) {
								showToast(getString(R.string.error_video_info));
							} else if (errCode == 1) {
								if (sourceType == 0) {
									//提示下载标清
									showDownloadDialog(videoCode, false);

								} else if (sourceType == 2){
									//提示下载高清
									showDownloadDialog(videoCode, true);
								}

							} else if (errCode == 2) {
								showToast(getString(R.string.network_error));
							} else if (errCode == 3) {
								showToast(getString(R.string.download2___));
							}else if (errCode == 4) {
								showToast(getString(R.string.fail_dowload));

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
	}

	@OnClick(R.id.tv_right)
	public void onRightBtnClick() {
		// Comparison needs a loaded bean whose file is local, because its local path is passed to
		// VideoContrastActivity. Playback is paused before the screen opens.
		if (currentVideoInfoBean == null) {
			showToast(getString(R.string.error_video_info));
			return;
		}

		// 99: the video file exists locally
		if (currentVideoInfoBean.getIsExistVideo() != 99) {
			showToast(getString(R.string.download___));
			return;
		}

		videoPlayerView.pause();
		Intent intent = VideoContrastActivity.createIntent(this, videoName, videoCode,
				currentVideoInfoBean.getLocalPath());
		startActivity(intent);
	}

	@OnClick(R.id.ll_back)
	public void onBackClick() {
		finish();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In full screen the back key leaves full screen instead of closing the activity. It also
		// tells the player view, so the view's own state follows.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && isFullScreen) {
			setFullscreen(false);
			videoPlayerView.exitFullScreen();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@OnClick(R.id.tv_clarity)
	public void onClarityTvClick() {
		// Once HD is playing, taps do nothing and no dialog opens.
		if (isHD) {
			return;
		}

		showClarityDialog();
	}

	private void showClarityDialog() {
		String title = getString(R.string.switch_video_clarity);
		List<String> list = new ArrayList<>();
		list.add(getString(R.string.standard_definition));
		list.add(getString(R.string.high_definition));
		new ActionListDialog(this, title, list, new ActionListDialog.OnActionListDialogListner() {
			@Override
			public void onActionBtnClick(int position, String text) {
				// Row 0 requests source 0 and row 1 requests source 2. If source 2 fails with code
				// 1, the HD download prompt appears.
				if (position == 0) {
					getPlayerVideoSource(0);
				} else if (position == 1) {
					getPlayerVideoSource(2);
				}
			}

			@Override
			public void onCancelBtnClick() {

			}
		}).show();
	}


	private void showDownloadDialog(String videoCode, boolean isHD) {

		// The HD prompt is a single confirm dialog showing the HD file size. Confirming requests
		// source 3.
		if (isHD) {
			VideoInfoBean infoBean = VideoManager.getInstance().getVideoInfoBean(videoCode, true);
			String title = getString(R.string.video_tips); //提示下载高清
			String msg = String.format(getString(R.string.dowload_tips_2), fileSizeText(infoBean.getSize()));
			new CommonDialog(this, title, msg, new CommonDialog.OnCloseListener() {
				@Override
				public void onClick(Dialog dialog, boolean confirm) {
					if (confirm) {
						getPlayerVideoSource(3);
					}
				}
			}).show();
		} else {
			// Otherwise both sizes are listed. Row 0 requests source 1 and row 1 requests source
			// 3.
			VideoInfoBean infoBean = VideoManager.getInstance().getVideoInfoBean(videoCode, false);
			VideoInfoBean infoBeanHD = VideoManager.getInstance().getVideoInfoBean(videoCode, true);
			String title = getString(R.string.video_tips);
			List<String> list = new ArrayList<>();
			list.add(getString(R.string.standard_definition) + "(" + fileSizeText(infoBean.getSize()) + "）");
			list.add(getString(R.string.high_definition) + "(" + fileSizeText(infoBeanHD.getSize()) + "）");
			new ActionListDialog(this, title, list, new ActionListDialog.OnActionListDialogListner() {
				@Override
				public void onActionBtnClick(int position, String text) {
					if (position == 0) {
						getPlayerVideoSource(1);
					} else if (position == 1) {
						getPlayerVideoSource(3);
					}
				}

				@Override
				public void onCancelBtnClick() {

				}
			}).show();
		}
	}

	/**
	 * Each step uses integer division. For example, 5,000,000 bytes is 4882 KB; that is above
	 * 1024, so it becomes 4882 / 1024 = 4 MB. Exactly 1,048,576 bytes shows as 1024KB, because the
	 * test is strictly greater.
	 */
	private String fileSizeText(long bytes) {
		long kb = bytes / 1024;
		if (kb > 1024) {
			return kb / 1024 + "MB";
		}

		return kb + "KB";
	}

	private void registerSensorManager() {



		// Each call builds a fresh listener, stores it in listener and registers it at the UI
		// delay rate.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		listener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				float[] values = event.values;
				int orientation = 0;
				// The axes are negated and the angle is taken in the device plane. For example,
				// values {9.8, 0, 0} give x = -9.8 and angle = atan2(0, -9.8) = 180 degrees. Then
				// orientation = 90 - 180 = -90, which normalizes to 270 and maps to landscape
				// below.
				float x = -values[0];
				float y = -values[1];
				float z = -values[2];
				float magnitude = x * x + y * y;
				// Don't trust the angle if the magnitude is small compared to the z value
				if (magnitude * 4 >= z * z) {
					float oneEightyOverPi = 57.29577957855f;
					float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
					orientation = 90 - Math.round(angle);
					// normalize to 0 - 359 range
					while (orientation >= 360) {
						orientation -= 360;
					}
					while (orientation < 0) {
						orientation += 360;
					}
				}
				// A reading that fails the magnitude test, such as a device lying flat, reports 0.
				onOrientationChanged(orientation);
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {

			}
		};
		sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
	}


	private void unRegisterSensorManager() {
		if (listener != null) {
			sensorManager.unregisterListener(listener);
			listener = null;
		}
	}

	private void onOrientationChanged(int orientation) {
		int event = 0;


		// Values 1 to 44 map to portrait. A value of 0 and the exact boundaries 45, 135, 225 and
		// 315 leave event at 0, which changes nothing. Event 3 (135 to 225) is computed, but no
		// branch below acts on it.
		if (orientation <= 0 || orientation >= 45) {
			if (orientation > 45 && orientation < 135) {
				event = 2;
			} else if (orientation > 135 && orientation < 225) {
				event = 3;
			} else if (orientation > 225 && orientation < 315) {
				event = 4;
			} else if (orientation > 315 && orientation < 360) {
				event = 1;
			}
		} else {
			event = 1;
		}

		// Checking mFlag keeps the same orientation from being requested again on every sensor
		// reading.
		if (event == 1 && mFlag != 1) {
			mFlag = 1;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (event == 2 && mFlag != 2) {
			mFlag = 2;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		} else if (event == 4 && mFlag != 4) {
			mFlag = 4;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

	}

	private void hideSystemUI() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
			actionBar.hide();
		View decorView = getWindow().getDecorView();
		// The sticky immersive flag needs API level 19. The window fullscreen flag is added on
		// every level.
		if (Build.VERSION.SDK_INT >= 19) {
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	// Shows the action bar and system bars again by clearing all system UI flags.
	private void showSystemUI() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
			actionBar.show();

		View decorView = getWindow().getDecorView();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

}
