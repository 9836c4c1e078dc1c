/*
 * Lays out two video players one above the other so a video passed in by the caller can be
 * compared with one picked from the device gallery, each with a tool bar for trimming. A
 * full-screen request from either player sets isFullScreen (0 none, 1 top, 2 bottom), and
 * layoutViews hides and resizes views to match. While a player is full screen, an accelerometer
 * listener maps tilt to mFlag and requests portrait or landscape, and layoutViews also reads mFlag
 * to show or hide the system bars. Picking and trimming go through startActivityForResult with
 * three request codes, and onActivityResult loads the returned file or Uri into the matching
 * player.
 */
package com.ixrorio.doublefishrobot.ui.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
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
import com.ixrorio.doublefishrobot.ui.video.bean.VideoPlayerItemBean;
import com.ixrorio.doublefishrobot.ui.video.utils.Uri2FileUtils;
import com.ixrorio.doublefishrobot.ui.video.widget.VideoChooseToolView;
import com.ixrorio.doublefishrobot.ui.video.widget.VideoPlayerView;
import com.ixrorio.doublefishrobot.widget.ActionListDialog;

import java.util.List;

public class VideoContrastActivity extends BaseActivity {

    @BindView(R.id.view_top)
    ViewGroup topView;
    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.toolview0)
    VideoChooseToolView toolView0;
    @BindView(R.id.fl_video0)
    FrameLayout videoFl0;
    @BindView(R.id.view_video_content0)
    VideoPlayerView videoPlayerView0;

    @BindView(R.id.toolview1)
    VideoChooseToolView toolView1;
    /**
     * Path of the gallery video shown in the bottom player. onActivityResult sets it, possibly to
     * null when the Uri cannot be resolved, and the bottom tool view checks it before trimming.
     */
    private String localVideoPath;

    @BindView(R.id.fl_video1)
    FrameLayout videoFl1;
    @BindView(R.id.view_video_content1)
    VideoPlayerView videoPlayerView1;

    /**
     * 0 shows both players at 16:9, 1 gives the whole display to the top player and 2 gives it to
     * the bottom one. layoutViews and onKeyDown branch on this value.
     */
    private int isFullScreen = 0;
    /**
     * The three request codes must stay distinct, because onActivityResult tells a gallery pick, a
     * trim of the caller's video and a trim of the gallery video apart only by these values.
     */
    private int REQUEST_CODE_GALLERY = 0x42;//系统视频库选择视频
    private int REQUEST_CODE_EDIT_SYS = 0x4d;//修剪系统视频
    private int REQUEST_CODE_EIDT_CUS = 0x58;//修剪自定义视频

    /**
     * The extra keys must match the ones initData reads back. videoPath is played as given in the
     * top player, and videoCode is only stored.
     */
    public static Intent createIntent(Context context, String videoName, String videoCode, String videoPath) {
        Intent intent = new Intent(context, VideoContrastActivity.class);
        intent.putExtra("videoName", videoName);
        intent.putExtra("videoCode", videoCode);
        intent.putExtra("videoPath", videoPath);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_contrast;
    }

    @Override
    protected void initView() {
        titleTv.setText(R.string.video_contrast);

        // Applies the layout for isFullScreen 0, its starting value, so both frames get their 16:9
        // size before any video loads.
        layoutViews();
    }

    @Override
    protected void initListener() {
        videoPlayerView0.setOnVideoPalyerViewListner(new VideoPlayerView.OnVideoPalyerViewListner() {
            @Override
            public void onFullScreenBtnClick(boolean isLandscape) {
                // The player reports which way it is switching. true asks for the top player alone
                // on screen (mode 1), and false returns to the two-player layout.
                if (isLandscape) {
                    setFullscreen(1);
                } else {
                    setFullscreen(0);
                }
            }

            @Override
            public void onSpeedBtnClick() {
                showSpeedDialog(videoPlayerView0);
            }
        });

        videoPlayerView1.setOnVideoPalyerViewListner(new VideoPlayerView.OnVideoPalyerViewListner() {
            @Override
            public void onFullScreenBtnClick(boolean isLandscape) {
                if (isLandscape) {
                    // Same as the top player's listener but with mode 2, so onKeyDown knows to
                    // call exitFullScreen on this player.
                    setFullscreen(2);
                } else {
                    setFullscreen(0);
                }
            }

            @Override
            public void onSpeedBtnClick() {
                showSpeedDialog(videoPlayerView1);
            }
        });

        toolView0.setOnVideoChooseToolViewListner(new VideoChooseToolView.OnVideoChooseToolViewListner() {
            @Override
            public void onEditVideoCallback() {
                // A missing or empty path from the intent means there is nothing to trim, so the
                // tap is ignored.
                if (videoPath != null && videoPath.length() != 0) {
                    // The trimmed result comes back under REQUEST_CODE_EDIT_SYS and replaces the
                    // top player's video.
                    editVideo(videoPath, REQUEST_CODE_EDIT_SYS);
                }
            }

            @Override
            public void onChooseVideoCallback() {
            }
        });

        toolView1.setOnVideoChooseToolViewListner(new VideoChooseToolView.OnVideoChooseToolViewListner() {
            @Override
            public void onEditVideoCallback() {
                // localVideoPath is null until a gallery pick resolves to a file path, so trimming
                // the bottom video does nothing before that.
                if (localVideoPath != null && localVideoPath.length() != 0) {
                    editVideo(localVideoPath, REQUEST_CODE_EIDT_CUS);
                }
            }

            @Override
            public void onChooseVideoCallback() {
                chooseVideo();
            }
        });
    }

    private String videoCode;
    private String videoPath;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String videoName = intent.getStringExtra("videoName");
        // Kept in a field because the top tool view's edit callback trims this path later.
        videoPath = intent.getStringExtra("videoPath");
        videoCode = intent.getStringExtra("videoCode");

        toolView0.setName(videoName);
        toolView1.setName(getString(R.string.local_video));

        toolView0.setChooseTvVisibility(false);
        toolView1.setChooseTvVisibility(true);

        // Only the top player gets a video here. The bottom player stays empty until a gallery
        // pick.
        VideoPlayerItemBean videoPlayerItemBean = new VideoPlayerItemBean(0, null, videoPath, 0f, 0);
        videoPlayerView0.setVideoPlayerItemBean(videoPlayerItemBean);
    }

    @Override
    protected void onDestroy() {
        // The null checks let this run even if the bound fields have already been cleared by the
        // binding's unbind.
        if (videoPlayerView0 != null) {
            videoPlayerView0.stop();
        }
        if (videoPlayerView1 != null) {
            videoPlayerView1.stop();
        }

        // Stops accelerometer updates, which are still registered if the activity closes while a
        // player is full screen.
        unRegisterSensorManager();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rerunning layoutViews after a rotation recomputes sizes from the new display metrics, so
        // in landscape the full-screen frame takes the landscape width and height.
        layoutViews();
    }

    /**
     * The mode is stored first because layoutViews reads the field. Leaving full screen resets
     * mFlag to 1 and forces portrait before the layout is redone, so the next full-screen entry
     * starts from the portrait state with the system bars shown.
     */
    private void setFullscreen(int isFullScreen) {
        this.isFullScreen = isFullScreen;

        if (this.isFullScreen != 0) {
            // From here on, onOrientationChanged drives the requested orientation from the
            // accelerometer.
            registerSensorManager();
        } else {
            unRegisterSensorManager();

            mFlag = 1;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        layoutViews();
    }


    private void layoutViews() {
        if (isFullScreen == 0) {
            showSystemUI();

            topView.setVisibility(View.VISIBLE);
            toolView0.setVisibility(View.VISIBLE);
            toolView1.setVisibility(View.VISIBLE);
            videoFl0.setVisibility(View.VISIBLE);
            videoFl1.setVisibility(View.VISIBLE);

            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(dm);
            int width = dm.widthPixels;
            // Both players keep a 16:9 box as wide as the screen. With a width of 1080 pixels, the
            // height is 1080 * 9 / 16 = 607 after integer division.
            int height = width * 9 / 16;

            ViewGroup.LayoutParams params0 = videoFl0.getLayoutParams();
            params0.width = width;
            params0.height = height;
            videoFl0.setLayoutParams(params0);

            ViewGroup.LayoutParams params1 = videoFl1.getLayoutParams();
            params1.width = width;
            params1.height = height;
            videoFl1.setLayoutParams(params1);
        } else if (isFullScreen == 1) {

            topView.setVisibility(View.GONE);
            toolView0.setVisibility(View.GONE);
            toolView1.setVisibility(View.GONE);
            videoFl0.setVisibility(View.VISIBLE);
            videoFl1.setVisibility(View.GONE);

            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;

            // mFlag 1 (portrait) keeps the status bar and action bar visible, while 2 and 4, the
            // two landscape states, hide them. Any other value leaves the system UI as it is.
            if (mFlag == 1) {
                showSystemUI();
            } else if (mFlag == 2 || mFlag == 4) {
                hideSystemUI();
            }

            ViewGroup.LayoutParams params0 = videoFl0.getLayoutParams();
            params0.width = width;
            params0.height = height;
            videoFl0.setLayoutParams(params0);
        } else if (isFullScreen == 2) {
            // Mirror of mode 1 for the bottom player: the top frame is hidden so the bottom frame
            // can take the full display size.
            topView.setVisibility(View.GONE);
            toolView0.setVisibility(View.GONE);
            toolView1.setVisibility(View.GONE);
            videoFl0.setVisibility(View.GONE);
            videoFl1.setVisibility(View.VISIBLE);

            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;

            if (mFlag == 1) {
                showSystemUI();
            } else if (mFlag == 2 || mFlag == 4) {
                hideSystemUI();
            }

            ViewGroup.LayoutParams params = videoFl1.getLayoutParams();
            params.width = width;
            params.height = height;
            videoFl1.setLayoutParams(params);
        }
    }

    private void showSpeedDialog(VideoPlayerView videoPlayerView) {
        String title = getString(R.string.select_playback_speed);
        // The dialog lists the player's own speed labels and passes the chosen position back
        // unchanged. setSpeed therefore receives an index in the same order that speedList
        // returned.
        List<String> actions = videoPlayerView.speedList();
        ActionListDialog dialog = new ActionListDialog(VideoContrastActivity.this, title, actions, new ActionListDialog.OnActionListDialogListner() {
            @Override
            public void onActionBtnClick(int position, String action) {
                videoPlayerView.setSpeed(position);
            }

            @Override
            public void onCancelBtnClick() {

            }
        });
        dialog.show();
    }

    @OnClick(R.id.ll_back)
    public void onBackClick() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or trim leaves both players untouched. This includes the trim screen
        // closing through cancelAction or onError, which set no result.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_GALLERY) {
            Uri uri = data.getData();
            // The gallery returns a content Uri, and Uri2FileUtils turns it into a file path. A
            // null result still overwrites localVideoPath, so trimming the bottom video is skipped
            // until a new pick resolves.
            String videoFilePath = Uri2FileUtils.getPath(this, uri);
            localVideoPath = videoFilePath;
            if (videoFilePath != null) {
                VideoPlayerItemBean videoPlayerItemBean = new VideoPlayerItemBean(0, null, videoFilePath, 0f, 0);
                videoPlayerView1.setVideoPlayerItemBean(videoPlayerItemBean);
            }
        } else if (requestCode == REQUEST_CODE_EDIT_SYS) {
            Uri uri = data.getData();
            if (uri != null) {
                // The trimmed video is passed as the Uri's string form rather than a file path.
                // videoPath is not changed, so a second trim starts again from the caller's
                // original video.
                VideoPlayerItemBean bean = new VideoPlayerItemBean(0, null, uri.toString(), 0f, 0);
                videoPlayerView0.setVideoPlayerItemBean(bean);
            }
        } else if (requestCode == REQUEST_CODE_EIDT_CUS) {
            Uri uri = data.getData();
            if (uri != null) {
                VideoPlayerItemBean bean = new VideoPlayerItemBean(0, null, uri.toString(), 0f, 0);
                // As for the top player, localVideoPath keeps the picked file, so a later trim of
                // the bottom video starts from that file rather than from this result.
                videoPlayerView1.setVideoPlayerItemBean(bean);
            }
        }
    }

    //选择视频
    private void chooseVideo() {
        //选择本地视频
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_video)), REQUEST_CODE_GALLERY);
    }

    //裁剪视频
    private void editVideo(String path, int requestCode) {
        // VideoEditActivity returns the trimmed video's Uri as the result data, and requestCode
        // decides which player receives it.
        startActivityForResult(VideoEditActivity.createIntent(this, path), requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while a player is full screen leaves full screen instead of closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen != 0) {
            // Saved before setFullscreen(0) resets isFullScreen, because it decides which player
            // must restore its own full-screen controls.
            int fullScreenIndex = isFullScreen;
            setFullscreen(0);
            if (fullScreenIndex == 1) {
                videoPlayerView0.exitFullScreen();
            } else {
                videoPlayerView1.exitFullScreen();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These are replaced on each registerSensorManager call. listener also serves as the
     * registered flag, because unRegisterSensorManager sets it to null after unregistering.
     */
    private SensorManager sensorManager;
    private Sensor sensor;
    SensorEventListener listener;

    //检测屏幕方向
    private void registerSensorManager() {
        // 获取传感器管理器的实例
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        //创建一个重力感应实例
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        //创建一个事件监听
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                //获取三个方向值
                float[] values = sensorEvent.values;
                float x = values[0];
                float y = values[1];
                float z = values[2];
                // All three axes are negated before the angle is taken, which flips the sign of
                // every reading.
                x = -x;
                y = -y;
                z = -z;
                int orientation = 0;

                // Tilt is computed only when the horizontal part of gravity is at least half the
                // vertical part (x² + y² ≥ z² / 4). Lying nearly flat, for example with x = y = 0
                // and z = 9.8, fails the test, and orientation stays 0.
                if ((x * x + y * y) * 4.0f >= z * z) {
                    // Example: after negation, x = -9.8 and y = 0, so atan2(0, -9.8) is 180
                    // degrees. orientation is then 90 - 180 = -90, and the loop below turns it
                    // into 270.
                    float angle = (float) Math.atan2(-y, x) * RADIANT_TO_DEGREES;
                    orientation = 90 - (Math.round(angle));
                    // normalize to 0 - 359 range
                    while (orientation >= 360) {
                        orientation = orientation - 360;
                    }
                    while (orientation < 0) {
                        orientation = orientation + 360;
                    }
                }
                // Runs for every sensor event at SENSOR_DELAY_UI. onOrientationChanged requests a
                // new orientation only when the bucket differs from mFlag.
                onOrientationChanged(orientation);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {
            }
        };
        //注册传感器监听器
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    private void unRegisterSensorManager() {
        // Guards against a call before any registration, when sensorManager is still null, and
        // makes a second call do nothing.
        if (listener != null) {
            sensorManager.unregisterListener(listener);
            listener = null;
        }
    }

    /**
     * 屏幕大于等于45度时判断为横屏。
     */
    private final static float RADIANT_TO_DEGREES = (float) (180.0f / Math.PI);
    /**
     * Only 1, 2 and 4 are ever stored here. layoutViews reads the value in the full-screen modes
     * to decide whether to show the system bars.
     */
    private int mFlag = 1;//1竖屏，2右横屏,3竖屏,4左横屏

    private void onOrientationChanged(int orientation) {
        int newOrientation = 0;
        // Angles from 1 to 44 fall to the else branch and count as portrait. Inside this branch
        // each bucket uses strict bounds, so exactly 0, 45, 135, 225 or 315 leave newOrientation
        // at 0. For example, 270 gives 4.
        if ((orientation <= 0 || orientation >= 45)) {
            if (orientation > 45 && orientation < 135) {
                newOrientation = 2;
            } else if (orientation > 135 && orientation < 225) {
                newOrientation = 3;
            } else if (orientation > 225 && orientation < 315) {
                newOrientation = 4;
            } else if (orientation < 360 && orientation > 315) {
                newOrientation = 1;
            }
        } else {
            newOrientation = 1;
        }

        // setRequestedOrientation is called only when the bucket changes, not on every sensor
        // event. Buckets 0 and 3 leave the current orientation in place. Bucket 2 maps to
        // REVERSE_LANDSCAPE and bucket 4 to LANDSCAPE.
        if (newOrientation == 1 && mFlag != 1) {
            mFlag = 1;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (newOrientation == 2 && mFlag != 2) {
            mFlag = 2;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (newOrientation == 4 && mFlag != 4) {
            mFlag = 4;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void hideSystemUI() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        View decorView = getWindow().getDecorView();
        // On API 19 and above, the sticky immersive flags hide the status bar and bring it back to
        // hidden after a swipe. The window's FLAG_FULLSCREEN hides it on every version.
        if (Build.VERSION.SDK_INT >= 19) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void showSystemUI() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        View decorView = getWindow().getDecorView();
        // Undoes hideSystemUI: SYSTEM_UI_FLAG_VISIBLE and clearing the window flag bring the
        // status bar back.
        if (Build.VERSION.SDK_INT >= 16) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
