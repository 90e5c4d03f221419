/*
 * Provides a header section with a fixed number of rows built from the featured title layout; the
 * rows bind no data. Tapping the ll_title area of a row opens FeaturedColumnActivity through
 * JumpUtil.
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
import com.norleno.gamebox.ui.FeaturedColumnActivity;
import com.norleno.gamebox.util.JumpUtil;

public class FeaturedTitleAdapter extends DelegateAdapter.Adapter {
    private Activity context;
    private LayoutHelper layoutHelper;
    /**
     * Set once in the constructor and returned unchanged by getItemCount; 0 leaves the section
     * empty.
     */
    private int count ;


    public FeaturedTitleAdapter(Activity context, LayoutHelper layoutHelper, int count) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.count = count;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(this.context).inflate(R.layout.item_main_boutique_features_title,parent,false);
        return new FeaturedTitleHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return this.count;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    class FeaturedTitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        FeaturedTitleHolder(View itemView) {
            super(itemView);
            initView(itemView);

        }

        private void initView(View itemView){
            // Only ll_title is clickable, so taps elsewhere on the row do nothing.
            itemView.findViewById(R.id.ll_title).setOnClickListener(this);
        }

        @Override
        public void onClick(View view){
            int ids = view.getId();
            if ( ids == R.id.ll_title ){
                // No bundle is passed for this screen, only the target class.
                JumpUtil.getInto(context,FeaturedColumnActivity.class,null);
            }
        }
    }
}
