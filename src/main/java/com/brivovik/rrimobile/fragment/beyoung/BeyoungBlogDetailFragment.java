/*
 * Shows one blog entry, chosen by an index argument from the first list in the application's
 * initBlogList, inside a pager owned by the parent fragment. onCreateView fills the image and text
 * views, builds the colored body text and sends an analytics event. It also shows or hides the
 * parent's floating button depending on scroll direction. A private routine can build an ExoPlayer
 * for a video URI and wire a play button that starts playback once the player reports it is ready.
 * onPause stops and releases whichever audio or video player is held.
 */
package com.brivovik.rrimobile.fragment.beyoung;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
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
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.model.NewsModel;
import com.brivovik.rrimobile.model.beyoung.BlogModel;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

public class BeyoungBlogDetailFragment extends Fragment {

    private BlogModel currentBlog;
    /**
     * Bundle key that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM = "newsListIndex";
    /**
     * Stays null unless the fragment was created with arguments; onCreateView unboxes it as a list
     * index, so the fragment must be built through newInstance.
     */
    private Integer newsListIndex;

    /**
     * Set in onAttach only when the context is an Activity; onCreateView and the video setup read
     * the application context through it.
     */
    private Activity activity;
    private View view;

    private MainApplication mainApplication;

    private TextView judulBerita;
    private TextView isiBerita;
    private TextView kategoriBerita;
    private TextView tanggalBerita;
    private TextView penulisBerita;
    private TextView hits;
    private ImageView fotoBerita;
    private FloatingActionButton fab;

    public ImageButton playerButton;
    public MediaPlayer player;

    private ScrollViewExt scrollView;

    private BandwidthMeter bandwidthMeter;
    public SimpleExoPlayer videoPlayer;
    public PlayerView videoPlayerView;
    public Boolean isVideoPlaying = false;
    /**
     * Last playback state reported by the video player's listener; the play button acts only on
     * STATE_READY and STATE_ENDED.
     */
    private int playerState = Player.STATE_IDLE;


    /**
     * Latest visibility wanted by the scroll direction; the fab listener compares against it when
     * a show or hide animation finishes.
     */
    boolean fabShouldBeShown;
    private DefaultTrackSelector trackSelector;

    public BeyoungBlogDetailFragment() { }

    public static BeyoungBlogDetailFragment newInstance(int newsListIndex) {
        BeyoungBlogDetailFragment fragment = new BeyoungBlogDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, newsListIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            newsListIndex = getArguments().getInt(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.beyoung_fragment_news_detail, container, false);

        mainApplication = (MainApplication) activity.getApplicationContext();

        // The parent must be a BeyoungBlogDetailPagerFragment or the cast throws; its fab and
        // pager are shared with this page.
        BeyoungBlogDetailPagerFragment parentFragment = (BeyoungBlogDetailPagerFragment)getParentFragment();
        fab = parentFragment.fab;
        // If the scroll direction flips while the fab is still animating, the finished animation
        // no longer matches fabShouldBeShown, so onShown hides it again and onHidden shows it
        // again.
        final FloatingActionButton.OnVisibilityChangedListener fabListener = new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public void onShown(FloatingActionButton fab) {
                super.onShown(fab);
                if (!fabShouldBeShown) fab.hide();
            }

            @Override
            public void onHidden(FloatingActionButton fab) {
                super.onHidden(fab);
                if (fabShouldBeShown) fab.show();
            }
        };

        scrollView = (ScrollViewExt) view.findViewById(R.id.contentext_scroll_view);
        scrollView.setParentPager(parentFragment.newsDetailPager);
        scrollView.setScrollViewListener(new ScrollViewExt.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollViewExt scrollView, int l, int t, int oldl, int oldt) {
                // A smaller vertical offset means the user scrolled up (t=120, oldt=150 shows the
                // fab); a larger one hides it, and an unchanged offset leaves it alone.
                if (t < oldt){
                    fabShouldBeShown = true;
                    fab.show(fabListener);
                }else if (t > oldt){
                    fabShouldBeShown = false;
                    fab.hide(fabListener);
                }
            }
        });

        fotoBerita = (ImageView) view.findViewById(R.id.fotoBerita);
        judulBerita = (TextView) view.findViewById(R.id.judul_berita);
        kategoriBerita = (TextView) view.findViewById(R.id.kategoriBerita);
        tanggalBerita = (TextView) view.findViewById(R.id.tanggalBerita);
        penulisBerita = (TextView) view.findViewById(R.id.penulisBerita);
        isiBerita = (TextView) view.findViewById(R.id.isi_berita);
        hits = (TextView) view.findViewById(R.id.hits);

        // Always reads the first inner list, so newsListIndex must be within its bounds or get
        // throws IndexOutOfBoundsException.
        currentBlog = mainApplication.initBlogList.get(0).get(newsListIndex);

        Utils.setImageToImageViewPicasso(getContext(), fotoBerita, currentBlog.getImageThumb(), 350, 250);
        judulBerita.setText(currentBlog.getTitle());
        kategoriBerita.setText(currentBlog.getCatTitle());
        tanggalBerita.setText(currentBlog.getPublishedDate());
        penulisBerita.setText(currentBlog.getAuthor());
        hits.setText(currentBlog.getHits()+" kali dilihat");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String colorCode="<font color=\"#000000\">";
            // The stored content is parsed once to drop its HTML tags. Its newlines become <br />
            // so they survive the second parse, and the result is wrapped in a black font tag.
            String htmlString = colorCode+ HtmlCompat.fromHtml(currentBlog.getContent(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().replace("\n", "<br />")+"</font>";
            htmlString = "<font color=\"#D50000\">BeYoung | </font>" + htmlString;
            // The second parse turns the prefixed string into styled text, so "BeYoung | " shows
            // in its own color before the black body.
            isiBerita.setText(HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            String colorCode="<font color=\"#000000\">";
            String htmlString = colorCode+ HtmlCompat.fromHtml(currentBlog.getContent(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().replace("\n", "<br />")+"</font>";
            htmlString = "<font color=\"#D50000\">BeYoung | </font>" + htmlString;
            isiBerita.setText(HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY));
        }

        // Logs the view under the "beyoung_blog" key with the blog title.
        Utils.sendFirebaseAnalytic(mainApplication, "beyoung_blog", currentBlog.getTitle(), "Beyoung Blog Detail Screen");

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The audio player is stopped, released and set to null, so a later pause does not release
        // it twice.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        // Playback is paused and the flag cleared before the video player is released.
        if (videoPlayer != null && videoPlayerView != null) {
            if (isVideoPlaying) {
                videoPlayer.setPlayWhenReady(false);
                isVideoPlaying = false;
            }
            videoPlayer.release();

        }

    }

    public enum STATE{
        MEDIA_NONE,
        MEDIA_STARTING,
        MEDIA_RUNNING,
        MEDIA_PAUSED,
        MEDIA_STOPPED,
        MEDIA_LOADING
    }

    public enum TYPE{
        MEDIA_NONE,
        MEDIA_AUDIO,
        MEDIA_VIDEO
    }

    public STATE state = STATE.MEDIA_NONE;
    public TYPE mediaType = TYPE.MEDIA_NONE;

    /**
     * Appends text in the given color and then a newline that is left uncolored. The length is
     * taken before and after the append, so "ab" plus "cd" colors positions 2 to 4.
     */
    public static void appendColoredText(TextView tv, String text, int color) {

        CharSequence temp = tv.getText();
        int firstIndex = tv.getText().length();
        tv.setText(temp+text);
        int lastIndex  = tv.getText().length();

        // The TextView must hold its text as a Spannable, for example when set with
        // BufferType.SPANNABLE, or this cast throws ClassCastException.
        Spannable spannableText = (Spannable) tv.getText();
        spannableText.setSpan(new ForegroundColorSpan(color), firstIndex,
                lastIndex, 0);
        tv.append("\n");
    }

    /**
     * Needs videoPlayerView and playerButton assigned beforehand. Any exception during setup lands
     * in the outer catch, which hides the video view and the button.
     */
    private void initiateVideoPlayer(View view, NewsModel currentNews){

        try {

            bandwidthMeter = new DefaultBandwidthMeter();
            videoPlayerView.requestFocus();
            // Adaptive selection lets the player choose tracks using the bandwidth estimate from
            // the meter above.
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            videoPlayer = ExoPlayerFactory.newSimpleInstance(activity.getApplicationContext(), trackSelector);

            videoPlayerView.setPlayer(videoPlayer);

            // Prepared paused; only the play button's handler sets play-when-ready to true.
            videoPlayer.setPlayWhenReady(false);

            Uri videoUri = Uri.parse(currentNews.getUriVideo());
            DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();

            // The HTTP data source identifies itself with a user agent built from "RRI30" and the
            // app context.
            DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(activity.getApplicationContext(), Util.getUserAgent(activity.getApplicationContext(), "RRI30"), defaultBandwidthMeter);
            ExtractorMediaSource.Factory mediaSourceFactory = new ExtractorMediaSource.Factory(mediaDataSourceFactory);
            ExtractorMediaSource videoSource = mediaSourceFactory.createMediaSource(videoUri);

            // prepare starts loading the media. The listener below keeps only the playback state,
            // which the button checks.
            videoPlayer.prepare(videoSource);
            videoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) { }

                @Override
                public void onLoadingChanged(boolean isLoading) { }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    playerState = playbackState;
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) { }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) { }

                @Override
                public void onPlayerError(ExoPlaybackException error) { }

                @Override
                public void onPositionDiscontinuity(int reason) { }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) { }

                @Override
                public void onSeekProcessed() { }
            });

            playerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    IconicsDrawable playButtonDrawable = new IconicsDrawable(getActivity()).icon(FontAwesome.Icon.faw_play_circle).sizeDp(50).color(activity.getResources().getColor(R.color.white_1000));
                    IconicsDrawable pauseButtonDrawable = new IconicsDrawable(getActivity()).icon(FontAwesome.Icon.faw_pause_circle).sizeDp(50).color(activity.getResources().getColor(R.color.white_1000));

                    try{
                        // A click while buffering or idle changes nothing. Once ready, it starts
                        // playback, swaps the still image for the video view and shows the stop
                        // icon.
                        if (playerState == Player.STATE_READY) {
                            videoPlayer.setPlayWhenReady(true);
                            videoPlayerView.setVisibility(View.VISIBLE);
                            fotoBerita.setVisibility(View.GONE);
                            isVideoPlaying = true;

                            playerButton.setImageResource(R.drawable.ic_stop);
                        }

                        // After the end of the media, the flag is cleared and the play icon is
                        // restored.
                        if (playerState == Player.STATE_ENDED){
                            isVideoPlaying = false;
                            playerButton.setImageResource(R.drawable.ic_play);
                        }

                    } catch (Exception e){

                        // Any exception in the click handler restores the play icon and shows an
                        // error dialog.
                        playerButton.setImageResource(R.drawable.ic_play);

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity.getApplicationContext());
                        builder.setMessage("Terjadi error saat memutar media, cek koneksi anda atau coba beberapa saat lagi")
                                .setTitle(R.string.app_name)
                                .setPositiveButton("Ok", null)
                                .setIcon(R.drawable.ic_close_circle);

                        AlertDialog dialog = builder.create();

                        dialog.show();

                        return;
                    }



                }
            });

        }
        catch(Exception e){
            videoPlayerView.setVisibility(View.GONE);
            playerButton.setVisibility(View.INVISIBLE);
        }
    }

}
