/*
 * A vertical column built row by row in the order the add methods are called. Every row gets a 4
 * dp top margin. The chart View is created at construction but only joins the column through
 * addChart. TrendView reads its height and position to place points.
 */
package com.dranerel.basemode.views.weatherview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranerel.basemode.utils.WeatherStatusIconUtils;

/**
 * One column of a trend view: texts and icons stacked around a blank chart area that TrendView draws over.
 */
abstract class TrendItemView extends LinearLayout {

    final View chart;

    TrendItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(0, dp(8), 0, dp(8));
        // Created up front so chart is never null. If addChart is never called it has no parent
        // and zero height, and TrendView then draws nothing.
        chart = new View(context);
    }

    void addText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(12);
        textView.setTextColor(0xFF333333);
        // Single line, so long texts do not change the column height.
        textView.setSingleLine();
        addRow(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    void addIcon(String code) {
        ImageView imageView = new ImageView(getContext());
        WeatherStatusIconUtils.setWeatherStatusIcon(imageView, code);
        addRow(imageView, dp(26), dp(26));
    }

    void addChart(int heightDp) {
        addRow(chart, LayoutParams.MATCH_PARENT, dp(heightDp));
    }

    private void addRow(View view, int width, int height) {
        LayoutParams params = new LayoutParams(width, height);
        // Every row is spaced 4 dp below the row above it.
        params.topMargin = dp(4);
        addView(view, params);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating.
     */
    int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
