/*
 * Shows a two-column photo grid backed by mainApplication.initGalleryList, a list held on the
 * application object. If that list already has items, the grid adapter is attached at once.
 * Otherwise InitCategoryAndNewsRRIOnline fetches the list and reports back through a success
 * callback or a failure callback. A shimmer placeholder runs from onCreate until
 * hideGalleryListShimmer, which every path posts with a 2000 ms delay. Tapping a cell stacks
 * RRIOnlineGalleryDetailFragment for that position over content_frame. Like the other screens, a
 * recreation while the clear service is not running restarts from StartUpActivity.
 */
package com.brivovik.rrimobile.activity.rrionline;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.StartUpActivity;
import com.brivovik.rrimobile.adapter.rrionline.GalleryFotoGridAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.fragment.rrionline.RRIOnlineGalleryDetailFragment;
import com.brivovik.rrimobile.helper.CommonFunction;
import com.brivovik.rrimobile.helper.MarshMallowPermission;
import com.brivovik.rrimobile.helper.SpacingItemDecoration;
import com.brivovik.rrimobile.helper.Tools;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.helper.rrionline.DrawerBuilderHelper;
import com.brivovik.rrimobile.helper.rrionline.InitCategoryAndNewsRRIOnline;
import com.brivovik.rrimobile.model.CategoryModel;
import com.brivovik.rrimobile.model.rrionline.GalleryModel;
import com.mikepenz.materialdrawer.Drawer;

public class RRIOnlineGalleryFotoActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public Toolbar toolbar;
    private Drawer drawer;
    private MarshMallowPermission permission;

    /**
     * The placeholder that stands in for the grid while data loads. It is found by the
     * shimmer_latest_news_container id.
     */
    private ShimmerFrameLayout galleryListShimer;
    private RecyclerView galleryListRecyclerView;
    private GalleryFotoGridAdapter gridAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    public MainApplication mainApplication;
    Boolean doubleBackToExitPressedOnce = false;

    private CommonFunction commonFunction;
    private CategoryModel category;

    int noOfColumn = 1, pageNow = 1;
    Boolean isLoadingData = false;
    Integer selectedIdCat = 0;

    public RRIOnlineGalleryFotoActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rrionline_activity_gallery_foto);

        // The cast throws ClassCastException unless MainApplication is the declared application
        // class. The gallery list is read from this object.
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

        // The shimmer starts before any data exists. hideGalleryListShimmer ends it on every path,
        // whether the list was cached, fetched or failed.
        galleryListShimer = findViewById(R.id.shimmer_latest_news_container);
        galleryListShimer.startShimmer();

        initToolbar();
        initDrawer();

        galleryListRecyclerView = (RecyclerView) findViewById(R.id.gallery_list_recycler_view);
        // The span count of 2 matches the 2 passed to SpacingItemDecoration, so the spacing is
        // worked out for the same number of columns. The gap is 4 dp, converted to pixels by
        // Tools.dpToPx.
        galleryListRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        galleryListRecyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(this, 4), true));
        // Tells the RecyclerView that adapter content changes do not change its own size, so it
        // does not re-measure itself on each update.
        galleryListRecyclerView.setHasFixedSize(true);


        // Data already held in the application object is reused, and no fetch is started. An empty
        // list falls through to initGalleryList.
        if(mainApplication.initGalleryList.size() > 0) {
            setGridAdapter();
            // Even with the data at hand, the shimmer stays up for 2000 ms. A no-argument Handler
            // posts to the looper of the current thread, which is the UI thread during onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideGalleryListShimmer();
                }
            }, 2000);
        } else {
            initGalleryList();
        }
    }

    private void initToolbar() {
        if (toolbar == null) {
            // Same setup as the other screens, except the toolbar shows a fixed title string.
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_menu);
            if (toolbar.getNavigationIcon() != null)
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white_1000), PorterDuff.Mode.SRC_ATOP);
            toolbar.setTitle("Berita Foto");
            // Each step is wrapped in an empty catch, so a failure in one step does not skip the
            // steps that follow.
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


    private void initDrawer() {
        DrawerBuilderHelper drawerBuilderHelper = new DrawerBuilderHelper(this, toolbar);
        // The toolbar must already be set, because the drawer helper is built with it.
        drawer = drawerBuilderHelper.generateDrawer();
    }

    private void setGridAdapter() {
        // The adapter is given the application's list object itself.
        gridAdapter = new GalleryFotoGridAdapter(mainApplication.initGalleryList, this);
        galleryListRecyclerView.setAdapter(gridAdapter);

        // on item list clicked
        gridAdapter.setOnItemClickListener(new GalleryFotoGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, GalleryModel galleryModel, int position) {
               // The tapped position is handed to the detail fragment, which replaces
               // content_frame. addToBackStack(null) lets Back pop the detail view and show the
               // grid again.
               getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,
                        RRIOnlineGalleryDetailFragment.newInstance(position)).addToBackStack(null).commit();
            }
        });
    }

    private void initGalleryList() {
        // The success and failure callbacks below are the only route from the fetch back to this
        // activity's views.
        InitCategoryAndNewsRRIOnline initCategoryAndNewsRRIOnline = new InitCategoryAndNewsRRIOnline(mainApplication, RRIOnlineGalleryFotoActivity.this, null, null, new InitCategoryAndNewsRRIOnline.InitNewsSuccess() {
            @Override
            public void onInitNewsSuccess() {
                // After a successful fetch that returned no items, no adapter is set. The shimmer
                // still hides after 2000 ms and leaves the grid empty.
                if (mainApplication.initGalleryList.size() > 0) {
                    setGridAdapter();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideGalleryListShimmer();
                    }
                }, 2000);
            }
        }, new InitCategoryAndNewsRRIOnline.InitNewsFailed() {
            @Override
            public void onInitNewsFailed(final String errorType) {
                // On failure the shimmer is hidden after the same 2000 ms delay and an alert is
                // shown. With errorType "parse_response" the alert uses get_data_error_parse. Any
                // other value, such as "timeout", uses get_data_error_connection.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideGalleryListShimmer();
                        Utils.simpleAlert("Error", errorType.equals("parse_response") ? getString(R.string.get_data_error_parse) : getString(R.string.get_data_error_connection), RRIOnlineGalleryFotoActivity.this);
                    }
                }, 2000);
            }
        });
        // Starts the request. Only one of the two callbacks above is then expected to drive the
        // UI.
        initCategoryAndNewsRRIOnline.fetchGalleryList(true);
    }

    /**
     * Inverse of hideGalleryListShimmer. It swaps the grid for the animated placeholder.
     */
    private void showGalleryListShimmer() {
        // Shows the placeholder and hides the grid, then restarts the animation.
        galleryListShimer.setVisibility(View.VISIBLE);
        galleryListRecyclerView.setVisibility(View.GONE);
        galleryListShimer.startShimmer();
    }

    /**
     * Hides the placeholder and shows the grid, then stops the animation. Every load path in
     * onCreate and initGalleryList ends here.
     */
    private void hideGalleryListShimmer() {
        galleryListShimer.setVisibility(View.GONE);
        galleryListRecyclerView.setVisibility(View.VISIBLE);
        galleryListShimer.stopShimmer();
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
