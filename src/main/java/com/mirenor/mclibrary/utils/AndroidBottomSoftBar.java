package com.mirenor.mclibrary.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

public class AndroidBottomSoftBar {

    /**
     * Height in px of the navigation (virtual key) bar: the real display height minus the
     * height available to the app; 0 without one.
     */
    public static int getVirtualKeyHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics app = new DisplayMetrics();
        display.getMetrics(app);
        // Both heights are px of the default display, e.g. 2400 real minus 2280 available gives
        // 120.
        return real.heightPixels - app.heightPixels;
    }
}
