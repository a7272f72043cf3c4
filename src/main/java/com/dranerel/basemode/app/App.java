package com.dranerel.basemode.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dranerel.basemode.activity.splash.ColdSplashActivity;
import com.dranerel.basemode.activity.splash.HotSplashActivity;
import com.mirenor.mclibrary.app.ApplicationUtils;

public class App extends Application {

    /**
     * Activities between onStart and onStop; 0 means none is visible.
     */
    private int startedCount;
    /**
     * Set when the last started activity stopped for real (not a configuration change), so the next
     * start is a warm start from the background.
     */
    private boolean backgrounded;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity is created, so activities can use ApplicationUtils from their
        // first callback.
        ApplicationUtils.setContext(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // A launch through the cold splash is a new start, not a return to the app.
                if (startedCount++ == 0 && backgrounded && !(activity instanceof ColdSplashActivity)) {
                    backgrounded = false;
                    // The flag is cleared first, so each return from the background shows at most
                    // one hot splash.
                    HotSplashActivity.startNewSplashActivity(App.this, false);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Only the stop that leaves no started activity counts. A rotation stops the
                // activity and then restarts it, so isChangingConfigurations keeps it from
                // counting as going to the background.
                if (--startedCount == 0) {
                    backgrounded = !activity.isChangingConfigurations();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
