/*
 * Shows one news item on a pager page and plays its audio when the button is tapped. onAttach
 * stores the Activity and onCreate reads the list index from the arguments. onCreateView then
 * takes the share button, pager and category alias from the parent, looks up the item, fills the
 * views and wires the button. The player field is non-null from the first tap until completion, a
 * failure or onPause releases it and sets it back to null. The preparing flag covers taps between
 * prepareAsync and onPrepared. Page scrolling shows or hides the parent's shared button.
 */
package com.brivovik.rrimobile.fragment.rrionline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.ScrollViewExt;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.model.NewsModel;

/**
 * One page of RRIOnlineNewsDetailPagerFragment: the item at newsListIndex of the list its parent
 * names by categoryAlias ("headline" reads initHeadlineList, any other alias initNewsList), with
 * its audio played through MediaPlayer. News items carry no video, so videoPlayer stays null; the
 * parent still reads it when a page is left.
 */
public class RRIOnlineNewsDetailFragment extends Fragment {

    /**
     * Argument key that newInstance writes and onCreate reads.
     */
    private static final String ARG_PARAM = "newsListIndex";
    /**
     * Set in onAttach only when the context is an Activity. onCreateView needs it to reach the
     * application, and the error dialog uses it as its context, so onAttach must run first.
     */
    private Activity activity;
    /**
     * Stays null unless the fragment was made with arguments, as newInstance does. onCreateView
     * unboxes it for the list lookup, so it must be set by then.
     */
    private Integer newsListIndex;
    /**
     * Chosen once in onCreateView. Its audio URL is read again each time a new player is built.
     */
    private NewsModel currentNews;
    private TextView judulBerita, tanggalBerita, kategoriBerita, penulisBerita, hits, isiBerita;
    private ImageView fotoBerita;
    public Boolean isVideoPlaying = false;
    public ImageButton playerButton;
    /**
     * Null when no audio is held, so a tap on null means "build a new player". Completion, a
     * caught exception and onPause each release it and reset it to null.
     */
    public MediaPlayer player;
    // True from building the player until onPrepared starts it.
    private boolean preparing;
    public SimpleExoPlayer videoPlayer;
    private MainApplication mainApplication;
    private FloatingActionButton fab;
    /**
     * Last scroll direction. The visibility listener checks it when an animation ends, so a show
     * that finishes after the user scrolled down is reversed, and likewise for a hide.
     */
    boolean fabShouldBeShown;
    private ScrollViewExt scrollView;

    public RRIOnlineNewsDetailFragment() {
    }

    /**
     * The index goes into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so the page finds its item again.
     */
    public static RRIOnlineNewsDetailFragment newInstance(int _newsListIndex) {
        RRIOnlineNewsDetailFragment fragment = new RRIOnlineNewsDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, _newsListIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, newsListIndex stays null.
        if (getArguments() != null) {
            newsListIndex = getArguments().getInt(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rrionline_fragment_news_detail, container, false);
        // Relies on onAttach having set activity. The application object holds the news lists that
        // are read below.
        mainApplication = (MainApplication) activity.getApplicationContext();
        // The parent pager shares its share button and pager with every page.
        RRIOnlineNewsDetailPagerFragment newsDetailsParent = (RRIOnlineNewsDetailPagerFragment) getParentFragment();
        fab = newsDetailsParent.fab;
        // Shared by show and hide. When an animation completes against the latest wish, it starts
        // the opposite one, so quick direction changes end in the state fabShouldBeShown names.
        final FloatingActionButton.OnVisibilityChangedListener fabListener = new FloatingActionButton.OnVisibilityChangedListener() {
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
                if (fabShouldBeShown) {
                    fab.show();
                }
            }
        };
        scrollView = view.findViewById(R.id.contentext_scroll_view);
        scrollView.setParentPager(newsDetailsParent.newsDetailPager);
        // When y equals oldY, for example on a change that is only horizontal, neither the flag
        // nor the button changes.
        scrollView.setScrollViewListener(new ScrollViewExt.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldX, int oldY) {
                // Scrolling up shows the share button, scrolling down hides it.
                if (y < oldY) {
                    fabShouldBeShown = true;
                    fab.show(fabListener);
                } else if (y > oldY) {
                    fabShouldBeShown = false;
                    fab.hide(fabListener);
                }
            }
        });
        fotoBerita = view.findViewById(R.id.fotoBerita);
        playerButton = view.findViewById(R.id.playerButton);
        judulBerita = view.findViewById(R.id.judul_berita);
        kategoriBerita = view.findViewById(R.id.kategoriBerita);
        tanggalBerita = view.findViewById(R.id.tanggalBerita);
        penulisBerita = view.findViewById(R.id.penulisBerita);
        hits = view.findViewById(R.id.hits);
        isiBerita = view.findViewById(R.id.isi_berita);

        // The alias is both the map key and the switch between the two maps. It is compared
        // ignoring case, so "Headline" also reads the headline map.
        String categoryAlias = newsDetailsParent.categoryAlias;
        if (categoryAlias.equalsIgnoreCase("headline")) {
            // The list for the alias must exist and hold an element at newsListIndex, or this
            // lookup throws.
            currentNews = mainApplication.initHeadlineList.get(categoryAlias).get(newsListIndex);
        } else {
            currentNews = mainApplication.initNewsList.get(categoryAlias).get(newsListIndex);
        }
        // Picasso resizes the image to 350 by 250 and centre-crops it, loading asynchronously into
        // the view.
        Utils.setImageToImageViewPicasso(getContext(), fotoBerita, currentNews.getUriGambar(), 350, 250);
        judulBerita.setText(currentNews.getJudulBerita());
        kategoriBerita.setText(currentNews.getNamaKategori());
        tanggalBerita.setText(currentNews.getTanggalBerita());
        penulisBerita.setText(currentNews.getNameUser());
        // The hit count is followed by a fixed text suffix.
        hits.setText(currentNews.getHits() + " kali dilihat");
        // Legacy mode turns the HTML body into styled text, with block elements separated by blank
        // lines.
        isiBerita.setText(HtmlCompat.fromHtml(currentNews.getIsiBerita(), HtmlCompat.FROM_HTML_MODE_LEGACY));

        // Both the text "null" and an empty string mean no audio.
        if (!currentNews.getUrlAudio().equalsIgnoreCase("null") && !currentNews.getUrlAudio().isEmpty()) {
            // Each tap takes one of three paths. With no player, it builds one. While preparing,
            // it does nothing. Otherwise it toggles between pause and resume.
            playerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The first tap builds and prepares a player; later taps pause or resume it.
                        if (player == null) {
                            // The stop icon appears straight away, so it is already showing while
                            // the stream buffers.
                            playerButton.setImageResource(R.drawable.ic_stop);
                            player = new MediaPlayer();
                            // Set before prepareAsync so that a second tap before onPrepared takes
                            // the empty branch and never calls start on a player that is not yet
                            // prepared.
                            preparing = true;
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // setDataSource can throw, for example on a malformed URI. The catch
                            // below then releases this half-built player.
                            player.setDataSource(currentNews.getUriAudio());
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    preparing = false;
                                    mediaPlayer.start();
                                }
                            });
                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    // Releasing and nulling here means the next tap builds a fresh
                                    // player and plays from the beginning.
                                    player.release();
                                    player = null;
                                    playerButton.setImageResource(R.drawable.ic_play);
                                }
                            });
                            // Returns at once. Playback begins only when onPrepared runs on the
                            // main thread.
                            player.prepareAsync();
                        } else if (preparing) {
                            // Still preparing: onPrepared starts it, under the stop icon shown.
                        } else if (player.isPlaying()) {
                            // pause keeps the position, so the next tap's start resumes from
                            // there.
                            player.pause();
                            playerButton.setImageResource(R.drawable.ic_play);
                        } else {
                            player.start();
                            playerButton.setImageResource(R.drawable.ic_stop);
                        }
                    } catch (Exception e) {
                        // The failed player is released, so that the next tap builds a new one.
                        if (player != null) {
                            player.release();
                            player = null;
                        }
                        playerButton.setImageResource(R.drawable.ic_play);
                        // Uses the Activity from onAttach. The dialog's only button just closes
                        // it.
                        new AlertDialog.Builder(activity)
                                .setMessage("Terjadi error saat memutar media, cek koneksi anda atau coba beberapa saat lagi")
                                .setTitle(R.string.app_name)
                                .setPositiveButton("Ok", null)
                                .setIcon(R.drawable.ic_close_circle)
                                .show();
                    }
                }
            });
        } else {
            // INVISIBLE keeps the button's space in the layout, where GONE would remove it.
            playerButton.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // With any other kind of context, activity stays null.
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen releases the audio; the next tap starts from the beginning.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            // The play icon is restored so the button matches the state that a fresh tap will
            // produce.
            playerButton.setImageResource(R.drawable.ic_play);
        }
    }
}
