/*
 * Robolectric tests drive InitCategoryAndNewsRRIOnline and InitStreamingList against a local
 * StubServer. They check the shared lists on MainApplication, the database caches and the callback
 * events. setUp starts a stub server and adds a SettingsModel for station 1, every loader callback
 * appends a string to events, and await pumps the main looper until a condition holds. The failure
 * paths stop the server, point StubServer.PROPERTY at its old base so requests fail, and check
 * either the fallback to the cache or the failure type reported.
 */
package com.brivovik.rrimobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.rrionline.InitCategoryAndNewsRRIOnline;
import com.brivovik.rrimobile.helper.rriplay.InitStreamingList;
import com.brivovik.rrimobile.model.NewsModel;
import com.brivovik.rrimobile.model.SettingsModel;
import com.brivovik.rrimobile.model.rriplay.StreamingModel;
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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Robolectric supplies MainApplication as the application, so the cast in setUp holds. Each test
 * gets a fresh application, so the shared lists start empty.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * This is replaced when a test restarts the stub, so tearDown stops whichever server is
     * running last.
     */
    private StubServer server;
    private MainApplication app;
    private Activity activity;
    /**
     * Callbacks append "category", "news" or those words plus the failure type. Tests clear the
     * list between phases so that counts only see the current phase.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // A bare Activity is enough as the loaders' context, and setup() takes it through create,
        // start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsModel settings = new SettingsModel();
        settings.setIdStation(1);
        // The loaders read the station from the first entry, so that entry must exist before any
        // request; categoriesAreAskedForTheConfiguredStation changes it to 2.
        app.initSettingsModel.add(settings);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before sleeping, so a condition that is already true returns at
        // once. After at most 100 rounds of 50 ms, about five seconds, it returns quietly and the
        // next assertion fails instead.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling the main looper runs anything posted to the main thread, such as loader
            // callbacks, and without it events would never change.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Each call builds a new loader whose four callbacks write into events: category success,
     * category failure with its type, news success and news failure with its type.
     */
    private InitCategoryAndNewsRRIOnline loader() {
        return new InitCategoryAndNewsRRIOnline(app, activity,
                () -> events.add("category"), type -> events.add("category " + type),
                () -> events.add("news"), type -> events.add("news " + type));
    }

    /** Categories, then the first page of the first three (as the start and dashboard do). */
    private void fetchNews() throws InterruptedException {
        loader().fetchNewsCategories(true);
        // Categories must be loaded first, because the news pages are fetched per category.
        await(() -> events.contains("category"));
        events.clear();
        loader().fetchNewsList(true);
        // Each first page answers with one callback, so three events mean all three pages have
        // replied.
        await(() -> events.size() >= 3);
    }

    @Test
    public void fetchNewsListFillsListsHeadlinesAndCache() throws Exception {
        fetchNews();

        // Three plain "news" entries mean every page succeeded and none reported a failure type.
        assertEquals("[news, news, news]", events.toString());
        // key 0 (Berita Terkini) has no category filter: a full page of every category
        assertEquals(10, app.initNewsList.get("berita_terkini").size());
        // Every item filed under nasional has category id 2, so that list holds only its own
        // category.
        for (NewsModel news : app.initNewsList.get("nasional")) {
            assertEquals(2, news.getIdKategori());
        }
        assertEquals(6, app.initNewsList.get("ekonomi").size());
        assertEquals(6, app.initHeadlineList.get("headline").size());
        // The cache holds the news rows of all three pages together under "news", 22 in all, and
        // the same 6 headlines as memory under "headline_news".
        assertEquals(22, app.databaseHelperRRIOnline.selectNews("news").size());
        assertEquals(6, app.databaseHelperRRIOnline.selectNews("headline_news").size());
    }

    @Test
    public void firstPagesFillTheSharedListsWhateverTheFlag() throws Exception {
        loader().fetchNewsCategories(true);
        await(() -> events.contains("category"));
        events.clear();
        // With false, the first pages still land in the shared lists with the same counts as with
        // true.
        loader().fetchNewsList(false);
        await(() -> events.size() >= 3);
        assertEquals("[news, news, news]", events.toString());
        assertEquals(6, app.initNewsList.get("ekonomi").size());

        events.clear();
        // The gallery fetch reports through the news callbacks, so a single "news" event marks it
        // as done, and it fills three galleries.
        loader().fetchGalleryList(false);
        await(() -> events.size() >= 1);
        assertEquals("[news]", events.toString());
        assertEquals(3, app.initGalleryList.size());
    }

    @Test
    public void categoriesAreAskedForTheConfiguredStation() throws Exception {
        app.initSettingsModel.get(0).setIdStation(2);
        String[] station = {null};
        JSONArray categories = ((JSONObject) server.data("news")).getJSONArray("categories");
        // This replaces the category route to record the id_daerah query while still answering
        // with the stub's categories, so the load still succeeds.
        server.route("/apiv3/kategori/berita", r -> {
            station[0] = r.query.get("id_daerah");
            return categories;
        });
        loader().fetchNewsCategories(true);
        await(() -> events.contains("category"));
        // The query carries the first settings entry's station as text, so a station of 2 is sent
        // as "2".
        assertEquals("2", station[0]);
    }

    @Test
    public void furtherPageStoresTheHeadlinesItBrings() throws Exception {
        fetchNews();
        JSONArray news = ((JSONObject) server.data("news")).getJSONArray("news");
        // The page answer adds inc_headline "true" and a single headline, news.get(0), alongside
        // the normal page of news.
        server.route("/apiv3/berita_v3", r -> new JSONObject().put("status", "success").put("result", StubServer.page(news, r))
                .put("inc_headline", "true").put("total_headline", 1).put("headlines", new JSONArray().put(news.get(0))));
        events.clear();
        // Page 2 of the first category appends, so berita_terkini grows from 10 to 20, while the
        // single headline replaces the 6 both in memory and in the cache.
        loader().fetchNewsListSingle(false, 2, app.initCategoryList.get(0));
        await(() -> events.size() >= 1);

        assertEquals("[news]", events.toString());
        assertEquals(20, app.initNewsList.get("berita_terkini").size());
        assertEquals(1, app.initHeadlineList.get("headline").size());
        assertEquals(1, app.databaseHelperRRIOnline.selectNews("headline_news").size());
    }

    @Test
    public void serverDownFallsBackToCacheElseReportsVolleyRequest() throws Exception {
        loader().fetchNewsCategories(true);
        await(() -> events.contains("category"));
        server.stop();
        System.setProperty(StubServer.PROPERTY, server.base); // nothing listens there now
        events.clear();
        loader().fetchNewsList(true);
        // With no cache yet, the fetch produces six failure events, all volley_request, and puts
        // nothing in the lists.
        await(() -> events.size() >= 6);
        assertTrue(events.stream().allMatch(e -> e.equals("news volley_request")));
        assertTrue(app.initNewsList.isEmpty());

        // The server is restarted and one fetch fills the cache, then the server stops again so
        // the next fetch must read from the cache.
        server = StubServer.start();
        fetchNews();
        server.stop();
        System.setProperty(StubServer.PROPERTY, server.base);
        // Clearing memory leaves only the database cache, so the counts restored below must come
        // from it.
        app.initNewsList.clear();
        app.initHeadlineList.clear();
        events.clear();
        loader().fetchNewsList(true);
        await(() -> events.size() >= 3);

        assertEquals("[news, news, news]", events.toString());
        assertEquals(6, app.initNewsList.get("ekonomi").size());
        assertEquals(6, app.initHeadlineList.get("headline").size());

        // the headline slider's own request, from the cache too
        events.clear();
        // The headline request for page 1 of the first category also falls back to the six cached
        // headlines.
        loader().fetchHeadline(true, 1, app.initCategoryList.get(0));
        await(() -> events.size() >= 1);
        assertEquals("[news]", events.toString());
        assertEquals(6, app.initHeadlineList.get("headline").size());
    }

    @Test
    public void malformedAnswerReportsParseResponse() throws Exception {
        loader().fetchNewsCategories(true);
        await(() -> events.contains("category"));
        // A body that is not JSON fails parsing on every request, so no item is stored.
        server.route("/apiv3/berita_v3", r -> "<html>not json</html>");
        events.clear();
        loader().fetchNewsList(true);
        await(() -> events.size() >= 6);

        assertTrue(events.toString(), events.stream().allMatch(e -> e.equals("news parse_response")));
        assertTrue(app.initNewsList.isEmpty());
    }

    @Test
    public void streamingListFillsProgrammeTabsAndLists() throws Exception {
        boolean[] done = {false};
        // done flips only in the success callback, which is what await watches.
        new InitStreamingList(app, activity, () -> done[0] = true, type -> {}).initialStreamingRequest(true);
        await(() -> done[0]);

        assertTrue(done[0]);
        // A full answer gives eight stations, three pictures and four community streams.
        assertEquals(8, app.allStreamingData.size());
        assertEquals(3, app.allRadioPictureData.size());
        assertEquals(4, app.allStreamingCommData.size());
        // tab 0 holds the stations with a Pro3 stream, tab 6 the border stations
        List<String> tab0 = new ArrayList<>();
        for (StreamingModel s : app.initStreamingModel.get(0)) {
            tab0.add(s.getAlias());
        }
        // Tab 0's aliases are listed in list order, and this exact order is what the assertion
        // compares.
        assertEquals("[channel5, jakarta, jazz, pro3, voi]", tab0.toString());
        assertEquals("entikong", app.initStreamingModel.get(6).get(0).getAlias());
        assertEquals(1, app.initStreamingModel.get(6).size());
        assertEquals("Special Channel", app.initStreamingModel.get(0).get(0).getGroup());
        assertEquals("480p", app.databaseHelperRRIPlay.selectRadioPicture(2).getName());
        // An id with no stored picture gives null rather than an exception.
        assertNull(app.databaseHelperRRIPlay.selectRadioPicture(99));

        // a later start with the server down lists the stations from the cache, border ones in tab 6,
        // and the community streams, the pictures once, and reports the failure
        server.stop();
        System.setProperty(StubServer.PROPERTY, server.base);
        // The station and community lists are fresh, but allRadioPictureData is kept, so the cache
        // path must not add the 3 pictures a second time.
        app.allStreamingData = new ArrayList<>();
        app.allStreamingCommData = new ArrayList<>();
        String[] failed = {null};
        new InitStreamingList(app, activity, () -> { }, type -> failed[0] = type).initialStreamingRequest(true);
        await(() -> failed[0] != null);
        // The failure is still reported as volley_request even though the lists were refilled from
        // the cache.
        assertEquals("volley_request", failed[0]);
        assertEquals(8, app.allStreamingData.size());
        // Tab 6 still holds one border station, so the cache path does not double the tab.
        assertEquals(1, app.initStreamingModel.get(6).size());
        assertEquals("entikong", app.initStreamingModel.get(6).get(0).getAlias());
        assertEquals(4, app.allStreamingCommData.size());
        assertEquals(3, app.allRadioPictureData.size());
    }

    @Test
    public void streamingAnswerSkipsBadItemsAndFailedAnswersKeepEachItemOnce() throws Exception {
        // the first picture, the first station and the second community stream can't be read: the
        // rest are kept
        JSONObject result = (JSONObject) server.data("streaming");
        // An "x" where a number is expected makes that item unreadable, and the loader skips it
        // while keeping the rest.
        result.getJSONArray("radio_picture").getJSONObject(0).put("id", "x");
        result.getJSONArray("streaming").getJSONObject(0).put("perbatasan", "x");
        result.getJSONArray("streaming_comm").getJSONObject(1).put("id_daerah", "x");
        server.route("/apiv3/streaming", r -> new JSONObject().put("status", "success").put("result", result));
        boolean[] done = {false};
        new InitStreamingList(app, activity, () -> done[0] = true, type -> { }).initialStreamingRequest(true);
        await(() -> done[0]);
        // Each list loses exactly one item: pictures go from 3 to 2, stations from 8 to 7 and
        // community streams from 4 to 3.
        assertEquals(2, app.allRadioPictureData.size());
        assertEquals(7, app.allStreamingData.size());
        assertEquals(3, app.allStreamingCommData.size());

        // an answer that is not JSON, a failed status, or one without the streaming array: the
        // lists come from the cache, each item once
        result.remove("streaming");
        // This body is built after removing the streaming array, so the rest of the result is
        // still valid.
        String noStreaming = new JSONObject().put("status", "success").put("result", result).toString();
        for (String answer : new String[]{"<html>not json</html>", "{\"status\":\"error\"}", noStreaming}) {
            // Each iteration routes one bad answer, and the lambda captures that iteration's
            // string.
            server.route("/apiv3/streaming", r -> answer);
            String[] failed = {null};
            new InitStreamingList(app, activity, () -> { }, type -> failed[0] = type).initialStreamingRequest(true);
            await(() -> failed[0] != null);
            // The answer is the assertion message, so a failure names the body that broke; all
            // three bodies must report parse_response.
            assertEquals(answer, "parse_response", failed[0]);
            // The counts match the last good load, so the cache fallback adds each item once and
            // the bad items stay out.
            assertEquals(answer, 2, app.allRadioPictureData.size());
            assertEquals(answer, 7, app.allStreamingData.size());
            assertEquals(answer, 3, app.allStreamingCommData.size());
        }
    }
}
