// Stand-in for the QWeather SDK: measurement units (the sample data is metric).
package com.qweather.sdk.bean.base;

/**
 * The SDK also has IMPERIAL; only METRIC exists here.
 */
public enum Unit {
    METRIC
}
