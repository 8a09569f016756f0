/*
 * Hosts an editorial screen with a toolbar, a side drawer and RRIOnlineEditorialActivityFragment
 * in the main frame. onCreate sets up the toolbar first and the drawer second, because
 * DrawerBuilderHelper receives the toolbar field. The fragment is added only on a fresh start, not
 * on recreation. If the activity is recreated from saved state while Utils.isOnClearServiceRunning
 * returns false, it launches StartUpActivity on a cleared task and finishes before any view is set
 * up. The only state it adds when saving is a single boolean entry.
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
import com.brivovik.rrimobile.fragment.rrionline.RRIOnlineEditorialActivityFragment;
import com.brivovik.rrimobile.helper.CommonFunction;
import com.brivovik.rrimobile.helper.MarshMallowPermission;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.helper.rrionline.DrawerBuilderHelper;
import com.brivovik.rrimobile.model.CategoryModel;
import com.mikepenz.materialdrawer.Drawer;

public class RRIOnlineEditorialActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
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

    public RRIOnlineEditorialActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rrionline_activity_editorial);

        // The cast throws ClassCastException unless the manifest declares MainApplication as the
        // application class.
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
        // initToolbar must run before initDrawer. Otherwise DrawerBuilderHelper would be
        // constructed with a null toolbar.
        initToolbar();
        initDrawer();
        mainFrame = (FrameLayout) findViewById(R.id.main_frame);
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        // commitAllowingStateLoss lets this replace go through even after state has been saved. If
        // a restore follows, the transaction can be lost and is not replayed. A recreated activity
        // keeps the fragment the fragment manager restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_frame,
                    RRIOnlineEditorialActivityFragment.newInstance()).commitAllowingStateLoss();
        }
    }

    private void initToolbar() {
        // The null check makes a repeated call a no-op once the toolbar field has been filled.
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_menu);
            // getNavigationIcon is checked for null before tinting. SRC_ATOP recolours the icon
            // white while keeping its own transparent areas.
            if (toolbar.getNavigationIcon() != null)
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white_1000), PorterDuff.Mode.SRC_ATOP);

            // The title is set to an empty string so no text appears beside the menu icon.
            toolbar.setTitle("");
            // Each step sits in its own empty catch, so an exception in one step does not stop the
            // steps after it from running.
            try {
                toolbar.setTitleTextColor(getResources().getColor(R.color.white_1000));
            } catch (Exception e) {
            }
            try {
                setSupportActionBar(toolbar);
            } catch (Exception e) {

            }
            try {
                // If setSupportActionBar threw, getSupportActionBar can return null, and the check
                // skips the home-as-up setting.
                if (getSupportActionBar() != null)
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } catch (Exception e) {

            }
        }
    }


    private void initDrawer() {
        DrawerBuilderHelper drawerBuilderHelper = new DrawerBuilderHelper(this, toolbar);
        // The drawer returned by the helper is kept in the field for the activity's lifetime.
        drawer = drawerBuilderHelper.generateDrawer();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The boolean is written after super has stored view and fragment state, so it is added to
        // the same bundle that onCreate later receives as savedInstanceState.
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
