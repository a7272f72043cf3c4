/*
 * Binds a list of YellowCalendarEntity items to item_yellow_calendar rows, showing each item's
 * title and content text.
 */
package com.dranerel.basemode.adapter.calendar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranerel.basemode.R;
import com.dranerel.basemode.entity.YellowCalendarEntity;

import java.util.List;

public class YellowCalendarAdapter extends BaseQuickAdapter<YellowCalendarEntity, BaseViewHolder> {
    public YellowCalendarAdapter(List<YellowCalendarEntity> data) {
        super(R.layout.item_yellow_calendar, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YellowCalendarEntity item) {
        helper.setText(R.id.tv_yellow_title, item.title);
        helper.setText(R.id.tv_yellow_content, item.content);
    }
}
