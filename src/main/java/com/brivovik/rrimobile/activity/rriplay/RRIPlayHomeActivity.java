/*
 * Hosts the RRI Play pages and a bottom bar that starts and stops StreamingPlayerService. State is
 * shared through mainApplication.globalVariable. streaming_url names what to play, and
 * streaming_is_playing drives the bar's toggle. streaming_source marks RRI Play as the owner, and
 * streaming_url_prev records the url that was started. Starting takes two steps: start the
 * service, then broadcast the play request once the service is listed as running. The service
 * answers by broadcast, which the receiver turns into the playing flag or a stop.
 */
package com.brivovik.rrimobile.activity.rriplay;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.fragment.rriplay.RRIPlayRecentlyPlayedFragment;
import com.brivovik.rrimobile.fragment.rriplay.RRIPlayStreamingListFragment;
import com.brivovik.rrimobile.helper.CommonFunction;
import com.brivovik.rrimobile.service.StreamingPlayerService;

/**
 * RRI Play: the recently played page and one station list per programme in tabs, the player
 * fragment opened over them in content_frame, and the bottom bar that keeps the playing station
 * once the player is left.
 */
public class RRIPlayHomeActivity extends AppCompatActivity {

    public MainApplication mainApplication;

    public ViewPager homeViewPager;
    public View pagerLayout;
    public View playerLayout;
    public ImageButton buttonPlay;
    private TextView playerTitle;

    // A start from the bar is confirmed by the service, as a start from the player is.
    private BroadcastReceiver serviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The service's reply carries its kind in the "callback" extra. The flag becomes true
            // only here, after the service confirms; the icon already changed when the start was
            // requested.
            if ("onPlayerStarted".equals(intent.getStringExtra("callback"))) {
                mainApplication.globalVariable.put("streaming_is_playing", true);
            } else if ("onPlayerException".equals(intent.getStringExtra("callback"))) {
                // A playback error resets the icon, stops the service and clears all three keys,
                // the same as pressing stop.
                stopStreamingService();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rriplay_activity_home);

        mainApplication = (MainApplication) getApplicationContext();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("RRI Play");
        setSupportActionBar(toolbar);

        pagerLayout = findViewById(R.id.pager_layout);
        playerLayout = findViewById(R.id.player_layout);
        playerTitle = (TextView) findViewById(R.id.player_title);
        buttonPlay = (ImageButton) findViewById(R.id.button_play);

        homeViewPager = (ViewPager) findViewById(R.id.home_view_pager);
        homeViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(homeViewPager);

        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the shared flag rather than the icon, so a stop made elsewhere that
                // cleared the flag makes the next press a start.
                if ((Boolean) mainApplication.globalVariable.get("streaming_is_playing")) {
                    stopStreamingService();
                } else {
                    startStreamingService();
                }
            }
        });

        // Registered for the whole life of the activity and released in onDestroy, so replies
        // still arrive while the player fragment covers the pager.
        registerReceiver(serviceReceiver, new IntentFilter("rriplaygo_streaming_service"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(serviceReceiver);
        super.onDestroy();
    }

    /**
     * Names the station last opened in the player on the bottom bar, as the player titles it.
     */
    public void changeMusicInfo() {
        // Special stations show only their region. Others get programme and region:
        // streaming_programa 2 and region "Bandung" give "Pro2 RRI Bandung", with no space after
        // Pro.
        if (new CommonFunction(this).isSpecial(mainApplication.currentStreaming.getAlias())) {
            playerTitle.setText(mainApplication.currentStreaming.getDaerah());
        } else {
            playerTitle.setText("Pro" + mainApplication.globalVariable.get("streaming_programa") + " RRI " + mainApplication.currentStreaming.getDaerah());
        }
    }

    public int getActionBarHeight() {
        TypedValue typedValue = new TypedValue();
        // Converts the theme's actionBarSize dimension to pixels for this display; a theme without
        // that attribute yields 0.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        return 0;
    }

    private void startStreamingService() {
        buttonPlay.setImageResource(R.drawable.ic_stop);

        startService(new Intent(this, StreamingPlayerService.class));
        mainApplication.globalVariable.put("streaming_source", "rriplay");
        // Copies the url about to play into streaming_url_prev; stopping clears it again.
        mainApplication.globalVariable.put("streaming_url_prev", mainApplication.globalVariable.get("streaming_url"));

        // The play request goes out once the service is running, as the player sends it.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The broadcast goes out only once the system lists the service as running. Until
                // then the check repeats every 500 ms, with no limit on tries.
                if (!isStreamingServiceRunning()) {
                    handler.postDelayed(this, 500);
                } else {
                    Intent streamPlayerIntent = new Intent("rriplaygo_rriplay");
                    streamPlayerIntent.putExtra("section", "rriplay");
                    streamPlayerIntent.putExtra("type", "aac");
                    // The link is read when the broadcast is sent, not when play was pressed, so a
                    // streaming_url changed in between is the one played.
                    streamPlayerIntent.putExtra("link", (String) mainApplication.globalVariable.get("streaming_url"));
                    sendBroadcast(streamPlayerIntent);
                }
            }
        }, 500);
    }

    private void stopStreamingService() {
        buttonPlay.setImageResource(R.drawable.ic_play);

        stopService(new Intent(this, StreamingPlayerService.class));
        mainApplication.globalVariable.put("streaming_source", "");
        mainApplication.globalVariable.put("streaming_is_playing", false);
        mainApplication.globalVariable.put("streaming_url_prev", "");
    }

    private boolean isStreamingServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Compares the class name of each running service with this one; Integer.MAX_VALUE asks
        // for the whole list.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (StreamingPlayerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Page 0 is the recently played list. The other pages each show one initStreamingModel key
     * (as CommonFunction.filterStreaming fills them) with the programme its rows play.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = {"Terakhir Diputar", "Pro 1", "Pro 2", "Pro 3", "Pro 4", "Perbatasan"};
        /**
         * tabIndex and programa are read at position - 1 because page 0 is the recent list. For
         * example, page 3, "Pro 3", shows key 0 with programme 3, and page 5, "Perbatasan", shows
         * key 6 with programme 1. Both arrays need one entry for each title after the first.
         */
        private final int[] tabIndex = {1, 2, 0, 3, 6};
        private final int[] programa = {1, 2, 3, 4, 1};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return RRIPlayRecentlyPlayedFragment.newInstance(0);
            }
            return RRIPlayStreamingListFragment.newInstance(tabIndex[position - 1], programa[position - 1]);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
