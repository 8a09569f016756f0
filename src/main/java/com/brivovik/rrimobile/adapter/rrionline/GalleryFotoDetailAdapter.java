/*
 * Pages one gallery's photos in a ViewPager, each page showing its image and caption and reporting
 * taps to an optional listener. ViewPager calls instantiateItem to build a page, which adds the
 * view to the container and returns that view as the page key. isViewFromObject matches the key by
 * identity, and destroyItem removes the same view. The count is read from the caller's list each
 * time ViewPager asks.
 */
package com.brivovik.rrimobile.adapter.rrionline;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.model.rrionline.GalleryContentModel;

import java.util.List;

/**
 * Pages of one gallery: each photo (uri_600x350) with its caption.
 */
public class GalleryFotoDetailAdapter extends PagerAdapter {

    private List<GalleryContentModel> contentList;
    private Activity activity;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, GalleryContentModel model, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GalleryFotoDetailAdapter(Activity activity, List<GalleryContentModel> contentList) {
        this.activity = activity;
        this.contentList = contentList;
    }

    @Override
    public int getCount() {
        return contentList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without attaching; the addView below attaches it.
        View view = LayoutInflater.from(activity).inflate(R.layout.rrionline_gallery_detail_item, container, false);
        final GalleryContentModel item = contentList.get(position);
        ImageView image = view.findViewById(R.id.galleryImageView);
        TextView caption = view.findViewById(R.id.galleryCaptionTextView);
        caption.setText(item.getTextGalleryContent());
        // Requests the image at 600 by 350, the same dimensions as the URI field it reads.
        Utils.setImageToImageViewPicasso(activity, image, item.getUri600X350(), 600, 350);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item, position);
                }
            }
        });
        // PagerAdapter leaves adding the page to the adapter, so without this the page would not
        // appear.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view, so casting and removing it undoes the addView in
        // instantiateItem.
        container.removeView((View) object);
    }
}
