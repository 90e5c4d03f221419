/*
 * Binds each NoviceResult.ListsBean to a gift row showing image, name, remaining count, excerpt
 * and a claim button. Taps on the button go to the adapter's child click listener. Claimed items
 * show a grey label on the button, and other items get back the button's default look.
 */
package com.norleno.gamebox.adapter;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.NoviceResult;

import java.util.List;

public class GiftListAdapter extends BaseQuickAdapter<NoviceResult.ListsBean, BaseViewHolder> {
    /**
     * Captured from the first bound row's button, before this adapter changes it, so it holds the
     * layout's default text. Every row is taken to share that default.
     */
    private CharSequence defaultButtonText;
    private ColorStateList defaultButtonColors;

    public GiftListAdapter(int layoutResId, List<NoviceResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoviceResult.ListsBean item) {
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView game_tv_size = helper.getView(R.id.game_tv_size);
        TextView game_tv_content = helper.getView(R.id.game_tv_content);//描述

        SimpleDraweeView game_item_sdv = helper.getView(R.id.game_item_sdv);
        Button btn_download = helper.getView(R.id.btn_download);//领取按钮
        // Registers btn_download with BaseQuickAdapter so taps reach the listener set through
        // setOnItemChildClickListener.
        helper.addOnClickListener(R.id.btn_download);
        game_item_sdv.setImageURI(Uri.parse(item.getCard_image()));
        tv_content.setText(item.getName());
        game_tv_size.setText("剩余：" + item.getRemain_num());
        game_tv_content.setText(item.getExcerpt()
        );
        if (defaultButtonText == null) {
            defaultButtonText = btn_download.getText();
            defaultButtonColors = btn_download.getTextColors();
        }
        // A status of 1 means already claimed. Other values get back the layout's default button
        // text and colour.
        if (item.getStatus() == 1) {
            btn_download.setText("已领取");
            btn_download.setTextColor(mContext.getResources().getColor(R.color.common_text_gray_l));
        } else {
            btn_download.setText(defaultButtonText);
            btn_download.setTextColor(defaultButtonColors);
        }
    }
}
