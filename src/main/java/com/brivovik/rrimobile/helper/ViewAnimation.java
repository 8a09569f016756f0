package com.brivovik.rrimobile.helper;

import android.view.View;

public class ViewAnimation {

    /** Fades the view out, then removes it from the layout. */
    public static void fadeOut(final View view) {
        view.animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
    }
}
