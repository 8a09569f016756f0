/*
 * Shows one editorial from the app-wide list in MainApplication, picked by the index given to
 * newInstance, as a page inside EditorialDetailPagerFragment. onAttach keeps the host activity,
 * which onCreateView then uses to reach the application and to show dialogs. onCreateView fills
 * the views and ties the parent's floating button to scroll direction. It also sets up an optional
 * audio player and reports the view through updateView. The player, its state and its button are
 * fields shared by the click handler, the player callbacks and onPause, which frees the player
 * whenever the page is left.
 */
package com.brivovik.rrimobile.fragment.editorial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.editorial.EditorialHomeActivity;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.ScrollViewExt;
import com.brivovik.rrimobile.helper.UrlBuilderHelper;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.model.rrionline.EditorialModel;

import java.io.IOException;

import org.json.JSONObject;

public class EditorialDetailFragment extends Fragment {

	private static final String ARG_PARAM = "listIndex";

	/**
	 * Position in mainApplication.initEditorialList. It stays null unless arguments were set, and
	 * onCreateView unboxes it, so instances must come from newInstance.
	 */
	private Integer listIndex;

	private MainApplication mainApplication;
	private EditorialHomeActivity activity;
	private TextView judulBerita, kategoriBerita, isiBerita, tanggalBerita, penulisBerita, hits;
	private ImageView fotoBerita;
	private ScrollViewExt scrollView;

	private FloatingActionButton fab;
	/**
	 * Latest scroll direction: true after scrolling up, false after scrolling down. The visibility
	 * listener reads it to correct the button when an animation ends against the latest direction.
	 */
	boolean fabShouldBeShown;

	public ImageButton playerButton;
	public MediaPlayer player;

	public STATE state = STATE.MEDIA_NONE;
	public TYPE mediaType = TYPE.MEDIA_NONE;

	public enum STATE {
		MEDIA_NONE, MEDIA_STARTING, MEDIA_RUNNING, MEDIA_PAUSED, MEDIA_STOPPED, MEDIA_LOADING
	}

	public enum TYPE {
		MEDIA_NONE, MEDIA_AUDIO, MEDIA_VIDEO
	}

	public EditorialDetailFragment() {
		// Required empty public constructor
	}

	/**
	 * Keeping the position in the arguments bundle lets onCreate read it back, also when the
	 * system recreates the fragment.
	 */
	public static EditorialDetailFragment newInstance(int param) {
		EditorialDetailFragment fragment = new EditorialDetailFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PARAM, param);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.rrionline_fragment_news_detail, container, false);

		mainApplication = (MainApplication) activity.getApplicationContext();
		final EditorialDetailPagerFragment parentFragment = ((EditorialDetailPagerFragment) getParentFragment());
		fab = parentFragment.fab;

		// Show and hide run as animations, so a quick change of scroll direction can finish in the
		// wrong visibility. When an animation ends, these callbacks flip the button again if it no
		// longer matches fabShouldBeShown.
		FloatingActionButton.OnVisibilityChangedListener fabListener = new FloatingActionButton.OnVisibilityChangedListener() {
			@Override
			public void onShown(FloatingActionButton fab) {
				super.onShown(fab);
				if (!fabShouldBeShown)
					fab.hide();
			}

			@Override
			public void onHidden(FloatingActionButton fab) {
				super.onHidden(fab);
				if (fabShouldBeShown)
					fab.show();
			}
		};

		scrollView = (ScrollViewExt) view.findViewById(R.id.contentext_scroll_view);
		scrollView.setParentPager(parentFragment.editorialDetailPager);
		scrollView.setScrollViewListener(new ScrollViewExt.ScrollViewListener() {
			@Override
			public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
				// Scrolling up (y smaller than before) shows the button and scrolling down hides
				// it. An unchanged y, as in a purely horizontal change, leaves it alone.
				if (y < oldy) {
					fabShouldBeShown = true;
					fab.show(fabListener);
				} else if (y > oldy) {
					fabShouldBeShown = false;
					fab.hide(fabListener);
				}
			}
		});

		fotoBerita = (ImageView) view.findViewById(R.id.fotoBerita);
		playerButton = (ImageButton) view.findViewById(R.id.playerButton);
		judulBerita = (TextView) view.findViewById(R.id.judul_berita);
		kategoriBerita = (TextView) view.findViewById(R.id.kategoriBerita);
		tanggalBerita = (TextView) view.findViewById(R.id.tanggalBerita);
		penulisBerita = (TextView) view.findViewById(R.id.penulisBerita);
		hits = (TextView) view.findViewById(R.id.hits);
		isiBerita = (TextView) view.findViewById(R.id.isi_berita);

		// The shared list is read directly, so listIndex must be a valid position in it when the
		// view is built.
		final EditorialModel currentNews = mainApplication.initEditorialList.get(listIndex);

		Utils.setImageToImageViewPicasso(getContext(), fotoBerita, currentNews.getUriGambar(), 350, 250);
		judulBerita.setText(currentNews.getJudulEditorial());
		tanggalBerita.setText(currentNews.getTanggalEditorial());
		penulisBerita.setText(currentNews.getNamaUser());
		hits.setText(currentNews.getHits() + " kali dilihat");

		// Either branch flattens the editorial HTML to plain text and turns its line breaks back
		// into <br /> tags. It then wraps the result in black, puts the red label in front and
		// parses it again. For example, "One\nTwo" ends up as a black "One<br />Two" after the
		// label.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			String finalText = "<font color=\"#000000\">" + HtmlCompat.fromHtml(currentNews.getIsiEditorial(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().replace("\n","<br />") + "</font>";
			finalText = "<font color=\"#D50000\">Editorial | </font>"+finalText;
			isiBerita.setText(HtmlCompat.fromHtml(finalText, HtmlCompat.FROM_HTML_MODE_LEGACY));
		} else {
			String finalText = "<font color=\"#000000\">" + HtmlCompat.fromHtml(currentNews.getIsiEditorial(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().replace("\n","<br />") + "</font>";
			finalText = "<font color=\"#D50000\">Editorial | </font>"+finalText;
			isiBerita.setText(HtmlCompat.fromHtml(finalText, HtmlCompat.FROM_HTML_MODE_LEGACY));
		}

		// Audio is offered only when the URL is neither empty nor the literal text "null".
		// Otherwise the button is made INVISIBLE, so it still takes up its space.
		if (!currentNews.getUrlAudio().equalsIgnoreCase("null") && !currentNews.getUrlAudio().isEmpty()) {
			mediaType = TYPE.MEDIA_AUDIO;
			playerButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playerButton.setImageResource(R.drawable.ic_stop);
					try {
						// The first tap creates and starts a player. Later taps switch between
						// paused and running based on state, and wait while it prepares.
						if (player == null) {

							player = new MediaPlayer();

							try {
								player.setDataSource(currentNews.getUriAudio());
							} catch (IOException e) {
								e.printStackTrace();
							}

							player.prepareAsync();
							state = STATE.MEDIA_LOADING;
							player.setAudioStreamType(AudioManager.STREAM_MUSIC);
							// Preparation finishes in this callback, and only then do playback and
							// RUNNING begin. Taps made meanwhile find LOADING below and change
							// nothing but the icon.
							player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									player.start();
									state = STATE.MEDIA_RUNNING;
									playerButton.setImageResource(R.drawable.ic_stop);
								}
							});
							// The player is released and nulled at the end, so the next tap takes
							// the creation path again and plays from the start.
							player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									player.stop();
									player.release();
									player = null;
									state = STATE.MEDIA_STOPPED;
									playerButton.setImageResource(R.drawable.ic_play);
								}
							});
						} else {
							if (state == STATE.MEDIA_RUNNING) {
								player.pause();
								state = STATE.MEDIA_PAUSED;
								playerButton.setImageResource(R.drawable.ic_play);
							} else if (state != STATE.MEDIA_LOADING) {
								player.start();
								state = STATE.MEDIA_RUNNING;
								playerButton.setImageResource(R.drawable.ic_stop);
							}
						}
					} catch (Exception e) {
						// Any failure while creating or toggling the player, e.g. a source that
						// can't be set, frees it so the next tap builds a new one, resets the
						// icon to play and shows a message.
						if (player != null) {
							player.release();
							player = null;
						}
						playerButton.setImageResource(R.drawable.ic_play);
						// Dialogs need an activity context to be shown
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage("Terjadi error saat memutar media, cek koneksi anda atau coba beberapa saat lagi")
								.setTitle(R.string.app_name)
								.setPositiveButton("Ok", null)
								.setIcon(R.drawable.ic_close_circle);
						builder.create().show();
					}
				}
			});
		} else {
			playerButton.setVisibility(View.INVISIBLE);
		}

		Utils.sendFirebaseAnalytic(mainApplication, "rrionline_editorial", currentNews.getJudulEditorial(), "RRIOnline Editorial Detail Screen");
		updateView(currentNews);

		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof Activity) {
			// The cast requires an EditorialHomeActivity host. Any other activity makes it fail.
			this.activity = (EditorialHomeActivity) context;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the page stops playback and frees the player, and the next tap starts from the
		// beginning. A player still preparing can't be stopped, only released.
		if(player!=null){
			if (state != STATE.MEDIA_LOADING) player.stop();
			player.release();
			player = null;
		}
	}

	/**
	 * The new span covers only the appended characters, from the old length to the new one, so
	 * "ab" plus "cd" colours positions 2 to 4; a newline follows the coloured text. The cast needs
	 * the TextView to keep its text as a Spannable.
	 */
	public static void appendColoredText(TextView tv, String text, int color) {
		CharSequence currentText = tv.getText();
		int start = tv.getText().length();
		tv.setText(currentText+text);
		int end = tv.getText().length();
		Spannable spannableText = (Spannable) tv.getText();
		spannableText.setSpan(new ForegroundColorSpan(color), start, end, 0);
		tv.append("\n");
	}

	/**
	 * Posts the editorial id with type "editorial" to the add_view service as form fields. The
	 * JSON reply and any error are ignored, so a failed count never affects the screen.
	 */
	private void updateView(EditorialModel edmodel) {
		UrlBuilderHelper builderHelper = new UrlBuilderHelper("https", "news.example");
		builderHelper.setController1("service");
		builderHelper.setController2("add_view");

		AndroidNetworking.post(builderHelper.UrlFormat())
				.addBodyParameter("auth", "YOUR_AUTH_KEY")
				.addBodyParameter("id", String.valueOf(edmodel.getIdEditorial()))
				.addBodyParameter("type", "editorial")
				.setPriority(Priority.MEDIUM)
				.build()
				.getAsJSONObject(new JSONObjectRequestListener() {
					@Override
					public void onResponse(JSONObject response) {
					}
					@Override
					public void onError(ANError anError) {}
				});
	}
}
