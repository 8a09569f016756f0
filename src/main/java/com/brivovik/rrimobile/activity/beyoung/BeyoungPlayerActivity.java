package com.brivovik.rrimobile.activity.beyoung;

import android.media.AudioTrack;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.AudioPlayer;
import com.brivovik.rrimobile.helper.OnAACPlayerStateChanged;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.model.beyoung.BankMusikModel;
import com.brivovik.rrimobile.model.beyoung.IndieModel;

/**
 * Plays mainApplication.audioModel (an IndieModel or a BankMusikModel, set by the tab that opened
 * this screen) in-process through the shared globalAudioPlayer, under streaming_source "beyoung",
 * so that RRINet and the dashboard stop it as they stop any other source. The play button stops
 * and starts the song again; leaving the screen keeps it playing.
 */
public class BeyoungPlayerActivity extends AppCompatActivity implements OnAACPlayerStateChanged {

    private MainApplication mainApplication;
    private ImageButton playBtn;
    private View lytProgress;
    private String url;
    private boolean playing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beyoung_activity_player);
        mainApplication = (MainApplication) getApplicationContext();

        String title, artist, image;
        if (mainApplication.audioModel instanceof IndieModel) {
            IndieModel model = (IndieModel) mainApplication.audioModel;
            title = model.getSongTitle();
            artist = model.getArtist();
            image = model.getImage();
            url = model.getUrl();
        } else {
            BankMusikModel model = (BankMusikModel) mainApplication.audioModel;
            title = model.getTitle();
            artist = model.getArtist();
            image = model.getImage();
            url = model.getUrl();
        }
        ((TextView) findViewById(R.id.title_txt)).setText(title);
        ((TextView) findViewById(R.id.artist_txt)).setText(artist);
        Utils.setImageToImageViewPicasso(this, (ImageView) findViewById(R.id.images_view), image, 300, 300);
        lytProgress = findViewById(R.id.lyt_progress);
        playBtn = (ImageButton) findViewById(R.id.play_btn);
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    stopPlaying();
                } else {
                    startPlaying();
                }
            }
        });

        startPlaying();
    }

    /** A song started earlier from here (playing or ended) gives way to this one. */
    private void startPlaying() {
        stopPlaying();
        playing = true;
        playBtn.setImageResource(R.drawable.ic_stop);
        lytProgress.setVisibility(View.VISIBLE);
        mainApplication.globalAudioPlayer = new AudioPlayer(this, url, AudioPlayer.TYPE.STREAMING, this);
        mainApplication.globalAudioPlayer.setState(AudioPlayer.STATE.MEDIA_RUNNING);
        mainApplication.globalVariable.put("streaming_source", "beyoung");
        mainApplication.globalVariable.put("streaming_is_playing", true);
        // Last, so that an error reported at once finds the keys set and clears them.
        mainApplication.globalAudioPlayer.startPlaying();
    }

    private void stopPlaying() {
        playing = false;
        playBtn.setImageResource(R.drawable.ic_play);
        lytProgress.setVisibility(View.GONE);
        if (mainApplication.globalAudioPlayer != null && "beyoung".equals(mainApplication.globalVariable.get("streaming_source"))) {
            mainApplication.globalAudioPlayer.stopPlaying();
            mainApplication.globalAudioPlayer.setState(AudioPlayer.STATE.MEDIA_STOPPED);
            mainApplication.globalAudioPlayer = null;
            mainApplication.globalVariable.put("streaming_source", "");
            mainApplication.globalVariable.put("streaming_is_playing", false);
        }
    }

    @Override
    public void onPlayerStarted() {
        lytProgress.setVisibility(View.GONE);
    }

    @Override
    public void onPlayerException(Throwable t) {
        stopPlaying();
        if (!isFinishing())
            Utils.simpleAlert(getString(R.string.error), getString(R.string.beyoung_play_error), this);
    }

    /**
     * The song ended, or someone stopped the shared player (this screen, RRINet, the dashboard).
     * Only the button changes: whoever stopped it clears the shared keys, and an ended song's
     * are cleared by the next start.
     */
    @Override
    public void onPlayerStopped(int perf) {
        playing = false;
        playBtn.setImageResource(R.drawable.ic_play);
    }

    @Override
    public void onPlayerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs) { }

    @Override
    public void onPlayerMetadata(String key, String value) { }

    @Override
    public void onPlayerAudioTrackCreated(AudioTrack audioTrack) { }
}
