/*
 * Converts between pixels and dp with the display density, adding 0.5 before truncating so
 * positive values round to nearest. For example, 10 dp at density 2.75 gives 27.5 + 0.5, which is
 * 28 px.
 */
package com.dranerel.basemode.utils;

import android.content.Context;

public class DensityUtils {

    public static int pxTodip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipTopx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
