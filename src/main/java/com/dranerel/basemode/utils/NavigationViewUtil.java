package com.dranerel.basemode.utils;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

public class NavigationViewUtil {

    /**
     * The first child of a NavigationView is its menu list (NavigationMenuView).
     */
    public static void disableScrollbar(NavigationView navigationView) {
        View menuView = navigationView.getChildAt(0);
        // The view has no child before its menu is built; then nothing changes.
        if (menuView != null) {
            menuView.setVerticalScrollBarEnabled(false);
        }
    }
}
