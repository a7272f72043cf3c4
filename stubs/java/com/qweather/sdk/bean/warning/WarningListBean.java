// Stand-in for the QWeather SDK: the locations that have warnings now (warning_list.json).
package com.qweather.sdk.bean.warning;

import java.util.List;

public class WarningListBean {
    private List<WarningListBeanBase> warningBean;

    public List<WarningListBeanBase> getWarningBean() {
        return warningBean;
    }

    public static class WarningListBeanBase {
        private String locationId;

        public String getLocationId() {
            return locationId;
        }
    }
}
