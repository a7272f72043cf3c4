// Stand-in for the QWeather SDK: a location's weather warnings reply (warning.json).
package com.qweather.sdk.bean.warning;

import java.util.List;

public class WarningBean {
    private List<WarningBeanBase> warningList;

    public List<WarningBeanBase> getWarningList() {
        return warningList;
    }

    public static class WarningBeanBase {
        private String id, pubTime, title, level, type, typeName, text;

        public String getId() {
            return id;
        }

        public String getPubTime() {
            return pubTime;
        }

        public String getTitle() {
            return title;
        }

        public String getLevel() {
            return level;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getText() {
            return text;
        }
    }
}
