/*
 * Builds a ViewPager of BeyoungBlogDetailFragment pages over the blog list stored under key 0 in
 * initBlogList and opens it at the index passed to newInstance. The list is fetched once per view
 * creation and used for both the page count and the share text, so both follow the same list
 * instance. The FAB and pager are public fields, set in onCreateView, so code outside this class
 * can reach them.
 */
package com.brivovik.rrimobile.fragment.beyoung;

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
import com.brivovik.rrimobile.model.beyoung.BlogModel;

import java.util.List;

/**
 * Swipeable pager over the blog posts of initBlogList key 0, opened on the tapped one. Its FAB,
 * shown and hidden by the pages as they scroll, shares the title of the post on screen.
 */
public class BeyoungBlogDetailPagerFragment extends Fragment {
    /**
     * Bundle key for the starting index.
     */
    private static final String ARG_PARAM = "newsListIndex";

    public FloatingActionButton fab;
    public ViewPager newsDetailPager;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments carry the state instead.
     */
    public BeyoungBlogDetailPagerFragment() { }

    /**
     * Stores the index in the arguments so it survives recreation of the fragment.
     */
    public static BeyoungBlogDetailPagerFragment newInstance(int newsListIndex) {
        BeyoungBlogDetailPagerFragment fragment = new BeyoungBlogDetailPagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, newsListIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beyoung_fragment_blog_detail_pager, container, false);
        final List<BlogModel> blogList = ((MainApplication) getActivity().getApplicationContext()).initBlogList.get(0);

        fab = (FloatingActionButton) view.findViewById(R.id.news_share);
        newsDetailPager = (ViewPager) view.findViewById(R.id.news_detail_pager);
        // Uses the child fragment manager because the pages live inside this fragment; the state
        // adapter keeps only nearby pages alive.
        newsDetailPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page receives only its position.
                return BeyoungBlogDetailFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return blogList.size();
            }
        });
        // Called after the adapter is set so the pager has a count; ViewPager clamps an index
        // outside 0..count-1.
        newsDetailPager.setCurrentItem(getArguments().getInt(ARG_PARAM));

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Reads the page on screen at tap time: on page 2, the shared text is the title of
                // blogList.get(2).
                shareIntent.putExtra(Intent.EXTRA_TEXT, blogList.get(newsDetailPager.getCurrentItem()).getTitle());
                startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
        });
        return view;
    }
}
