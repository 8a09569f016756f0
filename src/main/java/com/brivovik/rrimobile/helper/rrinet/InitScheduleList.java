/*
 * Builds the schedule URL, fetches it through VolleyRequest, and parses a reply whose top level is
 * a bare JSON array rather than the status/result envelope the other helpers expect. Each element
 * becomes a ScheduleModel, and the list replaces mainApplication.initScheduleList before the
 * success callback runs.
 */
package com.brivovik.rrimobile.helper.rrinet;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.UrlBuilderHelper;
import com.brivovik.rrimobile.helper.VolleyRequest;
import com.brivovik.rrimobile.model.rrinet.ScheduleModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the day's RRINet TV schedule into mainApplication.initScheduleList; the callbacks report
 * the outcome. Each entry's start_ts and end_ts are epoch seconds.
 */
public class InitScheduleList {

    private MainApplication mainApplication;

    private Activity activity;

    private OnRequestSuccess requestSuccess;
    public interface OnRequestSuccess {
        void onInitRequestSuccess();
    }

    private OnRequestFailed requestFailed;
    public interface OnRequestFailed {
        void onInitRequestFailed(String message);
    }

    /**
     * Nothing is fetched until fetchInitialSchedule is called.
     */
    public InitScheduleList(MainApplication application, Activity activity, OnRequestSuccess success, OnRequestFailed failed) {
        this.mainApplication = application;
        this.activity = activity;
        this.requestSuccess = success;
        this.requestFailed = failed;
    }

    /**
     * Takes no page or filter; each call asks for the whole schedule and replaces the stored list.
     */
    public void fetchInitialSchedule() {
        UrlBuilderHelper urlBuilderHelper = new UrlBuilderHelper("https", "broadcaster.example"); // Define Scheme for URL and Host
        urlBuilderHelper.setController1("apiv3"); // Controller 1 for URL path
        urlBuilderHelper.setController2("schedule"); // Controller 2 for URL path

        new VolleyRequest(activity, urlBuilderHelper.UrlFormat()).requestProcess(new VolleyRequest.setCallbackProcess() {
            @Override
            public void onProcessDone(String response) {
                try {
                    // A reply that is not an array, or an element lacking any of the five keys,
                    // throws JSONException and skips both the assignment and the success callback.
                    JSONArray scheduleJson = new JSONArray(response);
                    List<ScheduleModel> scheduleList = new ArrayList<>();
                    for (int i = 0; i < scheduleJson.length(); i++) {
                        JSONObject item = scheduleJson.getJSONObject(i);
                        ScheduleModel scheduleModel = new ScheduleModel();
                        scheduleModel.setTitle(item.getString("title"));
                        scheduleModel.setStart(item.getString("start"));
                        scheduleModel.setEnd(item.getString("end"));
                        scheduleModel.setStartTs(item.getLong("start_ts"));
                        scheduleModel.setEndTs(item.getLong("end_ts"));
                        scheduleList.add(scheduleModel);
                    }
                    // Assigned only after the loop, so a bad element leaves the previous schedule
                    // in place.
                    mainApplication.initScheduleList = scheduleList;
                    requestSuccess.onInitRequestSuccess();
                } catch (JSONException e) {
                    // Unlike the other helpers, the failure text is the raw exception message, not
                    // a fixed code.
                    requestFailed.onInitRequestFailed(e.getMessage());
                }
            }

            @Override
            public void onProcessError(VolleyError error) {
                // String.valueOf gives the error's toString text, or "null" for a null error.
                requestFailed.onInitRequestFailed(String.valueOf(error));
            }
        });
    }
}
