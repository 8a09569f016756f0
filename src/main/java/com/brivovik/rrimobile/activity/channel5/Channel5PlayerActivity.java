/*
 * Plays one live audio channel through StreamingPlayerService. onCreate takes the image and stream
 * URL from the channel5 entry of the application's initStreamingModel list 0, falling back to
 * built-in defaults, stores the URL in the shared globalVariable map, and calls initStreamingCheck
 * to start, restart or keep playback. Each start shows a touch-blocking loader, begins a ten-try
 * timeout poll, restarts the service and broadcasts a play request once the service is listed as
 * running. The player callbacks arriving through the receiver registered in onResume then mark the
 * stream as playing or report an error. The keys streaming_is_playing, streaming_url,
 * streaming_url_prev and streaming_source are shared with other screens, such as the dashboard.
 */
package com.brivovik.rrimobile.activity.channel5;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.StartUpActivity;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.AudioPlayer;
import com.brivovik.rrimobile.helper.GlobalBroadcastReceiver;
import com.brivovik.rrimobile.helper.OnAACPlayerStateChanged;
import com.brivovik.rrimobile.helper.OnPlayerStateChange;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.helper.ViewAnimation;
import com.brivovik.rrimobile.model.rriplay.StreamingModel;
import com.brivovik.rrimobile.service.StreamingPlayerService;
import com.squareup.picasso.Picasso;

import java.util.Objects;

public class Channel5PlayerActivity extends AppCompatActivity implements OnPlayerStateChange, OnAACPlayerStateChanged {
    private TextView artist;
    /**
     * Number of poll ticks since the last start that found the stream still not playing.
     */
    private Integer checkedTimes = 0;
    // Runs the timeout poll and the wait for the service, so stopStreamingService can cancel both.
    private final Handler streamingHandler = new Handler();
    /**
     * Exists only between onResume and onPause, so player callbacks reach this activity only while
     * it is in the foreground.
     */
    private GlobalBroadcastReceiver broadcastReceiver;
    private ImageView imageView;
    private LinearLayout lytProgress;
    private MainApplication mainApplication;
    private ImageButton playBtn;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel5_activity_home);
        this.mainApplication = (MainApplication) getApplicationContext();
        if (savedInstanceState != null) {
            // Restart from the start-up screen when the app was restored without its service;
            // this finishing instance then sets up nothing, so it starts no stream.
            if (!Utils.isOnClearServiceRunning(this)) {
                Intent intent = new Intent(this, StartUpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return;
            }
        }
        this.imageView = (ImageView) findViewById(R.id.images_view);
        this.title = (TextView) findViewById(R.id.title_txt);
        this.artist = (TextView) findViewById(R.id.artist_txt);
        this.playBtn = (ImageButton) findViewById(R.id.play_btn);
        String streamingImage = "http://rri.co.id/images/apiv3/400x355/Pro3.png";
        String streamingUrl = "http://streaming.rri.co.id:9014/kbrn.mp3";
        // The loop does not break, so when several entries have the alias channel5 the last one
        // wins. Every entry in the list needs a non-null alias.
        if (this.mainApplication.initStreamingModel != null && this.mainApplication.initStreamingModel.containsKey(0) && this.mainApplication.initStreamingModel.get(0).size() > 0) {
            for (StreamingModel streamingModel : this.mainApplication.initStreamingModel.get(0)) {
                if (streamingModel.getAlias().equalsIgnoreCase("channel5")) {
                    streamingImage = streamingModel.getImg3();
                    streamingUrl = streamingModel.getPro3();
                }
            }
        }
        // The timestamp query changes the URL whenever timeStamp changes, so Picasso's cache,
        // which is keyed by URL, does not return an older image.
        Picasso.get().load(streamingImage + "?v=" + this.mainApplication.timeStamp).into(this.imageView);
        this.playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a toggle, using the shared flag. While a start is pending the flag is
                // still false, but the loader's touch block keeps this button from being pressed.
                if (!(Boolean) Channel5PlayerActivity.this.mainApplication.globalVariable.get("streaming_is_playing")) {
                    Channel5PlayerActivity.this.mainApplication.globalVariable.put("streaming_url_prev", Channel5PlayerActivity.this.mainApplication.globalVariable.get("streaming_url"));
                    Channel5PlayerActivity.this.startStreamingService();
                    return;
                }
                Channel5PlayerActivity.this.stopStreamingService();
            }
        });
        // Stored before initStreamingCheck, which compares it with streaming_url_prev to decide
        // whether the playing stream must be replaced.
        this.mainApplication.globalVariable.put("streaming_url", streamingUrl);
        Log.d(Channel5PlayerActivity.class.getSimpleName(), "Playing " + streamingUrl);
        this.lytProgress = (LinearLayout) findViewById(R.id.lyt_progress);
        initStreamingCheck();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is made on each resume and given this activity for both constructor
        // arguments. It listens only for the action rriplaygo_streaming_service.
        this.broadcastReceiver = new GlobalBroadcastReceiver(this, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("rriplaygo_streaming_service");
        registerReceiver(this.broadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (this.broadcastReceiver != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; that case is ignored.
                unregisterReceiver(this.broadcastReceiver);
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Polls once a second and gives up with an alert after ten failed checks
    private void checkStreaming() {
        // Resetting the count gives each start the full ten tries. Checks run at 1 s, 2 s and so
        // on, and the count reaches 10 at the tenth check. The alert then fires at about 11 s
        // unless streaming_is_playing turned true first, or stopStreamingService ran, which ends
        // the polling.
        this.checkedTimes = 0;
        final Handler handler = this.streamingHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Channel5PlayerActivity.this.checkedTimes == 10) {
                    Channel5PlayerActivity.this.hideLoader();
                    // The alert is skipped for a finishing activity, whose window can no longer
                    // show a dialog.
                    if (!Channel5PlayerActivity.this.isFinishing()) {
                        Utils.simpleAlert(Channel5PlayerActivity.this.getResources().getString(R.string.error), "Streaming tidak bisa diputar, silahkan coba beberapa saat lagi", Channel5PlayerActivity.this);
                    }
                    // This also clears the handler's pending callbacks, including the wait for the
                    // service if it is still retrying.
                    Channel5PlayerActivity.this.stopStreamingService();
                    Channel5PlayerActivity.this.mainApplication.globalVariable.put("streaming_is_playing", false);
                    return;
                }
                // Returning without reposting ends the poll once onPlayerStarted has set the flag.
                if ((Boolean) Channel5PlayerActivity.this.mainApplication.globalVariable.get("streaming_is_playing")) {
                    return;
                }
                Channel5PlayerActivity.this.checkedTimes++;
                handler.postDelayed(this, 1000L);
            }
        }, 1000L);
    }

    private void showLoader() {
        this.lytProgress.setVisibility(View.VISIBLE);
        this.lytProgress.setAlpha(1.0f);
        // Blocks every touch on the window, the play button included, until hideLoader clears the
        // flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void hideLoader() {
        // Uses a separate Handler, so stopStreamingService does not cancel it. Example: a timeout
        // at about 11 s gives touches back at about 13 s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewAnimation.fadeOut(Channel5PlayerActivity.this.lytProgress);
                Channel5PlayerActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }, 2000L);
    }

    private void initStreamingCheck() {
        // Not playing: start. Playing another URL, for example after another channel left its own
        // URL in streaming_url_prev: stop, then start this one. Playing the same URL: keep it and
        // only show the stop icon.
        if (!(Boolean) this.mainApplication.globalVariable.get("streaming_is_playing")) {
            this.mainApplication.globalVariable.put("streaming_is_playing", false);
            this.mainApplication.globalVariable.put("streaming_url_prev", this.mainApplication.globalVariable.get("streaming_url"));
            startStreamingService();
        } else if (!Objects.equals(this.mainApplication.globalVariable.get("streaming_url_prev"), this.mainApplication.globalVariable.get("streaming_url"))) {
            if ((Boolean) this.mainApplication.globalVariable.get("streaming_is_playing")) {
                stopStreamingService();
            }
            this.mainApplication.globalVariable.put("streaming_url_prev", this.mainApplication.globalVariable.get("streaming_url"));
            startStreamingService();
        } else if ((Boolean) this.mainApplication.globalVariable.get("streaming_is_playing")) {
            this.playBtn.setImageResource(R.drawable.ic_stop);
        } else {
            this.mainApplication.globalVariable.put("streaming_url_prev", this.mainApplication.globalVariable.get("streaming_url"));
            startStreamingService();
        }
    }

    private void startStreamingService() {
        // The loader and the timeout poll start before the service is restarted, so a service that
        // never starts still ends in the error alert.
        showLoader();
        checkStreaming();
        this.playBtn.setImageResource(R.drawable.ic_stop);
        // Stopping a running service first makes each start begin with a fresh service.
        if (isMyServiceRunning(StreamingPlayerService.class)) {
            stopService(new Intent(this, StreamingPlayerService.class));
        }
        startService(new Intent(this, StreamingPlayerService.class));
        // The dashboard compares this source with "beyoung" to decide that the stream is stopped
        // by stopping the service.
        this.mainApplication.globalVariable.put("streaming_source", "channel5");
        final Handler startStreamHandler = this.streamingHandler;
        // Waits until the service is up before telling it what to play
        startStreamHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Channel5PlayerActivity.this.isMyServiceRunning(StreamingPlayerService.class)) {
                    // Re-checks every 500 ms with no upper count, for as long as the service is
                    // missing from the running list and stopStreamingService has not run.
                    startStreamHandler.postDelayed(this, 500L);
                    return;
                }
                // The URL is read when the broadcast is sent, not when the start was requested, so
                // it is the latest value stored in streaming_url.
                Intent playIntent = new Intent("rriplaygo_rriplay");
                playIntent.putExtra("section", "channel5");
                playIntent.putExtra("type", "aac");
                playIntent.putExtra("link", (String) Channel5PlayerActivity.this.mainApplication.globalVariable.get("streaming_url"));
                Channel5PlayerActivity.this.sendBroadcast(playIntent);
            }
        }, 500L);
    }

    private void stopStreamingService() {
        // Resets the button and drops both pending runnables before the service is stopped.
        this.playBtn.setImageResource(R.drawable.ic_play);
        // A stopped start needs neither its timeout poll nor its play broadcast.
        this.streamingHandler.removeCallbacksAndMessages(null);
        if (isMyServiceRunning(StreamingPlayerService.class)) {
            stopService(new Intent(this, StreamingPlayerService.class));
        }
        // With the flag false and the previous URL empty, the next initStreamingCheck or button
        // press starts playback again.
        this.mainApplication.globalVariable.put("streaming_source", "");
        this.mainApplication.globalVariable.put("streaming_is_playing", false);
        this.mainApplication.globalVariable.put("streaming_url_prev", "");
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        // Integer.MAX_VALUE asks for the full list. Services are matched by fully qualified class
        // name. On recent Android releases, this list shows only the app's own services.
        for (ActivityManager.RunningServiceInfo service : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drives the in-process AudioPlayer instead of the service. The player is created once, with
     * the URL current at that moment, and the stream is marked as playing right away rather than
     * waiting for a callback.
     */
    private void startStreaming() {
        this.playBtn.setImageResource(R.drawable.ic_stop);
        if (this.mainApplication.globalAudioPlayer == null) {
            this.mainApplication.globalAudioPlayer = new AudioPlayer(this, (String) this.mainApplication.globalVariable.get("streaming_url"), AudioPlayer.TYPE.STREAMING, this);
        }
        if (!(Boolean) this.mainApplication.globalVariable.get("streaming_is_playing")) {
            this.mainApplication.globalAudioPlayer.startPlaying();
            this.mainApplication.globalVariable.put("streaming_source", "channel5");
            this.mainApplication.globalAudioPlayer.setState(AudioPlayer.STATE.MEDIA_RUNNING);
            this.mainApplication.globalVariable.put("streaming_is_playing", true);
        }
    }

    private void stopStreaming() {
        this.playBtn.setImageResource(R.drawable.ic_play);
        if ((Boolean) this.mainApplication.globalVariable.get("streaming_is_playing")) {
            try {
                // A failing stop is ignored, so the state change and release of the shared player
                // below still run.
                this.mainApplication.globalAudioPlayer.stopPlaying();
            } catch (Exception ignored) {
            }
            this.mainApplication.globalAudioPlayer.setState(AudioPlayer.STATE.MEDIA_STOPPED);
            this.mainApplication.globalAudioPlayer = null;
            this.mainApplication.globalVariable.put("streaming_source", "");
            this.mainApplication.globalVariable.put("streaming_is_playing", false);
            this.mainApplication.globalVariable.put("streaming_url_prev", "");
        }
    }

    @Override
    public void onPlayerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs) {
    }

    @Override
    public void onPlayerStarted() {
        // The next poll tick sees this flag and stops, and the loader fades out 2 s later.
        this.mainApplication.globalVariable.put("streaming_is_playing", true);
        hideLoader();
    }

    @Override
    public void onPlayerStopped(int perf) {
    }

    @Override
    public void onPlayerException(Throwable t) {
        // Handled like the timeout: alert unless finishing, then stop the service and clear the
        // shared keys.
        hideLoader();
        if (!isFinishing()) {
            Utils.simpleAlert(getResources().getString(R.string.error), "Streaming tidak bisa diputar, silahkan coba beberapa saat lagi", this);
        }
        stopStreamingService();
        this.mainApplication.globalVariable.put("streaming_is_playing", false);
    }

    @Override
    public void onPlayerMetadata(String key, String value) {
    }

    @Override
    public void onPlayerAudioTrackCreated(AudioTrack audioTrack) {
    }

    @Override
    public void onMPStart() {
    }

    @Override
    public void onMPRestart() {
    }

    @Override
    public void onMPReady() {
    }

    @Override
    public void onMPPause() {
    }

    @Override
    public void onMPComplete() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writing a value makes the saved bundle non-null, and onCreate checks for that to detect
        // a restore.
        outState.putBoolean("put_background", true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
