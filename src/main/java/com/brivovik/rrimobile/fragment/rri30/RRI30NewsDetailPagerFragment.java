/*
 * Picks one of two shared news lists by whether sourceAlias is empty, then pages through that
 * list. Each page receives the alias and its position so it can find the same item. The chosen
 * list is captured once in onCreateView, and both getCount and the share button read it. On each
 * page change, every child page except the selected one has its audio player released and its
 * video paused.
 */
package com.brivovik.rrimobile.fragment.rri30;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.model.NewsModel;

import java.util.List;

/**
 * Pages through a feed with one RRI30NewsDetailFragment per item, opening on newsListIndex: ""
 * pages initNewsFeed, any other alias initPrivateNewsFeed. The pages use fab and newsDetailPager.
 */
public class RRI30NewsDetailPagerFragment extends Fragment {
    private static final String ARG_PARAM1 = "sourceAlias";
    /**
     * The page-change listener also reads this key from each page's own arguments and treats the
     * value as that page's position.
     */
    private static final String ARG_PARAM2 = "newsListIndex";

    public FloatingActionButton fab;
    public ViewPager newsDetailPager;

    private String sourceAlias;
    private int newsListIndex;

    public static RRI30NewsDetailPagerFragment newInstance(String sourceAlias, int newsListIndex) {
        RRI30NewsDetailPagerFragment fragment = new RRI30NewsDetailPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, sourceAlias);
        args.putInt(ARG_PARAM2, newsListIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sourceAlias must be non-null, because onCreateView calls isEmpty on it.
        sourceAlias = getArguments().getString(ARG_PARAM1);
        newsListIndex = getArguments().getInt(ARG_PARAM2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rri30_fragment_news_detail_pager, container, false);
        MainApplication mainApplication = (MainApplication) getActivity().getApplicationContext();
        // An alias of "" selects initNewsFeed, and any other text, for example "x", selects
        // initPrivateNewsFeed. The reference is taken once, so the pager keeps using the list it
        // held at this moment.
        final List<NewsModel> newsList = sourceAlias.isEmpty() ? mainApplication.initNewsFeed : mainApplication.initPrivateNewsFeed;

        // Assigned before the pages are made: each page reads both in its onCreateView.
        fab = (FloatingActionButton) view.findViewById(R.id.news_share);
        newsDetailPager = (ViewPager) view.findViewById(R.id.news_detail_pager);
        newsDetailPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets the same alias, so it reads from the same list this pager counts.
                return RRI30NewsDetailFragment.newInstance(sourceAlias, position);
            }

            @Override
            public int getCount() {
                return newsList.size();
            }
        });
        // Set after setAdapter so the index is checked against newsList. ViewPager clamps an index
        // past the end to the last page.
        newsDetailPager.setCurrentItem(newsListIndex);

        newsDetailPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pages beside the shown one stay resumed: stop what they play (a player
                // still preparing can't be stopped, only released).
                for (Fragment page : getChildFragmentManager().getFragments()) {
                    // Every child fragment is cast, so the child fragment manager must hold only
                    // RRI30NewsDetailFragment pages.
                    RRI30NewsDetailFragment detail = (RRI30NewsDetailFragment) page;
                    // Only pages other than the selected one are touched. Selecting 3 leaves page
                    // 3 alone and stops pages 2 and 4 if they are still held.
                    if (detail.getArguments().getInt(ARG_PARAM2) != position) {
                        if (detail.player != null) {
                            if (detail.state != RRI30NewsDetailFragment.STATE.MEDIA_LOADING) detail.player.stop();
                            detail.player.release();
                            detail.player = null;
                            detail.playerButton.setImageResource(R.drawable.media_play_button);
                        }
                        if (detail.isVideoPlaying) {
                            // The video is only paused, not released, so the page keeps its video
                            // player and the playback position.
                            detail.videoPlayer.setPlayWhenReady(false);
                        }
                    }
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the share refers to the page on screen, with its title as
                // subject and its URI as text.
                NewsModel news = newsList.get(newsDetailPager.getCurrentItem());
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, news.getJudulBerita());
                shareIntent.putExtra(Intent.EXTRA_TEXT, news.getUriBerita());
                startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
        });
        return view;
    }
}
