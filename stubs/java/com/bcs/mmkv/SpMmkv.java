// Stand-in for the MMKV key-value wrapper: the same static calls, kept in SharedPreferences "mmkv".
package com.bcs.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mirenor.mclibrary.app.ApplicationUtils;

public class SpMmkv {

    private static SharedPreferences prefs() {
        return ApplicationUtils.getContext().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, new Gson().toJson(value));
        }
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
