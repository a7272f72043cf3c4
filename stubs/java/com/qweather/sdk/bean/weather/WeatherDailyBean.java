// Stand-in for the QWeather SDK: daily forecast reply (daily.json).
package com.qweather.sdk.bean.weather;

import java.util.List;

public class WeatherDailyBean {
    private List<DailyBean> daily;

    public List<DailyBean> getDaily() {
        return daily;
    }

    public static class DailyBean {
        private String fxDate, tempMax, tempMin, iconDay, textDay, iconNight, textNight, windDirDay, windScaleDay,
                humidity, precip, uvIndex, cloud;

        public String getFxDate() {
            return fxDate;
        }

        public String getTempMax() {
            return tempMax;
        }

        public String getTempMin() {
            return tempMin;
        }

        public String getIconDay() {
            return iconDay;
        }

        public String getTextDay() {
            return textDay;
        }

        public String getIconNight() {
            return iconNight;
        }

        public String getTextNight() {
            return textNight;
        }

        public String getWindDirDay() {
            return windDirDay;
        }

        public String getWindScaleDay() {
            return windScaleDay;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getPrecip() {
            return precip;
        }

        public String getUvIndex() {
            return uvIndex;
        }

        public String getCloud() {
            return cloud;
        }
    }
}
