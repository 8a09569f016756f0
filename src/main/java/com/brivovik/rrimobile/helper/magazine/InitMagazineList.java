/*
 * Builds a paged magazine URL, runs it through VolleyRequest, and turns the JSON reply's "result"
 * array into MagazineModel objects kept on the shared MainApplication. The caller supplies both
 * listeners up front, then calls fetchInitialMagazine once per page, passing true only for the
 * first. Failure codes are the same strings InitCategoryAndNewsRRI30.ErrorType defines:
 * "parse_response" for a bad or empty reply and "volley_request" for a failed request.
 */
package com.brivovik.rrimobile.helper.magazine;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.UrlBuilderHelper;
import com.brivovik.rrimobile.helper.VolleyRequest;
import com.brivovik.rrimobile.model.magazine.MagazineModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page of magazine issues into mainApplication.initMagazineList: page 1 (initial)
 * replaces the list, later pages are appended to it in place. An empty page counts as a failure.
 */
public class InitMagazineList {

    /**
     * The only shared state this class writes, through its initMagazineList field.
     */
    private MainApplication mainApplication;
    private Activity activity;
    private OnRequestSuccess requestSuccess;
    private OnRequestFailed requestFailed;

    public interface OnRequestSuccess {
        void onInitNewsSuccess();
    }

    public interface OnRequestFailed {
        void onInitNewsFailed(String message);
    }

    public InitMagazineList(MainApplication application, Activity activity, OnRequestSuccess requestSuccess, OnRequestFailed requestFailed) {
        this.mainApplication = application;
        this.activity = activity;
        this.requestSuccess = requestSuccess;
        this.requestFailed = requestFailed;
    }

    /**
     * page goes to the URL builder unchanged with a fixed page size of 10; initial decides between
     * replacing and appending once the reply has been parsed.
     */
    public void fetchInitialMagazine(final Boolean initial, Integer page) {
        UrlBuilderHelper urlBuilderHelper = new UrlBuilderHelper("https", "newsportal.example");
        urlBuilderHelper.setController1("apiv3");
        urlBuilderHelper.setController2("magazine");
        urlBuilderHelper.setPage(page);
        urlBuilderHelper.setPageSize(10);

        new VolleyRequest(activity, urlBuilderHelper.UrlFormat()).requestProcess(new VolleyRequest.setCallbackProcess() {
            @Override
            public void onProcessDone(String response) {
                List<MagazineModel> magazines = new ArrayList<>();
                try {
                    JSONObject json = new JSONObject(response);
                    // getJSONArray throws on a missing or non-array "result" before status is
                    // read, so such a reply lands in the catch below and reports the same
                    // parse_response code.
                    JSONArray result = json.getJSONArray("result");
                    if (!json.getString("status").equalsIgnoreCase("success") || result.length() == 0) {
                        requestFailed.onInitNewsFailed("parse_response");
                        return;
                    }
                    // The shared list is touched only after this loop ends, so one item lacking
                    // title, date, cover or file_url drops the whole page and leaves the shared
                    // list as it was.
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject item = result.getJSONObject(i);
                        MagazineModel magazine = new MagazineModel();
                        magazine.setTitle(item.getString("title"));
                        magazine.setDate(item.getString("date"));
                        magazine.setCover(item.getString("cover"));
                        magazine.setFileUrl(item.getString("file_url"));
                        magazines.add(magazine);
                    }
                } catch (Exception e) {
                    requestFailed.onInitNewsFailed("parse_response");
                    return;
                }
                // The activity keeps its adapter on the old list for later pages, so only page 1
                // makes a new one.
                if (initial) {
                    mainApplication.initMagazineList = magazines;
                } else {
                    mainApplication.initMagazineList.addAll(magazines);
                }
                requestSuccess.onInitNewsSuccess();
            }

            @Override
            public void onProcessError(VolleyError error) {
                // The VolleyError itself is not passed on; callers only see the code.
                requestFailed.onInitNewsFailed("volley_request");
            }
        });
    }
}
