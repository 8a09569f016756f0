/*
 * Binds BankMusikModel items from the given list into beyoung_item_grid cells and reports taps
 * through an optional listener. Both getItemCount and onBindViewHolder read the list by reference,
 * so the caller appends to that same list and then notifies. A listener set at any time is picked
 * up, because it is read when a tap happens rather than at bind.
 */
package com.brivovik.rrimobile.adapter.beyoung;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.model.beyoung.BankMusikModel;

import java.util.List;

/**
 * Grid cell per Bank Musik track: cover, title and artist. Keeps the caller's list, so pages appended
 * to it show after notifyDataSetChanged.
 */
public class BankMusikGridAdapter extends RecyclerView.Adapter<BankMusikGridAdapter.ItemViewHolder> {
    /**
     * Kept only to hand to the image helper on each bind.
     */
    private Context context;
    private List<BankMusikModel> bankMusikList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, BankMusikModel model, int position);
    }

    public BankMusikGridAdapter(Context context, List<BankMusikModel> bankMusikList) {
        this.context = context;
        this.bankMusikList = bankMusikList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.beyoung_item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // position is captured in the click closure, so a tap reports the index this row had when
        // it was last bound.
        final BankMusikModel model = bankMusikList.get(position);
        holder.title.setText(model.getTitle());
        holder.artist.setText(model.getArtist());
        // Passes 150 and 150 as the requested size for the cover loaded from model.getImage().
        Utils.setImageToImageViewPicasso(context, holder.image, model.getImage(), 150, 150);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, model, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bankMusikList.size();
    }

    /**
     * Looks up the three child views once per inflated cell, so each rebind only sets their
     * values.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title, artist;

        ItemViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            title = view.findViewById(R.id.item_title);
            artist = view.findViewById(R.id.item_artist);
        }
    }
}
