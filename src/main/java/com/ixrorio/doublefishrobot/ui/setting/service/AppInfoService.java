/*
 * Looks up app version info for a client id. A copy cached in the local database is preferred when
 * it was updated the same day; otherwise the server is asked and the two are reconciled. Every
 * outcome comes back through one OnAppInfoServiceCallback method: success with a bean, failure
 * with a message, or a network permission error. Wherever a cached bean exists, it is returned in
 * place of a failure.
 */
package com.ixrorio.doublefishrobot.ui.setting.service;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.setting.model.AppInfoBean;
import com.ixrorio.doublefishrobot.ui.setting.model.AppInfoResponse;
import com.ixrorio.doublefishrobot.utils.VersionCompareUtils;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;
import com.ixrorio.doublefishrobot.utils.db.TimeStampUtils;
import com.ixrorio.doublefishrobot.utils.network.OKHttpApi;

public class AppInfoService {

	public interface OnAppInfoServiceCallback {
		void onSuccess(AppInfoBean bean);

		void onFailure(String msg);

		void onNetworkPermissionError();
	}

	/**
	 * A failed local query is treated like a missing cache and goes straight to the server.
	 */
	public static void getVersion(Context context, int client, OnAppInfoServiceCallback callback) {
		if (callback == null) {
			return;
		}

		DataBaseApi.queryAppInfo(client, new DataBaseApi.OnQueryAppInfoListner() {
			@Override
			public void onCallback(boolean didSuc, AppInfoBean localBean) {
				if (didSuc) {
					if (localBean == null) {
						requestRemoteAppInfo(context, client, localBean, callback);
					} else {
						if (TimeStampUtils.isIntraday(localBean.getUpdateTime())) {
							callback.onSuccess(localBean);
						} else {
							requestRemoteAppInfo(context, client, localBean, callback);
						}
					}
				} else {
					requestRemoteAppInfo(context, client, localBean, callback);
				}
			}
		});
	}

	private static void requestRemoteAppInfo(Context context, int client, AppInfoBean localBean, OnAppInfoServiceCallback callback) {
		OKHttpApi.getAppVersion(context, client, new OKHttpApi.OkHttpCallback() {
			@Override
			public void onCallback(boolean isSuccess, String result) {
				if (isSuccess) {
					AppInfoResponse appInfoResponse = JSONObject.parseObject(result, AppInfoResponse.class);
					AppInfoBean remoteBean = appInfoResponse.getData();

					// The remote bean is used only when the response code is 0, data is present
					// and its client matches the requested one. Any other outcome, including a
					// failed request, falls back to localBean, or reports failure when there is
					// none.
					if (appInfoResponse.getCode() == 0) {

						if (remoteBean == null || remoteBean.getClient() != client) {
							if (localBean == null) {
								callback.onFailure(context.getString(R.string.no_data));
							} else {
								callback.onSuccess(localBean);
							}

						} else {

							if (localBean == null) {
								callback.onSuccess(remoteBean);
								saveAppinfo(remoteBean);

							} else {
								// Only a compare result of 1 replaces the cache: the remote bean
								// takes over the local tid, is returned and is then saved. Any
								// other result returns the cached bean without updating the
								// database.
								int compareResult = VersionCompareUtils.compare(localBean.getVer(), remoteBean.getVer());
								if (compareResult == 1) {
									remoteBean.setTid(localBean.getTid());
									callback.onSuccess(remoteBean);
									saveAppinfo(remoteBean);

								} else {
									callback.onSuccess(localBean);
								}
							}

						}

					} else {
						if (localBean == null) {
							callback.onFailure(appInfoResponse.getMsg());
						} else {
							callback.onSuccess(localBean);
						}
					}

				} else {
					if (localBean == null) {
						callback.onFailure(result);
					} else {
						callback.onSuccess(localBean);
					}
				}
			}

			@Override
			public void onNetworkPermissionError() {
				callback.onNetworkPermissionError();
			}
		});
	}

	private static void saveAppinfo(AppInfoBean appInfoBean) {
		DataBaseApi.saveAppInfo(appInfoBean, null);
	}

}
