package com.brivovik.rrimobile.fragment.editorial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.editorial.EditorialHomeActivity;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.model.SettingsModel;
import com.brivovik.rrimobile.service.ClearService;
import com.brivovik.rrimobile.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EditorialTest {
    private StubServer server;
    private MainApplication app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // the station the start-up screen loads
        SettingsModel settings = new SettingsModel();
        settings.setIdStation(1);
        app.initSettingsModel.add(settings);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private EditorialHomeActivity launch() throws InterruptedException {
        Intent intent = new Intent(app, EditorialHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        EditorialHomeActivity activity = Robolectric.buildActivity(EditorialHomeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.editorial_list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    private static String text(EditorialHomeActivity activity, int id) {
        return ((TextView) activity.findViewById(R.id.content_frame).findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsEditorialsAndLoadsNextPageAtTheEnd() throws Exception {
        EditorialHomeActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.editorial_list);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Tajuk 1: Pasar", ((TextView) list.getChildAt(0).findViewById(R.id.editorial_item_title)).getText().toString());

        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        assertEquals(15, app.initEditorialList.size());
    }

    @Test
    public void aRecreatedScreenKeepsItsListWhereItWas() throws Exception {
        ActivityManager.RunningServiceInfo clear = new ActivityManager.RunningServiceInfo();
        clear.service = new ComponentName(app, ClearService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(clear));
        ActivityController<EditorialHomeActivity> controller = Robolectric.buildActivity(EditorialHomeActivity.class, new Intent(app, EditorialHomeActivity.class)).setup();
        RecyclerView list = controller.get().findViewById(R.id.editorial_list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue(first > 0);

        controller.recreate();
        shadowOf(getMainLooper()).idle();
        RecyclerView again = controller.get().findViewById(R.id.editorial_list);
        assertEquals(first, ((LinearLayoutManager) again.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void openingAnEditorialShowsItAndCountsTheView() throws Exception {
        EditorialHomeActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.editorial_list);
        list.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("Tajuk 1: Pasar", text(activity, R.id.judul_berita));
        assertEquals("2026-11-01", text(activity, R.id.tanggalBerita));
        assertEquals("Dewan Redaksi", text(activity, R.id.penulisBerita));
        assertEquals("1 kali dilihat", text(activity, R.id.hits));
        assertTrue(text(activity, R.id.isi_berita).startsWith("Editorial | Isi editorial 1."));
        waitFor(() -> server.views("editorial", "201") == 1);
    }

    @Test
    public void playButtonPlaysAndPausesTheAudioAndSwipingStopsIt() throws Exception {
        EditorialHomeActivity activity = launch();
        String audio = app.initEditorialList.get(0).getUriAudio();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(60000, 10));
        ((RecyclerView) activity.findViewById(R.id.editorial_list)).getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();

        EditorialDetailPagerFragment pager = (EditorialDetailPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        EditorialDetailFragment page = (EditorialDetailFragment) pager.getChildFragmentManager().getFragments().get(0);
        page.playerButton.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        MediaPlayer player = page.player;
        assertEquals(DataSource.toDataSource(audio), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_stop, shadowOf(page.playerButton.getDrawable()).getCreatedFromResId());

        page.playerButton.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        assertEquals(R.drawable.ic_play, shadowOf(page.playerButton.getDrawable()).getCreatedFromResId());

        page.playerButton.performClick();
        pager.editorialDetailPager.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        assertNull(page.player);
    }

    @Test
    public void aTapOrLeavingWhileTheAudioPreparesLetsItPlayOrFreesIt() throws Exception {
        EditorialHomeActivity activity = launch();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.initEditorialList.get(0).getUriAudio()), new ShadowMediaPlayer.MediaInfo(60000, 10));
        ((RecyclerView) activity.findViewById(R.id.editorial_list)).getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        EditorialDetailPagerFragment pager = (EditorialDetailPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        EditorialDetailFragment page = (EditorialDetailFragment) pager.getChildFragmentManager().getFragments().get(0);
        page.playerButton.performClick();
        // from here a call that the player's state (preparing) doesn't allow fails the test
        shadowOf(page.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        page.playerButton.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(page.player.isPlaying());

        pager.editorialDetailPager.setCurrentItem(1);
        pager.editorialDetailPager.setCurrentItem(0);
        shadowOf(getMainLooper()).idle();
        page.playerButton.performClick();
        shadowOf(page.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertNull(page.player);
    }

    @Test
    public void failedFirstLoadShowsTheConnectionAlert() throws Exception {
        server.route("/apiv3/editorial", r -> null); // the server fails (404)
        Intent intent = new Intent(app, EditorialHomeActivity.class);
        Robolectric.buildActivity(EditorialHomeActivity.class, intent).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.get_data_error_connection),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
