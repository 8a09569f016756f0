/*
 * Lists news items from NewsModel in a RecyclerView, each row showing a thumbnail, a title, a
 * hashtag-style category and a date. The caller passes the list and the hosting activity, and may
 * register a click listener. onCreateViewHolder inflates one fixed row layout into a
 * NewsListViewHolder. onBindViewHolder copies the item at its position into that holder's views
 * and wires a tap on the row to the listener with that item and its position.
 */
package com.brivovik.rrimobile.adapter.rri30;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.model.NewsModel;

import java.util.List;

public class MainLatestPublicFeedAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's list directly, so getItemCount and binding reflect whatever it contains
     * when RecyclerView asks. A null list would fail in getItemCount.
     */
    private List<NewsModel> newsList;
    private Activity activity;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private MainLatestPublicFeedAdapter.OnItemClickListener onItemClickListener;
    private MainApplication mainApplication;

    public void setOnItemClickListener(final MainLatestPublicFeedAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list comes first and the activity second here. The cast below requires the application
     * object to be a MainApplication, or it throws ClassCastException.
     */
    public MainLatestPublicFeedAdapter(List newsList, Activity activity) {
        this.activity = activity;
        this.mainApplication = (MainApplication) activity.getApplicationContext();
        this.newsList = newsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rri30_main_news_item, parent, false);
        return new MainLatestPublicFeedAdapter.NewsListViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof MainLatestPublicFeedAdapter.NewsListViewHolder) {
            final NewsModel itemModel = newsList.get(position);
            final MainLatestPublicFeedAdapter.NewsListViewHolder itemViewHolder = (MainLatestPublicFeedAdapter.NewsListViewHolder) viewHolder;
            final Context context = itemViewHolder.itemImageView.getContext();

            itemViewHolder.newsTitleTextView.setText(itemModel.getJudulBerita());
            // Prefixes the category name with "#", so "Sport" shows as "#Sport". A null name shows
            // as "#null".
            itemViewHolder.categoryTextView.setText("#" + itemModel.getNamaKategori());
            itemViewHolder.dateTextView.setText(itemModel.getTanggalBerita());

            // Loads the image URL from getUriGambar600x300 into the row's thumbnail through the
            // Utils helper.
            Utils.setImageToImageViewPicasso(context, itemViewHolder.itemImageView, itemModel.getUriGambar600x300(),74,74);

            //click listener
            itemViewHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, newsList.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Caches the four text and image views and the clickable container of one row, found once by
     * id.
     */
    public static class NewsListViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImageView;
        TextView newsTitleTextView, categoryTextView, dateTextView;
        ConstraintLayout containerLayout;

        NewsListViewHolder(View view) {
            super(view);
            itemImageView = (ImageView) view.findViewById(R.id.itemImageView);
            newsTitleTextView = view.findViewById(R.id.newsTitleTextView);
            categoryTextView = view.findViewById(R.id.categoryTextView);
            dateTextView = view.findViewById(R.id.dateTextView);
            containerLayout = view.findViewById(R.id.containerLayout);
        }
    }

    /**
     * Lets the owning screen handle a tap with the view, the tapped item and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, NewsModel obj, int pos);
    }
}
