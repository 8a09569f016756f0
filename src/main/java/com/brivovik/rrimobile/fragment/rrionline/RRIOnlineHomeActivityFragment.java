/*
 * Builds the portal home from two MainApplication maps: headlines under the key "headline" in
 * initHeadlineList, and each category's news under its alias in initNewsList.
 * triggerRefreshAdapter picks a category, and loadNews then sends a headline request and a
 * first-page request side by side. loadMoreNews asks for page pageNow+1 as the list is scrolled to
 * its end. The shared category field turns away late answers for a category no longer shown, and
 * isLoadingData stops overlapping page requests. When no categories are loaded yet, they are
 * fetched first, and the activity builds its drawer before any news is shown.
 */
package com.brivovik.rrimobile.fragment.rrionline;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.rrionline.RRIOnlineHomeActivity;
import com.brivovik.rrimobile.adapter.rrionline.MainHeadlineNewsAdapter;
import com.brivovik.rrimobile.adapter.rrionline.MainLatestNewsAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.CommonFunction;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.helper.rrionline.InitCategoryAndNewsRRIOnline;
import com.brivovik.rrimobile.model.CategoryModel;
import com.brivovik.rrimobile.model.NewsModel;

import java.util.List;

/**
 * Portal home in RRIOnlineHomeActivity's main_frame: the headline slider with its dots and the
 * news of the category at "current_cat_index", refreshed by pulling and paged by scrolling to the
 * end. A tapped item opens RRIOnlineNewsDetailPagerFragment in content_frame.
 */
public class RRIOnlineHomeActivityFragment extends Fragment {
    /**
     * Set in onAttach, before onCreateView runs; the host must be RRIOnlineHomeActivity.
     */
    private RRIOnlineHomeActivity activity;
    private MainApplication mainApplication;
    private CommonFunction commonFunction;
    private ViewPager headlineViewPager;
    private LinearLayout headlineDots;
    private TextView newsListTitle;
    private RecyclerView newsListRecyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MainHeadlineNewsAdapter headlineNewsAdapter;
    private MainLatestNewsAdapter latestNewsAdapter;
    /**
     * The category on screen. Callbacks compare the category they captured with this field by
     * reference to tell whether their answer still applies.
     */
    private CategoryModel category;
    /**
     * Number of the last page in latestNewsAdapter; it returns to 1 on every full reload.
     */
    int pageNow = 1;
    /**
     * True while a request is pending. loadMoreNews also leaves it true to stop paging, and only a
     * successful loadNews clears it again.
     */
    Boolean isLoadingData = false;

    public static RRIOnlineHomeActivityFragment newInstance() {
        return new RRIOnlineHomeActivityFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken here so the activity is already known when onCreateView runs.
        activity = (RRIOnlineHomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rrionline_fragment_home, container, false);
        mainApplication = (MainApplication) activity.getApplicationContext();
        commonFunction = new CommonFunction(activity);
        headlineViewPager = view.findViewById(R.id.headline_pager);
        headlineDots = view.findViewById(R.id.headline_dots);
        newsListTitle = view.findViewById(R.id.newslist_title);
        newsListRecyclerView = view.findViewById(R.id.news_list_recycler_view);
        layoutManager = new LinearLayoutManager(activity);
        newsListRecyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);

        headlineViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < headlineDots.getChildCount(); i++) {
                    // Only the selected dot is fully opaque. With 3 dots and position 1, the
                    // alphas are 0.4, 1, 0.4.
                    headlineDots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the current category from page 1, without changing which category
                // is shown.
                loadNews();
            }
        });
        // The next page is asked for once the last row is on screen.
        newsListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // latestNewsAdapter is null until the first page arrives, so no paging happens
                // before then. With 20 rows, loading starts once position 19 is visible.
                if (!isLoadingData && latestNewsAdapter != null
                        && layoutManager.findLastVisibleItemPosition() == latestNewsAdapter.getItemCount() - 1) {
                    loadMoreNews();
                }
            }
        });

        // A tapped dashboard headline opens right away, on the headline list the dashboard showed.
        if (activity.openPosition != -1 && mainApplication.initHeadlineList.get("headline") != null
                && activity.openPosition < mainApplication.initHeadlineList.get("headline").size()) {
            openNews("headline", activity.openPosition);
        }
        // Cleared whether or not a headline was opened, so rebuilding this view, for example after
        // Back from the detail, does not open the same headline again.
        activity.openPosition = -1;

        if (mainApplication.initCategoryList != null && mainApplication.initCategoryList.size() > 0) {
            // globalVariable must hold an Integer under "current_cat_index"; the cast unboxes it,
            // so a missing entry would throw.
            triggerRefreshAdapter((int) mainApplication.globalVariable.get("current_cat_index"));
        } else {
            // Without categories the activity built no drawer: load them, then build it.
            new InitCategoryAndNewsRRIOnline(mainApplication, activity, new InitCategoryAndNewsRRIOnline.InitCategorySuccess() {
                @Override
                public void onInitCategorySuccess() {
                    activity.initDrawer();
                    triggerRefreshAdapter((int) mainApplication.globalVariable.get("current_cat_index"));
                }
            }, new InitCategoryAndNewsRRIOnline.InitCategoryFailed() {
                @Override
                public void onInitCategoryFailed(String errorType) {
                    showError(errorType);
                }
            }, null, null).fetchNewsCategories(false);
        }
        return view;
    }

    /**
     * Shows the category stored under categoryIndex in initCategoryList from its first page.
     */
    public void triggerRefreshAdapter(int categoryIndex) {
        // categoryIndex must be within initCategoryList.
        category = mainApplication.initCategoryList.get(categoryIndex);
        newsListTitle.setText(commonFunction.ucwords(category.getNamaKategori()));
        // Shows the spinner for a switch the user did not start by pulling; the load callbacks
        // hide it again.
        swipeRefreshLayout.setRefreshing(true);
        loadNews();
    }

    private void loadNews() {
        isLoadingData = true;
        // The headline request only rebuilds the slider. Its failure callback is empty because
        // errors are reported through the news request's callback.
        new InitCategoryAndNewsRRIOnline(mainApplication, activity, null, null, new InitCategoryAndNewsRRIOnline.InitNewsSuccess() {
            @Override
            public void onInitNewsSuccess() {
                setHeadlineAdapter();
            }
        }, new InitCategoryAndNewsRRIOnline.InitNewsFailed() {
            @Override
            public void onInitNewsFailed(String errorType) {
            }
        }).fetchHeadline(true, 1, category);

        // Remembers the category this request is for, so the callbacks can tell whether the user
        // has switched since.
        final CategoryModel loading = category;
        new InitCategoryAndNewsRRIOnline(mainApplication, activity, null, null, new InitCategoryAndNewsRRIOnline.InitNewsSuccess() {
            @Override
            public void onInitNewsSuccess() {
                // An answer for a category that is no longer shown is dropped.
                if (loading != category || !isAdded()) return;
                // A fresh first page was loaded, so paging starts again from 1.
                pageNow = 1;
                isLoadingData = false;
                swipeRefreshLayout.setRefreshing(false);
                latestNewsAdapter = new MainLatestNewsAdapter(mainApplication.initNewsList.get(category.getAliasKategori()), activity);
                latestNewsAdapter.setOnItemClickListener(new MainLatestNewsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, NewsModel obj, int pos) {
                        // The category these rows came from: a later switch may have failed.
                        openNews(loading.getAliasKategori(), pos);
                    }
                });
                newsListRecyclerView.setAdapter(latestNewsAdapter);
                // Called again here, so the slider is rebuilt whichever request finishes last;
                // setHeadlineAdapter skips itself while headlines are missing.
                setHeadlineAdapter();
            }
        }, new InitCategoryAndNewsRRIOnline.InitNewsFailed() {
            @Override
            public void onInitNewsFailed(String errorType) {
                // A failure may be told twice (headlines, then news, missing from the cache): one alert.
                if (loading != category || !isAdded() || !isLoadingData) return;
                isLoadingData = false;
                swipeRefreshLayout.setRefreshing(false);
                showError(errorType);
            }
        }).fetchNewsListSingle(true, 1, category);
    }

    private void loadMoreNews() {
        isLoadingData = true;
        final CategoryModel loading = category;
        new InitCategoryAndNewsRRIOnline(mainApplication, activity, null, null, new InitCategoryAndNewsRRIOnline.InitNewsSuccess() {
            @Override
            public void onInitNewsSuccess() {
                if (loading != category || !isAdded()) return;
                // Advanced only on success, so a failed page is asked for again under the same
                // number.
                pageNow++;
                isLoadingData = false;
                // The page was appended in place to the list the adapter holds.
                latestNewsAdapter.notifyDataSetChanged();
            }
        }, new InitCategoryAndNewsRRIOnline.InitNewsFailed() {
            @Override
            public void onInitNewsFailed(String errorType) {
                // An empty page is the end of the list: paging stops until the next reload. Only a
                // lost connection is told, and leaves paging open for another try.
                if (loading != category || !isAdded()) return;
                // With VOLLEY_REQUEST the flag becomes false, the alert is shown, and reaching the
                // end again retries pageNow+1. With any other type the flag stays true, and no
                // scroll loads happen until loadNews clears it.
                isLoadingData = !errorType.equals(InitCategoryAndNewsRRIOnline.ErrorType.VOLLEY_REQUEST);
                if (!isLoadingData) showError(errorType);
            }
        }).fetchNewsListSingle(false, pageNow + 1, category);
    }

    private void setHeadlineAdapter() {
        final List<NewsModel> headlines = mainApplication.initHeadlineList.get("headline");
        // Skipped while no headline list exists yet, or when the answer comes back after the
        // fragment has been detached.
        if (headlines == null || !isAdded()) return;
        headlineNewsAdapter = new MainHeadlineNewsAdapter(headlines, activity);
        headlineNewsAdapter.setOnItemClickListener(new MainHeadlineNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, NewsModel obj, int pos) {
                openNews("headline", pos);
            }
        });
        headlineViewPager.setAdapter(headlineNewsAdapter);
        // The dots are rebuilt to match the number of headlines, with the first one highlighted
        // because a new adapter starts on page 0.
        headlineDots.removeAllViews();
        for (int i = 0; i < headlines.size(); i++) {
            ImageView dot = new ImageView(activity);
            dot.setImageResource(R.drawable.selecteditem_dot);
            dot.setAlpha(i == 0 ? 1f : 0.4f);
            headlineDots.addView(dot);
        }
    }

    private void openNews(String categoryAlias, int position) {
        // The detail goes into content_frame, not main_frame, with a back-stack entry so Back
        // returns here.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,
                RRIOnlineNewsDetailPagerFragment.newInstance(categoryAlias, position)).addToBackStack(null).commit();
    }

    private void showError(String errorType) {
        // No alert is raised over an activity that is already finishing.
        if (!activity.isFinishing()) {
            // PARSE_RESPONSE shows the parse message; every other error type shows the connection
            // message.
            Utils.simpleAlert("Error", errorType.equals(InitCategoryAndNewsRRIOnline.ErrorType.PARSE_RESPONSE) ? getString(R.string.get_data_error_parse) : getString(R.string.get_data_error_connection), activity);
        }
    }
}
