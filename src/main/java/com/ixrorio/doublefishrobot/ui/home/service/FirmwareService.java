/*
 * Resolves the firmware info for a device model and checks or downloads firmware .bin files
 * against an expected hash. getFirmwareVersion first reads the cached record from DataBaseApi and
 * returns it when TimeStampUtils.isIntraday accepts its update time. Otherwise
 * requestRemoteFirmwareInfo asks the server, and on every failure path it returns the cached
 * record if there is one. Remote data is written back to the database only when it is returned in
 * place of the cache. checkBinIsExist and downloadFile both delete a file whose FileBase64Encoder
 * hash is empty or differs from the expected hash.
 */
package com.ixrorio.doublefishrobot.ui.home.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.bean.FirmwareInfoBean;
import com.ixrorio.doublefishrobot.ui.home.bean.FirmwareInfoResponseBean;
import com.ixrorio.doublefishrobot.utils.VersionCompareUtils;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;
import com.ixrorio.doublefishrobot.utils.db.TimeStampUtils;
import com.ixrorio.doublefishrobot.utils.encrypt.FileBase64Encoder;
import com.ixrorio.doublefishrobot.utils.network.OKHttpApi;

import java.io.File;

public class FirmwareService {

    /**
     * Entry point for firmware info: it validates its input, queries the local cache and then
     * either answers from the cache or goes to the network through requestRemoteFirmwareInfo. A
     * null callback makes the call do nothing at all, because no result could be delivered.
     */
    public static void getFirmwareVersion(Context context,
                                          int model,
                                          OnFirmwareServiceCallback callback) {
        if (callback == null) {
            return;
        }
        // A model of 0 is rejected before any database or network work and reported through
        // onFailure with the device type error string.
        if (model == 0) {
            callback.onFailure(context.getString(R.string.device_type_err));
            return;
        }
        DataBaseApi.queryFirmwareInfo(model, new DataBaseApi.OnFirmwareInfoListner() {
            @Override
            public void onCallback(boolean isSuccess, FirmwareInfoBean firmwareInfoBean) {
                if (isSuccess) {
                    // A cached record is used directly only when it exists and isIntraday accepts
                    // its update time; a missing or stale record triggers a remote request that
                    // still carries the stale record as its fallback.
                    if (firmwareInfoBean == null ||
                            !TimeStampUtils.isIntraday(firmwareInfoBean.getUpdateTime())) {
                        requestRemoteFirmwareInfo(context, model, firmwareInfoBean, callback);
                        return;
                    }
                    callback.onSuccess(firmwareInfoBean);
                } else {
                    // A failed database query still goes to the network, passing along whatever
                    // record the listener handed back, which may be null.
                    requestRemoteFirmwareInfo(context, model, firmwareInfoBean, callback);
                }
            }
        });
    }

    /**
     * Fetches the remote info and decides between it and the cached firmwareInfoBean. Whenever the
     * request fails, the server code is non-zero, or the payload is missing or belongs to a
     * different model, a non-null cached record is returned through onSuccess. onFailure is used
     * only when there is no cache to fall back on.
     */
    private static void requestRemoteFirmwareInfo(Context context,
                                                  int model,
                                                  FirmwareInfoBean firmwareInfoBean,
                                                  OnFirmwareServiceCallback callback) {
        OKHttpApi.getFirmwareVersion(context, model, new OKHttpApi.OkHttpCallback() {
            @Override
            public void onNetworkPermissionError() {
                callback.onNetworkPermissionError();
            }

            @Override
            public void onCallback(boolean isSuccess, String msg) {
                if (isSuccess) {
                    FirmwareInfoResponseBean response = JSONObject.parseObject(msg, FirmwareInfoResponseBean.class);
                    FirmwareInfoBean data = response.getData();
                    if (response.getCode() == 0) {
                        // The server's data counts only if it is present and its model equals the
                        // requested one; anything else is treated like an empty answer.
                        if (data == null || data.getModel() != model) {
                            if (firmwareInfoBean == null) {
                                callback.onFailure(context.getString(R.string.no_data));
                            } else {
                                callback.onSuccess(firmwareInfoBean);
                            }
                        } else {
                            if (firmwareInfoBean == null) {
                                callback.onSuccess(data);
                                saveFirmwareInfo(data);
                            } else {
                                // With a cache present, the remote data wins only when
                                // VersionCompareUtils.compare(cachedVer, remoteVer) returns
                                // exactly 1. It then takes the cached tid before it is reported
                                // and saved, so the saved record keeps the cached tid. Any other
                                // result, including 0 or -1, keeps the cached record and saves
                                // nothing.
                                if (VersionCompareUtils.compare(firmwareInfoBean.getVer(), data.getVer()) == 1) {
                                    data.setTid(firmwareInfoBean.getTid());
                                    callback.onSuccess(data);
                                    saveFirmwareInfo(data);
                                } else {
                                    callback.onSuccess(firmwareInfoBean);
                                }
                            }
                        }
                    } else {
                        if (firmwareInfoBean == null) {
                            String errMsg = response.getMsg();
                            callback.onFailure(errMsg);
                        } else {
                            callback.onSuccess(firmwareInfoBean);
                        }
                    }
                } else {
                    if (firmwareInfoBean == null) {
                        callback.onFailure(msg);
                    } else {
                        callback.onSuccess(firmwareInfoBean);
                    }
                }
            }
        });
    }

    private static void saveFirmwareInfo(FirmwareInfoBean bean) {
        // The save result is ignored, because a null listener is passed.
        DataBaseApi.saveFirmwareInfo(bean, null);
    }

    /**
     * Looks for <external files dir>/ixrorio_bin/<model>_<ver>.bin, for example model 3 and ver
     * 1.2.0 give "3_1.2.0.bin". The callback runs synchronously on the calling thread. A missing
     * folder is created and reported as file not found.
     */
    public static void checkBinIsExist(Context context,
                                       FirmwareInfoBean firmwareInfoBean,
                                       OnFirmwareBinExistCallback callback) {
        if (callback == null) {
            return;
        }
        String filesDir = context.getExternalFilesDir(null).toString();
        String binDir = filesDir + "/ixrorio_bin/";
        File binDirFile = new File(binDir);
        String binName = binDir + firmwareInfoBean.getModel() + "_" + firmwareInfoBean.getVer() + ".bin";
        if (!binDirFile.exists()) {
            binDirFile.mkdirs();
            callback.onCalback(false, binName, null);
            return;
        }
        File binFile = new File(binName);
        if (!binFile.exists()) {
            callback.onCalback(false, binName, null);
            return;
        }
        String hashStr = FileBase64Encoder.hash(binFile);
        // An empty hash counts as a mismatch, so a file that could not be hashed is deleted and
        // reported as missing, just like a corrupt one.
        if (hashStr.length() == 0 || !hashStr.equals(firmwareInfoBean.getHash())) {
            binFile.delete();
            callback.onCalback(false, binName, null);
            return;
        }
        // hashCode is non-null only on this path, where the file exists and its hash matches.
        callback.onCalback(true, binName, hashStr);
    }

    /**
     * Downloads url to binName through OKHttpApi and then hashes the file against hash. Progress
     * and the final result are posted to the UI thread with activity.runOnUiThread, but
     * onNetworkPermissionError is called on whatever thread OKHttpApi uses. Each callback checks
     * the callback reference for null before delivering.
     */
    public static void downloadFile(Activity activity,
                                    String url,
                                    String binName,
                                    String hash,
                                    OnFirmwareDownloadCallback callback) {
        OKHttpApi.downloadFile(activity, url, binName, new OKHttpApi.OkHttpFileDownloadCallback() {
            @Override
            public void onNetworkPermissionError() {
                if (callback != null) {
                    callback.onNetworkPermissionError();
                }
            }

            @Override
            public void onDownloadProgress(long progress) {
                if (callback != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The long progress value is cast to int, so a value above
                            // Integer.MAX_VALUE would wrap.
                            callback.onProgress((int)progress);
                        }
                    });
                }
            }

            @Override
            public void onDownloadCallback(boolean isSuccess, String path, String msg) {
                if (callback == null) {
                    return;
                }
                if (!isSuccess) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCalback(false, msg);
                        }
                    });
                } else {
                    File file = new File(path);
                    // A success report whose file is missing at path is turned into a download
                    // failure.
                    if (!file.exists()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCalback(false, activity.getString(R.string.fail_download_tips));
                            }
                        });
                        return;
                    }
                    // The hash is computed on the download callback's thread, and only the
                    // comparison and the delete run on the UI thread. On a mismatch the file is
                    // deleted, so the next checkBinIsExist reports it as absent.
                    String code = FileBase64Encoder.hash(file);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(code.length() == 0 || !code.equals(hash)) {
                                file.delete();
                                callback.onCalback(false, activity.getString(R.string.file_verification_error_tips));
                            } else {
                                callback.onCalback(true, null);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Receives the result of getFirmwareVersion. Exactly one of onSuccess or onFailure is called
     * per request, except after onNetworkPermissionError, which OKHttpApi may signal instead.
     */
    public interface OnFirmwareServiceCallback {
        void onNetworkPermissionError();
        void onSuccess(FirmwareInfoBean bean);
        void onFailure(String msg);
    }

    /**
     * onCalback gives msg as the error text on failure and passes null on success.
     */
    public interface OnFirmwareDownloadCallback {
        void onNetworkPermissionError();
        void onProgress(int progress);
        void onCalback(boolean isSuccess, String msg);
    }

    public interface OnFirmwareBinExistCallback {
        void onCalback(boolean isExist, String binName, String hashCode);
    }
}
