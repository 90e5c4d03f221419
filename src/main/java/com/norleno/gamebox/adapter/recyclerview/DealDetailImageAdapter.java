/*
 * Displays image URLs in a RecyclerView and reports a tap on an image to the listener, with its
 * index and URL. Each holder stores the position and URL from its latest bind so onClick can
 * report them. A null list yields zero items.
 */
package com.norleno.gamebox.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norleno.gamebox.R;

import java.util.List;

public class DealDetailImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<String> list;
    OnDealDetailImageListener listener;

    public DealDetailImageAdapter(Context context, List<String> list, OnDealDetailImageListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DealDetailImageHolder(LayoutInflater.from(context).inflate(R.layout.item_deal_detail_image, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount returns 0 for a null or empty list, so this check is a guard if a bind is
        // requested anyway.
        if (list != null && list.size() > 0) {
            if (holder instanceof DealDetailImageHolder) {
                ((DealDetailImageHolder) holder).initData(context, position, list.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public interface OnDealDetailImageListener {
        void itemClick(int position, String bean);
    }

    class DealDetailImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        String data;
        ImageView item_deal_image;

        DealDetailImageHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            item_deal_image = (ImageView) itemView.findViewById(R.id.item_deal_image);
            // The image view itself is the click target, so onClick matches on its id.
            itemView.findViewById(R.id.item_deal_image).setOnClickListener(this);
        }

        public void initData(Context context, int position, String data) {
            this.position = position;
            this.data = data;
            // Loads with no placeholder, fallback, error image or disk cache strategy, unlike the
            // coupon and banner lists.
            Glide.with(context).load(data).into(item_deal_image);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.item_deal_image:
                    // The listener must be non-null whenever an image is tapped.
                    listener.itemClick(position, data);
                    break;
            }
        }
    }
}
