/*
 * Fills a RecyclerView of community stations from the application-wide list, building the adapter
 * either at once or after InitStreamingList reports success. onCreateView caches the activity and
 * the application, and both initAdapter and the click listener reuse them. Choosing a station
 * writes it to MainApplication before the player fragment is swapped in with a back-stack entry.
 */
package com.brivovik.rrimobile.fragment.lppl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.lppl.StreamingCommHomeActivity;
import com.brivovik.rrimobile.adapter.lppl.StreamingCommListAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.rriplay.InitStreamingList;
import com.brivovik.rrimobile.model.lppl.StreamingCommModel;

/**
 * The community stations of mainApplication.allStreamingCommData, fetched with InitStreamingList
 * when still empty. A tap makes the station current and opens its player in the same frame.
 */
public class StreamingCommHomeFragment extends Fragment {

    /**
     * Cast in onCreateView, so this fragment must be hosted by StreamingCommHomeActivity.
     */
    private StreamingCommHomeActivity activity;
    private MainApplication mainApplication;
    private RecyclerView streamingCommList;

    public static StreamingCommHomeFragment newInstance() {
        return new StreamingCommHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.streamingcomm_fragment_home, container, false);
        activity = (StreamingCommHomeActivity) getActivity();
        mainApplication = (MainApplication) activity.getApplicationContext();

        streamingCommList = view.findViewById(R.id.streaming_comm_list);
        streamingCommList.setLayoutManager(new LinearLayoutManager(activity));

        // A null list and an empty list both start a fetch. A list that already has stations is
        // shown without any network request.
        if (mainApplication.allStreamingCommData == null || mainApplication.allStreamingCommData.size() <= 0) {
            // Only the success callback is given here. When the fetch fails, initAdapter is not
            // reached from this branch and the list stays without an adapter.
            new InitStreamingList(activity.getApplicationContext(), activity,
                    new InitStreamingList.InitStreamingSuccess() {
                        @Override
                        public void onInitStreamingSuccess() {
                            initAdapter();
                        }
                    }, null).initialStreamingRequest(true);
        } else {
            initAdapter();
        }
        return view;
    }

    /**
     * Wraps whatever list allStreamingCommData holds at call time, creating a new adapter on each
     * call.
     */
    private void initAdapter() {
        StreamingCommListAdapter adapter = new StreamingCommListAdapter(mainApplication.allStreamingCommData);
        adapter.setOnItemClickListener(new StreamingCommListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(StreamingCommModel streamingComm) {
                // The player reads its station from currentStreamingComm.
                mainApplication.currentStreamingComm = streamingComm;
                // replace takes this list out of main_frame, and the back-stack entry lets Back
                // restore it. The list's view is then rebuilt and, with the stations already
                // loaded, skips the fetch.
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_frame, StreamingCommPlayerFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
            }
        });
        streamingCommList.setAdapter(adapter);
    }
}
