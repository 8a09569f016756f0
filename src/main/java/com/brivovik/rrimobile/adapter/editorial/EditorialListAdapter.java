/*
 * Binds each EditorialModel of the caller's list into an editorial_list_item row and forwards row
 * taps, with the model and its bound position, to a listener set through setOnItemClickListener.
 * Unlike the grid adapters it holds no context; the image load takes the context of the row's own
 * view. Changes to the list show only after the caller notifies the adapter.
 */
package com.brivovik.rrimobile.adapter.editorial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.model.rrionline.EditorialModel;

import java.util.List;

/**
 * One editorial_list_item row (thumbnail, title, "author | date") per EditorialModel. Holds the
 * caller's list, so the caller notifies it after appending a page.
 */
public class EditorialListAdapter extends RecyclerView.Adapter<EditorialListAdapter.ViewHolder> {

    private List<EditorialModel> editorialList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, EditorialModel obj, int position);
    }

    public EditorialListAdapter(List<EditorialModel> editorialList) {
        this.editorialList = editorialList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.editorial_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final EditorialModel item = editorialList.get(position);
        // The title comes from getJudulEditorial.
        holder.titleTextView.setText(item.getJudulEditorial());
        // Joins author and date with " | ", so author X and date Y show as "X | Y"; a null part
        // prints as "null" through string concatenation.
        holder.dateTextView.setText(item.getNamaUser() + " | " + item.getTanggalEditorial());
        // Loads the 600x300 image URI into a 74 by 74 thumbnail, using the item view's context
        // because the adapter keeps none.
        Utils.setImageToImageViewPicasso(holder.itemView.getContext(), holder.imageView, item.getUriGambar600x300(), 74, 74);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, the tap is dropped.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return editorialList.size();
    }

    /**
     * Public so code outside the package can name the holder type, though its fields stay
     * package-private.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleTextView, dateTextView;

        ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.editorial_item_image);
            titleTextView = (TextView) view.findViewById(R.id.editorial_item_title);
            dateTextView = (TextView) view.findViewById(R.id.editorial_item_date);
        }
    }
}
