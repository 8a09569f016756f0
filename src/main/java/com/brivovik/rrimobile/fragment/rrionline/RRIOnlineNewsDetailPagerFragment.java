/*
 * Shows the news of one category as swipeable detail pages, starting at a given index, with a
 * share button for the page in view. The category list is copied from the application's headline
 * map or news map, chosen by the alias, and the copy is handed to the pager adapter. A page-change
 * listener keeps the share title and link in step with the selected page. It also refreshes the
 * adapter when the list has grown, and stops audio or pauses video on the neighbouring page. The
 * action bar is hidden while the fragment is resumed and shown again once it stops.
 */
package com.brivovik.rrimobile.fragment.rrionline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.rrionline.RRIOnlineHomeActivity;
import com.brivovik.rrimobile.adapter.rrionline.NewsDetailPagerAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.model.NewsModel;

import java.util.ArrayList;

public class RRIOnlineNewsDetailPagerFragment extends Fragment {
    private static final String ARG_PARAM1 = "categoryAlias";
    private static final String ARG_PARAM2 = "newsListIndex";

    public String categoryAlias;
    public int newsListIndex;
    public FloatingActionButton fab;
    public ViewPager newsDetailPager;
    public NewsDetailPagerAdapter newsDetailPagerAdapter;
    /**
     * Title and link of the page in view, read by the share button; seeded from the start item in
     * onCreateView and updated in onPageSelected.
     */
    public String shareSubject, shareBody;

    MainApplication mainApplication;
    RRIOnlineHomeActivity activity;

    /**
     * Private copy of the category list, shared with the adapter; curSize is its size at the last
     * adapter refresh and prevPosition the last selected page.
     */
    private ArrayList<NewsModel> newsLists;
    private Integer curSize;
    private int prevPosition;

    public RRIOnlineNewsDetailPagerFragment() {

    }

    public static RRIOnlineNewsDetailPagerFragment newInstance(String categoryAlias, int newsListIndex) {
        RRIOnlineNewsDetailPagerFragment fragment = new RRIOnlineNewsDetailPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, categoryAlias);
        args.putInt(ARG_PARAM2, newsListIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryAlias = getArguments().getString(ARG_PARAM1);
            newsListIndex = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.rri30_fragment_news_detail_pager, container, false);

        // activity comes from onAttach, which the framework runs before onCreateView, so it is set
        // by this point.
        mainApplication = (MainApplication) activity.getApplicationContext();

        // The alias "headline", in any case, reads initHeadlineList and every other alias reads
        // initNewsList; categoryAlias must be non-null here, so the fragment needs the arguments
        // written by newInstance.
        if (categoryAlias.equalsIgnoreCase("headline")) {
            newsLists = new ArrayList<>(mainApplication.initHeadlineList.get(categoryAlias));
        } else {
            newsLists = new ArrayList<>(mainApplication.initNewsList.get(categoryAlias));
        }

        curSize = newsLists.size();

        newsDetailPager = (ViewPager) view.findViewById(R.id.news_detail_pager);
        newsDetailPagerAdapter = new NewsDetailPagerAdapter(getChildFragmentManager(), newsLists);
        newsDetailPager.setAdapter(newsDetailPagerAdapter);
        // The share fields below read newsLists at this same index, so it must lie within the
        // list.
        newsDetailPager.setCurrentItem(newsListIndex);
        // Returning false leaves each touch unconsumed, so the pager still handles swipes itself.
        newsDetailPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        prevPosition = newsListIndex;
        shareSubject = newsLists.get(prevPosition).getJudulBerita();
        shareBody = newsLists.get(newsListIndex).getUriBerita();

        newsDetailPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The same growth check runs in all three callbacks: if newsLists now holds more
                // items than at the last refresh, the adapter is notified and curSize catches up.
                if (newsLists.size() > curSize) {
                    newsDetailPagerAdapter.notifyDataSetChanged();
                    curSize = newsLists.size();
                }
            }

            @Override
            public void onPageSelected(int position) {
                int leftPosition;

                NewsModel currentNews = newsLists.get(position);
                shareSubject = currentNews.getJudulBerita();
                shareBody = currentNews.getUriBerita();

                // Page that was left, whose playback should be stopped
                if (position > prevPosition) {
                    leftPosition = position - 1;
                } else {
                    leftPosition = 0;
                }
                // With the branch above: from prevPosition 3, selecting 4 gives leftPosition 3 and
                // selecting 2 also gives 3, while reselecting page 3 leaves 0. Only the page
                // adjacent to the new one is taken, so after a jump of several pages it is the
                // neighbour of the target that gets stopped.
                if (position < prevPosition) {
                    leftPosition = position + 1;
                }
                prevPosition = position;

                if (newsLists.size() > curSize) {
                    newsDetailPagerAdapter.notifyDataSetChanged();
                    curSize = newsLists.size();
                }

                FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) newsDetailPager.getAdapter();
                // If the adapter's count still lags behind curSize it is notified again, so the
                // lookup below can reach every page.
                if(adapter.getCount() < curSize) {
                    adapter.notifyDataSetChanged();
                }

                // instantiateItem returns the adapter's fragment for leftPosition, creating it if
                // none is held; the cast requires every page to be an RRIOnlineNewsDetailFragment.
                RRIOnlineNewsDetailFragment toPauseFragment = (RRIOnlineNewsDetailFragment) adapter.instantiateItem(newsDetailPager, leftPosition);
                // Audio is stopped, released and set to null so a later selection skips it, and
                // the button returns to the play icon.
                if (toPauseFragment.player != null) {
                    toPauseFragment.player.stop();
                    toPauseFragment.player.release();
                    toPauseFragment.player = null;
                    toPauseFragment.playerButton.setImageResource(R.drawable.ic_play);
                }

                // Video is only paused through setPlayWhenReady(false); its player object is kept.
                if (toPauseFragment.isVideoPlaying && toPauseFragment.videoPlayer != null) {
                    toPauseFragment.videoPlayer.setPlayWhenReady(false);
                    toPauseFragment.playerButton.setImageResource(R.drawable.ic_play);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (newsLists.size() > curSize) {
                    newsDetailPagerAdapter.notifyDataSetChanged();
                    curSize = newsLists.size();
                }
            }
        });

        fab = (FloatingActionButton) view.findViewById(R.id.news_share);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                activity.startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            // Only an Activity context is stored, and it is cast to RRIOnlineHomeActivity, so
            // hosting in another activity type fails here.
            activity = (RRIOnlineHomeActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        final AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        // Hidden on every resume and shown again in onStop; the two calls work as a pair, so
        // removing one leaves the host's bar in the wrong state.
        appCompatActivity.getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();

        final AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        appCompatActivity.getSupportActionBar().show();
    }

}
