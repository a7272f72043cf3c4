// Stand-in for the QWeather SDK: reply language (the sample data is in simplified Chinese).
package com.qweather.sdk.bean.base;

/**
 * The SDK offers many more languages, EN among them; only ZH_HANS exists here.
 */
public enum Lang {
    ZH_HANS
}
