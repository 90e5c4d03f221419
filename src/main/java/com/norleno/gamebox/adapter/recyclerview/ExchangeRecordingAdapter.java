/*
 * Lists exchange records in a RecyclerView. Each row shows a use time and the record's content
 * entries joined into one multi-line text. onBindViewHolder passes each item and its index to the
 * holder's initData, and a null list yields zero rows.
 */
package com.norleno.gamebox.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.ExchangeRecordingResult;

import java.util.List;

public class ExchangeRecordingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<ExchangeRecordingResult.bean> list;
    OnExchangeRecordingListener listener;

    public ExchangeRecordingAdapter(Context context, List<ExchangeRecordingResult.bean> list, OnExchangeRecordingListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExchangeRecordingHolder(LayoutInflater.from(context).inflate(R.layout.item_exchange_recording, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount returns 0 for a null or empty list, so this check only guards a bind
        // requested anyway.
        if (list != null && list.size() > 0) {
            if (holder instanceof ExchangeRecordingHolder) {
                ((ExchangeRecordingHolder) holder).initData(context, position, list.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public interface OnExchangeRecordingListener {
        void itemClick(int position, ExchangeRecordingResult.bean bean);
    }

    class ExchangeRecordingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        ExchangeRecordingResult.bean data;

        TextView item_date;
        TextView item_content;

        /**
         * Views are looked up once per holder; later binds only set text.
         */
        ExchangeRecordingHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            item_date = (TextView) itemView.findViewById(R.id.item_date);
            item_content = (TextView) itemView.findViewById(R.id.item_content);
        }

        public void initData(Context context, int position, ExchangeRecordingResult.bean data) {
            this.position = position;
            this.data = data;
            // The item must be non-null, since getUse_time is called on it without a check.
            item_date.setText(data.getUse_time());
            // A null or empty content array clears the content text.
            if (data.getContent()!=null&&data.getContent().length>0){
                // One line per entry, no trailing newline
                StringBuffer stringbuff = new StringBuffer();
                // For ["a", "b", "c"] the loop appends "a\n", "b\n" and then "c", giving three
                // lines.
                for (int i = 0; i < data.getContent().length; i++) {
                    if (i == data.getContent().length-1){
                        stringbuff.append(data.getContent()[i]);
                    }else {
                        stringbuff.append(data.getContent()[i] + "\n");
                    }
                }
                // The buffer is passed as a CharSequence, so its current content becomes the shown
                // text.
                item_content.setText(stringbuff);
            } else {
                // Clearing matters because rows are reused and would otherwise keep the previous
                // record's content.
                item_content.setText("");
            }
        }

        @Override
        public void onClick(View view) {
            view.getId();
        }
    }
}
