/*
 * Holds one weather warning for display, with id, publish time, title, severity level, type id and
 * name, full text and issuing city. It is passed between Android components as a Parcelable. The
 * Parcel constructor reads the eight strings in the same order writeToParcel writes them, so both
 * must change together when a field is added.
 */
package com.dranerel.basemode.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherWarningEntity implements Parcelable {

    // 预警信息id
    public String id;
    // 发布时间
    public String pubTime;
    //预警标题
    public String title;
    // 预警严重等级
    public String level;
    // 预警类型ID
    public String type;
    // 预警类型
    public String typeName;
    // 预警详细文字描述
    public String text;
    // 预警发布城市
    public String city;

    /**
     * Read order: id, pubTime, title, level, type, typeName, text, city. It must match
     * writeToParcel one for one.
     */
    protected WeatherWarningEntity(Parcel in) {
        id = in.readString();
        pubTime = in.readString();
        title = in.readString();
        level = in.readString();
        type = in.readString();
        typeName = in.readString();
        text = in.readString();
        city = in.readString();
    }

    /**
     * Leaves all fields null for callers that fill them in directly.
     */
    public WeatherWarningEntity() {
    }

    public static final Creator<WeatherWarningEntity> CREATOR = new Creator<WeatherWarningEntity>() {
        @Override
        public WeatherWarningEntity createFromParcel(Parcel in) {
            return new WeatherWarningEntity(in);
        }

        @Override
        public WeatherWarningEntity[] newArray(int size) {
            return new WeatherWarningEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the constructor's read order; a null field is written as null and read
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pubTime);
        dest.writeString(title);
        dest.writeString(level);
        dest.writeString(type);
        dest.writeString(typeName);
        dest.writeString(text);
        dest.writeString(city);
    }
}
