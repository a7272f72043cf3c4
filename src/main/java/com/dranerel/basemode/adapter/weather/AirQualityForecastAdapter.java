/*
 * Binds one day of an air-quality forecast per row: the weekday derived from fxDate through
 * DateUtils, the aqi value, the category text, a month/day date and a level icon from
 * WeatherStatusIconUtils.
 */
package com.dranerel.basemode.adapter.weather;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mirenor.mclibrary.utils.currency.DateUtils;
import com.dranerel.basemode.R;
import com.dranerel.basemode.entity.AirQualityForecastEntity;
import com.mirenor.mclibrary.utils.StringUtils;
import com.dranerel.basemode.utils.WeatherStatusIconUtils;

import java.util.List;

/**
 * 空气质量预测
 */
public class AirQualityForecastAdapter extends BaseQuickAdapter<AirQualityForecastEntity, BaseViewHolder> {

    public AirQualityForecastAdapter(@Nullable List<AirQualityForecastEntity> data) {
        super(R.layout.item_air_quality_forecast, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AirQualityForecastEntity item) {
        // fxDate is passed to DateUtils even when it is empty; the guard below covers only the
        // month/day text.
        helper.setText(R.id.tv_week, DateUtils.getWeekOfDate(item.fxDate));
        helper.setText(R.id.item_air_quality_num, item.aqi);
        helper.setText(R.id.tv_air_level, item.category);
        ImageView imAirLevel = helper.getView(R.id.im_air_level);
        // The date text is set only when fxDate splits into exactly three dash-separated parts. A
        // value shaped like YYYY-MM-DD shows as MM/DD; any other shape leaves tv_date unchanged.
        if (!TextUtils.isEmpty(item.fxDate) && StringUtils.isContains(item.fxDate, "-")) {
            String[] fxDates = item.fxDate.split("-");
            if (fxDates.length == 3) {
                helper.setText(R.id.tv_date, fxDates[1] + "/" + fxDates[2]);
            }
        }
        WeatherStatusIconUtils.setWeatherAirStatus(imAirLevel, item.level, item.category);
    }
}
