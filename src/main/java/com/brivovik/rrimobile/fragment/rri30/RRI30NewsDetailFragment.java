/*
 * Shows one news item taken from a feed list held by the application object and lets the reader
 * play that item's audio or video. The item is picked by a list index and by whether a source
 * alias is empty. onAttach stores the activity, and onCreateView uses it to reach the application,
 * fill the views, tie the parent pager's floating button to scroll direction, and set up one
 * player; audio wins over video through mediaType. The audio player is built on the first tap and
 * driven by the state field, while the video player is built up front and driven by playerState,
 * which its listener keeps current. onPause releases both players and onResume rebuilds the video
 * one; each view creation also logs an analytics event and posts the item's id to a server.
 */
package com.brivovik.rrimobile.fragment.rri30;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.ScrollViewExt;
import com.brivovik.rrimobile.helper.UrlBuilderHelper;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.model.NewsModel;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Must be created through newInstance and hosted inside an RRI30NewsDetailPagerFragment, because
 * onCreateView casts the parent fragment to that type and uses its fab and newsDetailPager.
 */
public class RRI30NewsDetailFragment extends Fragment {

    /**
     * Bundle key for the list index written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM = "newsListIndex";
    /**
     * Bundle key for the source alias; only whether it is empty matters in this class.
     */
    private static final String ARG_PARAM2 = "sourceAlias";
    private Activity activity;
    private View view;
    /**
     * Position of the item in initNewsFeed or initPrivateNewsFeed, depending on sourceAlias.
     */
    private Integer newsListIndex;
    private String sourceAlias;
    private NewsModel currentNews;
    private TextView judulBerita;
    private TextView tanggalBerita;
    private TextView kategoriBerita;
    private TextView penulisBerita;
    /**
     * Set true when a tap starts the video; set false by the listener when playWhenReady is false,
     * by a tap after the video has ended, and by onPause.
     */
    public Boolean isVideoPlaying = false;
    private TextView isiBerita;
    private ImageView fotoBerita;
    public ImageButton playerButton;
    /**
     * Null whenever no audio is loaded: it is created on the first tap and set back to null on
     * completion, on an error and in onPause.
     */
    public MediaPlayer player ;
    private TextView hits;
    public SimpleExoPlayer videoPlayer;
    public PlayerView videoPlayerView;
    private DefaultTrackSelector trackSelector;
    /**
     * Last playback state reported by the video listener; the play button acts only when this is
     * STATE_READY or STATE_ENDED.
     */
    private int playerState = Player.STATE_IDLE;
    private MainApplication mainApplication;
    private BandwidthMeter bandwidthMeter;
    private FloatingActionButton fab;
    /**
     * Shared by the scroll listener and the FAB visibility listener: the scroll listener writes
     * the wanted visibility, and the FAB listener reads it once an animation has finished.
     */
    boolean fabShouldBeShown;
    private ScrollViewExt scrollView;
    /**
     * Audio playback state; the audio tap handler moves it through MEDIA_LOADING, MEDIA_RUNNING
     * and MEDIA_PAUSED.
     */
    public STATE state = STATE.MEDIA_NONE;
    /**
     * Becomes MEDIA_AUDIO when the item has audio; the video player is built only while this is
     * still MEDIA_NONE.
     */
    public TYPE mediaType = TYPE.MEDIA_NONE;
    public enum STATE {
        MEDIA_NONE,
        MEDIA_STARTING,
        MEDIA_RUNNING,
        MEDIA_PAUSED,
        MEDIA_STOPPED,
        MEDIA_LOADING
    }
    public enum TYPE {
        MEDIA_NONE,
        MEDIA_AUDIO,
        MEDIA_VIDEO
    }
    public RRI30NewsDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The values go into the arguments bundle so that they survive fragment recreation; onCreate
     * reads them back.
     */
    public static RRI30NewsDetailFragment newInstance(String _sourceAlias, int _newsListIndex) {
        RRI30NewsDetailFragment fragment = new RRI30NewsDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, _newsListIndex);
        args.putString(ARG_PARAM2, _sourceAlias);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and onCreateView needs sourceAlias and
        // newsListIndex, so the fragment has to come from newInstance.
        if (getArguments() != null) {
            newsListIndex = getArguments().getInt(ARG_PARAM);
            sourceAlias = getArguments().getString(ARG_PARAM2);
        }
    }
    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.rri30_fragment_news_detail, container, false);
        // activity was set in onAttach, which runs before onCreateView, so it is available here
        // when the host is an Activity.
        mainApplication = (MainApplication) activity.getApplicationContext();
        RRI30NewsDetailPagerFragment newsDetailsParent = (RRI30NewsDetailPagerFragment)getParentFragment();
        fab = newsDetailsParent.fab;
        // A show or hide can finish after the scroll direction has changed. The listener checks
        // the flag again at the end and reverses a stale result: scroll up and then quickly down,
        // and onShown runs with the flag false and hides the button again.
        final FloatingActionButton.OnVisibilityChangedListener fabLister = new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public void onShown(FloatingActionButton fab) {
                super.onShown(fab);
                if (!fabShouldBeShown) {
                    fab.hide();
                }
            }

            @Override
            public void onHidden(FloatingActionButton fab) {
                super.onHidden(fab);
                if(fabShouldBeShown){
                    fab.show();
                }
            }
        };
        scrollView = view.findViewById(R.id.contentext_scroll_view);
        scrollView.setParentPager(newsDetailsParent.newsDetailPager);
        scrollView.setScrollViewListener(new ScrollViewExt.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldX, int oldY) {
                // A smaller y means the content moved back toward the top, which shows the button.
                // A larger y hides it, and an unchanged y leaves it alone.
                if(y < oldY){
                    fabShouldBeShown = true;
                    fab.show(fabLister);
                }
                else if(y > oldY){
                    fabShouldBeShown = false;
                    fab.hide(fabLister);
                }
            }
        });
        fotoBerita = view.findViewById(R.id.fotoBerita);
        playerButton = view.findViewById(R.id.playerButton);
        judulBerita = view.findViewById(R.id.judul_berita);
        kategoriBerita = view.findViewById(R.id.kategoriBerita);
        tanggalBerita = view.findViewById(R.id.tanggalBerita);
        penulisBerita = view.findViewById(R.id.penulisBerita);
        isiBerita = view.findViewById(R.id.isi_berita);
        // An empty alias selects the public feed and any other alias selects the private one; the
        // index must be inside the chosen list.
        if(sourceAlias.isEmpty()) {
            currentNews = mainApplication.initNewsFeed.get(newsListIndex);
        }
        else {
            currentNews = mainApplication.initPrivateNewsFeed.get(newsListIndex);
        }
        // Loads the item's image into fotoBerita through Picasso at 350 by 250.
        Utils.setImageToImageViewPicasso(getContext(),fotoBerita,currentNews.getUriGambar(),350,250);
        judulBerita.setText(currentNews.getJudulBerita());
        kategoriBerita.setText(currentNews.getNamaKategori());
        tanggalBerita.setText(currentNews.getTanggalBerita());
        penulisBerita.setText(currentNews.getNameUser());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The first fromHtml strips the body's markup down to plain text. Newlines are then
            // turned into br tags so that the second fromHtml keeps the line breaks, and the body
            // is wrapped in black after a red prefix. Both SDK branches build the same text.
            String appendText = "<font color=\"#000000\">"+HtmlCompat.fromHtml(currentNews.getIsiBerita(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().replace("\n", "<br />")+"</font>";
            String beforeText = "<font color=\"#D50000\">RRI30&quot; | </font>";
            String finalText = beforeText+appendText;
            isiBerita.setText(HtmlCompat.fromHtml(finalText,HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            String appendText = "<font color=\"#000000\">"+HtmlCompat.fromHtml(currentNews.getIsiBerita(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().replace("\n", "<br />")+"</font>";
            String beforeText = "<font color=\"#D50000\">RRI30&quot; | </font>";
            String finalText = beforeText+appendText;
            isiBerita.setText(HtmlCompat.fromHtml(finalText,HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
        // Audio counts as present only if the URL is neither empty nor the literal text null in
        // any letter case; playback below reads getUriAudio.
        if(!currentNews.getUrlAudio().equalsIgnoreCase("null") && !currentNews.getUrlAudio().isEmpty()){
            Drawable iconPlay = new IconicsDrawable(getActivity())
                    .icon(FontAwesome.Icon.faw_play_circle)
                    .sizeDp(50)
                    .color(activity.getResources().getColor(R.color.white_1000));
            Drawable iconPause = new IconicsDrawable(getActivity())
                    .icon(FontAwesome.Icon.faw_pause_circle)
                    .sizeDp(50)
                    .color(activity.getResources().getColor(R.color.white_1000));
            mediaType = TYPE.MEDIA_AUDIO;
            playerButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {
                    // Every tap first shows the pause icon. The branches below then set the final
                    // icon, and a tap while still loading keeps the pause icon.
                    playerButton.setImageResource(R.drawable.media_pause_button);
                    try {
                        // The player is created on the first tap and started only from onPrepared;
                        // state is MEDIA_LOADING until preparation finishes.
                        if (player == null) {
                            player = new MediaPlayer();
                            try {
                                // If setting the source fails, the exception is only logged and
                                // the following calls run without a source; whatever they throw
                                // reaches the outer catch, which frees the player, resets the icon
                                // and shows the error dialog.
                                player.setDataSource(currentNews.getUriAudio());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The prepared and completion listeners are attached after
                            // prepareAsync. This works because MediaPlayer delivers its events on
                            // the main looper, so they cannot arrive before this click handler
                            // returns.
                            player.prepareAsync();
                            state = STATE.MEDIA_LOADING;
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    player.start();
                                    state = STATE.MEDIA_RUNNING;
                                    playerButton.setImageResource(R.drawable.media_pause_button);
                                }
                            });
                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    // The finished player is released and set to null, so the next
                                    // tap builds a new one and plays from the start. state stays
                                    // MEDIA_RUNNING, which the null-player branch does not read.
                                    player.stop();
                                    player.release();
                                    player = null;
                                    playerButton.setImageResource(R.drawable.media_play_button);
                                }
                            });
                        } else {
                            // Pause and resume toggle on the stored state, not on the player's own
                            // playing flag. A tap while it still prepares leaves it to onPrepared.
                            if (state == STATE.MEDIA_RUNNING) {
                                player.pause();
                                state = STATE.MEDIA_PAUSED;
                                playerButton.setImageResource(R.drawable.media_play_button);
                            } else if (state != STATE.MEDIA_LOADING) {
                                player.start();
                                state = STATE.MEDIA_RUNNING;
                                playerButton.setImageResource(R.drawable.media_pause_button);
                            }
                        }
                    } catch (Exception e) {
                        // A player that failed, e.g. with no source set, is freed so that the next
                        // tap builds a new one.
                        if (player != null) {
                            player.release();
                            player = null;
                        }
                        playerButton.setImageResource(R.drawable.media_play_button);
                        // The dialog is built on the stored activity, so it needs the fragment to
                        // still be attached.
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                        dialogBuilder.setMessage("Terjadi error saat memutar media, cek koneksi anda atau coba beberapa saat lagi")
                                .setTitle(R.string.app_name)
                                .setPositiveButton("Ok", null)
                                .setIcon(R.drawable.ic_close_circle);
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.show();
                    }
                }
            });
        }
        else{
            // INVISIBLE rather than GONE keeps the button's space in the layout; the video check
            // below may show it again.
            playerButton.setVisibility(View.INVISIBLE);
        }
        videoPlayerView = view.findViewById(R.id.player_view);
        if(!currentNews.getUrlVideo().equalsIgnoreCase("null") && !currentNews.getUrlVideo().isEmpty()){
            // Reached only when the item has no audio, because the audio branch set mediaType to
            // MEDIA_AUDIO.
            if(videoPlayer == null && mediaType == TYPE.MEDIA_NONE) {
                playerButton.setVisibility(View.VISIBLE);
                initiateVideoPlayer(view, currentNews);
            }
        }else{
            // With neither audio nor video, both the video view and the button are hidden. With
            // audio but no video, the button stays as set up for audio.
            if(mediaType == TYPE.MEDIA_NONE) {
                videoPlayerView.setVisibility(View.GONE);
                playerButton.setVisibility(View.INVISIBLE);
            }
        }
        // Firebase Analytic
        // Sent on every view creation, not only for the page currently shown in the pager.
        Utils.sendFirebaseAnalytic(mainApplication, "rri30", currentNews.getJudulBerita(), "RRI30 Feed Detail Screen");
        // Sends the item's id to the server each time the view is created.
        updateView(currentNews);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; with any other context, activity stays null and
        // onCreateView fails when it reaches the application.
        if (context instanceof Activity){
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Audio is fully released, so playback does not resume on return; the next tap starts from
        // the beginning. A player still preparing can't be stopped, only released.
        if (player != null) {
            if (state != STATE.MEDIA_LOADING) player.stop();
            player.release();
            player = null;
        }
        if(videoPlayer != null && videoPlayerView != null) {
            // Stop playback and clear the flag before releasing the video player. The field is
            // cleared so that onResume, or a rebuilt view, makes a new one.
            if (isVideoPlaying) {
                videoPlayer.setPlayWhenReady(false);
                isVideoPlaying = false;
            }
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause released the video player of a page whose view is still shown: build it again.
        if (videoPlayer == null && view != null && mediaType == TYPE.MEDIA_NONE
                && !currentNews.getUrlVideo().equalsIgnoreCase("null") && !currentNews.getUrlVideo().isEmpty()) {
            initiateVideoPlayer(view, currentNews);
        }
    }
    /**
     * Puts text after the current content, then colours the range from the old length to the new
     * length. With "abc" shown and text "XY", the result is "abcXY" with the span on positions 3
     * to 5 ("XY"), then a newline. The TextView must hold Spannable text or the cast throws.
     */
    public static void appendColoredText(TextView tv, String text, int color) {
        CharSequence currentText = tv.getText();
        int start = tv.getText().length();
        String newText = currentText + text;
        tv.setText(newText);
        int end = tv.getText().length();
        Spannable spannableText = (Spannable) tv.getText();
        ForegroundColorSpan fcs = new ForegroundColorSpan(color);
        spannableText.setSpan(fcs, start, end, 0);
        tv.append("\n");
    }
    /**
     * Builds an ExoPlayer for the item's video and prepares it without playing, then replaces the
     * play button's click handler so taps control this player. Any exception during setup hides
     * both the video view and the button.
     */
    private void initiateVideoPlayer(View view, NewsModel news){
        try {
            bandwidthMeter = new DefaultBandwidthMeter();
            // Adaptive track selection uses the bandwidth meter to choose between the tracks the
            // source offers.
            videoPlayerView.requestFocus();
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            videoPlayer = ExoPlayerFactory.newSimpleInstance(activity.getApplicationContext(), trackSelector);
            videoPlayerView.setPlayer(videoPlayer);
            // playWhenReady is false before prepare, so the video buffers but does not start until
            // the button is tapped.
            videoPlayer.setPlayWhenReady(false);
            Uri uri = Uri.parse(news.getUriVideo());
            // Builds the data source with a user agent made from the app context and RRI30; the
            // extractor source built from it handles a plain progressive file URI.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity.getApplicationContext(), Util.getUserAgent(activity.getApplicationContext(), "RRI30"), new DefaultBandwidthMeter());
            ExtractorMediaSource.Factory extractorsFactory = new ExtractorMediaSource.Factory(dataSourceFactory);
            MediaSource mediaSource = extractorsFactory.createMediaSource(uri);
            videoPlayer.prepare(mediaSource);
            videoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                }
                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                }
                @Override
                public void onLoadingChanged(boolean isLoading) {
                }
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Stored before anything else so that the button handler sees the current
                    // state even when neither branch below does anything.
                    playerState = playbackState;
                    if (playWhenReady && playbackState == Player.STATE_READY) {
                    } else if (playWhenReady) {
                    } else {
                        // Runs whenever playWhenReady is false. That includes the buffering
                        // callbacks right after prepare, which keep the photo and button on screen
                        // and the video view hidden, and a pause from the player view's controls,
                        // which switches the screen back to the photo with the play icon.
                        videoPlayer.setPlayWhenReady(false);
                        videoPlayerView.setVisibility(View.GONE);
                        playerButton.setVisibility(View.VISIBLE);
                        fotoBerita.setVisibility(View.VISIBLE);
                        isVideoPlaying = false;
                        playerButton.setImageResource(R.drawable.media_play_button);
                    }
                }
                @Override
                public void onRepeatModeChanged(int repeatMode) {
                }
                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                }
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                }
                @Override
                public void onPositionDiscontinuity(int reason) {
                }
                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                }
                @Override
                public void onSeekProcessed() {
                }
            });
            playerButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {
                    Drawable iconPlay = new IconicsDrawable(getActivity())
                            .icon(FontAwesome.Icon.faw_play_circle)
                            .sizeDp(50)
                            .color(activity.getResources().getColor(R.color.white_1000));
                    Drawable iconPause = new IconicsDrawable(getActivity())
                            .icon(FontAwesome.Icon.faw_pause_circle)
                            .sizeDp(50)
                            .color(activity.getResources().getColor(R.color.white_1000));
                    try {
                        // Starting playback needs a READY player. A tap while the player is idle
                        // or buffering does nothing, so the user has to tap again once buffering
                        // is done.
                        if(playerState == Player.STATE_READY){
                            videoPlayer.setPlayWhenReady(true);
                            videoPlayerView.setVisibility(View.VISIBLE);
                            fotoBerita.setVisibility(View.GONE);
                            isVideoPlaying = true;
                            playerButton.setImageResource(R.drawable.media_pause_button);
                        }
                        // After the end of the video, a tap only resets the flag and icon. The
                        // position is not rewound, so the video does not restart from here.
                        if(playerState == Player.STATE_ENDED){
                            isVideoPlaying = false;
                            playerButton.setImageResource(R.drawable.media_play_button);
                        }
                    } catch (Exception e) {
                        playerButton.setImageResource(R.drawable.media_play_button);
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                        dialogBuilder.setMessage("Terjadi error saat memutar media, cek koneksi anda atau coba beberapa saat lagi")
                                .setTitle(R.string.app_name)
                                .setPositiveButton("Ok", null)
                                .setIcon(R.drawable.ic_close_circle);
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.show();
                    }
                }
            });
        } catch (Exception e) {
            // Setup failed, so the item is treated as having no playable media.
            videoPlayerView.setVisibility(View.GONE);
            playerButton.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Posts the item's id with auth and type fields to the URL that UrlBuilderHelper formats. The
     * request runs at medium priority, and both the response and any error are ignored, so a
     * failed request has no visible effect.
     */
    private void updateView(NewsModel news) {
        UrlBuilderHelper urlBuilderHelper = new UrlBuilderHelper("https","rri.co.id");
        urlBuilderHelper.setController1("service");
        urlBuilderHelper.setController2("add_view");
        AndroidNetworking.post(urlBuilderHelper.UrlFormat())
                .addBodyParameter("auth","YOUR_AUTH_KEY")
                .addBodyParameter("id",String.valueOf(news.getIdBerita()))
                .addBodyParameter("type","feed")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }
}
