/*
 * A ScrollView that passes each scroll-position change to one listener after ScrollView has
 * handled it. A later setScrollViewListener call replaces the earlier listener.
 */
package com.brivovik.rrimobile.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

/** A ScrollView that reports its scroll position, used inside a detail ViewPager. */
public class ScrollViewExt extends ScrollView {
    private ScrollViewListener scrollViewListener;
    private ViewPager parentPager;

    public interface ScrollViewListener {
        void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy);
    }

    public ScrollViewExt(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from an XML layout, as in the news
     * detail page.
     */
    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setParentPager(ViewPager parentPager) {
        this.parentPager = parentPager;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // With no listener set, changes are simply not forwarded.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
