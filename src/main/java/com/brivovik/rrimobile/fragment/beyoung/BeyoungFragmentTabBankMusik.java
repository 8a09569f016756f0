/*
 * Shows a two-column grid of music items held in the application's initBankMusikList, loaded in
 * pages of 10 through InitHttpBeyoung. An initial load or a swipe refresh fetches page 1 and
 * rebuilds the grid with a new adapter. Scrolling to the last item fetches the next page and
 * refreshes the existing adapter. A shimmer placeholder covers the grid until the first load ends.
 * Tapping an item stores it and its position in the application and opens the player activity.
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
import com.brivovik.rrimobile.adapter.beyoung.BankMusikGridAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.SpacingItemDecoration;
import com.brivovik.rrimobile.helper.Tools;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.helper.beyoung.InitHttpBeyoung;
import com.brivovik.rrimobile.model.beyoung.BankMusikModel;

public class BeyoungFragmentTabBankMusik extends Fragment {

    private View view;
    private RecyclerView bankMusikGrid;
    private ShimmerFrameLayout shimmerFrameLayout;
    private SwipeRefreshLayout swipeRefresh;

    private BankMusikGridAdapter bankMusikGridAdapter;
    /**
     * The host activity must be a BeyoungHomeActivity, since onCreateView casts it.
     */
    BeyoungHomeActivity activity;
    MainApplication mainApplication;


    private Boolean initialRequest = true;

    /**
     * Page number sent with each fetch. It is raised before a paging request and lowered again if
     * that request fails.
     */
    private Integer pageNow = 1;

    /**
     * Stops repeated onScrolled calls from sending more page requests while one is in flight; both
     * paging callbacks clear it.
     */
    Boolean isLoadingData = false;

    public BeyoungFragmentTabBankMusik() { }

    public static BeyoungFragmentTabBankMusik newInstance() { return new BeyoungFragmentTabBankMusik(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.beyoung_fragment_indie_grid, container, false);

        activity = (BeyoungHomeActivity) getActivity();

        mainApplication = (MainApplication) getActivity().getApplicationContext();

        // Needed for this fragment to receive onOptionsItemSelected calls.
        setHasOptionsMenu(true);

        shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_indie_grid);
        bankMusikGrid = (RecyclerView) view.findViewById(R.id.indie_list);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        bankMusikGrid.setLayoutManager(layoutManager);
        // Adds 4 dp of spacing around items in the two-column layout.
        bankMusikGrid.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(getActivity(), 4), true));
        bankMusikGrid.setHasFixedSize(true);

        // Items already held by the application are shown without a network request. They may
        // be several pages of 10, so the next scroll asks for the page after them.
        if (mainApplication.initBankMusikList.size() > 0) {
            // With 25 items already held, (25 + 9) / 10 gives 3, so the first paging scroll
            // requests page 4.
            pageNow = (mainApplication.initBankMusikList.size() + 9) / 10;
            hideShimmer();
            initializeGrid();
        } else {
            startShimmer();
            initBankMusikList(true);
        }

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh restarts at page 1 as an initial load. On success, initializeGrid
                // builds a new adapter.
                pageNow = 1;
                initBankMusikList(true);


            }
        });

        bankMusikGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast works because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager  = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // Fires when the last adapter position is visible, such as position 9 of 10 items.
                // The adapter must exist, so paging starts only after the grid has been built.
                if (!isLoadingData && (lastVisiblePosition == bankMusikGridAdapter.getItemCount() -1)){

                    isLoadingData = true;

                    pageNow++;
                    initBankMusikList(false);

                }
            }
        });

        return view;
    }

    private void initializeGrid() {

                        // The adapter reads mainApplication.initBankMusikList itself, so
                        // notifyDataSetChanged after a paging load redraws from that same list.
                        bankMusikGridAdapter = new BankMusikGridAdapter(getActivity(), mainApplication.initBankMusikList);
                        bankMusikGrid.setAdapter(bankMusikGridAdapter);

                        bankMusikGridAdapter.setOnItemClickListener(new BankMusikGridAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, BankMusikModel obj, int position) {
                                // The player activity reads the chosen item and its
                                // "playlist_index" from the application rather than from the
                                // intent.
                                mainApplication.audioModel = obj;
                                mainApplication.globalVariable.put("playlist_index", position);

                                Utils.sendFirebaseAnalytic(mainApplication, "beyoung_bankmusik", obj.getTitle(), "Beyoung TabBankMusik");

                                Intent i = new Intent(getActivity().getApplicationContext(), BeyoungPlayerActivity.class);
                                // CLEAR_TOP removes activities above an existing
                                // BeyoungPlayerActivity in the task instead of stacking a second
                                // one.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(i);
                            }
                        });

                        // The shimmer and the refresh spinner stop 2000 ms after the grid is
                        // built, not right away.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideShimmer();
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 2000);
    }

    /**
     * initial=true means a first load or a refresh that builds the grid; false means a page
     * appended by scrolling.
     */
    private void initBankMusikList(Boolean initial) {

        InitHttpBeyoung apiRequest = new InitHttpBeyoung(activity.getApplicationContext(), activity, new InitHttpBeyoung.InitOnSuccess() {
            @Override
            public void onInitSuccess() {
                // The grid is built only when the list is non-empty and the activity is not
                // finishing. An empty page arrives as a failure (InitHttpBeyoung).
                if (initial) {
                    if (mainApplication.initBankMusikList.size() > 0){
                        if (!activity.isFinishing()) {
                            initializeGrid();
                        }
                    }
                } else {
                    isLoadingData = false;
                    // The existing adapter is only told to redraw; no new adapter is made for a
                    // paging load.
                    bankMusikGridAdapter.notifyDataSetChanged();
                }
            }
        }, new InitHttpBeyoung.InitOnFailed() {
            @Override
            public void onInitFailed(String message) {
                // A failed initial load or refresh (an empty page counts as failed) stops the
                // shimmer and the refresh indicator. A failed paging load undoes the page
                // increment, so the next scroll retries the same page.
                if (!initial){
                    isLoadingData = false;
                    pageNow--;
                    // After a failed paging load, the shimmer is hidden after a 2000 ms delay.
                    new Handler().postDelayed(new Runnable() {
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

        // Sends the request for pageNow; the callbacks above run when it completes.
        apiRequest.fetchInitialBankMusik(initial, pageNow);

    }

    /**
     * The grid is hidden while the shimmer runs; hideShimmer reverses both.
     */
    private void startShimmer() {
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        bankMusikGrid.setVisibility(View.GONE);
    }

    private void hideShimmer() {
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        bankMusikGrid.setVisibility(View.VISIBLE);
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
        // The search item is handled here with a toast that shows the item's title plus " Album
        // Clicked"; any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_search:
                Toast.makeText(getActivity(), item.getTitle() + " Album Clicked", Toast.LENGTH_SHORT).show();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
