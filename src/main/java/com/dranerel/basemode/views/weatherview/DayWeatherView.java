/*
 * Hourly trend view for DayWeatherModel, fitting six columns across the screen width and drawing
 * one line. Each column is a DayWeatherItemView, and clicks go to an optional listener.
 */
package com.dranerel.basemode.views.weatherview;

import android.content.Context;
import android.util.AttributeSet;

import com.dranerel.basemode.entity.DayWeatherModel;

/**
 * Hourly trend: one column per hour, with a single temperature line.
 */
public class DayWeatherView extends TrendView<DayWeatherModel, DayWeatherItemView> {

    private OnWeatherItemClickListener listener;

    public DayWeatherView(Context context, AttributeSet attrs) {
        // 6 columns, so each column is a sixth of the screen width.
        super(context, attrs, 6);
    }

    public void setDayLineColor(int color) {
        // One color, to match the single value that lineValues returns.
        lineColors = new int[]{color};
        invalidate();
    }

    public void setOnWeatherItemClickListener(OnWeatherItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    DayWeatherItemView createItem(DayWeatherModel model) {
        return new DayWeatherItemView(getContext(), model);
    }

    @Override
    void onItemClick(DayWeatherItemView item, int index, DayWeatherModel model) {
        // Clicks are dropped while no listener is set.
        if (listener != null) listener.onItemClick(item, index, model);
    }

    @Override
    int[] lineValues(DayWeatherModel model) {
        return new int[]{model.getDayTemp()};
    }

    public interface OnWeatherItemClickListener {
        void onItemClick(DayWeatherItemView view, int index, DayWeatherModel model);
    }
}
