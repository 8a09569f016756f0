/*
 * Lists the streams recently played and opens the player for the one chosen. The list shown is the
 * application's recentlyPlayed history after CommonFunction.groupingList, and showWrappers picks
 * between the list, the no-data view and a loading shimmer. Choosing an item stores it as the
 * current stream, logs an analytics event and writes it to the history table. It then reloads
 * recentlyPlayed from that table, rebuilds the list on the home pager's first page, and replaces
 * the content frame with the player fragment.
 */
package com.brivovik.rrimobile.fragment.rriplay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.rriplay.RRIPlayHomeActivity;
import com.brivovik.rrimobile.adapter.rriplay.RecentlyPlayedAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.CommonFunction;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.model.rriplay.StreamingModel;

import java.util.ArrayList;

public class RRIPlayRecentlyPlayedFragment extends Fragment {
    private static final String ARG_TABINDEX = "tabIndex";

    /**
     * Read from the arguments in onCreate, 0 when there are none, and passed on to the player
     * fragment.
     */
    private int tabIndex;

    private SwipeRefreshLayout swipeRefreshLayout;

    public RecyclerView streamingList;
    public RecentlyPlayedAdapter recentlyPlayedAdapter;
    private ConstraintLayout dataWrapper;
    private ShimmerFrameLayout shimmerFrameLayout;
    private ConstraintLayout noDataWrapper;

    MainApplication mainApplication;
    RRIPlayHomeActivity activity;

    public RRIPlayRecentlyPlayedFragment() {

    }

    public static RRIPlayRecentlyPlayedFragment newInstance(Integer tabIndex) {
        RRIPlayRecentlyPlayedFragment fragment = new RRIPlayRecentlyPlayedFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TABINDEX, tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabIndex = getArguments().getInt(ARG_TABINDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.rriplay_fragment_recently_played, container, false);

        // The host must be an RRIPlayHomeActivity and its application context a MainApplication.
        activity = (RRIPlayHomeActivity) getActivity();
        mainApplication = (MainApplication) activity.getApplicationContext();

        dataWrapper = view.findViewById(R.id.data_wrapper);
        noDataWrapper = view.findViewById(R.id.no_data_wrapper);

        shimmerFrameLayout = view.findViewById(R.id.shimmer_streaming_list_container);

        streamingList = (RecyclerView) view.findViewById(R.id.streaming_list);
        streamingList.setLayoutManager(new LinearLayoutManager(activity));
        streamingList.setHasFixedSize(true);

        CommonFunction commonFunction = new CommonFunction(activity);
        // The grouped list goes to both the adapter and showWrappers, while the raw history stays
        // in mainApplication.recentlyPlayed.
        ArrayList<StreamingModel> myChannels = (ArrayList<StreamingModel>) commonFunction.groupingList(mainApplication.recentlyPlayed, true, false);

        showWrappers(myChannels);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        // Pull-to-refresh reloads nothing: it only ends the spinner after 2000 ms, through a
        // Handler created on the main thread.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        recentlyPlayedAdapter = new RecentlyPlayedAdapter(myChannels, activity);
        streamingList.setAdapter(recentlyPlayedAdapter);

        // Must run after the adapter is created, since setOnClick registers its listener on
        // recentlyPlayedAdapter.
        setOnClick();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setOnClick() {
        recentlyPlayedAdapter.setOnItemClickListener(new RecentlyPlayedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, StreamingModel mStreaming, int position) {
                mainApplication.currentStreaming = mStreaming;

                // The event label joins the stream's index and region; index 2 with region D gives
                // "Pro2 RRI D".
                Utils.sendFirebaseAnalytic(mainApplication, "rriplay","Pro"+mStreaming.getIndeks()+" RRI "+mStreaming.getDaerah(), "RRIPlay TabRecently");

                // The history write comes first because it rebuilds recentlyPlayed, which
                // refreshMyChannelAdapter then regroups.
                addHistoryToDb(mStreaming, mStreaming.getIndeks());
                refreshMyChannelAdapter();

                // The player replaces content_frame with a fade-in for both enter and exit, and is
                // added to the back stack so Back returns to this list.
                activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_in).replace(R.id.content_frame, RRIPlayStreamingPlayerFragment.newInstance(tabIndex, mStreaming.getIndeks())).addToBackStack(null).commit();
            }
        });
    }

    /**
     * Shows the list or the no-data view for the history as it stands: when the page is built, and
     * again after each play refreshes its adapter.
     */
    public void showWrappers(ArrayList<StreamingModel> myChannels) {
        // Which wrapper is shown depends on the raw list. Shimmer versus list depends on the
        // grouped list.
        if (mainApplication.recentlyPlayed.size() > 0) {
            dataWrapper.setVisibility(View.VISIBLE);
            noDataWrapper.setVisibility(View.GONE);
        } else {
            dataWrapper.setVisibility(View.GONE);
            noDataWrapper.setVisibility(View.VISIBLE);
        }

        // When the raw history has entries but the grouped list is empty, the data wrapper stays
        // visible with the shimmer shown in place of the list.
        if (myChannels.size() > 0) {
            hideShimmer();
        } else {
            startShimmer();
        }
    }

    private void startShimmer() {
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        streamingList.setVisibility(View.GONE);
    }

    private void hideShimmer() {
        // The animation is stopped as well as hidden, so it does not keep running behind the list.
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        streamingList.setVisibility(View.VISIBLE);
    }

    /**
     * Records one play, looking up an existing row by the stream's region id. A row with the same
     * alias is deleted, and the stream is reinserted only if the delete removed a row. A row with
     * another alias is kept and the stream is inserted alongside it, and with no row the stream is
     * simply inserted. Before each insert the group is cleared and the index set.
     */
    private void addHistoryToDb(StreamingModel currentStreaming, Integer indeks) {
        StreamingModel historyStreaming = mainApplication.databaseHelperRRIPlay.selectStreaming("history_streaming", currentStreaming.getId_daerah());

        if (historyStreaming != null) {
            if (historyStreaming.getAlias().equalsIgnoreCase(currentStreaming.getAlias())) {
                int delete = mainApplication.databaseHelperRRIPlay.deleteStreaming(historyStreaming.getId_daerah(), "history_streaming");
                if (delete > 0) {
                    currentStreaming.setGroup("");
                    currentStreaming.setIndeks(indeks);

                    mainApplication.databaseHelperRRIPlay.insertStreaming(currentStreaming, "history_streaming");
                }
            } else {
                currentStreaming.setGroup("");
                currentStreaming.setIndeks(indeks);

                mainApplication.databaseHelperRRIPlay.insertStreaming(currentStreaming, "history_streaming");
            }
        } else {
            currentStreaming.setGroup("");
            currentStreaming.setIndeks(indeks);

            mainApplication.databaseHelperRRIPlay.insertStreaming(currentStreaming, "history_streaming");
        }

        // recentlyPlayed is replaced by a new list rather than cleared, so any holder of the old
        // reference keeps the old entries; the new one is then filled from the history table.
        mainApplication.recentlyPlayed = new ArrayList<>();

        ArrayList<StreamingModel> historyList = (ArrayList<StreamingModel>) mainApplication.databaseHelperRRIPlay.selectStreaming("history_streaming", "DESC", 20);
        mainApplication.recentlyPlayed.addAll(historyList);
    }

    private void refreshMyChannelAdapter() {
        // Page 0 of the home pager is fetched through its adapter's instantiateItem; the cast
        // requires that page to be an RRIPlayRecentlyPlayedFragment, and its views must already
        // exist.
        RRIPlayRecentlyPlayedFragment recentFragment = (RRIPlayRecentlyPlayedFragment) ((RRIPlayHomeActivity.SectionsPagerAdapter) activity.homeViewPager.getAdapter()).instantiateItem(activity.homeViewPager, 0);

        CommonFunction commonFunction = new CommonFunction(activity);
        ArrayList<StreamingModel> myChannels = (ArrayList<StreamingModel>) commonFunction.groupingList(mainApplication.recentlyPlayed, true, false);

        // The regrouped list goes into a fresh adapter set on that page's list, and showWrappers
        // then updates its views for the new contents.
        recentFragment.recentlyPlayedAdapter = new RecentlyPlayedAdapter(myChannels, activity);
        recentFragment.streamingList.setAdapter(recentFragment.recentlyPlayedAdapter);

        recentFragment.recentlyPlayedAdapter.notifyDataSetChanged();
        recentFragment.showWrappers(myChannels);

        // setOnClick attaches to this fragment's recentlyPlayedAdapter field, which holds the new
        // adapter when page 0 is this fragment; without the call, rows in the new adapter have no
        // click listener.
        setOnClick();
    }


}
