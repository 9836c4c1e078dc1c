/*
 * Drives the S5/S3 run screen under Robolectric: run() walks the menu, basic mode and the loop
 * picker, then each test reads the run screen's views, the frames Flow logged since a saved index,
 * the window brightness and the services the app starts or stops. seen() keeps every text a view
 * takes and sentSince() slices the frame log, so one test step's commands can be compared as a
 * list. Tests share Flow's robot, so the one that slows its ball interval sets it back at its end.
 */
package com.ixrorio.doublefishrobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.ixrorio.doublefishrobot.base.DFService;
import com.ixrorio.doublefishrobot.ui.home.widget.ProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** J19: the S5/S3 run screen against the stand-in robot, its settings pages and the keep-alive service. */
@RunWith(RobolectricTestRunner.class)
public class S5RunTest {

    /** S3 menu → basic mode → train with the loop picker's tab and "+" taps → the run screen. */
    private static Activity run(int tab, int plus) throws Exception {
        S5ModesTest.menu(4);
        Activity normal = S5ModesTest.open(R.id.tv_mode_normal);
        Flow.click(normal, R.id.tv_train);
        ((android.view.ViewGroup) S5ModesTest.dialog().findViewById(R.id.title_segment)).getChildAt(tab).performClick();
        S5ModesTest.add(plus);
        Flow.clickDialog(R.id.tv_ok);
        // Flow.next returns the screen that normal started, which is the run screen once OK is
        // taken.
        return Flow.next(normal);
    }

    /**
     * The first entry is the text at the time of the call, and each later change appends one
     * entry, so setting the same text twice is recorded twice, which the count test trims.
     */
    private static List<String> seen(TextView view) {
        List<String> seen = new ArrayList<>();
        seen.add(view.getText().toString());
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable e) { seen.add(e.toString()); }
        });
        return seen;
    }

    private static List<String> sentSince(int from) {
        // The copy is needed: removeIf on the subList view itself would delete entries from Flow's
        // own frame log.
        List<String> sent = new ArrayList<>(Flow.s5Frames().subList(from, Flow.s5Frames().size()));
        // Link frames can come at any time, so dropping them keeps the asserted indexes stable.
        sent.removeIf(f -> f.equals("TCPLINK"));
        return sent;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** J19: a run of 5 balls counts down with the robot's reports (the first is ball 1) and stops itself at 0. */
    @Test
    public void countFollowsTheRobotAndStopsAtThePlannedCount() throws Exception {
        // Frames logged before this index belong to earlier tests.
        int from = Flow.s5Frames().size();
        Flow.s5Robot.setBallIntervalMs(300); // slow enough that the screen shows before the first report
        Activity ball = run(0, 4);
        List<String> counts = seen(ball.findViewById(R.id.tv_count));
        Flow.waitFor(() -> text(ball, R.id.tv_count).equals("0"), 5000);
        // One ball interval of real time lets a late report arrive before the list is checked;
        // idle then runs the main looper so the view shows it.
        Thread.sleep(300);
        Flow.idle(50);
        // A report that crosses the stop frame shows 0 again.
        while (counts.size() > 1 && counts.get(counts.size() - 2).equals("0")) {
            counts.remove(counts.size() - 1);
        }
        assertEquals(List.of("5", "4", "3", "2", "1", "0"), counts);
        List<String> sent = sentSince(from);
        // Exactly two non-link frames, one starting with each prefix below, in this order.
        assertEquals(2, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("DFS5101"));
        assertTrue(sent.get(1), sent.get(1).startsWith("DFS500100346"));
        // Only reached when every assertion passes.
        Flow.s5Robot.setBallIntervalMs(50);
    }

    /** Text from the robot that merely holds a header letter is no ball; a timed run ticks on the main thread. */
    @Test
    public void timedRunTicksAndNoiseIsNoBall() throws Exception {
        Activity ball = run(1, 0); // 1 minute
        Flow.waitFor(() -> Integer.parseInt(text(ball, R.id.tv_count)) >= 2, 5000);
        // Sent once the count is at least 2, so a count that jumped or reset here would fail the
        // bounds below.
        Flow.s5Robot.send("DF-S9999");
        Flow.waitFor(() -> text(ball, R.id.tv_time).equals("00:59"), 3000);
        int count = Integer.parseInt(text(ball, R.id.tv_count));
        // Above 2 shows counting went on after the noise; 100 is a loose upper bound.
        assertTrue("count " + count, count > 2 && count < 100);
        // Stopping keeps the timed run from going on while later tests use the robot.
        Flow.click(ball, R.id.tv_stop);
    }

    /** Stop, start again, unload on an S3, dimming after 5 s, the settings and course pages, the keep-alive service. */
    @Test
    public void runScreenControlsSettingsAndBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 204 of the 255 scale is 0.8, the brightness asserted once the run screen shows.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 204);
        Activity ball = run(1, 1);
        Flow.idle(1000);
        // Taken after a second of running, so the start frame of run() is left out.
        int from = Flow.s5Frames().size();
        Flow.click(ball, R.id.tv_stop);
        Flow.idle(1000);
        Flow.click(ball, R.id.tv_start);
        // Starting again shows 0 before the robot's first report.
        assertEquals("0", text(ball, R.id.tv_count));
        Flow.click(ball, R.id.tv_unload);
        Flow.clickDialog(R.id.submit);
        Flow.clickDialog(R.id.submit); // stop unload
        Flow.waitFor(() -> sentSince(from).size() >= 4, 3000);
        List<String> sent = sentSince(from);
        // The four frames are stop, start, unload and stop again, told apart by prefix.
        assertTrue(sent.get(0).startsWith("DFS500") && sent.get(1).startsWith("DFS5101") && sent.get(3).startsWith("DFS500"));
        assertEquals("UNLOAD", sent.get(2));

        assertEquals(0.8f, ball.getWindow().getAttributes().screenBrightness, 0.01f);
        // 5100 ms passes the 5 s before the screen dims.
        Flow.idle(5100);
        assertEquals(0.1f, ball.getWindow().getAttributes().screenBrightness, 0.01f); // the background brightness
        // A single ACTION_UP touch brings back the full 0.8.
        ball.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(0.8f, ball.getWindow().getAttributes().screenBrightness, 0.01f);

        // Home key with the link open: every screen stops, the app posts APP_BACKGROUND and the service starts.
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            // performStop is not public, so reflection calls it on each resumed screen as the home
            // key would.
            ReflectionHelpers.callInstanceMethod(Activity.class, a, "performStop", ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "home"));
        }
        Flow.idle(50);
        // getNextStartedService takes the intent off the queue, so each started service is read
        // once.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DFService.class.getName(), service.getComponent().getClassName());
        // ShadowMediaPlayer needs media info for a data source before it can prepare one; 1000 ms
        // length with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the device's decoder
        Service df = Robolectric.buildService(DFService.class, service).create().startCommand(0, 1).get();
        assertEquals(app.getString(R.string.super_5_robot_2), shadowOf(df).getLastForegroundNotification().extras.getString("android.title"));
        // Restarting the run screen brings the app back, which must stop the service started
        // above.
        ReflectionHelpers.callInstanceMethod(Activity.class, ball, "performRestart", ClassParameter.from(boolean.class, true));
        Flow.idle(50);
        assertEquals(DFService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        Flow.click(ball, R.id.tv_right);
        Activity setting = Flow.next(ball);
        // The second background choice is stored as index 1.
        Flow.click(setting, R.id.iv_select2);
        assertEquals(1, app.getSharedPreferences(app.getString(R.string.app_name), 0).getInt("s5BgProgram", 0));
        Flow.click(setting, R.id.tv_course);
        Activity course = Flow.next(setting);
        assertTrue(Flow.texts(course.getWindow().getDecorView()).contains(app.getString(R.string.your_phone_is)));
    }
}
