/*
 * Drives the video settings reached from the second bottom tab, in one journey. The download type
 * is switched to its second choice, stored as 1, and the test then checks that a mode video
 * downloads on the default network without the ask dialog. Afterwards the clear-videos screen
 * lists that SD file with its size in KB, deletes it after confirmation, and leaves its table row
 * at isExistVideo 0.
 */
package com.ixrorio.doublefishrobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ixrorio.doublefishrobot.ui.video.bean.VideoInfoBean;
import com.ixrorio.doublefishrobot.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoSettingsTest {

    /**
     * Selecting tab 1 puts the tab with tv_video on screen; its click opens the settings menu,
     * which is returned.
     */
    private static Activity videoSettings(MainActivity main) throws Exception {
        main.<BottomNavigationBar>findViewById(R.id.navigation_bar).selectTab(1);
        Flow.idle(50);
        Flow.click(main, R.id.tv_video);
        return Flow.next(main);
    }

    /** J29: "Wi-Fi and mobile" stored as 1 lets the player download on mobile data without asking; clear then removes it. */
    @Test
    public void downloadSettingThenClearVideo() throws Exception {
        MainActivity main = Flow.main();
        Activity menu = videoSettings(main);
        Flow.click(menu, R.id.ll_video_setting);
        Activity download = Flow.next(menu);
        // Before any choice the first option is ticked.
        assertEquals(View.VISIBLE, download.findViewById(R.id.iv_tick1).getVisibility());
        Flow.click(download, R.id.ll_type_2);
        assertEquals(1, SharedPreferencesUtils.getInstant().getVideoDownloadType());
        assertEquals(View.VISIBLE, download.findViewById(R.id.iv_tick2).getVisibility());
        Flow.click(menu, R.id.tv_back);
        assertTrue(menu.isFinishing());

        // Back on tab 0, where VideoPlayerTest.loop finds the bound robot list.
        main.<BottomNavigationBar>findViewById(R.id.navigation_bar).selectTab(0);
        Flow.idle(50);
        Activity player = VideoPlayerTest.player(VideoPlayerTest.loop(main, 1));
        assertFalse(VideoPlayerTest.asked());
        VideoInfoBean sd = VideoPlayerTest.bean("01R02", false);
        VideoPlayerTest.waitDownloaded(sd);
        File file = new File(sd.getLocalPath());
        assertTrue(file.exists());

        menu = videoSettings(main);
        Flow.click(menu, R.id.ll_clear_videos);
        Activity clear = Flow.next(menu);
        String shown = Flow.texts(clear.getWindow().getDecorView());
        // The row label is the mode name followed by the definition in parentheses.
        assertTrue(shown, shown.contains("Forehand fixed point (" + clear.getString(R.string.standard_definition) + ")"));
        // The size is file.length() / 1024 in whole KB.
        assertTrue(shown, shown.contains(file.length() / 1024 + "KB"));
        RecyclerView rows = clear.findViewById(R.id.recycler);
        // The row must be selected before tv_delete; the confirm dialog's submit then removes it.
        rows.getChildAt(0).performClick();
        Flow.idle(50);
        Flow.click(clear, R.id.tv_delete);
        Flow.clickDialog(R.id.submit);
        assertFalse(file.exists());
        assertEquals(0, rows.getAdapter().getItemCount());
        // The table still holds one row for 01R02 SD, with isExistVideo now 0.
        assertEquals(Arrays.asList(0), VideoPlayerTest.stored("01R02", false));
    }
}
