/*
 * Runs the calibration screen for a model type 1 robot opened from the home menu and for a model
 * type 2 robot opened from robot info. Each test resets the StandInBleRobot found by its mac,
 * binds it, and compares the three offset labels and the robot's live and saved offsets after
 * clicks. bind and tapText are also used by FirmwareTest.
 */
package com.ixrorio.doublefishrobot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrorio.doublefishrobot.ui.home.DeviceCheckActivity;
import com.ixrorio.doublefishrobot.ui.home.DeviceCheckHelpActivity;
import com.ixrorio.doublefishrobot.ui.home.DeviceInfoActivity;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.ble.DFBleManager;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInBleRobot;

/** J9: the init check (calibration) of an S8 and an S6 robot over the stand-in BLE robot. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCheckTest {

    /** J9 from the S8 menu: reads the offsets (a negative one too), steps them by 10, test ball, save, help. */
    @Test
    public void s8MenuInitCheckReadsStepsTestsAndSaves() throws Exception {
        // Arguments are landing, elevation and side spin, so the screen must show up/down 5 and
        // left/right -1.
        StandInBleRobot robot = robot("D0:F8:00:00:00:01", -1, 5, 0);
        MainActivity main = Flow.main();
        // Type 1 selects the model whose steps are 10 here.
        bind(1, robot);
        tapText(main, robot.name);
        Flow.clickDialog(R.id.submit);
        // Waits up to 5000 ms for the init check entry to appear after the dialog is confirmed.
        Flow.waitFor(() -> main.findViewById(R.id.tv_init_check) != null, 5000);
        Flow.click(main, R.id.tv_init_check);
        Activity check = Flow.next(main);
        Flow.idle(500);
        // -1 stays -1 (read signed, as 0x11 writes it), not 65535.
        assertEquals(expected(check, 5, -1, 0), shown(check));
        // The loading dialog goes once the offsets are read, as on the S6, and leaves the buttons free.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Each click moves one offset by 10: elevation goes from 5 to -5, landing from -1 to -11,
        // and side spin from 0 to 10.
        Flow.click(check, R.id.fl_up);
        Flow.click(check, R.id.fl_left);
        Flow.click(check, R.id.iv_right);
        Flow.idle(200);
        assertEquals(expected(check, -5, -11, 10), shown(check));
        // The live offsets follow each step, while savedOffsets keep the old values until Save.
        assertArrayEquals(new short[]{-11, -5, 10}, robot.offsets);
        assertArrayEquals(new short[]{-1, 5, 0}, robot.savedOffsets);

        Flow.click(check, R.id.tv_test);
        Flow.idle(200);
        assertEquals(1, robot.testBalls);

        Flow.click(check, R.id.tv_save);
        Flow.idle(200);
        assertEquals(check.getString(R.string.success_save), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new short[]{-11, -5, 10}, robot.savedOffsets);

        Flow.click(check, R.id.tv_right);
        Activity help = Flow.next(check);
        assertEquals(DeviceCheckHelpActivity.class, help.getClass());
        assertEquals(check.getString(R.string.help), ((TextView) help.findViewById(R.id.tv_title)).getText().toString());
    }

    /** J9 from robot info on an S6: the screen connects itself, steps by 1, fires the test ball on the S6, and disconnects on leaving. */
    @Test
    public void s6InfoInitCheckConnectsStepsByOneAndTests() throws Exception {
        // Landing 3 and elevation -2, so the screen is expected to read up/down -2 and left/right
        // 3.
        StandInBleRobot robot = robot("D0:F6:00:00:00:01", 3, -2, 0);
        MainActivity main = Flow.main();
        bind(2, robot);
        tapText(main, main.getString(R.string.info));
        Activity info = Flow.next(main);
        assertEquals(DeviceInfoActivity.class, info.getClass());
        Flow.click(info, R.id.ll_init_check);
        // Builds the started activity by hand so the test keeps its controller and can drive it
        // through destroy at the end.
        org.robolectric.android.controller.ActivityController<DeviceCheckActivity> controller =
                org.robolectric.Robolectric.buildActivity(DeviceCheckActivity.class, shadowOf(info).getNextStartedActivity()).setup();
        Activity check = controller.get();
        Flow.waitFor(() -> shown(check).equals(expected(check, -2, 3, 0)), 5000);

        // Each click steps by 1 on this model: elevation goes from -2 to -1 and side spin from 0
        // to -1, while landing stays 3, giving {3, -1, -1}.
        Flow.click(check, R.id.fl_down);
        Flow.click(check, R.id.iv_left);
        Flow.idle(200);
        assertArrayEquals(new short[]{3, -1, -1}, robot.offsets);
        Flow.click(check, R.id.tv_test);
        Flow.idle(200);
        assertEquals(1, robot.testBalls);

        // Leaving the screen must drop the BLE connection it opened itself.
        controller.pause().stop().destroy();
        Flow.idle(200);
        assertFalse(DFBleManager.getInstance().isDidConnectBlueTooth());
    }

    /**
     * savedOffsets is indexed landing, elevation, side spin. testBalls is zeroed so the count
     * asserted is from this test only.
     */
    private static StandInBleRobot robot(String mac, int landing, int elevation, int sideSpin) {
        StandInBleRobot robot = StandInBleRobot.find(mac);
        robot.savedOffsets[0] = (short) landing;
        robot.savedOffsets[1] = (short) elevation;
        robot.savedOffsets[2] = (short) sideSpin;
        robot.testBalls = 0;
        return robot;
    }

    /** Stores a scanned robot as the bind page does and tells the home list. */
    static void bind(int type, StandInBleRobot robot) {
        DeviceBean bean = new DeviceBean();
        bean.setName(robot.name);
        bean.setMac(robot.mac);
        bean.setDeviceType(type);
        // A one-element array lets the callback record the result. The assert relies on the
        // callback running before saveDeviceInfo returns.
        boolean[] saved = new boolean[1];
        DataBaseApi.saveDeviceInfo(bean, success -> saved[0] = success);
        assertTrue(saved[0]);
        // The event makes the home list reload its bound devices.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.BIND_DEVICES_CHANGED_NOTI, null));
        Flow.idle(200);
    }

    /** Taps the nearest clickable holder of the text shown on screen (a list row, a swipe-menu item). */
    static void tapText(Activity activity, String text) {
        // The text must be on screen, because find returns null otherwise. The climb goes up
        // through parents until one has a click listener.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Flow.idle(200);
    }

    /**
     * Depth-first search in child order, so the first match is returned.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds three lines in the order up/down, left/right, side spin, the same order shown() reads
     * the labels in.
     */
    private static String expected(Activity check, int elevation, int landing, int sideSpin) {
        return check.getString(R.string.up_down_) + elevation + "\n" + check.getString(R.string.left_right_) + landing
                + "\n" + check.getString(R.string.sidespin_) + sideSpin;
    }

    private static String shown(Activity check) {
        return ((TextView) check.findViewById(R.id.tv_ver)).getText() + "\n" + ((TextView) check.findViewById(R.id.tv_hor)).getText()
                + "\n" + ((TextView) check.findViewById(R.id.tv_rotation)).getText();
    }
}
