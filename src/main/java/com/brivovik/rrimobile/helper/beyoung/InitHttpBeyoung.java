/*
 * Each public method supplies a section name and a parser to fetch. fetch requests one page,
 * checks status and items, runs the parser, and only then calls onSuccess. Any failure calls
 * onFailed with an ErrorType value instead. Each parser builds its whole list before storing it in
 * MainApplication, so an item with a missing field leaves the stored list untouched. All three
 * methods share one pair of callbacks, so a caller using one instance for several sections cannot
 * tell which section answered.
 */
package com.brivovik.rrimobile.helper.beyoung;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.UrlBuilderHelper;
import com.brivovik.rrimobile.helper.VolleyRequest;
import com.brivovik.rrimobile.model.beyoung.BankMusikModel;
import com.brivovik.rrimobile.model.beyoung.BlogModel;
import com.brivovik.rrimobile.model.beyoung.IndieModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the BeYoung indie songs, blog posts and Bank Musik tracks, 10 a page. Page 1
 * (initial) replaces the list in MainApplication; later pages are appended to that same list,
 * because the tabs' adapters hold it and only call notifyDataSetChanged.
 */
public class InitHttpBeyoung {

    /**
     * These are the exact strings passed to onInitFailed.
     */
    public interface ErrorType {
        String PARSE_RESPONSE = "parse_response";
        String VOLLEY_REQUEST = "volley_request";
    }

    public interface InitOnSuccess {
        void onInitSuccess();
    }

    public interface InitOnFailed {
        void onInitFailed(String message);
    }

    private MainApplication mainApplication;
    private Activity activity;
    private InitOnSuccess onSuccess;
    private InitOnFailed onFailed;

    /**
     * The Activity is handed to VolleyRequest for each request.
     */
    public InitHttpBeyoung(Context context, Activity activity, InitOnSuccess onSuccess, InitOnFailed onFailed) {
        this.mainApplication = (MainApplication) context.getApplicationContext();
        this.activity = activity;
        this.onSuccess = onSuccess;
        this.onFailed = onFailed;
    }

    /**
     * A non-initial call appends to initIndieList, so an initial call must already have set that
     * list.
     */
    public void fetchInitialIndie(Boolean initial, int page) {
        fetch("indie", page, new ItemParser() {
            @Override
            public void parse(JSONArray items) throws Exception {
                List<IndieModel> list = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    IndieModel model = new IndieModel();
                    // getString throws when a key is missing. The exception reaches the catch in
                    // fetch and is reported as PARSE_RESPONSE.
                    model.setSongTitle(item.getString("song_title"));
                    model.setArtist(item.getString("artist"));
                    model.setImage(item.getString("image"));
                    model.setUrl(item.getString("url"));
                    list.add(model);
                }
                if (initial) {
                    mainApplication.initIndieList = list;
                } else {
                    mainApplication.initIndieList.addAll(list);
                }
            }
        });
    }

    /** The blog list is kept under key "category" of initBlogList (the tab asks for 0). */
    public void fetchInitialBlog(Boolean initial, int category, int page) {
        fetch("blog", page, new ItemParser() {
            @Override
            public void parse(JSONArray items) throws Exception {
                List<BlogModel> list = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    BlogModel model = new BlogModel();
                    model.setTitle(item.getString("title"));
                    model.setCatTitle(item.getString("cat_title"));
                    model.setPublishedDate(item.getString("published_date"));
                    model.setAuthor(item.getString("author"));
                    model.setHits(item.getString("hits"));
                    model.setImageThumb(item.getString("image_thumb"));
                    model.setContent(item.getString("content"));
                    list.add(model);
                }
                if (initial) {
                    mainApplication.initBlogList.put(category, list);
                } else {
                    // Appending needs an earlier initial fetch for the same category, or get
                    // returns null.
                    mainApplication.initBlogList.get(category).addAll(list);
                }
            }
        });
    }

    public void fetchInitialBankMusik(Boolean initial, int page) {
        fetch("bank_musik", page, new ItemParser() {
            @Override
            public void parse(JSONArray items) throws Exception {
                List<BankMusikModel> list = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    BankMusikModel model = new BankMusikModel();
                    model.setTitle(item.getString("title"));
                    model.setArtist(item.getString("artist"));
                    model.setImage(item.getString("image"));
                    model.setUrl(item.getString("url"));
                    list.add(model);
                }
                if (initial) {
                    mainApplication.initBankMusikList = list;
                } else {
                    mainApplication.initBankMusikList.addAll(list);
                }
            }
        });
    }

    private interface ItemParser {
        void parse(JSONArray items) throws Exception;
    }

    /**
     * GET apiv3/beyoung/{section}?page=..&page_size=10. A page that is not "success", holds no
     * items or has an item with a missing field changes nothing and reports PARSE_RESPONSE, so a
     * page past the last one counts as failed and the tab asks for it again later.
     */
    private void fetch(String section, int page, final ItemParser parser) {
        // A new builder per call. For the blog section at page 3, the URL ends in
        // /apiv3/beyoung/blog?page=3&page_size=10.
        UrlBuilderHelper urlBuilderHelper = new UrlBuilderHelper("https", "newsportal.example");
        urlBuilderHelper.setController1("apiv3");
        urlBuilderHelper.setController2("beyoung");
        urlBuilderHelper.setController3(section);
        urlBuilderHelper.setPage(page);
        urlBuilderHelper.setPageSize(10);

        new VolleyRequest(activity, urlBuilderHelper.UrlFormat()).requestProcess(new VolleyRequest.setCallbackProcess() {
            @Override
            public void onProcessDone(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Read before the status check, so a reply without a "result" array throws and
                    // is reported as PARSE_RESPONSE whatever its status.
                    JSONArray items = json.getJSONArray("result");
                    if (!json.getString("status").equalsIgnoreCase("success") || items.length() == 0) {
                        onFailed.onInitFailed(ErrorType.PARSE_RESPONSE);
                        return;
                    }
                    // A parser exception leaves the stored list unchanged, since the assignment or
                    // addAll is its last step.
                    parser.parse(items);
                } catch (Exception e) {
                    onFailed.onInitFailed(ErrorType.PARSE_RESPONSE);
                    return;
                }
                // Kept outside the try, so an exception thrown by onInitSuccess is not mistaken
                // for a parse failure.
                onSuccess.onInitSuccess();
            }

            @Override
            public void onProcessError(VolleyError error) {
                // Any request-level failure, such as a network error or an error HTTP status, is
                // reported this way.
                onFailed.onInitFailed(ErrorType.VOLLEY_REQUEST);
            }
        });
    }
}
