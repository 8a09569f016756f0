/*
 * Builds the home screen: a navigation drawer whose items follow the public and reporter login
 * flags, a horizontal category strip, and a paged news grid backed by lists held in
 * MainApplication. onCreate copies login flags from shared preferences into
 * mainApplication.globalVariable when they are not there yet, then builds the toolbar before the
 * drawer, the bottom-sheet dialog for adding image, video or audio feeds, and the lists.
 * Categories are fetched through InitCategoryAndNewsRRI30 only when the shared category map is
 * empty. News pages come through initNewsList, whose callbacks either rebuild the adapter (first
 * page, refresh, category change) or notify it (later pages). The fields pageNow, isLoadingData
 * and selectedIdCat carry paging and category state between the scroll listener, the refresh
 * listener, category clicks and those callbacks.
 */
package com.brivovik.rrimobile.activity.rri30;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.StartUpActivity;
import com.brivovik.rrimobile.adapter.rri30.MainLatestPublicFeedAdapter;
import com.brivovik.rrimobile.adapter.rri30.MainPublicCategoryAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.fragment.rri30.RRI30NewsDetailPagerFragment;
import com.brivovik.rrimobile.helper.MarshMallowPermission;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.helper.rri30.InitCategoryAndNewsRRI30;
import com.brivovik.rrimobile.helper.rri30.LoginUser;
import com.brivovik.rrimobile.model.CategoryModel;
import com.brivovik.rrimobile.model.NewsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RRI30HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private DrawerLayout drawer;
    private BottomNavigationView bottomNavigationView;
    private AppCompatImageButton navbarHome, navbarInfo;
    private ShimmerFrameLayout shimmerFrameLayout;
    private NavigationView navigationView;
    private Toolbar toolbar;
    private TextView userName;
    Boolean doubleBackToExitPressedOnce = false;
    public MainApplication mainApplication;
    private LinearLayout progress;
    private RecyclerView catRecyclerView, newsRecyclerView;
    private MainPublicCategoryAdapter publicCategoryAdapter;
    private MainLatestPublicFeedAdapter latestPublicFeedAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BottomSheetBehavior bottomSheetBehavior;
    private BottomSheetDialog bottomSheetDialog;
    private MarshMallowPermission permission;
    private View sheetList, bottomSheet;
    private TextView newsListTitle, viewAllCategoryTextView, viewAllRecentNewsTextView, editorPickedViewAllTextView;
    private NestedScrollView nestedScrollView;
    /**
     * noOfColumn is the span count handed to the news GridLayoutManager, so 1 gives a
     * single-column list. pageNow is the 1-based page last requested: it is reset to 1 by refresh
     * and category clicks, raised by the scroll listener, and lowered again when a paging fetch
     * fails.
     */
    int noOfColumn = 1, pageNow = 1;
    /**
     * Guard against overlapping page loads: set by the scroll listener before a paging fetch and
     * cleared only in that fetch's success or failure callback, so repeated scroll events at the
     * bottom start one request at a time.
     */
    Boolean isLoadingData = false;
    private FrameLayout frameLayout;
    /**
     * Category id passed to every news fetch. It starts at 0 and is replaced by the id of the
     * category the user taps in the strip.
     */
    Integer selectedIdCat = 0;

    /**
     * Runs the setup in a fixed order: the toolbar must exist before initDrawer hands it to
     * ActionBarDrawerToggle, and the login flags must be in globalVariable before initDrawer reads
     * them. The swipe refresh layout is also looked up before initLatestNewsList, which stops its
     * spinner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rri30_activity_home);

        mainApplication = (MainApplication)getApplicationContext();

        // A non-null bundle means the activity is being recreated. If Utils reports the clear
        // service is not running, control goes back to StartUpActivity and this instance finishes
        // and returns before any view is set up.
        if (savedInstanceState != null) {
            if (!Utils.isOnClearServiceRunning(this)) {
                Intent startUpIntent = new Intent(this, StartUpActivity.class);
                startUpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startUpIntent);
                this.finish();
                return;
            }
        }

        permission = new MarshMallowPermission(this);
        initToolbar();

        // Only when globalVariable has no public_login entry yet are the saved flags loaded from
        // shared preferences. Both branches then build the drawer, which casts those entries to
        // Boolean.
        if (mainApplication.globalVariable.containsKey("public_login")) {
            initDrawer();
        } else {
            initSharedPreferences();
            initDrawer();
        }

        navbarHome = (AppCompatImageButton)findViewById(R.id.navbar_home);
        navbarInfo = (AppCompatImageButton)findViewById(R.id.navbar_info);
        newsListTitle = (TextView)findViewById(R.id.newslist_title);
        newsRecyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        // The news grid does not scroll by itself (nested scrolling is off); the outer
        // NestedScrollView scrolls it, and that view's scroll listener drives paging.
        GridLayoutManager layoutManager = new GridLayoutManager(this, noOfColumn);
        newsRecyclerView.setLayoutManager(layoutManager);
        newsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        newsRecyclerView.setNestedScrollingEnabled(false);

        shimmerFrameLayout = (ShimmerFrameLayout)findViewById(R.id.shimmer_latest_news_container);
        frameLayout = (FrameLayout)findViewById(R.id.content_frame);

        // init bottom sheet
        sheetList = getLayoutInflater().inflate(R.layout.rri30_sheet_list_feed, null);
        // The sheet layout is inflated without a parent because it becomes the content of a
        // BottomSheetDialog rather than part of this layout. sheetDialogAction must run after
        // initBottomSheet, since its handlers hide that dialog.
        initBottomSheet(sheetList);
        sheetDialogAction();

        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh starts again from page 1 as an initial fetch, so the adapter
                // is rebuilt and the list scrolls back to the top.
                pageNow = 1;
                initNewsList(true, pageNow);
            }
        });

        nestedScrollView = (NestedScrollView)findViewById(R.id.nested_scroll_view);

        // Categories are fetched only when the shared map is empty; otherwise the strip is built
        // from the cached map and the title is taken from the category stored under key 0.
        if (mainApplication.initCategoryPublic.size() == 0) {
            initCategoryNews(true);
        } else {
            initCategoryList();
            newsListTitle.setText("#" + mainApplication.initCategoryPublic.get(0).getNamaKategori());
        }

        // Shows cached news at once when the shared feed list has items, otherwise starts the
        // shimmer and fetches page 1. It also installs the scroll listener that loads further
        // pages.
        initLatestNewsList();

        // The home button has an empty handler: tapping it does nothing because this screen
        // already is home.
        navbarHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        navbarInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://rri.co.id/rri30/about.html"));
                startActivity(browserIntent);
            }
        });
    }

    /**
     * Builds the toolbar only once; later calls find the field set and do nothing. The action bar
     * calls are wrapped so that an exception there leaves the toolbar in place without stopping
     * onCreate.
     */
    private void initToolbar() {
        if (toolbar == null) {
            toolbar = (Toolbar)findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_menu);

            // The tint is applied only when the navigation icon was set, so a missing drawable
            // does not cause a null dereference.
            if (toolbar.getNavigationIcon() != null)
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white_1000), PorterDuff.Mode.SRC_ATOP);

            toolbar.setTitle("RRI30\"");

            try {
                toolbar.setTitleTextColor(getResources().getColor(R.color.white_1000));
            } catch (Exception e) {

            }
            try {
                setSupportActionBar(toolbar);
            } catch (Exception e) {
            }

            try {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sets up two separate sheets. The bottom_sheet view in the layout gets a BottomSheetBehavior
     * and is collapsed if it starts expanded; the view passed in becomes the content of a modal
     * BottomSheetDialog, which showFeedModalOptions opens.
     */
    public void initBottomSheet(View view) {
        // set up bottom sheet
        bottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        if(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        // The translucent status bar flag exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * The toggle links the drawer to the toolbar's navigation icon and syncState draws the icon
     * for the current open or closed state. The header greeting and the visible menu items then
     * follow the public_login and private_login entries in globalVariable.
     */
    private void initDrawer() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View navigationHeaderView = navigationView.getHeaderView(0);

        userName = (TextView)navigationHeaderView.findViewById(R.id.userName);
        // The cast assumes public_login holds a Boolean; onCreate ensures that entry is present
        // before this runs.
        if ((Boolean)mainApplication.globalVariable.get("public_login")) {
            userName.setText("Welcome " + (String) mainApplication.globalVariable.get("public_user_name"));
        } else {
            userName.setText("Welcome User");
        }

        hideShowDrawerItem();
    }

    /**
     * Shows either the logged-in or the logged-out set of items for each of the two logins on its
     * own. For example, a public user who is not a reporter sees submission and logout plus
     * reporter login, while add news and add podcast stay hidden.
     */
    private void hideShowDrawerItem() {
        Menu nav_Menu = navigationView.getMenu();
        if ((Boolean) mainApplication.globalVariable.get("public_login")) {
            nav_Menu.findItem(R.id.nav_submission).setVisible(true);
            nav_Menu.findItem(R.id.nav_login).setVisible(false);
            nav_Menu.findItem(R.id.nav_logout).setVisible(true);
        } else {
            nav_Menu.findItem(R.id.nav_submission).setVisible(false);
            nav_Menu.findItem(R.id.nav_login).setVisible(true);
            nav_Menu.findItem(R.id.nav_logout).setVisible(false);
        }
        if ((Boolean) mainApplication.globalVariable.get("private_login")) {
            nav_Menu.findItem(R.id.nav_add_news).setVisible(true);
            nav_Menu.findItem(R.id.nav_add_podcast).setVisible(true);
            nav_Menu.findItem(R.id.nav_login_reporter).setVisible(false);
            nav_Menu.findItem(R.id.nav_logout_reporter).setVisible(true);
        } else {
            nav_Menu.findItem(R.id.nav_add_news).setVisible(false);
            nav_Menu.findItem(R.id.nav_add_podcast).setVisible(false);
            nav_Menu.findItem(R.id.nav_login_reporter).setVisible(true);
            nav_Menu.findItem(R.id.nav_logout_reporter).setVisible(false);
        }
    }

    /**
     * Opens the modal sheet with the image, video and audio entries; the View parameter is not
     * used.
     */
    public void showFeedModalOptions(View v) {
        bottomSheetDialog.show();
    }

    /**
     * Wires the three sheet entries to the add-feed screen, passing the media kind as the
     * attachment extra. Image and video need the camera permission and audio needs the record
     * permission.
     */
    public void sheetDialogAction() {
        sheetList.findViewById(R.id.get_image_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission is missing, only the request is made and the dialog stays
                // open; the user has to tap the entry again after granting it to reach the
                // add-feed screen.
                if (!permission.checkPermissionForCamera()) {
                    permission.requestPermissionForCamera();
                } else {
                    bottomSheetDialog.hide();
                    Intent addFeedIntent = new Intent(RRI30HomeActivity.this, RRI30AddFeedActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("attachment", "image");
                    addFeedIntent.putExtras(extras);
                    addFeedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(addFeedIntent);
                }
            }
        });

        sheetList.findViewById(R.id.get_video_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!permission.checkPermissionForCamera()) {
                    permission.requestPermissionForCamera();
                } else {
                    bottomSheetDialog.hide();
                    Intent addFeedIntent = new Intent(RRI30HomeActivity.this, RRI30AddFeedActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("attachment", "video");
                    addFeedIntent.putExtras(extras);
                    addFeedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(addFeedIntent);
                }
            }
        });

        sheetList.findViewById(R.id.get_audio_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!permission.checkPermissionForRecord()) {
                    permission.requestPermissionForRecord();
                } else {
                    bottomSheetDialog.hide();
                    Intent addFeedIntent = new Intent(RRI30HomeActivity.this, RRI30AddFeedActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("attachment", "audio");
                    addFeedIntent.putExtras(extras);
                    addFeedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(addFeedIntent);
                }
            }
        });
    }

    private void initLatestNewsList() {
        // The cached feed list in MainApplication outlives this activity, so a non-empty list is
        // shown without a network call and the shimmer is hidden at once.
        if(mainApplication.initNewsFeed.size() > 0){
            latestPublicFeedAdapter = new MainLatestPublicFeedAdapter(mainApplication.initNewsFeed, this);
            newsRecyclerView.setAdapter(latestPublicFeedAdapter);
            swipeRefreshLayout.setRefreshing(false);
            newsRecyclerView.scrollToPosition(0);

            latestPublicFeedAdapter.setOnItemClickListener(new MainLatestPublicFeedAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, NewsModel obj, int position) {
                    // Opens the detail pager at the tapped position inside content_frame.
                    // addToBackStack lets the back key return to the list.
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, RRI30NewsDetailPagerFragment.newInstance("", position)).addToBackStack(null).commit();
                }
            });
            hideShimmer();
        } else {
            startShimmer();
            initNewsList(true, pageNow);
        }

        // load the next page once the scroll view reaches its bottom
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // diff is how far the bottom of the scroll view's last child lies below the
                // visible bottom edge. For example, a child bottom of 3000 with a height of 1200
                // and scrollY of 1800 gives 0, meaning the user reached the end.
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));

                if(mainApplication.initNewsFeed != null){
                    // Paging continues only while the shared feed holds 100 items or fewer, so
                    // with 101 items scrolling to the end no longer requests more.
                    if(mainApplication.initNewsFeed.size() <= 100){
                        // Only an exact diff of 0 with no load in progress triggers a fetch.
                        // pageNow is raised before the request, for example from 1 to 2, and the
                        // failure callback lowers it back to 1.
                        if (!isLoadingData) {
                            if (diff == 0) {
                                isLoadingData = true;
                                pageNow++;
                                initNewsList(false, pageNow);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks InitCategoryAndNewsRRI30 for one page of news in the current category. initial marks a
     * first page, refresh or category change, where the adapter is rebuilt on the shared feed
     * list; otherwise it is a further page, where the existing adapter is notified and
     * isLoadingData is cleared.
     */
    private void initNewsList(Boolean initial, Integer page) {
        new InitCategoryAndNewsRRI30(mainApplication, this, null, null, new InitCategoryAndNewsRRI30.InitNewsSuccess() {
            @Override
            public void onInitNewsSuccess() {
                // Initial results get a fresh adapter and a jump to the top, and the item click
                // handler is reattached to it, since a new adapter carries no listener.
                if(initial){
                    latestPublicFeedAdapter = new MainLatestPublicFeedAdapter(mainApplication.initNewsFeed, RRI30HomeActivity.this);
                    newsRecyclerView.setAdapter(latestPublicFeedAdapter);
                    swipeRefreshLayout.setRefreshing(false);
                    newsRecyclerView.scrollToPosition(0);
                    latestPublicFeedAdapter.setOnItemClickListener(new MainLatestPublicFeedAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, NewsModel obj, int position) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, RRI30NewsDetailPagerFragment.newInstance("", position)).addToBackStack(null).commit();
                        }
                    });
                } else {
                    isLoadingData = false;
                    // For a further page the existing adapter is redrawn from
                    // mainApplication.initNewsFeed, the list it was built on, so the scroll
                    // position is kept.
                    latestPublicFeedAdapter.notifyDataSetChanged();
                }
                // The shimmer is hidden 2000 ms after a successful fetch rather than at once, for
                // both initial and paging results.
                Handler handler = new Handler();
                final int shortDelay = 2000;
                handler.postDelayed(new Runnable(){
                    @Override
                    public void run(){
                        hideShimmer();
                    }
                }, shortDelay);
            }
        }, new InitCategoryAndNewsRRI30.InitNewsFailed() {
            @Override
            public void onInitNewsFailed(String response) {
                // Only a failed paging fetch clears isLoadingData and schedules the shimmer to
                // hide. A failed initial fetch (first load, refresh or category change) stops the
                // spinner and the shimmer at once.
                if(!initial){
                    isLoadingData = false;
                    pageNow -= 1;
                    Handler handler = new Handler();
                    final int shortDelay = 2000;
                    handler.postDelayed(new Runnable(){
                        @Override
                        public void run(){
                            hideShimmer();
                        }
                    }, shortDelay);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    hideShimmer();
                }
            }
        }).fetchInitialNews(initial, selectedIdCat, page);
    }

    /**
     * Copies the shared category map into a list in the map's iteration order and shows it in a
     * horizontal strip.
     */
    private void initCategoryList(){
        List<CategoryModel> catArrayList = new ArrayList<>();
        for (Map.Entry<Integer, CategoryModel> entry : mainApplication.initCategoryPublic.entrySet()) {
            catArrayList.add(entry.getValue());
        }

        publicCategoryAdapter = new MainPublicCategoryAdapter(catArrayList, this);
        catRecyclerView = (RecyclerView)findViewById(R.id.categoryRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        catRecyclerView.setLayoutManager(layoutManager);
        catRecyclerView.setItemAnimator(new DefaultItemAnimator());
        catRecyclerView.setNestedScrollingEnabled(false);
        catRecyclerView.setAdapter(publicCategoryAdapter);

        // Tapping a category restarts paging at page 1 for that category's id, puts its name in
        // the title and shows the shimmer until the initial fetch returns.
        publicCategoryAdapter.setOnItemClickListener(new MainPublicCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CategoryModel obj, int position) {
                pageNow = 1;
                selectedIdCat = obj.getIdKategori();
                newsListTitle.setText("#" + obj.getNamaKategori());
                startShimmer();
                initNewsList(true, pageNow);
            }
        });
    }

    /**
     * Fetches the public categories and, once they arrive, sets the title from the category under
     * key 0 and then fetches the private categories. Only after that second request succeeds is
     * the strip built, and only when withListener is true. Failures of either request are ignored.
     */
    private void initCategoryNews(Boolean withListener) {
        new InitCategoryAndNewsRRI30(mainApplication, this, () -> {
            newsListTitle.setText("#" + mainApplication.initCategoryPublic.get(0).getNamaKategori());
            initPrivateCategory(withListener);
        }, response -> {
        }, null, null).initialPublicCategoryRequest(true, "public");
    }

    private void initPrivateCategory(Boolean withListener) {
        new InitCategoryAndNewsRRI30(mainApplication, this, () -> {
            if(withListener){
                initCategoryList();
            }
        }, response -> {
        }, null, null).initialPublicCategoryRequest(true, "private");
    }

    /**
     * Swaps the news grid for the animated placeholder; hideShimmer reverses this, so exactly one
     * of the two is visible.
     */
    private void startShimmer() {
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        newsRecyclerView.setVisibility(View.GONE);
    }

    private void hideShimmer() {
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        newsRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Every branch ends by closing the drawer and returning true, so the tapped item is treated as
     * handled. The latest item has an empty branch and only closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_latest) {

        } else if (id == R.id.nav_submission) {
            Intent customFeedIntent = new Intent(this, RRI30PersonalFeedActivity.class);
            customFeedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(customFeedIntent);
        } else if (id == R.id.nav_login) {
            Intent loginIntent = new Intent(this, RRI30LoginPublicActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginIntent);
        } else if (id == R.id.nav_logout) {
            LoginUser loginUser = new LoginUser(getApplicationContext(), this, null, null, null, null);
            Boolean logoutState = loginUser.userPublicLogout();
            // The drawer menu and greeting are refreshed only when logout reports success.
            // Otherwise the logged-in items stay visible.
            if(logoutState) {
                hideShowDrawerItem();
                userName.setText("Welcome User");
            }
        } else if (id == R.id.nav_add_news) {
            Intent newsIntent = new Intent(this, RRI30AddNewsActivity.class);
            newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(newsIntent);
        } else if (id == R.id.nav_add_podcast) {
            Intent podcastIntent = new Intent(this, RRI30AddPodcastActivity.class);
            podcastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(podcastIntent);
        } else if (id == R.id.nav_login_reporter) {
            Intent loginPrivateIntent = new Intent(this, RRI30LoginPrivateActivity.class);
            loginPrivateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginPrivateIntent);
        } else if (id == R.id.nav_logout_reporter) {
            // After a reporter logout only the menu items are refreshed; the header greeting
            // depends on the public login and is left as it is.
            LoginUser loginUser = new LoginUser(getApplicationContext(), this, null, null, null, null);
            Boolean logoutState = loginUser.userPrivateLogout();
            if(logoutState) hideShowDrawerItem();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back first closes an open drawer; only with the drawer closed does the default back handling
     * run, which also pops a detail fragment added to the back stack.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Submitting a query opens RRI30SearchActivity with the text in the query extra and the search
     * action. Returning true there marks the submit as handled, and returning false from
     * onQueryTextChange keeps the default behaviour while typing.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rri30_menu_search, menu);
        SearchView searchView = (SearchView)menu.findItem(R.id.action_search).getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(RRI30HomeActivity.this.getApplicationContext(), RRI30SearchActivity.class);
                intent.putExtra("query", query);
                intent.setAction(Intent.ACTION_SEARCH);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onSearchRequested() {
        return super.onSearchRequested();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the saved login state for both the public user and the reporter into globalVariable
     * so the drawer can read it. For each login: a true flag copies the saved user fields, a false
     * flag stores false and deletes the saved fields, and a missing flag is saved and stored as
     * false.
     */
    private void initSharedPreferences() {
        if(mainApplication.sharedPreferences.contains("public_login")){
            if(mainApplication.sharedPreferences.getBoolean("public_login", false)){
                // The default true here does not matter, since the flag was just found to be true.
                mainApplication.globalVariable.put("public_login", mainApplication.sharedPreferences.getBoolean("public_login", true));
                mainApplication.globalVariable.put("public_user_id", mainApplication.sharedPreferences.getInt("public_user_id", 0));
                mainApplication.globalVariable.put("public_user_name", mainApplication.sharedPreferences.getString("public_user_name", null));
                mainApplication.globalVariable.put("public_user_email", mainApplication.sharedPreferences.getString("public_user_email", null));
            } else {
                // A flag saved as false means logged out, so the leftover user id, name and email
                // are removed from storage while the flag itself is kept.
                mainApplication.globalVariable.put("public_login", false);
                mainApplication.sharedPreferences.edit().remove("public_user_id").apply();
                mainApplication.sharedPreferences.edit().remove("public_user_name").apply();
                mainApplication.sharedPreferences.edit().remove("public_user_email").apply();
            }
        } else {
            // On the first run no flag is saved yet; writing false makes the next start take the
            // contains branch.
            mainApplication.sharedPreferences.edit().putBoolean("public_login", false).apply();
            mainApplication.globalVariable.put("public_login", false);
        }

        // Same three cases as the public login, with the reporter's account, region id, group id
        // and access fields.
        if(mainApplication.sharedPreferences.contains("private_login")){
            if(mainApplication.sharedPreferences.getBoolean("private_login", false)){
                mainApplication.globalVariable.put("private_login", mainApplication.sharedPreferences.getBoolean("private_login", true));
                mainApplication.globalVariable.put("private_user_id", mainApplication.sharedPreferences.getInt("private_user_id", 0));
                mainApplication.globalVariable.put("private_user_name", mainApplication.sharedPreferences.getString("private_user_name", null));
                mainApplication.globalVariable.put("private_user_account", mainApplication.sharedPreferences.getString("private_user_account", null));
                mainApplication.globalVariable.put("private_user_id_daerah", mainApplication.sharedPreferences.getInt("private_user_id_daerah", 0));
                mainApplication.globalVariable.put("private_user_id_group", mainApplication.sharedPreferences.getInt("private_user_id_group", 0));
                mainApplication.globalVariable.put("private_user_hak_akses", mainApplication.sharedPreferences.getString("private_user_hak_akses", null));
            } else {
                mainApplication.globalVariable.put("private_login", false);
                mainApplication.sharedPreferences.edit().remove("private_user_id").apply();
                mainApplication.sharedPreferences.edit().remove("private_user_name").apply();
                mainApplication.sharedPreferences.edit().remove("private_user_account").apply();
                mainApplication.sharedPreferences.edit().remove("private_user_id_daerah").apply();
                mainApplication.sharedPreferences.edit().remove("private_user_id_group").apply();
                mainApplication.sharedPreferences.edit().remove("private_user_hak_akses").apply();
            }
        } else {
            mainApplication.sharedPreferences.edit().putBoolean("private_login", false).apply();
            mainApplication.globalVariable.put("private_login", false);
        }
    }

    /**
     * Adds a put_background flag to the saved state. On recreation the bundle is non-null, which
     * makes onCreate check whether the clear service is still running.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("put_background", true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
