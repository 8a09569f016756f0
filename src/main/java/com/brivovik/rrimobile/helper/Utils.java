/*
 * A set of independent static helpers with no shared state: a service check, a dialog, a log
 * entry, Picasso image loading, a literal string split and a list intersection.
 */
package com.brivovik.rrimobile.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.service.ClearService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Utils {

    public static boolean isOnClearServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by the service's fully qualified class name, so any running ClearService
        // instance counts.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ClearService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void simpleAlert(String title, String message, Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Stand-in for an outside analytics service (a "select content" event): it only writes the
     * event to the log, so nothing leaves the device.
     */
    public static void sendFirebaseAnalytic(MainApplication mainApplication, String itemId, String itemName, String contentType) {
        // Null arguments appear as the text "null" in the log line.
        Log.i("Analytics", "select_content id=" + itemId + " name=" + itemName + " type=" + contentType);
    }

    public static void setImageToImageView(Context context, ImageView imageView, int drawable) {
        imageView.setImageResource(drawable);
    }

    public static void setImageToImageViewPicasso(Context context, ImageView imageView, String url, int width, int height) {
        // The image is scaled to cover width by height, and the overflow is cropped from the
        // centre. Loading is asynchronous, and Picasso fills the view when it is done.
        Picasso.get().load(url).resize(width, height).centerCrop().into(imageView);
    }

    public static String[] explode(String string, String separator) {
        // Pattern.quote makes the separator literal, so explode("a.b", ".") gives [a, b].
        // String.split drops trailing empty parts, so explode("a,b,", ",") gives [a, b].
        return string.split(Pattern.quote(separator));
    }

    /**
     * Keeps the array's order and duplicates: array [x, y, x] against list [x] gives [x, x].
     */
    public static List<String> arrayIntersect(String[] array, List<String> list) {
        List<String> result = new ArrayList<>();
        for (String item : array) {
            if (list.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
