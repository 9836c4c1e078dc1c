/*
 * Splash screen shown before the main screen, which loads a round-cornered app icon. Depending on
 * the privacy flag in AppCacheUtil, it either moves on to MainActivity after a delay or waits for
 * the user to accept, reject, or read the privacy document. Both accepting and the timed path go
 * through toMainActivity, which sets the flag and finishes this activity, so back does not return
 * here.
 */
package com.ixrorio.doublefishrobot;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixrorio.doublefishrobot.ui.setting.LocalPdfReaderActivity;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;

public class WelcomeActvivty extends AppCompatActivity {
    private ImageView iconImageView;
    private LinearLayout privacyLL;
    private TextView privacyTv;
    private TextView rejectTv;
    private TextView okTv;
    /**
     * Runs the delayed move to MainActivity. onDestroy clears it, so the callback cannot start
     * MainActivity after this activity is gone.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initView();
    }

    @Override
    protected void onDestroy() {
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        this.iconImageView = findViewById(R.id.iv_icon);
        this.privacyLL = findViewById(R.id.ll_privacy);
        this.privacyTv = findViewById(R.id.tv_privacy);
        this.okTv = findViewById(R.id.tv_ok);
        this.rejectTv = findViewById(R.id.tv_reject);
        // RoundedCorners(10) rounds the loaded bitmap's corners with a radius of 10.
        Glide.with(this).load(R.mipmap.icon).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(this.iconImageView);
        // Already accepted: hide the privacy panel and go on after 1000 ms.
        if (AppCacheUtil.getInstance().isDidReadPrivacy()) {
            this.privacyLL.setVisibility(View.GONE);
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WelcomeActvivty.this.toMainActivity();
                }
            }, 1000L);
        } else {
            // Nothing advances until OK or reject is tapped.
            this.privacyLL.setVisibility(View.VISIBLE);
        }
        // The privacy link opens the same bundled PDF that MainActivity's dialog uses.
        this.privacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActvivty.this.toPrivacyActivity();
            }
        });
        this.okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActvivty.this.toMainActivity();
            }
        });
        this.rejectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActvivty.this.exitApp();
            }
        });
    }

    private void toPrivacyActivity() {
        Intent intent = LocalPdfReaderActivity.makeIntent(this, getString(R.string.privacy_file_name), getString(R.string.privacy));
        startActivity(intent);
    }

    private void toMainActivity() {
        // On the OK path this call is what records acceptance; on the timed path the flag is
        // already set.
        AppCacheUtil.getInstance().setDidReadPrivacy(true);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Rejecting leaves the privacy flag unset, so the panel shows again the next time this
     * activity is created.
     */
    private void exitApp() {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
