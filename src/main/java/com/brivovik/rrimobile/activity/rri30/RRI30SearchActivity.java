/*
 * Runs a text search over news and shows the matches in a paged, single-column list. The query
 * comes from an ACTION_SEARCH launch intent or from the toolbar SearchView. A first load, a
 * swipe-refresh or a submitted query each call initNewsList with initial=true and page 1, which
 * rebuilds the adapter over mainApplication.initPrivateNewsFeed. Scrolling to the last row calls
 * it with initial=false for the next page, which only notifies the existing adapter. pageNow and
 * isLoadingData are shared by these callbacks so that the scroll listener does not ask for another
 * page while one is pending.
 */
package com.brivovik.rrimobile.activity.rri30;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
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
import com.brivovik.rrimobile.model.NewsModel;

public class RRI30SearchActivity extends AppCompatActivity {

    private LinearLayout progress;

    private FrameLayout frameLayout;
    public MainApplication mainApplication;
    private MarshMallowPermission permission;
    private Toolbar toolbar;
    private BottomNavigationView bottomNavigationView;


    private RecyclerView catRecyclerView;
    private RecyclerView newsRecyclerView;

    private MainPublicCategoryAdapter publicCategoryAdapter;
    private MainLatestPublicFeedAdapter latestPublicFeedAdapter;
    private BottomSheetDialog bottomSheetDialog;

    private View sheetList;

    /**
     * Column count for the GridLayoutManager; with 1 the grid lays out as a plain vertical list.
     */
    int noOfColumn = 1;
    /**
     * One-based number of the last page requested. Refresh and submit reset it to 1, each scroll
     * trigger adds 1, and a failed next-page load rolls it back.
     */
    int pageNow = 1;
    /**
     * True only while a scroll-triggered page load is pending; the success or failure callback of
     * that non-initial load clears it.
     */
    Boolean isLoadingData = false;
    Integer selectedIdCat = 0;

    private TextView viewAllCategoryTextView;
    private TextView viewAllRecentNewsTextView;

    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView userName;
    private NavigationView navigationView;
    private DrawerLayout drawer;
    private TextView editorPickedViewAllTextView;

    /**
     * Sent with every fetch; it starts empty and is replaced by the intent extra or by a submitted
     * query.
     */
    String searchQuery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rri30_activity_search);
        Intent intent = getIntent();
        // Only a search-action launch supplies a query; otherwise the first load runs with the
        // empty default.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            searchQuery = intent.getStringExtra(SearchManager.QUERY);
        }

        mainApplication = (MainApplication) getApplicationContext();
        // A non-null bundle means the activity is being recreated. If
        // Utils.isOnClearServiceRunning reports false, the app restarts at StartUpActivity and
        // this screen finishes; the return skips all view setup.
        if (savedInstanceState != null) {
            if (!Utils.isOnClearServiceRunning(RRI30SearchActivity.this)) {
                Intent i = new Intent(RRI30SearchActivity.this, StartUpActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                return;
            }
        }
        permission = new MarshMallowPermission(this);
        // Toolbar Start menu
        initToolbar();

        frameLayout = (FrameLayout) findViewById(R.id.content_frame);

        // swipe refresh
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // A pull resets paging and reloads as an initial load, so the success callback rebuilds
        // the adapter and stops the spinner.
        swipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNow = 1;
                initNewsList(true, pageNow);
            }
        });

        // Runs after swipeRefreshLayout is assigned, because both fetch callbacks call
        // setRefreshing on it.
        initLatestNewsList();
    }

    /**
     * Each step has its own try block, so a failure in one, such as the colour lookup, still lets
     * the later steps run; exceptions are dropped silently.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("Search");

        try {
            toolbar.setTitleTextColor(getResources().getColor(R.color.white_1000));
        } catch (Exception e) {
        }

        try {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation (up) arrow simply closes the search screen.
                    finish();
                }
            });
        } catch (Exception e) {
        }

        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets up the list, requests the first page, then attaches the listener that loads further
     * pages.
     */
    private void initLatestNewsList() {

        newsRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        GridLayoutManager mLayoutManager = new GridLayoutManager(this, noOfColumn);
        newsRecyclerView.setLayoutManager(mLayoutManager);
        newsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        newsRecyclerView.setNestedScrollingEnabled(false);
        // The adapter is only created in the success callback of this first load, not here.
        initNewsList(true, pageNow);

        newsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // load the next page once the last item becomes visible
                if (!isLoadingData && lastVisibleItemPosition == latestPublicFeedAdapter.getItemCount() - 1) {
                    // The flag is raised before the request so later onScrolled events during the
                    // fetch do not fire again. With 10 rows, last visible position 9 equals 10 - 1
                    // and triggers page 2.
                    isLoadingData = true;
                    pageNow = pageNow + 1;

                    initNewsList(false, pageNow);
                }
            }
        });
    }

    /**
     * Builds an InitCategoryAndNewsRRI30 with success and failure callbacks. It then asks for one
     * page with the current searchQuery, read at call time. The initial flag decides whether the
     * result replaces the adapter or refreshes the existing one.
     */
    private void initNewsList(final Boolean initial, Integer pageNumber) {

        InitCategoryAndNewsRRI30 initCategoryAndNews = new InitCategoryAndNewsRRI30(mainApplication, this, null, null,
                new InitCategoryAndNewsRRI30.InitNewsSuccess() {
                    @Override
                    public void onInitNewsSuccess() {

                        if (initial) {
                            // The adapter is built on the application-wide list
                            // initPrivateNewsFeed, so each initial load gets a fresh adapter and
                            // listener.
                            latestPublicFeedAdapter = new MainLatestPublicFeedAdapter(mainApplication.initPrivateNewsFeed, RRI30SearchActivity.this);
                            newsRecyclerView.setAdapter(latestPublicFeedAdapter);
                            swipeRefreshLayout.setRefreshing(false);

                            // Returns to the top so a new query or refresh does not keep the old
                            // scroll offset.
                            newsRecyclerView.scrollToPosition(0);

                            latestPublicFeedAdapter.setOnItemClickListener(new MainLatestPublicFeedAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, NewsModel obj, int position) {

                                    // Shows the tapped row in the detail pager, keyed by "private"
                                    // and the row position. addToBackStack lets Back return to the
                                    // results.
                                    getSupportFragmentManager()
                                            .beginTransaction()
                                            .replace(R.id.content_frame, RRI30NewsDetailPagerFragment.newInstance("private", position))
                                            .addToBackStack(null)
                                            .commit();
                                }
                            });
                        } else {
                            // Ends the pending page load so the scroll listener can trigger the
                            // next one.
                            isLoadingData = false;
                            latestPublicFeedAdapter.notifyDataSetChanged();
                        }
                    }
                },
                new InitCategoryAndNewsRRI30.InitNewsFailed() {
                    @Override
                    public void onInitNewsFailed(String message) {
                        // The spinner is stopped on any failure. An initial failure leaves pageNow
                        // and the adapter unchanged.
                        swipeRefreshLayout.setRefreshing(false);

                        if (!initial) {
                            isLoadingData = false;
                            // The page counter is rolled back so the next scroll asks for the same
                            // page again. For example, if page 3 fails, pageNow returns to 2 and
                            // the next trigger requests 3; after a refresh or new query meanwhile
                            // it stays at the 1 they set.
                            pageNow = Math.min(pageNow, pageNumber - 1);
                        }
                    }
                });

        initCategoryAndNews.fetchPersonalInitialNews(initial, 0, pageNumber, searchQuery);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rri30_menu_search, menu);

        SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Submit replaces the query and restarts at page 1 with a rebuilt adapter. Returning true
        // marks the submit as handled by this listener.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){

            @Override
            public boolean onQueryTextSubmit(String s) {
                searchQuery = s;

                pageNow = 1;
                initNewsList(true, pageNow);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Returning false means typing alone does not search and the SearchView keeps its
                // default behaviour.
                return false;
            }
        });

        // Returning true lets the inflated search menu be shown.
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

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Adds a flag to the saved state; onCreate treats any non-null saved bundle as a
        // recreation and runs the startup check.
        savedInstanceState.putBoolean("put_background", true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


}
