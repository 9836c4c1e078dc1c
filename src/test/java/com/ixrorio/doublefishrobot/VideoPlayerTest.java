package com.ixrorio.doublefishrobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.ui.video.bean.VideoInfoBean;
import com.ixrorio.doublefishrobot.ui.video.utils.VideoManager;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;
import com.ixrorio.doublefishrobot.widget.ActionListDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /** Home: bind the S8 robot as the bind page does, connect, training, the row'th mode → its loop screen. */
    static Activity loop(MainActivity main, int row) throws Exception {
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
        return Flow.next(trainList);
    }

    /** The loop screen's video button → the player. */
    static Activity player(Activity loop) throws Exception {
        Flow.click(loop, R.id.tv_video);
        return Flow.next(loop);
    }

    static VideoInfoBean bean(String code, boolean hd) {
        return VideoManager.getInstance().getVideoInfoBean(code, hd);
    }

    /** Taps the given row of the dialog list open last. */
    static void choose(int row) {
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        choices.getChildAt(row).performClick();
        Flow.idle(50);
    }

    /** Whether the player asks which video to download. */
    static boolean asked() {
        return ShadowDialog.getLatestDialog() instanceof ActionListDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    static void waitDownloaded(VideoInfoBean bean) throws Exception {
        Flow.waitFor(() -> bean.getIsExistVideo() == 99, 20000);
    }

    /** isExistVideo of the table's rows for the code and definition. */
    static List<Integer> stored(String code, boolean hd) {
        List<Integer> exist = new ArrayList<>();
        DataBaseApi.queryVideoList((ok, list) -> list.stream().filter(b -> b.getCode().equals(code) && b.isHD() == hd)
                .forEach(b -> exist.add(b.getIsExistVideo())));
        return exist;
    }

    static String playing(Activity player) {
        VideoView view = player.findViewById(R.id.view_video_content).findViewById(R.id.video_view);
        return shadowOf(view).getVideoPath();
    }

    /** The player of the row'th mode (from the start) once the user chose SD when asked and the download finished. */
    static Activity downloaded(int row) throws Exception {
        Activity player = player(loop(Flow.main(), row));
        choose(0);
        Flow.waitFor(() -> !VideoManager.getInstance().getVideoInfoBeanListExistVideo().isEmpty(), 20000);
        return player;
    }

    /** J27: the mode's description shows; on mobile data the user picks SD, which lands in video/ and its row says 99. */
    @Test
    public void downloadsModeVideo() throws Exception {
        Activity player = downloaded(1);
        String shown = Flow.texts(player.getWindow().getDecorView());
        assertTrue(shown, shown.contains("The robot serves to one forehand point"));
        File file = new File(bean("01R02", false).getLocalPath());
        assertTrue(file.getPath(), file.getPath().endsWith("ixrorio_video/video/01R02.mp4"));
        assertEquals(new File("stubs/standin/www/video/sd_1.mp4").length(), file.length());
        assertEquals(Arrays.asList(99), stored("01R02", false));
        assertEquals(file.getPath(), playing(player));
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** On Wi-Fi SD downloads without asking; on disk it plays at once and a slide off the seek bar's thumb keeps its place; HD on mobile data asks, then lands in hdvideo/. */
    @Test
    public void wifiAtOnceOnDiskAtOnceHdAsksOnMobile() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        Activity loop = loop(Flow.main(), 1);
        player(loop).finish();
        assertFalse(asked());
        VideoInfoBean sd = bean("01R02", false);
        waitDownloaded(sd);
        Flow.idle(1000);
        Activity player = player(loop);
        assertFalse(asked());
        assertEquals(sd.getLocalPath(), playing(player));
        // A slide along the seek bar that starts off its thumb does not seek.
        VideoView video = player.findViewById(R.id.view_video_content).findViewById(R.id.video_view);
        video.seekTo(1500);
        View bar = player.findViewById(R.id.seekbar);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bar.onTouchEvent(MotionEvent.obtain(0, 0, action, 500 + action, 5, 0));
        }
        assertEquals(1500, video.getCurrentPosition());

        network(ConnectivityManager.TYPE_MOBILE);
        Flow.click(player, R.id.tv_clarity);
        choose(1);
        String msg = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
        assertTrue(msg, msg.contains(new File("stubs/standin/www/video/hd_1.mp4").length() / 1024 + "KB"));
        Flow.clickDialog(R.id.submit);
        VideoInfoBean hd = bean("01R02", true);
        waitDownloaded(hd);
        assertTrue(hd.getLocalPath(), hd.getLocalPath().endsWith("ixrorio_video/hdvideo/01R02.mp4"));
        assertEquals(new File("stubs/standin/www/video/hd_1.mp4").length(), new File(hd.getLocalPath()).length());
        Flow.idle(50);
        assertEquals(hd.getLocalPath(), playing(player));
        assertEquals(player.getString(R.string.high_definition), ((TextView) player.findViewById(R.id.tv_clarity)).getText().toString());
    }
}
