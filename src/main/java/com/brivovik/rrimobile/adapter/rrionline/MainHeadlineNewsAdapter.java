/*
 * Supplies ViewPager pages for a headline slider: each NewsModel becomes one
 * rrionline_headline_item page with its image and title, and a page tap reports the item and
 * position to an optional listener. Each page view is added to the container when it is created,
 * returned as its own key, and removed when it is destroyed. The count follows the caller's list
 * as read at each call.
 */
package com.brivovik.rrimobile.adapter.rrionline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.model.NewsModel;

import java.util.List;

/**
 * Headline slider of the portal home (and, as LatestNewsAdapter, of the dashboard): one
 * rrionline_headline_item page (image and title) per NewsModel. Holds the caller's list.
 */
public class MainHeadlineNewsAdapter extends PagerAdapter {

    private List<NewsModel> newsList;
    /**
     * Used both for inflating pages and for image loading.
     */
    private Context context;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, NewsModel obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MainHeadlineNewsAdapter(List<NewsModel> newsList, Context context) {
        this.newsList = newsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.rrionline_headline_item, container, false);
        final NewsModel item = newsList.get(position);
        ImageView image = view.findViewById(R.id.headlineImageView);
        TextView title = view.findViewById(R.id.headlineTitleTextView);
        // The title comes from getJudulBerita.
        title.setText(item.getJudulBerita());
        // Requests the 600x300 image at that same size.
        Utils.setImageToImageViewPicasso(context, image, item.getUriGambar600x300(), 600, 300);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item, position);
                }
            }
        });
        // The page must be added to the container here, because ViewPager does not add it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }
}
