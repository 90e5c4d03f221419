/*
 * Renders a list of transfer-benefit application records, one row each, with a Glide-loaded game
 * icon, a title prefixed by the transfer type, a description, an optional tips icon and a status
 * button. onBindViewHolder hands each record and its index to ItemViewHolder.initData. initData
 * stores both, so the holder's click handler can pass the same pair to the OnItemClickListener
 * given at construction. The status string chooses the confirm button's text and background and
 * whether the underlined cancel link shows, following the three constants below.
 */
package com.norleno.gamebox.adapter.recyclerview.transfer;

import android.content.Context;
import android.graphics.Paint;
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
import com.norleno.gamebox.domain.transfer.ApplyBenefitsResult;

import java.util.List;

public class ApplyBenefitsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Backing list, held by reference as passed in; getItemCount and onBindViewHolder read it
     * directly.
     */
    private List<ApplyBenefitsResult.ApplyBenefits> mInterfaceGameData;
    private OnItemClickListener listener;

    /*
    * 转区转游申请情况：
    * “-1”为已失效，显示失效，不显示取消申请
    * “0”为可以提交申请，显示提交申请，显示取消申请
    * “1”为可以查看申请进度，显示查看进度，不显示取消申请
    * */
    public static final String APPLY_FAIL = "-1";
    public static final String APPLY_CAN_SUBMIT = "0";
    public static final String APPLY_VIEW_PROGRESS = "1";

    public ApplyBenefitsAdapter(Context context, List<ApplyBenefitsResult.ApplyBenefits> mInterfaceGameData, OnItemClickListener listener) {
        this.context = context;
        this.mInterfaceGameData = mInterfaceGameData;
        this.listener = listener;
    }

    /**
     * Callbacks for a tap on the row and a tap on the cancel link; both receive the bound record
     * and the index it was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(ApplyBenefitsResult.ApplyBenefits data,int position);

        void onItemCancel(ApplyBenefitsResult.ApplyBenefits data,int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apply_benefits, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Marks the holder non-recyclable, so RecyclerView does not return it to its pool for
        // reuse by another row.
        viewHolder.setIsRecyclable(false);
        if (viewHolder instanceof ItemViewHolder) {
            ((ItemViewHolder) viewHolder).initData(context, i, mInterfaceGameData.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return mInterfaceGameData.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_icon, iv_tips;
        TextView tv_title, tv_content, tv_cancel, tv_confirm;

        int position;
        ApplyBenefitsResult.ApplyBenefits data;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View parentView) {
            iv_icon = parentView.findViewById(R.id.iv_icon);
            iv_tips = parentView.findViewById(R.id.iv_tips);
            tv_title = parentView.findViewById(R.id.tv_title);
            tv_content = parentView.findViewById(R.id.tv_content);
            tv_cancel = parentView.findViewById(R.id.tv_cancel);
            tv_confirm = parentView.findViewById(R.id.tv_confirm);

            // setFlags replaces every paint flag with underline only, which also clears
            // antialiasing, so antialiasing is switched back on right after.
            tv_cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_cancel.getPaint().setAntiAlias(true);

            // The row container and the cancel link share this holder as listener; onClick tells
            // them apart by view id.
            parentView.findViewById(R.id.ll).setOnClickListener(this);
            tv_cancel.setOnClickListener(this);
        }

        private void initData(Context context, int position, ApplyBenefitsResult.ApplyBenefits data) {
            this.position = position;
            this.data = data;
            Glide.with(context)
                    .load(data.getIn_pic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(iv_icon);

            // Turn type "1" gives the 转游 prefix; any other value, null included, gives 转区.
            if ("1".equals(data.getTurn_type())) {
                tv_title.setText("转游: " + data.getIn_gamename());
            } else {
                tv_title.setText("转区: " + data.getIn_gamename());
            }

            tv_content.setText(data.getDescribe());

            // INVISIBLE rather than GONE keeps the tips icon's space, so the row layout is the
            // same with or without it.
            if ("1".equals(data.getGet_tips())) {
                iv_tips.setVisibility(View.VISIBLE);
            } else {
                iv_tips.setVisibility(View.INVISIBLE);
            }

            setStatus(data.getZhuangtai());
        }

        private void setStatus(String zhuangtai) {
            // A null or empty status, or one matching none of the constants, changes nothing and
            // leaves the confirm text, background and cancel visibility as already set.
            if (!TextUtils.isEmpty(zhuangtai)) {
                switch (zhuangtai) {
                    case APPLY_FAIL:
                        // Example: status "-1" shows 失效 on the second background and hides the
                        // cancel link, so only a row tap remains.
                        setStatusView("失效", R.drawable.item_apply_benefits_tv_fillet2, View.GONE);
                        break;
                    case APPLY_CAN_SUBMIT:
                        setStatusView("提交申请", R.drawable.item_apply_benefits_tv_fillet, View.VISIBLE);
                        break;
                    case APPLY_VIEW_PROGRESS:
                        setStatusView("查看进度", R.drawable.item_apply_benefits_tv_fillet, View.GONE);
                        break;
                }
            }
        }

        /**
         * Applies one status in a single place: button label, its background drawable, and the
         * cancel link's visibility constant.
         */
        private void setStatusView(String text, int background, int visible) {
            tv_confirm.setText(text);
            tv_confirm.setBackgroundResource(background);
            tv_cancel.setVisibility(visible);
        }

        @Override
        public void onClick(View v) {
            // Row container id ll goes to onItemClick and tv_cancel goes to onItemCancel, each
            // with the record and index stored by initData.
            switch (v.getId()) {
                case R.id.ll:
                    listener.onItemClick(data, position);
                    break;
                case R.id.tv_cancel:
                    listener.onItemCancel(data, position);
                    break;
            }
        }
    }

}
