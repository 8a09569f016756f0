/*
 * Shows the editorial list from mainApplication.initEditorialList and fills it through
 * InitCategoryAndNewsRRIOnline.fetchEditorialList when it is empty. A first-page load (initial
 * true) rebuilds the adapter on the new list, while a later page only notifies the existing
 * adapter. pageNow and isLoadingData are shared by the scroll listener, the refresh listener and
 * the fetch callbacks. isLoadingData stops the end-of-list check from asking for the same page
 * again while a request is in flight.
 */
package com.brivovik.rrimobile.fragment.editorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.adapter.editorial.EditorialListAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.helper.rrionline.InitCategoryAndNewsRRIOnline;
import com.brivovik.rrimobile.model.rrionline.EditorialModel;

/**
 * The editorial list (mainApplication.initEditorialList, loaded by fetchEditorialList): pull to
 * refresh reloads page 1, reaching the last row loads the next page, a tap opens
 * EditorialDetailPagerFragment over content_frame.
 */
public class EditorialActivityFragment extends Fragment {

    /**
     * Cast from getApplicationContext() in onCreateView; all list data comes from it.
     */
    private MainApplication mainApplication;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView editorialListView;
    private EditorialListAdapter editorialListAdapter;

    /**
     * The last page requested; it starts at 1 and moves back by one when a next-page load fails.
     */
    int pageNow = 1;
    /**
     * Set when a next-page load starts and cleared in both callbacks.
     */
    Boolean isLoadingData = false;

    public static EditorialActivityFragment newInstance() {
        return new EditorialActivityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.editorial_fragment_list, container, false);
        mainApplication = (MainApplication) getActivity().getApplicationContext();

        editorialListView = (RecyclerView) view.findViewById(R.id.editorial_list);
        editorialListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        editorialListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Assumes the LinearLayoutManager set above.
                int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Triggers when the last row is visible: with 20 rows, lastVisible 19 asks for
                // page 2. The null check covers scrolls that happen before the first adapter
                // exists.
                if (!isLoadingData && editorialListAdapter != null && lastVisible == editorialListAdapter.getItemCount() - 1) {
                    isLoadingData = true;
                    pageNow++;
                    fetchEditorial(false, pageNow);
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1 and takes the rebuild path.
                pageNow = 1;
                fetchEditorial(true, pageNow);
            }
        });

        // Reuses a list already loaded on an earlier visit instead of fetching.
        if (mainApplication.initEditorialList != null && mainApplication.initEditorialList.size() > 0) {
            setListAdapter();
        } else {
            // Shows the spinner for a load that the user did not start by pulling.
            swipeRefreshLayout.setRefreshing(true);
            fetchEditorial(true, 1);
        }
        return view;
    }

    private void setListAdapter() {
        // A first page replaces initEditorialList, so the adapter is rebuilt on the new list.
        editorialListAdapter = new EditorialListAdapter(mainApplication.initEditorialList);
        editorialListAdapter.setOnItemClickListener(new EditorialListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, EditorialModel obj, int position) {
                openEditorial(position);
            }
        });
        editorialListView.setAdapter(editorialListAdapter);
    }

    /**
     * Replaces content_frame with the detail pager at the tapped index and adds the transaction to
     * the back stack, so Back returns to this list.
     */
    protected void openEditorial(int position) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, EditorialDetailPagerFragment.newInstance(position))
                .addToBackStack(null).commit();
    }

    private void fetchEditorial(final boolean initial, int page) {
        new InitCategoryAndNewsRRIOnline(mainApplication, getActivity(), null, null, new InitCategoryAndNewsRRIOnline.InitNewsSuccess() {
            @Override
            public void onInitNewsSuccess() {
                // Stops the spinner whichever way the load was started.
                swipeRefreshLayout.setRefreshing(false);
                isLoadingData = false;
                if (initial) {
                    setListAdapter();
                } else {
                    // Only the adapter is notified here, so a next page shows only if it was added
                    // to the list instance this adapter already holds.
                    editorialListAdapter.notifyDataSetChanged();
                }
            }
        }, new InitCategoryAndNewsRRIOnline.InitNewsFailed() {
            @Override
            public void onInitNewsFailed(String errorType) {
                swipeRefreshLayout.setRefreshing(false);
                isLoadingData = false;
                // A failed next page is asked for again on the next scroll to the end; past the
                // last page the answer is an empty result (parse_response), so nothing is shown.
                if (!initial) {
                    pageNow--;
                } else {
                    // Only first-page failures raise an alert: "parse_response" maps to the parse
                    // message, and any other type maps to the connection message.
                    Utils.simpleAlert("Error", errorType.equals("parse_response") ? getString(R.string.get_data_error_parse) : getString(R.string.get_data_error_connection), getActivity());
                }
            }
        }).fetchEditorialList(initial, page);
    }
}
