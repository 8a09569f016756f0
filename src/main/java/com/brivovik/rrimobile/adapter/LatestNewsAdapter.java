package com.brivovik.rrimobile.adapter;

import android.content.Context;

import com.brivovik.rrimobile.adapter.rrionline.MainHeadlineNewsAdapter;
import com.brivovik.rrimobile.model.NewsModel;

import java.util.List;

/**
 * Dashboard headline slider: the portal home's headline pages, with its click listener.
 */
public class LatestNewsAdapter extends MainHeadlineNewsAdapter {

    public LatestNewsAdapter(Context context, List<NewsModel> newsList) {
        super(newsList, context);
    }
}
