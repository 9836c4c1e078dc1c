/*
 * Checks the app's outer flow under Robolectric. It covers the welcome screen's privacy gate and
 * its one-second hand-off, MainActivity's tabs, back key and privacy dialog, the bundled privacy
 * PDF reader, and the permission checks in front of device binding and video clearing. State lives
 * in three places: the didReadPrivacy flag in the app's named SharedPreferences, the df_robot.db
 * file, and the shadowed permission grants. Each test sets that state, such as terms unread or
 * permissions denied, before it launches the screens it checks through Flow.
 */
package com.ixrorio.doublefishrobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.doublefishrobot.ui.home.DevicesBindActivity;
import com.ixrorio.doublefishrobot.ui.home.DevicesBindBleActivity;
import com.ixrorio.doublefishrobot.ui.home.DevicesBindWifiActivity;
import com.ixrorio.doublefishrobot.ui.home.HomeContentFragment;
import com.ixrorio.doublefishrobot.ui.setting.LocalPdfReaderActivity;
import com.ixrorio.doublefishrobot.ui.video.VideoClearActivity;
import com.ixrorio.doublefishrobot.ui.video.VideoSettingMenuActivity;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.socket.SocketManager;
import com.ixrorio.doublefishrobot.widget.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void setTermsRead(boolean read) {
        // commit() writes synchronously, so a launch right after already sees the flag.
        app().getSharedPreferences(app().getString(R.string.app_name), 0).edit().putBoolean("didReadPrivacy", read).commit();
    }

    private static boolean termsRead() {
        // A missing key reads as false, the same as unread terms.
        return app().getSharedPreferences(app().getString(R.string.app_name), 0).getBoolean("didReadPrivacy", false);
    }

    /** The settings tab's row: shows the tab, taps the row, returns the screen it asked for. */
    static Intent tapSetting(MainActivity main, int id) {
        main.mNavigationBar.selectTab(1);
        Flow.idle(50);
        Fragment setting = main.getSupportFragmentManager().getFragments().get(1);
        setting.getView().findViewById(id).performClick();
        // Waits only 50 ms, not past the one-second guard that SettingsTest.tap clears, so it
        // suits one tap per row.
        Flow.idle(50);
        return shadowOf(main).getNextStartedActivity();
    }

    /** J1: a new user sees the privacy panel, its link opens the PDF and reject goes home; read terms go on after a second. */
    @Test
    public void welcomeGatesOnTheTerms() throws Exception {
        Flow.standIns();
        Flow.grantAll();
        Activity welcome = Flow.launch();
        // A visible ll_privacy panel means the welcome screen is holding at the terms.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.ll_privacy).getVisibility());
        Flow.click(welcome, R.id.tv_privacy);
        Intent pdf = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LocalPdfReaderActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(welcome.getString(R.string.privacy_file_name), pdf.getStringExtra("fileName"));
        Flow.click(welcome, R.id.tv_reject);
        // Reject sends the user to the launcher home with ACTION_MAIN and CATEGORY_HOME, and the
        // welcome screen is not finished.
        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Two seconds later nothing else has started, the screen is still open and the flag is
        // still false, so reject records nothing.
        Flow.idle(2000);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());
        assertFalse(termsRead());

        setTermsRead(true);
        welcome = Flow.launch();
        assertEquals(View.GONE, welcome.findViewById(R.id.ll_privacy).getVisibility());
        // With the terms read, the hand-off takes about a second: nothing has started at 900 ms,
        // and by 1100 ms MainActivity has started and welcome is finishing.
        Flow.idle(900);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        Flow.idle(200);
        assertTrue(welcome.isFinishing());
        assertEquals(MainActivity.class, Flow.next(welcome).getClass());
        // Leaving with back within that second opens nothing afterwards.
        ActivityController<WelcomeActvivty> left = Robolectric.buildActivity(WelcomeActvivty.class).setup();
        left.get().onBackPressed();
        // The screen is destroyed before the second passes. Idling 1100 ms afterwards shows that
        // no delayed start fires.
        left.pause().stop().destroy();
        Flow.idle(1100);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    /** J2: the tabs hide and show their fragments, the database is made, the back key on the home list leaves. */
    @Test
    public void mainShellSwitchesTabsAndLeavesOnBack() throws Exception {
        MainActivity main = Flow.main();
        // Fragments 0 and 1 are the home and setting tabs. Selecting a tab shows its fragment and
        // hides the other.
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        Fragment setting = main.getSupportFragmentManager().getFragments().get(1);
        assertTrue(home.isVisible());
        assertFalse(setting.isVisible());
        main.mNavigationBar.selectTab(1);
        Flow.idle(50);
        assertTrue(setting.isVisible());
        assertFalse(home.isVisible());
        main.mNavigationBar.selectTab(0);
        Flow.idle(50);
        assertTrue(home.isVisible());
        assertFalse(setting.isVisible());
        // After MainActivity has started, the df_robot.db file exists in the files folder.
        assertTrue(new File(app().getFilesDir(), "df_robot.db").exists());
        // Made again from its saved state (rotation, restored process): still one fragment a tab.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        // Counting HomeContentFragment instances catches a duplicate added on top of the restored
        // one.
        assertEquals(1, again.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeContentFragment).count());
        // Both the down and up events of the back key are dispatched; after them MainActivity is
        // finishing.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** J2: with the terms unread the main screen asks on each resume; privacy opens the PDF, cancel leaves, confirm records. */
    @Test
    public void privacyDialogAsksUntilConfirmed() throws Exception {
        Flow.standIns();
        Flow.grantAll();
        Flow.reset();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // With the terms unread (later checked false), building MainActivity already shows a
        // PrivacyDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        Flow.clickDialog(R.id.tv_privacy);
        assertEquals(LocalPdfReaderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening the PDF and returning does not create a second dialog: the same one is still
        // showing.
        controller.pause().resume();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        Flow.clickDialog(R.id.tv_reject);
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(termsRead());
        // After a reject, the next resume builds a new dialog, so the question comes back while
        // the flag stays false.
        controller.pause().resume();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        Flow.clickDialog(R.id.tv_ok);
        assertFalse(again.isShowing());
        assertTrue(termsRead());
        // Once the terms are confirmed, a resume adds no dialog: the latest is still the dismissed
        // one.
        controller.pause().resume();
        assertEquals(again, ShadowDialog.getLatestDialog());
    }

    /** J3: Settings → privacy copies the asset to the cache folder and shows one row per page. */
    @Test
    public void privacyPdfShowsItsPages() throws Exception {
        MainActivity main = Flow.main();
        Activity reader = Flow.start(tapSetting(main, R.id.tv_privacy));
        String name = main.getString(R.string.privacy_file_name);
        byte[] asset;
        try (InputStream in = main.getAssets().open(name)) {
            asset = in.readAllBytes();
        }
        // The reader copies the asset byte for byte into getCacheDir() under the same file name.
        assertTrue(Arrays.equals(asset, Files.readAllBytes(new File(reader.getCacheDir(), name).toPath())));
        Flow.idle(100);
        assertTrue(Flow.texts(reader.getWindow().getDecorView()).contains(main.getString(R.string.privacy)));
        RecyclerView pages = reader.findViewById(R.id.recyclerview);
        // Two rows mean the PDF shadow found two page objects in the asset. The second row's
        // bitmap is checked as 1224 pixels wide.
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals(2, pages.getChildCount());
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(1).findViewById(R.id.imageview)).getDrawable()).getBitmap();
        assertEquals(1224, page.getWidth());
    }

    /** J4: with permissions the BLE, Wi-Fi and storage checks start their managers and go on; without, they ask. */
    @Test
    public void permissionChecksStartManagersOrAsk() throws Exception {
        MainActivity main = Flow.main();
        main.findViewById(R.id.tv_right).performClick();
        Activity bind = Flow.next(main);
        assertEquals(DevicesBindActivity.class, bind.getClass());
        Flow.click(bind, R.id.ll_s8);
        Flow.next(bind); // DevicesBindBleActivity scans through the started DFBleManager
        Flow.click(bind, R.id.ll_s5);
        assertEquals(DevicesBindWifiActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // With permissions granted, the Wi-Fi row turns on SocketManager's Wi-Fi and opens the
        // Wi-Fi bind screen.
        assertTrue(SocketManager.getInstance().isWifiEnabled());
        Activity video = Flow.start(tapSetting(main, R.id.tv_video));
        Flow.click(video, R.id.ll_clear_videos);
        assertTrue(AppCacheUtil.getInstance().isStoragePermissionEnable());
        // After the idle clears the one-second guard, the clear row opens VideoClearActivity.
        Flow.idle(1100);
        Flow.click(video, R.id.ll_clear_videos);
        assertEquals(VideoClearActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());

        // 4096 is PackageManager.GET_PERMISSIONS, so requestedPermissions lists every permission
        // the manifest asks for, and all of them are denied.
        shadowOf(app()).denyPermissions(app().getPackageManager().getPackageInfo(app().getPackageName(), 4096).requestedPermissions);
        Flow.reset();
        // After the reset, screens are started directly by intent rather than through the tabs.
        bind = Flow.start(new Intent(app(), DevicesBindActivity.class));
        Flow.click(bind, R.id.ll_s8);
        ShadowActivity.PermissionsRequest asked = shadowOf(bind).getLastRequestedPermission();
        // Only membership is checked, so other permissions in the same request do not matter.
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(android.Manifest.permission.BLUETOOTH_SCAN));
        Flow.click(bind, R.id.ll_s5);
        asked = shadowOf(bind).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(android.Manifest.permission.NEARBY_WIFI_DEVICES));
        assertFalse(SocketManager.getInstance().isWifiEnabled());
        video = Flow.start(new Intent(app(), VideoSettingMenuActivity.class));
        Flow.click(video, R.id.ll_clear_videos);
        // Only the first requested permission is compared, so further entries after
        // READ_MEDIA_VIDEO do not fail the check.
        assertEquals(Arrays.asList(android.Manifest.permission.READ_MEDIA_VIDEO), Arrays.asList(shadowOf(video).getLastRequestedPermission().requestedPermissions).subList(0, 1));
        assertFalse(AppCacheUtil.getInstance().isStoragePermissionEnable());
    }

    /** J4 rule: a refused storage request is not asked again at once; a granted one starts the video setup. */
    @Test
    public void storageAnswerIsNotAskedAgain() throws Exception {
        Flow.main();
        shadowOf(app()).denyPermissions(android.Manifest.permission.READ_MEDIA_VIDEO);
        Activity video = Flow.start(new Intent(app(), VideoSettingMenuActivity.class));
        Flow.click(video, R.id.ll_clear_videos);
        ShadowActivity.PermissionsRequest asked = shadowOf(video).getLastRequestedPermission();
        // The refusal is delivered by hand, with PERMISSION_DENIED for every requested permission.
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        video.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        Flow.idle(50);
        // The same request object means no new request followed the refusal.
        assertTrue(asked == shadowOf(video).getLastRequestedPermission());
        assertFalse(AppCacheUtil.getInstance().isStoragePermissionEnable());
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_MEDIA_VIDEO);
        // new int[n] is all zeros, which is PERMISSION_GRANTED for every entry, and after it the
        // storage flag reads true.
        video.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertTrue(AppCacheUtil.getInstance().isStoragePermissionEnable());
    }
}
