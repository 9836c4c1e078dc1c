/*
 * Base for the app's screens. onCreate inflates the subclass layout, paints the gradient window
 * background, binds views with ButterKnife and then runs the subclass hooks initView, initListener
 * and initData in that order. The public check methods for storage, Bluetooth and Wi-Fi start
 * VideoManager, DFBleManager or SocketManager when their group is held, and otherwise ask for that
 * group through EasyPermissions. The last group asked for is kept in mRequestPermissions for the
 * check made on return from the settings screen. The class also blocks a second launch of the same
 * target within one second, and recolours the system status bar once the main queue goes idle.
 */
package com.ixrorio.doublefishrobot.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.video.utils.VideoManager;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.LocalizationUtils;
import com.ixrorio.doublefishrobot.utils.ToastUtil;
import com.ixrorio.doublefishrobot.utils.ble.DFBleManager;
import com.ixrorio.doublefishrobot.utils.socket.SocketManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity基类
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request codes that tag each EasyPermissions request so the result callbacks can tell the
     * groups apart; only CONNECT_SDK_PERMS and STORAGE_PERMS get follow-up handling there.
     */
    private static final int CONNECT_SDK_PERMS = 0x200001;
    private static final int STORAGE_PERMS = 0x200002;
    private static final int BLE_PERMS = 0x200003;
    private static final int WIFI_PERMS = 0x200004;

    private Unbinder unbinder;
    /**
     * Group from the most recent request method; each such call overwrites it, and
     * onActivityResult re-checks only this group. Null until the first request.
     */
    private String mRequestPermissions[] = null;
    /**
     * Cached system status bar background view, looked up lazily in initStatusBar.
     */
    private View statusBarView;
    /**
     * Key and uptime of the last launch allowed by canStartActivity; null or 0 means no launch has
     * been recorded yet.
     */
    private String activityJumpTag = null;
    private long activityJumpTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the annotated views exist to be found;
        // the subclass hooks then run with views already bound.
        setContentView(getLayoutId());
        getWindow().getDecorView().setBackground(getDrawable(R.drawable.bg_activity_gradient));
        // Only schedules the status bar colouring, because the system bar view may not exist yet
        // at this point.
        setStatusBarView();
        unbinder = ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context in the chosen language is the one attached.
        super.attachBaseContext(LocalizationUtils.getInstance().showLanguage(newBase));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the binding made in onCreate, so bound view fields should not be touched after
        // this.
        unbinder.unbind();
    }

    /**
     * 公共权限管理
     **/
    private void requestPerms() {
        // Combined group of every permission the other request methods ask for. On SDK 33 and up,
        // storage is asked as READ_MEDIA_VIDEO instead of the two external-storage permissions,
        // and NEARBY_WIFI_DEVICES is added; BLUETOOTH_SCAN and BLUETOOTH_CONNECT are added from
        // SDK 31.
        List<String> permList = new ArrayList<>();
        permList.add(Manifest.permission.READ_PHONE_STATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permList.add(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        permList.add(Manifest.permission.BLUETOOTH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permList.add(Manifest.permission.BLUETOOTH_SCAN);
            permList.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        permList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permList.add(Manifest.permission.NEARBY_WIFI_DEVICES);
        }
        permList.add(Manifest.permission.ACCESS_WIFI_STATE);
        permList.add(Manifest.permission.CHANGE_WIFI_STATE);
        permList.add(Manifest.permission.CHANGE_NETWORK_STATE);

        String[] permStrings = new String[permList.size()];
        permList.toArray(permStrings);
        mRequestPermissions = permStrings;

        // The dialog appears only if some entry is missing; when all are held nothing is requested
        // and no callback fires.
        if (!EasyPermissions.hasPermissions(this, mRequestPermissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.perm_toast_need_perms),
                    CONNECT_SDK_PERMS, mRequestPermissions);
        }
    }

    /**
     * 存储权限管理
     **/
    private void requestStoragePerms() {
        List<String> permList = new ArrayList<>();
        // Storage entries plus the three Wi-Fi and network state permissions; a full grant under
        // this code leads back into checkStoragePermission through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permList.add(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        permList.add(Manifest.permission.ACCESS_WIFI_STATE);
        permList.add(Manifest.permission.CHANGE_WIFI_STATE);
        permList.add(Manifest.permission.CHANGE_NETWORK_STATE);


        String[] permStrings = new String[permList.size()];
        permList.toArray(permStrings);
        mRequestPermissions = permStrings;

        if (!EasyPermissions.hasPermissions(this, mRequestPermissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.perm_toast_need_perms),
                    STORAGE_PERMS, mRequestPermissions);
        }
    }

    /**
     * 蓝牙权限管理
     */
    private void requestBluetoothPerms() {
        List<String> permList = new ArrayList<>();
        // Same Bluetooth and location set that checkBlePermission tests, so a grant here lets the
        // next check pass.
        permList.add(Manifest.permission.BLUETOOTH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permList.add(Manifest.permission.BLUETOOTH_SCAN);
            permList.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        permList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permList.add(Manifest.permission.ACCESS_FINE_LOCATION);

        String[] permStrings = new String[permList.size()];
        permList.toArray(permStrings);
        mRequestPermissions = permStrings;

        if (!EasyPermissions.hasPermissions(this, mRequestPermissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.perm_toast_need_perms),
                    BLE_PERMS, mRequestPermissions);
        }
    }

    /**
     * Wifi权限管理
     **/
    private void requestWifiPerms() {
        List<String> permList = new ArrayList<>();
        // Same set that checkWIFIPermission tests, in a different order.
        permList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permList.add(Manifest.permission.NEARBY_WIFI_DEVICES);
        }
        permList.add(Manifest.permission.ACCESS_WIFI_STATE);
        permList.add(Manifest.permission.CHANGE_WIFI_STATE);
        permList.add(Manifest.permission.CHANGE_NETWORK_STATE);
        String[] permStrings = new String[permList.size()];
        permList.toArray(permStrings);
        mRequestPermissions = permStrings;

        if (!EasyPermissions.hasPermissions(this, mRequestPermissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.perm_toast_need_perms),
                    WIFI_PERMS, mRequestPermissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only the combined request gets explanations, with one toast per matching denied entry.
        // Denying both external-storage permissions shows the storage toast twice, while entries
        // such as ACCESS_COARSE_LOCATION or BLUETOOTH_SCAN show nothing, and denials under other
        // codes are silent.
        switch (requestCode) {
            case CONNECT_SDK_PERMS: {
                for (String perm : perms) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(perm) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(perm)) {
                        showToast(getResources().getString(R.string.perm_toast_need_store));
                    } else if (Manifest.permission.READ_PHONE_STATE.equals(perm)) {
                        showToast(getResources().getString(R.string.perm_toast_need_phoneinfo));
                    } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(perm)) {
                        showToast(getResources().getString(R.string.perm_toast_need_location));
                    } else if (Manifest.permission.PACKAGE_USAGE_STATS.equals(perm)) {
                        showToast(getResources().getString(R.string.perm_toast_need_usage_stats));
                    } else if (Manifest.permission.BLUETOOTH.equals(perm)) {
                        showToast(getResources().getString(R.string.perm_toast_need_bluetooth));
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // Once the group is granted, checkStoragePermission starts the video setup. A refusal is
        // not asked again here.
        if ((requestCode == CONNECT_SDK_PERMS || requestCode == STORAGE_PERMS) && EasyPermissions.hasPermissions(this, permissions)) {
            // Both of these groups contain the storage entries, so checkStoragePermission finds
            // them held and goes straight to onStoragePermission. Results for BLE_PERMS and
            // WIFI_PERMS trigger no init here.
            checkStoragePermission();
        }
    }

    /**
     * 监听存储权限
     */
    public void checkStoragePermission() {
        // Tests only the storage entries for this SDK level. When they are held, the video setup
        // runs at once; otherwise the wider storage group is requested and the setup waits for
        // onRequestPermissionsResult.
        String[] storagePerms;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePerms = new String[]{
                    Manifest.permission.READ_MEDIA_VIDEO
            };
        } else {
            storagePerms = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }
        if (EasyPermissions.hasPermissions(getApplicationContext(), storagePerms)) {
            onStoragePermission();
        } else {
            requestStoragePerms();
        }
    }

    /**
     * 存储权限动作处理
     */
    public void onStoragePermission() {
        // Marks storage as granted in AppCacheUtil, then initialises VideoManager with the app
        // context; this runs again on every successful check.
        AppCacheUtil.getInstance().setStoragePermissionEnable(true);
        VideoManager.getInstance().init(AppCacheUtil.getInstance().getAppContext(), null);
    }

    /**
     * 监听Wifi变化权限
     */
    public boolean checkWIFIPermission() {
        List<String> permList = new ArrayList<>();
        permList.add(Manifest.permission.ACCESS_WIFI_STATE);
        permList.add(Manifest.permission.CHANGE_WIFI_STATE);
        permList.add(Manifest.permission.CHANGE_NETWORK_STATE);
        permList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permList.add(Manifest.permission.NEARBY_WIFI_DEVICES);
        }

        String[] bleStrings = new String[permList.size()];
        permList.toArray(bleStrings);

        // True only if every entry is held. A false return means a request was started, and a
        // later grant does not call SocketManager.init, so the socket setup happens only when this
        // method is called again.
        boolean hasPerms = EasyPermissions.hasPermissions(getApplicationContext(), bleStrings);

        if (hasPerms) {
            SocketManager.getInstance().init(AppCacheUtil.getInstance().getAppContext());
        } else {
            requestWifiPerms();
        }
        return hasPerms;
    }

    /**
     * 监听蓝牙变化权限
     */
    public boolean checkBlePermission() {

        List<String> permList = new ArrayList<>();
        permList.add(Manifest.permission.BLUETOOTH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permList.add(Manifest.permission.BLUETOOTH_SCAN);
            permList.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        permList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permList.add(Manifest.permission.ACCESS_FINE_LOCATION);

        String[] bleStrings = new String[permList.size()];
        permList.toArray(bleStrings);

        // As in checkWIFIPermission, true means DFBleManager.init ran now; a grant that follows
        // the request takes effect only on a later call here.
        boolean hasPerms = EasyPermissions.hasPermissions(getApplicationContext(), bleStrings);
        if (hasPerms) {
            DFBleManager.getInstance().init(getApplication(), AppCacheUtil.getInstance().getAppContext());
        } else {
            requestBluetoothPerms();
        }
        return hasPerms;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从系统设置页返回
        if (requestCode == 16061) {
            // Compares against the most recently requested group only; if anything in it is still
            // missing when the user comes back, a toast says the permissions were not allowed.
            // Before any request has been made, the check is skipped.
            if (mRequestPermissions != null && !EasyPermissions.
                    hasPermissions(this, mRequestPermissions)) {
                showToast(getResources().getString(R.string.perm_toast_not_allowed));
            }
        }
    }

    /**
     * Layout resource set as content in onCreate before views are bound.
     */
    protected abstract int getLayoutId();

    /**
     * These three hooks run once each in onCreate after binding, in the order views, listeners,
     * then data.
     */
    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    public String readTypeFromFile(String name) {
        String strRead = null;
        try {
            AssetManager am = getResources().getAssets();
            InputStream is = am.open(name);
            // Reads the whole asset in one read, sized by available(), and decodes it as UTF-8; on
            // IOException the stack trace is printed and null is returned.
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            is.close();

            strRead = new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return strRead;
    }

    public void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A launch that canStartActivity rejects is dropped with no error, and no result comes
        // back for it.
        if (canStartActivity(intent)) {
            super.startActivityForResult(intent, requestCode);
        }
    }

    // 防止1秒内重复打开同一页面
    private boolean canStartActivity(Intent intent) {
        // The launch key is the target class name, or else the action; intents with neither always
        // pass and leave the stored key and time unchanged.
        String mTag = "";
        if (null != intent.getComponent()) {
            mTag = intent.getComponent().getClassName();
        } else if (null != intent.getAction()) {
            mTag = intent.getAction();
        } else {
            return true;
        }
        if (activityJumpTag == null || activityJumpTime == 0) {
            activityJumpTime = SystemClock.uptimeMillis();
            activityJumpTag = mTag;
            return true;
        } else {
            // Example: opening a screen at uptime 5000 ms stores it. A second open of the same
            // target at 5600 is refused because 5000 + 1000 > 5600, and the refused attempt does
            // not move the time, so an open at 6000 passes and stores 6000. A different target
            // passes at once.
            if (mTag.equals(activityJumpTag) && (activityJumpTime + 1000) > SystemClock.uptimeMillis()) {
                return false;
            } else {
                activityJumpTime = SystemClock.uptimeMillis();
                activityJumpTag = mTag;
                Log.i("activityJumpTime", activityJumpTime + "");
                return true;
            }
        }
    }

    private void setStatusBarView() {
        // Runs once the main queue is idle, so the window's status bar view exists; returning
        // false removes the idle handler after its single run, and the layout listener then
        // reapplies the gradient on every later layout change of the decor view.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initStatusBar();
                getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        initStatusBar();
                    }
                });
                return false;
            }
        });
    }

    private void initStatusBar() {
        // Looks up the system view by the id name statusBarBackground; if it is not found, the
        // lookup repeats on each call and no colour is set.
        if (statusBarView == null) {
            int statusBarId = getResources().getIdentifier("statusBarBackground",
                    "id", "android");
            statusBarView = getWindow().findViewById(statusBarId);
        }
        if (statusBarView != null) {
            // Builds a new left-to-right gradient between the two app colours on every call and
            // sets it as the bar background.
            GradientDrawable linearGradient = new GradientDrawable();
            linearGradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            int[] colors = new int[]{getColor(R.color.color_e477ab), getColor(R.color.color_eb6822)};
            linearGradient.setColors(colors);
            statusBarView.setBackground(linearGradient);
        }
    }

}
