/*
 * Converts dp to pixels by the display density, rounding: 10 dp at density 1.5 gives 15 px.
 */
package com.brivovik.rrimobile.helper;

import android.content.Context;

public class Tools {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
