/*
 * Shows the given message in a short toast.
 */
package com.mirenor.mclibrary.views;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
