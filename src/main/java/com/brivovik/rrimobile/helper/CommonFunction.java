/*
 * Shared helpers for screens: word capitalisation, network and permission checks, streaming-list
 * filtering and grouping, and paths and renames under external storage. Several methods read or
 * write state held on the MainApplication instance: its globalVariable map, sharedPreferences,
 * initSettingsModel and initStreamingModel. filterStreaming fills initStreamingModel from one
 * downloaded list. The groupingList overloads then turn a list into rows with header entries.
 */
package com.brivovik.rrimobile.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.model.rriplay.StreamingModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CommonFunction {
    Context context;
    MainApplication mainApplication;

    public CommonFunction(Context context) {
        this.context = context;
        // The cast throws ClassCastException unless the application context is a MainApplication,
        // so every instance can reach the shared application state.
        this.mainApplication = (MainApplication) context.getApplicationContext();
    }

    public String ucwords(String content){ // capitalize first letter from each word
        // The whole string is lowercased first, so "hELLO wORLD" becomes "Hello World " with a
        // trailing space, since a space follows every word including the last.
        content = content.toLowerCase();
        String[] words = content.split(" ");
        StringBuilder ret = new StringBuilder();
        for(int i = 0; i< words.length; i++) {
            // A double space yields an empty word, which is skipped but still gets its space, so
            // the original spacing survives.
            if (!words[i].isEmpty()) {
                ret.append(words[i].substring(0, 1).toUpperCase() + words[i].substring(1));
            }
            ret.append(" ");
        }
        return ret.toString();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the null check
        // turns into false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return  activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public boolean isLatestNews() {
        // The default of 0 is written into the shared map, not just returned, so later readers of
        // "current_cat_index" see it too.
        if(!mainApplication.globalVariable.containsKey("current_cat_index"))
            mainApplication.globalVariable.put("current_cat_index", 0);

        int current_cat_index = (int) mainApplication.globalVariable.get("current_cat_index");
        return current_cat_index==0;
    }

    public boolean isReporterAllowed(List<String> allowedHakAkses) {
        // hak akses
        if(mainApplication.globalVariable.containsKey("private_user_hak_akses")) {
            // Only a stored "private_user_hak_akses" value can grant access; without that key the
            // result is false.
            String[] hakAkses = Utils.explode((String) mainApplication.globalVariable.get("private_user_hak_akses"), ",");

            // True as soon as Utils.arrayIntersect returns any element, so one match between the
            // stored value and allowedHakAkses is enough.
            if(Utils.arrayIntersect(hakAkses, allowedHakAkses).size() > 0)
                return true;

        }

        return false;
    }

    /**
     * Does network I/O on the calling thread, so Android rejects a call from the main thread.
     * Returns null on IOException. decodeStream also returns null when the bytes are not an image.
     * The stream and the connection are closed once the bytes are decoded.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            java.net.URL url = new java.net.URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            return null;
        }
    }

    public static String joinString(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        // The delimiter starts empty and switches to separator after the first item, so ["a","b"]
        // with "," gives "a,b" and an empty list gives "".
        String loopDelim = "";
        for(String s : list) {
            sb.append(loopDelim);
            sb.append(s);
            loopDelim = separator;
        }
        return sb.toString();
    }

    public String getNotificationNewsId() {
        Set<String> categorySource = mainApplication.sharedPreferences.getStringSet("category_source", new HashSet<String>());
        // Station 1 is used when initSettingsModel is empty.
        int stationId = 1;

        if(mainApplication.initSettingsModel.size()>0)
            stationId = mainApplication.initSettingsModel.get(0).getIdStation();

        if(categorySource.size()>0) {
            List<String> arrayCategory = new ArrayList<>();

            // Each id is prefixed with the station id, so station 3 with categories 5 and 7 gives
            // "3_5,3_7", in the set's iteration order.
            for(String cat_id: categorySource)
                arrayCategory.add(stationId+"_"+cat_id);

            return joinString(arrayCategory, ",");
        }

        // With no saved categories the id falls back to category 0, for example "3_0".
        return stationId+"_0";
    }

    public void filterStreaming(ArrayList<StreamingModel> streamingModelArrayList) {
        // Each call replaces the lists under keys 1, 2, 3, 0 and 6 with fresh ones built from the
        // same input. Keys 1, 2 and 3 are filled from getPro1, getPro2 and getPro4, keeping
        // entries whose value is non-empty.
        mainApplication.initStreamingModel.put(1, (ArrayList<StreamingModel>) Stream.of(streamingModelArrayList).filter(streamingModel -> !streamingModel.getPro1().isEmpty() || !streamingModel.getPro1().equalsIgnoreCase("")).collect(Collectors.toList()));
        mainApplication.initStreamingModel.put(2, (ArrayList<StreamingModel>) Stream.of(streamingModelArrayList).filter(streamingModel -> !streamingModel.getPro2().isEmpty() || !streamingModel.getPro2().equalsIgnoreCase("")).collect(Collectors.toList()));
        mainApplication.initStreamingModel.put(3, (ArrayList<StreamingModel>) Stream.of(streamingModelArrayList).filter(streamingModel -> !streamingModel.getPro4().isEmpty() || !streamingModel.getPro4().equalsIgnoreCase("")).collect(Collectors.toList()));
        // Key 0 keeps entries whose getPro3 is non-empty and also not "null" in any letter case.
        mainApplication.initStreamingModel.put(0, (ArrayList<StreamingModel>) Stream.of(streamingModelArrayList).filter(streamingModel -> !streamingModel.getPro3().isEmpty() && !streamingModel.getPro3().equalsIgnoreCase("") && !streamingModel.getPro3().equalsIgnoreCase("null")).collect(Collectors.toList()));
        // Key 6 holds entries whose getPerbatasan() equals 1.
        mainApplication.initStreamingModel.put(6, (ArrayList<StreamingModel>) Stream.of(streamingModelArrayList).filter(streamingModel -> streamingModel.getPerbatasan() == 1).collect(Collectors.toList()));
    }

    public boolean isSpecial(String id) {
        String[] specialList = new String[] {"pro3", "voi", "channel5", "classic", "keroncong", "jazz", "indonesia", "melayu"};
        // Matching ignores case, and a null id matches nothing, because equalsIgnoreCase returns
        // false for null.
        return Stream.of(specialList).anyMatch(s -> s.equalsIgnoreCase(id));
    }

    public String getFormattedDateTime() {
        String date = null;

        try {

            // The pattern yields day, abbreviated English month, four-digit year, then 12-hour
            // time and AM/PM, joined only by hyphens and underscores. Locale.US keeps the month
            // and AM/PM text the same on every device.
            DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy_hh-mm-ss_a", Locale.US);
            date = dateFormat.format(new Date());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays null only if creating or applying the formatter throws.
        return date;
    }

    public String getSdCardUrl(String directoryName) {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + directoryName;
        File dir = new File(filePath);
        if(!dir.exists()) {
            // The result of mkdirs is not checked, so the returned path may name a directory that
            // could not be created.
            dir.mkdirs();
        }
        // The path has no trailing slash, so callers must add one before a file name.
        return Environment.getExternalStorageDirectory().getAbsolutePath() +"/"+directoryName;
    }

    public String generateSdCardUrl(String directoryName, String name) {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + directoryName;
        File dir = new File(filePath);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        // Builds the same directory path as getSdCardUrl, creates the directory if missing, and
        // appends "/" plus name.
        return filePath + "/" + name;
    }

    public boolean renameFilename(String sourceDir, String sourceFilename, String targetDir, String targetFilename) {
        File sourceDirectory = new File(sourceDir);
        if(sourceDirectory.exists()) {
            File targetDirectory = new File(targetDir);
            if(!targetDirectory.exists()) {
                // The target directory is created before the source file is checked, so it can
                // appear even when the method returns false.
                targetDirectory.mkdirs();
            }

            File from      = new File(sourceDirectory,sourceFilename);
            File to        = new File(targetDirectory,targetFilename);

            if(from.exists()) {
                from.renameTo(to);

                // True here means the source file existed and a rename was attempted. It returns
                // false only when the source directory or file is missing.
                return true;
            }
        }

        return false;
    }

    public List<StreamingModel> groupingList(ArrayList<StreamingModel> list) {
        List<StreamingModel> finalList = new ArrayList<>();

        String groupId = "";

        for (int i = 0; i < list.size(); i++) {
            if(groupId.isEmpty()) {
                // The first item always opens a group and gets a header entry that holds only its
                // letter as group.
                groupId = list.get(i).getLetter();

                StreamingModel streamingModel = new StreamingModel();
                streamingModel.setGroup(groupId);
                finalList.add(streamingModel);

            } else {
                // A new header is added at each change of letter, ignoring case. Letters A, A, B
                // give [header A, A, A, header B, B]; a list not sorted by letter gets repeated
                // headers for the same letter.
                if(!list.get(i).getLetter().equalsIgnoreCase(groupId)) {
                    groupId = list.get(i).getLetter();

                    StreamingModel streamingModel = new StreamingModel();
                    streamingModel.setGroup(groupId);
                    finalList.add(streamingModel);
                }
            }
            finalList.add(list.get(i));

        }
        return finalList;
    }

    public List<StreamingModel> groupingList(ArrayList<StreamingModel> list, Boolean isSpecial) {
        List<StreamingModel> finalList = new ArrayList<>();

        StreamingModel streamingModel = new StreamingModel();
        // One fixed header with letter "0" comes first, followed by every input item in order.
        streamingModel.setGroup("Special Channel");
        streamingModel.setLetter("0");
        finalList.add(streamingModel);

        for (int i = 0; i < list.size(); i++) {
            finalList.add(list.get(i));
        }
        return finalList;
    }

    public List<StreamingModel> groupingList(ArrayList<StreamingModel> list, Boolean isSpecial, Boolean isLastPlayed) {
        List<StreamingModel> finalList = new ArrayList<>();

        StreamingModel streamingModel = new StreamingModel();
        // Builds the same shape as the two-argument overload, but the header's group is "Terakhir
        // Diputar".
        streamingModel.setGroup("Terakhir Diputar");
        streamingModel.setLetter("0");
        finalList.add(streamingModel);

        for (int i = 0; i < list.size(); i++) {
            finalList.add(list.get(i));
        }
        return finalList;
    }
}
