package com.brivovik.rrimobile.helper;

/**
 * MediaPlayer-side states, relayed by GlobalBroadcastReceiver from the streaming service.
 */
public interface OnPlayerStateChange {
    void onMPStart();

    void onMPPause();

    void onMPReady();

    void onMPRestart();

    void onMPComplete();
}
