/*
 * Seeds the process-wide state when the process starts. It opens both database helpers with the
 * installed versionCode, binds SharedPreferences named after the package, fixes a seconds
 * timestamp and puts four starting entries into globalVariable. Every other field begins empty or
 * null and is filled by the screens that cast getApplicationContext() to this class. Fields are
 * public and changed in place, so a screen holding one of these list instances sees later edits to
 * it, while assigning a new list to a field leaves earlier holders on the old one.
 */
package com.brivovik.rrimobile.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.brivovik.rrimobile.helper.AudioPlayer;
import com.brivovik.rrimobile.helper.rrionline.DatabaseHelperRRIOnline;
import com.brivovik.rrimobile.helper.rriplay.DatabaseHelperRRIPlay;
import com.brivovik.rrimobile.model.CategoryModel;
import com.brivovik.rrimobile.model.NewsModel;
import com.brivovik.rrimobile.model.SettingsModel;
import com.brivovik.rrimobile.model.beyoung.BankMusikModel;
import com.brivovik.rrimobile.model.beyoung.BlogModel;
import com.brivovik.rrimobile.model.beyoung.IndieModel;
import com.brivovik.rrimobile.model.lppl.StreamingCommModel;
import com.brivovik.rrimobile.model.magazine.MagazineModel;
import com.brivovik.rrimobile.model.rrinet.ScheduleModel;
import com.brivovik.rrimobile.model.rrionline.AdsModel;
import com.brivovik.rrimobile.model.rrionline.EditorialModel;
import com.brivovik.rrimobile.model.rrionline.GalleryModel;
import com.brivovik.rrimobile.model.rriplay.RadioPictureModel;
import com.brivovik.rrimobile.model.rriplay.StreamingModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide state that every screen reads through getApplicationContext(): the loaded lists,
 * the database helpers and the globalVariable map of playing/login state.
 */
public class MainApplication extends Application {
    /**
     * Keys are strings and values are untyped, so readers cast. onCreate seeds
     * streaming_is_playing as a Boolean, streaming_source and streaming_url_prev as Strings, and
     * current_cat_index as an Integer.
     */
    public Map<String, Object> globalVariable = new HashMap<>();
    public SharedPreferences sharedPreferences;
    /**
     * Seconds since the epoch as a decimal string; for example, 12345678 ms becomes "12345"
     * through integer division.
     */
    public String timeStamp;

    public DatabaseHelperRRIPlay databaseHelperRRIPlay;
    public DatabaseHelperRRIOnline databaseHelperRRIOnline;

    public AudioPlayer globalAudioPlayer;
    public Object audioModel; // an IndieModel or a BankMusikModel

    public List<SettingsModel> initSettingsModel = new ArrayList<>();
    /**
     * Streaming lists grouped under an Integer key.
     */
    public Map<Integer, ArrayList<StreamingModel>> initStreamingModel = new HashMap<>();
    public ArrayList<StreamingModel> allStreamingData = new ArrayList<>();
    public ArrayList<StreamingCommModel> allStreamingCommData = new ArrayList<>();
    public ArrayList<RadioPictureModel> allRadioPictureData = new ArrayList<>();
    public StreamingModel currentStreaming;
    public StreamingCommModel currentStreamingComm;
    public ArrayList<StreamingModel> recentlyPlayed = new ArrayList<>();

    /**
     * LinkedHashMap keeps categories in insertion order, which a plain HashMap would not.
     */
    public Map<Integer, CategoryModel> initCategoryList = new LinkedHashMap<>();
    public Map<Integer, CategoryModel> initCategoryPublic = new LinkedHashMap<>();
    public Map<Integer, CategoryModel> initCategoryPrivate = new LinkedHashMap<>();
    public Map<String, ArrayList<NewsModel>> initNewsList = new LinkedHashMap<>();
    public Map<String, ArrayList<NewsModel>> initHeadlineList = new LinkedHashMap<>();
    public List<NewsModel> initNewsFeed = new ArrayList<>();
    public List<NewsModel> initPrivateNewsFeed = new ArrayList<>();
    public ArrayList<EditorialModel> initEditorialList = new ArrayList<>();
    public ArrayList<GalleryModel> initGalleryList = new ArrayList<>();
    public Map<Integer, AdsModel> initAds = new LinkedHashMap<>();

    public List<ScheduleModel> initScheduleList = new ArrayList<>();
    public List<MagazineModel> initMagazineList = new ArrayList<>();
    /**
     * Blog lists per Integer key; BeyoungBlogDetailPagerFragment pages through the one under key
     * 0.
     */
    public Map<Integer, List<BlogModel>> initBlogList = new LinkedHashMap<>();
    public List<IndieModel> initIndieList = new ArrayList<>();
    public List<BankMusikModel> initBankMusikList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();

        // Falls back to 1 when the package lookup fails, so the database helpers always get a
        // version.
        int appVersion = 1;
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Both helpers receive the same version number.
        databaseHelperRRIPlay = new DatabaseHelperRRIPlay(this, appVersion);
        databaseHelperRRIOnline = new DatabaseHelperRRIOnline(this, appVersion);
        // MODE_PRIVATE limits the preferences file to this app's uid.
        sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // Cache-buster appended to image URLs ("?v="), fixed for the life of the process.
        timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

        // The screens unbox or compare these without checking that they exist.
        globalVariable.put("streaming_is_playing", false);
        globalVariable.put("streaming_source", "");
        globalVariable.put("streaming_url_prev", "");
        globalVariable.put("current_cat_index", 0);
    }
}
