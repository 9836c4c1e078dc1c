package com.ixrorio.doublefishrobot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixrorio.doublefishrobot.ui.home.DeviceFirmwareActivity;
import com.ixrorio.doublefishrobot.ui.home.bean.FirmwareInfoBean;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;
import com.ixrorio.doublefishrobot.widget.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import standin.StandInBleRobot;

/** J10: firmware update of the stand-in S8 and S6 robots from the stand-in server's firmware/<model>/1.1.0. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {

    /** J10 on an S8 from robot info: versions shown, Cancel does nothing, confirm downloads (progress on the main thread), writes update.bin and hash.txt, robot runs 1.1.0. */
    @Test
    public void s8UpdateFromRobotInfo() throws Exception {
        StandInBleRobot robot = robot("D0:F8:00:00:00:01");
        Activity info = openInfo(Flow.main(), 1, robot);
        Activity firmware = openFirmware(info);
        assertEquals(View.VISIBLE, firmware.findViewById(R.id.tv_btn).getVisibility());
        assertEquals("1.0.0", text(firmware, R.id.tv_cur_version));
        assertEquals("1.1.0", text(firmware, R.id.tv_new_version));
        FirmwareInfoBean[] cached = new FirmwareInfoBean[1];
        DataBaseApi.queryFirmwareInfo(1, (ok, bean) -> cached[0] = bean);
        assertEquals("1.1.0", cached[0].getVer());

        Flow.click(firmware, R.id.tv_btn);
        Flow.clickDialog(R.id.cancel);
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertEquals(0, firmware.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Flow.click(firmware, R.id.tv_btn);
        Flow.server.setFileDelayMs(300); // the dialog is drawn before the download's progress comes in
        Flow.clickDialog(R.id.submit);
        Flow.waitFor(() -> "1.1.0".equals(robot.version), 10000);
        Flow.server.setFileDelayMs(0);
        Flow.idle(100);
        assertArrayEquals(serverFile(1), robot.files.get("0/update.bin"));
        String shown = Flow.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(firmware.getString(R.string.success_update_firmware_tips)));

        // Opened again, the robot is up to date: the latest version shows, the button does not.
        Activity again = openFirmware(info);
        assertEquals("1.1.0", text(again, R.id.tv_cur_version));
        assertEquals(View.GONE, again.findViewById(R.id.tv_btn).getVisibility());
    }

    /** A cached copy whose hash is wrong is dropped and fetched again; the S6 gets all its chunks and the hash. */
    @Test
    public void s6CachedFileWithWrongHashIsFetchedAgain() throws Exception {
        StandInBleRobot robot = robot("D0:F6:00:00:00:01");
        MainActivity main = Flow.main();
        File bin = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "ixrorio_bin/2_1.1.0.bin");
        bin.getParentFile().mkdirs();
        Files.write(bin.toPath(), "DF-S6 firmware 1.1.0 damaged".getBytes());
        Activity firmware = openFirmware(openInfo(main, 2, robot));
        Flow.click(firmware, R.id.tv_btn);
        Flow.clickDialog(R.id.submit);
        Flow.waitFor(() -> "1.1.0".equals(robot.version), 10000);
        assertArrayEquals(serverFile(2), Files.readAllBytes(bin.toPath()));
        assertArrayEquals(serverFile(2), robot.files.get("0/update.bin"));
    }

    /** A record cached today whose hash no longer matches the server's file: the download fails its check, the error shows, nothing is sent. */
    @Test
    public void s6DownloadWithWrongHashShowsErrorAndSendsNothing() throws Exception {
        StandInBleRobot robot = robot("D0:F6:00:00:00:01");
        MainActivity main = Flow.main();
        cacheStaleRecord(Flow.server.baseUrl() + "/firmware/2/1.1.0/update.bin");
        Activity firmware = openFirmware(openInfo(main, 2, robot));
        Flow.click(firmware, R.id.tv_btn);
        Flow.clickDialog(R.id.submit);
        String error = firmware.getString(R.string.file_verification_error_tips);
        Flow.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(new File(firmware.getExternalFilesDir(null), "ixrorio_bin/2_1.1.0.bin").exists());
        assertNull(robot.files.get("0/update.bin"));
        assertEquals("1.0.0", robot.version);
        firmware.onBackPressed();
        assertTrue(firmware.isFinishing());
    }

    /** A download that the network cuts short ends with its error: the loading dialog closes, nothing is sent. */
    @Test
    public void s6DownloadCutShortEndsWithItsError() throws Exception {
        StandInBleRobot robot = robot("D0:F6:00:00:00:01");
        MainActivity main = Flow.main();
        ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (ServerSocket server = cut; Socket s = server.accept()) {
                s.getInputStream().read(new byte[4096]);
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\nDF-S6".getBytes());
            } catch (IOException e) {
                // the app closed first
            }
        }).start();
        cacheStaleRecord("http://127.0.0.1:" + cut.getLocalPort() + "/update.bin");
        Activity firmware = openFirmware(openInfo(main, 2, robot));
        Flow.click(firmware, R.id.tv_btn);
        Flow.clickDialog(R.id.submit);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        Flow.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertNull(robot.files.get("0/update.bin"));
        firmware.onBackPressed();
        assertTrue(firmware.isFinishing());
    }

    /** The S6's 1.1.0 record cached today, with the given download path and a hash that no file has. */
    private static void cacheStaleRecord(String path) throws Exception {
        FirmwareInfoBean stale = new FirmwareInfoBean();
        stale.setModel(2);
        stale.setVer("1.1.0");
        stale.setPath(path);
        stale.setHash("0123456789ABCDEF0123456789ABCDEF");
        stale.setSize(serverFile(2).length);
        DataBaseApi.saveFirmwareInfo(stale, null);
    }

    private static StandInBleRobot robot(String mac) {
        StandInBleRobot robot = StandInBleRobot.find(mac);
        robot.version = "1.0.0";
        robot.files.clear();
        return robot;
    }

    /** Home → bind → swipe menu "Info" → robot info. */
    private static Activity openInfo(MainActivity main, int type, StandInBleRobot robot) throws Exception {
        DeviceCheckTest.bind(type, robot);
        DeviceCheckTest.tapText(main, main.getString(R.string.info));
        return Flow.next(main);
    }

    /** Robot info → firmware, until the server's latest version shows. */
    private static Activity openFirmware(Activity info) throws Exception {
        Flow.click(info, R.id.ll_firmware);
        Activity firmware = Robolectric.buildActivity(DeviceFirmwareActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        Flow.waitFor(() -> firmware.findViewById(R.id.ll_new_version).getVisibility() == View.VISIBLE, 10000);
        return firmware;
    }

    private static byte[] serverFile(int model) throws Exception {
        return Files.readAllBytes(new File("stubs/standin/www/firmware/" + model + "/1.1.0/update.bin").toPath());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
