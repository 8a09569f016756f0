package com.brivovik.rrimobile.adapter.rrionline;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brivovik.rrimobile.fragment.rrionline.RRIOnlineNewsDetailFragment;
import com.brivovik.rrimobile.model.NewsModel;

import java.util.List;

/**
 * Pages of RRIOnlineNewsDetailPagerFragment: one RRIOnlineNewsDetailFragment per item; the page
 * reads its item from the list named by the pager's categoryAlias.
 */
public class NewsDetailPagerAdapter extends FragmentStatePagerAdapter {

    private List<NewsModel> newsList;

    public NewsDetailPagerAdapter(FragmentManager fm, List<NewsModel> newsList) {
        super(fm);
        this.newsList = newsList;
    }

    @Override
    public Fragment getItem(int position) {
        return RRIOnlineNewsDetailFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }
}
