/*
 * Static helpers that query the device: whether a permission is granted, keyguard and screen
 * state, manufacturer, model, IMEI and SDK level. getImeiNew calls checkPermission for
 * READ_PHONE_STATE before it reads from TelephonyManager. The other helpers read Build fields or
 * system services directly, and none of them keep state.
 */
package com.dranerel.basemode.utils;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DevUtil {

    /**
     * From API 23 on, the context's checkSelfPermission is called through reflection, while
     * earlier versions ask PackageManager about this app's package. Any reflection failure gives
     * false, and so does a null context.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                result = (Integer) method.invoke(context, permission) == PackageManager.PERMISSION_GRANTED;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                result = false;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                result = false;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                result = false;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            result = pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }

    /**
     * Returns true while the keyguard restricts input, which is how a locked screen is detected
     * here.
     */
    public static boolean isScreenLock(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * Reports whether the display is on according to PowerManager, not whether the device is
     * unlocked.
     */
    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }

    /**
     * 获取设备厂商
     *
     * @return 设备厂商
     */
    public static String getAndroidDeviceManufacturer() {
        String ret = "";
        try {
            ret = Build.MANUFACTURER;

        } catch (Exception e) {

        }

        return ret;
    }

    /**
     * 手机型号
     */
    public static String getModel() {
        String model = Build.MODEL;

        if (model != null) {
            // The pattern \s* removes every whitespace run, so " A B 1 " becomes "AB1". A null
            // MODEL becomes an empty string.
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    /**
     * 获取设备IMEI
     *
     * @return IMEI
     */
    public static String getImeiNew(Context context) {
        // Returns null for a null context, a missing TelephonyManager or a missing
        // READ_PHONE_STATE grant.
        if (context == null) {
            return null;
        }
        String imei = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && DevUtil.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            //Android 8.0之前直接用getDeviceId()
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                imei = telephonyManager.getDeviceId();
            } else {
                //Android 8.0后用getImei()
                try {
                    // getImei is looked up by reflection. If that fails, imei stays null and the
                    // next block falls back to getDeviceId.
                    Method method = telephonyManager.getClass().getMethod("getImei");
                    method.setAccessible(true);
                    imei = (String) method.invoke(telephonyManager);
                } catch (Exception e) {
                }

                //getImei()为空，尝试getDeviceId()
                try {
                    if (TextUtils.isEmpty(imei)) {
                        imei = telephonyManager.getDeviceId();
                    }
                } catch (Exception e) {
                }
            }
        }

        return imei;
    }

    /**
     * 获取Android 系统版本号
     *
     * @return Android 系统版本号
     */
    public static String getAndroidOSVersion() {
        String osVersion = "";
        try {
            // Gives the SDK level as a decimal string, not the release name.
            osVersion = String.valueOf(Build.VERSION.SDK_INT);

        } catch (Exception e) {

        }

        return osVersion;
    }

    public static String getPhoneModel() {
        // Unlike getModel, this returns the raw MODEL value, with whitespace and null kept.
        return Build.MODEL;
    }

}
