/*
 * Supplies a fixed number of identical rows, inflated from the boutique bottom layout, to a
 * DelegateAdapter section arranged by the LayoutHelper given to the constructor. Binding does
 * nothing, so every row looks the same whatever its position.
 */
package com.norleno.gamebox.adapter.recyclerview.main.boutique;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.norleno.gamebox.R;

/**
 * The row count is set once in the constructor, and no setter changes it afterwards.
 */
public class BottomAdapter extends DelegateAdapter.Adapter {

    private Activity context;
    private LayoutHelper layoutHelper;
    private String edition;
    private int count ;

    public BottomAdapter(Activity context, LayoutHelper layoutHelper, int count, String edition) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.count = count;
        this.edition = edition;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper passed in, so the caller decides how this section is placed within
        // the combined list.
        return this.layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(this.context).inflate(R.layout.item_main_boutique_buttom,parent,false);
        return new BottomHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A count of 0 leaves this section empty; any positive value repeats the same layout that
        // many times.
        return this.count;
    }

    class BottomHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        BottomHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView){

        }

        @Override
        public void onClick(View view){
            view.getId();
        }
    }
}
