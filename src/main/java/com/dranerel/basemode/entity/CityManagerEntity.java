/*
 * Holds one saved city's location data and weather summary as public fields, and moves it between
 * Android components as a Parcelable. The Parcel constructor, which CREATOR calls, reads the
 * fields in exactly the order writeToParcel writes them. Adding, removing or reordering a field
 * therefore means changing both lists the same way, or every later field is read from the wrong
 * slot. toString lists every field and is only for display and logging.
 */
package com.dranerel.basemode.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CityManagerEntity implements Parcelable {

    public String id;
    public String deviceNo;
    public String locationId;
    public String tempMin;
    public String tempMax;
    public String icon;
    public String text;
    public String airCategory;
    public String cityName;
    public String flashTime;
    public String airLevel;
    public String weatherLevel;
    public String countryCode;
    public String locationNameEn;
    public String countryEn;
    public String adm1En;
    public String adm1;
    public String adcode;
    /**
     * The one int field, written with writeInt and read with readInt at the same place in both
     * lists, between adcode and country; it is 0 when never set.
     */
    public int isDefault;
    public String country;
    public String adm2En;
    public String adm2;
    public String latitude;
    public String longitude;

    /**
     * Reads 24 values in the same order writeToParcel writes them. readString can return null, so
     * any field that was null when written comes back as null.
     */
    protected CityManagerEntity(Parcel in) {
        id = in.readString();
        deviceNo = in.readString();
        locationId = in.readString();
        tempMin = in.readString();
        tempMax = in.readString();
        icon = in.readString();
        text = in.readString();
        airCategory = in.readString();
        cityName = in.readString();
        flashTime = in.readString();
        airLevel = in.readString();
        weatherLevel = in.readString();
        countryCode = in.readString();
        locationNameEn = in.readString();
        countryEn = in.readString();
        adm1En = in.readString();
        adm1 = in.readString();
        adcode = in.readString();
        isDefault = in.readInt();
        country = in.readString();
        adm2En = in.readString();
        adm2 = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    /**
     * Leaves every String field null and isDefault at 0, so callers fill in the fields directly
     * after construction.
     */
    public CityManagerEntity(){

    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds the object from a Parcel,
     * so the field must stay public, static and named CREATOR.
     */
    public static final Creator<CityManagerEntity> CREATOR = new Creator<CityManagerEntity>() {
        @Override
        public CityManagerEntity createFromParcel(Parcel in) {
            return new CityManagerEntity(in);
        }

        @Override
        public CityManagerEntity[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null.
            return new CityManagerEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors, only strings and one int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor; for example, writing
        // isDefault after country would make the reader take country's bytes as the int.
        dest.writeString(id);
        dest.writeString(deviceNo);
        dest.writeString(locationId);
        dest.writeString(tempMin);
        dest.writeString(tempMax);
        dest.writeString(icon);
        dest.writeString(text);
        dest.writeString(airCategory);
        dest.writeString(cityName);
        dest.writeString(flashTime);
        dest.writeString(airLevel);
        dest.writeString(weatherLevel);
        dest.writeString(countryCode);
        dest.writeString(locationNameEn);
        dest.writeString(countryEn);
        dest.writeString(adm1En);
        dest.writeString(adm1);
        dest.writeString(adcode);
        dest.writeInt(isDefault);
        dest.writeString(country);
        dest.writeString(adm2En);
        dest.writeString(adm2);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }

    @Override
    public String toString() {
        // String fields are shown in quotes and isDefault without them; a null field is printed as
        // null.
        return "CityManagerEntity{" +
                "id='" + id + '\'' +
                ", deviceNo='" + deviceNo + '\'' +
                ", locationId='" + locationId + '\'' +
                ", tempMin='" + tempMin + '\'' +
                ", tempMax='" + tempMax + '\'' +
                ", icon='" + icon + '\'' +
                ", text='" + text + '\'' +
                ", airCategory='" + airCategory + '\'' +
                ", cityName='" + cityName + '\'' +
                ", flashTime='" + flashTime + '\'' +
                ", airLevel='" + airLevel + '\'' +
                ", weatherLevel='" + weatherLevel + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", locationNameEn='" + locationNameEn + '\'' +
                ", countryEn='" + countryEn + '\'' +
                ", adm1En='" + adm1En + '\'' +
                ", adm1='" + adm1 + '\'' +
                ", adcode='" + adcode + '\'' +
                ", isDefault=" + isDefault +
                ", country='" + country + '\'' +
                ", adm2En='" + adm2En + '\'' +
                ", adm2='" + adm2 + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }
}
