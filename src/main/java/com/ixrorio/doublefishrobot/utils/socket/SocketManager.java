package com.ixrorio.doublefishrobot.utils.socket;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi link to the S5/S3 robot: scans the robots' Wi-Fi, connects the SocketClient, keeps the
 * link alive with heartbeats and reports a lost link through the disconnect listener. Callbacks
 * run on the main thread.
 */
public class SocketManager {

    private static final long HEART_BEAT_INTERVAL = 3000; // 心跳间隔 单位-毫秒
    private static SocketManager instance;
    private Context mContext;
    private final SocketClient socketClient = new SocketClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DeviceBean curDeviceBean;

    public interface OnScanWifiCallback {
        void onScanResults(boolean info, List<DeviceBean> deviceBeanList);
    }

    public interface OnDeviceConnectListner {
        void willConnectSocket();

        void onConnect(boolean success, String message);
    }

    public interface OnSocketConnectListner {
        void onConnect(boolean success);
    }

    public interface OnSocketDisConnectListner {
        void onDisConnect();
    }

    public interface OnSocketBallCountListner {
        void onBallCount(int count);
    }

    /**
     * Sends a heartbeat while the link is open; once it is lost, fires the disconnect callbacks
     * and stops.
     */
    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (!socketClient.didConnected()) {
                socketClient.listnerConnectState();
                return;
            }
            socketClient.sendSocketData(DFS5ProtocolMaker.heartBeat());
            mainHandler.postDelayed(this, HEART_BEAT_INTERVAL);
        }
    };

    public static synchronized SocketManager getInstance() {
        if (null == instance) {
            instance = new SocketManager();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        socketClient.setContext(mContext);
    }

    private WifiManager getWifiManager() {
        if (null == mContext) return null;
        return (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiEnabled() {
        WifiManager wifiManager = getWifiManager();
        return null != wifiManager && wifiManager.isWifiEnabled();
    }

    /**
     * Starts a scan and reports the scan results at hand (every named network, SSID as name and
     * BSSID as mac).
     */
    public void scanWifi(int deviceType, OnScanWifiCallback callback) {
        if (null == callback) return;
        WifiManager wifiManager = getWifiManager();
        List<DeviceBean> list = new ArrayList<>();
        try {
            wifiManager.startScan();
            for (ScanResult result : wifiManager.getScanResults()) {
                // Hidden networks have no SSID to show.
                if (TextUtils.isEmpty(result.SSID)) continue;
                DeviceBean bean = new DeviceBean();
                bean.setName(result.SSID);
                bean.setDeviceType(deviceType);
                bean.setMac(result.BSSID);
                list.add(bean);
            }
        } catch (Exception e) {
            // No context yet or no location permission.
            e.printStackTrace();
            callback.onScanResults(false, null);
            return;
        }
        callback.onScanResults(true, list);
    }

    /**
     * Connects the socket to the robot. listner.onConnect is called once with the result.
     */
    public void connectDevice(DeviceBean deviceBean, final OnDeviceConnectListner listner) {
        mainHandler.removeCallbacks(heartBeatRunnable);
        // An open link is closed first (without the disconnect callback) so its socket is not left open.
        if (socketClient.didConnected()) socketClient.disConnectSocket();
        curDeviceBean = deviceBean;
        if (null != listner) listner.willConnectSocket();
        final OnSocketConnectListner connectListner = new OnSocketConnectListner() {
            private boolean answered = false;

            @Override
            public void onConnect(boolean success) {
                // SocketClient calls this again with false when the link is lost later.
                if (answered) return;
                answered = true;
                if (success) {
                    socketClient.startReceiveData();
                    mainHandler.postDelayed(heartBeatRunnable, HEART_BEAT_INTERVAL);
                }
                if (null != listner) {
                    listner.onConnect(success, mContext.getString(success ? R.string.connected : R.string.network_error));
                }
            }
        };
        // Queued behind an old read loop, whose own disconnect would otherwise close the new socket.
        socketClient.onReceiveDataHandler.post(new Runnable() {
            @Override
            public void run() {
                socketClient.connectToSocket(connectListner);
            }
        });
    }

    /**
     * Closes the link. If it was open, the disconnect listener fires once it is closed.
     */
    public void disConnectSocket() {
        mainHandler.removeCallbacks(heartBeatRunnable);
        boolean wasConnected = socketClient.didConnected();
        socketClient.disConnectSocket();
        if (wasConnected) {
            // Queued on the socket thread behind the disconnect, so the socket is gone by then.
            socketClient.socketHandler.post(new Runnable() {
                @Override
                public void run() {
                    socketClient.listnerConnectState();
                }
            });
        }
    }

    public boolean didConnected() {
        return socketClient.didConnected();
    }

    public DeviceBean getCurDeviceBean() {
        return curDeviceBean;
    }

    public void sendData(char[] data) {
        socketClient.sendSocketData(data);
    }

    public void setOnDisConnectListner(OnSocketDisConnectListner listner) {
        socketClient.setOnDisConnectListner(listner);
    }

    public void setOnSocketBallCountListner(OnSocketBallCountListner listner) {
        socketClient.setOnSocketBallCountListner(listner);
    }

    public void setBackground(boolean isBackground) {
        socketClient.setBackground(isBackground);
    }

    /**
     * In the background with the link open, starts DFService (looping silent audio) to keep the
     * app alive.
     */
    public void playSilentMp3IfNeeded() {
        socketClient.playSilentMp3IfNeeded();
    }

    public void stopSilentMp3IfNeeded() {
        socketClient.stopSilentMp3IfNeeded();
    }
}
