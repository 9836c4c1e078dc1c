/*
 * Talks to a remote service over HTTP through OkHttp: two version lookups send a small JSON body
 * to fixed paths under a base URL, and a download streams any URL into a local file. Each call
 * first checks reachability and reports no network through onNetworkPermissionError. The version
 * lookups go through httpClientCall, which signs the request with a fresh TokenBean, runs it
 * asynchronously and posts the outcome to the main thread. Download callbacks instead run on
 * OkHttp's worker thread. A new OkHttpClient is built per request, so calls share no client state.
 */
package com.ixrorio.doublefishrobot.utils.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixrorio.doublefishrobot.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OKHttpApi {

    /**
     * Read once at class load, so setting the df.base_url system property before the class is
     * first used points both lookups at another host.
     */
    private static final String BASE_URL = System.getProperty("df.base_url", "https://api.service.example");

    private static final String GET_APP_INFO_URL = "/api/appinfo";

    private static final String GET_FIRMWARE_URL = "/api/firmware";

    /**
     * 获取App版本信息
     * @param client 软件种类
     */
    public static void getAppVersion(Context context, int client, OkHttpCallback callback) {
        // Without a callback nothing is sent, since there would be nowhere to deliver the result.
        if (callback == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("client", client);

        httpClientCall(context, BASE_URL + GET_APP_INFO_URL, jsonObject, callback);
    }

    /**
     * 获取固件版本信息
     * @param model 机器型号
     */
    public static void getFirmwareVersion(Context context, int model, OkHttpCallback callback) {
        if (callback == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("model", model);

        httpClientCall(context, BASE_URL + GET_FIRMWARE_URL, jsonObject, callback);
    }

    /**
     * Post网络请求框架
     */
    private static void httpClientCall(Context context, String url, JSONObject jsonObject, OkHttpCallback callback) {
        if (callback == null) {
            return;
        }
        if (NetworkReachabilityUtils.networkReachability(context) == 0) { // 没有网络
            callback.onNetworkPermissionError();
            return;
        }

        // Built per request, so the timestamp and signature are taken at the moment of this call.
        TokenBean tokenBean= new TokenBean();
        // A missing or empty signature stops the request before it is built and reports the
        // localized token error as a failed call.
        if (tokenBean.getSign() == null || tokenBean.getSign().length() == 0) {
            callback.onCallback(false, context.getString(R.string.token_err));
            return;
        }

        RequestBody body = null;
        // With no JSON the builder keeps OkHttp's default GET. Both public callers always pass a
        // body, so their requests go out as POST.
        if (jsonObject != null) {
            body = RequestBody.create(jsonObject.toJSONString(), MediaType.parse("application/json;charset=utf-8"));
        }

        // The token header carries the timestamp and the sign header carries its signature, both
        // from the same TokenBean.
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .addHeader("token", tokenBean.getTs())
                .addHeader("sign", tokenBean.getSign());

        if (body != null) {
            requestBuilder.post(body);
        }

        Request request = requestBuilder.build();

        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs this on a worker thread, and posting to the main looper lets the
                // callback touch UI directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCallback(false, e.getLocalizedMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();

                if (body == null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCallback(false, context.getString(R.string.request_err));
                        }
                    });
                    return;
                }

                // The body is read fully on the worker thread before posting. It can only be read
                // once; a read that fails is reported as a failure.
                String result;
                try {
                    result = body.string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx status still delivers the body text with a false flag, so the
                        // caller receives the server's error payload.
                        callback.onCallback(response.isSuccessful(), result);
                    }
                });
            }
        });
    }


    /**
     * Each callback is optional. An empty URL is reported before any network check, and the
     * download request carries no token headers.
     */
    public static void downloadFile(Context context, String fileURl, String outPath, OkHttpFileDownloadCallback callback) {
        if (TextUtils.isEmpty(fileURl)) {
            if (callback != null) {
                callback.onDownloadCallback(false, null, context.getString(R.string.download_url_err));
            }
            return;
        }
        if (NetworkReachabilityUtils.networkReachability(context) == 0) { // 没有网络
            if (callback != null) {
                callback.onNetworkPermissionError();
            }
            return;
        }

        Request request = new Request.Builder()
                .url(fileURl)
                .build();

        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onDownloadCallback(false, null,  e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    File file = new File(outPath);
                    // A failure midway leaves the partly written file at outPath, because the old
                    // file is cleared only at the start.
                    if (file.exists()) {
                        file.delete();
                    }
                    // 2 KB reads. Progress is the running byte total after each read (e.g. 2048,
                    // 4096, …), not a percentage. A read or write that fails closes both streams
                    // and is reported as a failure.
                    try (InputStream input = response.body().byteStream();
                         OutputStream output = new FileOutputStream(file)) {
                        byte[] buffer = new byte[1024 * 2];
                        int length = -1;
                        long totalBytesRead = 0;
                        while ((length = input.read(buffer)) != -1) {
                            output.write(buffer, 0, length);
                            totalBytesRead += length;
                            if (callback != null) {
                                callback.onDownloadProgress(totalBytesRead);
                            }
                        }
                        output.flush();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                    // Reached only after the try block has closed both streams, so the file at
                    // outPath is complete when the caller is told.
                    if (callback != null) {
                        callback.onDownloadCallback(true, outPath, context.getString(R.string.success_download));
                    }
                } else {
                    // A non-2xx status writes nothing and passes the HTTP reason phrase as the
                    // message, with a null path.
                    if (callback != null) {
                        callback.onDownloadCallback(false, null, response.message());
                    }
                }
            }
        });
    }

    /**
     * onDownloadProgress receives the cumulative byte count, and filePath is outPath on success
     * and null on every failure.
     */
    public interface OkHttpFileDownloadCallback {
        void onDownloadCallback(boolean isSuccess, String filePath, String msg);
        void onDownloadProgress(long mDownloadedBytes);
        void onNetworkPermissionError();
    }

    /**
     * The result is the response body for any received reply, or a localized or exception message
     * otherwise. onNetworkPermissionError fires only when reachability reports no network.
     */
    public interface OkHttpCallback {
        void onCallback(boolean isSuccess, String result);
        void onNetworkPermissionError();
    }

}
