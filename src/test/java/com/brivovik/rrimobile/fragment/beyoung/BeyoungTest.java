/*
 * Robolectric tests for the Beyoung section, run against a local stub server that setUp starts and
 * tearDown stops. Each test builds the home activity, drives its three tabs through ViewPager and
 * RecyclerView, and checks paging, a failed page, a rebuilt tab, a failed refresh, song playback
 * and the blog detail pager. Network answers come back on background threads, so waitFor polls
 * while running the main looper until a condition holds. Playback checks read the state that the
 * screens share through MainApplication: globalAudioPlayer and the streaming keys in
 * globalVariable.
 */
package com.brivovik.rrimobile.fragment.beyoung;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.beyoung.BeyoungHomeActivity;
import com.brivovik.rrimobile.activity.beyoung.BeyoungPlayerActivity;
import com.brivovik.rrimobile.activity.rrinet.RRINetPlayerActivity;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.model.beyoung.IndieModel;
import com.brivovik.rrimobile.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BeyoungTest {
    private StubServer server;
    private MainApplication app;
    private BeyoungHomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Started before the home activity is built, so any request the screen sends while being
        // set up finds the server.
        server = StubServer.start();
        app = (MainApplication) RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(BeyoungHomeActivity.class, new Intent()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Up to 250 rounds of a 20 ms sleep and a main-looper idle, about 5 s in all. The sleep lets
     * the network threads answer, and the idle runs the callbacks they post. The final assert
     * turns a timeout into a test failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private Fragment tab(int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so a tab's
        // fragment can be found without a reference to the adapter.
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.beyoung_pager + ":" + position);
    }

    /** Shows tab "position" and waits for its first page; the grid shows 2 s after it arrives. */
    private RecyclerView firstPage(int position, int listId) throws InterruptedException {
        ((ViewPager) home.findViewById(R.id.beyoung_pager)).setCurrentItem(position, false);
        shadowOf(getMainLooper()).idle();
        RecyclerView list = tab(position).getView().findViewById(listId);
        // The stub serves 10 items on the first page.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // The 2100 ms covers the 2 s delay with 100 ms to spare.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        return list;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling far up and then far down leaves the list at its bottom wherever it started,
        // because RecyclerView clamps the offset. Reaching the end is what asks for the next page.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabListsPageOneAndAppendsPageTwoAtTheEnd() throws Exception {
        int[][] tabs = {{0, R.id.indie_list}, {1, R.id.news_list_recycler_view}, {2, R.id.indie_list}};
        String[] lastTitles = {"Lagu Indie 12", "Tulisan Blog 12", "Bank Musik 12"};
        for (int i = 0; i < tabs.length; i++) {
            RecyclerView list = firstPage(tabs[i][0], tabs[i][1]);
            scrollToEnd(list);
            // 12 is the 10 items of page one plus the 2 of page two.
            waitFor(() -> list.getAdapter().getItemCount() == 12);
            shadowOf(getMainLooper()).idle();
            // Scrolling again lays out the appended rows; findViewHolderForAdapterPosition returns
            // null for a row that is not laid out.
            scrollToEnd(list);
            View last = list.findViewHolderForAdapterPosition(11).itemView;
            assertEquals(lastTitles[i], text(last, i == 1 ? R.id.newsTitleTextView : R.id.item_title));
        }
        // The pages are stored in the application's lists. The blog list is nested, and item 11
        // sits at index 10 of its first inner list.
        assertEquals("Lagu Indie 1", app.initIndieList.get(0).getSongTitle());
        assertEquals("Tulisan Blog 11", app.initBlogList.get(0).get(10).getTitle());
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() throws Exception {
        RecyclerView grid = firstPage(2, R.id.indie_list);
        BeyoungFragmentTabBankMusik bankMusik = (BeyoungFragmentTabBankMusik) tab(2);
        String deadBase = server.base;
        // The server is stopped, but the property keeps its old base, so the next page request
        // fails.
        server.stop();
        System.setProperty(StubServer.PROPERTY, deadBase);
        scrollToEnd(grid);
        assertTrue(bankMusik.isLoadingData);
        waitFor(() -> !bankMusik.isLoadingData);
        // The failed page added nothing.
        assertEquals(10, grid.getAdapter().getItemCount());

        // Page 2 again (page 3 would be empty and fail too)
        server = StubServer.start();
        // With the server back, the next scroll asks for page 2 again and not page 3; the title at
        // index 10 shows that.
        scrollToEnd(grid);
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
        assertEquals("Bank Musik 11", app.initBankMusikList.get(10).getTitle());
    }

    @Test
    public void aTabBuiltAgainGoesOnAfterThePagesItHolds() throws Exception {
        RecyclerView grid = firstPage(2, R.id.indie_list);
        scrollToEnd(grid);
        waitFor(() -> grid.getAdapter().getItemCount() == 12);

        // A second home activity is built while the application lists still hold 12 Bank Musik
        // items. Its tab must go on at page 3 rather than load pages 1 and 2 again.
        home = Robolectric.buildActivity(BeyoungHomeActivity.class, new Intent()).setup().get();
        ((ViewPager) home.findViewById(R.id.beyoung_pager)).setCurrentItem(2, false);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        BeyoungFragmentTabBankMusik bankMusik = (BeyoungFragmentTabBankMusik) tab(2);
        scrollToEnd(bankMusik.getView().findViewById(R.id.indie_list));
        assertTrue(bankMusik.isLoadingData);
        waitFor(() -> !bankMusik.isLoadingData); // page 3: empty
        // Page 3 is empty, so the count stays at 12.
        assertEquals(12, app.initBankMusikList.size());
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() throws Exception {
        int[][] tabs = {{2, R.id.indie_list}, {1, R.id.news_list_recycler_view}};
        for (int[] t : tabs) {
            firstPage(t[0], t[1]);
            server.route("/apiv3/beyoung/bank_musik", r -> null); // the server fails (404)
            server.route("/apiv3/beyoung/blog", r -> null);
            SwipeRefreshLayout refresh = tab(t[0]).getView().findViewById(R.id.swipe_refresh);
            // The spinner is set as a swipe would set it. The listener is then read from the
            // private field and called directly, so the test passes only if the failed request
            // turns the spinner off.
            refresh.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
            waitFor(() -> !refresh.isRefreshing());
        }
    }

    @Test
    public void tappingASongPlaysItTheButtonStopsAndRestartsItAndRRINetStopsIt() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created during the test is collected, so the first and the restarted
        // playback can be checked apart.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        RecyclerView grid = firstPage(0, R.id.indie_list);
        IndieModel song = app.initIndieList.get(1);
        DataSource source = DataSource.toDataSource(song.getUrl());
        // The shadow needs media info for a data source: here a duration of 180000 ms and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(180000, 0));

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A tap only records the intent; the player screen is built from it by hand on the next
        // line.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(BeyoungPlayerActivity.class.getName(), started.getComponent().getClassName());
        BeyoungPlayerActivity player = Robolectric.buildActivity(BeyoungPlayerActivity.class, started).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("Lagu Indie 2", text(player.getWindow().getDecorView(), R.id.title_txt));
        assertEquals(source, players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals("beyoung", app.globalVariable.get("streaming_source"));
        assertEquals(true, app.globalVariable.get("streaming_is_playing"));

        player.findViewById(R.id.play_btn).performClick();
        // END means the player was released. Stopping also clears the shared player and the
        // playing flag.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(false, app.globalVariable.get("streaming_is_playing"));
        assertEquals(null, app.globalAudioPlayer);

        player.findViewById(R.id.play_btn).performClick();
        shadowOf(getMainLooper()).idle();
        // A restart creates a second player, at index 1.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        assertEquals("beyoung", app.globalVariable.get("streaming_source"));

        // Only setting up the RRINet player screen is enough to stop a Beyoung stream and clear
        // the shared source and player.
        Robolectric.buildActivity(RRINetPlayerActivity.class, new Intent()).setup();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        assertEquals("", app.globalVariable.get("streaming_source"));
        assertEquals(null, app.globalAudioPlayer);
    }

    @Test
    public void aBlogPostShowsTitleAuthorAndHitsAndSwipesToTheNext() throws Exception {
        RecyclerView list = firstPage(1, R.id.news_list_recycler_view);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        BeyoungBlogDetailPagerFragment detail = (BeyoungBlogDetailPagerFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // instantiateItem returns the page fragment at position 2, which is the third post, the
        // one tapped.
        View page = ((Fragment) detail.newsDetailPager.getAdapter().instantiateItem(detail.newsDetailPager, 2)).getView();
        assertEquals("Tulisan Blog 3", text(page, R.id.judul_berita));
        assertEquals("Penulis 3", text(page, R.id.penulisBerita));
        assertEquals("121 kali dilihat", text(page, R.id.hits));

        detail.newsDetailPager.setCurrentItem(3, false);
        shadowOf(getMainLooper()).idle();
        // After the move to position 3, the page after it is built and shows the fifth post.
        page = ((Fragment) detail.newsDetailPager.getAdapter().instantiateItem(detail.newsDetailPager, 4)).getView();
        assertEquals("Tulisan Blog 5", text(page, R.id.judul_berita));
    }

    @Test
    public void theSearchItemShowsItsToast() {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Runs the looper so the toolbar menu exists before the item is looked up.
        shadowOf(getMainLooper()).idle();
        // Runs the item's action as a tap on it would.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        assertEquals("Cari Album Clicked", ShadowToast.getTextOfLatestToast());
    }
}
