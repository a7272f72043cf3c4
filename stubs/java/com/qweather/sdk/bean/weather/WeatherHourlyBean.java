// Stand-in for the QWeather SDK: hourly forecast reply (hourly.json).
package com.qweather.sdk.bean.weather;

import java.util.List;

public class WeatherHourlyBean {
    private List<HourlyBean> hourly;

    public List<HourlyBean> getHourly() {
        return hourly;
    }

    public static class HourlyBean {
        private String fxTime, temp, icon, text, windDir, windScale;

        public String getFxTime() {
            return fxTime;
        }

        public String getTemp() {
            return temp;
        }

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public String getWindDir() {
            return windDir;
        }

        public String getWindScale() {
            return windScale;
        }
    }
}
