// Stand-in for ExoPlayer 2 (2.8/2.9-era API), which no registry here serves: only what the app calls.
// It decodes and draws nothing: it keeps the player's state and tells its listeners of each change.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int windowIndex;
    private long positionMs;
    private boolean released;

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(final MediaSource source) {
        mediaSource = source;
        windowIndex = 0;
        positionMs = 0;
        setPlaybackState(STATE_BUFFERING);
        // Nothing loads: the source is ready on the looper's next turn, once the caller has added
        // its listeners (as a real load would end).
        handler.post(() -> {
            if (mediaSource == source) setPlaybackState(STATE_READY);
        });
    }

    /** The source last prepared (stand-in only: lets a test see what would play). */
    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public long getContentPosition() {
        return positionMs;
    }

    public void release() {
        released = true;
        playbackState = STATE_IDLE;
        listeners.clear();
    }

    private void setPlaybackState(int state) {
        if (released || playbackState == state) return;
        playbackState = state;
        notifyState();
    }

    private void notifyState() {
        if (released) return;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
