/*
 * Holds a real-time air-quality reading, with index, grade, category, main pollutant, publish time
 * and pollutant values, all as strings, and passes it between Android components as a Parcelable.
 * The Parcel constructor reads the 11 strings in the same order writeToParcel writes them. A new
 * field has to be added to both methods at the same position.
 */
package com.dranerel.basemode.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherAirNowEntity implements Parcelable {

    //实时空气质量指数
    public String aqi;
    //实时空气质量指数等级
    public String level;
    //实时空气质量
    public String category;
    //空气质量的主要污染物
    public String primary;
    //空气质量数据发布时间
    public String pubTime;
    // pm10
    public String pm10;
    //pm2.5
    public String pm2p5;
    // No2
    public String no2;
    // So2
    public String so2;
    // Co
    public String co;
    // O3
    public String o3;

    /**
     * Read order: aqi, level, category, primary, pubTime, pm10, pm2p5, no2, so2, co, o3. It must
     * match writeToParcel exactly.
     */
    protected WeatherAirNowEntity(Parcel in) {
        aqi = in.readString();
        level = in.readString();
        category = in.readString();
        primary = in.readString();
        pubTime = in.readString();
        pm10 = in.readString();
        pm2p5 = in.readString();
        no2 = in.readString();
        so2 = in.readString();
        co = in.readString();
        o3 = in.readString();
    }

    /**
     * Every field starts as null, to be filled in directly through the public fields.
     */
    public WeatherAirNowEntity() {
    }

    public static final Creator<WeatherAirNowEntity> CREATOR = new Creator<WeatherAirNowEntity>() {
        @Override
        public WeatherAirNowEntity createFromParcel(Parcel in) {
            return new WeatherAirNowEntity(in);
        }

        @Override
        public WeatherAirNowEntity[] newArray(int size) {
            return new WeatherAirNowEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field may be null here; writeString accepts null, and the reader gets null back.
        dest.writeString(aqi);
        dest.writeString(level);
        dest.writeString(category);
        dest.writeString(primary);
        dest.writeString(pubTime);
        dest.writeString(pm10);
        dest.writeString(pm2p5);
        dest.writeString(no2);
        dest.writeString(so2);
        dest.writeString(co);
        dest.writeString(o3);
    }

}
