/*
 * Drives the news screens end to end under Robolectric against a stub server that is started fresh
 * before each test and stopped after it. Each test builds activities and then polls the main
 * looper with waitFor until the shared lists on MainApplication (initNewsFeed,
 * initCategoryPrivate, initPrivateNewsFeed) reach an expected state. Only then does it check
 * views, menus or server counters. The helpers build on each other: home launches the home screen
 * and waits for its first data, login and memberHome walk the drawer into the member login and
 * back to a new home, and openDetail taps a feed row and finds that row's page in the detail
 * pager. Because the lists sit on the shared application object, a test reads them only after
 * waiting, and it clears them when it needs a later load to be observable.
 */
package com.brivovik.rrimobile;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivovik.rrimobile.activity.rri30.RRI30AddFeedActivity;
import com.brivovik.rrimobile.activity.rri30.RRI30AddNewsActivity;
import com.brivovik.rrimobile.activity.rri30.RRI30HomeActivity;
import com.brivovik.rrimobile.activity.rri30.RRI30LoginPrivateActivity;
import com.brivovik.rrimobile.activity.rri30.RRI30LoginPublicActivity;
import com.brivovik.rrimobile.activity.rri30.RRI30PersonalFeedActivity;
import com.brivovik.rrimobile.activity.rri30.RRI30SearchActivity;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.fragment.rri30.RRI30NewsDetailFragment;
import com.brivovik.rrimobile.fragment.rri30.RRI30NewsDetailPagerFragment;
import com.brivovik.rrimobile.helper.rri30.DatabaseHelperRRI30;
import com.brivovik.rrimobile.model.NewsModel;
import com.brivovik.rrimobile.stubs.StubServer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.navigation.NavigationView;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RRI30Test {
    /**
     * Created in setUp and stopped in tearDown, so a route a test replaces is set on that test's
     * own instance.
     */
    private StubServer server;
    /**
     * The Robolectric application, cast so the tests can read its shared lists, preferences and
     * globals directly.
     */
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

    /**
     * Polls the condition up to 500 times. Each round sleeps 20 ms so work on other threads has
     * real time to finish, then runs what is due on the paused main looper, which delivers posted
     * callbacks. After about 10 s (500 × 20 ms) it gives up.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Without this idle, callbacks posted to the main thread would never run, and the
            // condition could never change.
            shadowOf(getMainLooper()).idle();
        }
        // Checked once more after the loop so that a timeout fails the test instead of returning
        // silently.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Takes null for a plain launch, or the intent a login screen started, and waits until both
     * the category strip and the feed hold data.
     */
    private RRI30HomeActivity home(Intent intent) throws InterruptedException {
        RRI30HomeActivity home = Robolectric.buildActivity(RRI30HomeActivity.class, intent).setup().get();
        waitFor(() -> app.initCategoryPrivate.size() > 0 && app.initNewsFeed.size() > 0);
        // the list shows 2 s after its answer
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return home;
    }

    /**
     * The visibility of this menu's items is how the tests read the login state.
     */
    private Menu drawerMenu(AppCompatActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    @Test
    public void homeShowsLatestFeedAndCategoryTapFilters() throws Exception {
        RRI30HomeActivity home = home(null);
        TextView title = home.findViewById(R.id.newslist_title);
        RecyclerView feed = home.findViewById(R.id.recyclerView);
        // The default heading and a first page of ten items, before any category is chosen.
        assertEquals("#Terbaru", title.getText().toString());
        assertEquals(10, feed.getAdapter().getItemCount());

        RecyclerView categories = home.findViewById(R.id.categoryRecyclerView);
        // Taps position 3 of the category strip. The feed must then hold five items, all of that
        // category, with the heading following the category name.
        categories.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Waits on the shared list rather than the adapter, because the filtered reply is what
        // brings the count to 5.
        waitFor(() -> app.initNewsFeed.size() == 5);
        assertEquals("#Cuaca", title.getText().toString());
        for (NewsModel news : app.initNewsFeed) {
            assertEquals("Cuaca", news.getNamaKategori());
        }
    }

    @Test
    public void aFailedFirstLoadOrRefreshEndsTheLoading() throws Exception {
        // A one-element array lets the lambda count calls, since a lambda can only capture
        // effectively final locals.
        int[] asked = {0};
        server.route("/apiv3/rri30_feed", r -> { // the feed fails (404)
            asked[0]++;
            return null;
        });
        // Built directly rather than through home(), because home() waits for a non-empty feed
        // that never arrives here.
        RRI30HomeActivity home = Robolectric.buildActivity(RRI30HomeActivity.class, null).setup().get();
        View shimmer = home.findViewById(R.id.shimmer_latest_news_container);
        // A count of 1 shows the first load reached the server. The placeholder going GONE and the
        // list turning visible show that the failure still ends the loading state.
        waitFor(() -> asked[0] == 1 && shimmer.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.recyclerView).getVisibility());

        SwipeRefreshLayout refresh = home.findViewById(R.id.swipe_refresh);
        // Mimics a pull to refresh: the spinner is switched on, and the layout's listener, read by
        // reflection from its mListener field, is called directly.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // A second server call, plus the spinner switched off, shows that a failed refresh also
        // ends the loading state.
        waitFor(() -> asked[0] == 2 && !refresh.isRefreshing());
    }

    @Test
    public void scrollingToTheBottomAppendsTheNextPage() throws Exception {
        RRI30HomeActivity home = home(null);
        RecyclerView feed = home.findViewById(R.id.recyclerView);
        NestedScrollView scroll = home.findViewById(R.id.nested_scroll_view);
        // An offset of the content's bottom minus the viewport height brings the last pixel into
        // view.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        // what the next frame's draw does after a scroll (frames aren't drawn here)
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        shadowOf(getMainLooper()).idle();
        // Ten items from the first page plus four from the next make 14, and both the shared list
        // and the adapter must reach that count.
        waitFor(() -> app.initNewsFeed.size() == 14);
        assertEquals(14, feed.getAdapter().getItemCount());
    }

    @Test
    public void searchListsOnlyMatchingItems() throws Exception {
        // A search intent carrying the query, in the shape the system search delivers it.
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "banjir");
        RRI30SearchActivity search = Robolectric.buildActivity(RRI30SearchActivity.class, intent).setup().get();
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // The adapter is set only once results arrive, so its presence marks the reply.
        waitFor(() -> results.getAdapter() != null);
        assertEquals(3, results.getAdapter().getItemCount());
        // Results land in initPrivateNewsFeed, and each must contain the query in its title or
        // body, ignoring case.
        for (NewsModel news : app.initPrivateNewsFeed) {
            assertTrue((news.getJudulBerita() + news.getIsiBerita()).toLowerCase().contains("banjir"));
        }
    }

    /** Drawer "Login" on the home, then the member form sent with this password. */
    private RRI30LoginPublicActivity login(RRI30HomeActivity home, String password) {
        // The drawer handler is called directly. Robolectric records the activity it starts
        // instead of running it, so the next started intent is used to build the login screen.
        home.onNavigationItemSelected(drawerMenu(home).findItem(R.id.nav_login));
        RRI30LoginPublicActivity login = Robolectric.buildActivity(RRI30LoginPublicActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.login_user)).setText("budi@example.com");
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // Returns right after the click. The reply comes asynchronously, so callers wait on the
        // screen finishing or on its message.
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /**
     * A correct password makes the login screen finish and start the home again, and that intent
     * builds the new home that shows member state.
     */
    private RRI30HomeActivity memberHome() throws InterruptedException {
        RRI30LoginPublicActivity login = login(home(null), "rahasia");
        waitFor(login::isFinishing);
        return home(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void memberLoginGreetsAndLogoutHidesMemberItems() throws Exception {
        RRI30HomeActivity home = memberHome();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The drawer header greets the member, the submission item shows, and the login item
        // hides.
        assertEquals("Welcome Budi", ((TextView) nav.getHeaderView(0).findViewById(R.id.userName)).getText().toString());
        assertTrue(drawerMenu(home).findItem(R.id.nav_submission).isVisible());
        assertFalse(drawerMenu(home).findItem(R.id.nav_login).isVisible());

        // Logout is driven through the same drawer handler and must reverse all three.
        home.onNavigationItemSelected(drawerMenu(home).findItem(R.id.nav_logout));
        assertFalse(drawerMenu(home).findItem(R.id.nav_submission).isVisible());
        assertTrue(drawerMenu(home).findItem(R.id.nav_login).isVisible());
        // The read defaults to true, so a missing key would also fail this check: logout must
        // actually store false.
        assertFalse(app.sharedPreferences.getBoolean("public_login", true));
    }

    @Test
    public void wrongPasswordShowsTheFailureAndKeepsTheMenu() throws Exception {
        RRI30HomeActivity home = home(null);
        RRI30LoginPublicActivity login = login(home, "salah");
        TextView message = login.findViewById(R.id.login_message);
        // A non-empty message marks the failure reply. The login screen stays open, and the home's
        // menu keeps its logged-out items.
        waitFor(() -> message.getText().length() > 0);
        assertFalse(login.isFinishing());
        assertTrue(drawerMenu(home).findItem(R.id.nav_login).isVisible());
        assertFalse(drawerMenu(home).findItem(R.id.nav_submission).isVisible());
    }

    @Test
    public void submissionThroughTheAddFeedFormAppearsInMySubmissions() throws Exception {
        RRI30HomeActivity home = memberHome();
        // Submissions open the personal feed screen, whose intent is kept so it can be built
        // twice.
        home.onNavigationItemSelected(drawerMenu(home).findItem(R.id.nav_submission));
        Intent mineIntent = shadowOf(home).getNextStartedActivity();
        // Granted before the screen is created, because the flow below picks an image.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RRI30PersonalFeedActivity mine = Robolectric.buildActivity(RRI30PersonalFeedActivity.class, mineIntent).setup().get();
        // Opens the option sheet directly, passing null for the clicked view.
        mine.showFeedModalOptions(null);
        shadowOf(getMainLooper()).idle();
        // The image row of the newest dialog must start the add form with the attachment extra set
        // to image.
        ShadowDialog.getLatestDialog().findViewById(R.id.get_image_layout).performClick();
        Intent addIntent = shadowOf(mine).getNextStartedActivity();
        assertEquals("image", addIntent.getStringExtra("attachment"));

        RRI30AddFeedActivity add = Robolectric.buildActivity(RRI30AddFeedActivity.class, addIntent).setup().get();
        assertEquals("Kirim Foto", ((TextView) add.findViewById(R.id.add_heading)).getText().toString());
        // the camera's part: it writes the photo where it is asked to, and answers with no data
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] photo = "foto dari kamera".getBytes(StandardCharsets.UTF_8);
        // EXTRA_OUTPUT carries the Uri the form asked the camera to fill. Known bytes are written
        // there so the upload can be compared later.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(photo);
        }
        // RESULT_OK with null data, which means the form has to read the photo from its own Uri.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        ((EditText) add.findViewById(R.id.add_title)).setText("Jalan licin di tanjakan");
        ((EditText) add.findViewById(R.id.add_text)).setText("Pengendara diminta pelan.");
        add.findViewById(R.id.add_send).performClick();
        waitFor(add::isFinishing);

        // A new personal-feed screen built from the same intent loads again from the server, so
        // exactly one item shows that the submission was stored.
        RRI30PersonalFeedActivity again = Robolectric.buildActivity(RRI30PersonalFeedActivity.class, mineIntent).setup().get();
        RecyclerView list = again.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Jalan licin di tanjakan", app.initPrivateNewsFeed.get(0).getJudulBerita());

        // its detail shows that photo, and a tap on share reaches share, not the add button below
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Fetches the item's image link back and compares it with the bytes written for the
        // camera, showing the photo went up unchanged.
        try (InputStream in = new URL(app.initPrivateNewsFeed.get(0).getUriGambar()).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
        // tap sends a real touch at the centre of the share button, so normal hit-testing picks
        // the target. A performClick call would skip hit-testing and miss any view lying on top.
        tap(again.findViewById(R.id.news_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(again).getNextStartedActivity().getAction());
    }

    /** A finger on the middle of the view: the touch goes to whatever is on top there. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the centre. For example, a 48 × 48 view at (100, 400) is hit at
        // (124, 424).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same place and time, sent to the root so ordinary dispatch reaches
        // the topmost view under that point.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The up event posts the click, and this idle runs it.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void reporterLoginShowsReporterItemsAndAddedNewsIsPublished() throws Exception {
        RRI30HomeActivity home = home(null);
        // The reporter entry leads to a separate login screen, which is given fixed reporter
        // credentials.
        home.onNavigationItemSelected(drawerMenu(home).findItem(R.id.nav_login_reporter));
        RRI30LoginPrivateActivity login = Robolectric.buildActivity(RRI30LoginPrivateActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.login_user)).setText("sari");
        ((EditText) login.findViewById(R.id.login_password)).setText("reporter");
        login.findViewById(R.id.login_button).performClick();
        waitFor(login::isFinishing);
        // The intent the finished login started builds a home that must show reporter items and
        // hide the reporter login.
        home = home(shadowOf(login).getNextStartedActivity());
        assertTrue(drawerMenu(home).findItem(R.id.nav_add_news).isVisible());
        assertFalse(drawerMenu(home).findItem(R.id.nav_login_reporter).isVisible());

        home.onNavigationItemSelected(drawerMenu(home).findItem(R.id.nav_add_news));
        RRI30AddNewsActivity add = Robolectric.buildActivity(RRI30AddNewsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.add_title)).setText("Sidang paripurna dibuka");
        ((EditText) add.findViewById(R.id.add_text)).setText("Sidang dimulai pukul sembilan.");
        add.findViewById(R.id.add_send).performClick();
        waitFor(add::isFinishing);

        // Clearing the shared list makes the next home() wait for a fresh load, so the new story's
        // first place comes from the server and not from the old list.
        app.initNewsFeed.clear();
        home(null);
        assertEquals("Sidang paripurna dibuka", app.initNewsFeed.get(0).getJudulBerita());
    }

    @Test
    public void openingAnItemCountsItsViewAndPlaysItsAudio() throws Exception {
        RRI30HomeActivity home = home(null);
        NewsModel first = app.initNewsFeed.get(0);
        // Registers 60000 ms of audio with no preparation delay (second argument 0) for the first
        // item's audio link, so the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getUriAudio()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        RRI30NewsDetailFragment detail = openDetail(home, 0);
        // Opening the detail must make the server count exactly one view for this item's id.
        waitFor(() -> server.views("feed", String.valueOf(first.getIdBerita())) == 1);

        // Preparation is immediate here, so one tap and an idle leave the detail in MEDIA_RUNNING
        // with the player playing.
        detail.playerButton.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(RRI30NewsDetailFragment.STATE.MEDIA_RUNNING, detail.state);
        assertTrue(detail.player.isPlaying());
    }

    /** Taps item "index" of the feed and returns its page in the detail pager. */
    private RRI30NewsDetailFragment openDetail(RRI30HomeActivity home, int index) {
        ((RecyclerView) home.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(index).itemView.performClick();
        // Runs the click's fragment transaction so that the pager is in content_frame.
        shadowOf(getMainLooper()).idle();
        // Pages are child fragments of the pager. The one whose newsListIndex argument equals
        // index is returned, or null if no page matches.
        RRI30NewsDetailPagerFragment pager = (RRI30NewsDetailPagerFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RRI30NewsDetailFragment detail = null;
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("newsListIndex") == index) {
                detail = (RRI30NewsDetailFragment) page;
            }
        }
        return detail;
    }

    @Test
    public void aTapOrLeavingWhileTheAudioPreparesLetsItPlayOrFreesIt() throws Exception {
        RRI30HomeActivity home = home(null);
        // A 10 ms preparation delay keeps the player preparing after the first tap.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.initNewsFeed.get(0).getUriAudio()), new ShadowMediaPlayer.MediaInfo(60000, 10));
        RRI30NewsDetailFragment detail = openDetail(home, 0);
        detail.playerButton.performClick();
        // from here a call that the player's state (preparing) doesn't allow fails the test
        shadowOf(detail.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // A second tap while preparing must make no illegal call. After 100 ms the player has
        // prepared and must be playing.
        detail.playerButton.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(detail.player.isPlaying());

        // Leaving pops the detail, and reopening it gives a new page with its own player.
        home.getSupportFragmentManager().popBackStackImmediate();
        detail = openDetail(home, 0);
        detail.playerButton.performClick();
        shadowOf(detail.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // Leaving while the player is still preparing must release it and clear the field, with no
        // illegal call on the way.
        home.getSupportFragmentManager().popBackStackImmediate();
        assertNull(detail.player);
    }

    @Test
    public void anAudioSourceThatCantBeSetLeavesNoPlayerBehind() throws Exception {
        RRI30HomeActivity home = home(null);
        // Setting this link as the source throws IOException, so the tap must drop the player and
        // show an error dialog.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app.initNewsFeed.get(0).getUriAudio()), new IOException("unreachable"));
        RRI30NewsDetailFragment detail = openDetail(home, 0);
        detail.playerButton.performClick();
        assertNull(detail.player);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewsIdThatIsNotStoredIsLookedUpAsNull() {
        // Version 1 database on the application context. Stored id 7 reads back, and an id never
        // stored (8) gives null.
        DatabaseHelperRRI30 db = new DatabaseHelperRRI30(app, 1);
        NewsModel news = new NewsModel();
        news.setIdBerita(7);
        news.setJudulBerita("Tersimpan");
        db.insertNews(news, DatabaseHelperRRI30.Table.NEWS_PUBLIC);
        assertEquals("Tersimpan", db.selectNews(DatabaseHelperRRI30.Table.NEWS_PUBLIC, 7).getJudulBerita());
        assertNull(db.selectNews(DatabaseHelperRRI30.Table.NEWS_PUBLIC, 8));
    }

    @Test
    public void aVideoPlaysAfterTheScreenIsLeftAndResumed() throws Exception {
        // Kept as a controller so the screen can later be paused and resumed.
        ActivityController<RRI30HomeActivity> controller = Robolectric.buildActivity(RRI30HomeActivity.class, null).setup();
        waitFor(() -> app.initNewsFeed.size() > 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Scans for the first item whose video link is non-empty.
        int index = 0;
        while (app.initNewsFeed.get(index).getUriVideo().isEmpty()) index++;
        RRI30NewsDetailFragment detail = openDetail(controller.get(), index);
        // The player from before the pause. After pause and resume the detail must hold a
        // different instance.
        SimpleExoPlayer released = detail.videoPlayer;

        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertNotSame(released, detail.videoPlayer);
        detail.playerButton.performClick();
        assertTrue(detail.videoPlayer.getPlayWhenReady());
        // The new player must also be attached to the view, and a tap sets it to play when ready.
        assertSame(detail.videoPlayer, detail.videoPlayerView.getPlayer());
    }
}
