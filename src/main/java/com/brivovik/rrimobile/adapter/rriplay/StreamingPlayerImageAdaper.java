/*
 * Feeds a ViewPager with one image page per available slot of mainApplication.currentStreaming.
 * The constructor computes the page count once, so currentStreaming must be set before
 * construction, and later changes do not alter the count. instantiateItem picks an image URL by
 * position, loads it with Picasso into an inflated page and adds that page to the pager.
 * destroyItem and isViewFromObject use that same view as the page key.
 */
package com.brivovik.rrimobile.adapter.rriplay;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.CommonFunction;
import com.squareup.picasso.Picasso;

public class StreamingPlayerImageAdaper extends PagerAdapter {
    private Activity activity;
    private MainApplication mainApplication;
    private Integer totalPage = 0;
    private OnItemClickListener itemClickListener;
    /**
     * Computed once from the current alias. It decides both the page count and which image every
     * page shows.
     */
    private Boolean specialChannel;

    public StreamingPlayerImageAdaper(Activity activity) {
        this.activity = activity;
        mainApplication = (MainApplication) activity.getApplicationContext();
        specialChannel = new CommonFunction(activity).isSpecial(mainApplication.currentStreaming.getAlias());
        // Special channels always get exactly one page.
        if(specialChannel) {
            totalPage = 1;
        } else {
            // Each later check overwrites the count, so the highest filled slot decides it. For
            // example, pro1 and pro4 set with pro2 empty gives 3. Null, empty or the text "null"
            // counts as unset, and with no slot set the count stays 0.
            if(mainApplication.currentStreaming.getPro1() != null && !mainApplication.currentStreaming.getPro1().isEmpty() && !mainApplication.currentStreaming.getPro1().equalsIgnoreCase("null")) {
                totalPage = 1;
            }
            if(mainApplication.currentStreaming.getPro2() != null && !mainApplication.currentStreaming.getPro2().isEmpty() && !mainApplication.currentStreaming.getPro2().equalsIgnoreCase("null")) {
                totalPage = 2;
            }
            if(mainApplication.currentStreaming.getPro4() != null && !mainApplication.currentStreaming.getPro4().isEmpty() && !mainApplication.currentStreaming.getPro4().equalsIgnoreCase("null")) {
                totalPage = 3;
            }
        }

    }
    /**
     * The listener is attached only to pages created after this call; pages created earlier keep
     * no click handler.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    @Override
    public int getCount() {
        return totalPage;
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater != null) {
            View imgView = inflater.inflate(R.layout.rriplay_streaming_player_image_item, container, false);
            ImageView imgImageView = imgView.findViewById(R.id.image_view);
            String imageURL = "";
            // Special channels show img3 on their single page.
            if(specialChannel) {
                imageURL = mainApplication.currentStreaming.getImg3();
            } else {
                // Positions map 0 to img1, 1 to img2 and 2 to img4.
                if(position == 0) {
                    imageURL = mainApplication.currentStreaming.getImg1();
                }

                if(position == 1) {
                    imageURL = mainApplication.currentStreaming.getImg2();
                }

                if(position == 2) {
                    imageURL = mainApplication.currentStreaming.getImg4();
                }
            }
            // The timestamp is appended as a v query value, for example "a.png" with timestamp 5
            // becomes "a.png?v=5". Changing the timestamp changes the URL Picasso loads.
            Picasso.get().load(imageURL + "?v=" + mainApplication.timeStamp).into(imgImageView);
            ((ViewPager) container).addView(imgView);
            if(itemClickListener != null) {
                imgImageView.setOnClickListener(v -> {
                    itemClickListener.onItemClick(v,position);
                });
            }

            // The returned view is the page key that destroyItem removes and isViewFromObject
            // compares.
            return imgView;
        }
        return container.getRootView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Compares by identity because instantiateItem returns the page view itself.
        return view == object;
    }
}
