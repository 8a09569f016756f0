/*
 * Shows one tab's list of streaming channels, using the tab index and programme number that
 * newInstance puts in the arguments and onCreate reads back. onCreateView shows the list at once
 * when the application's per-tab map already holds entries for this tab. Otherwise it shows a
 * shimmer placeholder and asks InitStreamingList to load, building the adapter in both the success
 * and the failure callback. Tapping a row sets the shared current streaming, logs an analytics
 * event and writes the row to the history table. It then rebuilds the recently played page and
 * swaps the player fragment into the content frame.
 */
package com.brivovik.rrimobile.fragment.rriplay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.rriplay.RRIPlayHomeActivity;
import com.brivovik.rrimobile.adapter.rriplay.RecentlyPlayedAdapter;
import com.brivovik.rrimobile.adapter.rriplay.StreamingListAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.CommonFunction;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.helper.rriplay.InitStreamingList;
import com.brivovik.rrimobile.model.rriplay.StreamingModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RRIPlayStreamingListFragment extends Fragment {
    private static final String ARG_TABINDEX = "tabIndex";
    private static final String ARG_PROGRAMA = "programa";

    /**
     * Both stay 0 when the fragment is created without an arguments bundle.
     */
    private int tabIndex;
    private int programa;

    RRIPlayHomeActivity activity;
    MainApplication mainApplication;

    private ShimmerFrameLayout shimmerFrameLayout;
    private RecyclerView streamingList;

    private StreamingListAdapter streamingListAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    public RRIPlayStreamingListFragment() {

    }

    /**
     * putInt unboxes both Integer parameters, so passing null throws NullPointerException here.
     */
    public static RRIPlayStreamingListFragment newInstance(Integer tabIndex, Integer programa) {
        RRIPlayStreamingListFragment streamingListFragment = new RRIPlayStreamingListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TABINDEX, tabIndex);
        args.putInt(ARG_PROGRAMA, programa);
        streamingListFragment.setArguments(args);
        return streamingListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabIndex = getArguments().getInt(ARG_TABINDEX);
            programa = getArguments().getInt(ARG_PROGRAMA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.rriplay_fragment_recently_played, container, false);

        // The cast requires the host to be RRIPlayHomeActivity; any other host throws
        // ClassCastException.
        activity = (RRIPlayHomeActivity) getActivity();
        mainApplication = (MainApplication) activity.getApplicationContext();

        shimmerFrameLayout = (ShimmerFrameLayout) v.findViewById(R.id.shimmer_streaming_list_container);
        streamingList = (RecyclerView) v.findViewById(R.id.streaming_list);
        streamingList.setLayoutManager(new LinearLayoutManager(activity));
        streamingList.setHasFixedSize(true);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        // Pull-to-refresh only hides the indicator after a short delay
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler binds to the looper of the thread that calls onRefresh, the UI
                // thread, so the 2000 ms callback touches the view there; no data is reloaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        // Short-circuit evaluation means get(tabIndex) is reached only when the key exists. A
        // missing key or a list of size 0 triggers the shimmer and a network load; a list of size
        // 3, for example, goes straight to the adapter.
        if((!mainApplication.initStreamingModel.containsKey(tabIndex)) || (mainApplication.initStreamingModel.get(tabIndex).size() <= 0)) {
            startShimmer();
            initStreamingList();
        }
        else {
            hideShimmer();
            initAdapter();
        }

        return v;
    }

    /**
     * Reads the entry for tabIndex from the shared map, so it must only run once that entry
     * exists: after the check in onCreateView or from the loader's callbacks.
     */
    private void initAdapter() {
        ArrayList<StreamingModel> streamingModels;

        // Only tab 0 passes the extra true flag to groupingList and then orders the rows ascending
        // by getLetter; other tabs keep groupingList's order.
        if(tabIndex == 0) {
            // The cast assumes groupingList returns an ArrayList.
            streamingModels = (ArrayList<StreamingModel>) new CommonFunction(activity).groupingList(mainApplication.initStreamingModel.get(tabIndex), true);

            Collections.sort(streamingModels, new Comparator<StreamingModel>() {
                @Override
                public int compare(StreamingModel streamingModel, StreamingModel streamingModel2) {
                    return streamingModel.getLetter().compareTo(streamingModel2.getLetter());
                }
            });
        }
        else {
            streamingModels = (ArrayList<StreamingModel>) new CommonFunction(activity).groupingList(mainApplication.initStreamingModel.get(tabIndex));
        }

        streamingListAdapter = new StreamingListAdapter(streamingModels, programa, activity);
        streamingList.setAdapter(streamingListAdapter);
        streamingListAdapter.setOnItemClickListener(new StreamingListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, StreamingModel streamingModel, int position, int programa) {
                // The player fragment receives only the tab and the programme, not the row, so the
                // chosen row is handed over through this shared field.
                mainApplication.currentStreaming = streamingModel;
                // For example, programa 2 and daerah "X" give the label "Pro2 RRI X" and the
                // category "RRIPlay TabPro2".
                Utils.sendFirebaseAnalytic(mainApplication, "rriplay", "Pro"+programa+" RRI "+streamingModel.getDaerah(), "RRIPlay TabPro"+programa);
                // History must be written first, because addHistoryToDb rebuilds
                // mainApplication.recentlyPlayed and refreshMyChannelAdapter reads that list.
                addHistoryToDb(streamingModel, programa);
                refreshMyChannelAdapter();

                // Added to the back stack, so Back returns to this list. The player gets the same
                // tab and the row's programme.
                activity.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_in)
                        .replace(R.id.content_frame, RRIPlayStreamingPlayerFragment.newInstance(tabIndex, programa))
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    private void initStreamingList() {
        // The failure callback also builds the adapter, so the initStreamingModel entry for this
        // tab must be filled before either callback runs.
        new InitStreamingList(activity.getApplicationContext(), activity,
                new InitStreamingList.InitStreamingSuccess() {
                    @Override
                    public void onInitStreamingSuccess() {
                        initAdapter();

                        // The adapter is already set, but the list stays hidden behind the shimmer
                        // for another 2000 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideShimmer();
                            }
                        }, 2000);
                    }
                },
                new InitStreamingList.InitStreamingFailed() {
                    @Override
                    public void onInitStreamingFailed(String errorMessage) {
                        // The loader has filled the lists from its cache or defaults by now, so
                        // they are shown, with the reason the server's list is not.
                        initAdapter();
                        hideShimmer();
                        // Showing a dialog on a finishing activity is skipped, so a load that
                        // completes after the user left shows no alert.
                        if (!activity.isFinishing()) {
                            // Only an exact match with ErrorType.PARSE_RESPONSE gives the parse
                            // message; any other text gives the connection message.
                            Utils.simpleAlert("Error", errorMessage.equals(InitStreamingList.ErrorType.PARSE_RESPONSE) ? activity.getString(R.string.get_data_error_parse) : activity.getString(R.string.get_data_error_connection), activity);
                        }
                    }
                }).initialStreamingRequest(true);
    }

    /**
     * startShimmer and hideShimmer are opposites: each shows either the placeholder or the list
     * and hides the other.
     */
    private void startShimmer() {
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        streamingList.setVisibility(View.GONE);
    }

    private void hideShimmer() {
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        streamingList.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up a history row by id_daerah. If one exists with the same alias, ignoring case, it is
     * deleted and the row is reinserted only when the delete removed at least one row. If no row
     * exists or the alias differs, a new row is inserted and any old row with that id stays.
     */
    private void addHistoryToDb(StreamingModel model, Integer indeks) {
        StreamingModel obj = mainApplication.databaseHelperRRIPlay.selectStreaming("history_streaming", model.getId_daerah());
        if(obj != null && obj.getAlias().equalsIgnoreCase(model.getAlias())) {
            if (mainApplication.databaseHelperRRIPlay.deleteStreaming(obj.getId_daerah(), "history_streaming") > 0) {
                // Before storing, the group is cleared and the programme is recorded as indeks.
                model.setGroup("");
                model.setIndeks(indeks);

                mainApplication.databaseHelperRRIPlay.insertStreaming(model, "history_streaming");
            }
        }
        else {
            model.setGroup("");
            model.setIndeks(indeks);
            mainApplication.databaseHelperRRIPlay.insertStreaming(model, "history_streaming");
        }

        // The shared list is replaced, not appended to. It is refilled by passing "DESC" and 20 to
        // the database helper, so other holders of the old list see no change.
        mainApplication.recentlyPlayed = new ArrayList<>();
        ArrayList<StreamingModel> listHistory = (ArrayList<StreamingModel>) mainApplication.databaseHelperRRIPlay.selectStreaming("history_streaming", "DESC", 20);
        mainApplication.recentlyPlayed.addAll(listHistory);
    }

    /**
     * Rebuilds the recently played page from mainApplication.recentlyPlayed. The page is fetched
     * as item 0 of the home pager's adapter, and the cast requires that item to be
     * RRIPlayRecentlyPlayedFragment. Its streamingList must already exist, or the setAdapter call
     * fails.
     */
    private void refreshMyChannelAdapter() {
        ArrayList<StreamingModel> streamingModels;

        RRIPlayRecentlyPlayedFragment fragment = (RRIPlayRecentlyPlayedFragment) ((RRIPlayHomeActivity.SectionsPagerAdapter) activity.homeViewPager.getAdapter()).instantiateItem(activity.homeViewPager, 0);

        // The flags true, false differ from the list tabs' calls, giving the recently played
        // grouping.
        streamingModels = (ArrayList<StreamingModel>) new CommonFunction(activity).groupingList(mainApplication.recentlyPlayed, true, false);

        fragment.recentlyPlayedAdapter = new RecentlyPlayedAdapter(streamingModels, activity);
        fragment.streamingList.setAdapter(fragment.recentlyPlayedAdapter);
        fragment.recentlyPlayedAdapter.notifyDataSetChanged();
        // showWrappers receives the same grouped list, so the page's empty-state views match the
        // new adapter's contents.
        fragment.showWrappers(streamingModels);

        // Called last, once the new adapter has replaced the old one on that page.
        fragment.setOnClick();
    }



    /**
     * Both lifecycle overrides only defer to Fragment; the activity reference is taken in
     * onCreateView instead.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
