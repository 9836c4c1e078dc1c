package com.ixrorio.doublefishrobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.ixrorio.doublefishrobot.ui.home.HomeContentFragment;
import com.ixrorio.doublefishrobot.ui.home.HomeFragment;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.ui.home.s5.S5ModeMenuActivity;
import com.ixrorio.doublefishrobot.ui.home.s5.S5ModeMenuFragment;
import com.ixrorio.doublefishrobot.ui.home.s6.S6ModeMenuFragment;
import com.ixrorio.doublefishrobot.ui.home.s8.S8ModeMenuActivty;
import com.ixrorio.doublefishrobot.ui.home.s8.S8ModeMenuFragment;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.ble.DFBleManager;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;
import com.ixrorio.doublefishrobot.utils.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J5 robots list, J6 add a robot, J7 connect and disconnect, J30 the bound robots table. */
@RunWith(RobolectricTestRunner.class)
public class RobotsTest {

    static final String S8 = "DF-X8-00000001", S6 = "DF-S6-00000001";

    static HomeFragment home(MainActivity main) {
        return (HomeFragment) content(main).getChildFragmentManager().getFragments().get(0);
    }

    static HomeContentFragment content(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeContentFragment) {
                return (HomeContentFragment) f;
            }
        }
        return null;
    }

    /** The fragment the home tab shows: the list or a model's menu. */
    static Fragment shown(MainActivity main) {
        for (Fragment f : content(main).getChildFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** A robot stored as the bind pages store it. */
    static void bind(String name, String mac, int type) {
        DeviceBean bean = new DeviceBean();
        bean.setName(name);
        bean.setMac(mac);
        bean.setDeviceType(type);
        DataBaseApi.saveDeviceInfo(bean, ok -> assertTrue(ok));
    }

    static void listChanged() {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.BIND_DEVICES_CHANGED_NOTI, null));
        Flow.idle(50);
    }

    static String list(MainActivity main) {
        return Flow.texts(home(main).getView().findViewById(R.id.recyclerView));
    }

    /** Taps the row showing the text: its body (R.id.swipe_content) or its swipe menu (R.id.swipe_right). */
    static void tapRow(MainActivity main, String text, int part) {
        RecyclerView rv = home(main).getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (Flow.texts(row).contains(text)) {
                ((ViewGroup) row.findViewById(part)).getChildAt(0).performClick();
                Flow.idle(50);
                return;
            }
        }
        throw new AssertionError(text + " not in " + list(main));
    }

    static String dialog() {
        return Flow.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static void tapRecyclerRow(Activity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Flow.idle(50);
    }

    static void back(MainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Flow.idle(50);
    }

    public static class Events {
        final List<String> tags = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            tags.add(event.getTag());
        }
    }

    /** J5 + J30: the bound robots from the table, newest first, with their count. */
    @Test
    public void homeListsBoundRobotsNewestFirst() throws Exception {
        MainActivity main = Flow.main();
        assertTrue(list(main), Flow.texts(home(main).getView()).contains("Bound·0"));
        bind(S8, "D0:F8:00:00:00:01", 1);
        Thread.sleep(1100); // updateTime has whole seconds
        bind("DF-S5-0001", "02:00:00:00:05:01", 3);
        listChanged();
        assertTrue(Flow.texts(home(main).getView()).contains("Bound·2"));
        assertEquals("DF-S5-0001\nSuper 5\nInfo\n" + S8 + "\nSuper 8\nInfo\n", list(main));
    }

    /** J6 (BLE): "+" → Super 8 → the S8 found → saved, connect → the S8 menu; a second visit finds nothing new. */
    @Test
    public void addS8OverBle() throws Exception {
        MainActivity main = Flow.main();
        home(main).getView().findViewById(R.id.tv_right).performClick();
        Activity choose = Flow.next(main);
        assertTrue(Flow.texts(choose.getWindow().getDecorView()).startsWith("<\nAdd a robot\nSuper 8\nBluetooth\n"));
        Flow.click(choose, R.id.ll_s8);
        Activity page = Flow.next(choose);
        Flow.idle(100);
        String shown = Flow.texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains(S8) && !shown.contains(S6));
        tapRecyclerRow(page, 1);
        assertTrue(dialog().startsWith("Robot added"));
        Flow.clickDialog(R.id.submit);
        Flow.idle(500);
        Activity menu = Flow.next(page);
        assertEquals(S8ModeMenuActivty.class, menu.getClass());
        assertTrue(DFBleManager.getInstance().isDidConnectBlueTooth());
        assertTrue(list(main).contains(S8));
        // The one S8 in range is bound now: the page lists it as bound and offers to scan again.
        page.finish();
        Flow.idle(1000); // the page opens once a second at most
        Flow.click(choose, R.id.ll_s8);
        Activity again = Flow.next(choose);
        Flow.idle(100);
        shown = Flow.texts(again.getWindow().getDecorView());
        assertTrue(shown, shown.contains(again.getString(R.string.search_null_device)) && shown.contains("Bound robots\n" + S8));
        tapRecyclerRow(again, 1);
        assertTrue(dialog(), dialog().startsWith(again.getString(R.string.no_ble_tips)));
    }

    /** Adds the S3 found in the Wi-Fi scan through the Wi-Fi page and connects it; returns the S5 menu page. */
    static Activity addS3OverWifi(MainActivity main) throws Exception {
        WifiManager wifi = (WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("DF-S3-0001", "02:00:00:00:03:01", "", -40, 2412)));
        home(main).getView().findViewById(R.id.tv_right).performClick();
        Activity choose = Flow.next(main);
        Flow.click(choose, R.id.ll_s3);
        Activity page = Flow.next(choose);
        tapRecyclerRow(page, 1);
        Flow.clickDialog(R.id.submit);
        Flow.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null, 5000);
        Activity menu = Flow.next(page);
        menu.finish();
        page.finish();
        choose.finish();
        Flow.idle(50);
        return menu;
    }

    /** J6 (Wi-Fi) + HomeFragment:350: an S3 added and connected on the Wi-Fi page; its row then opens the S5 menu. */
    @Test
    public void addS3OverWifi() throws Exception {
        MainActivity main = Flow.main();
        Activity menu = addS3OverWifi(main);
        assertEquals(S5ModeMenuActivity.class, menu.getClass());
        assertTrue(SocketManager.getInstance().didConnected());
        assertTrue(list(main), list(main).contains("DF-S3-0001\nSuper 3"));
        tapRow(main, "DF-S3-0001", R.id.swipe_content);
        assertEquals(S5ModeMenuFragment.class, shown(main).getClass());
    }

    /** J7: a tap connects the S8 (0x0A) and shows its menu, the row moves to the top; back disconnects. */
    @Test
    public void connectAndDisconnectS8() throws Exception {
        MainActivity main = Flow.main();
        bind(S8, "D0:F8:00:00:00:01", 1);
        Thread.sleep(1100);
        bind(S6, "D0:F6:00:00:00:01", 2);
        listChanged();
        Events events = new Events();
        EventBus.getDefault().register(events);
        tapRow(main, S8, R.id.swipe_content);
        assertEquals("Connect to '" + S8 + "'\nCancel\nConnect\n", dialog());
        Flow.clickDialog(R.id.submit);
        Flow.idle(500);
        assertEquals(S8ModeMenuFragment.class, shown(main).getClass());
        assertTrue(BleManager.getInstance().isConnected("D0:F8:00:00:00:01"));
        assertTrue(events.tags.contains(MessageEvent.BLE_CONNECT_STATE_SUCCESS));
        back(main);
        assertEquals(main.getString(R.string.disconnect_alert) + "\nCancel\nDisconnect\n", dialog());
        Flow.clickDialog(R.id.submit);
        Flow.idle(500);
        assertEquals(HomeFragment.class, shown(main).getClass());
        assertFalse(BleManager.getInstance().isConnected("D0:F8:00:00:00:01"));
        assertTrue(events.tags.contains(MessageEvent.BLE_CONNECT_STATE_OTHER));
        assertTrue(list(main), list(main).startsWith(S8));
    }

    /** J7 rules: an S6 opens the S6 menu; a BLE row tapped while a Wi-Fi link is open offers to close that link (HomeFragment:365). */
    @Test
    public void linkRules() throws Exception {
        MainActivity main = Flow.main();
        bind(S6, "D0:F6:00:00:00:01", 2);
        listChanged();
        tapRow(main, S6, R.id.swipe_content);
        Flow.clickDialog(R.id.submit);
        Flow.idle(500);
        assertEquals(S6ModeMenuFragment.class, shown(main).getClass());
        back(main);
        Flow.clickDialog(R.id.submit);
        Flow.idle(500);
        assertFalse(DFBleManager.getInstance().isDidConnectBlueTooth());

        addS3OverWifi(main);
        tapRow(main, S6, R.id.swipe_content);
        assertTrue(dialog(), dialog().startsWith("Currently connected to 'DF-S3-0001'"));
        Flow.clickDialog(R.id.submit);
        Flow.waitFor(() -> !SocketManager.getInstance().didConnected(), 3000);
        // The S3 row connects over Wi-Fi to the S5 menu; back closes the link and shows the list.
        tapRow(main, "DF-S3-0001", R.id.swipe_content);
        Flow.clickDialog(R.id.submit);
        Flow.waitFor(() -> shown(main) instanceof S5ModeMenuFragment, 3000);
        back(main);
        Flow.clickDialog(R.id.submit);
        Flow.waitFor(() -> shown(main) instanceof HomeFragment, 3000);
    }
}
