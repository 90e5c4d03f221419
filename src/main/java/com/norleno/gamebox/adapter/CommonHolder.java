/*
 * Looks views up by id on every call, with no caching; setText needs a TextView, and setImage
 * needs an ImageView that Glide loads from a URL.
 */
package com.norleno.gamebox.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * View holder of CommonRecyclerAdapter: sets texts and images by view id.
 */
public class CommonHolder extends RecyclerView.ViewHolder {

    public CommonHolder(View itemView) {
        super(itemView);
    }

    /**
     * A wrong view type throws ClassCastException.
     */
    public void setText(int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }

    public void setImage(int viewId, String url) {
        Glide.with(itemView.getContext()).load(url).into((ImageView) itemView.findViewById(viewId));
    }
}
