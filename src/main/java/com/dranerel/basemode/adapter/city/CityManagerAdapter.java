/*
 * Binds each CityManagerEntity to an item_city_manager row: city name, air-quality icon and
 * category, weather icon and a max/min temperature. One isEditStatus flag, shared by all rows,
 * decides whether each row's delete text is shown and enabled. setEditStatus changes the flag and
 * rebinds every row.
 */
package com.dranerel.basemode.adapter.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranerel.basemode.R;
import com.dranerel.basemode.entity.CityManagerEntity;
import com.dranerel.basemode.utils.WeatherStatusIconUtils;

import java.util.List;

/**
 * 城市管理Adapter
 */
public class CityManagerAdapter extends BaseQuickAdapter<CityManagerEntity, BaseViewHolder> {
    private boolean isEditStatus;

    public CityManagerAdapter(@Nullable List<CityManagerEntity> data) {
        super(R.layout.item_city_manager, data);
        // Clicks on the delete view go to the base adapter's child-click listener. Because convert
        // disables this view outside edit mode, those clicks arrive only while editing.
        addChildClickViewIds(R.id.tv_delete_btn);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityManagerEntity item) {
        TextView tvCityName = helper.getView(R.id.tv_city_name);
        TextView tvAirQualityTitle = helper.getView(R.id.tv_air_quality_title);
        ImageView imLocation = helper.getView(R.id.im_location);
        ImageView imAirQuality = helper.getView(R.id.im_air_quality);
        TextView tvAirQuality = helper.getView(R.id.tv_air_quality);
        TextView tvWeatherTemp = helper.getView(R.id.tv_weather_temp);
        ImageView imWeatherStatus = helper.getView(R.id.im_weather_status);
        TextView tvDeleteBtn = helper.getView(R.id.tv_delete_btn);
        tvCityName.setText(item.cityName);
        tvAirQualityTitle.setText("空气质量");
        // 设置空气状态
        WeatherStatusIconUtils.setWeatherAirStatus(imAirQuality, item.airLevel, item.airCategory);
        // 设置天气状态
        WeatherStatusIconUtils.setWeatherStatusIcon(imWeatherStatus, item.weatherLevel);
        tvAirQuality.setText(item.airCategory);
        // Max comes first: tempMax 30 and tempMin 22 show as 30/22℃.
        tvWeatherTemp.setText(item.tempMax + "/" + item.tempMin + "℃");
        tvDeleteBtn.setText("删除");
        // Both branches set visibility and enabled state because row views are recycled; a row
        // left alone would keep the previous item's delete state.
        if (isEditStatus){
            tvDeleteBtn.setVisibility(View. VISIBLE);
            tvDeleteBtn.setEnabled(true);
        } else {
            tvDeleteBtn.setVisibility(View. GONE);
            tvDeleteBtn.setEnabled(false);
        }
    }

    public void setEditStatus(boolean isShow) {
        isEditStatus = isShow;
        notifyDataSetChanged();
    }
}
