package com.dranerel.basemode.views.weatherview;

import android.content.Context;

import com.dranerel.basemode.entity.DayWeatherModel;

/**
 * One hour of the trend: time, icon, weather, chart area (temperature), wind.
 */
public class DayWeatherItemView extends TrendItemView {

    public DayWeatherItemView(Context context, DayWeatherModel model) {
        super(context);
        addText(model.getDate());
        addIcon(model.getDayPic());
        addText(model.getDayWeather());
        // This blank 90 dp row is where TrendView draws the line; without addChart the chart has
        // no height and nothing is drawn.
        addChart(90);
        addText(model.getWindOrientation());
        addText(model.getWindLevel() + "级");
    }
}
