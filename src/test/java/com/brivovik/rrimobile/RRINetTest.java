/*
 * Checks the live video screen under Robolectric against a stub server started for each test. open
 * launches the activity with fixed flags and idles the looper. Tests seed or read the shared state
 * on MainApplication (allRadioPictureData, globalVariable, initScheduleList), then check the
 * ExoPlayer read back from the PlayerView. The cases cover the quality links, stopping the radio
 * service, the schedule, fullscreen and sharing.
 */
package com.brivovik.rrimobile;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brivovik.rrimobile.activity.rrinet.RRINetPlayerActivity;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.model.rriplay.RadioPictureModel;
import com.brivovik.rrimobile.model.rrinet.ScheduleModel;
import com.brivovik.rrimobile.service.StreamingPlayerService;
import com.brivovik.rrimobile.stubs.StubServer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RRINetTest {
    private StubServer server;
    private MainApplication app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = (MainApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // As the dashboard opens it.
    private RRINetPlayerActivity open() {
        Intent intent = new Intent(app, RRINetPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        RRINetPlayerActivity activity = Robolectric.buildActivity(RRINetPlayerActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static PlayerView playerView(RRINetPlayerActivity activity) {
        return activity.findViewById(R.id.exoplayer);
    }

    private static SimpleExoPlayer player(RRINetPlayerActivity activity) {
        // Read from the view, so a test sees whichever player the activity attached last.
        return (SimpleExoPlayer) playerView(activity).getPlayer();
    }

    /**
     * A quality entry with only a name and a playlist link set.
     */
    private static RadioPictureModel picture(String name, String m3u8) {
        RadioPictureModel model = new RadioPictureModel();
        model.setName(name);
        model.setM3u8(m3u8);
        return model;
    }

    @Test
    public void openingPlaysTheLastVideoLink() {
        // Two entries are added before opening, and the screen must prepare and play the last one,
        // 360p.
        app.allRadioPictureData.add(picture("720p", server.base + "/media/tv_720p.m3u8"));
        app.allRadioPictureData.add(picture("360p", server.base + "/media/tv_360p.m3u8"));

        SimpleExoPlayer player = player(open());

        assertEquals(server.base + "/media/tv_360p.m3u8", player.getMediaSource().getUri().toString());
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void openingStopsThePlayingRadioAndClearsItsKeys() {
        // Starts the streaming service and lists it in the activity manager's running services, so
        // that opening the screen finds radio running.
        Robolectric.buildService(StreamingPlayerService.class).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, StreamingPlayerService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        // These keys mark radio as playing. Opening must reset them to false and empty strings.
        app.globalVariable.put("streaming_is_playing", true);
        app.globalVariable.put("streaming_source", "rriplay");
        app.globalVariable.put("streaming_url_prev", server.base + "/media/pro1");

        open();

        // The next stopped service must be the streaming one.
        assertEquals(StreamingPlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(false, app.globalVariable.get("streaming_is_playing"));
        assertEquals("", app.globalVariable.get("streaming_source"));
        assertEquals("", app.globalVariable.get("streaming_url_prev"));
    }

    @Test
    public void nowPlayingIsTheScheduleEntryAroundNow() throws Exception {
        RRINetPlayerActivity activity = open();
        // Polls up to 50 × 100 ms for the schedule. Unlike a waitFor it does not assert, so the
        // checks below report the failure instead.
        for (int i = 0; i < 50 && app.initScheduleList.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }

        // Epoch seconds, compared with getStartTs and getEndTs. The last entry whose range holds
        // now is kept, so on a shared boundary second the later entry is the one chosen.
        long now = System.currentTimeMillis() / 1000;
        ScheduleModel current = null;
        for (ScheduleModel model : app.initScheduleList) {
            if (model.getStartTs() <= now && now <= model.getEndTs()) current = model;
        }
        assertNotNull(current);
        assertEquals(current.getTitle(), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The range line joins start and end with " - ", and the list shows every entry.
        assertEquals(current.getStart() + " - " + current.getEnd(), ((TextView) activity.findViewById(R.id.now_play_range)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.schedule_list);
        assertEquals(app.initScheduleList.size(), list.getAdapter().getItemCount());
    }

    @Test
    public void leavingEndsTheNowPlayingTicker() throws Exception {
        Intent intent = new Intent(app, RRINetPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<RRINetPlayerActivity> controller = Robolectric.buildActivity(RRINetPlayerActivity.class, intent).setup();
        for (int i = 0; i < 50 && app.initScheduleList.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        TextView title = controller.get().findViewById(R.id.title);
        assertFalse(title.getText().toString().isEmpty());

        // Back, then the full teardown. The title is then blanked and two minutes of looper time
        // pass, so any ticker still posted would write it again.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        title.setText("");
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("", title.getText().toString());
    }

    @Test
    public void choosingAnotherQualityPreparesThatLink() {
        RRINetPlayerActivity activity = open();

        // Opens the quality dialog, picks row 0 and confirms. The player must then prepare that
        // row's link and play it.
        activity.findViewById(R.id.exo_bitrate_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        SimpleExoPlayer player = player(activity);
        assertEquals("http://stream.broadcaster.example:11935/tv/live/playlist.m3u8", player.getMediaSource().getUri().toString());
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void fullscreenMovesThePlayerIntoTheDialogAndBackBringsItBack() {
        RRINetPlayerActivity activity = open();
        PlayerView playerView = playerView(activity);

        // Fullscreen must move the PlayerView out of main_media_frame into a dialog and request
        // landscape.
        activity.findViewById(R.id.exo_fs_button).performClick();
        Dialog fullScreen = ShadowDialog.getLatestDialog();
        assertTrue(fullScreen.isShowing());
        assertNotSame(activity.findViewById(R.id.main_media_frame), playerView.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Back is pressed on the dialog, not the activity. It must put the view back, restore
        // portrait and leave the activity running.
        fullScreen.onBackPressed();
        shadowOf(getMainLooper()).idle();

        assertFalse(fullScreen.isShowing());
        assertSame(activity.findViewById(R.id.main_media_frame), playerView.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareSendsTheRRINetLink() {
        RRINetPlayerActivity activity = open();

        activity.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, which carries the subject and link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("RRINet", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://broadcaster.example/", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
