package com.dranerel.basemode.entity;

/**
 * Summary of one day for the today/tomorrow cards.
 */
public class WeatherEntity {

    // 最高温度
    public String tempMax;
    // 最低温度
    public String tempMin;
    // 白天天气图标
    public String iconDay;
    // 白天天气
    public String textDay;
    // 空气质量等级
    public String level;
}
