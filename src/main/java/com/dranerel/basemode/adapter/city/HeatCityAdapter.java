/*
 * Shows only the city name of each CityManagerEntity in an item_heat_city_layout row. The entity's
 * other fields go unused, and the adapter registers no child-click views.
 */
package com.dranerel.basemode.adapter.city;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranerel.basemode.R;
import com.dranerel.basemode.entity.CityManagerEntity;

import java.util.List;

/**
 * 热门城市Adapter
 */
public class HeatCityAdapter extends BaseQuickAdapter<CityManagerEntity, BaseViewHolder> {

    public HeatCityAdapter(@Nullable List<CityManagerEntity> data) {
        super(R.layout.item_heat_city_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityManagerEntity item) {
        helper.setText(R.id.item_tv_city_name, item.cityName);
    }

}
