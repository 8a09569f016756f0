package com.brivovik.rrimobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.AudioPlayer;

/**
 * Started at launch and kept running (stopWithTask="false") only to learn when the user swipes
 * the app away, so that no stream keeps playing with no screen left to stop it.
 */
public class ClearService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        MainApplication mainApplication = (MainApplication) getApplicationContext();

        if (mainApplication.globalAudioPlayer != null) {
            mainApplication.globalAudioPlayer.stopPlaying();
            mainApplication.globalAudioPlayer.setState(AudioPlayer.STATE.MEDIA_STOPPED);
            mainApplication.globalAudioPlayer = null;
        }
        mainApplication.globalVariable.put("streaming_is_playing", false);
        mainApplication.globalVariable.put("streaming_source", "");
        mainApplication.globalVariable.put("streaming_url_prev", "");

        stopSelf();
    }
}
