/*
 * Holds one day of a daily forecast for display. It covers day and night temperature, weather text
 * and icons, the date and weekday, a today flag, daytime wind, humidity, precipitation, UV index
 * and air-quality level. Temperatures are ints and everything else is text. Accessor names often
 * differ from the fields: for example getDayTemp and getTempMax both return tempMax, and
 * getWindOrientation returns only the daytime wind direction.
 */
package com.dranerel.basemode.entity;

public class WeatherModel {
    // 预测日期
    private String fxDate;
    // 白天温度
    private int tempMax;
    // 夜间温度
    private int tempMin;
    // 白天天气
    private String textDay;
    // 夜间天气
    private String textNight;
    // 是否为当天
    private boolean isToday;
    // 星期几
    private String week;
    // 白天实况图标
    private String iconDay;
    // 夜间实况图标
    private String iconNight;
    // 风向
    private String windDirDay;
    //风力等级
    private String windScaleDay;
    //相对湿度
    private String humidity;
    //降水量
    private String precip;
    //紫外线强度
    private String uvIndex;
    // 空气质量等级
    private String airLevel;


    /**
     * Reads tempMax, the same field getTempMax returns, so both always give the same value.
     */
    public int getDayTemp() {
        return tempMax;
    }

    public void setDayTemp(int dayTemp) {
        this.tempMax = dayTemp;
    }

    /**
     * The night temperature is the day's minimum, tempMin; like tempMax it is 0 until set.
     */
    public int getNightTemp() {
        return tempMin;
    }

    public void setNightTemp(int nightTemp) {
        this.tempMin = nightTemp;
    }

    public String getDayWeather() {
        return textDay;
    }

    public void setDayWeather(String dayWeather) {
        this.textDay = dayWeather;
    }

    public String getNightWeather() {
        return textNight;
    }

    public void setNightWeather(String nightWeather) {
        this.textNight = nightWeather;
    }

    public String getDate() {
        return fxDate;
    }

    public void setDate(String date) {
        this.fxDate = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * It is false unless setToday(true) is called, so callers must mark the current day
     * themselves.
     */
    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public String getDayPic() {
        return iconDay;
    }

    public void setDayPic(String dayPic) {
        this.iconDay = dayPic;
    }

    public String getNightPic() {
        return iconNight;
    }

    public void setNightPic(String nightPic) {
        this.iconNight = nightPic;
    }

    /**
     * Only the daytime wind direction is stored; there is no night wind field.
     */
    public String getWindOrientation() {
        return windDirDay;
    }

    public void setWindOrientation(String windOrientation) {
        this.windDirDay = windOrientation;
    }

    public String getWindLevel() {
        return windScaleDay;
    }

    public void setWindLevel(String windLevel) {
        this.windScaleDay = windLevel;
    }

    public String getAirLevel() {
        return airLevel;
    }

    public void setAirLevel(String airLevel) {
        this.airLevel = airLevel;
    }

    public String getUvIndex() {
        return uvIndex;
    }

    public void setUvIndex(String uvIndex) {
        this.uvIndex = uvIndex;
    }

    public void setPrecip(String precip) {
        this.precip = precip;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    /**
     * Reads the same field as getDayTemp; setDayTemp is the only setter for this value.
     */
    public int getTempMax() {
        return tempMax;
    }

    public String getPrecip() {
        return precip;
    }

    public String getHumidity() {
        return humidity;
    }
}
