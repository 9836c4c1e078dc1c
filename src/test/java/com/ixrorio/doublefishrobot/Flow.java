package com.ixrorio.doublefishrobot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInHttpServer;
import standin.StandInS5Robot;

/**
 * Drives the app as a user does under Robolectric: the stand-in server and S5 robot on loopback,
 * the launcher from the manifest, the screens each tap starts, and waits on background work.
 */
public final class Flow {

    public static StandInHttpServer server;
    public static StandInS5Robot s5Robot;

    private Flow() {
    }

    /** Starts the stand-ins once per JVM and points the app's settings at them. */
    public static synchronized void standIns() throws Exception {
        if (server == null) {
            server = new StandInHttpServer(new File("stubs/standin/www"), "2.0.5")
                    .start(Integer.getInteger("df.standin.port", 18080)); // df_video.json names 18080
            s5Robot = new StandInS5Robot(0).start();
            s5Robot.setBallIntervalMs(50);
            System.setProperty("df.base_url", server.baseUrl());
            System.setProperty("df.s5.host", "127.0.0.1");
            System.setProperty("df.s5.port", String.valueOf(s5Robot.port()));
        }
    }

    /** Grants every permission the manifest asks for, as a user who allowed them all. */
    public static void grantAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    /** The app's singletons, dropped between tests so that each test starts like a new process. */
    private static final String[] SINGLETONS = {
            "com.ixrorio.doublefishrobot.utils.SharedPreferencesUtils", "com.ixrorio.doublefishrobot.utils.AppCacheUtil",
            "com.ixrorio.doublefishrobot.utils.LocalizationUtils", "com.ixrorio.doublefishrobot.ui.video.utils.VideoManager",
            "com.ixrorio.doublefishrobot.utils.ble.DFBleManager", "com.ixrorio.doublefishrobot.utils.ble.DFS6ProtocolManager",
            "com.ixrorio.doublefishrobot.utils.ble.DFS8ProtocolManager", "com.ixrorio.doublefishrobot.utils.socket.SocketManager",
            "com.ixrorio.doublefishrobot.utils.db.database.SQLiteDatabaseManager", "com.clj.fastble.BleManager",
            "org.greenrobot.eventbus.EventBus"};

    /** Closes the robot links of an earlier test and drops the singletons, then builds the Application's ones again. */
    public static void reset() throws Exception {
        com.ixrorio.doublefishrobot.utils.socket.SocketManager.getInstance().disConnectSocket();
        for (String name : SINGLETONS) {
            Class<?> cls = Class.forName(name);
            for (java.lang.reflect.Field field : cls.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !java.lang.reflect.Modifier.isFinal(field.getModifiers()) && field.getType() == cls) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        com.ixrorio.doublefishrobot.utils.SharedPreferencesUtils.getInstant().init(RuntimeEnvironment.getApplication());
        com.ixrorio.doublefishrobot.utils.AppCacheUtil.getInstance().setAppContext(RuntimeEnvironment.getApplication());
    }

    /** Starts the activity that the manifest's launcher names. */
    public static Activity launch() throws Exception {
        reset();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** With permissions granted and the terms read: launcher → MainActivity. */
    public static MainActivity main() throws Exception {
        standIns();
        grantAll();
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.app_name), 0)
                .edit().putBoolean("didReadPrivacy", true).commit();
        Activity welcome = launch();
        idle(1100);
        return (MainActivity) next(welcome);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the screen that the given one asked for last. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
        }
        return start(intent);
    }

    /** Runs the main looper for the given time of the app's clock. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds, while background threads go on. */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + timeoutMs + " ms");
            }
            Thread.sleep(20);
        }
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle(50);
    }

    /** Taps a view of the dialog that is open last. */
    public static void clickDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle(50);
    }

    /** The texts that a view shows, in screen order. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    public static List<String> s5Frames() {
        return s5Robot.frames();
    }
}
