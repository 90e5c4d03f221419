/*
 * Holds GameTypeResult.CBean items for a caller-chosen layout; convert writes nothing, so each row
 * shows the layout exactly as inflated.
 */
package com.norleno.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.domain.GameTypeResult;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<GameTypeResult.CBean, BaseViewHolder> {
    public CategoryAdapter(int layoutResId, List<GameTypeResult.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTypeResult.CBean item) {

    }
}
