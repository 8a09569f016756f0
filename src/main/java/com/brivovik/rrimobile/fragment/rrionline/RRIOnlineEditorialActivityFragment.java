package com.brivovik.rrimobile.fragment.rrionline;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.editorial.EditorialHomeActivity;
import com.brivovik.rrimobile.adapter.editorial.EditorialListAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.helper.rrionline.InitCategoryAndNewsRRIOnline;
import com.brivovik.rrimobile.model.rrionline.EditorialModel;

/**
 * The editorial list of RRIOnlineEditorialActivity (initEditorialList, through
 * fetchEditorialList): pull to refresh, scroll to the end for the next page. The editorial pages
 * live under EditorialHomeActivity, so a tap opens it on the same list.
 */
public class RRIOnlineEditorialActivityFragment extends Fragment {

    private MainApplication mainApplication;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView editorialListView;
    private LinearLayoutManager layoutManager;
    private EditorialListAdapter editorialListAdapter;
    int pageNow = 1;
    Boolean isLoadingData = false;

    public static RRIOnlineEditorialActivityFragment newInstance() {
        return new RRIOnlineEditorialActivityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.editorial_fragment_list, container, false);
        mainApplication = (MainApplication) getActivity().getApplicationContext();
        editorialListView = view.findViewById(R.id.editorial_list);
        layoutManager = new LinearLayoutManager(getActivity());
        editorialListView.setLayoutManager(layoutManager);
        editorialListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isLoadingData && editorialListAdapter != null
                        && layoutManager.findLastVisibleItemPosition() == editorialListAdapter.getItemCount() - 1) {
                    fetchEditorial(false, pageNow + 1);
                }
            }
        });
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchEditorial(true, 1);
            }
        });
        swipeRefreshLayout.setRefreshing(true);
        fetchEditorial(true, 1);
        return view;
    }

    private void fetchEditorial(final boolean initial, final int page) {
        isLoadingData = true;
        new InitCategoryAndNewsRRIOnline(mainApplication, getActivity(), null, null, new InitCategoryAndNewsRRIOnline.InitNewsSuccess() {
            @Override
            public void onInitNewsSuccess() {
                if (!isAdded()) return;
                swipeRefreshLayout.setRefreshing(false);
                isLoadingData = false;
                pageNow = page;
                if (!initial) {
                    editorialListAdapter.notifyDataSetChanged();
                    return;
                }
                // A first page replaces initEditorialList, so the adapter is rebuilt on it.
                editorialListAdapter = new EditorialListAdapter(mainApplication.initEditorialList);
                editorialListAdapter.setOnItemClickListener(new EditorialListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, EditorialModel obj, int position) {
                        startActivity(new Intent(getActivity(), EditorialHomeActivity.class));
                    }
                });
                editorialListView.setAdapter(editorialListAdapter);
            }
        }, new InitCategoryAndNewsRRIOnline.InitNewsFailed() {
            @Override
            public void onInitNewsFailed(String errorType) {
                if (!isAdded()) return;
                swipeRefreshLayout.setRefreshing(false);
                // Past the last page the answer is empty (parse_response): paging stops there.
                isLoadingData = !initial && errorType.equals(InitCategoryAndNewsRRIOnline.ErrorType.PARSE_RESPONSE);
                if (initial || !isLoadingData) {
                    Utils.simpleAlert("Error", errorType.equals(InitCategoryAndNewsRRIOnline.ErrorType.PARSE_RESPONSE) ? getString(R.string.get_data_error_parse) : getString(R.string.get_data_error_connection), getActivity());
                }
            }
        }).fetchEditorialList(initial, page);
    }
}
