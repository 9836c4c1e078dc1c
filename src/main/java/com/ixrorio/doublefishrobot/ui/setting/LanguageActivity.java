/*
 * Shows three language choices with a tick beside the current one and saves a new choice through
 * LocalizationUtils. languageType mirrors the stored value: initData reads it and ticks the
 * matching row. Each row click moves the tick, then saveConfig stores the type and shows a
 * one-button alert, but only when the type differs from the current one.
 */
package com.ixrorio.doublefishrobot.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.utils.LocalizationUtils;
import com.ixrorio.doublefishrobot.widget.CommonDialog;

public class LanguageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.iv_tick1)
    ImageView tickIv1;
    @BindView(R.id.iv_tick2)
    ImageView tickIv2;
    @BindView(R.id.iv_tick0)
    ImageView tickIv0;

    /**
     * Holds the last saved type; it stays 0 until initData reads the stored value.
     */
    private int languageType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activty_language;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        languageType = LocalizationUtils.getInstance().getLanguageType();
        showUIWithType(languageType);
    }

    /**
     * Exactly one tick is visible. Types 1 and 2 select their rows, and any other value falls back
     * to row 0.
     */
    private void showUIWithType(int type) {
        if (type == 1) {
            tickIv0.setVisibility(View.INVISIBLE);
            tickIv1.setVisibility(View.VISIBLE);
            tickIv2.setVisibility(View.INVISIBLE);
        }else if (type == 2) {
            tickIv0.setVisibility(View.INVISIBLE);
            tickIv1.setVisibility(View.INVISIBLE);
            tickIv2.setVisibility(View.VISIBLE);
        } else {
            tickIv0.setVisibility(View.VISIBLE);
            tickIv1.setVisibility(View.INVISIBLE);
            tickIv2.setVisibility(View.INVISIBLE);
        }
    }

    private void saveConfig(int languageType) {

        // Re-tapping the current language writes nothing and shows no alert. For example, with the
        // stored type 2, tapping row 2 only redraws the ticks.
        if (languageType == this.languageType) return;

        this.languageType = languageType;
        LocalizationUtils.getInstance().setLanguageType(languageType);


        showLanguageAlert();
    }

    private void showLanguageAlert() {

        String re1 = getString(R.string.language_alert_1);
        String re2 = getString(R.string.language_alert_2);

        // The dialog only informs the user; nothing in this method applies the new language to the
        // running screens.
        CommonDialog commonDialog = new CommonDialog(LanguageActivity.this,re1,re2,null);
        commonDialog.setPositiveButton(getString(R.string.ok));
        commonDialog.setShowNegativeButton(false);
        commonDialog.show();

    }

    /**
     * Maps each row id to a type (ll_type_0 to 0, ll_type_1 to 1, ll_type_2 to 2). The ticks are
     * updated before saveConfig, so they match the tap even when saveConfig returns early.
     */
    @OnClick({R.id.ll_type_0,R.id.ll_type_1,R.id.ll_type_2})
    public void onCLickView(View v) {
        switch (v.getId()) {
            case R.id.ll_type_1:
                showUIWithType(1);
                saveConfig(1);
                break;
            case R.id.ll_type_2:
                showUIWithType(2);
                saveConfig(2);
                break;
            case R.id.ll_type_0:
                showUIWithType(0);
                saveConfig(0);
                break;

        }
    }

    @OnClick(R.id.ll_back)
    public void onBackBtnClick() {
        finish();
    }
}
