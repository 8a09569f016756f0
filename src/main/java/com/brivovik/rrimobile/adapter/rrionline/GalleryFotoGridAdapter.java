/*
 * Binds each GalleryModel into an rrionline_gallery_grid_item tile that shows the gallery's title
 * and, when the gallery has photos, its first photo. Taps go to an optional listener with the
 * gallery and its bound position. The Activity passed in is the context for image loading, and the
 * list is read by reference, so the caller notifies after changing it.
 */
package com.brivovik.rrimobile.adapter.rrionline;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.model.rrionline.GalleryModel;

import java.util.List;

/**
 * Tiles of the photo-gallery grid: the first photo of each gallery and its title.
 */
public class GalleryFotoGridAdapter extends RecyclerView.Adapter<GalleryFotoGridAdapter.GalleryViewHolder> {

    private List<GalleryModel> galleryList;
    private Activity activity;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, GalleryModel galleryModel, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GalleryFotoGridAdapter(List<GalleryModel> galleryList, Activity activity) {
        this.galleryList = galleryList;
        this.activity = activity;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rrionline_gallery_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, final int position) {
        final GalleryModel item = galleryList.get(position);
        // The title comes from getJudulGallery.
        holder.titleTextView.setText(item.getJudulGallery());
        // A gallery with an empty content list gets no image load in this bind; when there are
        // photos, only element 0 is used.
        if (item.getContent().size() > 0) {
            // Requests 300 by 175, half of the 600x350 dimensions named by the URI getter.
            Utils.setImageToImageViewPicasso(activity, holder.imageView, item.getContent().get(0).getUri600X350(), 300, 175);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a listener is set are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return galleryList.size();
    }

    /**
     * Holds the tile's image and title views.
     */
    static class GalleryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleTextView;

        GalleryViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.galleryImageView);
            titleTextView = view.findViewById(R.id.galleryTitleTextView);
        }
    }
}
