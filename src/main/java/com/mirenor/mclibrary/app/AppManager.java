package com.mirenor.mclibrary.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities in creation order; the last one is the top.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    /**
     * One static list for every caller; the last entry is taken as the top by isForeground.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        // Removed before finish, so isForeground stops reporting it at once.
        activity.finish();
    }

    public void AppExit(Context context) {
        // Iterates over a copy because finishActivity removes from the list while it loops.
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }

    /**
     * Whether the topmost open activity is the class of the given name.
     */
    public static boolean isForeground(Context context, String className) {
        // False when nothing is open; compares the full class name from getName, not the simple
        // name.
        return !activities.isEmpty() && activities.get(activities.size() - 1).getClass().getName().equals(className);
    }
}
