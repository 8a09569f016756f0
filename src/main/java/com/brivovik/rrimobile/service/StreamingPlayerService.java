package com.brivovik.rrimobile.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Plays one live stream at a time. The screens start this service, wait until it is listed as
 * running, then broadcast "rriplaygo_rriplay" with the extras section, type and link. Player
 * events go back as "rriplaygo_streaming_service" with the extras section and callback, which
 * GlobalBroadcastReceiver hands to the screen in front.
 */
public class StreamingPlayerService extends Service {

    private MediaPlayer mediaPlayer;
    private String section = "";

    private BroadcastReceiver playReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            section = intent.getStringExtra("section");
            play(intent.getStringExtra("link"));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(playReceiver, new IntentFilter("rriplaygo_rriplay"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started without extras; what to play arrives by broadcast.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void play(String link) {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                sendCallback("onPlayerStarted");
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                sendCallback("onPlayerException");
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                sendCallback("onMPComplete");
            }
        });
        try {
            mediaPlayer.setDataSource(link);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            sendCallback("onPlayerException");
        }
    }

    private void sendCallback(String callback) {
        Intent intent = new Intent("rriplaygo_streaming_service");
        intent.putExtra("section", section);
        intent.putExtra("callback", callback);
        sendBroadcast(intent);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // reset() stops playback in any state, an error state too, where stop() is not allowed.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(playReceiver);
        releasePlayer();
        super.onDestroy();
    }
}
