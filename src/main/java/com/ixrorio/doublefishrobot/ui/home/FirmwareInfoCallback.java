/*
 * Handles the remote firmware lookup for DeviceFirmwareActivity. On success it stores the result
 * in the activity's firmwareInfoBean, shows the newest version, and shows the update button only
 * when VersionCompareUtils.compare(localVersion, remote) returns 1. Other results leave the button
 * unchanged, and failures become a log line and a toast.
 */
package com.ixrorio.doublefishrobot.ui.home;

import android.util.Log;
import android.view.View;

import com.ixrorio.doublefishrobot.ui.home.bean.FirmwareInfoBean;
import com.ixrorio.doublefishrobot.ui.home.service.FirmwareService;
import com.ixrorio.doublefishrobot.utils.VersionCompareUtils;

class FirmwareInfoCallback implements FirmwareService.OnFirmwareServiceCallback {

    final DeviceFirmwareActivity activity;
    final String localVersion;

    FirmwareInfoCallback(DeviceFirmwareActivity activity, String localVersion) {

        this.activity = activity;
        this.localVersion = localVersion;
    }

    @Override
    public void onNetworkPermissionError() {

        activity.showNetworkPermissionAlert();
    }

    @Override
    public void onSuccess(FirmwareInfoBean data) {

        // The update chain reads this bean later for the download path, the hash and the size.
        activity.firmwareInfoBean = data;

        activity.newVersionLl.setVisibility(View.VISIBLE);
        activity.newVersionTv.setText(data.getVer());

        int rs = VersionCompareUtils.compare(localVersion, data.getVer());

        if (rs == 1) {
            activity.appBtn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFailure(String errorMsg) {

        Log.i("onFailure", errorMsg);
        activity.showToast(errorMsg);
    }
}
