/*
 * Helpers for the app's version name, the display height in pixels and dp-to-pixel conversion.
 */
package com.dranerel.basemode.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

public class SystemUtil {

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for a version that could not be read.
            return "";
        }
    }

    public static int getDisplayHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Same rounding as DensityUtils.dipTopx.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
