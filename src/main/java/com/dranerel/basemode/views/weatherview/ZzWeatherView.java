/*
 * Shows a list of WeatherModel as a trend view with one WeatherItemView per model, built in
 * createItem. Each model gives two line values, day temperature first and night second.
 * setDayAndNightLineColor stores its colours in that same order. Taps on an item go to the
 * registered listener, and are dropped when none is set.
 */
package com.dranerel.basemode.views.weatherview;

import android.content.Context;
import android.util.AttributeSet;

import com.dranerel.basemode.entity.WeatherModel;

/**
 * Daily trend: one column per day, with the day (maximum) and night (minimum) temperature lines.
 */
public class ZzWeatherView extends TrendView<WeatherModel, WeatherItemView> {

    private OnWeatherItemClickListener listener;

    public ZzWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs, 5);
    }

    public void setDayAndNightLineColor(int dayColor, int nightColor) {
        // Index 0 colours the day line and index 1 the night line, in the order lineValues returns
        // them; invalidate redraws with the new colours.
        lineColors = new int[]{dayColor, nightColor};
        invalidate();
    }

    public void setOnWeatherItemClickListener(OnWeatherItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    WeatherItemView createItem(WeatherModel model) {
        return new WeatherItemView(getContext(), model);
    }

    @Override
    void onItemClick(WeatherItemView item, int index, WeatherModel model) {
        if (listener != null) listener.onItemClick(item, index, model);
    }

    @Override
    int[] lineValues(WeatherModel model) {
        return new int[]{model.getDayTemp(), model.getNightTemp()};
    }

    public interface OnWeatherItemClickListener {
        void onItemClick(WeatherItemView view, int index, WeatherModel model);
    }
}
