/*
 * Plays one live radio stream through a background service and shows its artwork with a play/stop
 * button. On creation it picks the stream and image URLs from the application's cached streaming
 * list, or keeps built-in defaults. It stores the URL in the application's shared globalVariable
 * map, then starts, restarts or only reflects playback according to the stored playing flag and
 * previous URL. Starting shows a touch-blocking loader, launches StreamingPlayerService and, once
 * the service is listed, broadcasts the play request, while a one-second poll reports an error if
 * playback has not begun. Player callbacks arrive through GlobalBroadcastReceiver while the screen
 * is resumed and either hide the loader or report an error and stop.
 */
package com.brivovik.rrimobile.activity.pro3;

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

public class Pro3PlayerActivity extends AppCompatActivity implements OnPlayerStateChange, OnAACPlayerStateChanged {

    private ImageView imageView;
    private TextView title, artist;
    private ImageButton playBtn;
    private LinearLayout lytProgress;
    /**
     * Counts poll ticks that passed without playback; checkStreaming gives up when the count
     * reaches 10.
     */
    private Integer checkedTimes = 0;
    private GlobalBroadcastReceiver broadcastReceiver;
    /**
     * Its globalVariable map holds "streaming_is_playing", which is cast to boolean throughout, so
     * the key must already hold a Boolean; a missing value throws on unboxing.
     */
    private MainApplication mainApplication;
    // Runs the timeout poll and the wait for the service, so stopStreamingService can cancel both.
    private final Handler streamingHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro3_activity_home);

        mainApplication = ((MainApplication) getApplicationContext());

        // On recreation the bundle holds "put_background". If the clear service is not running,
        // the app restarts from StartUpActivity in a cleared task, and this finishing instance
        // sets up nothing, so it starts no stream.
        if (savedInstanceState != null) {
            if (!Utils.isOnClearServiceRunning(this)) {
                Intent intent = new Intent(this, StartUpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return;
            }
        }

        imageView = (ImageView) findViewById(R.id.images_view);
        title = (TextView) findViewById(R.id.title_txt);
        artist = (TextView) findViewById(R.id.artist_txt);
        playBtn = (ImageButton) findViewById(R.id.play_btn);

        // Used only when the cached list has no entry whose alias is "pro3".
        String streamUrl = "http://streaming.rri.co.id:9014/kbrn.mp3";
        String imageUrl = "http://rri.co.id/images/apiv3/400x355/Pro3.png";
        // Only the list under key 0 is searched. Every entry whose alias matches "pro3" ignoring
        // case overwrites both URLs, so the last match wins.
        if (mainApplication.initStreamingModel != null) {
            if (mainApplication.initStreamingModel.containsKey(0)) {
                if (mainApplication.initStreamingModel.get(0).size() > 0) {
                    for (StreamingModel streamingModel : mainApplication.initStreamingModel.get(0)) {
                        if (streamingModel.getAlias().equalsIgnoreCase("pro3")) {
                            imageUrl = streamingModel.getImg3();
                            streamUrl = streamingModel.getPro3();
                        }
                    }
                }
            }
        }

        // Appending the application's timeStamp as "v" changes the URL whenever the stamp changes,
        // so the image is fetched again instead of served from a cache keyed by the old URL.
        Picasso.get().load(imageUrl + "?v=" + mainApplication.timeStamp).into(imageView);

        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows the shared playing flag, not the icon currently shown.
                if (!(boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
                    startStreamingService();
                } else {
                    stopStreamingService();
                }
            }
        });

        // Must be stored before initStreamingCheck, which compares it with "streaming_url_prev",
        // and before the delayed broadcast in startStreamingService reads it.
        mainApplication.globalVariable.put("streaming_url", streamUrl);
        Log.d(Pro3PlayerActivity.class.getSimpleName(), "Playing " + streamUrl);

        lytProgress = (LinearLayout) findViewById(R.id.lyt_progress);
        initStreamingCheck();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is registered on every resume and removed in onPause, so player callbacks
        // reach this screen only while it is in the foreground.
        broadcastReceiver = new GlobalBroadcastReceiver(this, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("rriplaygo_streaming_service");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
        } catch (IllegalArgumentException e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Polls once a second until "streaming_is_playing" becomes true, which ends the loop without
     * reposting, or until stopStreamingService cancels it. Each call resets checkedTimes to 0.
     */
    private void checkStreaming() {
        checkedTimes = 0;
        final Handler handler = streamingHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Traced from a reset to 0: the ticks at 1 s through 10 s raise the count from 0
                // to 10, so the tick at about 11 s takes this branch and gives up.
                if (checkedTimes == 10) {
                    hideLoader();
                    if (!isFinishing())
                        Utils.simpleAlert(getResources().getString(R.string.error), "Streaming tidak bisa diputar, silahkan coba beberapa saat lagi", Pro3PlayerActivity.this);
                    stopStreamingService();
                    mainApplication.globalVariable.put("streaming_is_playing", false);
                } else {
                    // Once playback is flagged, nothing is reposted and the loop ends.
                    if (!(boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
                        checkedTimes++;
                        handler.postDelayed(this, 1000);
                    }
                }
            }
        }, 1000);
    }

    private void showLoader() {
        lytProgress.setVisibility(View.VISIBLE);
        lytProgress.setAlpha(1.0f);
        // FLAG_NOT_TOUCHABLE makes the window ignore touches, so the play button cannot be pressed
        // again while a start is pending; hideLoader clears it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void hideLoader() {
        // A separate Handler is used, so the removeCallbacksAndMessages call in
        // stopStreamingService, which runs right after this in the error paths, does not cancel
        // the two-second fade.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewAnimation.fadeOut(lytProgress);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }, 2000);
    }

    /**
     * Decides between a fresh start, switching stations and doing nothing. For example, if another
     * station's URL is playing, the URLs differ, so that stream is stopped and this one started.
     */
    private void initStreamingCheck() {
        // Nothing is playing: the current URL is recorded as the previous one, then playback
        // starts.
        if (!(boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
            mainApplication.globalVariable.put("streaming_is_playing", false);
            mainApplication.globalVariable.put("streaming_url_prev", mainApplication.globalVariable.get("streaming_url"));
            startStreamingService();
        } else {
            if (!Objects.equals(mainApplication.globalVariable.get("streaming_url_prev"), mainApplication.globalVariable.get("streaming_url"))) {
                if ((boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
                    stopStreamingService();
                }
                mainApplication.globalVariable.put("streaming_url_prev", mainApplication.globalVariable.get("streaming_url"));
                startStreamingService();
            } else {
                if ((boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
                    // The same URL is already playing, so only the icon is updated and no restart
                    // happens.
                    playBtn.setImageResource(R.drawable.ic_stop);
                } else {
                    mainApplication.globalVariable.put("streaming_url_prev", mainApplication.globalVariable.get("streaming_url"));
                    startStreamingService();
                }
            }
        }
    }

    /**
     * The loader and the timeout poll start first, so the poll's counter is reset for this
     * attempt. Any running instance of the service is stopped before it is started again.
     */
    private void startStreamingService() {
        showLoader();
        checkStreaming();
        playBtn.setImageResource(R.drawable.ic_stop);
        if (isMyServiceRunning(StreamingPlayerService.class)) {
            Intent svc = new Intent(this, StreamingPlayerService.class);
            stopService(svc);
        }
        Intent serviceIntent = new Intent(this, StreamingPlayerService.class);
        startService(serviceIntent);
        mainApplication.globalVariable.put("streaming_source", "pro3");
        final Handler handler = streamingHandler;
        // wait until the service is up before telling it what to play
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Retries every 500 ms until the service is listed or stopStreamingService cancels
                // the start. It then broadcasts section "pro3", type "aac" and the stored URL.
                if (isMyServiceRunning(StreamingPlayerService.class)) {
                    Intent intent = new Intent("rriplaygo_rriplay");
                    intent.putExtra("section", "pro3");
                    intent.putExtra("type", "aac");
                    intent.putExtra("link", (String) mainApplication.globalVariable.get("streaming_url"));
                    sendBroadcast(intent);
                } else {
                    handler.postDelayed(this, 500);
                }
            }
        }, 500);
    }

    private void stopStreamingService() {
        // The icon changes at once, before the service is checked.
        playBtn.setImageResource(R.drawable.ic_play);
        // A stopped start needs neither its timeout poll nor its play broadcast.
        streamingHandler.removeCallbacksAndMessages(null);

        // The service is only asked to stop when the activity manager lists it as running.
        if (isMyServiceRunning(StreamingPlayerService.class)) {
            Intent svc = new Intent(this, StreamingPlayerService.class);
            stopService(svc);
        }

        mainApplication.globalVariable.put("streaming_source", "");
        mainApplication.globalVariable.put("streaming_is_playing", false);
        // Clearing the previous URL means the next initStreamingCheck sees no URL to compare
        // against.
        mainApplication.globalVariable.put("streaming_url_prev", "");
    }

    /**
     * The running list is matched by fully qualified class name; Integer.MAX_VALUE places no cap
     * on how many entries are returned.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Plays in-process through the application's shared AudioPlayer. The player is built only when
     * none exists, and it is started only while the flag says nothing is playing.
     */
    private void startStreaming() {
        playBtn.setImageResource(R.drawable.ic_stop);

        if (mainApplication.globalAudioPlayer == null) {
            mainApplication.globalAudioPlayer = new AudioPlayer(this, (String) mainApplication.globalVariable.get("streaming_url"), AudioPlayer.TYPE.STREAMING, this);
        }

        if (!(boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
            mainApplication.globalAudioPlayer.startPlaying();
            mainApplication.globalVariable.put("streaming_source", "pro3");
            mainApplication.globalAudioPlayer.setState(AudioPlayer.STATE.MEDIA_RUNNING);
            mainApplication.globalVariable.put("streaming_is_playing", true);
        }
    }

    /**
     * Exceptions from stopPlaying are ignored. The state is then set to stopped and the shared
     * player is dropped, so the next startStreaming builds a new one.
     */
    private void stopStreaming() {
        playBtn.setImageResource(R.drawable.ic_play);

        if ((boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
            try {
                mainApplication.globalAudioPlayer.stopPlaying();
            } catch (Exception e) {

            }
            mainApplication.globalAudioPlayer.setState(AudioPlayer.STATE.MEDIA_STOPPED);
            mainApplication.globalAudioPlayer = null;
            mainApplication.globalVariable.put("streaming_source", "");
            mainApplication.globalVariable.put("streaming_is_playing", false);
            mainApplication.globalVariable.put("streaming_url_prev", "");
        }
    }

    @Override
    public void onMPStart() {

    }

    @Override
    public void onMPPause() {

    }

    @Override
    public void onMPComplete() {

    }

    @Override
    public void onMPReady() {

    }

    @Override
    public void onMPRestart() {

    }

    @Override
    public void onPlayerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs) {

    }

    @Override
    public void onPlayerAudioTrackCreated(AudioTrack audioTrack) {

    }

    @Override
    public void onPlayerStarted() {
        // Setting the flag ends the timeout poll at its next tick.
        mainApplication.globalVariable.put("streaming_is_playing", true);
        hideLoader();
    }

    @Override
    public void onPlayerMetadata(String key, String value) {

    }

    @Override
    public void onPlayerStopped(int perf) {

    }

    @Override
    public void onPlayerException(Throwable t) {
        // The same teardown as the poll's timeout: fade the loader, alert unless the screen is
        // finishing, stop the service and clear the flag.
        hideLoader();
        if (!isFinishing())
            Utils.simpleAlert(getResources().getString(R.string.error), "Streaming tidak bisa diputar, silahkan coba beberapa saat lagi", Pro3PlayerActivity.this);
        stopStreamingService();
        mainApplication.globalVariable.put("streaming_is_playing", false);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("put_background", true);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

}
