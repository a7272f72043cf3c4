package com.dranerel.basemode.views.weatherview;

import android.content.Context;

import com.dranerel.basemode.entity.WeatherModel;
import com.mirenor.mclibrary.utils.currency.DateUtils;

/**
 * One day of the trend: weekday, date, day weather and icon, chart area, night icon and weather, wind.
 */
public class WeatherItemView extends TrendItemView {

    /**
     * The first column reads "今天" when the date equals today's zero-padded date; an unpadded
     * "2024-5-6" never matches and shows its weekday.
     */
    public WeatherItemView(Context context, WeatherModel model) {
        super(context);
        String date = model.getDate();
        addText(DateUtils.getTodayDate().equals(date) ? "今天" : DateUtils.getWeekOfDate(date));
        // "2024-05-06" shows as "05/06"; a date shorter than ten characters is shown as it came.
        addText(date.length() >= 10 ? date.substring(5, 10).replace('-', '/') : date);
        addText(model.getDayWeather());
        addIcon(model.getDayPic());
        addChart(140);
        addIcon(model.getNightPic());
        addText(model.getNightWeather());
        addText(model.getWindOrientation());
        addText(model.getWindLevel() + "级");
    }
}
