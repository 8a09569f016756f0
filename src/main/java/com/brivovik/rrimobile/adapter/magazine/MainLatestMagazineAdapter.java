/*
 * Binds MagazineModel issues into magazine_list_item rows showing cover, title and date, and hands
 * taps to an optional listener with the issue and its bound position. The Activity passed to the
 * constructor supplies the context for cover loading, so the adapter holds that Activity for as
 * long as the adapter lives. Appended pages show once the caller notifies the adapter.
 */
package com.brivovik.rrimobile.adapter.magazine;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.model.magazine.MagazineModel;

import java.util.List;

/**
 * One magazine_list_item row (cover, title, date) per issue. Holds the caller's list, so the
 * caller notifies it after appending a page.
 */
public class MainLatestMagazineAdapter extends RecyclerView.Adapter<MainLatestMagazineAdapter.ViewHolder> {

    private List<MagazineModel> magazineList;
    /**
     * Used only as the context for the cover image helper.
     */
    private Activity activity;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, MagazineModel obj, int position);
    }

    public MainLatestMagazineAdapter(List<MagazineModel> magazineList, Activity activity) {
        this.magazineList = magazineList;
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.magazine_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Read at bind time from the shared list; position must be within the list's current size.
        final MagazineModel item = magazineList.get(position);
        holder.titleTextView.setText(item.getTitle());
        holder.dateTextView.setText(item.getDate());
        // Passes 74 and 100 as the size for the cover loaded from getCover().
        Utils.setImageToImageViewPicasso(activity, holder.coverImageView, item.getCover(), 74, 100);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, the tap is ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return magazineList.size();
    }

    /**
     * Public holder whose three views are looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImageView;
        TextView titleTextView, dateTextView;

        ViewHolder(View view) {
            super(view);
            coverImageView = (ImageView) view.findViewById(R.id.magazine_item_cover);
            titleTextView = (TextView) view.findViewById(R.id.magazine_item_title);
            dateTextView = (TextView) view.findViewById(R.id.magazine_item_date);
        }
    }
}
