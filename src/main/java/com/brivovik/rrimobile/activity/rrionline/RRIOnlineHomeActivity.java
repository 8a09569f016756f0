/*
 * Hosts the home screen. onCreate sets up the toolbar, builds the drawer only when the
 * application's category list is non-empty, and always places a fresh
 * RRIOnlineHomeActivityFragment in the main frame. An optional "position" extra in the launching
 * intent is copied into the public openPosition field. If the activity is recreated from saved
 * state while Utils.isOnClearServiceRunning returns false, it restarts from StartUpActivity on a
 * cleared task and finishes early. initDrawer is public, so it can also be called after onCreate.
 */
package com.brivovik.rrimobile.activity.rrionline;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.StartUpActivity;
import com.brivovik.rrimobile.adapter.rrionline.MainHeadlineNewsAdapter;
import com.brivovik.rrimobile.adapter.rrionline.MainLatestNewsAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.fragment.rrionline.RRIOnlineHomeActivityFragment;
import com.brivovik.rrimobile.helper.CommonFunction;
import com.brivovik.rrimobile.helper.MarshMallowPermission;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.helper.rrionline.DrawerBuilderHelper;
import com.brivovik.rrimobile.model.CategoryModel;
import com.mikepenz.materialdrawer.Drawer;

public class RRIOnlineHomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public Toolbar toolbar;
    private Drawer drawer;
    private FrameLayout mainFrame, contentFrame;
    private MarshMallowPermission permission;

    private LinearLayout progress;
    Boolean doubleBackToExitPressedOnce = false;

    private RecyclerView newsListRecyclerView;
    private TextView viewAllRecentNewsTextView;
    private LinearLayout headlineDots;
    private TextView viewAllCategoryTextView;
    private TextView editorPickedViewAllTextView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView userName;
    private AppCompatImageButton navbarHome, navbarInfo;
    private MainHeadlineNewsAdapter headlineNewsAdapter;
    private MainLatestNewsAdapter latestNewsAdapter;

    public MainApplication mainApplication;
    private CommonFunction commonFunction;
    private ViewPager headlineViewPager;
    int noOfColumn = 1, pageNow = 1;
    Boolean isLoadingData = false;
    Integer selectedIdCat = 0;
    private CategoryModel category;

    /**
     * -1 means no position was requested. Any other value comes from the launching intent's
     * "position" extra.
     */
    public Integer openPosition = -1;

    public RRIOnlineHomeActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rrionline_activity_home);

        // The cast throws ClassCastException unless MainApplication is the declared application
        // class. Its category list decides whether the drawer is built.
        mainApplication = (MainApplication) getApplicationContext();

        // When restored without the clear service running, restart from the start-up screen
        if (savedInstanceState != null) {
            boolean isClearServiceRunning = Utils.isOnClearServiceRunning(this);
            if (isClearServiceRunning == false) {
                startActivity(new Intent(this, StartUpActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
                return;
            }
        }
        permission = new MarshMallowPermission(this);
        // initToolbar runs first, because initDrawer passes the toolbar field to
        // DrawerBuilderHelper.
        initToolbar();

        // If the list is null or empty, drawer stays null here. Because initDrawer is public, it
        // can be called later once the list has items.
        if(mainApplication.initCategoryList != null && mainApplication.initCategoryList.size() > 0)
            initDrawer();

        mainFrame = (FrameLayout) findViewById(R.id.main_frame);
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is missing. For example, extras holding only other
            // keys give position = 0, which is not -1, so openPosition becomes 0.
            Integer position = extras.getInt("position");
            // Only an explicit -1 in the intent leaves openPosition at its default of -1.
            if(position != -1)
                openPosition = position;
        }

        // This replace runs on recreation too, so a fragment restored by the fragment manager is
        // swapped for a new instance. commitAllowingStateLoss lets the commit go through even
        // after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_frame,
                RRIOnlineHomeActivityFragment.newInstance()).commitAllowingStateLoss();
    }

    /**
     * This override and the lifecycle overrides after it only call super and add no behaviour.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initToolbar() {
        // The null check makes a repeated call a no-op once the toolbar field has been set.
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_menu);
            if (toolbar.getNavigationIcon() != null)
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white_1000), PorterDuff.Mode.SRC_ATOP);

            toolbar.setTitle("");
            // Each step has an empty catch so a failure in one does not skip the rest. The null
            // check below covers setSupportActionBar having thrown.
            try {
                toolbar.setTitleTextColor(getResources().getColor(R.color.white_1000));
            } catch (Exception e) {
            }
            try {
                setSupportActionBar(toolbar);
            } catch (Exception e) {

            }
            try {
                if (getSupportActionBar() != null)
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } catch (Exception e) {

            }
        }
    }


    public void initDrawer() {
        DrawerBuilderHelper drawerBuilderHelper = new DrawerBuilderHelper(this, toolbar);
        // Each call builds a new drawer and overwrites the field.
        drawer = drawerBuilderHelper.generateDrawer();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The boolean is written after super has stored view and fragment state, so it is added to
        // the same bundle that onCreate later receives.
        savedInstanceState.putBoolean("put_background", true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //onRestoreInstanceState comes after onCreate
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false for every item means no selection is ever reported as handled by this
        // listener.
        return false;
    }
}
