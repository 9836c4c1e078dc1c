/*
 * Background settings screen for a program choice, a light level and a play flag. All three values
 * live in the AppCacheUtil singleton. initData reads the cache and sets the two selectable images,
 * the seek bar and the switch, and it underlines the course link. The seek bar, switch and image
 * listeners write changes back to the cache. The course link opens S5ModeBgCourseActivity.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;

public class S5ModeSettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.iv_select)
    ImageView imageView;
    @BindView(R.id.iv_select2)
    ImageView imageView2;
    @BindView(R.id.seekbar)
    SeekBar seekBar;
    @BindView(R.id.switchbtn)
    Switch aSwitchBtn;
    @BindView(R.id.tv_course)
    TextView courseTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_s5_setting;
    }

    @Override
    protected void initView() {
        titleTV.setText(R.string.bg_setting);

    }

    @Override
    protected void initData() {
        int programId = AppCacheUtil.getInstance().getBgProgram();
        float light = AppCacheUtil.getInstance().getBgLight();
        boolean isPlay = AppCacheUtil.getInstance().isBgPlayer();
        // Program 0 selects the first image; any other stored value selects the second.
        switch (programId) {
            case 0:
                imageView.setSelected(true);
                imageView2.setSelected(false);
                break;
            default:
                imageView.setSelected(false);
                imageView2.setSelected(true);
                break;
        }
        // Light is stored in the range 0 to 0.3 and shown as progress, using progress = light ×
        // 100 / 0.3. For example, 0.15 gives 50. The int cast truncates, so 0.1 gives 33.33, which
        // becomes 33.
        seekBar.setProgress((int)(light * 100.0f / 0.3));
        aSwitchBtn.setChecked(isPlay);
        SpannableString mContentTV = new SpannableString(getString(R.string.course));
        // The span runs from 0 to the full length, so the whole course text is underlined.
        mContentTV.setSpan(new UnderlineSpan(), 0, mContentTV.length(), 0);
        courseTv.setText(mContentTV);
    }

    @Override
    protected void initListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // This reverses the mapping used in initData: progress 50 gives 0.15. It runs only
                // when dragging stops, so values passed through during the drag are not stored.
                float value = seekBar.getProgress() * 0.3f / 100.0f;
                AppCacheUtil.getInstance().setBgLight(value);
            }
        });

        aSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips the write when the value already matches the cache. A setChecked call with
                // the cached value, as in initData, therefore stores nothing.
                if (isChecked == AppCacheUtil.getInstance().isBgPlayer()) {
                    return;
                }

                AppCacheUtil.getInstance().setBgPlayer(isChecked);
            }
        });
    }

    /**
     * Choosing the program that is already stored returns early, with no cache write and no change
     * to the images. Otherwise the cache is updated before the selection highlight moves.
     */
    private void selectBgPrograme(int pos) {
        if (pos == AppCacheUtil.getInstance().getBgProgram()) {
            return;
        }

        AppCacheUtil.getInstance().setBgProgram(pos);
        switch (pos) {
            case 0:
                imageView.setSelected(true);
                imageView2.setSelected(false);
                break;
            default:
                imageView.setSelected(false);
                imageView2.setSelected(true);
                break;
        }
    }

    @OnClick({R.id.iv_select, R.id.iv_select2})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            // The second image stands for program 1 and the first for program 0.
            case R.id.iv_select2: {
                selectBgPrograme(1);
            }
            break;
            case R.id.iv_select:
                selectBgPrograme(0);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_course})
    public void onCourseBtnClick() {
        startActivity(new Intent(S5ModeSettingActivity.this, S5ModeBgCourseActivity.class));
    }

    @OnClick({R.id.tv_back})
    public void onBackClick() {
        finish();
    }
}
