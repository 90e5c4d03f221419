/*
 * Shows the whole FeaturedResult list as one row that holds a horizontal RecyclerView driven by
 * FeaturedColumnAdapter. The outer section has one item when the list has entries and none
 * otherwise. Binding copies the list into the holder's own backing list and notifies the inner
 * adapter. Clicking an inner item with a non-empty id opens WebActivity2 at that item's detail
 * URL.
 */
package com.norleno.gamebox.adapter.recyclerview.main.boutique;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.main.FeaturedColumnAdapter;
import com.norleno.gamebox.domain.Featured.FeaturedResult;
import com.norleno.gamebox.ui.WebActivity2;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

public class FeaturedAdapter extends DelegateAdapter.Adapter {
    private Activity context;
    private LayoutHelper layoutHelper;
    /**
     * Kept by reference; its contents are copied into the inner adapter's list on each bind.
     */
    private List<FeaturedResult> list;

    public FeaturedAdapter(Activity context, LayoutHelper layoutHelper, List<FeaturedResult> list) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.list = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(this.context).inflate(R.layout.item_main_boutique_features,parent,false);
        return new HorizontalHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is passed through, but the holder always receives the full list, since the
        // section has at most one row.
        if (holder instanceof HorizontalHolder){
            ((HorizontalHolder)holder).initData(this.context,position,this.list );
        }
    }

    @Override
    public int getItemCount() {
        // A single row hosts every entry, so any non-empty list gives 1, and null or empty gives
        // 0.
        if (this.list != null && this.list.size() > 0 ){
            return 1;
        }else {
            return 0 ;
        }
    }

    class HorizontalHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RecyclerView recyclerView;
        FeaturedColumnAdapter featuredColumnAdapter;
        /**
         * Backing list handed to FeaturedColumnAdapter once in initView; binds clear and refill it
         * in place, so the inner adapter keeps the same reference.
         */
        List<FeaturedResult> featuredColumnResults;

        HorizontalHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView){
            recyclerView = itemView.findViewById(R.id.recycler_view);
            featuredColumnResults = new ArrayList();
            LinearLayoutManager linearLayout = new LinearLayoutManager(context);
            linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            featuredColumnAdapter = new FeaturedColumnAdapter(context, featuredColumnResults, new FeaturedColumnAdapter.OnNewGameListener() {
                @Override
                public void itemClick(int position, FeaturedResult data) {
                    // Items with a null or empty id are ignored, even though the jump itself uses
                    // the detail URL.
                    if ( data != null && !TextUtils.isEmpty(data.getId())){
                        jumpWebActivity2(data);

                    }
                }
            });

            recyclerView.setLayoutManager(linearLayout);
            recyclerView.setAdapter(featuredColumnAdapter);
        }

        public void initData(Context context, int position, List<FeaturedResult> list) {
            // Clearing first means that binding a null or empty list leaves the inner row empty
            // instead of showing stale entries.
            featuredColumnResults.clear();

            if (list != null && list.size() > 0){
                featuredColumnResults.addAll(list);
            }
            featuredColumnAdapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View view){
            view.getId();
        }

        private void jumpWebActivity2(FeaturedResult featuredResult){
            Bundle bundle = new Bundle();
            // WebActivity2 receives the URL under the "urlKey" extra.
            bundle.putString("urlKey", featuredResult.getDetail_url());
            JumpUtil.getInto(context, WebActivity2.class, bundle);
        }

    }
}
