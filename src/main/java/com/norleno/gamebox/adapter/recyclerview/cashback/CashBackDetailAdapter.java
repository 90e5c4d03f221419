/*
 * Shows a list of gift codes, one row per GiftCode, and lets the user copy a row's code to the
 * system clipboard. Each holder is inflated from item_cash_back_detail, looks up its views once,
 * and on every bind stores the position and entry it shows. Tapping the copy button reads the code
 * from that stored entry and hands it to startCopy, which shows a toast only when copy reports
 * success. The list is kept by reference, not copied, so later changes to it appear once the
 * adapter is notified.
 */
package com.norleno.gamebox.adapter.recyclerview.cashback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.cashback.GiftCode;

import java.util.List;

/**
 * 返利礼包码列表
 */
public class CashBackDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<GiftCode> list;
    OnNewGameListener listener;

    /**
     * The list may be null; getItemCount then reports zero rows and nothing is bound.
     */
    public CashBackDetailAdapter(Context context, List<GiftCode> list, OnNewGameListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewGameHolder(LayoutInflater.from(context).inflate(R.layout.item_cash_back_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This repeats getItemCount's guard: with a null or empty list the RecyclerView asks for
        // no positions, and a list of 3 binds positions 0, 1 and 2 only.
        if (list != null && list.size() > 0) {
            if (holder instanceof NewGameHolder) {
                ((NewGameHolder) holder).initData(context, position, list.get(position));
            }
        }
    }

    //必须指定Item总数，Adapter的其他函数快速定位到需要的Item
    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * 复制到剪贴板，成功时提示
     */
    private void startCopy(Context context, String path) {
        // A failed copy shows no message at all, neither success nor error.
        if (copy(context, path)) {
            Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns false instead of throwing when any step fails, for example when getSystemService
     * yields null and setPrimaryClip throws a NullPointerException; the clip is plain text with
     * the label "Label".
     */
    private boolean copy(Context context, String text) {
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", text);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    //返利列表
    class NewGameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Position and entry from the most recent initData call; onClick reads the code from data,
         * so a recycled holder copies the code it currently shows.
         */
        int position;
        GiftCode data;
        TextView item_cash_tv_activity;
        TextView item_cash_tv_code;

        NewGameHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            item_cash_tv_activity = view.findViewById(R.id.item_cash_tv_activity);
            item_cash_tv_code = view.findViewById(R.id.item_cash_tv_code);
            view.findViewById(R.id.item_cash_tv_copy).setOnClickListener(this);
        }


        /**
         * @param data 数据
         */
        public void initData(Context context, int position, GiftCode data) {
            this.position = position;
            this.data = data;
            // The value from getN() is wrapped in parentheses, so "abc" is shown as "(abc)".
            item_cash_tv_activity.setText("(" + data.getN() + ")");
            item_cash_tv_code.setText(data.getC());
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.item_cash_tv_copy:
                    // Copies getC() of the entry bound last, the same text shown in
                    // item_cash_tv_code.
                    CashBackDetailAdapter.this.startCopy(CashBackDetailAdapter.this.context, data.getC());
                    break;
            }
        }
    }

    /**
     * 点击事件
     */
    public interface OnNewGameListener {
        void itemClick(int position, GiftCode data);

    }
}
