/*
 * Binds each life-index entry to an item_life_index row: its name as text, and an icon chosen from
 * its type string. Types "1" to "16" each map to the drawable with the same number, ic_life_1 to
 * ic_life_16.
 */
package com.dranerel.basemode.adapter.weather;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranerel.basemode.R;
import com.dranerel.basemode.entity.LifeIndexEntity;

import java.util.List;

/**
 * 生活指数
 */
public class LifeIndexAdapter extends BaseQuickAdapter<LifeIndexEntity, BaseViewHolder> {

    public LifeIndexAdapter(@Nullable List<LifeIndexEntity> data) {
        super(R.layout.item_life_index, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeIndexEntity item) {
        ImageView imLifeIndex = helper.getView(R.id.im_life_index);
        TextView tvLifeName = helper.getView(R.id.tv_life_name);
        tvLifeName.setText(item.name);
        // The switch compares whole strings, so the type must match exactly: "3" selects
        // ic_life_3, but " 3" or "03" match no case. A null type throws NullPointerException,
        // because a String switch calls hashCode on its value.
        switch (item.type) {
            case "1":
                imLifeIndex.setImageResource(R.drawable.ic_life_1);
                break;
            case "2":
                imLifeIndex.setImageResource(R.drawable.ic_life_2);
                break;
            case "3":
                imLifeIndex.setImageResource(R.drawable.ic_life_3);
                break;
            case "4":
                imLifeIndex.setImageResource(R.drawable.ic_life_4);
                break;
            case "5":
                imLifeIndex.setImageResource(R.drawable.ic_life_5);
                break;
            case "6":
                imLifeIndex.setImageResource(R.drawable.ic_life_6);
                break;
            case "7":
                imLifeIndex.setImageResource(R.drawable.ic_life_7);
                break;
            case "8":
                imLifeIndex.setImageResource(R.drawable.ic_life_8);
                break;
            case "9":
                imLifeIndex.setImageResource(R.drawable.ic_life_9);
                break;
            case "10":
                imLifeIndex.setImageResource(R.drawable.ic_life_10);
                break;
            case "11":
                imLifeIndex.setImageResource(R.drawable.ic_life_11);
                break;
            case "12":
                imLifeIndex.setImageResource(R.drawable.ic_life_12);
                break;
            case "13":
                imLifeIndex.setImageResource(R.drawable.ic_life_13);
                break;
            case "14":
                imLifeIndex.setImageResource(R.drawable.ic_life_14);
                break;
            case "15":
                imLifeIndex.setImageResource(R.drawable.ic_life_15);
                break;
            // This is the last case. Any other type, such as "0" or "17", leaves the switch
            // without setting an image. The view then keeps what it already showed, either from
            // the layout or from the item a recycled row last held.
            case "16":
                imLifeIndex.setImageResource(R.drawable.ic_life_16);
                break;
        }
    }
}
