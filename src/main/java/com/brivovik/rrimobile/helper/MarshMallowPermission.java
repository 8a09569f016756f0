/*
 * Wraps checks and requests for four runtime permissions around one Activity. Each check returns
 * at once whether the permission is currently granted. Each request asks for a single permission
 * under its own code. The system then delivers the user's answer to that Activity's
 * permission-result callback, not back to this class.
 */
package com.brivovik.rrimobile.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runtime-permission checks and requests for the features that need them. */
public class MarshMallowPermission {
    /**
     * The four codes are distinct so the result callback can tell the requests apart. They are
     * private, so that callback has to match the numbers 1 to 4 directly.
     */
    private static final int RECORD_PERMISSION_REQUEST_CODE = 1;
    private static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
    private static final int READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 4;

    private Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void request(String permission, int requestCode) {
        // Asynchronous: the dialog is shown and this method returns before the user answers.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public boolean checkPermissionForRecord() {
        return granted(Manifest.permission.RECORD_AUDIO);
    }

    public boolean checkPermissionForCamera() {
        return granted(Manifest.permission.CAMERA);
    }

    public boolean checkPermissionForReadExternalStorage() {
        return granted(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public boolean checkPermissionForWriteExternalStorage() {
        return granted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestPermissionForRecord() {
        request(Manifest.permission.RECORD_AUDIO, RECORD_PERMISSION_REQUEST_CODE);
    }

    public void requestPermissionForCamera() {
        request(Manifest.permission.CAMERA, CAMERA_PERMISSION_REQUEST_CODE);
    }

    public void requestPermissionForReadExternalStorage() {
        request(Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }

    public void requestPermissionForWriteExternalStorage() {
        request(Manifest.permission.WRITE_EXTERNAL_STORAGE, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }
}
