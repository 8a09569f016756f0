/*
 * Drives the app from its launcher activity to the dashboard under Robolectric, with a local stub
 * server supplying the data. The tests check the dashboard's lists, the connection alert when the
 * server is gone, the screen each tile and headline opens, and the double-back exit. start follows
 * StartUpActivity's next started intent into a built DashboardActivity. It then waits with await
 * until the application's headline and news data are filled, and lets the main looper run three
 * seconds. setUp gives each test a fresh StubServer and tearDown stops it; assertions read the
 * data the app stored on its MainApplication fields.
 */
package com.brivovik.rrimobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivovik.rrimobile.activity.DashboardActivity;
import com.brivovik.rrimobile.activity.StartUpActivity;
import com.brivovik.rrimobile.activity.channel5.Channel5PlayerActivity;
import com.brivovik.rrimobile.activity.editorial.EditorialHomeActivity;
import com.brivovik.rrimobile.activity.lppl.StreamingCommHomeActivity;
import com.brivovik.rrimobile.activity.magazine.MagazineHomeActivity;
import com.brivovik.rrimobile.activity.pro3.Pro3PlayerActivity;
import com.brivovik.rrimobile.activity.rrinet.RRINetPlayerActivity;
import com.brivovik.rrimobile.activity.rrionline.RRIOnlineHomeActivity;
import com.brivovik.rrimobile.activity.rriplay.RRIPlayHomeActivity;
import com.brivovik.rrimobile.activity.voi.VOIPlayerActivity;
import com.brivovik.rrimobile.application.MainApplication;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Started fresh for every test; the server-down test stops it itself before launching the app.
     */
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

    /**
     * Polls up to 100 times, sleeping 50 ms and then draining the main looper, so it gives up
     * after about five seconds of real time. Sleeping lets work on other threads progress, and
     * idle then runs the callbacks they posted. It returns quietly on timeout, so callers assert
     * the condition themselves afterwards.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Launches the launcher activity and follows it to the dashboard, as the app starts. */
    static ActivityController<DashboardActivity> start(MainApplication app) throws InterruptedException {
        StartUpActivity startUp = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        // The start-up activity finishes once it has handed over; waiting for that ensures
        // getNextStartedActivity returns the dashboard intent.
        await(startUp::isFinishing);
        Intent dashboard = shadowOf(startUp).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        // Building from the captured intent gives the dashboard exactly what start-up sent it.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class, dashboard).setup();
        // Three news entries is the smallest amount the headline pager is asserted to hold.
        await(() -> app.initHeadlineList.get("headline") != null && app.initNewsList.size() >= 3);
        // Advances the paused main looper's clock by three seconds, so posts delayed within that
        // window run before the views are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return controller;
    }

    @Test
    public void launcherOpensDashboardWithTilesAndHeadlines() throws Exception {
        DashboardActivity dashboard = start(app).get();

        // These counts come from the stub server's data: 3 stream tiles, 6 product tiles, 6
        // headline pages and 5 categories.
        assertEquals(3, ((RecyclerView) dashboard.findViewById(R.id.stream_list)).getAdapter().getItemCount());
        assertEquals(6, ((RecyclerView) dashboard.findViewById(R.id.product_list)).getAdapter().getItemCount());
        assertEquals(6, ((ViewPager) dashboard.findViewById(R.id.latest_news)).getAdapter().getCount());
        assertEquals(5, app.initCategoryList.size());
        assertEquals(1, app.initSettingsModel.get(0).getIdStation());
        // The streaming data fills later than start's wait covers, so it gets its own wait; the
        // assert below fails if the wait times out.
        await(() -> app.allStreamingData.size() == 8);
        assertEquals(8, app.allStreamingData.size());
        // No dialog at all means no connection alert was raised.
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    @Test
    public void serverDownOpensDashboardWithConnectionAlert() throws Exception {
        // Pointing the property at the stopped server's address makes requests go to a port where
        // nothing answers.
        server.stop();
        System.setProperty(StubServer.PROPERTY, server.base); // nothing listens there now
        // Empties the categories held by databaseHelperRRIOnline, so the launch begins without
        // stored categories.
        app.databaseHelperRRIOnline.deleteCategory();
        // start's wait for headlines runs out after about five seconds here, and await does not
        // fail on that.
        DashboardActivity dashboard = start(app).get();

        // The latest dialog must be showing and carry the get_data_error_connection text.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(dashboard.getString(R.string.get_data_error_connection),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void eachTileAndHeadlineStartsItsScreen() throws Exception {
        DashboardActivity dashboard = start(app).get();
        // Listed in the order of the grid's children: child i must open class i.
        Class<?>[] streams = {Pro3PlayerActivity.class, VOIPlayerActivity.class, Channel5PlayerActivity.class};
        Class<?>[] products = {RRIPlayHomeActivity.class, RRINetPlayerActivity.class, RRIOnlineHomeActivity.class,
                MagazineHomeActivity.class, EditorialHomeActivity.class, StreamingCommHomeActivity.class};
        tap(dashboard, R.id.stream_list, streams);
        tap(dashboard, R.id.product_list, products);

        ViewPager headlines = dashboard.findViewById(R.id.latest_news);
        // The slide clicked below is the pager's last child view. The test reads that slide's
        // title first and then checks it against the headline at the position extra the click
        // sends, so it holds for whichever loaded page that child is.
        headlines.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View slide = headlines.getChildAt(headlines.getChildCount() - 1);
        String title = ((TextView) slide.findViewById(R.id.headlineTitleTextView)).getText().toString();
        slide.performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(RRIOnlineHomeActivity.class.getName(), intent.getComponent().getClassName());
        // A missing position extra yields -1, and get(-1) would throw rather than pass.
        assertEquals(title, app.initHeadlineList.get("headline").get(intent.getIntExtra("position", -1)).getJudulBerita());
    }

    /**
     * Clicks each child in turn and checks the single activity it started; getNextStartedActivity
     * consumes the intent, so every click is checked on its own.
     */
    private static void tap(DashboardActivity dashboard, int list, Class<?>[] screens) {
        RecyclerView grid = dashboard.findViewById(list);
        for (int i = 0; i < screens.length; i++) {
            grid.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        DashboardActivity dashboard = start(app).get();

        // The first back only warns with a toast.
        dashboard.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());
        // Three seconds outlast the two-second window, so the next back counts as a first press
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        // A second press right after the warning finishes the activity.
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }
}
