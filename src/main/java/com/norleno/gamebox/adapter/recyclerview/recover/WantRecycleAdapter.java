/*
 * Lists Account entries in two row styles. Entries whose type is "1" get a header layout with a
 * Glide picture, the getXuhao text and the game name. All other entries get a selectable row whose
 * marker image follows the selected flag, with the nickname and total recharge beside it. Only the
 * selectable rows react to taps, passing the account and its position to onItemEndClick; no code
 * here calls onItemClick. Every holder is kept out of reuse on bind, so each row scrolled into
 * view gets a freshly inflated holder.
 */
package com.norleno.gamebox.adapter.recyclerview.recover;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.recover.Account;

import java.util.List;

public class WantRecycleAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type keys returned by getItemViewType and switched on in onCreateViewHolder; TITLE
     * marks type "1" entries.
     */
    private final int WANTRECYCLE_TITLE = 0;
    private final int WANTRECYCLE_CONTENT = 1;
    private OnItemClickListener listener;
    private List<Account> mInterfaceGameData;
    private Context context;
    public WantRecycleAdapter(Context context, List<Account> mInterfaceGameData,OnItemClickListener listener) {
        this.context = context;
        this.mInterfaceGameData = mInterfaceGameData;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list falls through to CONTENT. Comparing with "1".equals means a null
        // type also counts as content.
        if (mInterfaceGameData!=null&&mInterfaceGameData.size()>0 && "1".equals(mInterfaceGameData.get(position).getType())) {
            return WANTRECYCLE_TITLE;
        } else {
            return WANTRECYCLE_CONTENT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case WANTRECYCLE_TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.item_want_recycle_1, parent, false);
                return new ItemViewHolder(view);
            case WANTRECYCLE_CONTENT:
                view = LayoutInflater.from(context).inflate(R.layout.item_want_recycle_2, parent, false);
                return new ItemEndViewHolder(view);
            // getItemViewType only ever returns the two keys above, so this branch just mirrors
            // the content case.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_want_recycle_2, parent, false);
                return new ItemEndViewHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Marking each bound holder non-recyclable stops RecyclerView from rebinding it for
        // another position, at the cost of inflating new rows while scrolling.
        holder.setIsRecyclable(false);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).initData(context, position, mInterfaceGameData.get(position));
        } else if (holder instanceof ItemEndViewHolder) {
            ((ItemEndViewHolder) holder).initData(context, position, mInterfaceGameData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Unlike getItemViewType, this has no null check, so the list passed in must not be null.
        return mInterfaceGameData.size();
    }


    class ItemEndViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        int position;
        /**
         * Stored at bind time so onClick can report the account and position that this row
         * currently shows.
         */
        Account data;
        ImageView recycle_iv;
        TextView recycle_tv_1;
        TextView recycle_tv_2;
        ItemEndViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view){
            recycle_iv = view.findViewById(R.id.recycle_iv);
            recycle_tv_1 = view.findViewById(R.id.recycle_tv_1);
            recycle_tv_2 = view.findViewById(R.id.recycle_tv_2);
            view.findViewById(R.id.recycle_ll).setOnClickListener(this);
        }

        private void initData(Context context, int position, Account data){
            this.data =data;
            this.position=position;
            // Only a selected value of exactly "1" shows the chosen marker; null, empty or any
            // other value shows the unselected one.
            if (TextUtils.isEmpty(data.getSelected())||  !"1".equals(data.getSelected())) {
                    recycle_iv.setImageResource(R.mipmap.xhhs_huse_weixaun);
            }else {
                recycle_iv.setImageResource(R.mipmap.xzxh_xuanzhong);
            }
            recycle_tv_1.setText(data.getNickname());
            recycle_tv_2.setText("累计充值"+data.getAll_money()+"元");
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.recycle_ll:
                    // Called without a null check, so a listener must be supplied even if only
                    // header rows are expected.
                    listener.onItemEndClick(data,position);
                    break;
            }
        }


    }

    /**
     * Header rows register no click listener, so taps on them go unreported.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView recycle_iv;
        TextView recycle_tv_1;
        TextView recycle_tv_2;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }
        private void initView(View view){
            recycle_iv = view.findViewById(R.id.recycle_iv);
            recycle_tv_1 = view.findViewById(R.id.recycle_tv_1);
            recycle_tv_2 = view.findViewById(R.id.recycle_tv_2);
        }
        private void initData(Context context, int position, Account data){
            // Same no_png placeholder, fallback and error images and DATA disk caching as the
            // other picture rows.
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
     * onItemEndClick serves the selectable rows; onItemClick is part of the contract but unused by
     * this adapter.
     */
    public interface OnItemClickListener{
        void onItemEndClick(Account account, int position);
        void onItemClick(View v, int position);
    }
}
