/*
 * Fetches three lists from a JSON web endpoint: radio pictures, streaming stations and community
 * streams. Each list is stored on the shared MainApplication and mirrored into its sqlite helper.
 * A success status rebuilds every list and its table from the response and then calls the success
 * callback. A failed request, a non-success status or an exception while reading the response
 * instead restores each list from its sqlite table, or from a JSON default in string resources
 * when the table is empty. The failure callback, if one was given, then receives an ErrorType. The
 * request is asynchronous, so callers read the lists only after a callback arrives.
 */
package com.brivovik.rrimobile.helper.rriplay;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.CommonFunction;
import com.brivovik.rrimobile.helper.UrlBuilderHelper;
import com.brivovik.rrimobile.helper.VolleyRequest;
import com.brivovik.rrimobile.model.CategoryModel;
import com.brivovik.rrimobile.model.lppl.StreamingCommModel;
import com.brivovik.rrimobile.model.rriplay.RadioPictureModel;
import com.brivovik.rrimobile.model.rriplay.StreamingModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitStreamingList {

    // Set Log Tag
    private String LOG_TAG = InitStreamingList.class.getSimpleName();
    // Set Value
    private MainApplication mainApplication;
    /**
     * The activity is used for the network request, for string resources and for each
     * CommonFunction instance.
     */
    private Activity activity;

    // Initialize Streaming Callbacks
    private InitStreamingSuccess streamingSuccess;
    /**
     * streamingFailed may be null, as both failure paths check it, whereas streamingSuccess is
     * called with no check and must be non-null whenever a response succeeds.
     */
    private InitStreamingFailed streamingFailed;
    // Error Type
    public interface ErrorType {
        /**
         * Sent when the response arrived but its status was not success or reading it threw an
         * exception.
         */
        String PARSE_RESPONSE = "parse_response";
        /**
         * Sent when the request itself reported an error.
         */
        String VOLLEY_REQUEST = "volley_request";
    }
    // Interface
    public interface InitStreamingSuccess {
        /**
         * Called once, after all three lists and their tables were rebuilt from a successful
         * response.
         */
        void onInitStreamingSuccess();
    }
    public interface InitStreamingFailed {
        /**
         * Receives one of the ErrorType values, once the lists were filled from sqlite or the
         * defaults. It may be null, when the caller does not wait for a failed load.
         */
        void onInitStreamingFailed(String errorType);
    }

    // Constructor
    public InitStreamingList(Context context, Activity activity, InitStreamingSuccess streamingSuccess, InitStreamingFailed streamingFailed) {
        // The context must be the MainApplication instance itself, or this cast throws
        // ClassCastException.
        this.mainApplication = (MainApplication) context;
        this.activity = activity;
        this.streamingSuccess = streamingSuccess;
        this.streamingFailed = streamingFailed;
    }

    /**
     * Builds the endpoint address from a scheme, a host and two controller segments through
     * UrlBuilderHelper, then hands it to VolleyRequest; all list work happens in the two callback
     * methods below.
     */
    public void initialStreamingRequest(Boolean requestFromActivity) {
        String initStreamingUrl = "";
        // Set UrlBuilderHelper
        UrlBuilderHelper mUrlBuilderHelper = new UrlBuilderHelper("https", "rri.co.id");
        mUrlBuilderHelper.setController1("apiv3");
        mUrlBuilderHelper.setController2("streaming");
        // Extract Url
        initStreamingUrl = mUrlBuilderHelper.UrlFormat();
        // Set the VolleyRequest
        VolleyRequest mVolleyRequest = new VolleyRequest(activity, initStreamingUrl);
        // The request completes asynchronously, so this method returns before any list is filled.
        // Callers should wait for the success or the failure callback.
        mVolleyRequest.requestProcess(new VolleyRequest.setCallbackProcess() {
            @Override
            public void onProcessDone(String result) {
                // Starts null and stays null when result is not valid JSON.
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                } catch (JSONException e) {
                    catchFetchingStreaming();
                    e.printStackTrace();
                }
                // Parse Response
                try {
                    // A status other than "success" (compared case-insensitively) is a failed
                    // answer: it goes to the outer catch, which fills the lists from the fallbacks.
                    String status = json.getString("status");
                    // Only a success status, in any letter case, reaches the parsing below;
                    // radio_picture, streaming and streaming_comm are all read from the single
                    // result object, in that order.
                    if(status.equalsIgnoreCase("success"))
                    {
                        JSONObject jsonObjectResult = json.getJSONObject("result"); // Object, they have only one result
                        // Parsing Radio Picture
                        JSONArray mRadioPictureJsonItems = jsonObjectResult.getJSONArray("radio_picture");
                        // Get all Base Data Radio Picture
                        mainApplication.allRadioPictureData = new ArrayList<RadioPictureModel>();
                        // Delete old Cache Radio Picture from sqlite
                        mainApplication.databaseHelperRRIPlay.deleteRadioPictureAll("radio_picture");
                        // Parse Each RadioPictureModel
                        for (int i = 0; i < mRadioPictureJsonItems.length(); i++) {
                            try {
                                JSONObject mRadioPictureJsonObject = mRadioPictureJsonItems.getJSONObject(i);
                                // Get Data
                                RadioPictureModel mRadioPictureModel = new RadioPictureModel();
                                // Id and order arrive as strings and are converted with
                                // Integer.valueOf, so "12" becomes 12; a non-numeric or missing
                                // value throws, and the catch below drops just this item.
                                mRadioPictureModel.setId_db(Integer.valueOf(mRadioPictureJsonObject.getString("id")));
                                mRadioPictureModel.setLink(mRadioPictureJsonObject.getString("link"));
                                mRadioPictureModel.setRtmp(mRadioPictureJsonObject.getString("rtmp"));
                                mRadioPictureModel.setM3u8(mRadioPictureJsonObject.getString("m3u8"));
                                mRadioPictureModel.setName(mRadioPictureJsonObject.getString("name"));
                                mRadioPictureModel.setOrder_db(Integer.valueOf(mRadioPictureJsonObject.getString("order")));
                                // Set to All Data
                                mainApplication.allRadioPictureData.add(mRadioPictureModel);
                                // Update List
                                mainApplication.databaseHelperRRIPlay.insertRadioPicture(mRadioPictureModel);
                            } catch (Exception e) {
                                // A malformed item is skipped, and the rest of the array is still read.
                            }
                        }

                        // Parsing Streaming
                        JSONArray mStreamingJsonItems = jsonObjectResult.getJSONArray("streaming");
                        // Get all Base Data Streaming
                        mainApplication.allStreamingData = new ArrayList<StreamingModel>();
                        // Delete old Cache Streaming from sqlite
                        mainApplication.databaseHelperRRIPlay.deleteStreamingAll("streaming");
                        // Parse Each StreamingModel
                        for (int i = 0; i < mStreamingJsonItems.length(); i++) {
                            try {
                                JSONObject mStreamingJsonObject = mStreamingJsonItems.getJSONObject(i);
                                // Get Data
                                StreamingModel mStreamingModel = new StreamingModel();
                                // Every field is read with getString, so one missing key drops the
                                // whole station; id_daerah and perbatasan must also be numeric
                                // strings.
                                mStreamingModel.setId_daerah(Integer.valueOf(mStreamingJsonObject.getString("id_daerah")));
                                mStreamingModel.setDaerah(mStreamingJsonObject.getString("nama_daerah"));
                                mStreamingModel.setAlias(mStreamingJsonObject.getString("alias_daerah"));
                                mStreamingModel.setPro1(mStreamingJsonObject.getString("pro1"));
                                mStreamingModel.setPro2(mStreamingJsonObject.getString("pro2"));
                                mStreamingModel.setPro3(mStreamingJsonObject.getString("pro3"));
                                mStreamingModel.setPro4(mStreamingJsonObject.getString("pro4"));
                                mStreamingModel.setWpro1(mStreamingJsonObject.getString("wpro1"));
                                mStreamingModel.setWpro2(mStreamingJsonObject.getString("wpro2"));
                                mStreamingModel.setWpro3(mStreamingJsonObject.getString("wpro3"));
                                mStreamingModel.setWpro4(mStreamingJsonObject.getString("wpro4"));
                                mStreamingModel.setPerbatasan(Integer.valueOf(mStreamingJsonObject.getString("perbatasan")));
                                mStreamingModel.setFreq1(mStreamingJsonObject.getString("freq1"));
                                mStreamingModel.setFreq2(mStreamingJsonObject.getString("freq2"));
                                mStreamingModel.setFreq3(mStreamingJsonObject.getString("freq3"));
                                mStreamingModel.setFreq4(mStreamingJsonObject.getString("freq4"));
                                mStreamingModel.setImg1(mStreamingJsonObject.getString("img1"));
                                mStreamingModel.setImg2(mStreamingJsonObject.getString("img2"));
                                mStreamingModel.setImg3(mStreamingJsonObject.getString("img3"));
                                mStreamingModel.setImg4(mStreamingJsonObject.getString("img4"));
                                mStreamingModel.setTagline(mStreamingJsonObject.getString("tagline"));
                                mStreamingModel.setInfo1(mStreamingJsonObject.getString("info1"));
                                mStreamingModel.setInfo2(mStreamingJsonObject.getString("info2"));
                                mStreamingModel.setInfo3(mStreamingJsonObject.getString("info3"));
                                mStreamingModel.setInfo4(mStreamingJsonObject.getString("info4"));
                                mStreamingModel.setLetter(mStreamingJsonObject.getString("letter"));

                                // isSpecial decides by the alias alone: a match groups the station
                                // under "Special Channel", and any other alias gets the empty
                                // group.
                                if(new CommonFunction(activity).isSpecial(mStreamingModel.getAlias()))
                                {
                                    mStreamingModel.setGroup("Special Channel");
                                } else {
                                    mStreamingModel.setGroup("");
                                }
                                // Set to All Data
                                mainApplication.allStreamingData.add(mStreamingModel);
                                // Update List
                                mainApplication.databaseHelperRRIPlay.insertStreaming(mStreamingModel, "streaming");
                            } catch (Exception e) {
                                // A malformed item is skipped, and the rest of the array is still read.
                            }
                        }
                        // Filter the StreamingModel
                        CommonFunction mCommonFunction = new CommonFunction(activity);
                        // Filtering runs once, after all stations were added, on the application's
                        // list rather than on each item.
                        mCommonFunction.filterStreaming(mainApplication.allStreamingData);

                        // Parsing Streaming Comm
                        JSONArray mStreamingCommJsonItems = jsonObjectResult.getJSONArray("streaming_comm");
                        mainApplication.allStreamingCommData = new ArrayList<StreamingCommModel>();
                        // Delete old Cache Streaming Comm from sqlite
                        mainApplication.databaseHelperRRIPlay.deleteStreamingCommAll("streaming_comm");
                        for (int i = 0; i < mStreamingCommJsonItems.length(); i++) {
                            try {
                                JSONObject mStreamingCommJsonObject = mStreamingCommJsonItems.getJSONObject(i);
                                // Get Data
                                StreamingCommModel mStreamingCommModel = new StreamingCommModel();
                                mStreamingCommModel.setId_daerah(Integer.valueOf(mStreamingCommJsonObject.getString("id_daerah")));
                                mStreamingCommModel.setName(mStreamingCommJsonObject.getString("nama_streaming")); // Name of Streaming
                                mStreamingCommModel.setDaerah(mStreamingCommJsonObject.getString("nama_daerah"));
                                mStreamingCommModel.setAlias(mStreamingCommJsonObject.getString("alias_daerah"));
                                mStreamingCommModel.setUrl(mStreamingCommJsonObject.getString("url"));
                                mStreamingCommModel.setFreq(mStreamingCommJsonObject.getString("freq"));
                                mStreamingCommModel.setImg(mStreamingCommJsonObject.getString("img"));
                                mStreamingCommModel.setTagline(mStreamingCommJsonObject.getString("tagline"));
                                mStreamingCommModel.setInfo(mStreamingCommJsonObject.getString("info"));
                                // Indeks is the position in the JSON array, not in the list: if
                                // item 1 of three fails, the kept items carry indeks 0 and 2.
                                mStreamingCommModel.setIndeks(i);
                                // Set to All Data
                                mainApplication.allStreamingCommData.add(mStreamingCommModel);
                                // Update List
                                mainApplication.databaseHelperRRIPlay.insertStreamingComm(mStreamingCommModel, "streaming_comm");
                            } catch (Exception e) {
                                // A malformed item is skipped, and the rest of the array is still read.
                            }
                        }

                        // Callback
                        streamingSuccess.onInitStreamingSuccess();
                    } else {
                        // A non-success status is turned into an exception so it takes the same
                        // fallback path as a read failure; the message carries the status, for
                        // example "status error".
                        throw new JSONException("status " + status);
                    }
                } catch (Exception e) {
                    // The three fallbacks run in a fixed order. A list already rebuilt from this
                    // response is reloaded from the table it just refilled, if that table is not
                    // empty.
                    catchFetchingRadioPicture();
                    catchFetchingStreaming();
                    catchFetchingStreamingComm();
                    if (streamingFailed != null) {
                        streamingFailed.onInitStreamingFailed(ErrorType.PARSE_RESPONSE);
                    }
                }
            }

            @Override
            public void onProcessError(VolleyError error) {
                // The request failed before any list was touched here, so every list is restored
                // from its table or its defaults, and only then does the failure callback fire.
                catchFetchingRadioPicture();
                catchFetchingStreaming();
                catchFetchingStreamingComm();
                if (streamingFailed != null) {
                    streamingFailed.onInitStreamingFailed(ErrorType.VOLLEY_REQUEST);
                }
            }
        });
    }

    /**
     * Restores allRadioPictureData: a non-empty sqlite table wins; otherwise the default JSON
     * resource is parsed and written both into a fresh list and back into the table, so a later
     * fallback finds it as cache.
     */
    private void catchFetchingRadioPicture() {
        // First try, we get from sqlite
        ArrayList<RadioPictureModel> allRadioPictureData = (ArrayList<RadioPictureModel>) mainApplication.databaseHelperRRIPlay.selectRadioPicture();
        // We should check if list sqlite still empty
        // Otherwise get the default data from string resources and put it to allRadioPictureData arrayList
        if(allRadioPictureData.size() > 0)
        {
            // The cache replaces the list, which may already hold items read before the failure.
            mainApplication.allRadioPictureData = new ArrayList<RadioPictureModel>();
            // Cached rows are copied one by one into the fresh list.
            for (RadioPictureModel radioPictureModel : allRadioPictureData) {
                mainApplication.allRadioPictureData.add(radioPictureModel);
            }
        } else {
            // The default resource holds a JSON object whose "radio_picture" array has the same
            // item format as the server response.
            String jsonStringRadioPicture = activity.getResources().getString(R.string.radio_picture_default_data);
            JSONObject mRadioPictureJsonObject = null;
            JSONArray mRadioPictureJsonItems = null;
            // If the default string fails to parse or lacks the array, the catch below leaves the
            // list and table as they were, since both are touched only after the array is found.
            try {
                mRadioPictureJsonObject = new JSONObject(jsonStringRadioPicture);
                mRadioPictureJsonItems = mRadioPictureJsonObject.getJSONArray("radio_picture");
                // Get all Base Data Radio Picture
                mainApplication.allRadioPictureData = new ArrayList<RadioPictureModel>();
                // Delete old Cache Radio Picture from sqlite
                mainApplication.databaseHelperRRIPlay.deleteRadioPictureAll("radio_picture");
                // Default items that fail to convert are skipped silently, as with server data.
                for (int i = 0; i < mRadioPictureJsonItems.length(); i++) {
                    try {
                        JSONObject mJsonObject = mRadioPictureJsonItems.getJSONObject(i);
                        // Get Data
                        RadioPictureModel mRadioPictureModel = new RadioPictureModel();
                        mRadioPictureModel.setId_db(Integer.valueOf(mJsonObject.getString("id")));
                        mRadioPictureModel.setLink(mJsonObject.getString("link"));
                        mRadioPictureModel.setRtmp(mJsonObject.getString("rtmp"));
                        mRadioPictureModel.setM3u8(mJsonObject.getString("m3u8"));
                        mRadioPictureModel.setName(mJsonObject.getString("name"));
                        mRadioPictureModel.setOrder_db(Integer.valueOf(mJsonObject.getString("order")));
                        // Set to All Data
                        mainApplication.allRadioPictureData.add(mRadioPictureModel);
                        // Update List
                        mainApplication.databaseHelperRRIPlay.insertRadioPicture(mRadioPictureModel);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Restores allStreamingData the same way as the radio-picture fallback, from a non-empty table
     * first and from the default resource otherwise; both branches also run filterStreaming.
     */
    private void catchFetchingStreaming() {
        // First try, we get from sqlite
        ArrayList<StreamingModel> allStreamingData = (ArrayList<StreamingModel>) mainApplication.databaseHelperRRIPlay.selectStreaming("streaming");
        // We should check if list sqlite still empty
        // Otherwise get the default data from string resources and put it to allStreamingData arrayList
        if(allStreamingData.size() > 0)
        {
            // The cache replaces the list, which may already hold items read before the failure.
            mainApplication.allStreamingData = new ArrayList<StreamingModel>();
            // Cached stations are copied into a fresh application list.
            for (StreamingModel streamingModel : allStreamingData) {
                mainApplication.allStreamingData.add(streamingModel);
            }
            // Filter the StreamingModel
            CommonFunction mCommonFunction = new CommonFunction(activity);
            mCommonFunction.filterStreaming(allStreamingData);
        } else {
            // Defaults are the "streaming" array of a JSON string resource, using the same field
            // names as the server response.
            String jsonStringStreaming = activity.getResources().getString(R.string.streaming_default_data);
            JSONObject mStreamingJsonObject = null;
            JSONArray mStreamingJsonItems = null;
            try {
                // Parsing and the array lookup come before the list is replaced, so an unreadable
                // default leaves the previous list in place.
                mStreamingJsonObject = new JSONObject(jsonStringStreaming);
                mStreamingJsonItems = mStreamingJsonObject.getJSONArray("streaming");
                // Get all Base Data Streaming
                mainApplication.allStreamingData = new ArrayList<StreamingModel>();
                // Delete old Cache Streaming from sqlite
                mainApplication.databaseHelperRRIPlay.deleteStreamingAll("streaming");
                for (int i = 0; i < mStreamingJsonItems.length(); i++) {
                    try {
                        JSONObject mJsonObject = mStreamingJsonItems.getJSONObject(i);
                        // Get Data
                        StreamingModel mStreamingModel = new StreamingModel();
                        // Each default item needs every key and numeric id_daerah and perbatasan;
                        // otherwise that item alone is skipped.
                        mStreamingModel.setId_daerah(Integer.valueOf(mJsonObject.getString("id_daerah")));
                        mStreamingModel.setDaerah(mJsonObject.getString("nama_daerah"));
                        mStreamingModel.setAlias(mJsonObject.getString("alias_daerah"));
                        mStreamingModel.setPro1(mJsonObject.getString("pro1"));
                        mStreamingModel.setPro2(mJsonObject.getString("pro2"));
                        mStreamingModel.setPro3(mJsonObject.getString("pro3"));
                        mStreamingModel.setPro4(mJsonObject.getString("pro4"));
                        mStreamingModel.setWpro1(mJsonObject.getString("wpro1"));
                        mStreamingModel.setWpro2(mJsonObject.getString("wpro2"));
                        mStreamingModel.setWpro3(mJsonObject.getString("wpro3"));
                        mStreamingModel.setWpro4(mJsonObject.getString("wpro4"));
                        mStreamingModel.setPerbatasan(Integer.valueOf(mJsonObject.getString("perbatasan")));
                        mStreamingModel.setFreq1(mJsonObject.getString("freq1"));
                        mStreamingModel.setFreq2(mJsonObject.getString("freq2"));
                        mStreamingModel.setFreq3(mJsonObject.getString("freq3"));
                        mStreamingModel.setFreq4(mJsonObject.getString("freq4"));
                        mStreamingModel.setImg1(mJsonObject.getString("img1"));
                        mStreamingModel.setImg2(mJsonObject.getString("img2"));
                        mStreamingModel.setImg3(mJsonObject.getString("img3"));
                        mStreamingModel.setImg4(mJsonObject.getString("img4"));
                        mStreamingModel.setTagline(mJsonObject.getString("tagline"));
                        mStreamingModel.setInfo1(mJsonObject.getString("info1"));
                        mStreamingModel.setInfo2(mJsonObject.getString("info2"));
                        mStreamingModel.setInfo3(mJsonObject.getString("info3"));
                        mStreamingModel.setInfo4(mJsonObject.getString("info4"));
                        mStreamingModel.setLetter(mJsonObject.getString("letter"));

                        // Groups are assigned from the alias exactly as for server data.
                        if(new CommonFunction(activity).isSpecial(mStreamingModel.getAlias()))
                        {
                            mStreamingModel.setGroup("Special Channel");
                        } else {
                            mStreamingModel.setGroup("");
                        }

                        // Set to All Data
                        mainApplication.allStreamingData.add(mStreamingModel);
                        // Update List
                        mainApplication.databaseHelperRRIPlay.insertStreaming(mStreamingModel, "streaming");
                    } catch (Exception e) {
                    }
                }
                // Filter the StreamingModel
                CommonFunction mCommonFunction = new CommonFunction(activity);
                // Runs after all default stations were added.
                mCommonFunction.filterStreaming(mainApplication.allStreamingData);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Restores allStreamingCommData from a non-empty table, or else from the default
     * "streaming_comm" resource, which is also written back to the table.
     */
    private void catchFetchingStreamingComm() {
        // First try, we get from sqlite
        ArrayList<StreamingCommModel> allStreamingCommData = (ArrayList<StreamingCommModel>) mainApplication.databaseHelperRRIPlay.selectStreamingComm("streaming_comm");
        // We should check if list sqlite still empty
        // Otherwise get the default data from string resources and put it to allStreamingCommData arrayList
        if(allStreamingCommData.size() > 0)
        {
            // The cache replaces the list, which may already hold items read before the failure.
            mainApplication.allStreamingCommData = new ArrayList<StreamingCommModel>();
            for (StreamingCommModel streamingCommModel : allStreamingCommData) {
                mainApplication.allStreamingCommData.add(streamingCommModel);
            }
        } else {
            // The default items use the same field names as the server's community streams.
            String jsonStringStreamingComm = activity.getResources().getString(R.string.streaming_comm_default_data);
            JSONObject mStreamingCommJsonObject = null;
            JSONArray mStreamingCommJsonItems = null;
            try {
                mStreamingCommJsonObject = new JSONObject(jsonStringStreamingComm);
                mStreamingCommJsonItems = mStreamingCommJsonObject.getJSONArray("streaming_comm");
                // Get all Base Data Streaming Comm
                mainApplication.allStreamingCommData = new ArrayList<StreamingCommModel>();
                // Delete old Cache Streaming Comm from sqlite
                mainApplication.databaseHelperRRIPlay.deleteStreamingCommAll("streaming_comm");
                for (int i = 0; i < mStreamingCommJsonItems.length(); i++) {
                    try {
                        JSONObject mJsonObject = mStreamingCommJsonItems.getJSONObject(i);
                        // Get Data
                        StreamingCommModel mStreamingCommModel = new StreamingCommModel();
                        mStreamingCommModel.setId_daerah(Integer.valueOf(mJsonObject.getString("id_daerah")));
                        mStreamingCommModel.setName(mJsonObject.getString("nama_streaming"));
                        mStreamingCommModel.setDaerah(mJsonObject.getString("nama_daerah"));
                        mStreamingCommModel.setAlias(mJsonObject.getString("alias_daerah"));
                        mStreamingCommModel.setUrl(mJsonObject.getString("url"));
                        mStreamingCommModel.setFreq(mJsonObject.getString("freq"));
                        mStreamingCommModel.setImg(mJsonObject.getString("img"));
                        mStreamingCommModel.setTagline(mJsonObject.getString("tagline"));
                        mStreamingCommModel.setInfo(mJsonObject.getString("info"));
                        // Indeks again follows the position in the default array, so a skipped
                        // item leaves a gap in the numbers.
                        mStreamingCommModel.setIndeks(i);
                        // Set to All Data
                        mainApplication.allStreamingCommData.add(mStreamingCommModel);
                        // Update List
                        mainApplication.databaseHelperRRIPlay.insertStreamingComm(mStreamingCommModel, "streaming_comm");
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads a category response whose "result" is an array. It fills initCategoryPublic when
     * category equals "public" in any case, and otherwise initCategoryPrivate. It returns false
     * for a non-success status, an empty array or any exception outside the item loop, and true
     * once the loop ends.
     */
    private boolean parseCategory(JSONObject json, String category)
    {
        try {
            String jsonStatus = json.getString("status");

            if(jsonStatus.equalsIgnoreCase("success"))
            {
                JSONArray jsonArray = json.getJSONArray("result");

                /**
                 * Check for empty data in json
                 */
                int TOTAL_CATEGORY = jsonArray.length();
                // An empty result returns false before either map is replaced.
                if (TOTAL_CATEGORY == 0) {
                    return false;
                } else {
                    // looping through All nodes
                    Integer index = 0;
                    Integer init = 1;
                    // The public map is recreated with a fixed first entry, key 0 and category id
                    // 0, named "Terbaru", placed before any server category.
                    if(category.equalsIgnoreCase("public"))
                    {
                        mainApplication.initCategoryPublic = new LinkedHashMap<>();
                        CategoryModel c = new CategoryModel();
                        c.setIndexOrder(index);
                        c.setIdKategori(0);
                        c.setNamaKategori("Terbaru");
                        c.setAliasKategori("terbaru");
                        mainApplication.initCategoryPublic.put(0, c);
                    } else {
                        mainApplication.initCategoryPrivate = new LinkedHashMap<>();
                        // The private map is recreated with no fixed entry, and its loop starts
                        // from 0 instead of 1.
                        init = 0;
                    }

                    // Looping
                    for (int i = init; i < jsonArray.length(); i++) {
                        try {
                            CategoryModel c = new CategoryModel();
                            // Array item i - 1 is stored under key i with index order i, one past
                            // its array position; in the public map this keeps key 0 for the fixed
                            // entry.
                            JSONObject obj = jsonArray.getJSONObject(i - 1);
                            // Storing each json item in variable
                            c.setIndexOrder(i);
                            // id_kategori must be a numeric string; a bad item is skipped by the
                            // empty catch and the rest are still read.
                            c.setIdKategori(Integer.valueOf(obj.getString("id_kategori")));
                            c.setNamaKategori(obj.getString("nama_kategori"));
                            c.setAliasKategori(obj.getString("alias_kategori"));
                            // Check Category
                            if(category.equalsIgnoreCase("public"))
                            {
                                mainApplication.initCategoryPublic.put(i, c);
                            } else {
                                mainApplication.initCategoryPrivate.put(i, c);
                            }
                        } catch (Exception e) {
                        }
                    }
                    // End Looping
                }
                // True is returned even when some items were skipped.
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any exception here, such as a missing status or result key, yields false.
            return false;
        }
    }

}
