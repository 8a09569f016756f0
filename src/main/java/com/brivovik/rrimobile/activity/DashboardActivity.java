/*
 * Hosts the main dashboard, putting a DashboardFragment into the dashboard frame after showing any
 * start-up error passed in by the launching intent and setting up the toolbar. A recreated
 * instance whose clear service is no longer running goes back to StartUpActivity instead of
 * building the screen. With no fragment back-stack entries, back must be pressed twice within two
 * seconds to exit. checkStreamingStatus stops a playing stream, either through the application's
 * shared audio player or by stopping StreamingPlayerService, then resets the streaming keys in the
 * application's shared globalVariable map.
 */
package com.brivovik.rrimobile.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.fragment.DashboardFragment;
import com.brivovik.rrimobile.helper.AudioPlayer;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.service.StreamingPlayerService;

public class DashboardActivity extends AppCompatActivity {
    MainApplication mainApplication;
    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later; a second press
     * while it is true exits.
     */
    Boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_main);
        this.mainApplication = (MainApplication) getApplicationContext();
        // A non-null bundle means the activity is being recreated. Without the clear service this
        // instance finishes and skips the setup below.
        if (savedInstanceState != null) {
            // Restart from the start-up screen when the app was restored without its service
            if (!Utils.isOnClearServiceRunning(this)) {
                Intent intent = new Intent(this, StartUpActivity.class);
                // CLEAR_TOP removes any activities above an existing StartUpActivity in the task,
                // so the user cannot go back into the restored screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return;
            }
        }
        initData();
        initToolbar();
        loadFragment(new DashboardFragment());
        initDataBinding();
        initAction();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The value "parse_response" selects the parse error text, any other non-empty value
            // selects the connection error text, and null or empty shows no alert.
            String error = extras.getString("initDataStatus");
            if (error != null && !error.isEmpty()) {
                Utils.simpleAlert("Error", error.equals("parse_response")
                        ? getString(R.string.get_data_error_parse)
                        : getString(R.string.get_data_error_connection), this);
            }
        }
    }

    private void initDataBinding() {
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        try {
            // Any exception is swallowed, and the title keeps its theme colour.
            toolbar.setTitleTextColor(getResources().getColor(R.color.white_1000));
        } catch (Exception ignored) {
        }
        try {
            // A failure here is swallowed as well, leaving the activity without a support action
            // bar and skipping the menu callbacks.
            setSupportActionBar(toolbar);
        } catch (Exception ignored) {
        }
    }

    private void initAction() {
    }

    @Override
    public void onBackPressed() {
        // When fragments are on the back stack, the default handling pops one of them instead of
        // starting the exit check.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (this.doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // Example: a press at 0 s shows the toast, a press at 1.5 s exits, and a press at 2.5
            // s would only show the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DashboardActivity.this.doubleBackToExitPressedOnce = false;
                }
            }, 2000L);
            return;
        }
        super.onBackPressed();
    }

    private void loadFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost of the change being lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_frame, fragment).commitAllowingStateLoss();
    }

    private void checkStreamingStatus() {
        // Requires streaming_is_playing and streaming_source to hold non-null values, because they
        // are cast and unboxed directly.
        if ((Boolean) this.mainApplication.globalVariable.get("streaming_is_playing")) {
            // A source of "beyoung" plays through the in-process player, so that player is stopped
            // and released; any other source is stopped by stopping each matching running service.
            if (((String) this.mainApplication.globalVariable.get("streaming_source")).equalsIgnoreCase("beyoung")) {
                this.mainApplication.globalAudioPlayer.stopPlaying();
                this.mainApplication.globalAudioPlayer.setState(AudioPlayer.STATE.MEDIA_STOPPED);
                this.mainApplication.globalAudioPlayer = null;
            } else {
                for (ActivityManager.RunningServiceInfo service : ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
                    if (StreamingPlayerService.class.getName().equals(service.service.getClassName())) {
                        stopService(new Intent(this, StreamingPlayerService.class));
                    }
                }
            }
            // Clears the keys so the player screens will see no active stream and start afresh.
            this.mainApplication.globalVariable.put("streaming_source", "");
            this.mainApplication.globalVariable.put("streaming_is_playing", false);
            this.mainApplication.globalVariable.put("streaming_url_prev", "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate tests only whether the bundle is non-null and never reads this key.
        outState.putBoolean("put_background", true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
