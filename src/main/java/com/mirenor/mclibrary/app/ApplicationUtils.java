/*
 * Holds the application context of whatever context is passed, for static use; getContext returns
 * null until setContext runs.
 */
package com.mirenor.mclibrary.app;

import android.content.Context;

public class ApplicationUtils {

    private static Context context;

    public static void setContext(Context context) {
        ApplicationUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
