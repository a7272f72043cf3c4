package com.dranerel.basemode.entity;

/**
 * Current observed weather; all values are kept as strings as received.
 */
public class WeatherActuallyEntity {

    // 温度
    public String temp;
    // 体感温度
    public String feelsLike;
    // 天气图标
    public String icon;
    // 天气
    public String text;
    // 风向
    public String windDir;
    // 风力等级
    public String windScale;
    // 相对湿度
    public String humidity;
    // 大气压强
    public String pressure;
    // 能见度
    public String vis;
    // 云量
    public String cloud;
}
