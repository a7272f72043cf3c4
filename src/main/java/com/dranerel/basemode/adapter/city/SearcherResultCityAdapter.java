/*
 * Binds city search results. Each row passes the city name, together with the current search key
 * and color_33a3f1, to StringUtils.setRichText, and shows a second line of adm1 and adm2 joined by
 * a comma. setSearcherKey stores the key and rebinds all rows.
 */
package com.dranerel.basemode.adapter.city;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranerel.basemode.R;
import com.dranerel.basemode.entity.CityManagerEntity;
import com.mirenor.mclibrary.utils.StringUtils;

import java.util.List;

/**
 * Title:城市搜索结果适配器
 */
public class SearcherResultCityAdapter extends BaseQuickAdapter<CityManagerEntity, BaseViewHolder> {
    private String searcherKey;

    public SearcherResultCityAdapter(List<CityManagerEntity> list) {
        super(R.layout.item_searcher_result_city, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CityManagerEntity entity) {
        TextView tvSearcherCityName = holder.getView(R.id.tv_searcher_city_name);
        TextView tvSearcherCityContent = holder.getView(R.id.tv_searcher_city_content);
        tvSearcherCityName.setText(entity.cityName);
        StringUtils.setRichText(getContext(), tvSearcherCityName, entity.cityName, searcherKey, R.color.color_33a3f1);
        // For example, adm1 Guangdong and adm2 Shenzhen show as Guangdong,Shenzhen, with no space
        // after the comma.
        tvSearcherCityContent.setText(entity.adm1 + "," + entity.adm2);
    }

    public void setSearcherKey(String key) {
        this.searcherKey = key;
        notifyDataSetChanged();
    }
}
