/*
 * Shows one image per MeiTuEntity in an item_meitu row. Loading from the entity's url into the
 * row's ImageView is handed to GlideImageUtils.setMessageImage, together with the adapter's
 * context, on every bind.
 */
package com.dranerel.basemode.adapter.meitu;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mirenor.mclibrary.utils.GlideImageUtils;
import com.dranerel.basemode.R;
import com.dranerel.basemode.entity.MeiTuEntity;

import java.util.List;

public class MeiTuAdapter extends BaseQuickAdapter<MeiTuEntity, BaseViewHolder> {

    public MeiTuAdapter(List<MeiTuEntity> list) {
        super(R.layout.item_meitu, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeiTuEntity item) {
        ImageView imMeiTu = helper.getView(R.id.im_mei_tu);
       GlideImageUtils.setMessageImage(getContext(),item.url,imMeiTu);
    }
}
