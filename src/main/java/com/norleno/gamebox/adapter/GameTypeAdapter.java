/*
 * Shows game type tags as single-text rows and reports a tapped row to a listener. Each
 * SortGameTypeResult's select flag picks the colours: selected rows are white with f74 text, and
 * unselected rows are ff7 with f999 text. The adapter only reads the flag, so a change to it
 * appears only after that row is rebound.
 */
package com.norleno.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.transfer.SortGameTypeResult;

import java.util.List;

public class GameTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    List<SortGameTypeResult> datas;
    private OnItemClickListener onItemClickListener;

    public GameTypeAdapter(Context context, List<SortGameTypeResult> datas) {
        this.context = context;
        // The list is kept by reference, so the item count and rows follow whatever the caller
        // puts in it.
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_type, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder holder1 = (ItemViewHolder) holder;
            holder1.teName.setText(datas.get(position).getTag_name());
            if(datas.get(position).isSelect()) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder1.teName.setTextColor(context.getResources().getColor(R.color.f74));
            }else{
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.ff7));
                holder1.teName.setTextColor(context.getResources().getColor(R.color.f999));
            }
            // A new click listener is set on every bind, replacing the one left from the holder's
            // previous row.
            holder.itemView.setOnClickListener((View view) -> {
                int layoutPosition = holder.getLayoutPosition();
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION means the row is no longer tied to an item, so the click is dropped.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The position passed is the current layout position, and the item is taken from
                // the row's current adapter position.
                onItemClickListener.onItemClick(holder.itemView, layoutPosition,datas.get(adapterPosition));
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView teName;
        public ItemViewHolder(View view) {
            super(view);
             teName = (TextView)view.findViewById(R.id.item_name);

        }


    }

    /**
     * Receives the clicked row view, its layout position and the tag object at its adapter
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, SortGameTypeResult item);
    }

}
