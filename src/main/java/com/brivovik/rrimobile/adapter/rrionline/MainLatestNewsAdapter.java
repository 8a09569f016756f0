/*
 * Lists the latest news items in a RecyclerView, one row per NewsModel, with a thumbnail, a title
 * and a line combining category and date. The caller passes the list and the activity, and may set
 * a click listener. onCreateViewHolder inflates a single row layout into a NewsListViewHolder.
 * onBindViewHolder fills that holder from the item at its position and routes a tap on the row to
 * the listener.
 */
package com.brivovik.rrimobile.adapter.rrionline;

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

public class MainLatestNewsAdapter extends RecyclerView.Adapter {

    /**
     * Kept as the caller's list, not copied, so the row count and each bind follow its current
     * contents. It must not be null.
     */
    private List<NewsModel> newsList;
    private Activity activity;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private OnItemClickListener onItemClickListener;
    private MainApplication mainApplication;

    /**
     * Implemented by the screen that shows the list, to open or act on a tapped item.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, NewsModel obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The constructor casts the application context, which throws ClassCastException unless it is
     * a MainApplication.
     */
    public MainLatestNewsAdapter(List newsList, Activity activity) {
        this.activity = activity;
        this.mainApplication = (MainApplication) activity.getApplicationContext();
        this.newsList = newsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rrionline_main_news_item, parent, false);
        return new NewsListViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof NewsListViewHolder) {
            final NewsModel itemModel = newsList.get(position);
            final NewsListViewHolder itemViewHolder = (NewsListViewHolder) viewHolder;
            final Context context = itemViewHolder.itemImageView.getContext();

            itemViewHolder.newsTitleTextView.setText(itemModel.getJudulBerita());
            // Category and date are joined with " | ", so "Sport" and "D" give "Sport | D". A null
            // value appears as "null".
            itemViewHolder.dateTextView.setText(itemModel.getNamaKategori() + " | " + itemModel.getTanggalBerita());

            // Loads the image from getUriGambar600x300 into the thumbnail through the shared Utils
            // helper.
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
     * Finds the image, title, date and container views once per created row so rebinding only
     * updates their contents.
     */
    public static class NewsListViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImageView;
        TextView newsTitleTextView, dateTextView;
        ConstraintLayout containerLayout;

        NewsListViewHolder(View view) {
            super(view);
            itemImageView = (ImageView) view.findViewById(R.id.itemImageView);
            newsTitleTextView = view.findViewById(R.id.newsTitleTextView);
            dateTextView = view.findViewById(R.id.dateTextView);
            containerLayout = view.findViewById(R.id.containerLayout);
        }
    }
}
