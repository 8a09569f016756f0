/*
 * Hosts the LPPL community radio screen. onCreate sends a recreated instance back to
 * StartUpActivity when Utils.isOnClearServiceRunning reports false. Otherwise it sets up the
 * toolbar and places StreamingCommHomeFragment in main_frame. The activity keeps no state besides
 * mainApplication and toolbar.
 */
package com.brivovik.rrimobile.activity.lppl;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.StartUpActivity;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.fragment.lppl.StreamingCommHomeFragment;
import com.brivovik.rrimobile.helper.Utils;

public class StreamingCommHomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public MainApplication mainApplication;

    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.streamingcomm_activity_home);

        mainApplication = (MainApplication) getApplicationContext();

        // Checking for stored data
        if (savedInstanceState != null) {
            Boolean isRunning = Utils.isOnClearServiceRunning(this);
            // Only reached on recreation. The finishing instance then sets up nothing more.
            if (!isRunning) {
                Intent intent = new Intent(this, StartUpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return;
            }
        }

        /** INIT TOOLBAR **/
        initToolbar();

        // Runs on every creation that gets this far, including recreation, so any fragment the
        // framework restored into main_frame is replaced by a new instance.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_frame, StreamingCommHomeFragment.newInstance())
                .commitAllowingStateLoss();

    }

    private void initToolbar() {
        // The null check makes the setup run once per instance; the layout set above must contain
        // R.id.toolbar, or the calls below throw.
        if (toolbar == null) {
            // Attaching the layout to the toolbar object
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            if(toolbar.getNavigationIcon() != null){
                // Tints the navigation icon with blue_900; SRC_ATOP keeps the icon's shape and
                // replaces only its colour.
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.blue_900), PorterDuff.Mode.SRC_ATOP);
            }
            toolbar.setTitle("LPPL Community Radio");
            try {
                toolbar.setTitleTextColor(this.getResources().getColor(R.color.white_1000));
            } catch (Exception e) { }

            // Setting toolbar as the ActionBar with setSupportActionBar() call
            try {
                setSupportActionBar(toolbar);
            } catch (Exception e) { }

            try {
                // Hides the up arrow; the null check covers the case where setSupportActionBar
                // above failed and its exception was swallowed.
                if(null != getSupportActionBar()){
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
            } catch (Exception e) { }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false leaves the tapped item unselected, and no item is handled here.
        return false;
    }
}
