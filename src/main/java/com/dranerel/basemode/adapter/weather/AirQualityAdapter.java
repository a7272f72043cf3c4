/*
 * Binds each AirQualityEntity to an item_qir_quality row, with one text view each for its title,
 * its content and its tips.
 */
package com.dranerel.basemode.adapter.weather;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranerel.basemode.R;
import com.dranerel.basemode.entity.AirQualityEntity;

import java.util.List;

/**
 * 空气质量指数
 */
public class AirQualityAdapter extends BaseQuickAdapter<AirQualityEntity, BaseViewHolder> {

    public AirQualityAdapter(@Nullable List<AirQualityEntity> data) {
        super(R.layout.item_qir_quality, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AirQualityEntity item) {
        helper.setText(R.id.tv_air_quality_title,item.title);
        // content goes into the number view as text, unformatted.
        helper.setText(R.id.tv_air_quality_num,item.content);
        helper.setText(R.id.tv_air_quality_tips,item.tips);
    }
}
