// Stand-in for the QWeather SDK: current weather reply (now.json).
package com.qweather.sdk.bean.weather;

public class WeatherNowBean {
    private NowBaseBean now;

    public NowBaseBean getNow() {
        return now;
    }

    public static class NowBaseBean {
        private String temp, feelsLike, icon, text, windDir, windScale, humidity, pressure, vis, cloud;

        public String getTemp() {
            return temp;
        }

        public String getFeelsLike() {
            return feelsLike;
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

        public String getHumidity() {
            return humidity;
        }

        public String getPressure() {
            return pressure;
        }

        public String getVis() {
            return vis;
        }

        public String getCloud() {
            return cloud;
        }
    }
}
