/*
 * Shows a two-column grid of indie songs in a tab, paged ten at a time from a list kept on the
 * shared MainApplication. onCreateView either shows that stored list at once or shows a shimmer
 * placeholder and calls initIndieList for page 1. Scrolling to the last cell loads the next page,
 * and pull-to-refresh restarts from page 1. Tapping a cell, or an openPosition left set by the
 * host activity, starts BeyoungPlayerActivity, with the chosen song placed on the shared
 * application first. pageNow and isLoadingData carry paging state between scroll events and the
 * request callbacks.
 */
package com.brivovik.rrimobile.fragment.beyoung;

import android.content.Intent;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.beyoung.BeyoungHomeActivity;
import com.brivovik.rrimobile.activity.beyoung.BeyoungPlayerActivity;
import com.brivovik.rrimobile.adapter.beyoung.IndieGridAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.SpacingItemDecoration;
import com.brivovik.rrimobile.helper.Tools;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.helper.beyoung.InitHttpBeyoung;
import com.brivovik.rrimobile.model.beyoung.IndieModel;

public class BeyoungFragmentTabIndie extends Fragment {
    private View view;
    private RecyclerView indieGrid;
    private IndieGridAdapter indieGridAdapter;
    private ShimmerFrameLayout shimmerFrameLayout;
    private SwipeRefreshLayout swipeRefresh;

    private Boolean initialRequest = true;
    /**
     * Page the latest request asked for, from 1. It is raised before a next-page request and
     * lowered again when that request fails.
     */
    private Integer pageNow = 1;
    /**
     * Guards against duplicate requests: onScrolled keeps firing while the last cell stays
     * visible, and only the first call with this flag false starts a load.
     */
    Boolean isLoadingData = false;
    BeyoungHomeActivity activity;
    MainApplication mainApplication;

    public BeyoungFragmentTabIndie() {

    }


    public static BeyoungFragmentTabIndie newInstance() {
        BeyoungFragmentTabIndie fragment = new BeyoungFragmentTabIndie();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.beyoung_fragment_indie_grid, container, false);
        // The cast ties this fragment to BeyoungHomeActivity, whose openPosition field
        // initializeGrid reads and resets.
        activity = (BeyoungHomeActivity) getActivity();
        mainApplication = (MainApplication) activity.getApplicationContext();
        setHasOptionsMenu(true);

        shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_indie_grid);
        indieGrid = (RecyclerView) view.findViewById(R.id.indie_list);
        GridLayoutManager lLayout = new GridLayoutManager(getActivity(), 2);
        indieGrid.setLayoutManager(lLayout);
        // Two columns with 4 dp spacing. The last argument is passed as true to
        // SpacingItemDecoration.
        indieGrid.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(getActivity(), 4), true));
        indieGrid.setHasFixedSize(true);

        // A list fetched earlier is shown at once with no request, and the next scroll asks for
        // the page after the ones it holds (10 a page); otherwise the shimmer shows until the
        // first page arrives.
        if(mainApplication.initIndieList.size()>0)
        {
            // Ceiling of size/10: 10 songs give page 1 and 11 give page 2, so the next scroll asks
            // for the page after the last one held. This branch only runs with at least one song,
            // so the result is at least 1.
            pageNow = (mainApplication.initIndieList.size() + 9) / 10;
            hideShimmer();
            initializeGrid();
        }
        else{
            startShimmer();
            initIndieList(true);
        }

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging. The request runs as initial, so success rebuilds the
                // grid and initializeGrid stops the spinner 2000 ms later.
                pageNow = 1;
                initIndieList(true);
            }
        });

        indieGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // GridLayoutManager extends LinearLayoutManager, so this cast holds. The position
                // is the last item at least partly visible.
                int lastVisiblePosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // Fires once the final cell is at least partly visible. Setting the flag first
                // stops the many follow-up scroll callbacks from sending the same page again.
                if(!isLoadingData && lastVisiblePosition == indieGridAdapter.getItemCount() - 1) {
                    isLoadingData = true;
                    pageNow++;
                    initIndieList(false);
                }
            }
        });

        return view;
    }

    private void initializeGrid(){
        // The adapter is built over the shared list itself. Callers build it only after checking
        // that the list holds at least one song.
        indieGridAdapter = new IndieGridAdapter(getActivity(), mainApplication.initIndieList);
        indieGrid.setAdapter(indieGridAdapter);
        indieGridAdapter.setOnItemClickListener(new IndieGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, IndieModel viewModel, int position) {
                // The player reads the chosen song and its index from these shared fields, so both
                // are set before the activity starts.
                mainApplication.audioModel = viewModel;
                mainApplication.globalVariable.put("playlist_index", position);

                Utils.sendFirebaseAnalytic(mainApplication, "beyoung_indie", viewModel.getSongTitle(), "Beyoung TabIndie");

                Intent intent = new Intent(getActivity().getApplicationContext(), BeyoungPlayerActivity.class);

                // CLEAR_TOP brings back an existing player in the task, dropping anything above
                // it, instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });

        //jika sebelumnya di home item dipilih, lsg tampilkan player
        if(activity.openPosition != -1)
        {
            // Reset before starting the player, so a later rebuild of the grid, such as after a
            // refresh, does not open the player again.
            activity.openPosition = -1;

            Intent intent = new Intent(getActivity().getApplicationContext(), BeyoungPlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        Handler handler = new Handler();

        // The placeholder and refresh spinner stay for a fixed 2000 ms after the adapter is
        // attached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideShimmer();
                swipeRefresh.setRefreshing(false);
            }
        }, 2000);
    }


    /**
     * With initial true, success builds a new adapter and may open the player through
     * initializeGrid. With false, it only redraws the grid after a next-page load.
     */
    private void initIndieList(Boolean initial){

        InitHttpBeyoung apiRequest = new InitHttpBeyoung(activity.getApplicationContext(), activity, new InitHttpBeyoung.InitOnSuccess() {
            @Override
            public void onInitSuccess() {
                if(initial)
                {
                    // Skips building the grid if the host activity is closing by the time the
                    // response arrives.
                    if(mainApplication.initIndieList.size()>0 && !activity.isFinishing()) {
                        initializeGrid();
                    }
                }
                else{
                    // Lets the next scroll to the end ask for another page, then redraws every
                    // cell.
                    isLoadingData = false;
                    indieGridAdapter.notifyDataSetChanged();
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
                    // Undoes the increment from onScrolled: if page 3 fails, pageNow returns to 2,
                    // and the next scroll asks for page 3 again.
                    pageNow--;

                    Handler handler = new Handler();

                    // The placeholder is hidden 2000 ms later, matching the delay used after a
                    // successful first load.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideShimmer();
                        }
                    }, 2000);
                } else {
                    // Shows the grid area again and stops the spinner at once, so a failed first
                    // load or refresh does not leave the shimmer running.
                    hideShimmer();
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
        // Unlike the blog tab, this request takes no list key, only the initial flag and the page.
        apiRequest.fetchInitialIndie(initial, pageNow);
    }

    /**
     * Swaps the grid for the animated placeholder; hideShimmer does the reverse.
     */
    private void startShimmer(){
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        indieGrid.setVisibility(View.GONE);
    }

    private void hideShimmer(){
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        indieGrid.setVisibility(View.VISIBLE);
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
            // Tapping the search item only shows a toast built from its title; returning true
            // marks the event as handled.
            case R.id.action_search:
                Toast.makeText(getActivity(), item.getTitle() + " Album Clicked", Toast.LENGTH_SHORT).show();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
