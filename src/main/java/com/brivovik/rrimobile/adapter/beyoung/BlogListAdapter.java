/*
 * Shows blog posts in a RecyclerView, one row per BlogModel, each with a thumbnail, a title and a
 * line combining category and date. The caller supplies the list and may set a click listener.
 * onCreateViewHolder inflates the row layout into a NewsListViewHolder, and onBindViewHolder fills
 * that holder from the post at its position. Tapping a row passes the post and its position to the
 * listener.
 */
package com.brivovik.rrimobile.adapter.beyoung;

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
import com.brivovik.rrimobile.model.beyoung.BlogModel;

import java.util.List;

public class BlogListAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's own list, not a copy, so it must not be null. Its size drives
     * getItemCount, and every bind reads from it.
     */
    private List<BlogModel> blogList;
    private Activity activity;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private BlogListAdapter.OnItemClickListener onItemClickListener;
    private MainApplication mainApplication;

    public void setOnItemClickListener(final BlogListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BlogListAdapter(Activity activity, List blogList) {
        this.activity = activity;
        // This cast throws ClassCastException unless the app's Application object is a
        // MainApplication.
        this.mainApplication = (MainApplication) activity.getApplicationContext();
        this.blogList = blogList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.beyoung_item_blog, parent, false);
        return new BlogListAdapter.NewsListViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof BlogListAdapter.NewsListViewHolder) {
            final BlogModel itemModel = blogList.get(position);
            final BlogListAdapter.NewsListViewHolder itemViewHolder = (BlogListAdapter.NewsListViewHolder) viewHolder;
            final Context context = itemViewHolder.itemImageView.getContext();

            itemViewHolder.newsTitleTextView.setText(itemModel.getTitle());
            // Joins category and date with " | ", so category "Tech" and date "D" give "Tech | D".
            // By Java string concatenation, a null part shows as the text "null".
            itemViewHolder.dateTextView.setText(itemModel.getCatTitle() + " | " + itemModel.getPublishedDate());

            // Loads the thumbnail URL into the row's image through the shared Utils helper.
            Utils.setImageToImageViewPicasso(context, itemViewHolder.itemImageView, itemModel.getImageThumb(),74,74);

            //click listener
            itemViewHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, blogList.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return blogList.size();
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding only sets their
     * contents.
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

    /**
     * Implemented by the screen that owns the list, to react to a tapped row with its post and
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, BlogModel obj, int pos);
    }
}
