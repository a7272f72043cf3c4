/*
 * Holds one hourly forecast entry for display, with weather text, time, icon, temperature, wind
 * and air quality. Several accessors carry names that differ from their fields: getDate and
 * setDate use fxTime, getDayPic and setDayPic use icon, getAirQuality and setAirQuality use
 * category, and getDayTemp and setDayTemp use temp.
 */
package com.dranerel.basemode.entity;

public class DayWeatherModel {
    // 天气
    private String text;
    // 逐小时预报时间戳
    private String fxTime;
    //天气图标
    private String icon;
    // 逐小时预报温度
    private int temp;
    //风向
    private String windDir;
    //风力等级
    private String windScale;
    // 空气质量
    private String category;
    // 空气质量等级
    private String level;

    /**
     * Returns the hourly temperature as an int, so no parsing is needed; it is 0 if it was never
     * set.
     */
    public int getDayTemp() {
        return temp;
    }

    public void setDayTemp(int temp) {
        this.temp = temp;
    }

    public String getDayWeather() {
        return text;
    }

    public void setDayWeather(String text) {
        this.text = text;
    }

    public String getDate() {
        return fxTime;
    }

    public void setDate(String fxTime) {
        this.fxTime = fxTime;
    }

    public String getDayPic() {
        return icon;
    }

    public void setDayPic(String icon) {
        this.icon = icon;
    }

    public String getWindOrientation() {
        return windDir;
    }

    public void setWindOrientation(String windDir) {
        this.windDir = windDir;
    }

    public String getWindLevel() {
        return windScale;
    }

    public void setWindLevel(String windScale) {
        this.windScale = windScale;
    }

    /**
     * Stores the air-quality category text; the separate level field holds the air-quality grade.
     */
    public void setAirQuality(String category) {
        this.category = category;
    }

    public String getAirQuality() {
        return category;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
