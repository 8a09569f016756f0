/*
 * Each test puts three stations into group 0 of initStreamingModel, with stream URLs on the stub
 * server registered as playable. It then opens a player with the dashboard's flags and hands the
 * requested service to startRequestedService. The create listener records every MediaPlayer, so
 * lastPlayer can check the newest one's data source and state after each step. Time moves only by
 * advancing the paused main looper. That lets the tests place the alert right after a stream
 * error, or between ten and eleven and a half seconds for a stream that never prepares. The
 * globalVariable keys streaming_is_playing and streaming_source are checked after each change.
 */
package com.brivovik.rrimobile;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivovik.rrimobile.activity.StartUpActivity;
import com.brivovik.rrimobile.activity.channel5.Channel5PlayerActivity;
import com.brivovik.rrimobile.activity.pro3.Pro3PlayerActivity;
import com.brivovik.rrimobile.activity.voi.VOIPlayerActivity;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.model.rriplay.StreamingModel;
import com.brivovik.rrimobile.service.ClearService;
import com.brivovik.rrimobile.service.StreamingPlayerService;
import com.brivovik.rrimobile.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The national channel players (Pro3, VOI, Channel5) through the real StreamingPlayerService. The
 * test plays the host: it creates the service the activity asked for, lists it as running, and
 * registers the stream URLs with ShadowMediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRadioTest {

    /**
     * The exact message the players are expected to show when a stream cannot play.
     */
    private static final String ALERT = "Streaming tidak bisa diputar, silahkan coba beberapa saat lagi";
    /**
     * The URL Pro3 is expected to fall back to when group 0 has no station for it; only the
     * fallback test registers it as playable.
     */
    private static final String DEFAULT_URL = "http://streaming.rri.co.id:9014/kbrn.mp3";

    private StubServer server;
    private MainApplication app;
    /**
     * Every MediaPlayer created during the test, in creation order, filled by the listener set in
     * setUp.
     */
    private final ArrayList<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        server = StubServer.start();
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // The list grows with each player the app or service creates, so a restart shows up as a
        // larger size.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The station list as the start-up leaves it: group 0 holds the special channels.
        app.initStreamingModel.put(0, new ArrayList<>(Arrays.asList(
                station("pro3"), station("VOI"), station("channel5"))));
    }

    @After
    public void tearDown() {
        // Only the fallback test sets the proxy; clearing it keeps later tests on direct
        // connections.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /**
     * Builds a station whose stream URL goes in through setPro3, and registers that URL so the
     * shadow player can prepare it.
     */
    private StreamingModel station(String alias) {
        StreamingModel m = new StreamingModel();
        m.setAlias(alias);
        m.setPro3(streamUrl(alias));
        m.setImg3(server.base + "/media/" + alias + ".png");
        playable(streamUrl(alias));
        return m;
    }

    /**
     * Lower-cases the alias, so the "VOI" station streams from voi.mp3, which the VOI test relies
     * on.
     */
    private String streamUrl(String alias) {
        return server.base + "/media/" + alias.toLowerCase() + ".mp3";
    }

    private static void playable(String url) {
        // Media of one hour that finishes preparing 100 ms after prepare is called; the tests use
        // a delay of -1 for a stream that never finishes preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3600000, 100));
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // As the dashboard's stream tiles start them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Same flags as the dashboard's stream tiles, so a reopened player behaves as it does from
        // there.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The host's part: start the service the app asked for and list it as running. */
    private ServiceController<StreamingPlayerService> startRequestedService() {
        // Consumes the service start the app requested and insists it is StreamingPlayerService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StreamingPlayerService.class.getName(), started.getComponent().getClassName());
        ServiceController<StreamingPlayerService> controller =
                Robolectric.buildService(StreamingPlayerService.class, started).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, StreamingPlayerService.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // ActivityManager lists only what the shadow is given, so this makes the service show up
        // to any code that asks for running services; a later call replaces the list.
        shadowOf(am).setServices(Collections.singletonList(info));
        return controller;
    }

    private static void idleFor(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private MediaPlayer lastPlayer() {
        // Throws if no player has been created yet.
        return players.get(players.size() - 1);
    }

    private static int iconOf(Activity activity) {
        ImageButton playBtn = activity.findViewById(R.id.play_btn);
        // Compares icons by the resource the drawable was created from, such as
        // R.drawable.ic_stop.
        return shadowOf(playBtn.getDrawable()).getCreatedFromResId();
    }

    private static String alertMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Null until some dialog has been shown.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void pro3PlaysItsStationAndStops() {
        Pro3PlayerActivity activity = open(Pro3PlayerActivity.class);
        ServiceController<StreamingPlayerService> service = startRequestedService();
        // One second covers the 100 ms preparation and the posts that follow it.
        idleFor(1000);

        MediaPlayer player = lastPlayer();
        assertEquals(DataSource.toDataSource(streamUrl("pro3")), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertTrue((Boolean) app.globalVariable.get("streaming_is_playing"));
        assertEquals("pro3", app.globalVariable.get("streaming_source"));
        assertEquals(R.drawable.ic_stop, iconOf(activity));

        idleFor(2000); // the loader fades out
        // Tapping the button while playing stops the stream.
        activity.findViewById(R.id.play_btn).performClick();
        // The app only requests the stop; the test destroys the service itself further down.
        assertEquals(StreamingPlayerService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse((Boolean) app.globalVariable.get("streaming_is_playing"));
        assertEquals("", app.globalVariable.get("streaming_source"));
        assertEquals(R.drawable.ic_play, iconOf(activity));

        // Destroying the service must release its player, which the shadow reports as the END
        // state.
        service.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void streamThatErrorsBringsTheAlert() {
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(3600000, 100);
        // The error fires 100 ms into playback, with what MEDIA_ERROR_UNKNOWN and extra
        // MEDIA_ERROR_IO.
        broken.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(streamUrl("pro3")), broken);
        Pro3PlayerActivity activity = open(Pro3PlayerActivity.class);
        ServiceController<StreamingPlayerService> service = startRequestedService();
        idleFor(1000);

        assertEquals(ALERT, alertMessage());
        assertFalse((Boolean) app.globalVariable.get("streaming_is_playing"));
        assertEquals(StreamingPlayerService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.ic_play, iconOf(activity));
        service.destroy();
        // The errored player is released once the service is destroyed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(lastPlayer()).getState());

        // The error ends the timeout poll too: no second alert or stop when it would have run out.
        idleFor(11000);
        // getShownDialogs counts every dialog shown in the test, so it must still be just the
        // first alert.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The stop consumed above was the only one; null means none followed.
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void channel5PlayedAgainAfterAnErrorWaitsItsOwnTenPolls() {
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(3600000, 100);
        broken.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(streamUrl("channel5")), broken);
        Channel5PlayerActivity activity = open(Channel5PlayerActivity.class);
        startRequestedService();
        // Three seconds is enough for the 100 ms error and its alert.
        idleFor(3000);
        assertEquals(ALERT, alertMessage());

        // Played again, now on a stream that never starts: one alert, at the new start's timeout.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(streamUrl("channel5")), new ShadowMediaPlayer.MediaInfo(3600000, -1));
        // Tapping play restarts the stream on the never-preparing media registered just above.
        activity.findViewById(R.id.play_btn).performClick();
        // Ten seconds after this restart there is still only the first alert, so the timeout is
        // not carried over from the earlier start.
        idleFor(10000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // By 11.5 seconds after the restart the second alert has appeared.
        idleFor(1500);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(ALERT, alertMessage());
    }

    @Test
    public void streamThatNeverStartsTimesOutAfterTenPolls() {
        // A delay of -1 means this stream never finishes preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(streamUrl("pro3")), new ShadowMediaPlayer.MediaInfo(3600000, -1));
        open(Pro3PlayerActivity.class);
        startRequestedService();
        // At ten seconds the wait has not yet given up.
        idleFor(10000);
        assertNull(alertMessage());
        idleFor(1500);
        assertEquals(ALERT, alertMessage());
        // The timeout also requests a stop of the service.
        assertNotNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void missingStationFallsBackToDefaultUrlAndImage() throws InterruptedException {
        // The code's default image is on a real host: plain HTTP to other hosts goes through the
        // stub server as a proxy (loopback stays direct), so the test stays on this machine.
        List<String> imagesAsked = new CopyOnWriteArrayList<>();
        // Records each requested path under /images/. The handler may run off the test thread,
        // hence the copy-on-write list.
        server.route("/images/", r -> {
            imagesAsked.add(r.path);
            return null;
        });
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Takes the port after the last colon of the base; a base ending in ":8080" gives "8080".
        System.setProperty("http.proxyPort", server.base.substring(server.base.lastIndexOf(':') + 1));
        // An empty group 0 leaves no station for Pro3 to find.
        app.initStreamingModel.put(0, new ArrayList<>());
        playable(DEFAULT_URL);

        open(Pro3PlayerActivity.class);
        startRequestedService();
        idleFor(1000);
        assertEquals(DataSource.toDataSource(DEFAULT_URL), shadowOf(lastPlayer()).getDataSource());
        assertTrue((Boolean) app.globalVariable.get("streaming_is_playing"));
        // The image request arrives on another thread, so this waits up to about five seconds of
        // real time without idling the looper.
        for (int i = 0; i < 100 && imagesAsked.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Exactly one image request, for this path.
        assertEquals("[/images/apiv3/400x355/Pro3.png]", imagesAsked.toString());
    }

    @Test
    public void voiFindsItsStationWhateverTheAliasCase() {
        VOIPlayerActivity activity = open(VOIPlayerActivity.class);
        startRequestedService();
        idleFor(1000);
        assertEquals(DataSource.toDataSource(streamUrl("voi")), shadowOf(lastPlayer()).getDataSource());
        // The source is reported as "voi" in lower case, although the station's alias is "VOI".
        assertEquals("voi", app.globalVariable.get("streaming_source"));
        assertEquals(R.drawable.ic_stop, iconOf(activity));
    }

    @Test
    public void channel5StopsTheOtherStreamAndKeepsItsOwn() {
        open(Pro3PlayerActivity.class);
        ServiceController<StreamingPlayerService> pro3Service = startRequestedService();
        idleFor(1000);
        MediaPlayer pro3Player = lastPlayer();

        // Another channel's URL is playing: the running service is stopped and a fresh one plays.
        Channel5PlayerActivity activity = open(Channel5PlayerActivity.class);
        // Opening Channel5 while Pro3's stream plays requests a stop of the running service.
        assertNotNull(shadowOf(app).getNextStoppedService());
        // Plays the host's part by destroying the stopped service, which must release the Pro3
        // player.
        pro3Service.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(pro3Player).getState());
        // Replaces the running-service list with the new service.
        startRequestedService();
        idleFor(1000);
        assertEquals(DataSource.toDataSource(streamUrl("channel5")), shadowOf(lastPlayer()).getDataSource());
        assertEquals("channel5", app.globalVariable.get("streaming_source"));

        // Reopened on its own playing URL: no restart, the stop icon shows.
        int created = players.size();
        // Opened a second time while its own URL plays.
        activity = open(Channel5PlayerActivity.class);
        // No new service start is requested.
        assertNull(shadowOf(app).getNextStartedService());
        idleFor(1000);
        // No new MediaPlayer either, so the stream was not restarted.
        assertEquals(created, players.size());
        assertEquals(R.drawable.ic_stop, iconOf(activity));
    }

    @Test
    public void restoredWithoutTheClearServiceGoesToTheStartAndPlaysNothing() {
        // A saved state with put_background set, and no ClearService run in this test.
        Bundle saved = new Bundle();
        saved.putBoolean("put_background", true);
        for (Class<? extends Activity> cls : Arrays.asList(Pro3PlayerActivity.class, Channel5PlayerActivity.class)) {
            // setup(saved) hands the bundle to the activity as restored state; each player must
            // then finish and send the app to StartUpActivity.
            Activity activity = Robolectric.buildActivity(cls).setup(saved).get();
            assertTrue(activity.isFinishing());
            assertEquals(StartUpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            idleFor(1000);
            // Neither a service start nor any broadcast may follow the redirect.
            assertNull(shadowOf(app).getNextStartedService());
            assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        }
    }

    @Test
    public void swipingTheAppAwayStopsTheStream() {
        open(Pro3PlayerActivity.class);
        startRequestedService();
        idleFor(1000);

        // Calling onTaskRemoved on ClearService stands for the app being swiped away from recents;
        // it must request the streaming service's stop and clear the playing flag.
        Robolectric.buildService(ClearService.class).create().get().onTaskRemoved(new Intent());
        assertEquals(StreamingPlayerService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse((Boolean) app.globalVariable.get("streaming_is_playing"));
    }
}
