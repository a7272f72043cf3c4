package com.dranerel.basemode.entity;

/**
 * One day of the air quality forecast; values kept as strings as received.
 */
public class AirQualityForecastEntity {

    // 预报日期
    public String fxDate;
    // 空气质量指数
    public String aqi;
    // 空气质量指数等级
    public String level;
    // 空气质量
    public String category;
    // 主要污染物
    public String primary;
}
