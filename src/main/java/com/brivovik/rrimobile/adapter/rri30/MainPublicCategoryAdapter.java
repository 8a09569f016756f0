/*
 * Shows categories in a RecyclerView as tappable rows, each labelled with the category name
 * prefixed by "#". The caller passes the CategoryModel list and the activity, and may set a click
 * listener. Each row is inflated into an ItemViewHolder and bound from the category at its
 * position. A tap on the row's layout reports that category and its position to the listener.
 */
package com.brivovik.rrimobile.adapter.rri30;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.model.CategoryModel;

import java.util.List;

public class MainPublicCategoryAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list itself; its size is the row count, and binding reads it by position.
     */
    private List<CategoryModel> categoryList;
    private OnItemClickListener onItemClickListener;
    private MainApplication mainApplication;
    private Activity activity;

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MainPublicCategoryAdapter(List categoryList, Activity activity) {
        this.activity = activity;
        // This cast throws ClassCastException if the application object is not a MainApplication.
        this.mainApplication = (MainApplication) activity.getApplicationContext();
        this.categoryList = categoryList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rri30_main_category_item, parent, false);
        return new ItemViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ItemViewHolder) {
            final CategoryModel itemModel = categoryList.get(position);
            final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;

            // A name "News" becomes the label "#News". A null name becomes "#null" through string
            // concatenation.
            String namaKategori = "#" + itemModel.getNamaKategori();
            itemViewHolder.itemNameTextView.setText(namaKategori);

            // The click handler keeps this bind's position and does nothing until
            // setOnItemClickListener has been called.
            itemViewHolder.constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, categoryList.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Being a non-static inner class, each holder belongs to an adapter instance. It finds its
     * label and clickable layout once, when created.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView itemNameTextView;
        ConstraintLayout constraintLayout;

        ItemViewHolder(View view) {
            super(view);
            itemNameTextView = (TextView) view.findViewById(R.id.itemNameTextView);
            constraintLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayout);
        }
    }

    /**
     * Called with the tapped view, the category at that row and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, CategoryModel obj, int pos);
    }
}
