// Stand-in for the QWeather SDK: current air quality reply (air_now.json).
package com.qweather.sdk.bean.air;

public class AirNowBean {
    private NowBean now;

    public NowBean getNow() {
        return now;
    }

    public static class NowBean {
        private String pubTime, aqi, level, category, primary, pm10, pm2p5, no2, so2, co, o3;

        public String getPubTime() {
            return pubTime;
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

        public String getPm10() {
            return pm10;
        }

        public String getPm2p5() {
            return pm2p5;
        }

        public String getNo2() {
            return no2;
        }

        public String getSo2() {
            return so2;
        }

        public String getCo() {
            return co;
        }

        public String getO3() {
            return o3;
        }
    }
}
