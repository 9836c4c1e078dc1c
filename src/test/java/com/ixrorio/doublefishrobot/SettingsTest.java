/*
 * Drives the settings tab of a running MainActivity under Robolectric: each test taps a settings
 * row, starts the screen that row asked for, and checks what the screen shows and stores. Stored
 * values are read back two ways: directly from the app's named SharedPreferences or its
 * df_robot.db SQLite file, and indirectly by starting a fresh MainActivity and reopening the
 * screen. The version test also switches the shadowed network off and back on, and changes the
 * version Flow.server advertises. A finally block restores that version, so later tests see the
 * default.
 */
package com.ixrorio.doublefishrobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.ixrorio.doublefishrobot.ui.home.widget.SafeDialog;
import com.ixrorio.doublefishrobot.ui.setting.widget.HandSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The file is named by the app_name string and opened in private mode (0). A missing key reads
     * as the given default, so each assertion passes a default opposite to the value it expects.
     * For example, getBoolean("ignoreSpeedTips", false) is expected to return true, and
     * getInt("handTag", 1) is expected to return 0, so an unsaved value fails the check.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.app_name), 0);
    }

    /** Shows the settings tab, taps the row and returns the intent it started. */
    private static Intent tap(MainActivity main, int id) {
        // Index 1 in the fragment manager's list is taken as the settings fragment. The short idle
        // lets the tab switch settle before its view is searched for the row.
        main.mNavigationBar.selectTab(1);
        Flow.idle(50);
        Fragment setting = main.getSupportFragmentManager().getFragments().get(1);
        setting.getView().findViewById(id).performClick();
        Flow.idle(1100); // past BaseActivity's one-second guard against opening the same screen twice
        // getNextStartedActivity removes the intent it returns, so each call sees the next intent
        // not yet taken, which after earlier intents were consumed is the one this click started.
        return shadowOf(main).getNextStartedActivity();
    }

    private static Activity open(MainActivity main, int id) throws Exception {
        // Flow.start turns the row's intent into a live activity, so the caller checks the same
        // screen the row would have opened.
        return Flow.start(tap(main, id));
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** J21: the switch shows and stores the inverse of ignoreSpeedTips, and SafeDialog follows it. */
    @Test
    public void speedWarningSwitch() throws Exception {
        MainActivity main = Flow.main();
        Activity safe = open(main, R.id.tv_safe_tips);
        SwitchCompat sw = safe.findViewById(R.id.switch_compat);
        // The switch is checked while the preference is still unset, which shows it displays the
        // inverse of ignoreSpeedTips.
        assertTrue(sw.isChecked());
        assertTrue(SafeDialog.shouldShowSafeDialog());
        // A single click flips both the stored flag and the answer from shouldShowSafeDialog, with
        // no separate save step.
        sw.performClick();
        assertTrue(prefs().getBoolean("ignoreSpeedTips", false));
        assertFalse(SafeDialog.shouldShowSafeDialog());
        // A SafeDialog shown after the switch is turned off has its tick visible, so the dialog
        // reflects the same flag.
        new SafeDialog(main, null).show();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.iv_tick).getVisibility());
        // A new MainActivity and a freshly opened screen must read the stored value, so the off
        // state outlasts the screen that set it.
        main = Flow.main();
        sw = open(main, R.id.tv_safe_tips).findViewById(R.id.switch_compat);
        assertFalse(sw.isChecked());
    }

    /** J22: the two-way switch shows the stored hand (right by default) and stores a tap at once. */
    @Test
    public void handSwitch() throws Exception {
        MainActivity main = Flow.main();
        Activity hand = open(main, R.id.tv_hand);
        assertEquals(main.getString(R.string.hand_type), title(hand));
        HandSwitchView view = hand.findViewById(R.id.switchbtn);
        // setSelectIndex returns the current index here; 1 matches the right-hand default.
        assertEquals(1, view.setSelectIndex());
        // The slider sits about 100 pixels across for index 1 and at 0 for index 0, each within
        // half a pixel.
        assertEquals(100f, hand.findViewById(R.id.slider).getTranslationX(), 0.5f);
        Flow.click(hand, R.id.tv_left);
        // The 300 ms idle lets the slider reach its final position before translationX is read.
        Flow.idle(300);
        assertEquals(0, prefs().getInt("handTag", 1));
        assertEquals(0f, hand.findViewById(R.id.slider).getTranslationX(), 0.5f);
        main = Flow.main();
        assertEquals(0, ((HandSwitchView) open(main, R.id.tv_hand).findViewById(R.id.switchbtn)).setSelectIndex());
    }

    /** J23: the chosen language is stored and announced; once the app starts again its screens show it. */
    @Test
    public void languageChoice() throws Exception {
        MainActivity main = Flow.main();
        Activity language = open(main, R.id.tv_language);
        // Type 0's tick is visible on first open, matching languageType's default of 0.
        assertEquals(View.VISIBLE, language.findViewById(R.id.iv_tick0).getVisibility());
        Flow.click(language, R.id.ll_type_1);
        assertEquals(1, prefs().getInt("languageType", 0));
        assertEquals(View.VISIBLE, language.findViewById(R.id.iv_tick1).getVisibility());
        // Choosing a language raises a dialog whose title view holds the language_alert_1 text.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(language.getString(R.string.language_alert_1), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        // Only a newly started MainActivity is checked for type 1's texts, both in its own views
        // and in the hand screen's title.
        main = Flow.main();
        assertTrue(Flow.texts(main.getWindow().getDecorView()).contains("首页"));
        assertEquals("左右手设置", title(open(main, R.id.tv_hand)));

        language = open(main, R.id.tv_language);
        Flow.click(language, R.id.ll_type_0);
        assertEquals(0, prefs().getInt("languageType", 1));
        main = Flow.main();
        assertEquals("Hand setting", title(open(main, R.id.tv_hand)));
        language = open(main, R.id.tv_language);
        // languageType is not asserted after type 2; only the hand title is checked, and it reads
        // the same as under type 0.
        Flow.click(language, R.id.ll_type_2);
        main = Flow.main();
        assertEquals("Hand setting", title(open(main, R.id.tv_hand)));
    }

    /** J24: the installed version is shown; the server's answer (kept for a day) decides whether an update is offered. */
    @Test
    public void appVersionCheck() throws Exception {
        MainActivity main = Flow.main();
        ConnectivityManager net = main.getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network, opening the version row only shows the network_error toast. The
        // saved NetworkInfo is put back right after, so later opens can reach the server.
        shadowOf(net).setActiveNetworkInfo(null);
        open(main, R.id.ll_verson);
        assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        shadowOf(net).setActiveNetworkInfo(online);

        Activity version = open(main, R.id.ll_verson);
        // 2.0.5 is both the installed version and the server's default answer, so no update button
        // should appear.
        assertEquals("2.0.5", ((TextView) version.findViewById(R.id.tv_cur_version)).getText().toString());
        // The ver column is filled asynchronously. Waiting for it ensures the button is read only
        // after the check finishes.
        Flow.waitFor(() -> "2.0.5".equals(stored("ver")), 5000);
        assertEquals(View.INVISIBLE, version.findViewById(R.id.tv_btn).getVisibility());
        try {
            Flow.server.setCurrentAppVersion("2.1.0");
            version = open(main, R.id.ll_verson); // today's row answers at once: nothing newer
            assertEquals(View.INVISIBLE, version.findViewById(R.id.tv_btn).getVisibility());
            // Moving updateTime back a day makes the stored answer too old, so the next open asks
            // the server again and gets 2.1.0.
            makeStale(main);
            Activity asked = open(main, R.id.ll_verson);
            Flow.waitFor(() -> asked.findViewById(R.id.tv_btn).getVisibility() == View.VISIBLE, 5000);
            assertEquals("2.1.0", ((TextView) asked.findViewById(R.id.tv_new_version)).getText().toString());
            assertEquals("2.1.0", stored("ver"));
            Flow.click(asked, R.id.tv_btn);
            // The update button starts an intent aimed at a store app's package.
            assertEquals("com.tencent.android.qqdownloader", shadowOf(asked).getNextStartedActivity().getPackage());
        } finally {
            // Restores the default so other tests meet a server that offers nothing newer.
            Flow.server.setCurrentAppVersion("2.0.5");
        }
    }

    private static void makeStale(Activity activity) {
        // Flag 0 opens the existing file read-write. Without a create flag, the file must already
        // exist.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(activity.getFilesDir(), "df_robot.db").getPath(), null, 0);
        // Every row of table_app_info is set to one day before now in local time, in SQLite's
        // datetime text form.
        db.execSQL("update table_app_info set updateTime = datetime('now', 'localtime', '-1 day')");
        db.close();
    }

    private static String stored(String column) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "df_robot.db");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The column name is pasted into the SQL text, so only fixed names such as ver are passed.
        // The client value 3 is bound as a parameter. A missing row returns null, so the waitFor
        // check above stays false until the row exists.
        try (Cursor c = db.rawQuery("select " + column + " from table_app_info where client = ?", new String[]{"3"})) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            // The cursor closes first through try-with-resources, then the database closes in
            // finally, even when the query throws.
            db.close();
        }
    }

    /** J25 and J26: each contact row and the registration row start their intents. */
    @Test
    public void contactAndRegistrationLinks() throws Exception {
        MainActivity main = Flow.main();
        Activity contact = open(main, R.id.tv_contact_us);
        Flow.click(contact, R.id.tv_email);
        // The email row wraps an ACTION_SENDTO intent in a chooser, so the mail intent is read
        // back from EXTRA_INTENT.
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:sales@vendor.example", mail.getDataString());
        Flow.click(contact, R.id.tv_web);
        assertEquals("https://www.vendor.example", shadowOf(contact).getNextStartedActivity().getDataString());
        // This idle lets the image click pass the same one-second guard that tap waits out.
        Flow.idle(1100);
        Flow.click(contact, R.id.image);
        assertEquals("http://weixin.qq.com/r/mp/ckNqckPEiB73rQcR9xZg", shadowOf(contact).getNextStartedActivity().getDataString());
        // The registration row sits on the settings tab itself, so its intent is checked with tap
        // and never started.
        Intent beian = tap(main, R.id.tv_beian);
        assertEquals(Intent.ACTION_VIEW, beian.getAction());
        assertEquals("https://beian.miit.gov.cn", beian.getDataString());
    }
}
