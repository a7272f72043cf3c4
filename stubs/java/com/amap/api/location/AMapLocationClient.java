// Stand-in for the AMap location SDK: its two static privacy-consent calls, recorded.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {

    public static boolean privacyShown;
    public static boolean privacyContained;
    public static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
