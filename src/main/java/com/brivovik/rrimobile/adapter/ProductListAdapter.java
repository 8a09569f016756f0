/*
 * Binds a list of ProductModel into dashboard tiles and forwards taps to one optional listener.
 * The list is kept by reference, so changes to it show only after the owner notifies the adapter.
 */
package com.brivovik.rrimobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.model.ProductModel;

import java.util.List;

/**
 * Dashboard tiles: each ProductModel becomes one dashboard_product_item with its icon, looked up
 * by the drawable name the JSON gives, and its name.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {

    private List<ProductModel> productList;
    /**
     * May stay null, and taps are then ignored. Because it is read at click time, it can be set
     * before or after binding.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, ProductModel productModel, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ProductListAdapter(List<ProductModel> productList) {
        this.productList = productList;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        final ProductModel productModel = productList.get(position);
        Context context = holder.iconImageView.getContext();
        // The icons are named only in the JSON, so they are found by name.
        holder.iconImageView.setImageResource(context.getResources().getIdentifier(productModel.getIcon(), "drawable", context.getPackageName()));
        holder.nameTextView.setText(productModel.getName());
        // The listener keeps the position from binding time. It is replaced on every bind, so a
        // recycled view reports the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, productModel, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImageView;
        TextView nameTextView;

        /**
         * Looks up the two views once per holder, so binding does not search the layout again.
         */
        ProductViewHolder(View view) {
            super(view);
            iconImageView = view.findViewById(R.id.product_icon);
            nameTextView = view.findViewById(R.id.product_name);
        }
    }
}
