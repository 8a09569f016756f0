/*
 * Robolectric tests drive the streaming-radio home screen at a fixed 360x800 dp size against a
 * StubServer, with the activity launched in setUp the way the dashboard launches it. The helpers
 * reach each pager tab through its fragment tag and bind list rows straight through the adapter,
 * so rows off screen can be read and clicked too. Playback is checked through shared
 * MainApplication state: the globalVariable map, currentStreaming, recentlyPlayed and the history
 * table, plus recorded broadcasts and started or stopped services. runService must be called after
 * the player starts the service; it creates StreamingPlayerService, has ActivityManager report it
 * as running and registers each station's stream URLs so they can play.
 */
package com.brivovik.rrimobile.activity.rriplay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.fragment.rriplay.RRIPlayStreamingPlayerFragment;
import com.brivovik.rrimobile.model.rriplay.StreamingModel;
import com.brivovik.rrimobile.service.StreamingPlayerService;
import com.brivovik.rrimobile.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A fixed screen size makes the layout, and with it which rows are built, the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RRIPlayHomeActivityTest {
    private StubServer server;
    private MainApplication app;
    private RRIPlayHomeActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // launched as the dashboard launches it
        Intent intent = new Intent(app, RRIPlayHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity = Robolectric.buildActivity(RRIPlayHomeActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * idle() runs only messages already due and does not advance the looper clock, so delayed work
     * needs the explicit idleFor calls used elsewhere; the loop allows about five seconds.
     */
    private void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private View page(int page) {
        // FragmentPagerAdapter tags each page fragment as "android:switcher:" plus the pager id
        // and the position, so this finds the fragment of a tab that has already been created.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_view_pager + ":" + page).getView();
    }

    private RecyclerView list(int page) {
        return page(page).findViewById(R.id.streaming_list);
    }

    /** Row i of a list, bound by its adapter. */
    private View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a fresh holder that is not attached to the list, so any position can
        // be read, and clicks reach the listeners set during bind.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View v = row(list, i);
            // Letter and section headers are bare TextViews; station rows keep their title in
            // recently_channel_row_title.
            out.add(((TextView) (v instanceof TextView ? v : v.findViewById(R.id.recently_channel_row_title))).getText().toString());
        }
        return out;
    }

    private RRIPlayStreamingPlayerFragment openJakartaPro1() throws InterruptedException {
        until(() -> list(1).getAdapter() != null);
        // Finds the Jakarta row by its title, so the tap still hits it if the order of the list
        // changes.
        row(list(1), texts(list(1)).indexOf("Pro1 RRI Jakarta")).performClick();
        shadowOf(getMainLooper()).idle();
        return (RRIPlayStreamingPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private String playerTitle(Fragment player) {
        return ((TextView) player.getView().findViewById(R.id.title_txt)).getText().toString();
    }

    /** The host's part: the service the player started runs, and its stream URLs can be played. */
    private void runService() {
        // Only onCreate is run; the player's start request is not delivered to it.
        Robolectric.buildService(StreamingPlayerService.class).create();
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, StreamingPlayerService.class);
        // Listing the service as running lets code that checks ActivityManager for the service
        // find it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        for (StreamingModel s : app.allStreamingData) {
            for (String url : new String[]{s.getPro1(), s.getPro2(), s.getPro4()}) {
                // MediaInfo(3600000, 0) gives each Pro 1, Pro 2 and Pro 4 URL an hour-long stream
                // with no preparation delay.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3600000, 0));
            }
        }
    }

    /**
     * Returns the last broadcast with that action, or null if none was sent.
     */
    private Intent lastBroadcast(String action) {
        Intent last = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                last = i;
            }
        }
        return last;
    }

    @Test
    public void listTabShowsItsProgrammeGroupedByLetter() throws Exception {
        until(() -> list(1).getAdapter() != null);
        // Tab 1 interleaves a letter header before each station group.
        assertEquals(List.of("A", "Pro1 RRI Ambon", "B", "Pro1 RRI Bandung", "E", "Pro1 RRI Entikong", "J", "Pro1 RRI Jakarta"), texts(list(1)));

        // the Pro 3 tab: the special-channel header, then every station with a pro3 stream by letter
        activity.homeViewPager.setCurrentItem(3);
        shadowOf(getMainLooper()).idle();
        // Tab 3 starts with the special-channel header and lists its entries before the stations
        // by letter.
        assertEquals(List.of("Special Channel", "Channel5", "Pro3 RRI Jakarta", "Jazz", "Pro3", "VOI"), texts(list(3)));
    }

    @Test
    public void failedListRequestShowsCachedStationsAndSaysWhy() throws Exception {
        until(() -> list(1).getAdapter() != null);
        // a later visit finds no lists loaded and the server gone
        server.stop();
        System.setProperty(StubServer.PROPERTY, server.base);
        // With the loaded lists cleared, the new activity has to request them again and meets the
        // stopped server.
        app.initStreamingModel.clear();
        activity = Robolectric.buildActivity(RRIPlayHomeActivity.class).setup().get();

        until(() -> list(1).getAdapter() != null);
        // The same stations still appear after the failed request, taken from what the first load
        // stored.
        assertEquals(List.of("A", "Pro1 RRI Ambon", "B", "Pro1 RRI Bandung", "E", "Pro1 RRI Entikong", "J", "Pro1 RRI Jakarta"), texts(list(1)));
        assertEquals(View.VISIBLE, list(1).getVisibility());
        // The shimmer placeholder is hidden even though the request failed, so it does not cover
        // the list.
        assertEquals(View.GONE, page(1).findViewById(R.id.shimmer_streaming_list_container).getVisibility());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.get_data_error_connection), message.getText().toString());
    }

    @Test
    public void tappingStationOpensPlayerAndKeepsTwentyNewestInHistory() throws Exception {
        // Twenty older history rows, Old0 to Old19 with ids 100 to 119, fill the history before
        // the new station is played.
        for (int i = 0; i < 20; i++) {
            StreamingModel old = new StreamingModel();
            old.setId_daerah(100 + i);
            old.setDaerah("Old" + i);
            old.setAlias("old" + i);
            old.setGroup("");
            old.setIndeks(1);
            app.databaseHelperRRIPlay.insertStreaming(old, "history_streaming");
        }

        RRIPlayStreamingPlayerFragment player = openJakartaPro1();

        assertEquals("Pro1 RRI Jakarta", playerTitle(player));
        // Playing Jakarta keeps the history at 20 entries: Jakarta comes first, Old0 is gone and
        // Old1 ends the list.
        assertEquals(20, app.recentlyPlayed.size());
        assertEquals("Jakarta", app.recentlyPlayed.get(0).getDaerah());
        assertEquals("Old1", app.recentlyPlayed.get(19).getDaerah());
        // Entry 0 of tab 0 is its header, so entry 1 is the newest station.
        assertEquals("Pro1 RRI Jakarta", texts(list(0)).get(1));
    }

    @Test
    public void playerPlaysThroughServiceAndSwipeToPro2Stops() throws Exception {
        RRIPlayStreamingPlayerFragment player = openJakartaPro1();
        // Opening the player starts the streaming service.
        assertEquals(StreamingPlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        runService();
        // 500 ms of looper time lets delayed playback work run after the service exists.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        until(() -> (Boolean) app.globalVariable.get("streaming_is_playing"));
        // The play broadcast carries the Pro 1 URL of the current station as its "link" extra.
        assertEquals(app.currentStreaming.getPro1(), lastBroadcast("rriplaygo_rriplay").getStringExtra("link"));
        assertEquals("rriplay", app.globalVariable.get("streaming_source"));

        ((ViewPager) player.getView().findViewById(R.id.images_view_pager)).setCurrentItem(1);
        // Swiping to page 1 switches the stream URL and title to Pro 2 and stops playback, which
        // the play flag reflects.
        assertEquals(app.currentStreaming.getPro2(), app.globalVariable.get("streaming_url"));
        assertEquals("Pro2 RRI Jakarta", playerTitle(player));
        assertFalse((Boolean) app.globalVariable.get("streaming_is_playing"));
    }

    @Test
    public void leavingPlayerKeepsBarAndRecentlyPlayedReplays() throws Exception {
        openJakartaPro1();
        runService();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        until(() -> (Boolean) app.globalVariable.get("streaming_is_playing"));

        // Going back removes the player screen, but the bottom bar stays visible with the station
        // title.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.playerLayout.getVisibility());
        assertEquals("Pro1 RRI Jakarta", ((TextView) activity.findViewById(R.id.player_title)).getText().toString());

        // the bar's button stops the station through the service
        activity.buttonPlay.performClick();
        assertFalse((Boolean) app.globalVariable.get("streaming_is_playing"));
        // Stopping goes through stopService on StreamingPlayerService, not only a flag change.
        assertEquals(StreamingPlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // page 0, built with no history, now shows the list instead of its no-data view
        assertEquals(List.of("Terakhir Diputar", "Pro1 RRI Jakarta"), texts(list(0)));
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.data_wrapper).getVisibility());
        assertEquals(View.GONE, page(0).findViewById(R.id.no_data_wrapper).getVisibility());
        assertEquals(View.VISIBLE, list(0).getVisibility());
        // Tapping the history row reopens the same station.
        row(list(0), 1).performClick();
        shadowOf(getMainLooper()).idle();
        Fragment player = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals("Pro1 RRI Jakarta", playerTitle(player));
        // Replaying a station already in the history leaves a single history row.
        assertEquals(1, app.databaseHelperRRIPlay.selectStreaming("history_streaming").size());
    }

    @Test
    public void recordingCopiesStreamAndSavesItUnderChosenName() throws Exception {
        // Write access to external storage is granted before recording starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RRIPlayStreamingPlayerFragment player = openJakartaPro1();
        // The recording folder is "RRIplayGo" with a lower-case p; the assert after it checks that
        // "RRIPlayGo" was not created.
        File dir = new File(Environment.getExternalStorageDirectory(), "RRIplayGo");

        player.getView().findViewById(R.id.record_btn).performClick();
        // 64 * 1024 = 65536 bytes is the size expected for a finished copy; until waits for
        // exactly one file of that size.
        until(() -> dir.listFiles() != null && dir.listFiles().length == 1 && dir.listFiles()[0].length() == 64 * 1024);
        assertTrue(dir.listFiles()[0].getName().startsWith("jakarta_"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "RRIPlayGo").exists());

        player.getView().findViewById(R.id.record_stop_button).performClick();
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) save.findViewById(R.id.input)).setText("pagi");
        save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        File saved = new File(dir, "pagi.mp3");
        // Still one file, so saving renamed the recording instead of adding a copy.
        assertEquals(1, dir.listFiles().length);
        assertEquals(64 * 1024, saved.length());
        // Three seconds of looper time let the confirmation dialog appear.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("File rekaman telah disimpan di folder sdcard://RRIPlayGo/pagi.mp3", message.getText().toString());

        // after a swipe to Pro 2, the next recording copies Pro 2's stream
        ((ViewPager) player.getView().findViewById(R.id.images_view_pager)).setCurrentItem(1);
        player.getView().findViewById(R.id.record_btn).performClick();
        until(() -> dir.listFiles().length == 2 && recording(dir).length() == 64 * 1024);
        // The recorded bytes begin with the Pro 2 recording path, which shows which stream was
        // copied.
        assertTrue(new String(Files.readAllBytes(recording(dir).toPath()), StandardCharsets.UTF_8).startsWith("/media/jakarta-pro2-rec.mp3"));
    }

    /** The recording not yet saved under a chosen name. */
    private File recording(File dir) {
        for (File f : dir.listFiles()) {
            if (!f.getName().equals("pagi.mp3")) {
                return f;
            }
        }
        return null;
    }
}
