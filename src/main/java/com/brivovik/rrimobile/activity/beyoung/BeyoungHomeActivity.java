/*
 * Shows the three BeYoung tabs in a ViewPager linked to a TabLayout and keeps the song position
 * passed in by the caller. The titles array sets both the page count and the labels. The adapter
 * maps pages 0 and 1 to Indie and Blog and sends every later page to Bank Musik, so a new tab
 * needs both a title and a branch.
 */
package com.brivovik.rrimobile.activity.beyoung;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.fragment.beyoung.BeyoungFragmentTabBankMusik;
import com.brivovik.rrimobile.fragment.beyoung.BeyoungFragmentTabBlog;
import com.brivovik.rrimobile.fragment.beyoung.BeyoungFragmentTabIndie;

/**
 * BeYoung home: tabs Indie, Blog and Bank Musik. content_frame lies over the tabs and takes the
 * blog detail pager. openPosition is the "position" extra (an indie song chosen elsewhere, whose
 * player the Indie tab opens once its grid is built), or -1.
 */
public class BeyoungHomeActivity extends AppCompatActivity {

    public int openPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beyoung_activity_home);

        // Read before the pager is built, so the Indie tab finds it set when it builds its grid;
        // without the extra it stays -1.
        openPosition = getIntent().getIntExtra("position", -1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This works only after setSupportActionBar, which is what gives the activity an action
        // bar to title.
        getSupportActionBar().setTitle(R.string.beyoung_title);

        final int[] titles = {R.string.beyoung_tab_indie, R.string.beyoung_tab_blog, R.string.beyoung_tab_bank_musik};
        ViewPager pager = (ViewPager) findViewById(R.id.beyoung_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) return BeyoungFragmentTabIndie.newInstance();
                if (position == 1) return BeyoungFragmentTabBlog.newInstance();
                return BeyoungFragmentTabBankMusik.newInstance();
            }

            @Override
            public int getCount() {
                // The count comes from titles, so getPageTitle has a label for every position the
                // pager asks for.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.beyoung_tabs)).setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.beyoung_menu_home, menu);
        return true;
    }
}
