/*
 * Provides a fixed number of header rows built from the new-game title layout; the rows show no
 * per-item data. Tapping the ll_title area opens NewGameActivity through JumpUtil with no bundle.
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
import com.norleno.gamebox.ui.NewGameActivity;
import com.norleno.gamebox.util.JumpUtil;

public class NewGameTitleAdapter extends DelegateAdapter.Adapter {
    private Activity context;
    private LayoutHelper layoutHelper;
    private String edition;
    /**
     * Set once in the constructor and returned unchanged by getItemCount; 0 leaves the section
     * empty.
     */
    private int count ;

    public NewGameTitleAdapter(Activity context, LayoutHelper layoutHelper, int count,String edition) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.count = count;
        this.edition = edition;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(this.context).inflate(R.layout.item_main_boutique_new_game_title,parent,false);
        return new NewGameTitleHolder(mView);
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

    class NewGameTitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        NewGameTitleHolder(View itemView) {
            super(itemView);
            initView(itemView);

        }

        private void initView(View itemView){
            // The holder listens only on ll_title, so the rest of the row ignores taps.
            itemView.findViewById(R.id.ll_title).setOnClickListener(this);
        }

        @Override
        public void onClick(View view){
            int ids = view.getId();
            if ( ids == R.id.ll_title ){
                // Starts the screen from the adapter's Activity, taken from the enclosing
                // instance.
                JumpUtil.getInto(context,NewGameActivity.class,null);
            }
        }
    }
}
