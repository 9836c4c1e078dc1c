package com.ixrorio.doublefishrobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.ui.video.bean.VideoInfoBean;
import com.ixrorio.doublefishrobot.ui.video.utils.VideoManager;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /** From the start: bind the S8 robot as the bind page does, connect, training, the row'th mode, video → the player. */
    static Activity player(int row) throws Exception {
        MainActivity main = Flow.main();
        DeviceBean bean = new DeviceBean();
        bean.setName("DF-X8-00000001");
        bean.setAlias("DF-X8-00000001");
        bean.setMac("D0:F8:00:00:00:01");
        bean.setDeviceType(1);
        DataBaseApi.saveDeviceInfo(bean, null);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.BIND_DEVICES_CHANGED_NOTI, null));
        Flow.idle(100);
        RecyclerView robots = main.findViewById(R.id.recyclerView);
        ((ViewGroup) robots.getChildAt(0).findViewById(R.id.swipe_content)).getChildAt(0).performClick();
        Flow.idle(50);
        Flow.clickDialog(R.id.submit);
        Flow.waitFor(() -> main.findViewById(R.id.tv_mode_train) != null, 10000);
        Flow.click(main, R.id.tv_mode_train);
        Activity trainList = Flow.next(main);
        RecyclerView modes = trainList.findViewById(R.id.recycler_mode);
        modes.getChildAt(row).performClick();
        Flow.idle(50);
        Activity loop = Flow.next(trainList);
        Flow.click(loop, R.id.tv_video);
        return Flow.next(loop);
    }

    static VideoInfoBean sd(String code) {
        return VideoManager.getInstance().getVideoInfoBean(code, false);
    }

    /** Taps the given row of the dialog list open last. */
    static void choose(int row) {
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        choices.getChildAt(row).performClick();
        Flow.idle(50);
    }

    /** The player of the row'th mode once the user chose SD when asked (mobile data) and the download finished. */
    static Activity downloaded(int row) throws Exception {
        Activity player = player(row);
        choose(0);
        Flow.waitFor(() -> !VideoManager.getInstance().getVideoInfoBeanListExistVideo().isEmpty(), 20000);
        return player;
    }

    /** J27: the mode's description shows; the SD download lands in video/ and its row says 99. */
    @Test
    public void downloadsModeVideo() throws Exception {
        Activity player = downloaded(1);
        String shown = Flow.texts(player.getWindow().getDecorView());
        assertTrue(shown, shown.contains("The robot serves to one forehand point"));
        File file = new File(sd("01R02").getLocalPath());
        assertTrue(file.getPath(), file.getPath().endsWith("ixrorio_video/video/01R02.mp4"));
        assertEquals(new File("stubs/standin/www/video/sd_1.mp4").length(), file.length());
        VideoInfoBean[] stored = new VideoInfoBean[1];
        DataBaseApi.queryVideoList((ok, list) -> list.stream()
                .filter(b -> b.getCode().equals("01R02") && !b.isHD()).forEach(b -> stored[0] = b));
        assertEquals(99, stored[0].getIsExistVideo());
    }
}
