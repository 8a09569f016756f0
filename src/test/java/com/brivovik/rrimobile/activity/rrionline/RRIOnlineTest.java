/*
 * Robolectric tests drive the online-news, gallery and editorial screens against a StubServer that
 * setUp starts fresh and tearDown stops. Each test builds an activity and polls with await until
 * background loads reach the list adapters. It then pumps the paused main looper with settle so
 * that layout, posted callbacks and click handlers run before any view is read. State shared
 * between screens sits on the MainApplication instance: setUp adds a station to initSettingsModel,
 * and tests read initHeadlineList, initEditorialList and databaseHelperRRIOnline from it. Audio is
 * faked by registering ShadowMediaPlayer info for a URL before the player is tapped.
 */
package com.brivovik.rrimobile.activity.rrionline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.editorial.EditorialHomeActivity;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.fragment.editorial.EditorialDetailPagerFragment;
import com.brivovik.rrimobile.fragment.rrionline.RRIOnlineEditorialDetailFragment;
import com.brivovik.rrimobile.fragment.rrionline.RRIOnlineGalleryDetailFragment;
import com.brivovik.rrimobile.fragment.rrionline.RRIOnlineHomeActivityFragment;
import com.brivovik.rrimobile.fragment.rrionline.RRIOnlineNewsDetailFragment;
import com.brivovik.rrimobile.fragment.rrionline.RRIOnlineNewsDetailPagerFragment;
import com.brivovik.rrimobile.helper.rrionline.DatabaseHelperRRIOnline;
import com.brivovik.rrimobile.model.NewsModel;
import com.brivovik.rrimobile.model.SettingsModel;
import com.brivovik.rrimobile.model.rrionline.EditorialModel;
import com.brivovik.rrimobile.stubs.StubServer;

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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RRIOnlineTest {
    /**
     * Reassigned in failingServerShowsTheConnectionAlert, so tearDown stops whichever server was
     * started last.
     */
    private StubServer server;
    private MainApplication app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // The station the start-up loads from its settings.
        SettingsModel settings = new SettingsModel();
        settings.setIdStation(1);
        app.initSettingsModel.add(settings);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls at most 100 times, each round sleeping 50 ms of wall time and then running 50 ms of
     * looper time, so a condition gets about five seconds before the final assert fails the test.
     * The condition is checked first, so one that already holds costs no sleep.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Results from background threads arrive as main-looper messages; without idling here
            // those callbacks would never run and the condition could not change.
            settle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs what is due on the main thread, including the next layout pass. */
    private static void settle() {
        // idleFor advances the paused looper clock, so delayed messages due within the 50 ms also
        // run, not only those already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Opened as the dashboard's product list opens it. */
    private RRIOnlineHomeActivity openHome() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its first page request
        // is already under way when await begins.
        RRIOnlineHomeActivity home = Robolectric.buildActivity(RRIOnlineHomeActivity.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        RecyclerView list = home.findViewById(R.id.news_list_recycler_view);
        // Ten is the size of the first page; waiting for that count means the first response has
        // been bound.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // One more pass lays the bound rows out as children, which texts and getChildAt depend on.
        settle();
        return home;
    }

    /**
     * Reads attached children only, so rows scrolled off screen are not returned, and rows without
     * the id, such as headers, are skipped.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) out.add(text.getText().toString().trim());
        }
        return out;
    }

    @Test
    public void homeShowsHeadlinesAndLatestNewsOfAllCategories() throws Exception {
        RRIOnlineHomeActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.news_list_recycler_view);
        ViewPager headlines = home.findViewById(R.id.headline_pager);

        // Category 0 ("Berita Terkini") is unfiltered: the station's news, newest page first.
        assertEquals("Berita Terkini", ((TextView) home.findViewById(R.id.newslist_title)).getText().toString().trim());
        assertEquals("Pasar hari ke-1", texts(list, R.id.newsTitleTextView).get(0));
        assertEquals("NASIONAL | 2026-12-02", texts(list, R.id.dateTextView).get(0));
        // The headline pager fills later than the list, so it gets its own wait; one dot is
        // expected per headline page, six in all.
        await(() -> headlines.getAdapter() != null && headlines.getAdapter().getCount() == 6);
        assertEquals(6, ((android.widget.LinearLayout) home.findViewById(R.id.headline_dots)).getChildCount());
    }

    @Test
    public void switchingCategoryShowsThatCategoryOnly() throws Exception {
        RRIOnlineHomeActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.news_list_recycler_view);
        RRIOnlineHomeActivityFragment fragment = (RRIOnlineHomeActivityFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_frame);

        // Index 2 selects the economy category; its list has six rows where the unfiltered list
        // had ten.
        fragment.triggerRefreshAdapter(2); // EKONOMI
        await(() -> list.getAdapter().getItemCount() == 6);
        settle();
        assertEquals("Ekonomi", ((TextView) home.findViewById(R.id.newslist_title)).getText().toString().trim());
        // Every row on screen must carry the category prefix, so a single unfiltered row fails the
        // test and names the offending line.
        for (String line : texts(list, R.id.dateTextView)) {
            assertTrue(line, line.startsWith("EKONOMI | "));
        }
    }

    @Test
    public void scrollingToTheEndAppendsThePageAndRefreshReloadsPageOne() throws Exception {
        RRIOnlineHomeActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.news_list_recycler_view);

        // A scroll far past the end reaches the last row, which makes the screen request the next
        // page; the count growing from 10 to 20 shows the page was appended rather than swapped
        // in.
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 20);

        SwipeRefreshLayout refresh = home.findViewById(R.id.swipe_refresh);
        // SwipeRefreshLayout has no public way to fire its listener, so the test reads the private
        // mListener field by reflection and calls onRefresh directly; a library change to that
        // field name breaks this test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Going back to 10 shows that a refresh replaces the appended pages with page one.
        await(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void articleShowsTitleAndBodyAndSwipeUpdatesTheShare() throws Exception {
        RRIOnlineHomeActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.news_list_recycler_view);

        // Row 1 is the second article, so the detail pager opens at position 1.
        list.getChildAt(1).performClick();
        settle();
        RRIOnlineNewsDetailPagerFragment pager = (RRIOnlineNewsDetailPagerFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        View page = page(pager, 1);
        assertEquals("Timnas hari ke-2", ((TextView) page.findViewById(R.id.judul_berita)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.isi_berita)).getText().toString().contains("Isi berita 2"));

        // Swipes the pager to position 2; the share button sits in the activity and has to follow
        // the page now shown.
        pager.newsDetailPager.setCurrentItem(2);
        settle();
        assertEquals("Panen hari ke-3", ((TextView) page(pager, 2).findViewById(R.id.judul_berita)).getText().toString());
        home.findViewById(R.id.news_share).performClick();
        // Sharing starts a chooser, so the share intent itself is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Panen hari ke-3", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared link is the stub server's base URL plus the article path, which shows that
        // the link is built from the article on the current page.
        assertEquals(server.base + "/berita/103", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static View page(RRIOnlineNewsDetailPagerFragment pager, int position) {
        return pageFragment(pager, position).getView();
    }

    private static RRIOnlineNewsDetailFragment pageFragment(RRIOnlineNewsDetailPagerFragment pager, int position) {
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.newsDetailPager.getAdapter();
        // instantiateItem hands back the fragment the adapter already holds for that position, so
        // the test reads the page the pager is showing rather than a new one.
        return (RRIOnlineNewsDetailFragment) adapter.instantiateItem(pager.newsDetailPager, position);
    }

    @Test
    public void articleAudioPlaysAndStopsWhenSwipedAway() throws Exception {
        RRIOnlineHomeActivity home = openHome();
        String audio = server.base + "/media/news3.mp3";
        // MediaInfo(60000, 0) gives a one-minute track with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((RecyclerView) home.findViewById(R.id.news_list_recycler_view)).getChildAt(1).performClick();
        settle();
        RRIOnlineNewsDetailPagerFragment pager = (RRIOnlineNewsDetailPagerFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        pager.newsDetailPager.setCurrentItem(2);
        settle();
        RRIOnlineNewsDetailFragment page = pageFragment(pager, 2);

        // The first tap creates the player and begins preparing it.
        page.playerButton.performClick();
        // as on a device, starting a player that is still preparing throws
        shadowOf(page.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        page.playerButton.performClick(); // again, while it prepares
        settle();
        assertEquals(DataSource.toDataSource(audio), shadowOf(page.player).getDataSource());
        // The player reaches playing state without the second tap throwing under ASSERT, so a tap
        // during preparation does not call start.
        assertTrue(page.player.isPlaying());

        pager.newsDetailPager.setCurrentItem(3);
        settle();
        // After the page is swiped away its player field is null, which shows the player was
        // released on leaving the page.
        assertNull(page.player);
    }

    @Test
    public void editorialAudioTappedAgainWhilePreparingPlays() throws Exception {
        // Editorial list data has to be loaded before the detail page can read entry 0 of
        // initEditorialList.
        EditorialHomeActivity editorials = Robolectric.buildActivity(EditorialHomeActivity.class).setup().get();
        RecyclerView list = editorials.findViewById(R.id.editorial_list);
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        settle();
        EditorialDetailPagerFragment pager = (EditorialDetailPagerFragment) editorials.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RRIOnlineEditorialDetailFragment page = RRIOnlineEditorialDetailFragment.newInstance(0);
        // commitNow adds the page synchronously, so its views, including playerButton, exist
        // before the next line.
        pager.getChildFragmentManager().beginTransaction().add(page, null).commitNow();
        // The 10 ms preparation delay keeps the player preparing when the second tap arrives; the
        // settle that follows covers those 10 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.initEditorialList.get(0).getUriAudio()), new ShadowMediaPlayer.MediaInfo(60000, 10));

        page.playerButton.performClick();
        shadowOf(page.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        page.playerButton.performClick(); // again, while it prepares
        settle();
        // No dialog appeared, so the repeated tap raised no error to the user.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(page.player.isPlaying());
    }

    @Test
    public void dashboardHeadlineOpensThatHeadline() throws Exception {
        openHome();
        // The first home screen fills app.initHeadlineList; the second screen opened with a
        // "position" extra relies on that list being present.
        await(() -> app.initHeadlineList.get("headline") != null); // as the dashboard has them
        // With the "position" extra the activity opens its detail pager directly at that headline
        // index.
        RRIOnlineHomeActivity home = Robolectric.buildActivity(RRIOnlineHomeActivity.class, new Intent().putExtra("position", 2)).setup().get();
        settle();
        RRIOnlineNewsDetailPagerFragment pager = (RRIOnlineNewsDetailPagerFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(2, pager.newsDetailPager.getCurrentItem());
        assertEquals("Festival hari ke-13", ((TextView) page(pager, 2).findViewById(R.id.judul_berita)).getText().toString());
    }

    @Test
    public void drawerListsCategoriesAndOpensTheGalleryGrid() throws Exception {
        RRIOnlineHomeActivity home = openHome();
        RecyclerView slider = home.findViewById(R.id.material_drawer_recycler_view);
        settle();
        // Tapping the group row expands it, so its category rows are laid out and texts can read
        // them.
        clickRow(slider, "BERITA");
        assertTrue(texts(slider, R.id.material_drawer_name).containsAll(
                List.of("Berita Terkini", "Nasional", "Ekonomi", "Olahraga", "Daerah", "BERITA FOTO")));

        clickRow(slider, "BERITA FOTO");
        // The gallery is started as an intent; the test then builds that activity from the same
        // intent.
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(RRIOnlineGalleryFotoActivity.class.getName(), gallery.getComponent().getClassName());
        RRIOnlineGalleryFotoActivity grid = Robolectric.buildActivity(RRIOnlineGalleryFotoActivity.class, gallery).setup().get();
        RecyclerView tiles = grid.findViewById(R.id.gallery_list_recycler_view);
        await(() -> tiles.getAdapter() != null);
        // A two-second idle, longer than settle, lets delayed work finish before the tiles are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("Galeri 1", "Galeri 2", "Galeri 3"), texts(tiles, R.id.galleryTitleTextView));
    }

    /**
     * Searches attached drawer rows only and clicks the first row whose trimmed label matches; if
     * no row matches, the AssertionError names the missing row.
     */
    private static void clickRow(RecyclerView slider, String name) {
        for (int i = 0; i < slider.getChildCount(); i++) {
            TextView text = slider.getChildAt(i).findViewById(R.id.material_drawer_name);
            if (text != null && name.equals(text.getText().toString().trim())) {
                slider.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError(name + " not in the drawer");
    }

    @Test
    public void appendColoredTextColorsTheAddedText() {
        TextView text = new TextView(app);
        text.setText("Foto ");
        RRIOnlineGalleryDetailFragment.appendColoredText(text, "Galeri", Color.RED);
        // The appended text gains a trailing newline. "Foto " is 5 characters and "Galeri" is 6,
        // so the coloured span must run from 5 to 11.
        assertEquals("Foto Galeri\n", text.getText().toString());
        Spanned shown = (Spanned) text.getText();
        ForegroundColorSpan span = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        assertEquals(5, shown.getSpanStart(span));
        assertEquals(11, shown.getSpanEnd(span));
    }

    @Test
    public void galleryDetailCountsPhotosAsTheySwipe() throws Exception {
        RRIOnlineGalleryFotoActivity grid = Robolectric.buildActivity(RRIOnlineGalleryFotoActivity.class).setup().get();
        RecyclerView tiles = grid.findViewById(R.id.gallery_list_recycler_view);
        await(() -> tiles.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        tiles.getChildAt(1).performClick();
        settle();
        TextView number = grid.findViewById(R.id.image_number);
        // Tile 1 opens the detail view with the counter at "1 / 3", three photos in all.
        assertEquals("1 / 3", number.getText().toString());
        ((ViewPager) grid.findViewById(R.id.images_view_pager)).setCurrentItem(1);
        // No settle is needed here: the counter changes as soon as setCurrentItem returns.
        assertEquals("2 / 3", number.getText().toString());
    }

    @Test
    public void editorialListOpensTheEditorials() throws Exception {
        RRIOnlineEditorialActivity editorials = Robolectric.buildActivity(RRIOnlineEditorialActivity.class).setup().get();
        RecyclerView list = editorials.findViewById(R.id.editorial_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        settle();

        list.getChildAt(0).performClick();
        // A tapped row starts EditorialHomeActivity rather than showing the editorial in place.
        assertEquals(EditorialHomeActivity.class.getName(), shadowOf(editorials).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upgradeRebuildsTheHeadlineAndEditorialTables() {
        // The helper is closed first so that the database file can be deleted and created again by
        // hand.
        app.databaseHelperRRIOnline.close();
        app.deleteDatabase("rrinews.db");
        // as an older version left them, with fewer columns
        SQLiteDatabase old = app.openOrCreateDatabase("rrinews.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE headline_news (id INTEGER PRIMARY KEY, id_berita INTEGER)");
        old.execSQL("CREATE TABLE editorial (id INTEGER PRIMARY KEY, id_editorial INTEGER)");
        old.setVersion(2);
        old.close();

        // Opening through the helper runs its version handling against the hand-made file.
        DatabaseHelperRRIOnline upgraded = new DatabaseHelperRRIOnline(app, 1);
        upgraded.insertNews(new NewsModel(), "headline_news");
        upgraded.insertEditorial(new EditorialModel(), "editorial");
        // One row read back from each table is what the test takes as proof that the old
        // two-column tables were replaced.
        assertEquals(1, upgraded.selectNews("headline_news").size());
        assertEquals(1, upgraded.selectEditorial("editorial").size());
        upgraded.close();
    }

    @Test
    public void failingServerShowsTheConnectionAlert() throws Exception {
        String base = server.base;
        server.stop();
        // The property keeps pointing at the stopped server's address, so requests fail to connect
        // instead of reaching some other host.
        System.setProperty(StubServer.PROPERTY, base); // nothing listens there any more

        Robolectric.buildActivity(RRIOnlineHomeActivity.class).setup();
        // The alert comes from a failed load, so the test polls until a dialog exists before
        // reading its message.
        await(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.get_data_error_connection), message.getText().toString());

        // Up again until the list shows, then down: a category never loaded fails to switch, and
        // a row still opens the article that it shows.
        server = StubServer.start();
        // The restarted server fills the list once; it is then stopped, so only data already
        // loaded stays available.
        RRIOnlineHomeActivity home = openHome();
        server.stop();
        System.setProperty(StubServer.PROPERTY, server.base);
        // The current dialog is kept so that await can tell when a new one appears.
        Dialog first = ShadowDialog.getLatestDialog();
        RecyclerView slider = home.findViewById(R.id.material_drawer_recycler_view);
        clickRow(slider, "BERITA");
        // That category was never loaded, so switching to it needs the dead server and raises a
        // new dialog.
        clickRow(slider, "Olahraga");
        await(() -> ShadowDialog.getLatestDialog() != first);
        ShadowDialog.getLatestDialog().dismiss();
        ((RecyclerView) home.findViewById(R.id.news_list_recycler_view)).getChildAt(1).performClick();
        settle();
        RRIOnlineNewsDetailPagerFragment pager = (RRIOnlineNewsDetailPagerFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Opening row 1 still shows its article, so the detail page uses the rows already in the
        // list.
        assertEquals("Timnas hari ke-2", ((TextView) page(pager, 1).findViewById(R.id.judul_berita)).getText().toString());
    }
}
