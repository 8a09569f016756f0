/*
 * Shows the latest magazines as a paged, single-column list, with a shimmer placeholder while
 * loading. onCreate either builds the list straight from mainApplication.initMagazineList when it
 * already holds items, or starts the shimmer and asks InitMagazineList for page 1. initNewsList's
 * success callback builds the adapter for a first load or a refresh, and for later pages only
 * notifies it. pageNow and isLoadingData are shared by the scroll listener, the refresh listener
 * and both callbacks. Tapping an item opens MagazineDetailFragment in content_frame once write
 * storage permission is held.
 */
package com.brivovik.rrimobile.activity.magazine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.StartUpActivity;
import com.brivovik.rrimobile.adapter.magazine.MainLatestMagazineAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.fragment.magazine.MagazineDetailFragment;
import com.brivovik.rrimobile.helper.MarshMallowPermission;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.helper.magazine.InitMagazineList;
import com.brivovik.rrimobile.model.magazine.MagazineModel;

public class MagazineHomeActivity  extends AppCompatActivity {

    public MainApplication mainApplication;

    private Toolbar toolbar;
    private SwipeRefreshLayout swipe_refresh;
    private FrameLayout frameLayout;
    private NavigationView navigationView;
    private RecyclerView magazineList;

    private ShimmerFrameLayout shimmerFrameLayout;
    private MainLatestMagazineAdapter latestMagazineAdapter;
    private MarshMallowPermission permission;

    Boolean doubleBackToExitPressedOnce = false;

    /**
     * Column count for the grid; 1 gives a single vertical column.
     */
    int noOfColumn = 1;
    /**
     * Last page requested; starts at 1, goes up in the scroll listener, goes down after a failed
     * later page, and is reset to 1 on refresh.
     */
    int pageNow = 1;
    /**
     * True while a later page is loading; either callback clears it for a later page.
     */
    Boolean isLoadingData = false;
    Integer selectedIdCat = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magazine_activity_home);

        mainApplication = (MainApplication) getApplicationContext();

        // Checking for stored data
        if (savedInstanceState != null) {
            Boolean isRunning = Utils.isOnClearServiceRunning(this);
            if (!isRunning) {
                Intent intent = new Intent(this, StartUpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return;
            }
        }

        permission = new MarshMallowPermission(this);

        /** INIT TOOLBAR **/
        initToolbar();

        /** INIT MAGAZINE LIST AND SHIMMER **/
        magazineList = (RecyclerView) findViewById(R.id.latest_magazine_list);
        // With noOfColumn at 1 the grid lays items out as a plain vertical list; the scroll
        // listener below casts this manager to LinearLayoutManager, which GridLayoutManager
        // extends.
        GridLayoutManager layoutManager = new GridLayoutManager(this, noOfColumn);
        magazineList.setLayoutManager(layoutManager);
        magazineList.setItemAnimator(new DefaultItemAnimator());
        magazineList.setNestedScrollingEnabled(false);//Scroll Smooth
        shimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_latest_magazine_container);

        frameLayout = (FrameLayout) findViewById(R.id.content_frame);

        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging and takes the initial path, so on success the adapter is
                // rebuilt and the list is scrolled to the top.
                pageNow = 1;
                initNewsList(true, pageNow);
            }
        });

        // Items the application already holds are shown at once with no request; a null or empty
        // list starts the shimmer and fetches page 1.
        if(mainApplication.initMagazineList != null && mainApplication.initMagazineList.size() > 0){
            initLatestMagazineList();
            hideShimmer();
        }
        else{
            startShimmer();
            initNewsList(true, 1);
        }

    }

    private void initToolbar(){
        if (toolbar == null) {
            // Attaching the layout to the toolbar object
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("RRIMagz");
            try {
                toolbar.setTitleTextColor(this.getResources().getColor(R.color.white_1000));
            } catch (Exception e) { }

            // Setting toolbar as the ActionBar with setSupportActionBar() call
            try {
                setSupportActionBar(toolbar);
            } catch (Exception e) { }
        }

    }

    private void initLatestMagazineList(){
        // The adapter is built over mainApplication.initMagazineList; for later pages the success
        // callback only calls notifyDataSetChanged on it.
        latestMagazineAdapter = new MainLatestMagazineAdapter(mainApplication.initMagazineList, this);
        magazineList.setAdapter(latestMagazineAdapter);

        // STOP LOADING
        swipe_refresh.setRefreshing(false);

        // Focus to top
        magazineList.scrollToPosition(0);

        //Setting onclick event for magazine list
        latestMagazineAdapter.setOnItemClickListener(new MainLatestMagazineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MagazineModel obj, int position) {
                // Without write storage permission the tap only requests it, and the detail opens
                // only when the item is tapped again after permission is granted.
                if (!permission.checkPermissionForWriteExternalStorage()) {
                    permission.requestPermissionForWriteExternalStorage();
                }
                else {
                    // The detail fragment covers content_frame and is added to the back stack, so
                    // Back removes it before it leaves the activity.
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_frame, MagazineDetailFragment.newInstance(position))
                            .addToBackStack(null)
                            .commit();
                }
            }
        });

        magazineList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // When the last visible position reaches the final item, for example index 9 of
                // 10 items, the next page is requested.
                int lastVisibleItemIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (!isLoadingData) {
                    if (lastVisibleItemIndex == latestMagazineAdapter.getItemCount() - 1) {
                        // The flag is set before the request starts, so the scroll events that
                        // arrive while the fetch runs start no second request.
                        isLoadingData = true;
                        pageNow++;
                        initNewsList(false, pageNow);
                    }
                }
            }
        });
    }

    /**
     * initial is true for the first load and for a refresh, false for later pages. It chooses how
     * each callback updates the list, and it is passed with the page number to
     * fetchInitialMagazine.
     */
    private void initNewsList(Boolean initial, Integer pageNumber){
        InitMagazineList initMagazineList = new InitMagazineList(mainApplication, this, new InitMagazineList.OnRequestSuccess() {
            @Override
            public void onInitNewsSuccess() {
                if(initial)
                {
                    // Rebuilding the adapter also stops the refresh spinner and scrolls the list
                    // back to the top.
                    initLatestMagazineList();
                }
                else
                {
                    isLoadingData = false;
                    // A later page only refreshes the existing adapter, so the list keeps its
                    // scroll position.
                    latestMagazineAdapter.notifyDataSetChanged();
                }
                // After a successful load the shimmer stays for 2000 ms before the list is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideShimmer();
                    }
                }, 2000);

            }
        }, new InitMagazineList.OnRequestFailed() {
            @Override
            public void onInitNewsFailed(String message) {
                // A failed next page clears the loading flag and steps pageNow back, so the next
                // scroll to the end asks for the same page again. A failed first page or refresh
                // stops the spinner and the shimmer, and shows the list as it is.
                if(!initial){
                    isLoadingData = false;
                    pageNow--;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideShimmer();
                        }
                    }, 2000);
                } else {
                    swipe_refresh.setRefreshing(false);
                    hideShimmer();
                }
            }
        });
        initMagazineList.fetchInitialMagazine(initial, pageNumber);
    }

    /**
     * startShimmer and hideShimmer switch the placeholder and the list as a pair, so only one of
     * the two is visible at a time.
     */
    private void startShimmer(){
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        magazineList.setVisibility(View.GONE);
    }

    private void hideShimmer(){
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        magazineList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates rri30_menu_search into the toolbar, and returning true shows it;
        // onOptionsItemSelected leaves every item to the superclass.
        getMenuInflater().inflate(R.menu.rri30_menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        // On recreation, any saved bundle, with or without this entry, is what sends onCreate into
        // the service check.
        super.onSaveInstanceState(savedState);

        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        savedState.putBoolean("put_background", true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

}
