/*
 * Binds each weather warning to an item_weather_warning row. Its title and publish time are shown
 * as text, and two icons are set through WeatherStatusIconUtils: one from the warning level and
 * one from the warning type.
 */
package com.dranerel.basemode.adapter.weather;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranerel.basemode.R;
import com.dranerel.basemode.entity.WeatherWarningEntity;
import com.dranerel.basemode.utils.WeatherStatusIconUtils;

import java.util.List;

/**
 * 天气预警
 */
public class WeatherWarningAdapter extends BaseQuickAdapter<WeatherWarningEntity, BaseViewHolder> {

    public WeatherWarningAdapter(@Nullable List<WeatherWarningEntity> data) {
        super(R.layout.item_weather_warning, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherWarningEntity item) {
        ImageView imWarningStatus = helper.getView(R.id.im_warning_status);
        ImageView imWarningStatusLog = helper.getView(R.id.im_warning_status_log);
        TextView tvWarningTitle = helper.getView(R.id.tv_warning_title);
        TextView tvWarningTime = helper.getView(R.id.tv_warning_time);

        tvWarningTitle.setText(item.title);
        tvWarningTime.setText(item.pubTime);
        // 设置预警图标
        WeatherStatusIconUtils.setWeatherWarningIcon(imWarningStatus, item.level);
        // This second icon depends only on type. Two warnings of the same type but different
        // levels therefore share it, while their first icons differ.
        WeatherStatusIconUtils.setWeatherWarningDetails(imWarningStatusLog, item.type);
    }
}
