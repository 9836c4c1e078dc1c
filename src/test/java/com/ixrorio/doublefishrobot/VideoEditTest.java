/*
 * Runs two Robolectric journeys from a finished mode-video download into the contrast screen:
 * trimming the slot-0 video through the edit screen, and filling slot 1 from the gallery. Both
 * start from VideoPlayerTest.downloaded, so each has a downloaded SD file on disk. The trim test
 * checks the written MP4 with mp4parser and then feeds the edit screen's result back to the
 * contrast screen by hand. The gallery test installs Gallery as the provider for the "media"
 * authority, so the picked MediaStore Uri resolves to a known file path.
 */
package com.ixrorio.doublefishrobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.ixrorio.doublefishrobot.ui.video.VideoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoEditTest {

    /** J28: player → contrast → edit slot 0, drag the start to the end (the smallest range, the last 1 s), save: the cut plays in slot 0. */
    @Test
    public void trimsModeVideoIntoEditCache() throws Exception {
        // Row 1 is the mode whose SD file is 01R02, which the next line reads back as the expected
        // slot-0 source.
        Activity player = VideoPlayerTest.downloaded(1);
        String source = VideoPlayerTest.bean("01R02", false).getLocalPath();
        Flow.click(player, R.id.tv_right);
        Activity contrast = Flow.next(player);
        VideoView slot0 = contrast.findViewById(R.id.view_video_content0).findViewById(R.id.video_view);
        assertEquals(source, shadowOf(slot0).getVideoPath());

        contrast.findViewById(R.id.toolview0).findViewById(R.id.tv_edit).performClick();
        Intent editIntent = shadowOf(contrast).peekNextStartedActivity();
        Activity edit = Flow.next(contrast);
        SeekBar start = edit.findViewById(R.id.timeLineBar);
        long t = SystemClock.uptimeMillis();
        // The right end of the track, inside its padding, is where the thumb sits at the maximum,
        // so the start is pushed as late as it can go.
        float x = start.getWidth() - start.getPaddingRight();
        start.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, start.getHeight() / 2f, 0));
        // Down and up at the same x and 10 ms apart make a tap at the far end with no drag in
        // between.
        start.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, start.getHeight() / 2f, 0));
        Flow.click(edit, R.id.btSave);
        Flow.waitFor(edit::isFinishing, 20000);

        Intent result = shadowOf(edit).getResultIntent();
        String trimmed = result.getData().getPath();
        assertTrue(trimmed, trimmed.contains("/ixrorio_video/editcache/"));
        Track cut = MovieCreator.build(trimmed).getTracks().get(0);
        assertEquals(15, cut.getSamples().size()); // 2.0 - 3.0 s of the 3 s, 15 fps clip
        // Track duration divided by its timescale gives seconds, so a 1 s cut gives about 1.0,
        // within 0.05.
        assertEquals(1.0, (double) cut.getDuration() / cut.getTrackMetaData().getTimescale(), 0.05);
        // Robolectric does not return setResult to the caller on its own, so the result is
        // delivered to the contrast screen under the original request.
        shadowOf(contrast).receiveResult(editIntent, Activity.RESULT_OK, result);
        Flow.idle(50);
        assertEquals(result.getData().toString(), shadowOf(slot0).getVideoPath());
    }

    /** The phone's gallery: one video, its file in the MediaStore _data column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set the file before Robolectric builds the provider; query hands
         * it back unchanged.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Every query gives the same one-row cursor, whatever Uri, projection or selection comes
         * in.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Slot 1 picks from the gallery's videos (MediaStore.Video), plays the picked file and hands it to the trimmer. */
    @Test
    public void picksGalleryVideoIntoSlot1() throws Exception {
        Activity player = VideoPlayerTest.downloaded(2);
        Gallery.path = VideoPlayerTest.bean("02R02", false).getLocalPath();
        // "media" is the MediaStore authority, so queries on MediaStore.Video Uris land in
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        Flow.click(player, R.id.tv_right);
        Activity contrast = Flow.next(player);
        contrast.findViewById(R.id.toolview1).findViewById(R.id.tv_choose).performClick();
        Intent chooser = shadowOf(contrast).getNextStartedActivity();
        // The chooser wraps the real pick request in EXTRA_INTENT, as Intent.createChooser does.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(contrast).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 7)));
        VideoView slot1 = contrast.findViewById(R.id.view_video_content1).findViewById(R.id.video_view);
        // The screen looked up the _data column, so it plays the file path rather than the content
        // Uri.
        assertEquals(Gallery.path, shadowOf(slot1).getVideoPath());

        Flow.idle(1000);
        contrast.findViewById(R.id.toolview1).findViewById(R.id.tv_edit).performClick();
        Intent editIntent = shadowOf(contrast).peekNextStartedActivity();
        // The trimmer gets the resolved path under the "video" extra.
        assertEquals(Gallery.path, editIntent.getStringExtra("video"));
    }
}
