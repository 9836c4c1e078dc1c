/*
 * Foreground service that plays a looping raw audio clip from creation until it is destroyed. On
 * each start it posts a high-importance notification so the system keeps it in the foreground. It
 * cannot be bound, and START_STICKY asks the system to restart it if it is killed.
 */
package com.ixrorio.doublefishrobot.base;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.ixrorio.doublefishrobot.R;

public class DFService extends Service {

    private MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind; the service is used only through start requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        playMp3();
    }

    @SuppressLint("ForegroundServiceType")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated starts reuse the same channel id and notification id, so they refresh one
        // notification instead of adding new ones.
        NotificationChannel channel = new NotificationChannel(
                "my_service",
                "My Background Service",
                NotificationManager.IMPORTANCE_HIGH
        );
        getSystemService(NotificationManager.class)
                .createNotificationChannel(channel);

        Notification notification = new NotificationCompat.Builder(this, "my_service")
                .setContentTitle(getString(R.string.super_5_robot_2))
                .setContentText(getString(R.string.sending_code_tips))
                .setSmallIcon(R.mipmap.icon)
                .build();
        startForeground(9876, notification);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        pauseMp3();
        super.onDestroy();
    }


    private void playMp3() {
        // The player is created once and reused; the isPlaying check keeps repeated calls from
        // restarting playback.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.a3);
            mediaPlayer.setLooping(true);
        }
        if (mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.start();
    }

    private void pauseMp3() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Stops playback, then releases and clears the player so a later playMp3 builds a new
            // one.
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
