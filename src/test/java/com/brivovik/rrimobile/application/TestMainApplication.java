package com.brivovik.rrimobile.application;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The host's part that Robolectric leaves out: Android creates the content providers that the
 * manifest declares (Picasso's, which gives Picasso.get() its context, and the FileProvider) before
 * Application.onCreate. Robolectric uses this class instead of MainApplication because of its
 * name ("Test" + the manifest's application class, same package).
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // FileProvider keeps its roots in a static cache that outlives the test that filled it (each
        // test has its own data directory): a new process starts without it.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        super.onCreate();
    }
}
