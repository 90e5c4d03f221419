/*
 * Shows search results as game_item rows with the name, cover, discount badge, type text, up to
 * three benefit labels and, for one game, download progress. The progress comes from the static
 * fields SearchActivity.downloadPercent and SearchActivity.gid, which are read only during
 * binding. A row therefore shows new progress only after the adapter is told to rebind it. Rows
 * are marked non-recyclable so visible labels never carry over. A tap hands the listener the
 * AllSearchResult bound to that row, provided the listener was set before binding.
 */
package com.norleno.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.AllSearchResult;
import com.norleno.gamebox.ui.SearchActivity;
import com.norleno.gamebox.view.CircleBarView;
import com.norleno.gamebox.view.RoundTextView;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AllSearchResult> data;
    private OnItemClickListener onItemClickListener;
    List<String> apkNames = null;

    public SearchAdapter(List<AllSearchResult> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Each holder is kept out of the recycle pool, so labels and the badge made visible here
        // never appear on another result's row.
        holder.setIsRecyclable(false);
        if (holder instanceof ItemViewHolder) {
            AllSearchResult result = data.get(position);
            ((ItemViewHolder) holder).tv.setText(result.getGamename());
            if (result.getPic1() != null) {
                ((ItemViewHolder) holder).game_item_sdv.setBackground(ContextCompat.getDrawable(context, R.color.common_white));
            }
            ((ItemViewHolder) holder).game_item_sdv.setImageURI(result.getPic1());
            String discount = result.getBox_discount();
            // A null discount and an empty discount both leave the badge with its layout
            // visibility.
            if (discount != null && !"".equals(discount)) {
                ((ItemViewHolder) holder).rtv_discount.setText(discount);
                ((ItemViewHolder) holder).rtv_discount.setVisibility(View.VISIBLE);
            }
            // The type text is cleared to empty when absent, rather than left with the layout's
            // text.
            if (result.getTypeword() != null) {
                ((ItemViewHolder) holder).tvTypeWord.setText(result.getTypeword());
            } else {
                ((ItemViewHolder) holder).tvTypeWord.setText("");

            }
            if (result.getFuli() != null) {
                List<String> temp = result.getFuli();
                // Only three label views exist. For a result with five benefits, the first three
                // are shown and the last two match no case.
                for (int i = 1; i <= temp.size(); i++) {
                    switch (i) {
                        case 1:
                            ((ItemViewHolder) holder).rtv_label1.setText(temp.get(0));
                            ((ItemViewHolder) holder).rtv_label1.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            ((ItemViewHolder) holder).rtv_label2.setText(temp.get(1));
                            ((ItemViewHolder) holder).rtv_label2.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            ((ItemViewHolder) holder).rtv_label3.setText(temp.get(2));
                            ((ItemViewHolder) holder).rtv_label3.setVisibility(View.VISIBLE);
                            break;


                    }
                }
            }


            // Progress is drawn only when the fraction is neither exactly 0 nor exactly 1, and
            // only on the row whose id equals SearchActivity.gid. Example: a fraction of 0.375
            // gives the text "37%", because the int cast truncates 37.5, and passes 37.5 to the
            // bar.
            if (SearchActivity.downloadPercent != 0 && SearchActivity.downloadPercent != 1) {
                if (data.get(position).getId().equals(SearchActivity.gid)) {
                    ((ItemViewHolder) holder).game_download_tv.setText((int) (100 * SearchActivity.downloadPercent) + "%");
                    ((ItemViewHolder) holder).btn.setProgressNum((float) (SearchActivity.downloadPercent * 100), 0);
                    ((ItemViewHolder) holder).btn.setTextView(((ItemViewHolder) holder).game_download_tv);
                }
            }
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured when this row was bound, so the listener gets
                        // the list entry at that index at the time of the tap.
                        onItemClickListener.onItemClick(holder.itemView, data.get(position));
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView game_item_sdv;
        TextView tv;
        CircleBarView btn;
        TextView game_download_tv;
        TextView tvTypeWord;
        private RoundTextView rtv_label1;
        private RoundTextView rtv_label2;
        private RoundTextView rtv_label3;
        private RoundTextView rtv_discount;


        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_game_name);
            game_download_tv = itemView.findViewById(R.id.game_download_tv);
            game_item_sdv = itemView.findViewById(R.id.game_item_sdv);
            btn = itemView.findViewById(R.id.btn_download);
            rtv_label1 = itemView.findViewById(R.id.game_item_label1);
            rtv_label2 = itemView.findViewById(R.id.game_item_label2);
            rtv_label3 = itemView.findViewById(R.id.game_item_label3);
            rtv_discount = itemView.findViewById(R.id.game_item_discount);
            tvTypeWord = itemView.findViewById(R.id.game_tv_content);
        }

    }

    /**
     * Receives the result object itself rather than a position, so the caller needs no access to
     * the adapter's list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, AllSearchResult result);
    }

}
