/*
 * Opens robot info from a home row's swipe action. It checks the info rows, a rename reflected in
 * both the info screen and the home list, and an unbind that finishes the screen. It also checks
 * the rows a type 3 robot lacks, and that the init check row reads offsets from the robot.
 * RobotsTest supplies binding, row taps and list text.
 */
package com.ixrorio.doublefishrobot;

import static com.ixrorio.doublefishrobot.RobotsTest.S8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.ixrorio.doublefishrobot.ui.home.DeviceCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInBleRobot;

/** J8 robot info: swipe a row → Info → rename, unbind; the BLE-only rows. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void renameAndUnbind() throws Exception {
        MainActivity main = Flow.main();
        // The type 3 robot remains after the unbind and is then checked as the Wi-Fi case.
        RobotsTest.bind(S8, "D0:F8:00:00:00:01", 1);
        RobotsTest.bind("DF-S5-0001", "02:00:00:00:05:01", 3);
        RobotsTest.listChanged();
        RobotsTest.tapRow(main, S8, R.id.swipe_right);
        Activity info = Flow.next(main);
        String shown = Flow.texts(info.getWindow().getDecorView());
        // Flow.texts joins the visible texts with newlines in view order, so this fixes both the
        // rows and their order.
        assertTrue(shown, shown.contains("Device name\n" + S8 + "\n>\nDevice type\nSuper 8\nConnection type\nBluetooth\nFirmware version\n>\nInit check\n>\nUnbind\n"));
        Flow.click(info, R.id.ll_device_name);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext)).setText("Table 2");
        Flow.clickDialog(R.id.submit);
        assertTrue(Flow.texts(info.getWindow().getDecorView()).contains("Device name\nTable 2\n"));
        assertTrue(RobotsTest.list(main).contains("Table 2\nSuper 8"));
        Flow.click(info, R.id.tv_unbind);
        // The confirm dialog names the robot by its new name.
        assertEquals("Unbind 'Table 2'\nCancel\nUnbind\n", RobotsTest.dialog());
        Flow.clickDialog(R.id.submit);
        assertTrue(info.isFinishing());
        assertEquals("DF-S5-0001\nSuper 5\nInfo\n", RobotsTest.list(main));
        // A Wi-Fi robot has no firmware or init check rows.
        Flow.idle(1000);
        RobotsTest.tapRow(main, "DF-S5-0001", R.id.swipe_right);
        Activity wifiInfo = Flow.next(main);
        assertTrue(Flow.texts(wifiInfo.getWindow().getDecorView()).contains("Connection type\nWi-Fi\nUnbind\n"));
    }

    /** The init check row connects to the S8 and reads its saved offsets (a reply handler sends the next request). */
    @Test
    public void initCheckRowReadsTheRobot() throws Exception {
        MainActivity main = Flow.main();
        // Index 1 is elevation, so the up/down label is expected to show 7.
        StandInBleRobot.find("D0:F8:00:00:00:01").savedOffsets[1] = 7;
        RobotsTest.bind(S8, "D0:F8:00:00:00:01", 1);
        RobotsTest.listChanged();
        RobotsTest.tapRow(main, S8, R.id.swipe_right);
        Activity info = Flow.next(main);
        Flow.click(info, R.id.ll_init_check);
        Activity check = Flow.next(info);
        assertEquals(DeviceCheckActivity.class, check.getClass());
        // Gives the chain of requests and replies time to fill in the offsets.
        Flow.idle(1000);
        String shown = Flow.texts(check.getWindow().getDecorView());
        assertTrue(shown, shown.contains(check.getString(R.string.up_down_) + 7));
    }
}
