package com.ixrorio.doublefishrobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.coremedia.iso.IsoFile;
import com.ixrorio.doublefishrobot.ui.video.VideoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoEditTest {

    private static double seconds(String path) throws Exception {
        try (IsoFile iso = new IsoFile(path)) {
            return (double) iso.getMovieBox().getMovieHeaderBox().getDuration() / iso.getMovieBox().getMovieHeaderBox().getTimescale();
        }
    }

    /** J28: player → contrast → edit slot 0, drag the end to the middle, save: a shorter clip plays in slot 0. */
    @Test
    public void trimsModeVideoIntoEditCache() throws Exception {
        Activity player = VideoPlayerTest.downloaded(1);
        String source = VideoPlayerTest.bean("01R02", false).getLocalPath();
        Flow.click(player, R.id.tv_right);
        Activity contrast = Flow.next(player);
        VideoView slot0 = contrast.findViewById(R.id.view_video_content0).findViewById(R.id.video_view);
        assertEquals(source, shadowOf(slot0).getVideoPath());

        contrast.findViewById(R.id.toolview0).findViewById(R.id.tv_edit).performClick();
        Intent editIntent = shadowOf(contrast).peekNextStartedActivity();
        Activity edit = Flow.next(contrast);
        SeekBar end = edit.findViewById(R.id.handlerTop);
        long t = SystemClock.uptimeMillis();
        float x = end.getPaddingLeft() + (end.getWidth() - end.getPaddingLeft() - end.getPaddingRight()) / 2f;
        end.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, end.getHeight() / 2f, 0));
        end.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, end.getHeight() / 2f, 0));
        Flow.click(edit, R.id.btSave);
        Flow.waitFor(edit::isFinishing, 20000);

        Intent result = shadowOf(edit).getResultIntent();
        String trimmed = result.getData().getPath();
        assertTrue(trimmed, trimmed.contains("/ixrorio_video/editcache/"));
        assertTrue(seconds(trimmed) + " vs " + seconds(source), seconds(trimmed) < seconds(source) - 0.5);
        shadowOf(contrast).receiveResult(editIntent, Activity.RESULT_OK, result);
        Flow.idle(50);
        assertEquals(result.getData().toString(), shadowOf(slot0).getVideoPath());
    }
}
