/*
 * Inflates the timeline layout and shares the selection (startMs, endMs, durationMs) between the
 * two bar listeners, the playback checker and trim. setVideoURI fills srcPath and usually the
 * duration, and setDestinationPath must also be called before Save, or trim reports an error. Save
 * hands fixed copies of the selection to cut on a worker thread, which crops the file with
 * mp4parser. Results and errors are posted back to the main thread through handler. destroy stops
 * the checker and the preview.
 */
package com.ixrorio.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultFragmenterImpl;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.ixrorio.videotrimmer.interfaces.OnTrimVideoListener;
import com.ixrorio.videotrimmer.interfaces.OnVideoListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Previews a video and lets the user pick a start and an end (the whole clip at first) with two
 * bars. Save cuts that range into a new mp4 in the destination folder on a background thread; the
 * cut starts at the sync sample (key frame) at or before the chosen start.
 */
public class VideoTrimmer extends FrameLayout {

    /**
     * Smallest allowed gap in ms between start and end. BarListener caps it at durationMs, so a
     * 600 ms clip gets a 600 ms gap.
     */
    private static final int MIN_TIME_FRAME = 1000;

    private VideoView videoView;
    private SeekBar startBar;
    private SeekBar endBar;
    private TextView textSize;
    private TextView textTime;
    private TextView textTimeSelection;
    private View infoLayout;

    private String srcPath;
    private String destinationPath;
    /**
     * Stays 0 until a duration is known. The prepared listener sets it only while it is still 0,
     * and trim treats 0 as "cut to the end of the file".
     */
    private int durationMs;
    /**
     * Selection bounds in ms. After any user drag, endMs - startMs is at least the gap and both
     * stay within 0..durationMs.
     */
    private int startMs;
    private int endMs;
    private OnTrimVideoListener onTrimVideoListener;
    private OnVideoListener onVideoListener;
    /**
     * Bound to the main looper, so the checker loop and the result callbacks from the worker
     * thread run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // While playing, stops at the end of the selection and goes back to its start.
    private final Runnable progressChecker = new Runnable() {
        @Override
        public void run() {
            // Once playback is paused by a tap, a bar drag or completion, the loop ends without
            // rescheduling, and togglePlay posts it again.
            if (!videoView.isPlaying()) {
                return;
            }
            if (videoView.getCurrentPosition() >= endMs) {
                videoView.pause();
                videoView.seekTo(startMs);
            } else {
                // Polls every 100 ms, so playback can run up to about 100 ms past endMs before it
                // pauses.
                handler.postDelayed(this, 100);
            }
        }
    };

    public VideoTrimmer(Context context) {
        this(context, null);
    }

    public VideoTrimmer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTrimmer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById calls below resolve at once.
        LayoutInflater.from(context).inflate(R.layout.view_time_line, this, true);
        videoView = findViewById(R.id.timeVideoView);
        startBar = findViewById(R.id.timeLineBar);
        endBar = findViewById(R.id.handlerTop);
        textSize = findViewById(R.id.textSize);
        textTime = findViewById(R.id.textTime);
        textTimeSelection = findViewById(R.id.textTimeSelection);
        infoLayout = findViewById(R.id.layout);

        findViewById(R.id.btCancel).setOnClickListener(v -> {
            if (onTrimVideoListener != null) {
                onTrimVideoListener.cancelAction();
            }
        });
        findViewById(R.id.btSave).setOnClickListener(v -> trim());
        findViewById(R.id.layout_surface_view).setOnClickListener(v -> togglePlay());

        videoView.setOnPreparedListener(mp -> {
            // Only reached with 0 when the mp4 header could not be read in setVideoURI. Otherwise
            // a selection the user already made is kept.
            if (durationMs == 0) {
                setDuration(mp.getDuration());
            }
            videoView.seekTo(startMs);
            if (onVideoListener != null) {
                onVideoListener.onVideoPrepared();
            }
        });
        // Rewinds to the selection start. progressChecker stops on its next run because the view
        // is no longer playing.
        videoView.setOnCompletionListener(mp -> videoView.seekTo(startMs));

        startBar.setOnSeekBarChangeListener(new BarListener(true));
        endBar.setOnSeekBarChangeListener(new BarListener(false));
    }

    public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
        this.onTrimVideoListener = onTrimVideoListener;
    }

    public void setOnVideoListener(OnVideoListener onVideoListener) {
        this.onVideoListener = onVideoListener;
    }

    /**
     * The uri may be a plain path or a file uri. The duration is read from the mp4 header when it
     * can be; otherwise it comes when the preview is prepared.
     */
    public void setVideoURI(Uri videoURI) {
        // The path part of the uri is used directly as a file path for the size, the header and
        // the preview.
        srcPath = videoURI.getPath();
        File file = new File(srcPath);
        long bytes = file.length();
        // From 1 MiB up the size shows with one decimal in MB, and below it as whole KB. For
        // example 1572864 bytes gives 1.5 MB and 500000 bytes gives 488 KB.
        textSize.setText(bytes >= 1024 * 1024
                ? String.format(Locale.US, "%.1f %s", bytes / 1048576f, getContext().getString(R.string.megabyte))
                : String.format(Locale.US, "%d %s", bytes / 1024, getContext().getString(R.string.kilobyte)));
        // Any failure here, such as a file that is not mp4, is only logged, and the duration then
        // comes from the prepared listener.
        try (IsoFile isoFile = new IsoFile(srcPath)) {
            MovieHeaderBox header = isoFile.getMovieBox().getMovieHeaderBox();
            // Header duration is in timescale units, so 90000 units at a timescale of 600 give
            // 90000 * 1000 / 600 = 150000 ms. Multiplying first keeps millisecond precision in
            // long arithmetic.
            setDuration((int) (header.getDuration() * 1000 / header.getTimescale()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.setVideoURI(Uri.fromFile(file));
        videoView.requestFocus();
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    public void setVideoInformationVisibility(boolean visible) {
        infoLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Removes a pending checker so it cannot run against a stopped view.
     */
    public void destroy() {
        handler.removeCallbacks(progressChecker);
        videoView.stopPlayback();
    }

    /**
     * Resets the selection to the whole clip and both bars' ranges. Any earlier selection is lost.
     */
    private void setDuration(int duration) {
        durationMs = duration;
        startMs = 0;
        endMs = duration;
        startBar.setMax(duration);
        endBar.setMax(duration);
        startBar.setProgress(0);
        endBar.setProgress(duration);
        textTime.setText(seconds(duration));
        updateSelection();
    }

    private void updateSelection() {
        textTimeSelection.setText(seconds(startMs) + " - " + seconds(endMs));
    }

    /**
     * For example, 1500 ms formats as 1.5 followed by the short seconds label.
     */
    private String seconds(int ms) {
        return String.format(Locale.US, "%.1f %s", ms / 1000f, getContext().getString(R.string.short_seconds));
    }

    private void togglePlay() {
        if (videoView.isPlaying()) {
            videoView.pause();
            handler.removeCallbacks(progressChecker);
            return;
        }
        int position = videoView.getCurrentPosition();
        // Starting outside the selection jumps back to startMs, so playback always begins inside
        // the chosen range.
        if (position < startMs || position >= endMs) {
            videoView.seekTo(startMs);
        }
        videoView.start();
        // post runs the first check straight away, and the checker then keeps rescheduling itself.
        handler.post(progressChecker);
    }

    // Keeps start before end by at least MIN_TIME_FRAME (or the whole clip if it is shorter).
    private class BarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * true moves startMs and false moves endMs.
         */
        private final boolean isStart;

        BarListener(boolean isStart) {
            this.isStart = isStart;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Ignores programmatic changes, including setDuration's calls and the clamping
            // setProgress below, so clamping does not feed back into this method.
            if (!fromUser) {
                return;
            }
            // With endMs at 5000 and a gap of 1000, dragging start to 4500 gives startMs =
            // min(4500, 4000) = 4000, and the bar snaps back to 4000.
            int gap = Math.min(MIN_TIME_FRAME, durationMs);
            if (isStart) {
                startMs = Math.min(progress, endMs - gap);
                seekBar.setProgress(startMs);
                videoView.seekTo(startMs);
            } else {
                // With startMs at 2000, dragging end to 2500 gives max(2500, 3000) = 3000.
                endMs = Math.max(progress, startMs + gap);
                seekBar.setProgress(endMs);
                videoView.seekTo(endMs);
            }
            updateSelection();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pausing on touch lets the preview follow the seeks in onProgressChanged, and the
            // checker loop ends on its next run.
            videoView.pause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private void trim() {
        // Without a listener, Save does nothing and reports nothing.
        if (onTrimVideoListener == null) {
            return;
        }
        if (srcPath == null || destinationPath == null) {
            onTrimVideoListener.onError("No video to trim");
            return;
        }
        onTrimVideoListener.onTrimStarted();
        videoView.pause();
        // Final copies fix the range for the worker thread, so bar moves during the cut do not
        // affect it.
        final String src = srcPath;
        final long from = startMs;
        // When the duration is unknown, Long.MAX_VALUE makes the end larger than any sample time,
        // so cut keeps every sample up to the end.
        final long to = durationMs == 0 ? Long.MAX_VALUE : endMs;
        // The result of mkdirs is ignored. If the folder is still missing, opening the output
        // stream fails and the error path reports it.
        new File(destinationPath).mkdirs();
        final File dst = new File(destinationPath, "trim_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");
        // Parsing and writing the mp4 happen off the main thread, and each outcome is posted back
        // through handler.
        new Thread(() -> {
            try {
                cut(src, dst, from / 1000.0, to / 1000.0);
                handler.post(() -> onTrimVideoListener.getResult(Uri.fromFile(dst)));
            } catch (Exception e) {
                // Removes any partly written output. An exception without a message is reported by
                // its toString.
                dst.delete();
                final String message = e.getMessage() != null ? e.getMessage() : e.toString();
                handler.post(() -> onTrimVideoListener.onError(message));
            }
        }, "VideoTrimmer").start();
    }

    /**
     * Crops every track to [start, end) seconds. The start moves back to the last sync sample at
     * or before it, so the new file begins with a key frame.
     */
    static void cut(String src, File dst, double start, double end) throws IOException {
        // The first track that has sync samples decides the new start for all tracks, and break
        // stops after it. Sample numbers are 1-based, hence sample - 1. With sync samples at 0,
        // 2.0 and 4.0 s and a start of 3.1, the start becomes 2.0. If no sync sample lies at or
        // before the start, it becomes 0.
        Movie movie = MovieCreator.build(src);
        List<Track> tracks = new ArrayList<>(movie.getTracks());
        for (Track track : tracks) {
            long[] syncSamples = track.getSyncSamples();
            if (syncSamples != null && syncSamples.length > 0) {
                double[] times = sampleTimes(track);
                double syncStart = 0;
                for (long sample : syncSamples) {
                    if (times[(int) sample - 1] <= start) {
                        syncStart = times[(int) sample - 1];
                    }
                }
                start = syncStart;
                break;
            }
        }
        // For each track, from is the last sample starting at or before start, and to is the first
        // sample starting at or after end (exclusive). With 0.5 s samples, start 2.0 and end 3.2,
        // from = 4 and to = 7, keeping samples 4 to 6. Tracks left with no samples are dropped.
        List<Track> cropped = new ArrayList<>();
        for (Track track : tracks) {
            double[] times = sampleTimes(track);
            int from = 0;
            int to = times.length;
            for (int i = 0; i < times.length; i++) {
                if (times[i] <= start) {
                    from = i;
                }
                if (times[i] >= end && to == times.length) {
                    to = i;
                }
            }
            if (to > from) {
                cropped.add(new CroppedTrack(track, from, to));
            }
        }
        // The finally block closes the source tracks whether or not building and writing succeed.
        try {
            if (cropped.isEmpty()) {
                throw new IOException("Nothing to cut in " + src);
            }
            // Replaces the movie's tracks with the cropped ones, so the builder writes only the
            // chosen range.
            movie.setTracks(cropped);
            DefaultMp4Builder builder = new DefaultMp4Builder();
            // One chunk from the first sample on: the builder's default finds no chunk start in a cut this short.
            builder.setFragmenter(new DefaultFragmenterImpl(end - start));
            Container container = builder.build(movie);
            try (FileOutputStream out = new FileOutputStream(dst)) {
                container.writeContainer(out.getChannel());
            }
        } finally {
            for (Track track : tracks) {
                track.close();
            }
        }
    }

    // Start time in seconds of every sample of the track.
    private static double[] sampleTimes(Track track) {
        // Each time is the sum of the earlier sample durations divided by the track timescale. For
        // example, durations of 512 at a timescale of 12800 give 0, 0.04, 0.08 and so on.
        long[] durations = track.getSampleDurations();
        double[] times = new double[durations.length];
        long timescale = track.getTrackMetaData().getTimescale();
        // Summing in a long and dividing per sample keeps rounding error from building up over
        // long tracks.
        long elapsed = 0;
        for (int i = 0; i < durations.length; i++) {
            times[i] = (double) elapsed / timescale;
            elapsed += durations[i];
        }
        return times;
    }
}
