package com.brivovik.rrimobile.helper;

import android.media.AudioTrack;

/**
 * Stream-player callbacks, reported by AudioPlayer and relayed by GlobalBroadcastReceiver from
 * the streaming service.
 */
public interface OnAACPlayerStateChanged {
    void onPlayerStarted();

    void onPlayerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs);

    void onPlayerStopped(int perf);

    void onPlayerException(Throwable t);

    void onPlayerMetadata(String key, String value);

    void onPlayerAudioTrackCreated(AudioTrack audioTrack);
}
