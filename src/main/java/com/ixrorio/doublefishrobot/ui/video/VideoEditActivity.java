/*
 * Trims one video for the caller. The path from the "video" extra is parsed as a Uri and handed to
 * a VideoTrimmer that writes into VideoManager's edit cache directory. The trimmer reports back
 * through the two listener interfaces. A finished trim returns its Uri as the result data with
 * RESULT_OK, while cancel and error close the screen without setting a result, so the caller sees
 * a cancelled result.
 */
package com.ixrorio.doublefishrobot.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import butterknife.BindView;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.video.utils.VideoManager;
import com.ixrorio.videotrimmer.VideoTrimmer;
import com.ixrorio.videotrimmer.interfaces.OnTrimVideoListener;
import com.ixrorio.videotrimmer.interfaces.OnVideoListener;

public class VideoEditActivity extends BaseActivity implements OnTrimVideoListener, OnVideoListener {

    @BindView(R.id.timeLine)
    VideoTrimmer videoTrimmer;

    public static Intent createIntent(Activity activity, String videoPath) {
        Intent intent = new Intent(activity, VideoEditActivity.class);
        // The key "video" must match the one initView reads.
        intent.putExtra("video", videoPath);
        return intent;
    }

    @Override
    protected void onDestroy() {
        // Releases the trimmer before the activity is torn down.
        videoTrimmer.destroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String path = intent.getStringExtra("video");
        String dest = VideoManager.getInstance().getEditCacheVideoDir();

        videoTrimmer.setOnTrimVideoListener(this);
        videoTrimmer.setOnVideoListener(this);
        videoTrimmer.setVideoURI(Uri.parse(path));
        videoTrimmer.setDestinationPath(dest);
        videoTrimmer.setVideoInformationVisibility(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onTrimStarted() {
    }

    @Override
    public void getResult(Uri uri) {
        // Posting to the main thread makes setResult and finish run there, whatever thread the
        // trimmer reports from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setData(uri);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void cancelAction() {
        finish();
    }

    @Override
    public void onError(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes without a result, so the caller's RESULT_OK check ignores it. The
                // trimmer's message is shown as a short toast.
                finish();
                Toast.makeText(VideoEditActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onVideoPrepared() {
    }
}
