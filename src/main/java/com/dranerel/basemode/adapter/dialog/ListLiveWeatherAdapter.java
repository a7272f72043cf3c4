/*
 * Fills each item_live_weather_dialog row of a live-weather list with an icon, a content line and
 * a title from its LiveWeatherEntity.
 */
package com.dranerel.basemode.adapter.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranerel.basemode.R;
import com.dranerel.basemode.entity.LiveWeatherEntity;

import java.util.List;

/**
 * Title:实况天气弹窗列表适配器
 */
public class ListLiveWeatherAdapter extends BaseQuickAdapter<LiveWeatherEntity, BaseViewHolder> {

    public ListLiveWeatherAdapter(List<LiveWeatherEntity> list) {
        super(R.layout.item_live_weather_dialog, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveWeatherEntity entity) {
        // iconResource is passed straight in as a drawable resource id, so the entity must already
        // hold a resolved id rather than a status code.
        helper.setImageResource(R.id.item_live_weather_status, entity.iconResource);
        helper.setText(R.id.item_live_weather_content, entity.content);
        helper.setText(R.id.item_live_weather_title, entity.title);
    }
}
