/*
 * Renders a flat list of Account rows in a RecyclerView as three kinds of item, chosen by each
 * Account's type string: a header row with an image, a number and a game name; a divider row; and
 * a selectable content row. getItemViewType maps the type to a view-type constant.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder passes the list
 * entry at that position to the holder's initData. Content rows keep their Account and position,
 * so a tap on their container reports them through the listener's onItemEndClick. The adapter
 * never changes selection itself; the highlight comes only from each Account's selected value.
 */
package com.norleno.gamebox.adapter.recyclerview.transfer;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.domain.recover.Account;

import java.util.List;

public class TransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Account> mInterfaceGameData;
    /**
     * These three constants are the view-type ids returned by getItemViewType and matched in
     * onCreateViewHolder, so they must stay distinct.
     */
    private final int WANTRECYCLE_TITLE = 0;
    private final int WANTRECYCLE_CONTENT = 1;
    private final int WANTRECYCLE_LINE = 2;


    /**
     * The owner supplies this callback; within this adapter only onItemEndClick is ever called,
     * and only from content rows.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemEndClick(Account data, int position);
    }

    private OnItemClickListener listener;

    public TransferAdapter(Context context, List<Account> mInterfaceGameData, OnItemClickListener listener) {
        this.context = context;
        this.mInterfaceGameData = mInterfaceGameData;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {

        // Type "1" gives a header row and "2" a divider row; any other value, including null,
        // gives a content row. For example, an Account with type "3" is drawn as a content row.
        if (mInterfaceGameData != null && mInterfaceGameData.size() > 0 && "1".equals(mInterfaceGameData.get(position).getType())) {
            return WANTRECYCLE_TITLE;
        } else if (mInterfaceGameData != null && mInterfaceGameData.size() > 0 && "2".equals(mInterfaceGameData.get(position).getType())) {
            return WANTRECYCLE_LINE;
        } else {
            return WANTRECYCLE_CONTENT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // An unknown view type falls back to the content layout, although getItemViewType only
        // returns the three constants.
        switch (viewType) {
            case WANTRECYCLE_TITLE:
                holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_transfer_1, parent, false));
                break;
            case WANTRECYCLE_CONTENT:
                holder = new ItemEndViewHolder(LayoutInflater.from(context).inflate(R.layout.item_transfer_2, parent, false));
                break;
            case WANTRECYCLE_LINE:
                holder = new ItemViewLineHolder(LayoutInflater.from(context).inflate(R.layout.item_transfer_3, parent, false));
                break;
            default:
                holder = new ItemEndViewHolder(LayoutInflater.from(context).inflate(R.layout.item_transfer_2, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each holder is marked non-recyclable, so its view is not reused for another position.
        holder.setIsRecyclable(false);
        // Divider holders receive no data; only header and content holders are bound from the
        // Account at this position.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder)holder).initData(context,position,mInterfaceGameData.get(position));
        } else if (holder instanceof ItemEndViewHolder) {
            ((ItemEndViewHolder)holder).initData(context,position,mInterfaceGameData.get(position));
        }
    }

    @Override
    public int getItemCount() {
            // Every Account, whatever its type, takes up exactly one row.
            return mInterfaceGameData.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView recycle_iv;
        TextView recycle_tv_1,recycle_tv_2;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            recycle_iv = itemView.findViewById(R.id.recycle_iv);
            recycle_tv_1 = itemView.findViewById(R.id.recycle_tv_1);
            recycle_tv_2 = itemView.findViewById(R.id.recycle_tv_2);
        }

        /**
         * Glide loads pic1 and shows the same placeholder image while loading, when the URL is
         * null and when loading fails. Only the original downloaded data is cached on disk. The
         * number and game name are filled in after the image request is started.
         */
        private void initData(Context context, int position, Account data) {
            Glide.with(context)
                    .load(data.getPic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(recycle_iv);
            recycle_tv_1.setText(data.getXuhao());
            recycle_tv_2.setText(data.getGamename());
        }




    }

    /**
     * The bound Account and position are kept in fields because onClick runs later and has to
     * report them.
     */
    class ItemEndViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView recycle_iv;
        Account data;
        int position;
        LinearLayout recycle_ll;
        TextView recycle_tv_1,recycle_tv_2;
        ItemEndViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            recycle_ll = itemView.findViewById(R.id.recycle_ll);
            recycle_iv = itemView.findViewById(R.id.recycle_iv);
            recycle_tv_1 = itemView.findViewById(R.id.recycle_tv_1);
            recycle_tv_2 = itemView.findViewById(R.id.recycle_tv_2);
            // Only the container layout listens for clicks, so the view passed to onClick always
            // has the id that onClick's switch matches.
            itemView.findViewById(R.id.recycle_ll).setOnClickListener(this);
        }

        private void initData(Context context, int position, Account data) {
            this.data = data;
            this.position = position;
            recycle_tv_1.setText(data.getNickname());
            // The icon and the second text are set only here, by setSelected, which also chooses
            // the colours.
            setSelected(data);


        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.recycle_ll: {
                    // Reports the Account and position from the most recent initData call on this
                    // holder.
                    listener.onItemEndClick(data,position);
                }
                break;
            }
        }

        private void setSelected(Account data) {

            // A selected value of "1" gives the highlighted style. Any other value, including
            // empty or null, gives the plain style; for example, "0" gives a white background, the
            // unselected icon and black70 text.
            if (!TextUtils.isEmpty(data.getSelected()) && "1".equals(data.getSelected())) {
                recycle_ll.setBackgroundResource(R.color.red25);
                recycle_iv.setImageResource(R.mipmap.xzxh_xuanzhong);
                recycle_tv_1.setTextColor(ContextCompat.getColor(BTApplication.getContext(), R.color.yellow27));
                // The money line is built as HTML with all_money inserted into the markup. In the
                // selected style the label and the unit are coloured too; in the plain style
                // below, only the amount is.
                recycle_tv_2.setText(Html.fromHtml("<font color=#ff8400>累计充值</font><font color=#ff4800>" + data.getAll_money() + "</font><font color=#ff8400>元</font>"));
            } else {
                recycle_ll.setBackgroundResource(R.color.white);
                recycle_iv.setImageResource(R.mipmap.xhhs_huse_weixaun);
                recycle_tv_1.setTextColor(ContextCompat.getColor(BTApplication.getContext(), R.color.black70));
                recycle_tv_2.setText(Html.fromHtml("累计充值<font color=#FF4800>" + data.getAll_money() + "</font>元"));
            }
        }
    }

    /**
     * Divider row with no views to bind.
     */
    class ItemViewLineHolder extends RecyclerView.ViewHolder {
        public ItemViewLineHolder(@NonNull View itemView) {
            super(itemView);
        }

    }
}
