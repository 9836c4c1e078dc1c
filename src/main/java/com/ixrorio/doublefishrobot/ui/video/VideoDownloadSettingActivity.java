/*
 * Shows a two-option setting for video downloads. initData reads the stored type from
 * SharedPreferencesUtils and ticks the matching row, and tapping a row moves the tick and saves
 * the new type. Type 0 belongs to the first row and type 1 to the second.
 */
package com.ixrorio.doublefishrobot.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.utils.SharedPreferencesUtils;

public class VideoDownloadSettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.iv_tick1)
    ImageView tickIv1;
    @BindView(R.id.iv_tick2)
    ImageView tickIv2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_setting;
    }

    @Override
    protected void initView() {
        titleTv.setText(getString(R.string.video_download_setting));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        int type = SharedPreferencesUtils.getInstant().getVideoDownloadType();
        setDownloadType(type);
    }

    /**
     * Only 0 and 1 are handled. Any other stored value leaves both ticks as the layout defines
     * them.
     */
    private void setDownloadType(int type) {
        switch (type) {
            case 0:
                tickIv1.setVisibility(View.VISIBLE);
                tickIv2.setVisibility(View.INVISIBLE);
                break;

            case 1:
                tickIv1.setVisibility(View.INVISIBLE);
                tickIv2.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void saveDownloadType(int type) {
        SharedPreferencesUtils.getInstant().setVideoDownloadType(type);
    }

    @OnClick({R.id.ll_type_1, R.id.ll_type_2})
    public void onCLickView(View view) {
        switch (view.getId()) {
            case R.id.ll_type_1:
                setDownloadType(0);
                saveDownloadType(0);
                break;
            case R.id.ll_type_2:
                setDownloadType(1);
                saveDownloadType(1);
                break;
        }
    }

    @OnClick(R.id.ll_back)
    public void onBackBtnClick() {
        finish();
    }
}
