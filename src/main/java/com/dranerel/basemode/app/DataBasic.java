/*
 * Holds the located city name in one process-wide instance. The name is null until
 * setLocationCityName is called.
 */
package com.dranerel.basemode.app;

public class DataBasic {

    private static final DataBasic INSTANCE = new DataBasic();

    private String locationCityName;

    public static DataBasic getInstance() {
        return INSTANCE;
    }

    public String getLocationCityName() {
        return locationCityName;
    }

    public void setLocationCityName(String locationCityName) {
        this.locationCityName = locationCityName;
    }
}
