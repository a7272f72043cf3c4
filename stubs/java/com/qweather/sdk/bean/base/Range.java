// Stand-in for the QWeather SDK: search range of the city and warning calls.
package com.qweather.sdk.bean.base;

public enum Range {
    CN
}
