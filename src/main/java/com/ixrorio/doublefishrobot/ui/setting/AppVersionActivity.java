/*
 * Shows the installed version passed in by the launching intent and asks AppInfoService for the
 * server's version. It reveals the new-version row and the update button only when
 * VersionCompareUtils reports 1 for the pair. initView hides both controls first, so they stay
 * hidden when the network check fails or the service reports an error. Tapping the update button
 * sends the user to an app store page chosen by a market code. When the store cannot be opened,
 * toAppMarket falls back to a web download link.
 */
package com.ixrorio.doublefishrobot.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.setting.model.AppInfoBean;
import com.ixrorio.doublefishrobot.ui.setting.service.AppInfoService;
import com.ixrorio.doublefishrobot.utils.VersionCompareUtils;

public class AppVersionActivity extends BaseActivity {

    /**
     * Read once in initData from the "version" intent extra and kept so the asynchronous onSuccess
     * callback can compare it against the server's version.
     */
    private String curVersion;

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_cur_version)
    TextView curVersionTv;
    @BindView(R.id.ll_new_version)
    LinearLayout newVersionLl;
    @BindView(R.id.tv_new_version)
    TextView newVersionTv;
    @BindView(R.id.tv_btn)
    TextView appBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_version;
    }

    @Override
    protected void initView() {

        titleTv.setText(R.string.app_version_2);

        // INVISIBLE rather than GONE keeps the space for the row and button reserved, so the
        // layout does not shift when they appear after the check.
        newVersionLl.setVisibility(View.INVISIBLE);
        appBtn.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void initData() {

        curVersion = getIntent().getStringExtra("version");

        curVersionTv.setText(curVersion);

        // Starts the request only after curVersion has been set, because the success callback
        // reads it.
        getVersion();
    }

    @Override
    protected void initListener() {

    }

    private void getVersion() {

        // Market code 3 is sent to the service; onAppBtnClick passes the same code 3 to
        // toUpdateApp.
        int market = 3;
        AppInfoService.getVersion(AppVersionActivity.this, market, new AppInfoService.OnAppInfoServiceCallback() {
            @Override
            public void onNetworkPermissionError() {
                Log.i("onNetworkPermission", "xxx");
                // A permission or network problem only shows a toast, and the update controls stay
                // hidden.
                showToast(getString(R.string.network_error));
            }

            @Override
            public void onSuccess(AppInfoBean serviceInfo) {
                // Only a compare result of exactly 1 shows the update controls and the server
                // version; any other result leaves them as initView set them.
                if (VersionCompareUtils.compare(curVersion, serviceInfo.getVer()) == 1) {
                    appBtn.setVisibility(View.VISIBLE);
                    newVersionLl.setVisibility(View.VISIBLE);
                    newVersionTv.setText(serviceInfo.getVer());
                }
            }

            @Override
            public void onFailure(String message) {
                Log.i("onFailure", message);
                // The service's message is logged and shown to the user unchanged.
                showToast(message);
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void onBackBtnClick() {
        finish();
    }

    @OnClick(R.id.tv_btn)
    public void onAppBtnClick() {
        // Always uses market code 3, which toUpdateApp routes to the case 3 branch.
        toUpdateApp(3);
    }

    /**
     * Maps a market code to a destination. Code 1 opens the web link directly, codes 2 to 5 try a
     * specific store package through toAppMarket, and codes 10 and 11 open one of two download
     * pages. Any other code falls through the switch and does nothing.
     */
    private void toUpdateApp(int market) {
        switch (market) {
            case 1:
                toOnelinkMarket();
                break;

            case 2:
                toBaiduMarket();
                break;


            case 3:
                toTengxunMarket();
                break;

            case 4:
                to360Market();
                break;
            case 5:
                toHuaweiMarket();
                break;

            case 10:
                toPgy(false);
                break;
            case 11:
                toPgy(true);
                break;
        }
    }


    private void toAppMarket(Context context, String targetPkg) {
        // Any exception, such as ActivityNotFoundException when the target store is not installed,
        // is printed and the web link used by toOnelinkMarket is opened instead.
        try {
            // The details URI carries the same fixed id whatever targetPkg is, so each store is
            // asked for the same listing.
            Uri uri = Uri.parse("market://details?id=" + "com.ixrorio.u8");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // 需要通过intent设置被打开应用的报名，否则如果有多个应用商店，会弹出一个activity
            intent.setPackage(targetPkg);
            // FLAG_ACTIVITY_NEW_TASK starts the store in its own task instead of on top of this
            // activity's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            toOnelinkMarket();
        }
    }

    /**
     * isPaid true picks the first page and false the second; market code 11 passes true and code
     * 10 passes false.
     */
    private void toPgy(boolean isPaid) {

        String url;

        if (isPaid) {
            url = "https://www.pgyer.com/CtwzdXAZ";
        } else {
            url = "https://www.pgyer.com/yz3Z6D1o";
        }

        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.setData(Uri.parse(url));
        startActivity(mIntent);
    }

    /**
     * Reached directly for market code 1 and as the fallback when toAppMarket cannot start a
     * store.
     */
    private void toOnelinkMarket() {
        String url = "https://m.malink.cn/s/NRZR7j";
        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.setData(Uri.parse(url));
        startActivity(mIntent);
    }


    /**
     * Each of these four wrappers fixes the store package that toAppMarket targets: this one for
     * code 5, then codes 2, 3 and 4 below.
     */
    private void toHuaweiMarket() {
        toAppMarket(AppVersionActivity.this, "com.huawei.appmarket");
    }

    private void toBaiduMarket() {
        toAppMarket(AppVersionActivity.this, "com.baidu.appsearch");
    }

    private void toTengxunMarket() {
        toAppMarket(AppVersionActivity.this, "com.tencent.android.qqdownloader");
    }

    private void to360Market() {
        toAppMarket(AppVersionActivity.this, "com.qihoo.appstore");
    }

}
