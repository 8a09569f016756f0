/*
 * Shows a paged, one-column list of blog posts in a tab, reading and filling a list kept on the
 * shared MainApplication under key 0, so the list outlives this fragment. onCreateView either
 * shows that list at once or starts a shimmer placeholder and calls initBlogList for page 1.
 * Reaching the last row asks for the next page, and pull-to-refresh starts again from page 1.
 * initBlogList passes pageNow to InitHttpBeyoung, whose callbacks either build the adapter through
 * initializeList or redraw it. pageNow and isLoadingData carry the paging state between scroll
 * events and those callbacks.
 */
package com.brivovik.rrimobile.fragment.beyoung;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.beyoung.BeyoungHomeActivity;
import com.brivovik.rrimobile.adapter.beyoung.BlogListAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.helper.beyoung.InitHttpBeyoung;
import com.brivovik.rrimobile.model.beyoung.BlogModel;

public class BeyoungFragmentTabBlog extends Fragment {
    private View view;
    private RecyclerView blogList;
    private BlogListAdapter blogListAdapter;
    private ShimmerFrameLayout shimmerFrameLayout;
    private SwipeRefreshLayout swipeRefresh;

    private Boolean initialRequest = true;
    /**
     * Page the latest request asked for, from 1. It is raised before a next-page request and
     * lowered again if that request fails.
     */
    private Integer pageNow = 1;
    /**
     * True while a next-page request is in flight. onScrolled fires many times during one scroll,
     * so this flag lets only one request start.
     */
    Boolean isLoadingData = false;
    BeyoungHomeActivity activity;
    MainApplication mainApplication;

    public BeyoungFragmentTabBlog() {

    }


    public static BeyoungFragmentTabBlog newInstance() {
        BeyoungFragmentTabBlog fragment = new BeyoungFragmentTabBlog();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.beyoung_fragment_blog_list, container, false);
        // The cast makes this fragment usable only inside BeyoungHomeActivity; any other host
        // throws ClassCastException here.
        activity = (BeyoungHomeActivity) getActivity();
        mainApplication = (MainApplication) activity.getApplicationContext();
        setHasOptionsMenu(true);

        shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_latest_news_container);
        blogList = (RecyclerView) view.findViewById(R.id.news_list_recycler_view);
        // One span makes the grid lay rows out as a plain vertical list.
        GridLayoutManager lLayout = new GridLayoutManager(activity.getApplicationContext(), 1);
        blogList.setLayoutManager(lLayout);
        blogList.setItemAnimator(new DefaultItemAnimator());
        blogList.setNestedScrollingEnabled(false);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initialRequest = true;
                pageNow = 1;
            }
        });

        // Key 0 is the key passed to fetchInitialBlog, so a list fetched earlier is shown at once
        // with no request. It may hold several pages of 10: the next scroll asks for the one after.
        if(mainApplication.initBlogList.containsKey(0) && mainApplication.initBlogList.get(0).size()>0)
        {
            // This is a ceiling division, so a part-filled last page still counts: 23 stored posts
            // give (23+9)/10 = 3, and the next scroll asks for page 4.
            pageNow = (mainApplication.initBlogList.get(0).size() + 9) / 10;
            hideShimmer();
            initializeList();
        }
        else{
            // Nothing is stored yet, so the placeholder stays up until the first page arrives or
            // fails.
            startShimmer();
            initBlogList(true);
        }


        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        // Pull-to-refresh reloads page 1 as an initial request. The success callback then rebuilds
        // the adapter, and initializeList stops the spinner.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNow = 1;
                initBlogList(true);
            }
        });

        blogList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // GridLayoutManager extends LinearLayoutManager, so this cast holds. The position
                // is the last item at least partly visible.
                int lastVisiblePosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // The request starts only once the final row is at least partly on screen. The
                // flag is set before pageNow is raised, so repeated callbacks for the same
                // position do nothing.
                if(!isLoadingData && lastVisiblePosition == blogListAdapter.getItemCount() - 1) {
                    isLoadingData = true;
                    pageNow++;
                    initBlogList(false);
                }
            }
        });

        return view;
    }

    private void initializeList(){
        // Built over the entry at key 0. Every caller first checks that this entry holds at least
        // one post.
        blogListAdapter = new BlogListAdapter(activity, mainApplication.initBlogList.get(0));
        blogList.setAdapter(blogListAdapter);

        blogListAdapter.setOnItemClickListener(new BlogListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BlogModel obj, int position) {
                // Logs the tapped post's title as an analytics event before leaving the list.
                Utils.sendFirebaseAnalytic(mainApplication, "beyoung_blog", obj.getTitle(), "Beyoung TabBlog");

                // The detail pager opens at the tapped row's position in the shared list and
                // replaces the whole content frame. It goes on the back stack, so Back returns to
                // this list.
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, BeyoungBlogDetailPagerFragment.newInstance(position))
                        .addToBackStack(null)
                        .commit();
            }
        });
        Handler handler = new Handler();

        // Placeholder and refresh spinner are cleared 2000 ms after the adapter is set, not when
        // the rows are drawn.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideShimmer();
                swipeRefresh.setRefreshing(false);
            }
        }, 2000);
    }


    /**
     * With initial true the success callback builds a fresh adapter; with false it only redraws
     * the existing one after a next-page load.
     */
    private void initBlogList(Boolean initial){

        InitHttpBeyoung apiRequest = new InitHttpBeyoung(activity.getApplicationContext(), activity, new InitHttpBeyoung.InitOnSuccess() {
            @Override
            public void onInitSuccess() {
                if(initial)
                {
                    // The isFinishing check skips building views while the host activity is
                    // closing after the response comes back.
                    if(mainApplication.initBlogList.get(0).size()>0 && !activity.isFinishing()) {
                        initializeList();
                    }
                }
                else{
                    // Clearing the flag lets the next scroll to the end ask for another page.
                    isLoadingData = false;
                    blogListAdapter.notifyDataSetChanged();
                }
            }
        }, new InitHttpBeyoung.InitOnFailed() {
            @Override
            public void onInitFailed(String message) {
                // A failed first load or refresh (an empty page counts as failed) stops the shimmer
                // and the refresh spinner.
                if(!initial)
                {
                    isLoadingData = false;
                    // Undoes the increment made in onScrolled: a failed page 4 leaves pageNow at
                    // 3, so the next scroll asks for page 4 again.
                    pageNow--;

                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideShimmer();
                        }
                    }, 2000);
                } else {
                    hideShimmer();
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
        // Key 0 is also the key read back from initBlogList on success and in onCreateView.
        apiRequest.fetchInitialBlog(initial, 0, pageNow);
    }

    /**
     * Hides the list while the placeholder shimmers; hideShimmer reverses both steps.
     */
    private void startShimmer(){
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        blogList.setVisibility(View.GONE);
    }

    private void hideShimmer(){
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        blogList.setVisibility(View.VISIBLE);
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The search item only shows a toast with its title and returns true, so the event is
            // consumed here. Any other item goes to the default handling.
            case R.id.action_search:
                Toast.makeText(getActivity(), item.getTitle() + " Album Clicked", Toast.LENGTH_SHORT).show();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
