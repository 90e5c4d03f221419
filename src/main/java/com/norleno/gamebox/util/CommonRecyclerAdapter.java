/*
 * Keeps its own copy of the items and inflates the same layout for every row. On bind, it passes
 * the row's item to the subclass's bindData and wires a row click to onItemViewClick with that
 * same item. Subclasses may use mListener to pass a string on to the caller.
 */
package com.norleno.gamebox.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.adapter.CommonHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter with one item layout: subclasses bind an item and handle its click.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonHolder> {

    /**
     * A private copy, so later changes to the caller's collection do not reach the adapter.
     */
    private List<T> datas = new ArrayList<>();
    private int layoutId;
    protected OnItemClickListener mListener;

    public CommonRecyclerAdapter(Collection<T> datas, int layoutId) {
        if (datas != null) {
            this.datas.addAll(datas);
        }
        this.layoutId = layoutId;
    }

    public void setData(Collection<T> datas) {
        // setData replaces the items but does not notify the RecyclerView, so the caller has to
        // call notifyDataSetChanged afterwards.
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        final T item = datas.get(position);
        bindData(holder, item);
        // The lambda captures the item, not the position, so a click reports the item bound at
        // that moment.
        holder.itemView.setOnClickListener(v -> onItemViewClick(v, item));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected abstract void bindData(CommonHolder holder, T item);

    protected abstract void onItemViewClick(View v, T item);

    public interface OnItemClickListener {
        void onClick(String str);
    }
}
