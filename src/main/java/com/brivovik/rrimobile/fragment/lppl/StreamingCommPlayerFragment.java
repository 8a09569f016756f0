/*
 * Plays the community station held in MainApplication.currentStreamingComm by driving
 * StreamingPlayerService instead of playing audio itself. State lives in the application's
 * globalVariable map. View setup writes the station's URL and image there, and the play button and
 * initStreamingCheck read the streaming_is_playing flag. A service broadcast, received only while
 * resumed, sets that flag through onPlayerStarted. Starting shows a touch-blocking loader,
 * restarts the service, broadcasts the play command once the service runs, and polls for the flag
 * for about 11 s. A timeout or a player exception ends in stopStreamingService.
 */
package com.brivovik.rrimobile.fragment.lppl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.lppl.StreamingCommHomeActivity;
import com.brivovik.rrimobile.adapter.rriplay.StreamingPlayerImageAdaper;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.AudioPlayer;
import com.brivovik.rrimobile.helper.GlobalBroadcastReceiver;
import com.brivovik.rrimobile.helper.MarshMallowPermission;
import com.brivovik.rrimobile.helper.OnAACPlayerStateChanged;
import com.brivovik.rrimobile.helper.OnPlayerStateChange;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.helper.ViewAnimation;
import com.brivovik.rrimobile.helper.beyoung.CircleTransform;
import com.brivovik.rrimobile.model.lppl.StreamingCommModel;
import com.brivovik.rrimobile.service.StreamingPlayerService;
import com.squareup.picasso.Picasso;

import java.util.Objects;

public class StreamingCommPlayerFragment extends Fragment implements OnPlayerStateChange, OnAACPlayerStateChanged {
    private StreamingCommHomeActivity activity;
    private MainApplication mainApplication;

    private AppCompatImageButton playButton;
    private AppCompatTextView regionText;
    private AppCompatTextView freqText;
    private ImageView imageView;
    private LinearLayoutCompat progressLayout;

    private GlobalBroadcastReceiver broadcastReceiver;

    private AppCompatImageButton infoButton;
    private AppCompatImageButton backButton;
    private AppCompatImageButton shareButton;
    private AppCompatImageButton waButton;
    private LinearLayout pagerIndicator;
    private ImageView banner;
    private ImageView[] dots;

    private StreamingCommModel currentStreaming;
    /**
     * Counts one-second polls that still found the flag false. It is reset on each start and
     * compared with 10 by the timeout poll.
     */
    private int checkedTimes;
    // Runs the timeout poll and the wait for the service, so stopStreamingService can cancel both.
    private final Handler streamingHandler = new Handler();

    private StreamingPlayerImageAdaper imageAdapter;
    private int dotsCount;

    @SuppressWarnings("FieldCanBeLocal")
    private boolean imagesPagerInitialized;


    private MarshMallowPermission permission;

    public StreamingCommPlayerFragment() {
    }

    public static StreamingCommPlayerFragment newInstance() {
        return new StreamingCommPlayerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.streamingcomm_fragment_player, container, false);
        // The host must be a StreamingCommHomeActivity, because the cast fails inside any other
        // activity.
        activity = (StreamingCommHomeActivity) getActivity();
        mainApplication = (MainApplication) activity.getApplicationContext();
        currentStreaming = mainApplication.currentStreamingComm;

        initUI(view);
        initComponent();
        return view;
    }

    private void initUI(View view) {
        playButton = view.findViewById(R.id.play_button);
        regionText = view.findViewById(R.id.region_text);
        freqText = view.findViewById(R.id.freq_text);
        imageView = view.findViewById(R.id.images_view);
        progressLayout = view.findViewById(R.id.progress_layout);
    }

    private void initComponent() {
        // Publishes the station to the shared map. The play broadcast later sends streaming_url as
        // its link, and initStreamingCheck compares it with streaming_url_prev.
        mainApplication.globalVariable.put("streaming_image", currentStreaming.getImg());
        mainApplication.globalVariable.put("streaming_url", currentStreaming.getUrl());
        mainApplication.globalVariable.put("record_url", currentStreaming.getUrl());
        mainApplication.globalVariable.put("streaming_freq", currentStreaming.getFreq());

        regionText.setText(currentStreaming.getName());
        freqText.setText(currentStreaming.getDaerah());

        // Appending the application's timestamp gives the image a different URL for each timestamp
        // value, so Picasso, which caches by URL, fetches a fresh copy.
        Picasso.get().load(currentStreaming.getImg() + "?v=" + mainApplication.timeStamp)
                .transform(new CircleTransform())
                .into(imageView);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //noinspection ConstantConditions
                if (!(Boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
                    startStreamingService();
                } else {
                    stopStreamingService();
                }
            }
        });

        mainApplication.globalVariable.put("streaming_url", currentStreaming.getUrl());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so playButton and the station entries in the shared map are
        // ready before it decides whether to start.
        initStreamingCheck();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This fragment is passed to the receiver for both callback interfaces. onPlayerStarted
        // and onPlayerException therefore only arrive between onResume and onPause.
        broadcastReceiver = new GlobalBroadcastReceiver(this, this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("rriplaygo_streaming_service");
        activity.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that isn't
            // registered, and that case is swallowed.
            if (broadcastReceiver != null) activity.unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /*
     * This is a check to see if the player has been started
     */
    private void checkStreaming() {
        // Polls once a second until streaming_is_playing turns true or stopStreamingService
        // cancels it. The runs at 1 s to 10 s each raise the count, so the run at about 11 s gives
        // up, shows an error and stops the service.
        checkedTimes = 0;

        final Handler handler = streamingHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkedTimes == 10) {
                    hideLoader();
                    if (!activity.isFinishing()) {
                        Utils.simpleAlert(activity.getResources().getString(R.string.error), "Streaming tidak bisa diputar, silahkan coba beberapa saat lagi", activity);
                    }
                    stopStreamingService();
                    mainApplication.globalVariable.put("streaming_is_playing", false);
                } else {
                    //noinspection ConstantConditions
                    if (!(Boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
                        checkedTimes++;
                        handler.postDelayed(this, 1000);
                    }
                }
            }
        }, 1000);
    }

    private void showLoader() {
        progressLayout.setVisibility(View.VISIBLE);
        progressLayout.setAlpha(1.0f);
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches while loading, so the play
        // button can't be tapped again mid-start. hideLoader clears it.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void hideLoader() {
        //noinspection Convert2Lambda
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewAnimation.fadeOut(progressLayout);
                progressLayout.setVisibility(View.GONE);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }, 2000);
    }

    @SuppressWarnings("ConstantConditions")
    private void initStreamingCheck() {
        if (!(Boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
            mainApplication.globalVariable.put("streaming_is_playing", false);
            mainApplication.globalVariable.put("streaming_url_prev", mainApplication.globalVariable.get("streaming_url"));
            startStreamingService();
        } else {
            if (!Objects.equals(mainApplication.globalVariable.get("streaming_url_prev"), mainApplication.globalVariable.get("streaming_url"))) {
                if ((Boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
                    stopStreamingService();
                }
                mainApplication.globalVariable.put("streaming_url_prev", mainApplication.globalVariable.get("streaming_url"));
                startStreamingService();
            } else {
                if ((Boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
                    playButton.setImageResource(R.drawable.ic_stop_lppl);
                } else {
                    mainApplication.globalVariable.put("streaming_url_prev", mainApplication.globalVariable.get("streaming_url"));
                    startStreamingService();
                }
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void startStreamingService() {
        // The loader and timeout poll start before the service does, so the roughly 11 s limit
        // counts from the tap and includes service start-up.
        showLoader();
        checkStreaming();

        playButton.setImageResource(R.drawable.ic_stop_lppl);

        if (isMyServiceRunning(StreamingPlayerService.class)) {
            activity.stopService(new Intent(activity, StreamingPlayerService.class));
        }
        activity.startService(new Intent(activity, StreamingPlayerService.class));

        // Marks the shared source as this section, and stopStreamingService clears it again.
        mainApplication.globalVariable.put("streaming_source", "lppl");

        final Handler handler = streamingHandler;
        // The play command is broadcast only once the service shows up as running. This is checked
        // every 500 ms, with no limit, until stopStreamingService cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isRunning = isMyServiceRunning(StreamingPlayerService.class);
                if (isRunning) {
                    // The command carries the section, the format aac and the station URL. The URL
                    // is read from the shared map when the broadcast is sent, not when the tap
                    // happened.
                    Intent broadcastIntent = new Intent("rriplaygo_rriplay");
                    broadcastIntent.putExtra("section", "lppl");
                    broadcastIntent.putExtra("type", "aac");
                    broadcastIntent.putExtra("link", (String) mainApplication.globalVariable.get("streaming_url"));
                    activity.sendBroadcast(broadcastIntent);
                } else {
                    handler.postDelayed(this, 500);
                }
            }
        }, 500);
    }

    @SuppressWarnings("ConstantConditions")
    private void stopStreamingService() {
        playButton.setImageResource(R.drawable.ic_play_lppl);
        // A stopped start needs neither its timeout poll nor its play broadcast.
        streamingHandler.removeCallbacksAndMessages(null);

        if (isMyServiceRunning(StreamingPlayerService.class)) {
            activity.stopService(new Intent(activity, StreamingPlayerService.class));
        }

        // Clearing the source, the flag and streaming_url_prev makes the next tap or
        // initStreamingCheck take the start path.
        mainApplication.globalVariable.put("streaming_source", "");
        mainApplication.globalVariable.put("streaming_is_playing", false);
        mainApplication.globalVariable.put("streaming_url_prev", "");
    }

    /**
     * Compares each running service's class name with the given class. Asking for up to
     * Integer.MAX_VALUE entries leaves no running service out of the list.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onMPComplete() {
    }
    @Override
    public void onMPPause() {
    }
    @Override
    public void onMPReady() {
    }
    @Override
    public void onMPRestart() {
    }
    @Override
    public void onMPStart() {
    }

    /**
     * Plays through the shared AudioPlayer instead of the service. It creates the player with the
     * shared URL if none exists. When the flag is false, it starts the player 500 ms later, marks
     * it RUNNING and sets the flag and source. The 500 ms retry repeats only while
     * globalAudioPlayer is null.
     */
    private void startStreaming() {
        playButton.setImageResource(R.drawable.ic_stop_lppl);

        if (mainApplication.globalAudioPlayer==null){
            //noinspection ConstantConditions
            mainApplication.globalAudioPlayer = new AudioPlayer(activity, (String) mainApplication.globalVariable.get("streaming_url"), AudioPlayer.TYPE.STREAMING, this);
        }

        //noinspection ConstantConditions
        if (!(Boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mainApplication.globalAudioPlayer == null) {
                        handler.postDelayed(this, 500);
                    } else {
                        mainApplication.globalAudioPlayer.startPlaying();
                        mainApplication.globalVariable.put("streaming_source", "lppl");
                        mainApplication.globalAudioPlayer.setState(AudioPlayer.STATE.MEDIA_RUNNING);
                        mainApplication.globalVariable.put("streaming_is_playing", true);
                    }
                }
            }, 500);
        }
    }

    private void stopStreaming() {
        playButton.setImageResource(R.drawable.ic_play_lppl);

        // Acts only when the flag is true. Stop errors are swallowed so the state change, the
        // dropped shared player and the cleared map entries always follow.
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
    public void onPlayerStarted() {
        // The loader fades out 2 s later. The flag set here ends the timeout poll at its next
        // tick.
        hideLoader();
        mainApplication.globalVariable.put("streaming_is_playing", true);
    }

    @Override
    public void onPlayerMetadata(String key, String value) {
    }

    @Override
    public void onPlayerStopped(int perf) {
    }

    @Override
    public void onPlayerException(Throwable t) {
        // Same cleanup as the timeout: an alert unless the activity is finishing, then
        // stopStreamingService, which also cancels the pending poll and play broadcast.
        hideLoader();
        if (!activity.isFinishing()) {
            Utils.simpleAlert(activity.getResources().getString(R.string.error), "Streaming tidak bisa diputar, silahkan coba beberapa saat lagi", activity);
        }
        stopStreamingService();
        mainApplication.globalVariable.put("streaming_is_playing", false);
    }

    @Override
    public void onPlayerAudioTrackCreated(AudioTrack audioTrack) {
    }

    @Override
    public void onPlayerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs) {
    }

}
