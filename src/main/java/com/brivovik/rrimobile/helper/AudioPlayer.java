/*
 * Plays one URL through a MediaPlayer that is rebuilt on each startPlaying call. The player is
 * released only through stopMediaPlayer, so a null mediaPlayer means nothing is held. Preparation
 * success, an error and completion each reach the listener from MediaPlayer callbacks. Only
 * stopPlaying and these callbacks report a stop, while a restart releases the old player silently.
 */
package com.brivovik.rrimobile.helper;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * In-process player for one URL (the app's own path, beside the streaming service): it prepares
 * MediaPlayer asynchronously and reports start, stop and errors to the listener.
 */
public class AudioPlayer {
    public enum TYPE { STREAMING }

    public enum STATE { MEDIA_RUNNING, MEDIA_STOPPED }

    private String url;
    private STATE state = STATE.MEDIA_STOPPED;
    private OnAACPlayerStateChanged listener;
    private MediaPlayer mediaPlayer;

    public AudioPlayer(Context context, String url, TYPE type, OnAACPlayerStateChanged listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * Calling this during playback starts over. The old player is released without any
     * onPlayerStopped call.
     */
    public void startPlaying() {
        stopMediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                listener.onPlayerStarted();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener as well.
                stopMediaPlayer();
                listener.onPlayerException(new Throwable("MediaPlayer error " + what + "/" + extra));
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopMediaPlayer();
                listener.onPlayerStopped(0);
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            // Success arrives later in onPrepared. Exceptions from setDataSource or prepareAsync
            // are reported through onPlayerException instead.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            stopMediaPlayer();
            listener.onPlayerException(e);
        }
    }

    public void stopPlaying() {
        // Reports a stop only when a player was held, so repeated calls report at most once.
        if (mediaPlayer != null) {
            stopMediaPlayer();
            listener.onPlayerStopped(0);
        }
    }

    public void setState(STATE state) {
        this.state = state;
    }

    private void stopMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
