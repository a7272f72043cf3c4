// Stand-in for the QWeather SDK: life indices reply (indices.json).
package com.qweather.sdk.bean.indices;

import java.util.List;

public class IndicesBean {
    private List<DailyBean> dailyList;

    public List<DailyBean> getDailyList() {
        return dailyList;
    }

    public static class DailyBean {
        private String type, name, category, text;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getCategory() {
            return category;
        }

        public String getText() {
            return text;
        }
    }
}
