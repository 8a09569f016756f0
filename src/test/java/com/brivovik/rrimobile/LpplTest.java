/*
 * Covers the LPPL community radio screen against stations fetched from the stub server. setUp
 * reads the server's streaming_comm array, so expectations follow the same JSON the app receives.
 * openList starts StreamingCommHomeActivity with the dashboard's flags and polls until the list
 * has rows. The play tests register the second station's url with ShadowMediaPlayer and click its
 * row. They then start the requested service, list it as running and advance the looper. After
 * that they check the broadcast, the created MediaPlayer, the globalVariable flags and the play
 * button icon, or the single alert and stop that follow a stream error.
 */
package com.brivovik.rrimobile;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivovik.rrimobile.activity.lppl.StreamingCommHomeActivity;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.service.StreamingPlayerService;
import com.brivovik.rrimobile.stubs.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * LPPL community radio: the station list from the stub server, and a station's player through the
 * real StreamingPlayerService (the test creates and lists the service, as the host would).
 */
@RunWith(RobolectricTestRunner.class)
public class LpplTest {

    private StubServer server;
    private MainApplication app;
    /**
     * Row i of the list is expected to show element i of this array.
     */
    private JSONArray stations;
    /**
     * Set by openList; the play tests read the player views from it.
     */
    private StreamingCommHomeActivity activity;
    /**
     * Every MediaPlayer created in the test, in order, filled by the listener set in setUp.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // The streaming data is a JSON object whose streaming_comm key holds the station array.
        stations = ((JSONObject) server.data("streaming")).getJSONArray("streaming_comm");
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens LPPL as the dashboard does and waits for the list, fetched from the stub server. */
    private RecyclerView openList() throws InterruptedException {
        Intent intent = new Intent(app, StreamingCommHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity = Robolectric.buildActivity(StreamingCommHomeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.streaming_comm_list);
        // The list is fetched on another thread, so this sleeps and then idles until rows appear,
        // up to about five seconds. It returns the list even if it is still empty, and the
        // callers' asserts catch that.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return list;
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheCommunityStations() throws Exception {
        RecyclerView list = openList();

        // Every station must be laid out as a row, in array order.
        assertEquals(stations.length(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(stations.getJSONObject(i).getString("nama_streaming"), text(list.getChildAt(i), R.id.streaming_comm_name));
            assertEquals(stations.getJSONObject(i).getString("nama_daerah"), text(list.getChildAt(i), R.id.streaming_comm_daerah));
        }
    }

    @Test
    public void tappedStationPlaysAndStops() throws Exception {
        // The second station, with its stream URL registered as playable before the list opens.
        JSONObject garut = stations.getJSONObject(1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(garut.getString("url")), new ShadowMediaPlayer.MediaInfo(3600000, 100));
        RecyclerView list = openList();

        list.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        // The row's click fills main_frame: the station name goes to region_text and the region to
        // freq_text.
        assertEquals(garut.getString("nama_streaming"), text(activity.findViewById(R.id.main_frame), R.id.region_text));
        assertEquals(garut.getString("nama_daerah"), text(activity.findViewById(R.id.main_frame), R.id.freq_text));

        // The host's part: start the service the player asked for and list it as running.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StreamingPlayerService.class.getName(), started.getComponent().getClassName());
        // Runs onCreate and onStartCommand with the captured intent, flags 0 and start id 1.
        Robolectric.buildService(StreamingPlayerService.class, started).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, StreamingPlayerService.class);
        // Lists the service as running through the shadow ActivityManager, as the host would.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));

        // findFirst().get() throws if no broadcast with this action was sent.
        Intent play = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "rriplaygo_rriplay".equals(i.getAction())).findFirst().get();
        assertEquals("lppl", play.getStringExtra("section"));
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(garut.getString("url")), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertTrue((Boolean) app.globalVariable.get("streaming_is_playing"));
        assertEquals("lppl", app.globalVariable.get("streaming_source"));
        ImageButton playButton = activity.findViewById(R.id.play_button);
        // LPPL has its own icons, ic_stop_lppl and ic_play_lppl.
        assertEquals(R.drawable.ic_stop_lppl, shadowOf(playButton.getDrawable()).getCreatedFromResId());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000)); // the loader fades out
        // Tapping while playing requests the stop and resets the play state.
        playButton.performClick();
        assertEquals(StreamingPlayerService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse((Boolean) app.globalVariable.get("streaming_is_playing"));
        assertEquals("", app.globalVariable.get("streaming_source"));
        // Stopping also clears the previous stream URL.
        assertEquals("", app.globalVariable.get("streaming_url_prev"));
        assertEquals(R.drawable.ic_play_lppl, shadowOf(playButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void stationThatErrorsAlertsOnceAndStopsOnce() throws Exception {
        JSONObject garut = stations.getJSONObject(1);
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(3600000, 100);
        // The error fires 100 ms into playback, with what MEDIA_ERROR_UNKNOWN and extra
        // MEDIA_ERROR_IO.
        broken.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(garut.getString("url")), broken);
        openList().getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(StreamingPlayerService.class, started).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, StreamingPlayerService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // One second after the start, the error has raised exactly one alert and requested a stop.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNotNull(shadowOf(app).getNextStoppedService());

        // Past the poll's timeout: the error ended it, so no second alert and no second stop.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(11000));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The stop consumed above was the only one.
        assertNull(shadowOf(app).getNextStoppedService());
        assertFalse((Boolean) app.globalVariable.get("streaming_is_playing"));
    }
}
