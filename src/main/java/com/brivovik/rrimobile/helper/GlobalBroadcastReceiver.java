/*
 * Passes streaming-player events from broadcasts to listener callbacks. Only intents whose action
 * equals "rriplaygo_streaming_service", ignoring case, are handled. Their "callback" extra chooses
 * the listener method. Names starting with onMP go to OnPlayerStateChange, and names starting with
 * onPlayer go to OnAACPlayerStateChanged.
 */
package com.brivovik.rrimobile.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GlobalBroadcastReceiver extends BroadcastReceiver {
    OnAACPlayerStateChanged onAACPlayerStateChanged;
    OnPlayerStateChange onPlayerStateChange;
    private String section;
    private String callback;

    /**
     * The two listeners are stored as given. Each must be non-null for the callback names routed
     * to it.
     */
    public GlobalBroadcastReceiver(
            OnAACPlayerStateChanged onAACPlayerStateChanged,
            OnPlayerStateChange onPlayerStateChange
    ) {
        this.onAACPlayerStateChanged = onAACPlayerStateChanged;
        this.onPlayerStateChange = onPlayerStateChange;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equalsIgnoreCase("rriplaygo_streaming_service")) {
            section = intent.getStringExtra("section");
            callback = intent.getStringExtra("callback");

            // Callback names match exactly and with case. A name not listed does nothing.
            switch (callback) {
                case "onMPStart":
                    onPlayerStateChange.onMPStart();

                    break;

                case "onMPPause":
                    onPlayerStateChange.onMPPause();

                    break;

                case "onMPReady":
                    onPlayerStateChange.onMPReady();

                    break;

                case "onMPRestart":
                    onPlayerStateChange.onMPRestart();

                    break;

                case "onMPComplete":
                    onPlayerStateChange.onMPComplete();

                    break;

                case "onPlayerStarted":
                    onAACPlayerStateChanged.onPlayerStarted();

                    break;

                case "onPlayerMetadata":
                    // Metadata events are accepted but produce no callback.
                    break;

                case "onPlayerException":
                    // The intent carries no error detail that is read here, so the listener gets a
                    // new Throwable with a fixed message.
                    onAACPlayerStateChanged.onPlayerException(new Throwable("Streaming AAC Exception"));

                    break;
            }
        }
    }
}
