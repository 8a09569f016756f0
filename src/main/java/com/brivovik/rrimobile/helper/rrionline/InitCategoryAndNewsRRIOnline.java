/*
 * Loads a news app's categories, news pages, headlines, editorials, galleries and ads from a JSON
 * web API into shared lists on MainApplication. Each public fetch method builds a URL with
 * UrlBuilderHelper and sends it through VolleyRequest. Its response callback parses the body into
 * this object's fields, copies the result into MainApplication, stores categories, news, headlines
 * and editorials in the local database, and reports through the callbacks given to the
 * constructor. On failure, categories and first-page or splash loads fall back to stored rows, and
 * categories also to a bundled resource string. fetchNewsList iterates initCategoryList, so
 * categories must be loaded first.
 */
package com.brivovik.rrimobile.helper.rrionline;

import android.app.Activity;
import android.os.Build;
import android.text.Html;

import com.android.volley.VolleyError;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.UrlBuilderHelper;
import com.brivovik.rrimobile.helper.VolleyRequest;
import com.brivovik.rrimobile.model.CategoryModel;
import com.brivovik.rrimobile.model.NewsModel;
import com.brivovik.rrimobile.model.rrionline.AdsModel;
import com.brivovik.rrimobile.model.rrionline.EditorialModel;
import com.brivovik.rrimobile.model.rrionline.GalleryContentModel;
import com.brivovik.rrimobile.model.rrionline.GalleryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the parse results of all its requests in the fields below. Each response
 * handler writes into these shared fields and then reads them back within the same callback.
 */
public class InitCategoryAndNewsRRIOnline {

    private String LOG_TAG = InitCategoryAndNewsRRIOnline.class.getSimpleName();

    private Activity activity;

    /**
     * Source of the shared lists and of databaseHelperRRIOnline, which every response handler
     * reads and writes; the helper has to be set before any response arrives.
     */
    private MainApplication mainApplication;

    /**
     * The latest decoded bodies. Categories and ads come as JSON arrays; news, headline, editorial
     * and gallery pages come as an object with a status and a result.
     */
    private JSONArray categoryJsonResponse;
    private JSONObject newsJsonResponse;
    private JSONArray adsJsonResponse;

    /**
     * Filled by parseNewsJson and parseHeadlineJson. Each run assigns a fresh list before adding
     * to it, so a list already stored in initHeadlineList is not changed by a later parse.
     */
    private ArrayList<NewsModel> headlineList;
    /**
     * First-page news from the last parseNewsJson call with initData true. The handler that
     * started that parse stores this exact list in initNewsList and inserts its rows.
     */
    private ArrayList<NewsModel> newsList;
    /**
     * Next-page news, which fetchNewsListSingle appends to the list already held for the category.
     */
    private ArrayList<NewsModel> additionalNewsList;

    /**
     * editorialList takes a first page and additionalEditorialList a later one, chosen by the
     * dataType string passed to parseEditorialJson.
     */
    private ArrayList<EditorialModel> editorialList;
    private ArrayList<EditorialModel> additionalEditorialList;

    /**
     * Same first-page and later-page split for galleries; fetchGalleryList copies one of these
     * lists into initGalleryList.
     */
    private ArrayList<GalleryModel> galleryList;
    private ArrayList<GalleryModel> additionalGalleryList;

    /**
     * Used for the fetch methods: it sets the category and news callbacks, which every fetch
     * handler calls without a null check.
     */
    public InitCategoryAndNewsRRIOnline(MainApplication application, Activity activity, InitCategorySuccess successCategory, InitCategoryFailed failedCategory,
                                        InitNewsSuccess successNews, InitNewsFailed failedNews){
        this.mainApplication = application;

        this.activity = activity;

        this.categorySuccess = successCategory;
        this.categoryFailed = failedCategory;

        this.newsSuccess = successNews;
        this.newsFailed = failedNews;
    }

    /**
     * Sets only the saving callbacks, so the category and news callbacks stay null. An instance
     * built here must not be given to a fetch method, because its handlers call those callbacks.
     */
    public InitCategoryAndNewsRRIOnline(MainApplication application, Activity activity, SavingDataSuccess successSavingData, SavingDataFailed failedSavingData){
        this.mainApplication = application;

        this.activity = activity;

        this.savingDataSuccess = successSavingData;
        this.savingDataFailed = failedSavingData;
    }

    /**
     * Called by fetchNewsCategories once initCategoryList is filled, whether the entries came from
     * the server, the database or the resource string.
     */
    private InitCategorySuccess categorySuccess;
    public interface InitCategorySuccess {
        void onInitCategorySuccess();
    }

    /**
     * Receives PARSE_RESPONSE when the body could not be used and no fallback worked, and
     * VOLLEY_REQUEST when the request itself failed and no fallback worked.
     */
    private InitCategoryFailed categoryFailed;
    public interface InitCategoryFailed {
        void onInitCategoryFailed(String errorType);
    }

    /**
     * Shared by the news, headline, editorial and gallery fetches, so the call alone does not tell
     * a caller which of them finished. fetchNewsList fires it once for each category that loads.
     */
    private InitNewsSuccess newsSuccess;
    public interface InitNewsSuccess {
        void onInitNewsSuccess();
    }

    /**
     * Uses the same error strings as the category callback. Some fallback paths call this for a
     * missing headline cache and then call the success callback for the same response.
     */
    private InitNewsFailed newsFailed;
    public interface InitNewsFailed {
        void onInitNewsFailed(String errorType);
    }

    private SavingDataSuccess savingDataSuccess;
    public interface SavingDataSuccess{
        void onSaveSuccess(String type);
    }

    private SavingDataFailed savingDataFailed;
    public interface SavingDataFailed{
        void onSaveFailed(String type);
    }

    /**
     * String codes passed to the failure callbacks: PARSE_RESPONSE for a body that fails to parse
     * or holds no items, VOLLEY_REQUEST for a failed request.
     */
    public interface ErrorType {
        String FAILED_RESPONSE = "failed_response";
        String PARSE_RESPONSE = "parse_response";
        String VOLLEY_REQUEST = "volley_request";
    }

    //--------------------------------------------------------------------------------------------------------------------------------
    /**
     *  Fetch News Categories
     **/
    public void fetchNewsCategories(Boolean fromSplashPage){

        // Builds the category URL. The request, the parse and the database replacement all happen
        // later in the callback below, so initCategoryList is only valid once a category callback
        // fires.
        UrlBuilderHelper urlBuilderHelper = new UrlBuilderHelper("https", "newsportal.example"); // Define Scheme for URL and Host
        urlBuilderHelper.setController1("apiv3"); // Controller 1 for URL path
        urlBuilderHelper.setController2("kategori"); // Controller 2 for URL path
        urlBuilderHelper.setController3("berita"); // Controller 3 for URL path
        // Station id 1 is used unless the settings list holds a first entry to take it from.
        if((mainApplication.initSettingsModel != null)
                && (mainApplication.initSettingsModel.size() > 0)
                && mainApplication.initSettingsModel.get(0) != null){
            urlBuilderHelper.setIdDaerah(mainApplication.initSettingsModel.get(0).getIdStation());
        }
        else{
            urlBuilderHelper.setIdDaerah(1);
        }

        String newsUrl = urlBuilderHelper.UrlFormat();

        /**
         *  Send Request to Server
         **/
        new VolleyRequest(activity, newsUrl).requestProcess(new VolleyRequest.setCallbackProcess() {
            @Override
            public void onProcessDone(String response) {

                try{
                    // If the body is not a JSON array, the field keeps its earlier value (null on
                    // a first call), and parseCategoryJson returns false for null.
                    categoryJsonResponse = new JSONArray(response);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                // On a parsed list, the database copy is replaced in map order: key 0 first, then
                // the server's order. The success callback fires only after every insert has
                // succeeded.
                if(parseCategoryJson(categoryJsonResponse) == true){
                    try{

                        // The delete comes before the inserts so the table holds only the
                        // categories just parsed. If an insert then throws, the catch below falls
                        // back to whatever rows were written plus the resource string.
                        mainApplication.databaseHelperRRIOnline.deleteCategory();

                        for (Map.Entry<Integer, CategoryModel> entry : mainApplication.initCategoryList.entrySet()){
                            CategoryModel categoryModel = entry.getValue();

                            mainApplication.databaseHelperRRIOnline.insertCategory(categoryModel);
                        }

                        categorySuccess.onInitCategorySuccess();
                    }
                    catch (Exception e){
                        // A database error is reported as PARSE_RESPONSE only when neither the
                        // stored rows nor the resource string yield categories.
                        if(catchLocalDbOrResource() == true){
                            categorySuccess.onInitCategorySuccess();
                        }
                        else{
                            categoryFailed.onInitCategoryFailed(ErrorType.PARSE_RESPONSE);
                        }
                    }
                }
                else{
                    // An empty array, a null or a non-array body ends here, and local data is
                    // tried before failure is reported.
                    if(catchLocalDbOrResource() == true){
                        categorySuccess.onInitCategorySuccess();
                    }
                    else{
                        categoryFailed.onInitCategoryFailed(ErrorType.PARSE_RESPONSE);
                    }
                }

            }

            @Override
            public void onProcessError(VolleyError error) {
                // A network failure uses the same fallback; only the error code it reports
                // differs.
                if(catchLocalDbOrResource() == true){
                    categorySuccess.onInitCategorySuccess();
                }
                else{
                    categoryFailed.onInitCategoryFailed(ErrorType.VOLLEY_REQUEST);
                }
            }
        });

    }

    /**
     * Fills initCategoryList from the database first and from the bundled resource string second,
     * and returns true if either one produced categories. The database branch reuses the existing
     * map, keyed by each row's stored index order. The resource branch builds a new map with the
     * same layout as parseCategoryJson: key 0, then 1..n.
     */
    private boolean catchLocalDbOrResource() {
        // The cast needs selectCategory to return an ArrayList; any other List type throws
        // ClassCastException here, outside any catch.
        ArrayList<CategoryModel> catList = (ArrayList<CategoryModel>) mainApplication.databaseHelperRRIOnline.selectCategory();

        if(catList.size() > 0){
            for (CategoryModel model : catList) {
                int sortIndex = model.getIndexOrder();

                // A row whose index order matches a key already in the map replaces that entry;
                // keys that no row uses keep their old values.
                mainApplication.initCategoryList.put(sortIndex, model);
            }

            return true;
        }
        else{
            /**
             *  Parsing Data From Resource
             **/
            String resourceValue = activity.getResources().getString(R.string.rrionline_default_categories);

            try {

                // Parse JSON object
                JSONObject resourceObj = new JSONObject(resourceValue);

                // Getting JSON Array node
                JSONArray categories = resourceObj.getJSONArray("categories");

                // Add Berita Terkini (Headline)
                CategoryModel category = new CategoryModel();
                // Key 0 and index order 0 are kept for the built-in "Berita Terkini" entry with
                // category id 0. fetchNewsList sends no category id for key 0.
                category.setIdKategori(0);
                category.setIndexOrder(0);
                category.setNamaKategori("Berita Terkini");
                category.setAliasKategori("berita_terkini");

                // A new map, so entries from an earlier load do not remain. LinkedHashMap keeps
                // the 0, 1, 2... insertion order that fetchNewsList and the database insert loop
                // walk through.
                mainApplication.initCategoryList = new LinkedHashMap<>();
                mainApplication.initCategoryList.put(0, category);

                for (int i = 0; i < categories.length(); i++) {
                    JSONObject categoryObj = categories.getJSONObject(i);

                    category = new CategoryModel();
                    category.setIndexOrder(i+1);
                    // id_kategori is read as a string and converted, so "12" becomes 12. A
                    // non-numeric value throws, and the catch below turns that into false for the
                    // whole resource.
                    category.setIdKategori(Integer.valueOf(categoryObj.getString("id_kategori")));
                    category.setNamaKategori(categoryObj.getString("nama_kategori"));
                    category.setAliasKategori(categoryObj.getString("alias_kategori"));

                    mainApplication.initCategoryList.put(i+1, category);
                }

                return true;
            }
            catch (Exception e) {
                // By this point initCategoryList may already hold the built-in entry and every
                // entry put before the failing one.
                return false;
            }
        }

    }

    // Parsing Category JSON
    private boolean parseCategoryJson(JSONArray catArray){
        // Returns false for a null or empty array; null throws inside the try. Otherwise it
        // rebuilds initCategoryList and returns true even if every element failed, which leaves
        // only the key-0 entry.
        try{
            if(catArray.length() == 0)
                return false;

            CategoryModel categoryModel = new CategoryModel();
            categoryModel.setIdKategori(0);
            categoryModel.setIndexOrder(0);
            categoryModel.setNamaKategori("Berita Terkini");
            categoryModel.setAliasKategori("berita_terkini");

            mainApplication.initCategoryList = new LinkedHashMap<>();
            mainApplication.initCategoryList.put(0, categoryModel);

            // Keys follow array position, not success. With three elements where the second fails,
            // the map holds keys 0, 1 and 3.
            for (int i = 0; i < catArray.length(); i++) {

                try{
                    JSONObject catObject = catArray.getJSONObject(i);

                    categoryModel = new CategoryModel();
                    categoryModel.setIndexOrder(i+1);
                    categoryModel.setIdKategori(Integer.valueOf(catObject.getString("id_kategori")));
                    categoryModel.setNamaKategori(catObject.getString("nama_kategori"));
                    categoryModel.setAliasKategori(catObject.getString("alias_kategori"));

                    mainApplication.initCategoryList.put(i+1, categoryModel);
                }catch (Exception e){
                }

            }
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------------
    /**
     *  Fetch News : Per Category, page_size 10
     **/
    public void fetchNewsList(Boolean fromSplashPage){
        // Sends one request for each category whose key is below 3, that is keys 0, 1 and 2, all
        // started at once. Their callbacks run independently and each reports its own success or
        // failure, so the caller can see up to three callbacks.
        for (Map.Entry<Integer, CategoryModel> entry : mainApplication.initCategoryList.entrySet()){
            int catIndex = entry.getKey();
            CategoryModel categoryModel = entry.getValue();

            if(catIndex < 3){ // Only the first three categories
                UrlBuilderHelper urlBuilderHelper = new UrlBuilderHelper("https", "newsportal.example"); // Define Scheme for URL and Host
                urlBuilderHelper.setController1("apiv3"); // Controller 1 for URL path
                urlBuilderHelper.setController2("berita_v3"); // Controller 2 for URL path

                if(catIndex != 0){ // Not Headline (Berita Terkini)
                    urlBuilderHelper.setIdKategori(categoryModel.getIdKategori()); // Category News
                }
                // initSettingsModel must hold at least one entry here; the station id of its first
                // entry picks the region.
                urlBuilderHelper.setIdDaerah(mainApplication.initSettingsModel.get(0).getIdStation()); // Daerah News
                urlBuilderHelper.setPage(1); // Page of News
                urlBuilderHelper.setPageSize(10); // Page Size of News

                String newsUrl = urlBuilderHelper.UrlFormat();

                /**
                 *  Send Request to Server
                 **/
                new VolleyRequest(activity, newsUrl).requestProcess(new VolleyRequest.setCallbackProcess() {
                    @Override
                    public void onProcessDone(String response) {

                        try{
                            newsJsonResponse = new JSONObject(response);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            // The field is shared by the three requests: an answer that is not
                            // JSON must not leave another category's answer to be parsed as this one.
                            newsJsonResponse = null;
                        }

                        // Always a first page, parsed into newsList, which is stored below.
                        if(parseNewsJson(newsJsonResponse, true, categoryModel) == true){

                            // Cached rows for this category are deleted only when some exist, and
                            // then the parsed page is inserted. The cache therefore holds only the
                            // latest first page, looked up by category id.
                            Map<String, String> selectionArgs = new HashMap<>();
                            selectionArgs.put("index_kategori", String.valueOf(categoryModel.getIdKategori()));

                            List<NewsModel> listNewsCache = mainApplication.databaseHelperRRIOnline.selectNews("news", selectionArgs);
                            if(listNewsCache.size() > 0){
                                mainApplication.databaseHelperRRIOnline.deleteNewsByIndexKategori(categoryModel.getIdKategori(), "news");
                            }

                            for (NewsModel newsModel : newsList) {
                                mainApplication.databaseHelperRRIOnline.insertNews(newsModel, "news");
                            }


                            // newsList is the list that parseNewsJson built in this same callback.
                            // Each parse assigns a new list, so the one stored here is not reused
                            // by the other categories' responses.
                            mainApplication.initNewsList.put(categoryModel.getAliasKategori(), newsList);

                            newsSuccess.onInitNewsSuccess();
                        }
                        else{

                            // Fallback only for the splash load: cached headlines go into a new
                            // initHeadlineList, and cached news for this category goes into
                            // initNewsList.
                            if(fromSplashPage == true){
                                List<NewsModel> listHeadlineCache = mainApplication.databaseHelperRRIOnline.selectNews("headline_news");
                                if(listHeadlineCache.size() > 0){
                                    // The headline map is rebuilt only when cached headlines
                                    // exist. When there are none, the failure callback fires but
                                    // the news cache below is still tried, so one response can
                                    // report failure and then success.
                                    mainApplication.initHeadlineList = new LinkedHashMap<>();
                                    mainApplication.initHeadlineList.put("headline", (ArrayList<NewsModel>) listHeadlineCache);
                                }
                                else{
                                    newsFailed.onInitNewsFailed(ErrorType.PARSE_RESPONSE);
                                }

                                Map<String, String> selectionArgs = new HashMap<>();
                                selectionArgs.put("index_kategori", String.valueOf(categoryModel.getIdKategori()));

                                List<NewsModel> listNewsCache = mainApplication.databaseHelperRRIOnline.selectNews("news", selectionArgs);
                                if(listNewsCache.size() > 0){
                                    mainApplication.initNewsList.put(categoryModel.getAliasKategori(), (ArrayList<NewsModel>) listNewsCache);
                                    newsSuccess.onInitNewsSuccess();
                                }
                                else{
                                    newsFailed.onInitNewsFailed(ErrorType.PARSE_RESPONSE);
                                }
                            }
                            else{
                                newsFailed.onInitNewsFailed(ErrorType.PARSE_RESPONSE);
                            }
                        }

                    }

                    @Override
                    public void onProcessError(VolleyError error) {
                        // Same fallback as the parse-failure branch, reporting VOLLEY_REQUEST
                        // instead.
                        if(fromSplashPage == true){
                            List<NewsModel> listHeadlineCache = mainApplication.databaseHelperRRIOnline.selectNews("headline_news");
                            if(listHeadlineCache.size() > 0){
                                mainApplication.initHeadlineList = new LinkedHashMap<>();
                                mainApplication.initHeadlineList.put("headline", (ArrayList<NewsModel>) listHeadlineCache);
                            }
                            else{
                                newsFailed.onInitNewsFailed(ErrorType.VOLLEY_REQUEST);
                            }

                            Map<String, String> selectionArgs = new HashMap<>();
                            selectionArgs.put("index_kategori", String.valueOf(categoryModel.getIdKategori()));

                            List<NewsModel> listNewsCache = mainApplication.databaseHelperRRIOnline.selectNews("news", selectionArgs);
                            if(listNewsCache.size() > 0){
                                mainApplication.initNewsList.put(categoryModel.getAliasKategori(), (ArrayList<NewsModel>) listNewsCache);
                                newsSuccess.onInitNewsSuccess();
                            }
                            else{
                                newsFailed.onInitNewsFailed(ErrorType.VOLLEY_REQUEST);
                            }
                        }
                        else{
                            newsFailed.onInitNewsFailed(ErrorType.VOLLEY_REQUEST);
                        }
                    }
                });
            }
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------------
    /**
     *  Fetch News : Per Category per Page, page_size 10
     */
    public void fetchNewsListSingle(Boolean initData, int page, CategoryModel category) {
        // Loads one page of one category. With initData true the page is treated as the first page
        // and replaces the cache and the list; with false it is appended. No category id is sent
        // for the "berita_terkini" alias (compared ignoring case), which matches key 0 in
        // fetchNewsList.
        UrlBuilderHelper urlBuilderHelper = new UrlBuilderHelper("https", "newsportal.example"); // Define Scheme for URL and Host
        urlBuilderHelper.setController1("apiv3"); // Controller 1 for URL path
        urlBuilderHelper.setController2("berita_v3"); // Controller 2 for URL path

        if(!category.getAliasKategori().equalsIgnoreCase("berita_terkini")){
            urlBuilderHelper.setIdKategori(category.getIdKategori()); // Category News
        }

        urlBuilderHelper.setIdDaerah(mainApplication.initSettingsModel.get(0).getIdStation()); // Daerah News
        urlBuilderHelper.setPage(page); // Page of News
        urlBuilderHelper.setPageSize(10); // Page Size of News

        String newsUrl = urlBuilderHelper.UrlFormat();

        /**
         *  Send Request to Server
         **/
        new VolleyRequest(activity, newsUrl).requestProcess(new VolleyRequest.setCallbackProcess() {
            @Override
            public void onProcessDone(String response) {

                try{
                    newsJsonResponse = new JSONObject(response);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                // initData decides which field parseNewsJson fills: newsList when true,
                // additionalNewsList when false.
                if(parseNewsJson(newsJsonResponse, initData, category) == true){

                    if(initData == true){ // Initial News
                        Map<String, String> selectionArgs = new HashMap<>();
                        selectionArgs.put("index_kategori", String.valueOf(category.getIdKategori()));

                        List<NewsModel> listNewsCache = mainApplication.databaseHelperRRIOnline.selectNews("news", selectionArgs);
                        if(listNewsCache.size() > 0){
                            mainApplication.databaseHelperRRIOnline.deleteNewsByIndexKategori(category.getIdKategori(), "news");
                        }

                        for (NewsModel newsModel : newsList) {
                            mainApplication.databaseHelperRRIOnline.insertNews(newsModel, "news");
                        }

                        mainApplication.initNewsList.put(category.getAliasKategori(), newsList);
                    }
                    else{ // Additional News
                        // The new list is replaced at once. newNewsList becomes the very list
                        // stored in initNewsList, so add() grows that list in place and the put
                        // below stores the same reference again. A first page must already be
                        // stored for this alias.
                        ArrayList<NewsModel> newNewsList = new ArrayList<>();
                        newNewsList = mainApplication.initNewsList.get(category.getAliasKategori());

                        // Later pages are inserted without deleting anything, so the cache grows
                        // with every page loaded. A full first page plus a full second page gives
                        // 10 + 10 = 20 rows for the category.
                        for (NewsModel newsModel : additionalNewsList) {
                            mainApplication.databaseHelperRRIOnline.insertNews(newsModel, "news");
                            newNewsList.add(newsModel);
                        }

                        mainApplication.initNewsList.put(category.getAliasKategori(), newNewsList);
                    }

                    newsSuccess.onInitNewsSuccess();
                }
                else{

                    // Unlike fetchNewsList, the cached headlines go into the existing
                    // initHeadlineList rather than a new map, so that map must already exist.
                    if(initData == true){
                        List<NewsModel> listHeadlineCache = mainApplication.databaseHelperRRIOnline.selectNews("headline_news");
                        if(listHeadlineCache.size() > 0){
                            mainApplication.initHeadlineList.put("headline", (ArrayList<NewsModel>) listHeadlineCache);
                        }
                        else{
                            newsFailed.onInitNewsFailed(ErrorType.PARSE_RESPONSE);
                        }

                        Map<String, String> selectionArgs = new HashMap<>();
                        selectionArgs.put("index_kategori", String.valueOf(category.getIdKategori()));

                        List<NewsModel> listNewsCache = mainApplication.databaseHelperRRIOnline.selectNews("news", selectionArgs);
                        if(listNewsCache.size() > 0){
                            mainApplication.initNewsList.put(category.getAliasKategori(), (ArrayList<NewsModel>) listNewsCache);
                            newsSuccess.onInitNewsSuccess();
                        }
                        else{
                            newsFailed.onInitNewsFailed(ErrorType.PARSE_RESPONSE);
                        }
                    }
                    else{
                        newsFailed.onInitNewsFailed(ErrorType.PARSE_RESPONSE);
                    }
                }

            }

            @Override
            public void onProcessError(VolleyError error) {
                // On a failed request only a first page falls back to the cache; a later page just
                // reports VOLLEY_REQUEST.
                if(initData == true){
                    List<NewsModel> listHeadlineCache = mainApplication.databaseHelperRRIOnline.selectNews("headline_news");
                    if(listHeadlineCache.size() > 0){
                        mainApplication.initHeadlineList.put("headline", (ArrayList<NewsModel>) listHeadlineCache);
                    }
                    else{
                        newsFailed.onInitNewsFailed(ErrorType.VOLLEY_REQUEST);
                    }

                    Map<String, String> selectionArgs = new HashMap<>();
                    selectionArgs.put("index_kategori", String.valueOf(category.getIdKategori()));

                    List<NewsModel> listNewsCache = mainApplication.databaseHelperRRIOnline.selectNews("news", selectionArgs);
                    if(listNewsCache.size() > 0){
                        mainApplication.initNewsList.put(category.getAliasKategori(), (ArrayList<NewsModel>) listNewsCache);
                        newsSuccess.onInitNewsSuccess();
                    }
                    else{
                        newsFailed.onInitNewsFailed(ErrorType.VOLLEY_REQUEST);
                    }
                }
                else{
                    newsFailed.onInitNewsFailed(ErrorType.VOLLEY_REQUEST);
                }
            }
        });
    }

    //--------------------------------------------------------------------------------------------------------------------------------
    /**
     *  Headline News
     **/
    public void fetchHeadline(Boolean fromSplashPage, int page, CategoryModel category){

        // Requests the headline feed, with "headline" as the third path segment. parseHeadlineJson
        // stores what it parses in initHeadlineList and the database, so this handler itself only
        // reports the outcome.
        UrlBuilderHelper urlBuilderHelper = new UrlBuilderHelper("https", "newsportal.example"); // Define Scheme for URL and Host
        urlBuilderHelper.setController1("apiv3"); // Controller 1 for URL path
        urlBuilderHelper.setController2("berita_v3"); // Controller 2 for URL path
        urlBuilderHelper.setController3("headline");

        if(!category.getAliasKategori().equalsIgnoreCase("berita_terkini")){
            urlBuilderHelper.setIdKategori(category.getIdKategori()); // Category News
        }

        // Station id 1 and page 1 are fixed here instead of being read from initSettingsModel.
        urlBuilderHelper.setIdDaerah(1); // Daerah News
        urlBuilderHelper.setPage(1); // Page of News
        urlBuilderHelper.setPageSize(10); // Page Size of News

        String newsUrl = urlBuilderHelper.UrlFormat();

        /**
         *  Send Request to Server
         **/
        new VolleyRequest(activity, newsUrl).requestProcess(new VolleyRequest.setCallbackProcess() {
            @Override
            public void onProcessDone(String response) {

                try{
                    newsJsonResponse = new JSONObject(response);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if(parseHeadlineJson(newsJsonResponse, fromSplashPage, category) == true){
                    newsSuccess.onInitNewsSuccess();
                }
                else{

                    if(fromSplashPage == true){
                        // The map is emptied before the cache lookup. Cached headlines count as a
                        // success; with none it stays empty and the failure callback fires.
                        mainApplication.initHeadlineList = new LinkedHashMap<>();

                        List<NewsModel> listHeadlineCache = mainApplication.databaseHelperRRIOnline.selectNews("headline_news");
                        if(listHeadlineCache.size() > 0){
                            mainApplication.initHeadlineList.put("headline", (ArrayList<NewsModel>) listHeadlineCache);
                            newsSuccess.onInitNewsSuccess();
                        }
                        else{
                            newsFailed.onInitNewsFailed(ErrorType.PARSE_RESPONSE);
                        }
                    }
                    else{
                        newsFailed.onInitNewsFailed(ErrorType.PARSE_RESPONSE);
                    }
                }

            }

            @Override
            public void onProcessError(VolleyError error) {
                // Same cache fallback as the parse-failure path, reporting VOLLEY_REQUEST.
                if(fromSplashPage == true){
                    mainApplication.initHeadlineList = new LinkedHashMap<>();

                    List<NewsModel> listHeadlineCache = mainApplication.databaseHelperRRIOnline.selectNews("headline_news");
                    if(listHeadlineCache.size() > 0){
                        mainApplication.initHeadlineList.put("headline", (ArrayList<NewsModel>) listHeadlineCache);
                        newsSuccess.onInitNewsSuccess();
                    }
                    else{
                        newsFailed.onInitNewsFailed(ErrorType.VOLLEY_REQUEST);
                    }
                }
                else{
                    newsFailed.onInitNewsFailed(ErrorType.VOLLEY_REQUEST);
                }
            }
        });
    }

    // Parsing JSON (Category News)
    private boolean parseNewsJson(JSONObject newsObject, Boolean initData, CategoryModel category){
        // Returns true only if status is "success" (in any case), result is non-empty, every
        // element is a JSON object, and both headline fields can be read. A null object or a
        // missing key throws into the outer catch and gives false.
        try{
            String status = newsObject.getString("status");

            if(status.equalsIgnoreCase("success")){ // Status

                JSONArray newsArray = newsObject.getJSONArray("result"); // News Array
                // An empty result returns false before the target list is replaced, so newsList or
                // additionalNewsList keeps its previous content.
                if(newsArray.length() != 0){

                    if(initData == true){
                        newsList =  new ArrayList<>();
                    }
                    else{
                        additionalNewsList = new ArrayList<>();
                    }

                    // newsItemParsing catches its own errors, so only an element that is not a
                    // JSON object reaches this catch. That rejects the whole page, while the
                    // target list keeps the items added before it.
                    for (int i=0; i < newsArray.length(); i++) {

                        try{
                            JSONObject newsObj = newsArray.getJSONObject(i);
                            NewsModel newsModel = newsItemParsing(newsObj, category);

                            if(initData == true){
                                newsList.add(newsModel);
                            }
                            else{
                                additionalNewsList.add(newsModel);
                            }
                        }
                        catch (Exception e) {
                            return false;
                        }
                    }

                    // Both headline fields are required even when only news is wanted. A missing
                    // key or a non-numeric total_headline throws, and the outer catch rejects the
                    // page already parsed. Boolean.valueOf is true only for "true" in any case, so
                    // a JSON true counts but "1" does not.
                    Boolean includeHeadline = Boolean.valueOf(newsObject.getString("inc_headline"));
                    int totalHeadline = Integer.valueOf(newsObject.getString("total_headline"));

                    if(includeHeadline && (totalHeadline > 0)){

                        JSONArray headlineArray = newsObject.getJSONArray("headlines");
                        // A positive total with an empty headlines array is treated as a failed
                        // response.
                        if (headlineArray.length() == 0)
                            return false;

                        headlineList = new ArrayList<>();

                        for (int i = 0; i < headlineArray.length(); i++) {

                            try {
                                JSONObject headlineObj = headlineArray.getJSONObject(i);
                                NewsModel headlineModel = newsItemParsing(headlineObj, category);

                                // Whichever news list the flag picks, the headlines that came
                                // with the page replace the cached ones below.
                                headlineList.add(headlineModel);
                            } catch (Exception e) {
                                return false;
                            }
                        }

                        // The headline cache is swapped as a whole: every stored headline is
                        // removed, then each parsed one is inserted.
                        List<NewsModel> listHeadlineCache = mainApplication.databaseHelperRRIOnline.selectNews("headline_news");
                        if(listHeadlineCache.size() > 0){
                            mainApplication.databaseHelperRRIOnline.deleteNewsAll("headline_news");
                        }
                        for (NewsModel model : headlineList){
                            mainApplication.databaseHelperRRIOnline.insertNews(model, "headline_news");
                        }

                        // initHeadlineList must already exist; the new list replaces its
                        // "headline" entry.
                        mainApplication.initHeadlineList.put("headline", headlineList);
                    }

                    return true;

                }
                else{
                    return false;
                }
            }
            else{
                return false;
            }
        }
        catch (Exception e) {
            return false;
        }
    }

    // Parsing JSON (Headline News)
    private boolean parseHeadlineJson(JSONObject newsObject, Boolean fromSplashPage, CategoryModel category){
        // Works like the headline part of parseNewsJson but without a result array. A "success"
        // status with inc_headline false or total_headline 0 returns true and leaves the stored
        // headlines and the cache untouched.
        try{
            String status = newsObject.getString("status");

            if(status.equalsIgnoreCase("success")){ // Status

                Boolean includeHeadline = Boolean.valueOf(newsObject.getString("inc_headline"));
                int totalHeadline = Integer.valueOf(newsObject.getString("total_headline"));

                if(includeHeadline && (totalHeadline > 0)){

                    JSONArray headlineArray = newsObject.getJSONArray("headlines");
                    if (headlineArray.length() == 0)
                        return false;

                    headlineList = new ArrayList<>();

                    for (int i = 0; i < headlineArray.length(); i++) {

                        try {
                            JSONObject headlineObj = headlineArray.getJSONObject(i);
                            NewsModel headlineModel = newsItemParsing(headlineObj, category);

                            headlineList.add(headlineModel);
                        } catch (Exception e) {
                            return false;
                        }
                    }

                    List<NewsModel> listHeadlineCache = mainApplication.databaseHelperRRIOnline.selectNews("headline_news");
                    if(listHeadlineCache.size() > 0){
                        mainApplication.databaseHelperRRIOnline.deleteNewsAll("headline_news");
                    }
                    for (NewsModel model : headlineList){
                        mainApplication.databaseHelperRRIOnline.insertNews(model, "headline_news");
                    }

                    mainApplication.initHeadlineList.put("headline", headlineList);
                }

                return true;
            }
            else{
                return false;
            }
        }
        catch (Exception e) {
            return false;
        }
    }

    // News Item Parsing
    private NewsModel newsItemParsing(JSONObject itemObject, CategoryModel category){
        // Always returns a model, never null. If a field is missing or not numeric, the catch
        // returns the model with only the fields set before that point; a missing "hits", for
        // example, leaves hits and every later field at their defaults.
        NewsModel newsModel = new NewsModel();

        try {

            newsModel.setIdBerita(Integer.valueOf(itemObject.getString("id_berita")));
            // indexKategori comes from the requested category, not from the item. An item loaded
            // for the built-in entry gets 0 here, while idKategori below keeps the item's own
            // category. The cache lookups by index_kategori use this value.
            newsModel.setIndexKategori(category.getIdKategori());

            // fromHtml turns the HTML title and body into plain text. On API 24 and later the call
            // takes a flags argument; earlier versions only have the one-argument form.
            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N){
                newsModel.setJudulBerita(Html.fromHtml(itemObject.getString("judul_berita"), Html.FROM_HTML_MODE_LEGACY).toString());
                // The teaser is the whole body with its markup stripped; setIsiBerita below keeps
                // the raw HTML.
                newsModel.setTeaserBerita(Html.fromHtml(itemObject.getString("isi_berita"), Html.FROM_HTML_MODE_LEGACY).toString());
            }
            else{
                newsModel.setJudulBerita(Html.fromHtml(itemObject.getString("judul_berita")).toString());
                newsModel.setTeaserBerita(Html.fromHtml(itemObject.getString("isi_berita")).toString());
            }

            newsModel.setAliasBerita(itemObject.getString("alias_berita"));
            newsModel.setIsiBerita(itemObject.getString("isi_berita"));
            newsModel.setHeadline(Integer.valueOf(itemObject.getString("headline")));
            newsModel.setPublish(Integer.valueOf(itemObject.getString("publish")));
            newsModel.setWaktuBerita(itemObject.getString("waktu_berita"));

            // getString returns the text "null" for a JSON null, and Integer.valueOf cannot
            // convert that. So it is mapped first: null becomes "null", then "0", then 0.
            String kaleidoskop = itemObject.getString("kaleidoskop");
            if(kaleidoskop.equalsIgnoreCase("null")){kaleidoskop = "0";}
            newsModel.setKaleidoskop(Integer.valueOf(kaleidoskop));

            newsModel.setTanggalBerita(itemObject.getString("tanggal_berita"));
            newsModel.setNamaEditor(itemObject.getString("nama_editor"));
            newsModel.setIdUser(Integer.valueOf(itemObject.getString("id_user")));
            newsModel.setNameUser(itemObject.getString("nama_user"));
            newsModel.setIdKategori(Integer.valueOf(itemObject.getString("id_kategori")));
            newsModel.setNamaKategori(itemObject.getString("nama_kategori"));
            newsModel.setAliasKategori(itemObject.getString("alias_kategori"));
            newsModel.setIdDaerah(Integer.valueOf(itemObject.getString("id_daerah")));
            newsModel.setNamaDaerah(itemObject.getString("nama_daerah"));
            newsModel.setAliasDaerah(itemObject.getString("alias_daerah"));
            newsModel.setHits(Integer.valueOf(itemObject.getString("hits")));
            newsModel.setUriBerita(itemObject.getString("uri_berita"));
            newsModel.setUrlGambar(itemObject.getString("url_gambar"));
            newsModel.setUriGambar(itemObject.getString("uri_gambar"));
            newsModel.setUriGambar800x500(itemObject.getString("uri_gambar_800x500"));
            newsModel.setUriGambar600x300(itemObject.getString("uri_gambar_600x300"));
            newsModel.setUrlAudio(itemObject.getString("url_audio"));
            newsModel.setUriAudio(itemObject.getString("uri_audio"));
            // The feed has no video fields, so both are set to empty strings.
            newsModel.setUrlVideo("");
            newsModel.setUriVideo("");
            newsModel.setIndex(Integer.valueOf(itemObject.getString("index")));
            newsModel.setNo(Integer.valueOf(itemObject.getString("no")));

            return newsModel;
        }
        catch (Exception e) {
            return  newsModel;
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------------
    /**
     *  Fetch Editorial
     */
    public void fetchEditorialList(Boolean initData, int page) {

        // Editorials are per station only, with no category. With initData true a page replaces
        // the editorial cache and initEditorialList; with false it is appended to both.
        UrlBuilderHelper urlBuilderHelper = new UrlBuilderHelper("https", "newsportal.example"); // Define Scheme for URL and Host
        urlBuilderHelper.setController1("apiv3"); // Controller 1 for URL path
        urlBuilderHelper.setController2("editorial"); // Controller 2 for URL path

        urlBuilderHelper.setIdDaerah(mainApplication.initSettingsModel.get(0).getIdStation()); // Daerah News
        urlBuilderHelper.setPage(page); // Page of News
        urlBuilderHelper.setPageSize(10); // Page Size of News

        String newsUrl = urlBuilderHelper.UrlFormat();

        /**
         *  Send Request to Server
         **/
        new VolleyRequest(activity, newsUrl).requestProcess(new VolleyRequest.setCallbackProcess() {
            @Override
            public void onProcessDone(String response) {

                try{
                    newsJsonResponse = new JSONObject(response);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                // parseEditorialJson picks its target list from this string: "init" fills
                // editorialList, anything else fills additionalEditorialList.
                String dataType = initData ? "init" : "additional";

                if(parseEditorialJson(newsJsonResponse, dataType) == true){

                    if(initData == true){

                        // Cached editorials are deleted only if some exist, and initEditorialList
                        // is rebuilt from the new page, so both end up holding the same first
                        // page.
                        List<EditorialModel> listEditorialCache = mainApplication.databaseHelperRRIOnline.selectEditorial("editorial");
                        if(listEditorialCache.size() > 0){
                            mainApplication.databaseHelperRRIOnline.deleteEditorialAll("editorial");
                        }
                        mainApplication.initEditorialList = new ArrayList<>();
                        for (EditorialModel model : editorialList){
                            mainApplication.databaseHelperRRIOnline.insertEditorial(model, "editorial");
                            mainApplication.initEditorialList.add(model);
                        }
                    }
                    else{
                        // Later pages are appended to the in-memory list and inserted without
                        // deleting, so initEditorialList must already exist from a first page.
                        for (EditorialModel model : additionalEditorialList){
                            mainApplication.databaseHelperRRIOnline.insertEditorial(model, "editorial");
                            mainApplication.initEditorialList.add(model);
                        }
                    }

                    newsSuccess.onInitNewsSuccess();
                }
                else{

                    // When a first page fails to parse, the cached editorials become the shared
                    // list directly. The cast needs selectEditorial to return an ArrayList.
                    if(initData == true){
                        List<EditorialModel> listEditorialCache = mainApplication.databaseHelperRRIOnline.selectEditorial("editorial");
                        if(listEditorialCache.size() > 0){
                            mainApplication.initEditorialList = (ArrayList<EditorialModel>) listEditorialCache;
                            newsSuccess.onInitNewsSuccess();
                        }
                        else{
                            newsFailed.onInitNewsFailed(ErrorType.PARSE_RESPONSE);
                        }
                    }
                    else{
                        newsFailed.onInitNewsFailed(ErrorType.PARSE_RESPONSE);
                    }
                }

            }

            @Override
            public void onProcessError(VolleyError error) {
                // A failed request gets the same cache fallback for a first page; a later page
                // just reports VOLLEY_REQUEST.
                if(initData == true){
                    List<EditorialModel> listEditorialCache = mainApplication.databaseHelperRRIOnline.selectEditorial("editorial");
                    if(listEditorialCache.size() > 0){
                        mainApplication.initEditorialList = (ArrayList<EditorialModel>) listEditorialCache;
                        newsSuccess.onInitNewsSuccess();
                    }
                    else{
                        newsFailed.onInitNewsFailed(ErrorType.VOLLEY_REQUEST);
                    }
                }
                else{
                    newsFailed.onInitNewsFailed(ErrorType.VOLLEY_REQUEST);
                }
            }
        });
    }

    private boolean parseEditorialJson(JSONObject newsObject, String dataType){
        // Applies the same acceptance rules as parseNewsJson, without headlines: a "success"
        // status, a non-empty result, and every element fully readable. There is no per-field
        // catch, so one bad field, such as a non-numeric "hits", rejects the whole page.
        try{
            String status = newsObject.getString("status");

            if(status.equalsIgnoreCase("success")){ // Status

                JSONArray editoArray = newsObject.getJSONArray("result"); // Editorial Array
                if(editoArray.length() != 0){

                    // The target list is replaced before the loop, so a rejected page leaves it
                    // holding the items parsed before the bad one.
                    if(dataType.equalsIgnoreCase("init")){
                        editorialList =  new ArrayList<>();
                    }
                    else{
                        additionalEditorialList = new ArrayList<>();
                    }

                    for (int i=0; i < editoArray.length(); i++) {

                        try{
                            JSONObject editoObject = editoArray.getJSONObject(i);

                            EditorialModel editorialModel = new EditorialModel();
                            editorialModel.setIdEditorial(Integer.valueOf(editoObject.getString("id_editorial")));

                            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N){
                                editorialModel.setJudulEditorial(Html.fromHtml(editoObject.getString("judul_editorial"), Html.FROM_HTML_MODE_LEGACY).toString());
                                editorialModel.setTeaserEditorial(Html.fromHtml(editoObject.getString("isi_editorial"), Html.FROM_HTML_MODE_LEGACY).toString());
                            }
                            else{
                                editorialModel.setJudulEditorial(Html.fromHtml(editoObject.getString("judul_editorial")).toString());
                                editorialModel.setTeaserEditorial(Html.fromHtml(editoObject.getString("isi_editorial")).toString());
                            }

                            editorialModel.setIsiEditorial(editoObject.getString("isi_editorial"));
                            editorialModel.setPublish(Integer.valueOf(editoObject.getString("publish")));

                            editorialModel.setWaktuEditorial(editoObject.getString("waktu_editorial"));
                            editorialModel.setTanggalEditorial(editoObject.getString("tanggal_editorial"));

                            editorialModel.setIdUser(Integer.valueOf(editoObject.getString("id_user")));
                            editorialModel.setNamaUser(editoObject.getString("nama_user"));
                            editorialModel.setHits(Integer.valueOf(editoObject.getString("hits")));

                            editorialModel.setUriEditorial(editoObject.getString("uri_editorial"));

                            editorialModel.setUrlGambar(editoObject.getString("url_gambar"));
                            editorialModel.setUriGambar(editoObject.getString("uri_gambar"));
                            editorialModel.setUriGambar800x500(editoObject.getString("uri_gambar_800x500"));
                            editorialModel.setUriGambar600x300(editoObject.getString("uri_gambar_600x300"));

                            editorialModel.setUrlAudio(editoObject.getString("url_audio"));
                            editorialModel.setUriAudio(editoObject.getString("uri_audio"));

                            editorialModel.setIndex(Integer.valueOf(editoObject.getString("index")));
                            editorialModel.setNo(Integer.valueOf(editoObject.getString("no")));

                            if(dataType.equalsIgnoreCase("init")){
                                editorialList.add(editorialModel);
                            }
                            else{
                                additionalEditorialList.add(editorialModel);
                            }
                        }
                        catch (Exception e) {
                            return false;
                        }
                    }

                    return true;

                }
                else{
                    return false;
                }
            }
            else{
                return false;
            }
        }
        catch (Exception e) {
            return false;
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------------
    /**
     *  Fetch Ads
     */
    private void fetchInitialAds() {

        // initAds is emptied before the request is sent. The error handler does nothing, so after
        // a failed request the map stays empty.
        mainApplication.initAds = new LinkedHashMap<>();

        UrlBuilderHelper urlBuilderHelper = new UrlBuilderHelper("https", "newsportal.example"); // Define Scheme for URL and Host
        urlBuilderHelper.setController1("apiv3"); // Controller 1 for URL path
        urlBuilderHelper.setController2("ads"); // Controller 2 for URL path

        String newsUrl = urlBuilderHelper.UrlFormat();

        /**
         *  Send Request to Server
         **/
        new VolleyRequest(activity, newsUrl).requestProcess(new VolleyRequest.setCallbackProcess() {
            @Override
            public void onProcessDone(String response) {

                try{
                    adsJsonResponse = new JSONArray(response);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                // The return value is ignored, so whatever parseAdsJson managed to put into
                // initAds is the result.
                parseAdsJson(adsJsonResponse);
            }

            @Override
            public void onProcessError(VolleyError error) {
            }
        });
    }

    // Parsing Ads JSON
    private boolean parseAdsJson(JSONArray adsArray){
        // Returns false for a null or empty array, otherwise true. Ads are keyed 1..n by array
        // position, and an element missing images_uri or link_uri is skipped, which leaves a gap:
        // keys 1 and 3 when the second element fails.
        try{
            if(adsArray.length() == 0)
                return false;

            for (int i = 0; i < adsArray.length(); i++) {

                try{
                    JSONObject adsObject = adsArray.getJSONObject(i);

                    AdsModel adsModel = new AdsModel();
                    adsModel.setImageUri(adsObject.getString("images_uri"));
                    adsModel.setLinkUri(adsObject.getString("link_uri"));

                    mainApplication.initAds.put(i+1, adsModel);

                }
                catch (Exception e) {
                }
            }
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------------
    /**
     *  Fetch Gallery List
     */
    public void fetchGalleryList(Boolean initData) {

        // initGalleryList is emptied when the request starts, so it holds nothing until a
        // successful response adds the parsed page.
        mainApplication.initGalleryList = new ArrayList<>();

        UrlBuilderHelper urlBuilderHelper = new UrlBuilderHelper("http", "newsportal.example"); // Define Scheme for URL and Host
        urlBuilderHelper.setController1("apiv3"); // Controller 1 for URL path
        urlBuilderHelper.setController2("gallery"); // Controller 2 for URL path

        urlBuilderHelper.setIdDaerah(mainApplication.initSettingsModel.get(0).getIdStation()); // Daerah News
        // Page 1 is always requested; initData only decides which field the parse fills.
        urlBuilderHelper.setPage(1); // Page of News
        urlBuilderHelper.setPageSize(10); // Page Size of News

        String newsUrl = urlBuilderHelper.UrlFormat();

        /**
         *  Send Request to Server
         **/
        new VolleyRequest(activity, newsUrl).requestProcess(new VolleyRequest.setCallbackProcess() {
            @Override
            public void onProcessDone(String response) {

                try{
                    newsJsonResponse = new JSONObject(response);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String dataType = initData ? "init" : "additional";

                if(parseGalleryJson(newsJsonResponse, dataType) == true){
                    // Adds the list the parser just filled, following the same initData choice
                    // that set dataType above.
                    mainApplication.initGalleryList.addAll(initData ? galleryList : additionalGalleryList);

                    newsSuccess.onInitNewsSuccess();
                }
                else{
                    // Galleries have no cache, so any parse or request failure is reported
                    // directly.
                    newsFailed.onInitNewsFailed(ErrorType.PARSE_RESPONSE);
                }

            }

            @Override
            public void onProcessError(VolleyError error) {
                newsFailed.onInitNewsFailed(ErrorType.VOLLEY_REQUEST);
            }
        });

    }

    // Parsing Gallery JSON
    private boolean parseGalleryJson(JSONObject galleryResponse, String dataType){
        // More lenient than the news and editorial parsers: an item with a bad field is skipped
        // and the page still succeeds. A page where every item fails therefore returns true with
        // an empty list.
        try{
            String status = galleryResponse.getString("status");

            if(status.equalsIgnoreCase("success")){ // Status

                JSONArray galleryArray = galleryResponse.getJSONArray("result"); // Gallery Array
                if(galleryArray.length() != 0){

                    if(dataType.equalsIgnoreCase("init")){
                        galleryList =  new ArrayList<>();
                    }
                    else{
                        additionalGalleryList = new ArrayList<>();
                    }

                    for (int i=0; i < galleryArray.length(); i++) {

                        try{
                            JSONObject gambarObject = galleryArray.getJSONObject(i);

                            GalleryModel galleryModel = new GalleryModel();
                            galleryModel.setIdGallery(Integer.valueOf(gambarObject.getString("id_gallery")));
                            galleryModel.setJudulGallery(gambarObject.getString("judul_gallery"));
                            galleryModel.setDeskripsiGallery(gambarObject.getString("deskripsi_gallery"));
                            galleryModel.setPublish(Integer.valueOf(gambarObject.getString("publish")));
                            galleryModel.setIdDaerah(Integer.valueOf(gambarObject.getString("id_daerah")));
                            galleryModel.setTanggalGallery(gambarObject.getString("tanggal_gallery"));
                            galleryModel.setIdUser(Integer.valueOf(gambarObject.getString("id_user")));
                            galleryModel.setNamaUser(gambarObject.getString("nama_user"));
                            galleryModel.setIndex(Integer.valueOf(gambarObject.getString("index")));
                            galleryModel.setNo(Integer.valueOf(gambarObject.getString("no")));

                            // Content entries are parsed one by one, and a failing entry is
                            // dropped, so a gallery can keep fewer entries than the response
                            // lists. A missing "content" array throws into the item's catch and
                            // drops the whole gallery item.
                            ArrayList<GalleryContentModel> contentArray = new ArrayList<>();
                            JSONArray gambarDetail = gambarObject.getJSONArray("content");
                            for (int j = 0; j < gambarDetail.length(); j++) {

                                try {

                                    JSONObject isiGambar = gambarDetail.getJSONObject(j);

                                    GalleryContentModel galleryContentModel = new GalleryContentModel();
                                    galleryContentModel.setIdGallery(Integer.valueOf(isiGambar.getString("id_gallery")));
                                    galleryContentModel.setIdGalleryContent(Integer.valueOf(isiGambar.getString("id_gallery_content")));
                                    galleryContentModel.setTextGalleryContent(isiGambar.getString("text_gallery_content"));
                                    galleryContentModel.setUrlGalleryContent(isiGambar.getString("url_gallery_content"));
                                    galleryContentModel.setUri600X350(isiGambar.getString("uri_600x350"));
                                    galleryContentModel.setWaktuGalleryContent(isiGambar.getString("waktu_gallery_content"));

                                    contentArray.add(galleryContentModel);
                                } catch (Exception e) {
                                }
                            }
                            galleryModel.setContent(contentArray);

                            if(dataType.equalsIgnoreCase("init")){
                                galleryList.add(galleryModel);
                            }
                            else{
                                additionalGalleryList.add(galleryModel);
                            }
                        }
                        catch (Exception e) {
                        }
                    }

                    return true;

                }
                else{
                    return false;
                }

            }
            else{
                return false;
            }
        }
        catch (Exception e) {
            return false;
        }
    }

}
