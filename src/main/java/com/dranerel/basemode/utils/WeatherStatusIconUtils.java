/*
 * Maps string codes from weather data to Android resources and applies them to views. Condition
 * codes select an ic_wea_ drawable, warning type codes an ic_warning_11b drawable, air levels an
 * ic_air_level drawable, and warning color names or air quality readings a color resource. The
 * setters check their inputs first and do nothing when a value matches no case, while
 * getWeatherStatusIcon returns a resource id and falls back to ic_wea_100. Both
 * setWeatherAirStatus overloads use the same six color resources in the same order, so an image
 * bar and a text label for the same reading show matching colors. All members are static and keep
 * no state, so calls can come in any order.
 */
package com.dranerel.basemode.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerel.basemode.R;
import com.mirenor.mclibrary.utils.StringUtils;

/**
 * Has only static methods and no fields. The six air quality colors, color_74d248 through
 * color_7d0425, appear in the same order in both setWeatherAirStatus overloads, so a change to one
 * mapping has to be made in both.
 */
public class WeatherStatusIconUtils {

    /**
     * 根据天气状况设置不同的图标
     */
    public static void setWeatherStatusIcon(ImageView imageView, String status) {
        // TextUtils.isEmpty is true for both null and "". This guard has to stay ahead of the
        // switch, because a Java switch on a null String throws NullPointerException. Empty input
        // leaves the view's current image unchanged.
        if (TextUtils.isEmpty(status)) {
            return;
        }

        // Runs after the status check, so an empty status returns before the view is looked at. A
        // missing view is a silent no-op rather than an exception.
        if (imageView == null) {
            return;
        }

        // The String switch matches with equals, so codes must be exact: " 100" with a space, or
        // "100.0", matches nothing. Each case sets the drawable named ic_wea_ plus the code, e.g.
        // "302" sets ic_wea_302. There is no default, so an unlisted code such as "105" keeps
        // whatever image the view already had.
        switch (status) {
            case "100":
                imageView.setImageResource(R.drawable.ic_wea_100);
                break;
            case "101":
                imageView.setImageResource(R.drawable.ic_wea_101);
                break;
            case "102":
                imageView.setImageResource(R.drawable.ic_wea_102);
                break;
            case "103":
                imageView.setImageResource(R.drawable.ic_wea_103);
                break;
            case "104":
                imageView.setImageResource(R.drawable.ic_wea_104);
                break;
            case "150":
                imageView.setImageResource(R.drawable.ic_wea_150);
                break;
            case "153":
                imageView.setImageResource(R.drawable.ic_wea_153);
                break;
            case "154":
                imageView.setImageResource(R.drawable.ic_wea_154);
                break;
            case "300":
                imageView.setImageResource(R.drawable.ic_wea_300);
                break;
            case "301":
                imageView.setImageResource(R.drawable.ic_wea_301);
                break;
            case "302":
                imageView.setImageResource(R.drawable.ic_wea_302);
                break;
            case "303":
                imageView.setImageResource(R.drawable.ic_wea_303);
                break;
            case "304":
                imageView.setImageResource(R.drawable.ic_wea_304);
                break;
            case "305":
                imageView.setImageResource(R.drawable.ic_wea_305);
                break;
            case "306":
                imageView.setImageResource(R.drawable.ic_wea_306);
                break;
            case "307":
                imageView.setImageResource(R.drawable.ic_wea_307);
                break;
            case "308":
                imageView.setImageResource(R.drawable.ic_wea_308);
                break;
            case "309":
                imageView.setImageResource(R.drawable.ic_wea_309);
                break;
            case "310":
                imageView.setImageResource(R.drawable.ic_wea_310);
                break;
            case "311":
                imageView.setImageResource(R.drawable.ic_wea_311);
                break;
            case "312":
                imageView.setImageResource(R.drawable.ic_wea_312);
                break;
            case "313":
                imageView.setImageResource(R.drawable.ic_wea_313);
                break;
            case "314":
                imageView.setImageResource(R.drawable.ic_wea_314);
                break;
            case "315":
                imageView.setImageResource(R.drawable.ic_wea_315);
                break;
            case "316":
                imageView.setImageResource(R.drawable.ic_wea_316);
                break;
            case "317":
                imageView.setImageResource(R.drawable.ic_wea_317);
                break;
            case "318":
                imageView.setImageResource(R.drawable.ic_wea_318);
                break;
            case "350":
                imageView.setImageResource(R.drawable.ic_wea_350);
                break;
            case "351":
                imageView.setImageResource(R.drawable.ic_wea_351);
                break;
            case "399":
                imageView.setImageResource(R.drawable.ic_wea_399);
                break;
            case "400":
                imageView.setImageResource(R.drawable.ic_wea_400);
                break;
            case "401":
                imageView.setImageResource(R.drawable.ic_wea_401);
                break;
            case "402":
                imageView.setImageResource(R.drawable.ic_wea_402);
                break;
            case "403":
                imageView.setImageResource(R.drawable.ic_wea_403);
                break;
            case "404":
                imageView.setImageResource(R.drawable.ic_wea_404);
                break;
            case "405":
                imageView.setImageResource(R.drawable.ic_wea_405);
                break;
            case "406":
                imageView.setImageResource(R.drawable.ic_wea_406);
                break;
            case "407":
                imageView.setImageResource(R.drawable.ic_wea_407);
                break;
            case "408":
                imageView.setImageResource(R.drawable.ic_wea_408);
                break;
            case "409":
                imageView.setImageResource(R.drawable.ic_wea_409);
                break;
            case "410":
                imageView.setImageResource(R.drawable.ic_wea_410);
                break;
            case "456":
                imageView.setImageResource(R.drawable.ic_wea_456);
                break;
            case "457":
                imageView.setImageResource(R.drawable.ic_wea_457);
                break;
            case "499":
                imageView.setImageResource(R.drawable.ic_wea_499);
                break;
            case "500":
                imageView.setImageResource(R.drawable.ic_wea_500);
                break;
            case "501":
                imageView.setImageResource(R.drawable.ic_wea_501);
                break;
            case "502":
                imageView.setImageResource(R.drawable.ic_wea_502);
                break;
            case "503":
                imageView.setImageResource(R.drawable.ic_wea_503);
                break;
            case "504":
                imageView.setImageResource(R.drawable.ic_wea_504);
                break;
            case "507":
                imageView.setImageResource(R.drawable.ic_wea_507);
                break;
            case "508":
                imageView.setImageResource(R.drawable.ic_wea_508);
                break;
            case "509":
                imageView.setImageResource(R.drawable.ic_wea_509);
                break;
            case "510":
                imageView.setImageResource(R.drawable.ic_wea_510);
                break;
            case "511":
                imageView.setImageResource(R.drawable.ic_wea_511);
                break;
            case "512":
                imageView.setImageResource(R.drawable.ic_wea_512);
                break;
            case "513":
                imageView.setImageResource(R.drawable.ic_wea_513);
                break;
            case "514":
                imageView.setImageResource(R.drawable.ic_wea_514);
                break;
            case "515":
                imageView.setImageResource(R.drawable.ic_wea_515);
                break;
            case "900":
                imageView.setImageResource(R.drawable.ic_wea_900);
                break;
            case "901":
                imageView.setImageResource(R.drawable.ic_wea_901);
                break;
            // Last entry of the list. Adding a code means adding a drawable with the matching
            // name, a case here and a case in getWeatherStatusIcon, because the two switches hold
            // separate copies of the same list.
            case "999":
                imageView.setImageResource(R.drawable.ic_wea_999);
                break;
        }
    }

    /**
     * 根据天气状况获取不同的图标
     */
    public static int getWeatherStatusIcon(String status) {

        // Unlike setWeatherStatusIcon, empty or null input does not mean "no change". The caller
        // still gets a drawable id, here ic_wea_100, rather than 0.
        if (TextUtils.isEmpty(status)) {
            return R.drawable.ic_wea_100;
        }

        // Each case returns directly, so no break is needed. The case list mirrors
        // setWeatherStatusIcon one for one; a code present in only one of the two would show its
        // own icon there but fall back to ic_wea_100 here.
        switch (status) {
            case "100":
                return R.drawable.ic_wea_100;
            case "101":
                return R.drawable.ic_wea_101;
            case "102":
                return R.drawable.ic_wea_102;
            case "103":
                return R.drawable.ic_wea_103;
            case "104":
                return R.drawable.ic_wea_104;
            case "150":
                return R.drawable.ic_wea_150;
            case "153":
                return R.drawable.ic_wea_153;
            case "154":
                return R.drawable.ic_wea_154;
            case "300":
                return R.drawable.ic_wea_300;
            case "301":
                return R.drawable.ic_wea_301;
            case "302":
                return R.drawable.ic_wea_302;
            case "303":
                return R.drawable.ic_wea_303;
            case "304":
                return R.drawable.ic_wea_304;
            case "305":
                return R.drawable.ic_wea_305;
            case "306":
                return R.drawable.ic_wea_306;
            case "307":
                return R.drawable.ic_wea_307;
            case "308":
                return R.drawable.ic_wea_308;
            case "309":
                return R.drawable.ic_wea_309;
            case "310":
                return R.drawable.ic_wea_310;
            case "311":
                return R.drawable.ic_wea_311;
            case "312":
                return R.drawable.ic_wea_312;
            case "313":
                return R.drawable.ic_wea_313;
            case "314":
                return R.drawable.ic_wea_314;
            case "315":
                return R.drawable.ic_wea_315;
            case "316":
                return R.drawable.ic_wea_316;
            case "317":
                return R.drawable.ic_wea_317;
            case "318":
                return R.drawable.ic_wea_318;
            case "350":
                return R.drawable.ic_wea_350;
            case "351":
                return R.drawable.ic_wea_351;
            case "399":
                return R.drawable.ic_wea_399;
            case "400":
                return R.drawable.ic_wea_400;
            case "401":
                return R.drawable.ic_wea_401;
            case "402":
                return R.drawable.ic_wea_402;
            case "403":
                return R.drawable.ic_wea_403;
            case "404":
                return R.drawable.ic_wea_404;
            case "405":
                return R.drawable.ic_wea_405;
            case "406":
                return R.drawable.ic_wea_406;
            case "407":
                return R.drawable.ic_wea_407;
            case "408":
                return R.drawable.ic_wea_408;
            case "409":
                return R.drawable.ic_wea_409;
            case "410":
                return R.drawable.ic_wea_410;
            case "456":
                return R.drawable.ic_wea_456;
            case "457":
                return R.drawable.ic_wea_457;
            case "499":
                return R.drawable.ic_wea_499;
            case "500":
                return R.drawable.ic_wea_500;
            case "501":
                return R.drawable.ic_wea_501;
            case "502":
                return R.drawable.ic_wea_502;
            case "503":
                return R.drawable.ic_wea_503;
            case "504":
                return R.drawable.ic_wea_504;
            case "507":
                return R.drawable.ic_wea_507;
            case "508":
                return R.drawable.ic_wea_508;
            case "509":
                return R.drawable.ic_wea_509;
            case "510":
                return R.drawable.ic_wea_510;
            case "511":
                return R.drawable.ic_wea_511;
            case "512":
                return R.drawable.ic_wea_512;
            case "513":
                return R.drawable.ic_wea_513;
            case "514":
                return R.drawable.ic_wea_514;
            case "515":
                return R.drawable.ic_wea_515;
            case "900":
                return R.drawable.ic_wea_900;
            case "901":
                return R.drawable.ic_wea_901;
            case "999":
                return R.drawable.ic_wea_999;
            // Any unlisted code, for example "105" or "abc", ends here and gets the same icon as
            // "100". An unknown condition therefore cannot be told apart from code 100 by the
            // returned id alone.
            default:
                return R.drawable.ic_wea_100;
        }
    }

    /**
     * 根据天气预警状况设置颜色不同的图标
     */
    public static void setWeatherWarningIcon(ImageView imageView, String color) {

        // A null or empty color name leaves the view as it is. This check comes first so the
        // switch below never sees null.
        if (TextUtils.isEmpty(color)) {
            return;
        }

        // Returns silently for a missing view, like the other setters.
        if (imageView == null) {
            return;
        }

        // Matches the exact Chinese color words, so the caller must pass that text itself; a hex
        // code or an English name such as "blue" matches no case and changes nothing. The image is
        // set from a color resource id rather than a drawable.
        switch (color) {
            // The five cases cover blue, yellow, orange, red and white in that order, each mapped
            // to its own color resource; here 蓝色 maps to color_2094F9.
            case "蓝色":
                imageView.setImageResource(R.color.color_2094F9);
                break;
            case "黄色":
                imageView.setImageResource(R.color.color_f3bb28);
                break;
            case "橙色":
                imageView.setImageResource(R.color.color_f19121);
                break;
            case "红色":
                imageView.setImageResource(R.color.color_f02d31);
                break;
            // 白色 is the last case. Any other name falls out of the switch without effect.
            case "白色":
                imageView.setImageResource(R.color.color_ffffff);
                break;
        }
    }

    /**
     * 根据天气预警类型设置不同的图标
     */
    public static void setWeatherWarningDetails(ImageView imageView, String warningType) {
        // Same guard order as the other setters: the type is checked first, so a null string never
        // reaches the switch.
        if (TextUtils.isEmpty(warningType)) {
            return;
        }

        if (imageView == null) {
            return;
        }

        // Warning type codes run from "1001" to "1057" without gaps. Each code picks the drawable
        // whose suffix after 11b repeats the last two digits, e.g. "1023" sets ic_warning_11b23.
        // Codes outside that run, such as "1058" or "0001", leave the image unchanged.
        switch (warningType) {
            case "1001":
                imageView.setImageResource(R.drawable.ic_warning_11b01);
                break;
            case "1002":
                imageView.setImageResource(R.drawable.ic_warning_11b02);
                break;
            case "1003":
                imageView.setImageResource(R.drawable.ic_warning_11b03);
                break;
            case "1004":
                imageView.setImageResource(R.drawable.ic_warning_11b04);
                break;
            case "1005":
                imageView.setImageResource(R.drawable.ic_warning_11b05);
                break;
            case "1006":
                imageView.setImageResource(R.drawable.ic_warning_11b06);
                break;
            case "1007":
                imageView.setImageResource(R.drawable.ic_warning_11b07);
                break;
            case "1008":
                imageView.setImageResource(R.drawable.ic_warning_11b08);
                break;
            case "1009":
                imageView.setImageResource(R.drawable.ic_warning_11b09);
                break;
            case "1010":
                imageView.setImageResource(R.drawable.ic_warning_11b10);
                break;
            case "1011":
                imageView.setImageResource(R.drawable.ic_warning_11b11);
                break;
            case "1012":
                imageView.setImageResource(R.drawable.ic_warning_11b12);
                break;
            case "1013":
                imageView.setImageResource(R.drawable.ic_warning_11b13);
                break;
            case "1014":
                imageView.setImageResource(R.drawable.ic_warning_11b14);
                break;
            case "1015":
                imageView.setImageResource(R.drawable.ic_warning_11b15);
                break;
            case "1016":
                imageView.setImageResource(R.drawable.ic_warning_11b16);
                break;
            case "1017":
                imageView.setImageResource(R.drawable.ic_warning_11b17);
                break;
            case "1018":
                imageView.setImageResource(R.drawable.ic_warning_11b18);
                break;
            case "1019":
                imageView.setImageResource(R.drawable.ic_warning_11b19);
                break;
            case "1020":
                imageView.setImageResource(R.drawable.ic_warning_11b20);
                break;
            case "1021":
                imageView.setImageResource(R.drawable.ic_warning_11b21);
                break;
            case "1022":
                imageView.setImageResource(R.drawable.ic_warning_11b22);
                break;
            case "1023":
                imageView.setImageResource(R.drawable.ic_warning_11b23);
                break;
            case "1024":
                imageView.setImageResource(R.drawable.ic_warning_11b24);
                break;
            case "1025":
                imageView.setImageResource(R.drawable.ic_warning_11b25);
                break;
            case "1026":
                imageView.setImageResource(R.drawable.ic_warning_11b26);
                break;
            case "1027":
                imageView.setImageResource(R.drawable.ic_warning_11b27);
                break;
            case "1028":
                imageView.setImageResource(R.drawable.ic_warning_11b28);
                break;
            case "1029":
                imageView.setImageResource(R.drawable.ic_warning_11b29);
                break;
            case "1030":
                imageView.setImageResource(R.drawable.ic_warning_11b30);
                break;
            case "1031":
                imageView.setImageResource(R.drawable.ic_warning_11b31);
                break;
            case "1032":
                imageView.setImageResource(R.drawable.ic_warning_11b32);
                break;
            case "1033":
                imageView.setImageResource(R.drawable.ic_warning_11b33);
                break;
            case "1034":
                imageView.setImageResource(R.drawable.ic_warning_11b34);
                break;
            case "1035":
                imageView.setImageResource(R.drawable.ic_warning_11b35);
                break;
            case "1036":
                imageView.setImageResource(R.drawable.ic_warning_11b36);
                break;
            case "1037":
                imageView.setImageResource(R.drawable.ic_warning_11b37);
                break;
            case "1038":
                imageView.setImageResource(R.drawable.ic_warning_11b38);
                break;
            case "1039":
                imageView.setImageResource(R.drawable.ic_warning_11b39);
                break;
            case "1040":
                imageView.setImageResource(R.drawable.ic_warning_11b40);
                break;
            case "1041":
                imageView.setImageResource(R.drawable.ic_warning_11b41);
                break;
            case "1042":
                imageView.setImageResource(R.drawable.ic_warning_11b42);
                break;
            case "1043":
                imageView.setImageResource(R.drawable.ic_warning_11b43);
                break;
            case "1044":
                imageView.setImageResource(R.drawable.ic_warning_11b44);
                break;
            case "1045":
                imageView.setImageResource(R.drawable.ic_warning_11b45);
                break;
            case "1046":
                imageView.setImageResource(R.drawable.ic_warning_11b46);
                break;
            case "1047":
                imageView.setImageResource(R.drawable.ic_warning_11b47);
                break;
            case "1048":
                imageView.setImageResource(R.drawable.ic_warning_11b48);
                break;
            case "1049":
                imageView.setImageResource(R.drawable.ic_warning_11b49);
                break;
            case "1050":
                imageView.setImageResource(R.drawable.ic_warning_11b50);
                break;
            case "1051":
                imageView.setImageResource(R.drawable.ic_warning_11b51);
                break;
            case "1052":
                imageView.setImageResource(R.drawable.ic_warning_11b52);
                break;
            case "1053":
                imageView.setImageResource(R.drawable.ic_warning_11b53);
                break;
            case "1054":
                imageView.setImageResource(R.drawable.ic_warning_11b54);
                break;
            case "1055":
                imageView.setImageResource(R.drawable.ic_warning_11b55);
                break;
            case "1056":
                imageView.setImageResource(R.drawable.ic_warning_11b56);
                break;
            // "1057" is the highest type handled here; a new type needs both a drawable and a case
            // of its own.
            case "1057":
                imageView.setImageResource(R.drawable.ic_warning_11b57);
                break;
        }

    }

    /**
     * 设置air icon
     */
    public static void setWeatherAirIcon(ImageView imageView, String airLevel) {
        // A null or empty level leaves the icon untouched and keeps the switch from running on
        // null.
        if (TextUtils.isEmpty(airLevel)) {
            return;
        }

        if (imageView == null) {
            return;
        }

        // Levels are the single digits "1" to "6", mapped to ic_air_level1 to ic_air_level6.
        // Inputs such as "0", "7" or "01" match nothing, and the view keeps its image.
        switch (airLevel) {
            case "1":
                imageView.setImageResource(R.drawable.ic_air_level1);
                break;
            case "2":
                imageView.setImageResource(R.drawable.ic_air_level2);
                break;
            case "3":
                imageView.setImageResource(R.drawable.ic_air_level3);
                break;
            case "4":
                imageView.setImageResource(R.drawable.ic_air_level4);
                break;
            case "5":
                imageView.setImageResource(R.drawable.ic_air_level5);
                break;
            case "6":
                imageView.setImageResource(R.drawable.ic_air_level6);
                break;
        }
    }

    /**
     * 设置空气状态条的颜色
     */
    public static void setWeatherAirStatus(ImageView view, String aqiNum, String aqiLevel) {

        // aqiNum is tried first, and the text level aqiLevel is used only when aqiNum is empty. If
        // both are empty, nothing changes.
        if (TextUtils.isEmpty(aqiNum)) {
            if (TextUtils.isEmpty(aqiLevel)) {
                return;
            }

            // Each level word maps to the same color as the matching level number below. For
            // example, "良" and "2" both give color_ffd38, so both input paths show the same
            // colors.
            switch (aqiLevel) {
                case "优":
                    view.setImageResource(R.color.color_74d248);
                    break;
                case "良":
                    view.setImageResource(R.color.color_ffd38);
                    break;
                case "轻度污染":
                    view.setImageResource(R.color.color_fd7e23);
                    break;
                case "中度污染":
                    view.setImageResource(R.color.color_fc0dlb);
                    break;
                case "重度污染":
                    view.setImageResource(R.color.color_97084d);
                    break;
                case "严重污染":
                    view.setImageResource(R.color.color_7d0425);
                    break;
            }
            // Returns here even when aqiLevel matched nothing, so the aqiNum switch below is never
            // reached once aqiNum was empty.
            return;
        }

        if (view == null) {
            return;
        }
        // Exact matches on "1" to "6" are treated as level numbers before any numeric range is
        // tried. So "5" gives color_97084d as level 5, although 5 read as an AQI value would fall
        // in the first band and give color_74d248.
        switch (aqiNum) {
            case "1":
                view.setImageResource(R.color.color_74d248);
                break;
            case "2":
                view.setImageResource(R.color.color_ffd38);
                break;
            case "3":
                view.setImageResource(R.color.color_fd7e23);
                break;
            case "4":
                view.setImageResource(R.color.color_fc0dlb);
                break;
            case "5":
                view.setImageResource(R.color.color_97084d);
                break;
            case "6":
                view.setImageResource(R.color.color_7d0425);
                break;
            // Every other string ends up here and is read as an AQI value. A non-numeric string
            // such as "abc" passes through without any change.
            default:
                // isNumeric comes from the mclibrary StringUtils. Only strings it accepts reach
                // parseInt.
                if (StringUtils.isNumeric(aqiNum)) {
                    // For example, "75" becomes 75 here and goes on to the band checks below.
                    int aqiValue = Integer.parseInt(aqiNum);
                    // Bands include their upper bound: 50 is in the first band, 51 and 100 in the
                    // second, 101 in the third. Tracing "75": it is not "1" to "6", it is numeric,
                    // and 75 is above 50 and at most 100, so it gets color_ffd38. Values above
                    // 300, and any value outside every earlier band such as 0, reach the final
                    // else and get color_7d0425.
                    if (aqiValue > 0 && aqiValue <= 50) {
                        //绿色
                        view.setImageResource(R.color.color_74d248);
                    } else if (aqiValue > 50 && aqiValue <= 100) {
                        //黄色
                        view.setImageResource(R.color.color_ffd38);
                    } else if (aqiValue > 100 && aqiValue <= 150) {
                        //橙色
                        view.setImageResource(R.color.color_fd7e23);
                    } else if (aqiValue > 150 && aqiValue <= 200) {
                        //红色
                        view.setImageResource(R.color.color_fc0dlb);
                    } else if (aqiValue > 200 && aqiValue <= 300) {
                        //紫色
                        view.setImageResource(R.color.color_97084d);
                    } else {
                        //褐色
                        view.setImageResource(R.color.color_7d0425);
                    }
                }
                break;
        }

    }

    /**
     * 设置air level textView颜色
     */
    public static void setWeatherAirStatus(Context context, TextView tvAqiLevel, String aqiNum, String aqiLevel) {

        // Unlike the ImageView overload, this one has no aqiLevel fallback. An empty aqiNum
        // returns at once, so neither the color nor the text is set.
        if (TextUtils.isEmpty(aqiNum)) {
            return;
        }

        if (tvAqiLevel == null) {
            return;
        }

        // The context is needed only to resolve the color resource into an int for setTextColor. A
        // missing context or label makes the call a no-op.
        if (context == null) {
            return;
        }

        // Only the level numbers "1" to "6" get a color here, using the same six resources in the
        // same order as the ImageView overload. A raw AQI value such as "75" gets no band lookup,
        // so the label keeps its previous color.
        switch (aqiNum) {
            case "1":
                tvAqiLevel.setTextColor(context.getResources().getColor(R.color.color_74d248));
                break;
            case "2":
                tvAqiLevel.setTextColor(context.getResources().getColor(R.color.color_ffd38));
                break;
            case "3":
                tvAqiLevel.setTextColor(context.getResources().getColor(R.color.color_fd7e23));
                break;
            case "4":
                tvAqiLevel.setTextColor(context.getResources().getColor(R.color.color_fc0dlb));
                break;
            case "5":
                tvAqiLevel.setTextColor(context.getResources().getColor(R.color.color_97084d));
                break;
            case "6":
                tvAqiLevel.setTextColor(context.getResources().getColor(R.color.color_7d0425));
                break;
        }
        // Runs after the switch whether or not a case matched, so once the guards pass the text is
        // replaced by aqiLevel, even when aqiLevel is empty.
        tvAqiLevel.setText(aqiLevel);
    }
}
