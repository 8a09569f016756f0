/*
 * Plays a live HLS video stream with ExoPlayer next to a programme schedule list that shows what
 * is on air now. onCreate builds the quality list in videoCollection, either from application-wide
 * stream data or from a built-in set of links, then sets up the toolbar, the schedule list and the
 * share button. onResume stops any audio stream the app is playing elsewhere, creates the
 * PlayerView wiring, the full-screen dialog and the first media source once, and then builds a new
 * player each time. onPause records the playback window and position and releases that player.
 * Full-screen moves the same PlayerView between the activity layout and a dialog. The quality
 * dialog replaces mediaSource, and a one-minute ticker on scheduleHandler refreshes the on-air
 * title until onDestroy.
 */
package com.brivovik.rrimobile.activity.rrinet;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.snackbar.Snackbar;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.adapter.rrinet.ScheduleListAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.AudioPlayer;
import com.brivovik.rrimobile.helper.rrinet.InitScheduleList;
import com.brivovik.rrimobile.model.rrinet.ScheduleModel;
import com.brivovik.rrimobile.model.rrinet.VideoModel;
import com.brivovik.rrimobile.service.StreamingPlayerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RRINetPlayerActivity extends AppCompatActivity {
    /**
     * Bundle keys shared by onSaveInstanceState, which writes them, and onCreate, which reads them
     * back after the activity is recreated.
     */
    private final String STATE_RESUME_WINDOW = "resumeWindow";
    private final String STATE_RESUME_POSITION = "resumePosition";
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";

    /**
     * A new player is created in every onResume through initExoPlayer and released in every
     * onPause, so this field only points to a live player between those two calls.
     */
    private SimpleExoPlayer simpleExoPlayer;
    private PlayerView playerView;
    /**
     * Holds the PlayerView while full-screen is on. It is built once, on the first onResume, and
     * reused after that.
     */
    private Dialog fullScreenDialog;
    /**
     * Starts as the last entry of videoCollection. The quality dialog's OK handler replaces it,
     * and the next initExoPlayer prepares whichever source is stored here.
     */
    private MediaSource mediaSource;

    private ImageView fullScreenIcon;
    private ImageView bitrateIcon;
    private FrameLayout fullScreenBtn;
    private FrameLayout bitrateSelectBtn;

    /**
     * Records which parent currently holds playerView: true means the full-screen dialog, false
     * means main_media_frame. It is saved in the bundle, so a recreated activity reopens
     * full-screen.
     */
    private boolean isFullScreen = false;

    /**
     * Filled in onPause from the released player and used by initExoPlayer to seek the new player
     * to the same place.
     */
    private int resumeWindow;
    private long resumePosition;
    private MainApplication mainApplication;



    private TextView title;
    private TextView nowplayRange;
    private AppCompatImageView share;

    private ShimmerFrameLayout shimmerFrameLayout;
    private RecyclerView scheduleList;
    private SwipeRefreshLayout swipeRefreshLayout;

    private Toolbar toolbar;

    /**
     * Runs on the thread that created it in onCreate. It holds only the repeating schedule
     * runnable, so onDestroy can clear it all with a null token.
     */
    private Handler scheduleHandler;

    /**
     * Index into videoCollection of the chosen quality. generateLink sets it to the last entry,
     * and the quality dialog reads and updates it.
     */
    private int selectedIndex = 2;
    String selectedLink = "";
    String selectedTitle = "";
    String[] linkOption = new String[5];
    String[] titleOption = new String[5];
    /**
     * Used only for the built-in fallback. Keys 0 to 4 match the order in which names are given in
     * generateLink.
     */
    Map<Integer, String> links = new HashMap<>();
    /**
     * Its order drives three things: the quality dialog's rows, selectedIndex, and the first
     * stream, which is the last element.
     */
    ArrayList<VideoModel> videoCollection = new ArrayList<>();

    /**
     * Unix time in seconds, set by getNowSchedule. It is still 0 when onCreate logs it, because no
     * schedule check has run yet.
     */
    private Long currentTimeStamp = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rrinet_activity_home);
        // Shared application object. The stream list, the schedule cache, the global audio player
        // and the globalVariable map all live here and outlive this screen.
        mainApplication = (MainApplication) getApplicationContext();

        // Only a recreated activity has a bundle. On a first launch the resume fields keep their
        // Java defaults of 0 and the full-screen flag stays false.
        if (savedInstanceState != null) {
            resumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
            resumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
            isFullScreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
        }

        shimmerFrameLayout = findViewById(R.id.shimmer_latest_news_container);
        title = findViewById(R.id.title);
        nowplayRange = findViewById(R.id.now_play_range);
        share = findViewById(R.id.share);
        // Keeps the display on while this screen is shown. onPlayerError clears the flag, and
        // nothing in the shown code sets it again until onCreate runs once more.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before onResume, which reads the last element of videoCollection to build the
        // first media source.
        generateLink();
        initToolbar();
        scheduleHandler = new Handler();
        Log.d(RRINetPlayerActivity.class.getSimpleName(), currentTimeStamp.toString());
        // Needs mainApplication and the title views set above, because the schedule callbacks
        // write into title and nowplayRange.
        initScheduleList();
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "RRINet");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://broadcaster.example/");
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });
    }

    /**
     * The null check means the toolbar is found and set up only once. The empty catch blocks let
     * the screen go on with the default look if styling or setSupportActionBar throws.
     */
    private void initToolbar() {
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("RRINet");

            try {
                toolbar.setTitleTextColor(getResources().getColor(R.color.white_1000));
            } catch (Exception e) {
            }
            try {
                setSupportActionBar(toolbar);

            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds one VideoModel per stream, so the dialog rows and the links stay in the same order.
     * For example, with the built-in set the list is 1080p, 720p, 360p, 240p and 160p, so
     * selectedIndex becomes 4 and playback starts on "160p". With application data, the last entry
     * of allRadioPictureData is chosen instead.
     */
    private void generateLink() {
        if (mainApplication.allRadioPictureData != null && mainApplication.allRadioPictureData.size() > 0) {
            for (int i = 0; i < mainApplication.allRadioPictureData.size(); i++) {
                VideoModel videoModel = new VideoModel();
                videoModel.setLink(mainApplication.allRadioPictureData.get(i).getM3u8());
                videoModel.setM3u8(mainApplication.allRadioPictureData.get(i).getM3u8());
                videoModel.setName(mainApplication.allRadioPictureData.get(i).getName());
                videoCollection.add(videoModel);
            }
        } else {
            // Built-in quality list when no stream data is available
            links.put(0, "http://stream.broadcaster.example:11935/tv/live/playlist.m3u8");
            links.put(1, "http://stream.broadcaster.example:11935/tv/live_720p/playlist.m3u8");
            links.put(2, "http://stream.broadcaster.example:11935/tv/live_360p/playlist.m3u8");
            links.put(3, "http://stream.broadcaster.example:11935/tv/live_240p/playlist.m3u8");
            links.put(4, "http://stream.broadcaster.example:11935/tv/live_160p/playlist.m3u8");
            // Relies on the map keys being exactly 0 to links.size()-1. links.get(i) looks up by
            // key, not by position.
            for(int i = 0; i < links.size(); i++) {
                VideoModel videoModel = new VideoModel();
                videoModel.setLink(links.get(i));
                videoModel.setM3u8(links.get(i));
                if (i == 0) {
                    videoModel.setName("1080p HD");
                } else if (i == 1) {
                    videoModel.setName(
                            "720p HD");
                } else if (i == 2) {
                    videoModel.setName("360p");
                } else if (i == 3) {
                    videoModel.setName("240p");
                } else if (i == 4) {
                    videoModel.setName("160p");
                }
                videoCollection.add(videoModel);
            }
        }


        // Picks the last entry as the default, not the first one. This value is also the item
        // pre-checked when the quality dialog opens.
        this.selectedIndex = videoCollection.size() - 1;
        this.selectedLink = videoCollection.get(selectedIndex).getLink();
        this.selectedTitle = videoCollection.get(selectedIndex).getName();
    }

    /**
     * Uses the schedule cached on mainApplication if it exists. Otherwise it fetches the schedule
     * and shows a shimmer placeholder while the request runs. Either way, the adapter is built
     * from that shared list and intervalSchedule starts the on-air ticker.
     */
    private void initScheduleList() {
        shimmerFrameLayout = findViewById(R.id.shimmer_latest_news_container);
        scheduleList = findViewById(R.id.schedule_list);
        scheduleList.setLayoutManager(new LinearLayoutManager(this));
        scheduleList.setHasFixedSize(true);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // Pull-to-refresh does not reload anything. It only stops the spinner after 2000 ms.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        // An empty cache means no schedule has been loaded in this process yet, so a request is
        // made. The callbacks below fill the list when it answers.
        if (mainApplication.initScheduleList.size() == 0) {
            InitScheduleList initScheduleList = new InitScheduleList(mainApplication, RRINetPlayerActivity.this, new InitScheduleList.OnRequestSuccess() {
                @Override
                public void onInitRequestSuccess() {
                    // Started only after a successful fetch, so getNowSchedule scans a filled
                    // list. If the request fails, no ticker is started.
                    intervalSchedule();
                    ScheduleListAdapter scheduleListAdapter = new ScheduleListAdapter(mainApplication.initScheduleList, RRINetPlayerActivity.this);
                    scheduleList.setAdapter(scheduleListAdapter);
                    scheduleListAdapter.setOnItemClickListener(new ScheduleListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, ScheduleModel obj, int position) {
                        }
                    });

                    // Hides the shimmer 2000 ms after success, in case the fixed timer below
                    // already fired while the list had no adapter.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            hideShimmer();
                        }
                    }, 2000);
                }
            }, new InitScheduleList.OnRequestFailed() {
                @Override
                public void onInitRequestFailed(String message) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            hideShimmer();
                        }
                    }, 2000);
                }
            });

            initScheduleList.fetchInitialSchedule();

            // The shimmer is shown right after the request is sent. The timer below hides it 2000
            // ms later whether or not a response has come in.
            startShimmer();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    hideShimmer();
                }
            }, 2000);
        } else {
            // The schedule is already cached, so the list is shown at once with no placeholder.
            hideShimmer();
            intervalSchedule();
            ScheduleListAdapter scheduleListAdapter = new ScheduleListAdapter(mainApplication.initScheduleList, RRINetPlayerActivity.this);
            scheduleList.setAdapter(scheduleListAdapter);
            scheduleListAdapter.setOnItemClickListener(new ScheduleListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, ScheduleModel obj, int position) {
                }
            });
        }
    }

    private void intervalSchedule() {
        // Runs getNowSchedule every 60000 ms (1 minute); the runnable posts itself again each
        // time, so the loop lives on scheduleHandler until onDestroy removes its callbacks. A
        // schedule that answers after onDestroy starts no loop.
        if (isDestroyed()) {
            return;
        }
        // The first timed run is 60000 ms away. The direct call below fills the title immediately
        // instead of after a one-minute wait.
        scheduleHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getNowSchedule();
                scheduleHandler.postDelayed(this, 60000);
            }
        }, 60000);

        getNowSchedule();
    }

    /**
     * Converts the clock to seconds to match getStartTs and getEndTs, and compares with both ends
     * inclusive. For example, with now = 2000, an item from 1000 to 2000 matches. The loop does
     * not break, so when two items both match, the one later in the list sets the text. When none
     * match, the old text stays.
     */
    private void getNowSchedule() {
        currentTimeStamp = System.currentTimeMillis() / 1000;
        for (ScheduleModel scheduleModel : mainApplication.initScheduleList) {
            if (currentTimeStamp >= scheduleModel.getStartTs() && currentTimeStamp <= scheduleModel.getEndTs()) {
                title.setText(scheduleModel.getTitle());
                nowplayRange.setText(String.format("%s - %s", scheduleModel.getStart(), scheduleModel.getEnd()));
            }
        }
    }

    /**
     * Full-screen uses a plain Dialog with a black, title-less full-screen theme. Its own back
     * handler first moves the player back into the activity layout.
     */
    private void initFullscreenDialog() {
        fullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public void onBackPressed() {
                if (isFullScreen)
                    closeFullscreenDialog();

                super.onBackPressed();
            }
        };
    }

    /**
     * A view can have only one parent. Adding playerView to the dialog while it is still attached
     * would throw, so it is detached first. The orientation is then locked to landscape.
     */
    private void openFullscreenDialog() {
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        fullScreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullScreenDialog.show();
        fullScreenIcon.setImageDrawable(ContextCompat.getDrawable(RRINetPlayerActivity.this, R.drawable.ic_fullscreen_skrink));
        isFullScreen = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Undoes openFullscreenDialog. It detaches playerView from the dialog, puts it back into
     * main_media_frame, locks portrait orientation and restores the expand icon.
     */
    private void closeFullscreenDialog() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        ((ConstraintLayout) findViewById(R.id.main_media_frame)).addView(playerView);
        isFullScreen = false;
        fullScreenDialog.dismiss();
        fullScreenIcon.setImageDrawable(ContextCompat.getDrawable(RRINetPlayerActivity.this, R.drawable.ic_fullscreen_expand));
    }

    /**
     * The button views come from the PlayerView's controller layout, so this must run after
     * playerView is set and before the first tap. Each tap toggles full-screen based on
     * isFullScreen.
     */
    private void initFullscreenButton() {
        PlaybackControlView controlView = playerView.findViewById(R.id.exo_controller);
        fullScreenBtn = controlView.findViewById(R.id.exo_fs_button);
        fullScreenIcon = controlView.findViewById(R.id.exo_fs_icon);
        fullScreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFullScreen) {
                    openFullscreenDialog();
                } else {
                    closeFullscreenDialog();
                }

            }
        });

        bitrateSelectBtn = controlView.findViewById(R.id.exo_bitrate_button);
        bitrateIcon = controlView.findViewById(R.id.exo_bitrate_icon);
        bitrateSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RRINetPlayerActivity.this);
                builder.setTitle("Video Quality");

                // Rebuilt from videoCollection on every tap, so the array indexes always match
                // selectedIndex and the list.
                final String[] qualityLink = new String[videoCollection.size()];
                for (int i = 0; i < videoCollection.size(); i++) {
                    qualityLink[i] = videoCollection.get(i).getLink();
                }

                final String[] qualityTitle = new String[videoCollection.size()];
                for (int i = 0; i < videoCollection.size(); i++) {
                    qualityTitle[i] = videoCollection.get(i).getName();
                }


                // Tapping an item only marks it; OK takes it into selectedIndex, selectedLink and
                // selectedTitle and prepares a new source from them, CANCEL keeps the playing one.
                final int[] checkedItem = {selectedIndex};
                builder.setSingleChoiceItems(qualityTitle, selectedIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int item) {
                                checkedItem[0] = item;
                            }
                        });

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = checkedItem[0];
                        selectedLink = qualityLink[checkedItem[0]];
                        selectedTitle = qualityTitle[checkedItem[0]];
                        Snackbar.make(playerView, "Selected : " + selectedTitle, Snackbar.LENGTH_SHORT).show();

                        // Builds the data source chain the same way onResume does, but from the
                        // newly chosen link.
                        String userAgent = Util.getUserAgent(RRINetPlayerActivity.this, getApplicationContext().getApplicationInfo().packageName);
                        DefaultBandwidthMeter myBandwidthMeter = new DefaultBandwidthMeter();
                        DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(RRINetPlayerActivity.this, userAgent, myBandwidthMeter);
                        Uri videoUri = Uri.parse(selectedLink);
                        // The null handler and null listener mean no media source events are
                        // reported here.
                        mediaSource = new HlsMediaSource(videoUri, mediaDataSourceFactory, 1, null, null);
                        // Preparing the running player with a new source swaps streams in place.
                        // Storing it in mediaSource means a later pause and resume reopens the
                        // chosen quality, not the default.
                        simpleExoPlayer.prepare(mediaSource);
                        simpleExoPlayer.setPlayWhenReady(true);
                    }
                });

                builder.setNegativeButton("CANCEL", null);


                builder.show();


            }
        });
    }

    /**
     * Creates a new player each time it is called, with adaptive track selection driven by a
     * bandwidth meter. It attaches the player to playerView and restores the saved window and
     * position before preparing mediaSource. Playback starts as soon as the player is ready.
     */
    private void initExoPlayer() {
        DefaultBandwidthMeter myBandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(myBandwidthMeter);
        TrackSelector myTrackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl myLoadControl = new DefaultLoadControl();
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(RRINetPlayerActivity.this, new DefaultRenderersFactory(this), myTrackSelector, myLoadControl);
        playerView.setPlayer(simpleExoPlayer);
        // resumeWindow starts at 0, not C.INDEX_UNSET. So on a first launch this check passes and
        // the player seeks to window 0 at position 0.
        boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
        if (haveResumePosition) {
            playerView.getPlayer().seekTo(resumeWindow, resumePosition);
        }

        simpleExoPlayer.prepare(mediaSource);
        simpleExoPlayer.setPlayWhenReady(true);
        simpleExoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d(RRINetPlayerActivity.class.getSimpleName(), "onLoadingChanged");
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d(RRINetPlayerActivity.class.getSimpleName(), "onPlayerStateChanged");
            }

            // Besides logging the error, this lets the screen sleep again by clearing the keep-on
            // flag set in onCreate.
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.d(RRINetPlayerActivity.class.getSimpleName(), "onPlayerError");
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    /**
     * The shimmer placeholder and the real schedule list are shown one at a time. startShimmer
     * shows the placeholder and hides the list, and hideShimmer does the reverse.
     */
    private void startShimmer() {
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        scheduleList.setVisibility(View.GONE);
    }

    private void hideShimmer() {
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        scheduleList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If audio is streaming elsewhere in the app, it is stopped before video starts. For
        // "beyoung" the global audio player is stopped and dropped. Otherwise any running
        // StreamingPlayerService is stopped. Then the shared flags are reset so other screens see
        // nothing playing.
        if ((boolean) mainApplication.globalVariable.get("streaming_is_playing") == true) {
            if (((String) mainApplication.globalVariable.get("streaming_source")).equalsIgnoreCase("beyoung")) {
                mainApplication.globalAudioPlayer.stopPlaying();
                mainApplication.globalAudioPlayer.setState(AudioPlayer.STATE.MEDIA_STOPPED);
                mainApplication.globalAudioPlayer = null;
            } else {
                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Checks every running service and stops StreamingPlayerService only if it appears
                // in the list.
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (StreamingPlayerService.class.getName().equals(service.service.getClassName())) {
                        //If the service is running then stop it
                        Intent serviceIntent = new Intent(this, StreamingPlayerService.class);
                        stopService(serviceIntent);
                    }
                }
            }

            mainApplication.globalVariable.put("streaming_source", "");
            mainApplication.globalVariable.put("streaming_is_playing", false);
            mainApplication.globalVariable.put("streaming_url_prev", "");
        }

        // playerView is null only on the first resume. The dialog, the control buttons and the
        // default source are created once, and later resumes reuse them.
        if (playerView == null) {
            playerView = findViewById(R.id.exoplayer);
            initFullscreenDialog();
            initFullscreenButton();
            String userAgent = Util.getUserAgent(this, getApplicationContext().getApplicationInfo().packageName);
            DefaultBandwidthMeter myBandwidthMeter = new DefaultBandwidthMeter();
            DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(this, userAgent, myBandwidthMeter);
            // Uses the same last element that generateLink chose as selectedLink, so the first
            // stream matches the pre-checked dialog row.
            Uri videoUri = Uri.parse(videoCollection.get(videoCollection.size() - 1).getLink());
            mediaSource = new HlsMediaSource(videoUri, mediaDataSourceFactory, 1, null, null);
        }

        // Runs on every resume because onPause always releases the previous player.
        initExoPlayer();
        // onPause dismissed the dialog but left isFullScreen set. This block reattaches playerView
        // to the dialog, shows the dialog again and restores landscape orientation along with both
        // control icons.
        if (isFullScreen) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
            fullScreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
            bitrateIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_gear));
            fullScreenDialog.show();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The window and position are read before release, because the released player is not used
        // again. Math.max stores 0 in place of any negative position.
        if (playerView != null && playerView.getPlayer() != null) {
            resumeWindow = playerView.getPlayer().getCurrentWindowIndex();
            resumePosition = Math.max(0, playerView.getPlayer().getContentPosition());
            simpleExoPlayer.release();
        }

        // Dismissing the dialog does not change isFullScreen, so onResume can restore full-screen.
        if (fullScreenDialog != null)
            fullScreenDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the schedule ticker, which would otherwise keep running and hold this screen.
        scheduleHandler.removeCallbacksAndMessages(null);
    }

    /**
     * While full-screen is on, back only returns the player to the activity layout. The activity
     * finishes only on a back press in normal mode.
     */
    public void onBackPressed() {
        Log.d(RRINetPlayerActivity.class.getSimpleName(), "onBackPressed");
        if (isFullScreen)
            closeFullscreenDialog();
        else
            super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_RESUME_WINDOW, resumeWindow);
        outState.putLong(STATE_RESUME_POSITION, resumePosition);
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, isFullScreen);
        super.onSaveInstanceState(outState);
        outState.putBoolean("put_background", true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
