package com.ixrorio.doublefishrobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;
import com.ixrorio.doublefishrobot.ui.home.widget.SafeDialog;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInBleRobot;

/** J11-J14 and J21 on an S8; the helpers also serve S6ModesTest. */
@RunWith(RobolectricTestRunner.class)
public class S8ModesTest {

    static StandInBleRobot robot;

    /** MainActivity → the robot saved as the bind page saves it → tap it, connect → its menu → the given entry. */
    static Activity open(int type, int entry) throws Exception {
        MainActivity main = Flow.main();
        robot = StandInBleRobot.inRange().get(type - 1);
        robot.files.clear();
        robot.testBalls = 0;
        StandInBleRobot.msPerPoll = 1000;
        StandInBleRobot.msPerBall = 1000;
        DeviceBean bean = new DeviceBean();
        bean.setName(robot.name);
        bean.setMac(robot.mac);
        bean.setDeviceType(type);
        DataBaseApi.saveDeviceInfo(bean, null);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.BIND_DEVICES_CHANGED_NOTI, null));
        Flow.idle(100);
        Fragment content = main.getSupportFragmentManager().getFragments().get(0);
        tapRow(content.getView().findViewById(R.id.recyclerView), 0);
        Flow.clickDialog(R.id.submit);
        Flow.waitFor(() -> content.getChildFragmentManager().getFragments().size() > 1, 5000);
        Flow.idle(100);
        content.getChildFragmentManager().getFragments().get(1).getView().findViewById(entry).performClick();
        return Flow.next(main);
    }

    /** Taps row pos of a list as a finger does: the innermost view of the row that takes clicks. */
    static void tapRow(RecyclerView list, int pos) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        tap(list.findViewHolderForAdapterPosition(pos).itemView);
        Flow.idle(50);
    }

    private static boolean tap(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return view.hasOnClickListeners() && view.performClick();
    }

    private static final List<ActivityController<?>> BALLS = new ArrayList<>();

    /** Starts the run screen that the given one asked for; closeBalls() ends it as leaving it does (its poll stops). */
    static Activity ball(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<?> controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        BALLS.add(controller);
        return controller.get();
    }

    @After
    public void closeBalls() {
        for (ActivityController<?> controller : BALLS) controller.pause().stop().destroy();
        BALLS.clear();
    }

    /** A button behind DebounceOnClickListener takes one tap each half second of real time. */
    static void press(Activity activity, int id) throws InterruptedException {
        Thread.sleep(510);
        Flow.click(activity, id);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Opens a setting row's value dialog and types a value into one of its fields (and OK). */
    static void setRow(Activity activity, int row, int field, int value, boolean ok) {
        activity.findViewById(row).performClick();
        Flow.idle(50);
        setField(field, value);
        if (ok) Flow.clickDialog(R.id.tv_ok);
    }

    /** Types into a field of the open value dialog (it takes the text when it loses focus, as on OK). */
    static void setField(int field, int value) {
        EditText edit = dialog().findViewById(field).findViewById(R.id.edittext);
        edit.requestFocus();
        edit.setText(String.valueOf(value));
    }

    static String row(Activity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.tv_value)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Where the ball path that the table preview draws ends (the top view's last point). */
    static String preview(Activity activity) throws Exception {
        View xy = activity.findViewById(R.id.xy_view);
        Field matrix = xy.getClass().getDeclaredField("matrix");
        matrix.setAccessible(true);
        List<float[]> points = (List<float[]>) matrix.get(xy);
        return Arrays.toString(points.get(points.size() - 1));
    }

    /** J11 + J21: basic mode edits the ball, the preview follows; above speed 60 a ball asks first; train runs the step. */
    @Test
    public void basicModeTestBallAndTrain() throws Exception {
        Activity normal = open(1, R.id.tv_mode_normal);
        assertEquals(normal.getString(R.string.basic_mode), text(normal, R.id.tv_title));
        String shown = preview(normal);
        // At 60 the ball fires without a question.
        setRow(normal, R.id.item_speed, R.id.itemvalue0, 60, true);
        assertEquals("60", row(normal, R.id.item_speed));
        assertNotEquals(shown, preview(normal));
        press(normal, R.id.tv_testball);
        Flow.waitFor(() -> robot.testBalls == 1, 3000);
        assertFalse(dialog() instanceof SafeDialog);
        // Over 60: cancel fires nothing; confirm with "don't remind" ticked fires, and later balls no longer ask.
        setRow(normal, R.id.item_speed, R.id.itemvalue0, 61, true);
        press(normal, R.id.tv_testball);
        assertTrue(dialog() instanceof SafeDialog);
        Flow.clickDialog(R.id.cancel);
        Flow.idle(200);
        assertEquals(1, robot.testBalls);
        press(normal, R.id.tv_testball);
        Flow.clickDialog(R.id.tv_check);
        Flow.clickDialog(R.id.submit);
        Flow.waitFor(() -> robot.testBalls == 2, 3000);
        Dialog before = dialog();
        press(normal, R.id.tv_testball);
        Flow.waitFor(() -> robot.testBalls == 3, 3000);
        assertTrue(before == dialog());
        // Three loops, then train: the run screen writes the step as the temporary script and runs it.
        setRow(normal, R.id.item_loop, R.id.itemvalue0, 3, true);
        assertEquals("3", row(normal, R.id.item_loop));
        press(normal, R.id.tv_train);
        Activity ball = ball(normal);
        assertEquals(normal.getString(R.string.basic_mode), text(ball, R.id.tv_title));
        Flow.waitFor(() -> "1/dftmp".equals(robot.lastRun), 3000);
        assertEquals("0,1,#0,40,#0,61,#0,34,#0,25,#0,19,#0,90,#\n", robot.file(1, "dftmp"));
        Flow.waitFor(() -> text(ball, R.id.tv_count).equals("2"), 4000);
        assertEquals(ball.getString(R.string.trainning___), text(ball, R.id.tv_device_state));
    }

    /** J12 + J14: the training list (groups, search) → loop screen → test, custom, train → run screen. */
    @Test
    public void trainingModeToRunScreen() throws Exception {
        Activity list = open(1, R.id.tv_mode_train);
        String shown = Flow.texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Backhand") && shown.contains("Forehand two points"));
        type(list.getWindow().getDecorView(), R.id.et_search, "two");
        Flow.click(list, R.id.tv_search);
        RecyclerView modes = list.findViewById(R.id.recycler_mode);
        assertEquals(1, modes.getAdapter().getItemCount());
        tapRow(modes, 0);
        Activity loop = Flow.next(list);
        assertEquals("Forehand two points", text(loop, R.id.tv_title));
        // Two steps: the preview follows the chosen one.
        String first = preview(loop);
        tapRow(loop.findViewById(R.id.view_index).findViewById(R.id.recycler), 1);
        assertNotEquals(first, preview(loop));
        // Test runs the robot's own stored script of the mode.
        press(loop, R.id.tv_test);
        Flow.waitFor(() -> "3/02R02正手两点".equals(robot.lastRun), 3000);
        // Custom copies it into the editor.
        press(loop, R.id.tv_custom);
        Activity editor = Flow.next(loop);
        assertEquals("Forehand two points", text(editor, R.id.tv_title));
        assertEquals(2, ((RecyclerView) editor.findViewById(R.id.view_index).findViewById(R.id.recycler)).getAdapter().getItemCount());
        // Train: 10 balls, 4 served a poll.
        StandInBleRobot.msPerBall = 250;
        press(loop, R.id.tv_train);
        Activity ball = ball(loop);
        Flow.waitFor(() -> text(ball, R.id.tv_count).equals("6"), 4000);
        assertEquals("Forehand two points", text(ball, R.id.tv_title));
        // Pause holds the count, resume goes on.
        press(ball, R.id.tv_pause);
        assertEquals(ball.getString(R.string.resume_ball), text(ball, R.id.tv_pause));
        Thread.sleep(1500);
        Flow.idle(100);
        assertEquals("6", text(ball, R.id.tv_count));
        press(ball, R.id.tv_pause);
        assertEquals(ball.getString(R.string.pause_ball), text(ball, R.id.tv_pause));
        Flow.waitFor(() -> text(ball, R.id.tv_count).equals("2"), 4000);
        // Stop ends it; replay runs it again from the start.
        press(ball, R.id.tv_stop);
        assertEquals(ball.getString(R.string.trainning_end), text(ball, R.id.tv_device_state));
        assertEquals(ball.getString(R.string.repeate_ball), text(ball, R.id.tv_stop));
        robot.lastRun = null;
        press(ball, R.id.tv_stop);
        Flow.waitFor(() -> "3/02R02正手两点".equals(robot.lastRun), 3000);
        Flow.waitFor(() -> text(ball, R.id.tv_count).equals("6"), 4000);
        // The link dot follows the robot going away.
        robot.dropLink();
        Flow.idle(100);
        assertEquals(ball.getString(R.string.disconnected), text(ball, R.id.tv_ble_state));
        assertEquals(ball.getString(R.string.unknown), text(ball, R.id.tv_device_state));
    }

    /** J13: custom list writes the remote slots once; "+" → editor: add a step, test, save; slot save; train. */
    @Test
    public void customModesEditSaveAndSlots() throws Exception {
        Activity list = open(1, R.id.tv_mode_custom);
        Flow.waitFor(() -> robot.file(9, "s2") != null, 3000);
        assertEquals(AppCacheUtil.getInstance().getS8Bean0().getScript(), robot.file(9, "s1"));
        assertEquals(AppCacheUtil.getInstance().getS8Bean1().getName(), text(list, R.id.tv_remote_1));
        Flow.click(list, R.id.tv_right);
        Activity editor = Flow.next(list);
        // Add a step at the end; it becomes the chosen one, shown in the editor and the preview.
        String shown = preview(editor);
        Flow.click(editor, R.id.iv_add);
        tapRow(dialog().findViewById(R.id.recycler), 0);
        RecyclerView steps = editor.findViewById(R.id.view_index).findViewById(R.id.recycler);
        assertEquals(2, steps.getAdapter().getItemCount());
        setRow(editor, R.id.item_speed, R.id.itemvalue0, 50, true);
        assertNotEquals(shown, preview(editor));
        press(editor, R.id.tv_single_test);
        Flow.waitFor(() -> robot.testBalls == 1, 3000);
        press(editor, R.id.tv_group_test);
        Flow.waitFor(() -> "1/dftmp".equals(robot.lastRun), 3000);
        String script = robot.file(1, "dftmp");
        assertEquals(2, script.split("\n").length);
        // Save under a name: stored for model 1, the list shows it.
        press(editor, R.id.tv_save);
        type(dialog().getWindow().getDecorView(), R.id.edittext, "Drill A");
        Flow.clickDialog(R.id.submit);
        assertEquals("Drill A", text(editor, R.id.tv_title));
        List<ModeSettingBean> saved = new ArrayList<>();
        DataBaseApi.queryCustomModelList(1, null, (ok, beans) -> saved.addAll(beans));
        assertEquals(1, saved.size());
        assertEquals(script, saved.get(0).getScript());
        RecyclerView modes = list.findViewById(R.id.recycler);
        assertEquals(1, modes.getAdapter().getItemCount());
        // Train through the loop dialog.
        press(editor, R.id.tv_train);
        Flow.clickDialog(R.id.submit);
        Activity ball = ball(editor);
        assertEquals("Drill A", text(ball, R.id.tv_title));
        // A slot: its editor saves to the robot, not the list.
        Flow.idle(1000); // the app opens one screen once a second
        Flow.click(list, R.id.ll_remote_0);
        Activity slot = Flow.next(list);
        setRow(slot, R.id.item_speed, R.id.itemvalue0, 45, true);
        press(slot, R.id.tv_save);
        Flow.clickDialog(R.id.submit);
        Flow.waitFor(() -> robot.file(9, "s1").contains("#0,45,#"), 3000);
        assertEquals(robot.file(9, "s1"), AppCacheUtil.getInstance().getS8Bean0().getScript());
        // Search, then delete from the row's swipe menu.
        type(list.getWindow().getDecorView(), R.id.et_search, "Nothing");
        Flow.click(list, R.id.tv_search);
        assertEquals(0, modes.getAdapter().getItemCount());
        type(list.getWindow().getDecorView(), R.id.et_search, "Drill");
        Flow.click(list, R.id.tv_search);
        modes.measure(1080, 1920);
        modes.layout(0, 0, 1080, 1920);
        tap(modes.findViewHolderForAdapterPosition(0).itemView.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right));
        Flow.clickDialog(R.id.submit);
        assertEquals(0, modes.getAdapter().getItemCount());
        // The slots are written once a connection: entering the list again writes nothing.
        robot.files.clear();
        list.finish();
        Flow.start(list.getIntent());
        Flow.idle(500);
        assertNull(robot.file(9, "s1"));
    }

    /** The editor's own checks: a range whose minimum passes its maximum, an empty name, a taken name (replace), an 11th step. */
    @Test
    public void editorChecksStopMistakes() throws Exception {
        Activity list = open(1, R.id.tv_mode_custom);
        Flow.click(list, R.id.tv_right);
        Activity editor = Flow.next(list);
        // Speed as a range up to 30, then a minimum of 50: OK refuses it and the row keeps 1 ~ 30.
        editor.findViewById(R.id.item_speed).performClick();
        dialog().findViewById(R.id.segment).findViewById(R.id.tv_right).performClick();
        setField(R.id.itemvalue2, 30);
        Flow.clickDialog(R.id.tv_ok);
        assertEquals("1 ~ 30", row(editor, R.id.item_speed));
        setRow(editor, R.id.item_speed, R.id.itemvalue1, 50, true);
        assertEquals(editor.getString(R.string.max_greater_min), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        Flow.clickDialog(R.id.tv_cancel);
        assertEquals("1 ~ 30", row(editor, R.id.item_speed));
        // Empty name: nothing saved.
        press(editor, R.id.tv_save);
        type(dialog().getWindow().getDecorView(), R.id.edittext, "");
        Flow.clickDialog(R.id.submit);
        assertEquals(editor.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
        // A taken name asks to rename or replace; replace keeps one row holding the new script.
        press(editor, R.id.tv_save);
        type(dialog().getWindow().getDecorView(), R.id.edittext, "Drill A");
        Flow.clickDialog(R.id.submit);
        setRow(editor, R.id.item_frequency, R.id.itemvalue0, 55, true);
        press(editor, R.id.tv_save);
        Flow.clickDialog(R.id.submit);
        assertTrue(Flow.texts(dialog().getWindow().getDecorView()).contains(editor.getString(R.string.name_duplication)));
        Flow.clickDialog(R.id.cancel);
        List<ModeSettingBean> saved = new ArrayList<>();
        DataBaseApi.queryCustomModelList(1, null, (ok, beans) -> saved.addAll(beans));
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).getScript().contains("#0,55,#"));
        assertFalse(saved.get(0).getScript().contains("#0,20,#"));
        // Up to 10 steps: the 11th is refused.
        for (int i = 1; i < 10; i++) {
            Flow.click(editor, R.id.iv_add);
            tapRow(dialog().findViewById(R.id.recycler), 0);
        }
        Flow.click(editor, R.id.iv_add);
        assertTrue(Flow.texts(dialog().getWindow().getDecorView()).contains(editor.getString(R.string.custom_mode_10_steps)));
        Flow.clickDialog(R.id.submit);
        assertEquals(10, ((RecyclerView) editor.findViewById(R.id.view_index).findViewById(R.id.recycler)).getAdapter().getItemCount());
        // The added steps are not saved yet: back asks to save them instead of closing.
        Flow.click(editor, R.id.ll_back);
        assertTrue(Flow.texts(dialog().getWindow().getDecorView()).contains(editor.getString(R.string.save_first_alert)));
        assertFalse(editor.isFinishing());
    }
}
