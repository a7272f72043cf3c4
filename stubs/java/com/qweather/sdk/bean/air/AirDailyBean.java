// Stand-in for the QWeather SDK: daily air quality forecast reply (air_daily.json).
package com.qweather.sdk.bean.air;

import java.util.List;

public class AirDailyBean {
    private List<DailyBean> airDaily;

    public List<DailyBean> getAirDaily() {
        return airDaily;
    }

    public static class DailyBean {
        private String fxDate, aqi, level, category, primary;

        public String getFxDate() {
            return fxDate;
        }

        public String getAqi() {
            return aqi;
        }

        public String getLevel() {
            return level;
        }

        public String getCategory() {
            return category;
        }

        public String getPrimary() {
            return primary;
        }
    }
}
