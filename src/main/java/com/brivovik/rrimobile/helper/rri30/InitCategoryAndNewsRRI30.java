/*
 * Builds endpoint URLs with UrlBuilderHelper, fetches them through VolleyRequest, parses the JSON
 * status/result envelope, and publishes category maps and news lists on the shared
 * MainApplication. Category requests go from initialPublicCategoryRequest to parseCategory. Both
 * feed entry points build a URL and hand it to fetchNews, which parses it with parseNews and picks
 * the target list from the initial and personal flags. Outcomes are reported through the four
 * callbacks given to the constructor, and failures carry the ErrorType codes.
 */
package com.brivovik.rrimobile.helper.rri30;

import android.app.Activity;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.UrlBuilderHelper;
import com.brivovik.rrimobile.helper.VolleyRequest;
import com.brivovik.rrimobile.model.CategoryModel;
import com.brivovik.rrimobile.model.NewsModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the RRI30 categories and feeds into MainApplication (initCategoryPublic and
 * initCategoryPrivate, initNewsFeed, initPrivateNewsFeed) and reports through the callbacks.
 * A first page replaces the feed; a later page is appended to the same list, so adapters built on
 * it only need a notify.
 */
public class InitCategoryAndNewsRRI30 {

    /**
     * Passed to VolleyRequest; this class does nothing else with it.
     */
    private Activity activity;

    /**
     * Target of every write: the two category maps and the two news feeds.
     */
    private MainApplication mainApplication;

    public InitCategoryAndNewsRRI30(MainApplication application, Activity activity, InitCategorySuccess successCategory, InitCategoryFailed failedCategory,
                                    InitNewsSuccess successNews, InitNewsFailed failedNews){
        this.mainApplication = application;
        this.activity = activity;
        this.categorySuccess = successCategory;
        this.categoryFailed = failedCategory;
        this.newsSuccess = successNews;
        this.newsFailed = failedNews;
    }

    private InitCategorySuccess categorySuccess;
    public interface InitCategorySuccess {
        void onInitCategorySuccess();
    }

    private InitCategoryFailed categoryFailed;
    public interface InitCategoryFailed {
        void onInitCategoryFailed(String errorType);
    }

    private InitNewsSuccess newsSuccess;
    public interface InitNewsSuccess {
        void onInitNewsSuccess();
    }

    private InitNewsFailed newsFailed;
    public interface InitNewsFailed {
        void onInitNewsFailed(String errorType);
    }

    /**
     * Strings passed to the failure callbacks so callers can tell a bad reply from a failed
     * request.
     */
    public interface ErrorType {
        String PARSE_RESPONSE = "parse_response";
        String VOLLEY_REQUEST = "volley_request";
    }

    /**
     * Fetches the "public" (feed) or "private" (reporter) categories.
     */
    public void initialPublicCategoryRequest(Boolean initial, String type){
        UrlBuilderHelper urlBuilderHelper = new UrlBuilderHelper("https", "rri.co.id");
        urlBuilderHelper.setController1("apiv3");
        urlBuilderHelper.setController2("rri30_kategori");
        // type becomes the third path segment; parseCategory later compares it with "public"
        // ignoring case, and any other value fills the private map.
        urlBuilderHelper.setController3(type);

        new VolleyRequest(activity, urlBuilderHelper.UrlFormat()).requestProcess(new VolleyRequest.setCallbackProcess() {
            @Override
            public void onProcessDone(String response) {
                try {
                    if (parseCategory(new JSONObject(response), type)) {
                        categorySuccess.onInitCategorySuccess();
                        return;
                    }
                } catch (JSONException e) {
                }
                // Reached both when parseCategory returns false and when it throws JSONException;
                // both report PARSE_RESPONSE.
                categoryFailed.onInitCategoryFailed(ErrorType.PARSE_RESPONSE);
            }

            @Override
            public void onProcessError(VolleyError error) {
                categoryFailed.onInitCategoryFailed(ErrorType.VOLLEY_REQUEST);
            }
        });
    }

    /**
     * Public feed of one category; id 0 ("Terbaru") sends no category filter.
     */
    public void fetchInitialNews(Boolean initial, Integer idKategori, Integer page){
        UrlBuilderHelper urlBuilderHelper = new UrlBuilderHelper("https", "rri.co.id");
        urlBuilderHelper.setController1("apiv3");
        urlBuilderHelper.setController2("rri30_feed");
        // idKategori is unboxed here, so a null id throws NullPointerException before any request
        // is made.
        if (idKategori != 0) {
            urlBuilderHelper.setIdKategori(idKategori);
        }
        urlBuilderHelper.setPage(page);
        urlBuilderHelper.setPageSize(10);

        // personal false sends the result to initNewsFeed.
        fetchNews(urlBuilderHelper.UrlFormat(), initial, false);
    }

    /**
     * A member's own items (idUser), or with idUser 0 every published item; a non-null query
     * keeps only the items that contain it.
     */
    public void fetchPersonalInitialNews(Boolean initial, int idUser, Integer page, String query){
        UrlBuilderHelper urlBuilderHelper = new UrlBuilderHelper("https", "rri.co.id");
        urlBuilderHelper.setController1("apiv3");
        urlBuilderHelper.setController2("rri30_feed");
        urlBuilderHelper.setController3("personal");
        urlBuilderHelper.setPage(page);
        urlBuilderHelper.setPageSize(10);

        // The string from UrlFormat is parsed again so extra parameters can be added through
        // Uri.Builder, which percent-encodes them; a query of "a b" is sent as a%20b.
        Uri.Builder url = Uri.parse(urlBuilderHelper.UrlFormat()).buildUpon();
        // idUser 0 leaves id_user out altogether rather than sending id_user=0.
        if (idUser != 0) {
            url.appendQueryParameter("id_user", String.valueOf(idUser));
        }
        if (query != null) {
            url.appendQueryParameter("query", query);
        }
        fetchNews(url.build().toString(), initial, true);
    }

    /**
     * personal only chooses which feed is written; the URL already carries every filter.
     */
    private void fetchNews(String url, Boolean initial, boolean personal){
        new VolleyRequest(activity, url).requestProcess(new VolleyRequest.setCallbackProcess() {
            @Override
            public void onProcessDone(String response) {
                ArrayList<NewsModel> newsList = parseNews(response);
                // An empty later page is the end of the feed; a first page may be empty (no match,
                // nothing submitted yet).
                if (newsList == null || (!initial && newsList.isEmpty())) {
                    newsFailed.onInitNewsFailed(ErrorType.PARSE_RESPONSE);
                    return;
                }
                // The four branches cover initial by personal: a first page replaces the feed
                // object, a later page is appended in place. initial && personal must be tested
                // before initial alone, or private first pages would land in initNewsFeed.
                if (initial && personal) {
                    mainApplication.initPrivateNewsFeed = newsList;
                } else if (initial) {
                    mainApplication.initNewsFeed = newsList;
                } else if (personal) {
                    mainApplication.initPrivateNewsFeed.addAll(newsList);
                } else {
                    mainApplication.initNewsFeed.addAll(newsList);
                }
                newsSuccess.onInitNewsSuccess();
            }

            @Override
            public void onProcessError(VolleyError error) {
                newsFailed.onInitNewsFailed(ErrorType.VOLLEY_REQUEST);
            }
        });
    }

    /**
     * Rebuilds the public or private category map from a response whose "result" is a non-empty
     * array. The public map starts with the local "Terbaru" entry at key 0 (id 0), then the
     * server's categories in order.
     */
    private boolean parseCategory(JSONObject json, String category) throws JSONException {
        // result is fetched before status is read, so a reply with no result array throws instead
        // of returning false; the caller treats both the same.
        JSONArray jsonArray = json.getJSONArray("result");
        if (!json.getString("status").equalsIgnoreCase("success") || jsonArray.length() == 0) {
            return false;
        }
        LinkedHashMap<Integer, CategoryModel> categories = new LinkedHashMap<>();
        // Shifts server items by one key when Terbaru is inserted. With three public categories
        // the keys run 0 to 3 and server item i sits at i + 1; a private reply with three items
        // uses keys 0 to 2.
        int keyOffset = 0;
        if (category.equalsIgnoreCase("public")) {
            categories.put(0, newCategory(0, 0, "Terbaru", "terbaru"));
            keyOffset = 1;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            // id_kategori arrives as a string and is converted with Integer.valueOf, so "12"
            // becomes 12; the map key and indexOrder both equal the position.
            categories.put(i + keyOffset, newCategory(i + keyOffset, Integer.valueOf(obj.getString("id_kategori")), obj.getString("nama_kategori"), obj.getString("alias_kategori")));
        }
        // The whole map is swapped in at once, so a reply that fails part-way leaves the previous
        // map untouched.
        if (category.equalsIgnoreCase("public")) {
            mainApplication.initCategoryPublic = categories;
        } else {
            mainApplication.initCategoryPrivate = categories;
        }
        return true;
    }

    /**
     * Fills a CategoryModel; the caller passes the same number as map key and indexOrder.
     */
    private CategoryModel newCategory(int indexOrder, int idKategori, String nama, String alias) {
        CategoryModel c = new CategoryModel();
        c.setIndexOrder(indexOrder);
        c.setIdKategori(idKategori);
        c.setNamaKategori(nama);
        c.setAliasKategori(alias);
        return c;
    }

    /**
     * The feed items of a success response, or null. The media fields come back as "" when
     * absent, since the detail page reads them as non-null strings.
     */
    private ArrayList<NewsModel> parseNews(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Status is checked before result is read; a success reply with an empty array yields
            // an empty list, which fetchNews accepts only on a first page.
            if (!json.getString("status").equalsIgnoreCase("success")) {
                return null;
            }
            JSONArray result = json.getJSONArray("result");
            ArrayList<NewsModel> newsList = new ArrayList<>();
            for (int i = 0; i < result.length(); i++) {
                JSONObject obj = result.getJSONObject(i);
                NewsModel newsModel = new NewsModel();
                // id_berita, judul_berita and isi_berita use get*, so one item missing any of them
                // makes the whole page null; optInt gives 0 for an absent id_kategori.
                newsModel.setIdBerita(obj.getInt("id_berita"));
                newsModel.setJudulBerita(obj.getString("judul_berita"));
                newsModel.setIsiBerita(obj.getString("isi_berita"));
                // optString also fills tanggal_berita, nama_user and nama_kategori with an empty
                // string when the key is absent.
                newsModel.setTanggalBerita(obj.optString("tanggal_berita"));
                newsModel.setNameUser(obj.optString("nama_user"));
                newsModel.setIdKategori(obj.optInt("id_kategori"));
                newsModel.setNamaKategori(obj.optString("nama_kategori"));
                newsModel.setUriBerita(obj.optString("uri_berita"));
                newsModel.setUriGambar(obj.optString("uri_gambar"));
                newsModel.setUriGambar600x300(obj.optString("uri_gambar_600x300"));
                newsModel.setUrlAudio(obj.optString("url_audio"));
                newsModel.setUriAudio(obj.optString("uri_audio"));
                newsModel.setUrlVideo(obj.optString("url_video"));
                newsModel.setUriVideo(obj.optString("uri_video"));
                newsList.add(newsModel);
            }
            return newsList;
        } catch (JSONException e) {
            return null;
        }
    }
}
