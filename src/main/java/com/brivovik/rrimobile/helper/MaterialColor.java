/*
 * Picks colours from the app's "mdcolor_random" array resource, found by name at run time, either
 * at random or from an integer. Both getColor methods return white when the resource is missing,
 * and gray when the chosen item is not a colour.
 */
package com.brivovik.rrimobile.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import java.util.Random;

public class MaterialColor {
    private static Random random = new Random();
    public static int randInt(int max) {
        return random.nextInt(max);
    }

    public static int getColor(Context context) {
        int id = context.getResources().getIdentifier("mdcolor_random", "array",  context.getPackageName());
        if (id != 0) {
            TypedArray ta = context.getResources().obtainTypedArray(id);
            // Math.random() lies in [0, 1), so the index runs from 0 to length minus 1.
            int n = (int) ((Math.random()) * ta.length());
            int color = ta.getColor(n, Color.GRAY);
            ta.recycle();
            return color;

        } else
            return Color.WHITE;

    }

    public static int getColor(Context context, String identifier, int integer) {
        int id = context.getResources().getIdentifier("mdcolor_random", "array",  context.getPackageName());
        if (id != 0) {
            int c = 5, n = integer;

            TypedArray ta = context.getResources().obtainTypedArray(id);

            // Steps down by 5 and then up by 2 until in range. With length 10, 23 becomes 18, then
            // 13, then 8.
            while(n >= ta.length()) {
                n -= c;
            }

            while(n < 0) {
                n += 2;
            }

            int color = ta.getColor(n, Color.GRAY);
            ta.recycle();
            return color;

        } else
            return Color.WHITE;
    }
}
