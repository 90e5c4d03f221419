/*
 * Feeds a RecyclerView with game rows built from a list of AllGameResult.ListsBean and, when type
 * is 0, adds one footer row after the data. getItemCount and getItemViewType decide where the
 * footer sits. onCreateViewHolder inflates the matching layout. onBindViewHolder fills either a
 * game row (icon, name, discount badge, up to three benefit labels, click callback) or the
 * footer's end-of-list text. The constructor keeps the caller's list reference and reads it at
 * bind time, and a click listener only reaches rows bound after setOnItemClickListener is called.
 */
package com.norleno.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.AllGameResult;
import com.norleno.gamebox.view.RoundTextView;

import java.util.List;

public class AllGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private static final String TAG = "AllGameAdapter";
    /**
     * Shared with the caller, not copied; every count and bind reads it directly, so later changes
     * appear only after the adapter is notified.
     */
    private List<AllGameResult.ListsBean> mAllSearchResultData;
    List<String> apkNames = null;
    private int type; //type=0 显示底部加载项

    //上拉显示
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Receives the tapped row view, its current layout position and the bean captured when that
     * row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, AllGameResult.ListsBean bean);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * A type of 0 turns on the trailing footer row; any other value shows game rows only.
     */
    public AllGameAdapter(Context context, List<AllGameResult.ListsBean> mAllSearchResultData, int type) {
        this.context = context;
        this.mAllSearchResultData = mAllSearchResultData;
        this.type = type;
    }
    @Override
    public int getItemCount() {
        // With the footer on, an empty list gives 0 rows, so no lone footer appears; otherwise one
        // extra row is added, e.g. 10 games give 11 rows with the footer at position 10.
        if (type == 0) {
            if(mAllSearchResultData.size()==0){
                return 0;
            }
            return mAllSearchResultData.size() + 1;
        } else {
            return mAllSearchResultData.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is only the final position and only when type is 0; with type 1 and 10 games,
        // position 9 stays an item.
        if (position + 1 == getItemCount() && type == 0) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 进行判断显示类型，来创建返回不同的View
        if (viewType == TYPE_ITEM) {
            // The view is inflated without a parent, so the root layout params are dropped; they
            // are set again so the row fills the width and wraps its height.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sort_game_item, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER && type == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Marks the holder non-recyclable so it is not reused for another position. Views left
        // untouched below, such as the labels when getFuli() is null, therefore cannot carry over
        // from another game's row.
        holder.setIsRecyclable(false);
        if (holder instanceof ItemViewHolder) {
            // The white background is applied only when an image URL exists; with a null URL the
            // layout's own background stays.
            if (mAllSearchResultData.get(position).getPic1() != null) {
                ((ItemViewHolder) holder).simpleDraweeView.setBackground(ContextCompat.getDrawable(context, R.color.common_white));
            }
            ((ItemViewHolder) holder).simpleDraweeView.setImageURI(mAllSearchResultData.get(position).getPic1());
            ((ItemViewHolder) holder).textView.setText(mAllSearchResultData.get(position).getGamename());
            //折扣相关
            String box_discount = mAllSearchResultData.get(position).getBox_discount();
            // A null or empty discount hides the badge; any other text is shown unchanged.
            if (box_discount == null || "".equals(box_discount)) {
                ((ItemViewHolder) holder).rtv_discount.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).rtv_discount.setText(box_discount);
                ((ItemViewHolder) holder).rtv_discount.setVisibility(View.VISIBLE);
            }

            // With a null benefit list, the three label views keep the state the layout gave them.
            if (mAllSearchResultData.get(position).getFuli() != null) {
                // Shows one label per benefit for 1 to 3 entries; 0 or more than 3 entries hide
                // all three, e.g. 4 benefits show none.
                switch (mAllSearchResultData.get(position).getFuli().size()) {
                    case 1:
                        ((ItemViewHolder) holder).rtv_label1.setText(mAllSearchResultData.get(position).getFuli().get(0));
                        ((ItemViewHolder) holder).rtv_label1.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).rtv_label2.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).rtv_label3.setVisibility(View.GONE);
                        break;
                    case 2:
                        ((ItemViewHolder) holder).rtv_label1.setText(mAllSearchResultData.get(position).getFuli().get(0));
                        ((ItemViewHolder) holder).rtv_label2.setText(mAllSearchResultData.get(position).getFuli().get(1));
                        ((ItemViewHolder) holder).rtv_label1.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).rtv_label2.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).rtv_label3.setVisibility(View.GONE);
                        break;
                    case 3:
                        ((ItemViewHolder) holder).rtv_label1.setText(mAllSearchResultData.get(position).getFuli().get(0));
                        ((ItemViewHolder) holder).rtv_label2.setText(mAllSearchResultData.get(position).getFuli().get(1));
                        ((ItemViewHolder) holder).rtv_label3.setText(mAllSearchResultData.get(position).getFuli().get(2));
                        ((ItemViewHolder) holder).rtv_label1.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).rtv_label2.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).rtv_label3.setVisibility(View.VISIBLE);
                        break;
                    default:
                        ((ItemViewHolder) holder).rtv_label1.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).rtv_label2.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).rtv_label3.setVisibility(View.GONE);
                        break;
                }
            }
            if (mOnItemClickListener != null) {
                //为ItemView设置监听器
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the holder's current layout position, but the bean is taken from
                        // the position captured at bind time.
                        mOnItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition(), mAllSearchResultData.get(position));
                    }
                });
            }

        }
        if (holder instanceof FooterViewHolder && type == 0) {
            // An empty list has no game before the footer to compare against.
            if (mAllSearchResultData.size() == 0) {
                return;
            }
            // Position - 1 is the last loaded game. When its id equals the lastid carried by the
            // first game, the footer switches to the no-more text; otherwise it keeps the layout's
            // text. E.g. with 5 games the footer is at 5, and get(4).getId() is compared with
            // get(0).getLastid().
            if (mAllSearchResultData.get(0).getLastid().equals(mAllSearchResultData.get(position - 1).getId())) {
                ((FooterViewHolder) holder).textView.setText("没有更多的游戏了");
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Caches the view lookups for one sort_game_item row; onBindViewHolder writes only the icon,
     * the name, the first three labels and the discount badge.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView simpleDraweeView;
        private TextView textView;

        private Button button;
        private RoundTextView rtv_label1;
        private RoundTextView rtv_label2;
        private RoundTextView rtv_label3;
        private RoundTextView rtv_label4;
        private RoundTextView rtv_label5;
        private RoundTextView rtv_label6;
        private RoundTextView rtv_discount;

        public ItemViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.game_item_sdv);
            textView = (TextView) itemView.findViewById(R.id.tv_game_name);
            button = (Button) itemView.findViewById(R.id.btn_download);
            rtv_label1 = itemView.findViewById(R.id.game_item_label1);
            rtv_label2 = itemView.findViewById(R.id.game_item_label2);
            rtv_label3 = itemView.findViewById(R.id.game_item_label3);
            rtv_label4 = itemView.findViewById(R.id.game_item_label4);
            rtv_label5 = itemView.findViewById(R.id.game_item_label5);
            rtv_label6 = itemView.findViewById(R.id.game_item_label6);
            rtv_discount = itemView.findViewById(R.id.game_item_discount);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_refresh);
        }
    }


}
