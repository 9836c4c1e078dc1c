package com.ixrorio.doublefishrobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ixrorio.doublefishrobot.ui.home.HomeContentFragment;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;
import com.ixrorio.doublefishrobot.ui.home.s5.S5ModeMenuFragment;
import com.ixrorio.doublefishrobot.ui.home.widget.SafeDialog;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;
import com.ixrorio.doublefishrobot.utils.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J15–J18 and J20: the S5/S3 menu, its modes and commands, against the stand-in robot on loopback. */
@RunWith(RobolectricTestRunner.class)
public class S5ModesTest {

    static MainActivity main;
    static HomeContentFragment home;

    /** MainActivity → a bound robot of the given type (3 S5, 4 S3) in the home list → connect → its menu. */
    static S5ModeMenuFragment menu(int deviceType) throws Exception {
        main = Flow.main();
        DeviceBean bean = new DeviceBean();
        bean.setName("DF-S5-0001");
        bean.setAlias("My robot");
        bean.setMac("02:00:00:00:00:05");
        bean.setDeviceType(deviceType);
        DataBaseApi.saveDeviceInfo(bean, null); // as the Wi-Fi bind page stores it
        EventBus.getDefault().post(new MessageEvent(MessageEvent.BIND_DEVICES_CHANGED_NOTI, null));
        Flow.idle(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeContentFragment) home = (HomeContentFragment) f;
        }
        tapRow(home.getView().findViewById(R.id.recyclerView), 0);
        Flow.clickDialog(R.id.submit); // connect
        Flow.waitFor(() -> SocketManager.getInstance().didConnected(), 5000);
        Flow.idle(500);
        return s5Menu();
    }

    static S5ModeMenuFragment s5Menu() {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof S5ModeMenuFragment) return (S5ModeMenuFragment) f;
        }
        return null;
    }

    /** Opens a menu entry and returns the screen it starts. */
    static Activity open(int id) throws Exception {
        s5Menu().getView().findViewById(id).performClick();
        return Flow.next(main);
    }

    /** Taps row pos of a list as a finger does: the view of the row that takes the click. */
    static void tapRow(RecyclerView list, int pos) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        clickable(list.findViewHolderForAdapterPosition(pos).itemView).performClick();
        Flow.idle(50);
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps "+" of the value picker that is open. */
    static void add(int times) {
        View add = dialog().findViewById(R.id.itemvalue0).findViewById(R.id.tv_add);
        for (int i = 0; i < times; i++) add.performClick();
    }

    static String value(Activity a, int row) {
        return ((TextView) a.findViewById(row).findViewById(R.id.tv_value)).getText().toString();
    }

    /** Save → name dialog → OK. */
    static void save(Activity a, String name) {
        Flow.click(a, R.id.tv_save);
        ((EditText) dialog().findViewById(R.id.edittext)).setText(name);
        Flow.clickDialog(R.id.submit);
    }

    static List<ModeSettingBean> stored(int model) {
        List<ModeSettingBean> out = new ArrayList<>();
        DataBaseApi.queryCustomModelList(model, null, (ok, list) -> {
            if (list != null) out.addAll(list);
        });
        return out;
    }

    static String frame(Intent run) {
        return new String(run.getCharArrayExtra("data"));
    }

    /** J15: basic mode on an S5: speed 7 → speed warning → loop picker → run with the start frame; save as custom mode 3. */
    @Test
    public void basicModeTrainsAndSavesAsCustom() throws Exception {
        menu(3);
        assertEquals(View.GONE, s5Menu().getView().findViewById(R.id.ll_unload).getVisibility()); // unload is for the S3
        Activity normal = open(R.id.tv_mode_normal);
        normal.findViewById(R.id.item_speed).performClick();
        add(4);
        Flow.clickDialog(R.id.tv_ok);
        assertEquals("7", value(normal, R.id.item_speed));
        Flow.click(normal, R.id.tv_train);
        assertTrue(dialog() instanceof SafeDialog);
        Flow.clickDialog(R.id.submit);
        add(2); // 3 balls
        Flow.clickDialog(R.id.tv_ok);
        Intent run = shadowOf(normal).getNextStartedActivity();
        assertEquals(3, run.getIntExtra("count", 0));
        assertTrue(frame(run), frame(run).startsWith("DFS510100736000")); // 1 step: no spin, speed 7, freq 3, landing 6

        save(normal, "Fast");
        assertEquals(normal.getString(R.string.success_save), ShadowToast.getTextOfLatestToast());
        save(normal, "Fast"); // the same name again: replace keeps one entry
        assertEquals(normal.getString(R.string.name_duplication), ((TextView) dialog().findViewById(R.id.title)).getText().toString());
        Flow.clickDialog(R.id.cancel);
        List<ModeSettingBean> saved = stored(3);
        assertEquals(1, saved.size());
        assertEquals("Fast", saved.get(0).getName());
        assertEquals("0,0,7,3,6#", saved.get(0).getScript());
        assertTrue(stored(4).isEmpty());
    }

    /** J16: random left, 2 minutes → the run screen sends the random frame to the robot and counts down the time. */
    @Test
    public void randomModeRunsOnTheRobot() throws Exception {
        menu(3);
        Activity random = open(R.id.tv_mode_random);
        Flow.click(random, R.id.tv_random_left);
        ViewGroup tabs = dialog().findViewById(R.id.title_segment);
        tabs.getChildAt(1).performClick(); // loop time
        add(1);
        Flow.clickDialog(R.id.tv_ok);
        Activity ball = Flow.next(random);
        assertEquals(random.getString(R.string.random_left), ((TextView) ball.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, ball.findViewById(R.id.tv_unload).getVisibility()); // an S5 has no unload
        Flow.waitFor(() -> Flow.s5Frames().stream().anyMatch(f -> f.startsWith("DFS5191002")), 3000);
        Flow.waitFor(() -> ((TextView) ball.findViewById(R.id.tv_time)).getText().toString().equals("02:00"), 3000);
    }

    /** J17: the seven training modes; mode 4 keeps its landing points, trains 4 balls a loop, and saves as an S3 custom mode. */
    @Test
    public void trainingModeKeepsItsLocksAndTrains() throws Exception {
        menu(4);
        Activity list = open(R.id.tv_mode_train);
        RecyclerView rows = list.findViewById(R.id.recycler_mode);
        assertEquals(7, rows.getAdapter().getItemCount());
        tapRow(rows, 3);
        Activity train = Flow.next(list);
        assertEquals(list.getString(R.string.s5_mode_4), ((TextView) train.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("6,4,6,8", value(train, R.id.item_horizontal));
        train.findViewById(R.id.item_horizontal).performClick();
        assertEquals(train.getString(R.string.hor_cannot_edit), ((TextView) dialog().findViewById(R.id.title)).getText().toString());
        dialog().dismiss();
        Flow.click(train, R.id.tv_train);
        add(1); // 2 loops
        Flow.clickDialog(R.id.tv_ok);
        Intent run = shadowOf(train).getNextStartedActivity();
        assertEquals(8, run.getIntExtra("count", 0));
        assertTrue(frame(run), frame(run).startsWith("DFS5141"));
        save(train, "Mode 4");
        assertEquals("Mode 4", stored(4).get(0).getName());
    }

    /** J18: new custom mode with two steps → save → listed, searched, opened, trained → deleted. */
    @Test
    public void customModeIsMadeListedTrainedAndDeleted() throws Exception {
        menu(3);
        Activity list = open(R.id.tv_mode_custom);
        Flow.click(list, R.id.tv_right);
        Activity editor = Flow.next(list);
        Flow.click(editor, R.id.iv_add);
        tapRow(dialog().findViewById(R.id.recycler), 0); // insert last
        editor.findViewById(R.id.item_speed).performClick();
        add(2);
        Flow.clickDialog(R.id.tv_ok);
        save(editor, "Drill");
        assertEquals("Drill", ((TextView) editor.findViewById(R.id.tv_title)).getText().toString());
        editor.finish();

        RecyclerView rows = list.findViewById(R.id.recycler);
        assertEquals(1, rows.getAdapter().getItemCount());
        EditText search = list.findViewById(R.id.et_search);
        search.setText("zz");
        Flow.click(list, R.id.tv_search);
        assertEquals(0, rows.getAdapter().getItemCount());
        search.setText("Dri");
        Flow.click(list, R.id.tv_search);
        Flow.idle(1000); // the list opens the same screen again only after a second
        tapRow(rows, 0);
        Activity again = Flow.next(list);
        Flow.click(again, R.id.tv_train);
        Flow.clickDialog(R.id.tv_ok);
        Intent run = shadowOf(again).getNextStartedActivity();
        assertEquals("Drill", run.getStringExtra("modeName"));
        assertTrue(frame(run), frame(run).startsWith("DFS51020033600536")); // step 1 as made, step 2 at speed 5

        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        View delete = null;
        for (View v : rows.findViewHolderForAdapterPosition(0).itemView.getTouchables()) {
            if (v instanceof ViewGroup && Flow.texts(v).contains(list.getString(R.string.delete))) delete = v;
        }
        delete.performClick();
        Flow.clickDialog(R.id.submit);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(stored(3).isEmpty());
    }

    /** J20: S3 menu: unload and stop unload, unbind the remote, disconnect back to the home list. */
    @Test
    public void menuCommandsReachTheRobot() throws Exception {
        menu(4);
        int before = Flow.s5Frames().size();
        s5Menu().getView().findViewById(R.id.tv_unload).performClick();
        Flow.clickDialog(R.id.submit);
        assertEquals(main.getString(R.string.stop_unload), ((TextView) dialog().findViewById(R.id.submit)).getText().toString());
        Flow.clickDialog(R.id.submit);
        s5Menu().getView().findViewById(R.id.tv_unbind_remote).performClick();
        Flow.clickDialog(R.id.submit);
        Flow.waitFor(() -> Flow.s5Frames().size() >= before + 3, 3000);
        List<String> sent = Flow.s5Frames().subList(before, Flow.s5Frames().size());
        sent.removeIf(f -> f.equals("TCPLINK"));
        assertEquals("UNLOAD", sent.get(0));
        assertTrue(sent.get(1), sent.get(1).startsWith("DFS50010034600")); // stop unload = stop
        assertEquals("UNBIND", sent.get(2));

        s5Menu().getView().findViewById(R.id.tv_right).performClick(); // Disconnect
        Flow.waitFor(() -> s5Menu() == null, 3000);
        assertFalse(SocketManager.getInstance().didConnected());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A menu destroyed with its screen (the system reclaims it) leaves no disconnect listener behind for a later lost link. */
    @Test
    public void destroyedMenuLeavesNoDisconnectListener() throws Exception {
        menu(3);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnDestroy(main);
        SocketManager.getInstance().disConnectSocket();
        Flow.waitFor(() -> !SocketManager.getInstance().didConnected(), 3000);
    }
}
