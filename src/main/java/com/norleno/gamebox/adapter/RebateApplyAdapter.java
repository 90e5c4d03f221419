/*
 * Binds a list of rebate entries to rows inflated from item_rebate_apply, showing game name,
 * amount, date, a Glide-loaded icon, and a marker that appears when the entry's extra value is
 * positive. The list is passed to the constructor, and setClickListener may register a callback
 * that receives the row's adapter position when the apply button is tapped. The callback must be
 * set before rows are bound, because only rows bound while it is non-null get a button listener.
 */
package com.norleno.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.RebateBean;
import com.norleno.gamebox.myinterface.OnItemClickListenerImp;

import java.util.List;

/**
 * 返利申请适配器
 */
public class RebateApplyAdapter extends RecyclerView.Adapter<RebateApplyAdapter.RebateViewHolder> {
    private Context mContext;
    private List<RebateBean.CBean> mBeans;
    private OnItemClickListenerImp clickListenerImp;

    public RebateApplyAdapter(Context mContext, List<RebateBean.CBean> mBeans) {
        this.mContext = mContext;
        this.mBeans = mBeans;
    }

    /* 设置申请按钮的点击回调 */
    public void setClickListener(OnItemClickListenerImp clickListenerImp) {
        this.clickListenerImp = clickListenerImp;
    }

    @Override
    public RebateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rebate_apply, parent, false);
        return new RebateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RebateViewHolder holder, int position) {
        // Leaves the row unbound when the list is null or empty, and also skips a null entry just
        // below.
        if (mBeans == null || mBeans.isEmpty()) {
            return;
        }
        final RebateBean.CBean cBean = mBeans.get(position);
        if (cBean == null) {
            return;
        }
        holder.gameName.setText(cBean.getGamename());
        holder.money.setText(cBean.getUser_amount());
        holder.time.setText(cBean.getDate());
        // The icon shows no_png while loading, when the URL is null, and on load error. The disk
        // cache keeps only the source data and the memory cache is skipped. Any exception thrown
        // while starting the request is swallowed, so the text fields above still show.
        try {
            Glide.with(mContext)
                    .load(cBean.getImage())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(holder.gameIcon);

        } catch (Exception e) {

        }
        // The adapter position is read at click time rather than captured at bind time, so it
        // stays correct after rows are inserted or removed.
        if (clickListenerImp != null) {
            holder.btnRebate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListenerImp.onItemClick(holder.getAdapterPosition());
                }
            });
        }

        // Both branches set visibility explicitly, because a reused holder keeps whatever
        // visibility its previous entry gave the marker.
        if (cBean.getEwai() > 0) {
            holder.tv_transfer.setVisibility(View.VISIBLE);
        } else {
            holder.tv_transfer.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    class RebateViewHolder extends RecyclerView.ViewHolder {
        private TextView gameName;
        private TextView money;
        private TextView time;
        private Button btnRebate;
        private ImageView gameIcon;
        private TextView tv_transfer;

        public RebateViewHolder(View itemView) {
            super(itemView);
            gameName = itemView.findViewById(R.id.text_rebate_game_name);
            money = itemView.findViewById(R.id.text_rebate_money);
            time = itemView.findViewById(R.id.text_rebate_time);
            btnRebate = itemView.findViewById(R.id.button_rebate_apply);
            gameIcon = itemView.findViewById(R.id.game_icon);
            tv_transfer = itemView.findViewById(R.id.tv_transfer);
        }
    }
}
