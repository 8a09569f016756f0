/*
 * Plays one live radio stream through StreamingPlayerService and keeps the play button, a loading
 * overlay and shared playback flags in step with it. onCreate picks the cover image and stream
 * link, stores the link as "streaming_url" in the application's globalVariable map, then
 * initStreamingCheck decides whether to start, restart or just show the running stream. Starting
 * shows a touch-blocking loader, begins a timeout poll, restarts the service and broadcasts the
 * link once the service is listed. The receiver registered in onResume is handed this activity as
 * its listener; onPlayerStarted sets "streaming_is_playing" and ends the wait, while
 * onPlayerException or the timeout stops everything.
 */
package com.brivovik.rrimobile.activity.voi;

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
import com.brivovik.rrimobile.activity.channel5.Channel5PlayerActivity;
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

import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements two player listener interfaces, but only onPlayerStarted and onPlayerException change
 * anything; the other callbacks are left empty.
 */
public class VOIPlayerActivity extends AppCompatActivity implements OnPlayerStateChange, OnAACPlayerStateChanged {

    private MainApplication mainApplication;
    private GlobalBroadcastReceiver broadcastReceiver;
    private LinearLayout lytProgress;
    private ImageView imageView;
    private TextView title;
    private TextView artist;
    private ImageButton playBtn;
    /**
     * Counts the checks made by the current timeout chain; checkStreaming resets it to 0 each time
     * a start begins.
     */
    private Integer checkedTimes = 0;
    // Runs the timeout poll and the wait for the service, so stopStreamingService can cancel both.
    private final Handler streamingHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voi_activity_home);
        mainApplication = (MainApplication) getApplicationContext();

        // A saved state means the screen is being recreated. If Utils.isOnClearServiceRunning is
        // false, the app restarts from StartUpActivity, and this finishing instance sets up
        // nothing, so it starts no stream.
        if (savedInstanceState != null) {
            if (!Utils.isOnClearServiceRunning(this)) {
                Intent intent = new Intent(this, StartUpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return;
            }
        }

        imageView = findViewById(R.id.images_view);
        title = findViewById(R.id.title_txt);
        artist = findViewById(R.id.artist_txt);
        playBtn = findViewById(R.id.play_btn);

        String imgLink = "http://rri.co.id/images/apiv3/400x355/Pro3.png";
        String streamLink = "http://streaming.rri.co.id:9014/kbrn.mp3";
        // The defaults stay unless list 0 of initStreamingModel exists and is non-empty. The loop
        // has no break, so the last entry whose alias matches "voi" in any letter case wins: with
        // entries aliased "VOI" then "voi", the second one's links are used.
        if (mainApplication.initStreamingModel != null && mainApplication.initStreamingModel.containsKey(0) && mainApplication.initStreamingModel.get(0).size() > 0) {
            ArrayList<StreamingModel> rriPlayModelList = mainApplication.initStreamingModel.get(0);
            for (StreamingModel model : rriPlayModelList) {
                if (model.getAlias().equalsIgnoreCase("voi")) {
                    imgLink = model.getImg3();
                    streamLink = model.getPro3();
                }
            }
        }
        // Appending "?v=" and the app timeStamp gives a new URL whenever timeStamp changes, so
        // Picasso, which caches by URL, loads the image again.
        Picasso.get().load(imgLink + "?v=" + mainApplication.timeStamp).into(imageView);

        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast unboxes the stored value, so "streaming_is_playing" must already hold a
                // Boolean before the button is pressed.
                if (!(Boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
                    startStreamingService();
                } else {
                    stopStreamingService();
                }
            }
        });
        // Must be stored before initStreamingCheck, which compares and copies "streaming_url".
        mainApplication.globalVariable.put("streaming_url", streamLink);
        Log.d(Channel5PlayerActivity.class.getSimpleName(), "Playing " + streamLink);
        lytProgress = findViewById(R.id.lyt_progress);

        initStreamingCheck();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh receiver is registered on every resume and dropped in onPause, so player
        // broadcasts only reach this screen while it is in the foreground.
        broadcastReceiver = new GlobalBroadcastReceiver(this, this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("rriplaygo_streaming_service");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is ignored.
            if (broadcastReceiver != null) unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException ignore) {}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Polls once a second; gives up with an error after 10 checks without playback
    private void checkStreaming() {
        // Each call starts a chain on streamingHandler. The first check runs at 1 s and the count
        // reaches 10 at 10 s, so the timeout fires at about 11 s. The chain stops without
        // reposting once playback is flagged or stopStreamingService cancels it.
        checkedTimes = 0;
        final Handler handler = streamingHandler;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The count is tested before it is incremented, so the tenth repost is the one
                // that ends in the error path.
                if (checkedTimes == 10) {
                    hideLoader();
                    if (!isFinishing()) Utils.simpleAlert(getResources().getString(R.string.error), "Streaming tidak bisa diputar, silahkan coba beberapa saat lagi", VOIPlayerActivity.this);
                    stopStreamingService();
                    mainApplication.globalVariable.put("streaming_is_playing", false);
                } else {
                    if (!(Boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
                        checkedTimes++;
                        handler.postDelayed(this, 1000);
                    }
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    private void showLoader() {
        lytProgress.setVisibility(View.VISIBLE);
        lytProgress.setAlpha(1.0f);
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches, so the play button cannot be
        // pressed again until hideLoader clears the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void hideLoader() {
        // Uses its own Handler rather than streamingHandler, so stopStreamingService does not
        // cancel a pending fade; the overlay fades and touches return 2 s after the call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewAnimation.fadeOut(lytProgress);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }, 2000);
    }

    /**
     * Three cases: nothing flagged as playing, so record the link as "streaming_url_prev" and
     * start; playing a different link, for example prev "A" and current "B", so stop, record "B"
     * and restart; playing the same link, so only the stop icon is shown and the stream keeps
     * running.
     */
    private void initStreamingCheck() {
        if (!(Boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
            mainApplication.globalVariable.put("streaming_is_playing", false);
            mainApplication.globalVariable.put("streaming_url_prev", mainApplication.globalVariable.get("streaming_url"));
            startStreamingService();
        } else {
            if (!Objects.equals(mainApplication.globalVariable.get("streaming_url_prev"), mainApplication.globalVariable.get("streaming_url"))) {
                if ((Boolean) mainApplication.globalVariable.get("streaming_is_playing")) stopStreamingService();
                mainApplication.globalVariable.put("streaming_url_prev", mainApplication.globalVariable.get("streaming_url"));
                startStreamingService();
            } else {
                if ((Boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
                    playBtn.setImageResource(R.drawable.ic_stop);
                } else {
                    mainApplication.globalVariable.put("streaming_url_prev", mainApplication.globalVariable.get("streaming_url"));
                    startStreamingService();
                }
            }
        }
    }

    private void startStreamingService() {
        showLoader();
        checkStreaming();
        playBtn.setImageResource(R.drawable.ic_stop);
        // An already running service is stopped first, so each start begins with a fresh service.
        if (isMyServiceRunning(StreamingPlayerService.class)) {
            stopService(new Intent(this, StreamingPlayerService.class));
        }
        startService(new Intent(this, StreamingPlayerService.class));
        // Marks this screen as the stream's owner; stopStreamingService resets it to an empty
        // string.
        mainApplication.globalVariable.put("streaming_source", "voi");
        // Polls every 500 ms until the service is listed, then sends the link as an "aac"
        // broadcast; stopStreamingService cancels the wait.
        final Handler handler = streamingHandler;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!isMyServiceRunning(StreamingPlayerService.class)) {
                    handler.postDelayed(this, 500);
                } else {
                    // The play request goes out under the action "rriplaygo_rriplay" with section
                    // "voi", type "aac" and the current link read at send time.
                    Intent intent = new Intent("rriplaygo_rriplay");
                    intent.putExtra("section", "voi");
                    intent.putExtra("type", "aac");
                    intent.putExtra("link", (String) mainApplication.globalVariable.get("streaming_url"));
                    sendBroadcast(intent);
                }
            }
        };
        handler.postDelayed(runnable, 500);
    }

    private void stopStreamingService() {
        playBtn.setImageResource(R.drawable.ic_play);
        // A stopped start needs neither its timeout poll nor its play broadcast.
        streamingHandler.removeCallbacksAndMessages(null);
        if (isMyServiceRunning(StreamingPlayerService.class)) {
            stopService(new Intent(this, StreamingPlayerService.class));
        }
        mainApplication.globalVariable.put("streaming_source", "");
        mainApplication.globalVariable.put("streaming_is_playing", false);
        // Clearing the previous link together with the flag means the next initStreamingCheck
        // takes its first branch and starts afresh.
        mainApplication.globalVariable.put("streaming_url_prev", "");
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on the class name only. Since Android 8 this call reports only the caller's own
        // services, which still covers this app's StreamingPlayerService.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plays through the application's shared AudioPlayer instead of the service. The player is
     * built once with the current link and is started only while "streaming_is_playing" is false,
     * so a second call does not restart it.
     */
    private void startStreaming() {
        playBtn.setImageResource(R.drawable.ic_stop);
        if (mainApplication.globalAudioPlayer == null) {
            mainApplication.globalAudioPlayer = new AudioPlayer(this, (String) mainApplication.globalVariable.get("streaming_url"), AudioPlayer.TYPE.STREAMING, this);
        }

        if (!(Boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
            mainApplication.globalAudioPlayer.startPlaying();
            mainApplication.globalVariable.put("streaming_source", "voi");
            mainApplication.globalAudioPlayer.setState(AudioPlayer.STATE.MEDIA_RUNNING);
            mainApplication.globalVariable.put("streaming_is_playing", true);
        }
    }

    /**
     * Stop errors are swallowed so the state and flag resets still run. Setting the player to null
     * makes the next startStreaming build a new one with whatever link is current then.
     */
    private void stopStreaming() {
        playBtn.setImageResource(R.drawable.ic_play);
        if ((Boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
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
    public void onMPReady() {

    }

    @Override
    public void onMPStart() {

    }

    @Override
    public void onMPPause() {

    }

    @Override
    public void onMPRestart() {

    }

    @Override
    public void onMPComplete() {

    }

    /**
     * Setting the flag ends the timeout chain, because checkStreaming stops reposting once it
     * reads true. The loader then fades after 2 s.
     */
    @Override
    public void onPlayerStarted() {
        mainApplication.globalVariable.put("streaming_is_playing", true);
        hideLoader();
    }

    /**
     * Takes the same path as the timeout: alert unless finishing, stop the service and cancel its
     * pending tasks, and leave "streaming_is_playing" false.
     */
    @Override
    public void onPlayerException(Throwable t) {
        hideLoader();
        if (!isFinishing()) Utils.simpleAlert(getResources().getString(R.string.error), "Streaming tidak bisa diputar, silahkan coba beberapa saat lagi", VOIPlayerActivity.this);
        stopStreamingService();
        mainApplication.globalVariable.put("streaming_is_playing", false);
    }

    @Override
    public void onPlayerAudioTrackCreated(AudioTrack audioTrack) {

    }

    @Override
    public void onPlayerStopped(int reason) {
    }

    @Override
    public void onPlayerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs) {

    }

    @Override
    public void onPlayerMetadata(String key, String value) {

    }

    /**
     * onCreate only checks whether a saved bundle exists, not this key, to decide whether to
     * restart from StartUpActivity.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("put_background", true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
