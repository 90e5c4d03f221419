/*
 * Binds photo tiles for a sell form. An item with flag 1 is the add tile with a default picture;
 * any other item shows the image at its path with a delete badge.
 */
package com.norleno.gamebox.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.DealsellPhotoBean;

import java.util.List;


public class DealsellPhotoAdapter extends BaseQuickAdapter<DealsellPhotoBean, BaseViewHolder> {


    public DealsellPhotoAdapter(int layoutResId, List<DealsellPhotoBean> mlistsBeans) {
        super(layoutResId, mlistsBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealsellPhotoBean item) {
        // Only one child click is registered per tile: the picture on the add tile, or the delete
        // badge on a photo tile.
        if (item.getFlag() == 1) {//添加
            helper.setGone(R.id.image_delete, false);
            helper.setImageResource(R.id.image_photo, R.mipmap.deal_photo_default);
            helper.addOnClickListener(R.id.image_photo);
        } else {//有添加
            helper.setGone(R.id.image_delete, true);
            Glide.with(mContext).load(item.getPath()).into((ImageView) helper.getView(R.id.image_photo));
            helper.addOnClickListener(R.id.image_delete);
        }
    }


}
