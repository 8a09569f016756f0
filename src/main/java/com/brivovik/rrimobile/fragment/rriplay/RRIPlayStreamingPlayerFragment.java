/*
 * Plays and records a radio station's programme streams, using state shared through
 * mainApplication.globalVariable. onCreateView turns the programme number into that map's image,
 * stream URL, record URL and frequency entries, and wires the image pager so that swiping to
 * another programme rewrites those entries and stops playback. Playback restarts
 * StreamingPlayerService, polls every 500 ms until the service is listed as running, then
 * broadcasts the link to it, while a separate one-second poll gives up with an alert after ten
 * checks unless streaming_is_playing turns true. The broadcast receiver registered in onResume is
 * built with this fragment, and onPlayerStarted and onPlayerException update the shared flags.
 * Recording uses a RecordStreamHelper per session with a one-second duration ticker, and ends with
 * a dialog asking for a file name.
 */
package com.brivovik.rrimobile.fragment.rriplay;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputEditText;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.rriplay.RRIPlayHomeActivity;
import com.brivovik.rrimobile.adapter.rriplay.StreamingPlayerImageAdaper;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.AudioPlayer;
import com.brivovik.rrimobile.helper.CommonFunction;
import com.brivovik.rrimobile.helper.GlobalBroadcastReceiver;
import com.brivovik.rrimobile.helper.MarshMallowPermission;
import com.brivovik.rrimobile.helper.OnAACPlayerStateChanged;
import com.brivovik.rrimobile.helper.OnPlayerStateChange;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.helper.ViewAnimation;
import com.brivovik.rrimobile.helper.rriplay.RecordStreamHelper;
import com.brivovik.rrimobile.helper.rriplay.RecordStreamHelperCallbackProcess;
import com.brivovik.rrimobile.service.StreamingPlayerService;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Of the three listener interfaces, only onPlayerStarted and onPlayerException have bodies; every
 * other callback below is empty.
 */
public class RRIPlayStreamingPlayerFragment extends Fragment implements OnPlayerStateChange,
        OnAACPlayerStateChanged, RecordStreamHelperCallbackProcess {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "tabIndex";
    private static final String ARG_PARAM2 = "programa";

    private Integer tabIndex;
    /**
     * Programme number 1 to 4; it picks the getters used for URLs and images, and the pager shows
     * only programmes 1, 2 and 4, on pages 0, 1 and 2.
     */
    private Integer programa;

    private CommonFunction commonFunction;
    private RRIPlayHomeActivity activity;
    private MainApplication mainApplication;
    private GlobalBroadcastReceiver broadcastReceiver;
    private MarshMallowPermission permission;
    private RecordStreamHelper recordHelper;

    private RelativeLayout recordAudioLayout;
    private TextView recordDuration;
    private Handler recordHandler;
    private Button recordStopButton;

    private ImageButton backBtn;
    private ImageButton infoBtn;

    private LinearLayout lytProgress;

    /**
     * True when commonFunction.isSpecial accepts the station alias; it forces programme 3 and
     * shows region and tagline in place of the "ProN RRI" title.
     */
    private Boolean isSpecial = false;

    private ImageButton previousBtn;
    private ImageButton nextBtn;
    private ImageButton playBtn;

    private ImageButton repeatBtn;
    private TextView timeCurrent;
    private TextView timeDuration;
    private TextView title;
    private TextView artist;

    private ViewPager imagesPager;
    /**
     * Page of the programme selected now; onPageSelected compares against it so landing again on
     * the same page changes nothing.
     */
    private int currentPlayerTabPosition;
    private StreamingPlayerImageAdaper imageAdaper;
    /**
     * Stays false while onCreateView moves the pager to its first page, so that programmatic move
     * is not treated as a user swipe that would stop playback.
     */
    private boolean imagesPagerInitialized = false;

    /**
     * Number of one-second checks made by checkStreaming since the last start; reaching 10 ends
     * the wait with an error.
     */
    private Integer checkedTimes = 0;

    private ImageButton recordBtn;

    private boolean isInfoOpen = false;
    private boolean isFavorite = false;

    public RRIPlayStreamingPlayerFragment() {
        // Required empty public constructor
    }

    /**
     * Both arguments are unboxed by putInt, so they must be non-null.
     */
    public static RRIPlayStreamingPlayerFragment newInstance(Integer tabIndex, Integer programa) {
        RRIPlayStreamingPlayerFragment fragment = new RRIPlayStreamingPlayerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, tabIndex);
        args.putInt(ARG_PARAM2, programa);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // newInstance puts both keys, so fragments made through it always get tabIndex and
        // programa here.
        if (getArguments() != null) {
            tabIndex = getArguments().getInt(ARG_PARAM1);
            programa = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.rriplay_fragment_streaming_player, container, false);

        // The casts require the host activity to be RRIPlayHomeActivity and the application to be
        // MainApplication, otherwise they throw ClassCastException.
        mainApplication = (MainApplication) getActivity().getApplicationContext();
        activity = (RRIPlayHomeActivity) getActivity();
        permission = new MarshMallowPermission(activity);
        commonFunction = new CommonFunction(activity);

        infoBtn = (ImageButton) root.findViewById(R.id.info_btn);
        backBtn = (ImageButton) root.findViewById(R.id.back_btn);

        title = (TextView) root.findViewById(R.id.title_txt);
        artist = (TextView) root.findViewById(R.id.artist_txt);

        imagesPager = (ViewPager) root.findViewById(R.id.images_view_pager);

        recordHandler = new Handler();
        recordAudioLayout = (RelativeLayout) root.findViewById(R.id.record_audio_layout);
        recordDuration = (TextView) root.findViewById(R.id.record_duration_text);
        recordStopButton = (Button) root.findViewById(R.id.record_stop_button);

        timeCurrent = (TextView) root.findViewById(R.id.time_current_txt);
        timeDuration = (TextView) root.findViewById(R.id.time_duration_txt);

        repeatBtn = (ImageButton) root.findViewById(R.id.repeat_btn);

        previousBtn = (ImageButton) root.findViewById(R.id.previous_btn);
        playBtn = (ImageButton) root.findViewById(R.id.play_btn);
        nextBtn = (ImageButton) root.findViewById(R.id.next_btn);

        recordBtn = (ImageButton) root.findViewById(R.id.record_btn);

        lytProgress = (LinearLayout) root.findViewById(R.id.lyt_progress);

        isSpecial = commonFunction.isSpecial(mainApplication.currentStreaming.getAlias());

        // The requested programme is stored first and then overridden to 3 for a special station,
        // so the switch below reads the effective programme.
        mainApplication.globalVariable.put("streaming_programa", programa);

        if (isSpecial) {
            mainApplication.globalVariable.put("streaming_programa", 3);
        }

        // Copies the matching set of station fields into the shared map, for example programme 2
        // takes Img2, Pro2, Wpro2 and Freq2; a value outside 1 to 4 leaves the entries from the
        // previous screen in place.
        switch ((Integer) mainApplication.globalVariable.get("streaming_programa")) {
            case 1:
                mainApplication.globalVariable.put("streaming_image", mainApplication.currentStreaming.getImg1());
                mainApplication.globalVariable.put("streaming_url", mainApplication.currentStreaming.getPro1());
                mainApplication.globalVariable.put("record_url", mainApplication.currentStreaming.getWpro1());
                mainApplication.globalVariable.put("streaming_freq", mainApplication.currentStreaming.getFreq1());
                break;
            case 2:
                mainApplication.globalVariable.put("streaming_image", mainApplication.currentStreaming.getImg2());
                mainApplication.globalVariable.put("streaming_url", mainApplication.currentStreaming.getPro2());
                mainApplication.globalVariable.put("record_url", mainApplication.currentStreaming.getWpro2());
                mainApplication.globalVariable.put("streaming_freq", mainApplication.currentStreaming.getFreq2());
                break;
            case 3:
                mainApplication.globalVariable.put("streaming_image", mainApplication.currentStreaming.getImg3());
                mainApplication.globalVariable.put("streaming_url", mainApplication.currentStreaming.getPro3());
                mainApplication.globalVariable.put("record_url", mainApplication.currentStreaming.getWpro3());
                mainApplication.globalVariable.put("streaming_freq", mainApplication.currentStreaming.getFreq3());
                break;
            case 4:
                mainApplication.globalVariable.put("streaming_image", mainApplication.currentStreaming.getImg4());
                mainApplication.globalVariable.put("streaming_url", mainApplication.currentStreaming.getPro4());
                mainApplication.globalVariable.put("record_url", mainApplication.currentStreaming.getWpro4());
                mainApplication.globalVariable.put("streaming_freq", mainApplication.currentStreaming.getFreq4());
                break;
        }

        // The non-special title uses the requested programa, for example "Pro2 RRI " followed by
        // the region.
        if (isSpecial) {
            title.setText(mainApplication.currentStreaming.getDaerah());
            artist.setText(mainApplication.currentStreaming.getTagline());
        } else {
            title.setText("Pro" + programa + " RRI " + mainApplication.currentStreaming.getDaerah());
            artist.setText("");
        }

        imageAdaper = new StreamingPlayerImageAdaper(activity);
        // Side padding of 60 px with clipping off leaves the edges of neighbouring pages visible,
        // with 15 px between pages.
        imagesPager.setPadding(60, 0, 60, 0);
        imagesPager.setClipToPadding(false);
        imagesPager.setPageMargin(15);
        imagesPager.setAdapter(imageAdaper);
        imagesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Maps page 0 to programme 1, page 1 to 2 and page 2 to 4; nothing happens before
            // initialisation, for special programme 3, or when the page has not changed. Unlike
            // onCreateView, streaming_freq is not rewritten here.
            public void onPageSelected(int position) {
                if (imagesPagerInitialized) {
                    if ((Integer) mainApplication.globalVariable.get("streaming_programa") != 3) {
                        if (currentPlayerTabPosition != position) {
                            switch (position) {
                                case 0:
                                    mainApplication.globalVariable.put("streaming_image", mainApplication.currentStreaming.getImg1());
                                    mainApplication.globalVariable.put("streaming_url", mainApplication.currentStreaming.getPro1());
                                    mainApplication.globalVariable.put("record_url", mainApplication.currentStreaming.getWpro1());
                                    mainApplication.globalVariable.put("streaming_programa", 1);
                                    break;
                                case 1:
                                    mainApplication.globalVariable.put("streaming_image", mainApplication.currentStreaming.getImg2());
                                    mainApplication.globalVariable.put("streaming_url", mainApplication.currentStreaming.getPro2());
                                    mainApplication.globalVariable.put("record_url", mainApplication.currentStreaming.getWpro2());
                                    mainApplication.globalVariable.put("streaming_programa", 2);
                                    break;
                                case 2:
                                    mainApplication.globalVariable.put("streaming_image", mainApplication.currentStreaming.getImg4());
                                    mainApplication.globalVariable.put("streaming_url", mainApplication.currentStreaming.getPro4());
                                    mainApplication.globalVariable.put("record_url", mainApplication.currentStreaming.getWpro4());
                                    mainApplication.globalVariable.put("streaming_programa", 4);
                                    break;
                            }

                            // Reports the newly selected programme, read back from the map just
                            // updated.
                            Utils.sendFirebaseAnalytic(mainApplication, "rriplay",
                                    "Pro" + mainApplication.globalVariable.get("streaming_programa") + " RRI " + mainApplication.currentStreaming.getDaerah(),
                                    "RRIPlay Player Screen");

                            if (isSpecial) {
                                title.setText(mainApplication.currentStreaming.getDaerah());
                                artist.setText(mainApplication.currentStreaming.getTagline());
                            } else {
                                title.setText("Pro" + mainApplication.globalVariable.get("streaming_programa") + " RRI " + mainApplication.currentStreaming.getDaerah());
                                artist.setText("");
                            }

                            // Stopping rather than restarting means the user presses play to hear
                            // the new programme; the stop also clears streaming_source, which ends
                            // any pending checkStreaming poll.
                            currentPlayerTabPosition = position;

                            stopStreamingService();
                        }
                    }
                }
            }

            public void onPageScrollStateChanged(int state) {
            }
        });

        // Programme to page: 1 goes to page 0, 2 to page 1, 4 to page 2 (4 minus 2); programme 3
        // has no page and stays on page 0.
        currentPlayerTabPosition = 0;
        if (programa > 0 & programa != 3) {
            imagesPager.setCurrentItem(programa > 3 ? programa - 2 : programa - 1);
            currentPlayerTabPosition = programa > 3 ? programa - 2 : programa - 1;
        }

        // Set only after setCurrentItem so the listener ignored the initial move.
        imagesPagerInitialized = true;

        // Toggles on the shared flag, which must already hold a Boolean for the cast to unbox.
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(Boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
                    startStreamingService();
                } else {
                    stopStreamingService();
                }
            }
        });

        // Reset on every view creation so the record button always starts in the not-recording
        // state.
        mainApplication.globalVariable.put("record_is_on", false);

        // Without storage permission the tap only asks for it; the user must tap again after
        // granting to start recording.
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mainApplication.globalVariable.containsKey("record_is_on")) {
                    if (!(Boolean) mainApplication.globalVariable.get("record_is_on")) {
                        if (!permission.checkPermissionForWriteExternalStorage()) {
                            permission.requestPermissionForWriteExternalStorage();
                        } else {
                            startRecording();
                        }
                    } else {
                        stopRecording();
                    }
                }
            }
        });

        // The stop button inside the recording layout ends the session the same way as a second
        // tap on the record button.
        recordStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopRecording();
            }
        });

        // Logs the requested programa, not the 3 forced for special stations.
        Utils.sendFirebaseAnalytic(mainApplication, "rriplay",
                "Pro" + programa + " RRI " + mainApplication.currentStreaming.getDaerah(),
                "RRIPlay Player Screen");

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Called here rather than in onCreateView so the shared URL entries and playBtn are
        // already set up.
        initStreamingCheck();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new receiver is made on every resume and unregistered in onPause, so callbacks reach
        // the fragment only while it is resumed.
        broadcastReceiver = new GlobalBroadcastReceiver(this, this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("rriplaygo_streaming_service");
        activity.registerReceiver(broadcastReceiver, intentFilter);

        // Lifts the pager above the activity's bottom player bar, which is shown again here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.pagerLayout.getLayoutParams();
        params.setMargins(0, 0, 0, activity.getActionBarHeight());
        activity.pagerLayout.setLayoutParams(params);

        activity.changeMusicInfo();
        activity.playerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is ignored.
        try {
            if (broadcastReceiver != null) {
                activity.unregisterReceiver(broadcastReceiver);
            }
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

        // The recording duration ticker reposts itself and writes to this view, so it ends with it.
        recordHandler.removeCallbacksAndMessages(null);

        // When the stream from this screen is still playing, the activity keeps its mini player
        // with a stop icon; otherwise it hides the player and drops the pager's bottom margin.
        if ((Boolean) mainApplication.globalVariable.get("streaming_is_playing") && ((String) mainApplication.globalVariable.get("streaming_source")).equalsIgnoreCase("rriplay")) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.pagerLayout.getLayoutParams();
            params.setMargins(0, 0, 0, activity.getActionBarHeight());
            activity.pagerLayout.setLayoutParams(params);

            activity.buttonPlay.setImageResource(R.drawable.ic_stop);

            activity.changeMusicInfo();
            activity.playerLayout.setVisibility(View.VISIBLE);
        } else {
            activity.playerLayout.setVisibility(View.GONE);

            activity.buttonPlay.setImageResource(R.drawable.ic_play);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.pagerLayout.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            activity.pagerLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Waits for playback to start: the first check runs after 1 s, and each check that still sees
     * streaming_is_playing false adds one and schedules the next. Count 9 becomes 10 on the check
     * at 10 s, so the give-up branch runs at about 11 s. Once the flag turns true, no further
     * check is scheduled.
     */
    private void checkStreaming() {
        this.checkedTimes = 0;

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A stop, a swipe or a playback error clears streaming_source, which ends the
                // polling before it can time out.
                if (!"rriplay".equals(mainApplication.globalVariable.get("streaming_source"))) {
                    return;
                }
                // A timeout is handled like a player exception: hide the loader, alert unless the
                // activity is finishing, and stop the service.
                if (checkedTimes == 10) {
                    hideLoader();
                    if (!activity.isFinishing()) {
                        Utils.simpleAlert(
                                activity.getResources().getString(R.string.error),
                                "Streaming tidak bisa diputar, silahkan coba beberapa saat lagi",
                                activity);
                    }
                    stopStreamingService();
                    mainApplication.globalVariable.put("streaming_is_playing", false);
                } else {
                    if (!(Boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
                        checkedTimes++;
                        handler.postDelayed(this, 1000);
                    }
                }
            }
        }, 1000);
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches until hideLoader clears it.
     */
    private void showLoader() {
        lytProgress.setVisibility(View.VISIBLE);
        lytProgress.setAlpha(1);

        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * The fade-out and restored touch input come 2 s after the call, not at once.
     */
    private void hideLoader() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewAnimation.fadeOut(lytProgress);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }, 2000);
    }

    /**
     * Expects streaming_is_playing to hold a Boolean. With nothing playing, it stores the URL as
     * previous and starts. With something playing, a streaming_url that differs from
     * streaming_url_prev, for example another station's Pro1 link, stops and restarts; an equal
     * URL only shows the stop icon.
     */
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
                    playBtn.setImageResource(R.drawable.ic_stop);
                } else {
                    mainApplication.globalVariable.put("streaming_url_prev", mainApplication.globalVariable.get("streaming_url"));
                    startStreamingService();
                }
            }
        }
    }

    /**
     * Order matters: loader and timeout polling start first, any running service instance is
     * stopped so a fresh one starts, and streaming_source is set before checkStreaming's first
     * check 1 s later reads it.
     */
    private void startStreamingService() {
        showLoader();
        checkStreaming();

        playBtn.setImageResource(R.drawable.ic_stop);

        if (isMyServiceRunning(StreamingPlayerService.class)) {
            activity.stopService(new Intent(activity, StreamingPlayerService.class));
        }

        // start service
        activity.startService(new Intent(activity, StreamingPlayerService.class));

        mainApplication.globalVariable.put("streaming_source", "rriplay");

        final Handler handler = new Handler();
        // The link goes out only once the service appears in the running list, retried every 500
        // ms, and streaming_url is read when it is sent rather than when this method was called.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isMyServiceRunning(StreamingPlayerService.class)) {
                    handler.postDelayed(this, 500);
                } else {
                    // play streaming
                    Intent streamPlayerIntent = new Intent("rriplaygo_rriplay");
                    streamPlayerIntent.putExtra("section", "rriplay");
                    streamPlayerIntent.putExtra("type", "aac");
                    streamPlayerIntent.putExtra("link", (String) mainApplication.globalVariable.get("streaming_url"));
                    activity.sendBroadcast(streamPlayerIntent);
                }
            }
        }, 500);
    }

    /**
     * Resets the three shared keys; the empty source ends checkStreaming polling, and the empty
     * previous URL makes the next initStreamingCheck treat any URL as new.
     */
    private void stopStreamingService() {
        playBtn.setImageResource(R.drawable.ic_play);

        if (isMyServiceRunning(StreamingPlayerService.class)) {
            activity.stopService(new Intent(activity, StreamingPlayerService.class));
        }

        mainApplication.globalVariable.put("streaming_source", "");
        mainApplication.globalVariable.put("streaming_is_playing", false);
        mainApplication.globalVariable.put("streaming_url_prev", "");
    }

    /**
     * Matches by fully qualified class name against ActivityManager's running-service list, with
     * Integer.MAX_VALUE placing no limit on the list length.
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

    /**
     * Plays through the shared AudioPlayer in-process instead of the service, building it with the
     * current streaming_url only if none exists yet.
     */
    private void startStreaming() {
        playBtn.setImageResource(R.drawable.ic_stop);

        if (mainApplication.globalAudioPlayer == null) {
            mainApplication.globalAudioPlayer = new AudioPlayer(
                    activity, (String) mainApplication.globalVariable.get("streaming_url"), AudioPlayer.TYPE.STREAMING, this);
        }

        if (!(Boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
            final Handler handler = new Handler();
            // The player is created above before this runs, so the 500 ms retry only loops while
            // some other code sets the shared player back to null.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mainApplication.globalAudioPlayer == null) {
                        handler.postDelayed(this, 500);
                    } else {
                        mainApplication.globalAudioPlayer.startPlaying();

                        mainApplication.globalVariable.put("streaming_source", "rriplay");
                        mainApplication.globalAudioPlayer.setState(AudioPlayer.STATE.MEDIA_RUNNING);
                        mainApplication.globalVariable.put("streaming_is_playing", true);
                    }
                }
            }, 500);
        }
    }

    /**
     * Acts only when the flag says playing; an exception from stopPlaying is swallowed so the
     * state reset and the nulling of the shared player still happen, and the next startStreaming
     * builds a new player for the current URL.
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

    private void startRecording() {
        // Each recording gets its own helper, so it copies the record_url of the programme
        // selected now, also after a swipe to another page.
        recordHelper = new RecordStreamHelper(activity,
                (String) mainApplication.globalVariable.get("record_url"),
                mainApplication.currentStreaming,
                this);

        // Only moves the recording panel into view; recording itself begins on the next line.
        showRecordAudioLayoutAndRecord();
        recordHelper.startRecord();
        mainApplication.globalVariable.put("record_is_on", true);

        // The ticker's first update comes 1 s later, so the text is reset now.
        recordDuration.setText("00:00");
        recordHandler.postDelayed(new Runnable() {
            long time = 0;

            @SuppressLint("DefaultLocale")
            public void run() {
                // time grows by 1000 before formatting; after 75 ticks time is 75000, giving
                // minutes 1 and seconds 75 minus 60 = 15, shown as "01:15". Past 99 minutes the
                // minute field widens to three digits.
                String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(time += 1000),
                        TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES
                                .toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)));
                recordDuration.setText(hms);
                recordHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    private void stopRecording() {
        // recordHandler carries only the duration ticker, so clearing all its callbacks stops the
        // counter.
        recordHandler.removeCallbacksAndMessages(null);
        recordHelper.stopRecord();
        mainApplication.globalVariable.put("record_is_on", false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Simpan");

        // getView is passed only to supply layout parameters; with attach false the input layout
        // is placed in the dialog, not the fragment.
        View alertLayout = LayoutInflater
                .from(getContext())
                .inflate(R.layout.text_input_filename,
                        (ViewGroup) getView(), false);
        final TextInputEditText input = alertLayout
                .findViewById(R.id.input);
        builder.setView(alertLayout);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // An empty name falls back to the station alias, an underscore and a formatted
                // date-time from commonFunction.
                String filename = input.getText().toString();
                if (filename.isEmpty()) {
                    filename = mainApplication.currentStreaming.getAlias() + "_" + commonFunction.getFormattedDateTime();
                }

                recordHelper.renameFile(filename);

                // The saved-file message appears 3 s after renaming, and the recording panel is
                // hidden only when the user taps Ok on it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("File rekaman telah disimpan di folder sdcard://RRIPlayGo/" + recordHelper.getTargetName() + ".mp3")
                                .setTitle(R.string.app_name)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        hideRecordAudioLayout();
                                    }
                                })
                                .setIcon(R.drawable.ic_info);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }, 3000);
            }
        });

        builder.show();
    }

    /**
     * Hides the panel by pushing it 5000 px down with a top margin instead of changing visibility;
     * wrapping in CoordinatorLayout.LayoutParams requires its parent to be a CoordinatorLayout.
     */
    private void hideRecordAudioLayout() {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(recordAudioLayout.getLayoutParams());
        layoutParams.setMargins(0, 5000, 0, 0);

        CoordinatorLayout.LayoutParams layoutParamsRootView = new CoordinatorLayout.LayoutParams(layoutParams);
        recordAudioLayout.setLayoutParams(layoutParamsRootView);
    }

    /**
     * Restores zero margins so the panel returns to its laid-out position.
     */
    private void showRecordAudioLayoutAndRecord() {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(recordAudioLayout.getLayoutParams());
        layoutParams.setMargins(0, 0, 0, 0);

        CoordinatorLayout.LayoutParams layoutParamsRootView = new CoordinatorLayout.LayoutParams(layoutParams);
        recordAudioLayout.setLayoutParams(layoutParamsRootView);
    }

    /**
     * Setting the flag true makes the next checkStreaming check stop polling without error.
     */
    @Override
    public void onPlayerStarted() {
        hideLoader();
        mainApplication.globalVariable.put("streaming_is_playing", true);
    }

    @Override
    public void onPlayerMetadata(String key, String value) {

    }

    @Override
    public void onPlayerStopped(int perf) {

    }

    /**
     * Same outcome as the ten-check timeout: loader hidden, alert unless finishing, service
     * stopped and shared flags cleared.
     */
    @Override
    public void onPlayerException(Throwable throwable) {
        hideLoader();
        if (!activity.isFinishing()) {
            Utils.simpleAlert(
                    activity.getResources().getString(R.string.error),
                    "Streaming tidak bisa diputar, silahkan coba beberapa saat lagi",
                    activity);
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

    @Override
    public void onMPReady() {

    }

    /**
     * The recording state on screen comes from record_is_on and the ticker in startRecording; none
     * of these helper callbacks change either.
     */
    @Override
    public void onRecordStarted() {

    }

    @Override
    public void onRecordStopped() {

    }

    @Override
    public void onRecordException() {

    }

    @Override
    public void onRecordRunning() {

    }
}
