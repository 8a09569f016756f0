/*
 * Shows one editorial, picked from the application-wide editorial list by the position passed to
 * newInstance, as a picture, title, date, author, view count and a body of black text behind a red
 * label. Scrolling the page shows or hides the floating action button owned by the parent pager
 * fragment: fabShouldBeShown records the wanted state and the visibility listener applies it when
 * an animation ends. When the editorial has audio, playerButton drives one MediaPlayer through the
 * state field: a tap builds and prepares the player, later taps pause and resume it, and
 * completion, errors and onPause release it and set it to null. onAttach must store the host
 * activity before onCreateView reads it.
 */
package com.brivovik.rrimobile.fragment.rrionline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.editorial.EditorialHomeActivity;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.fragment.editorial.EditorialDetailPagerFragment;
import com.brivovik.rrimobile.helper.ScrollViewExt;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.model.rrionline.EditorialModel;

import java.io.IOException;

public class RRIOnlineEditorialDetailFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the position and from which onCreate reads it
     * back.
     */
    private static final String ARG_PARAM = "listIndex";
    /**
     * Index into mainApplication.initEditorialList; it stays null when the fragment has no
     * arguments, so the fragment must be built through newInstance before onCreateView uses it.
     */
    private Integer listIndex;
    /**
     * Set in onAttach, and read by onCreateView and by the error dialog in the player's click
     * handler.
     */
    private EditorialHomeActivity activity;
    private FloatingActionButton fab;
    public ImageButton playerButton;
    /**
     * Null whenever no playback is held; every release in this class also sets it to null, which
     * is how the next tap knows it must build a new player.
     */
    public MediaPlayer player;
    /**
     * This class only ever assigns MEDIA_NONE, MEDIA_LOADING, MEDIA_RUNNING and MEDIA_PAUSED to
     * state. The other constants are not set here.
     */
    public enum STATE {MEDIA_NONE, MEDIA_STARTING, MEDIA_RUNNING, MEDIA_PAUSED, MEDIA_STOPPED, MEDIA_LOADING};
    public enum TYPE {MEDIA_NONE, MEDIA_AUDIO, MEDIA_VIDEO};

    private ImageView fotoBerita;
    private TextView kategoriBerita;
    private TextView tanggalBerita;
    private TextView penulisBerita;
    private TextView hits;
    private TextView judulBerita;
    private TextView isiBerita;

    private MainApplication mainApplication;

    private ScrollViewExt scrollView;
    /**
     * Only onPause sets this back to MEDIA_NONE; the completion and error paths leave it as it
     * was.
     */
    public STATE state = STATE.MEDIA_NONE;
    /**
     * Becomes MEDIA_AUDIO only when the editorial has an audio URL, and otherwise stays
     * MEDIA_NONE.
     */
    public TYPE mediaType = TYPE.MEDIA_NONE;
    /**
     * Written by the scroll listener and read by fabListener, so the fab settles on the latest
     * scroll direction even if it changes during a show or hide animation.
     */
    boolean fabShouldBeShown;

    public static RRIOnlineEditorialDetailFragment newInstance(int position) {
        RRIOnlineEditorialDetailFragment fragment = new RRIOnlineEditorialDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            listIndex = getArguments().getInt(ARG_PARAM);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.rrionline_fragment_news_detail, container, false);
        // Needs the activity that onAttach stored, which happens before the view is created.
        mainApplication = (MainApplication) activity.getApplicationContext();

        // The parent must be an EditorialDetailPagerFragment; its fab and pager are shared by
        // every detail page it holds.
        final EditorialDetailPagerFragment parent = (EditorialDetailPagerFragment) getParentFragment();
        fab = parent.fab;
        // Keeps the fab in the state requested by the latest scroll direction once an animation ends
        final FloatingActionButton.OnVisibilityChangedListener fabListener = new FloatingActionButton.OnVisibilityChangedListener(){
            @Override
            public void onShown(FloatingActionButton fab) {
                super.onShown(fab);
                if(!fabShouldBeShown)
                    fab.hide();
            }

            @Override
            public void onHidden(FloatingActionButton fab) {
                super.onHidden(fab);
                if(fabShouldBeShown)
                    fab.show();
            }
        };

        scrollView = view.findViewById(R.id.contentext_scroll_view);
        scrollView.setParentPager(parent.editorialDetailPager);
        scrollView.setScrollViewListener(new ScrollViewExt.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldX, int oldY) {
                // Scrolling up, for example from y 400 to 300, asks for the fab, and scrolling
                // down, from 300 to 500, hides it; an unchanged y changes nothing.
                if(y < oldY){
                    fabShouldBeShown = true;
                    fab.show(fabListener);
                } else if (y > oldY) {
                    fabShouldBeShown = false;
                    fab.hide(fabListener);
                }
            }
        });

        fotoBerita = (ImageView) view.findViewById(R.id.fotoBerita);
        playerButton = (ImageButton) view.findViewById(R.id.playerButton);
        judulBerita = view.findViewById(R.id.judul_berita);
        kategoriBerita = (TextView) view.findViewById(R.id.kategoriBerita);
        tanggalBerita = (TextView) view.findViewById(R.id.tanggalBerita);
        penulisBerita = (TextView) view.findViewById(R.id.penulisBerita);
        hits = (TextView) view.findViewById(R.id.hits);
        isiBerita = (TextView) view.findViewById(R.id.isi_berita);
        // Read from the list shared through the application, so listIndex must lie within that
        // list's range.
        final EditorialModel currentEditorial = mainApplication.initEditorialList.get(listIndex);

        Utils.setImageToImageViewPicasso(getContext(), fotoBerita, currentEditorial.getUriGambar(),350, 250);
        judulBerita.setText(currentEditorial.getJudulEditorial());
        tanggalBerita.setText(currentEditorial.getTanggalEditorial());
        penulisBerita.setText(currentEditorial.getNamaUser());
        hits.setText(currentEditorial.getHits() + " kali dilihat");

        // Shown in red (#D50000) in front of the body on both SDK branches.
        final String editorialLabel = "Editorial | ";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // The body is parsed once to reduce it to plain text, which is escaped again so that a
            // decoded "<" or "&" stays text. Newlines are then turned back into <br /> so they
            // survive the second parse. For example, "a\nb" becomes <font
            // color="#000000">a<br />b</font>, and the red label is put in front.
            String isiEditorial = "<font color=" + "\"" + "#000000" + "\"" + ">" + TextUtils.htmlEncode(HtmlCompat.fromHtml(currentEditorial.getIsiEditorial(),HtmlCompat.FROM_HTML_MODE_LEGACY).toString()).replace("\n","<br />") + "</font>";
            isiBerita.setText(HtmlCompat.fromHtml("<font color=" + "\"" + "#D50000" + "\"" + ">" + editorialLabel + "</font>" + isiEditorial,HtmlCompat.FROM_HTML_MODE_LEGACY));
        }else{
            String isiEditorial = "<font color=" + "\"" + "#000000" + "\"" + ">" + TextUtils.htmlEncode(HtmlCompat.fromHtml(currentEditorial.getIsiEditorial(),HtmlCompat.FROM_HTML_MODE_LEGACY).toString()).replace("\n","<br />") + "</font>";
            isiBerita.setText(HtmlCompat.fromHtml("<font color=" + "\"" + "#D50000" + "\"" + ">" + editorialLabel + "</font>" + isiEditorial, HtmlCompat.FROM_HTML_MODE_LEGACY));
        }

        // Audio counts as present only when the URL is neither empty nor the text "null" in any
        // letter case, so "NULL" also hides the button.
        if(!currentEditorial.getUrlAudio().equalsIgnoreCase("null") && !currentEditorial.getUrlAudio().isEmpty()){
            mediaType = TYPE.MEDIA_AUDIO;
            playerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stop icon is set on every tap before branching; the pause branch and the
                    // error path turn it back to play, and a tap during MEDIA_LOADING leaves it as
                    // stop.
                    playerButton.setImageResource(R.drawable.ic_stop);
                    try {
                        // The first tap, or the first tap after the player was released, builds a
                        // new player, MEDIA_LOADING until onPrepared makes it MEDIA_RUNNING.
                        if(player == null){
                            player = new MediaPlayer();
                            state = STATE.MEDIA_LOADING;
                            try {
                                player.setDataSource(currentEditorial.getUriAudio());
                            } catch (IOException e) {
                                // The error is only printed; the player then has no source, so the
                                // prepareAsync call below throws and the outer catch shows the
                                // dialog.
                                e.printStackTrace();
                            }
                            // Set before preparing, so that this playback takes it.
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // Returns at once; playback starts only in onPrepared, once
                            // preparation is done.
                            player.prepareAsync();
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    player.start();
                                    state = STATE.MEDIA_RUNNING;
                                    playerButton.setImageResource(R.drawable.ic_stop);
                                }
                            });
                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // The player is released and cleared here while state keeps
                                    // its last value; the next tap still works, because player
                                    // being null leads to the build branch, which sets
                                    // MEDIA_LOADING.
                                    player.stop();
                                    player.release();
                                    player = null;
                                    playerButton.setImageResource(R.drawable.ic_play);
                                }
                            });
                        }else{
                            // While a player exists, each tap toggles between paused and running. A
                            // tap while it is still preparing is left alone: onPrepared starts it.
                            if(state == STATE.MEDIA_RUNNING){
                                player.pause();
                                state = STATE.MEDIA_PAUSED;
                                playerButton.setImageResource(R.drawable.ic_play);
                            }else if(state == STATE.MEDIA_PAUSED){
                                player.start();
                                state = STATE.MEDIA_RUNNING;
                                playerButton.setImageResource(R.drawable.ic_stop);
                            }
                        }

                    } catch (Exception ex){
                        // Any exception thrown during setup or toggling resets the icon to play
                        // and shows an error dialog. The failed player is released, so that the
                        // next tap builds a new one.
                        if(player != null){
                            player.release();
                            player = null;
                        }
                        playerButton.setImageResource(R.drawable.ic_play);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("Terjadi error saat memutar media, cek koneksi anda atau coba beberapa saat lagi")
                                .setTitle(R.string.app_name)
                                .setPositiveButton("Ok", null)
                                .setIcon(R.drawable.ic_close_circle);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
            });
        }else{
            // INVISIBLE rather than GONE, so the button keeps its place in the layout.
            playerButton.setVisibility(View.INVISIBLE);
        }

        // Sent each time the view is created, so a page whose view was destroyed and rebuilt is
        // logged again.
        Utils.sendFirebaseAnalytic(mainApplication, "rrionline_editorial", currentEditorial.getJudulEditorial(), "RRIOnline Editorial Detail Screen");
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // Any other kind of Activity makes this cast throw a ClassCastException.
            activity = (EditorialHomeActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page always releases the player. Playback after returning starts from the
        // beginning with a new player, from the play icon.
        if(player != null){
            player.stop();
            player.release();
            player = null;
            // Reset together with the player, so that the toggle branches in the click handler
            // cannot act on a released player.
            state = STATE.MEDIA_NONE;
            playerButton.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Colours only the appended text; for a view holding "ab", appending "cd" gives start 2 and
     * end 4, so the span covers "cd", and the newline added after setSpan is not part of the range
     * start to end.
     */
    public static void appendColoredText(TextView tv, String text, int color) {
        int start = tv.getText().length();
        // append keeps the text before it, and its spans, and leaves an editable text to span.
        tv.append(text);
        int end = tv.getText().length();

        Spannable spannableText = (Spannable) tv.getText();
        spannableText.setSpan(new ForegroundColorSpan(color), start, end, 0);
        tv.append("\n");
    }

}
