/*
 * Binds a list of MessageListResult items for a message screen. onCreateViewHolder always inflates
 * item_message_list into a MessageStandardHolder, and getItemViewType always returns
 * MESSAGE_TYPE_STANDARD, so every row is bound through the standard holder's initData. That method
 * sets the title, HTML content, gift code and send time, and shows or hides a label, a copy area,
 * a detail area and an end marker. The other holder classes read their own item_message_* ids, and
 * onBindViewHolder picks a holder's initData by its class. Taps report the bound position and item
 * to an OnAllMessageListener, and the copy control puts the gift code on the clipboard.
 */
package com.norleno.gamebox.adapter.recyclerview.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.domain.message.MessageListResult;
import com.norleno.gamebox.util.DateUtil;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * The caller's list reference; the standard holder also reads it to tell whether it is binding
     * the last row.
     */
    List<MessageListResult> list;
    OnAllMessageListener listener;
    /**
     * View type codes 1 to 5; getItemViewType returns only MESSAGE_TYPE_STANDARD.
     */
    private final int MESSAGE_TYPE_ACTIVITY = 1;
    private final int MESSAGE_TYPE_GAME = 2;
    private final int MESSAGE_TYPE_SYSTEM = 3;
    private final int MESSAGE_TYPE_TRANSACTION = 4;
    private final int MESSAGE_TYPE_STANDARD = 5;
    private final String isNew = "1";


    public MessageListAdapter(Context c, List<MessageListResult> list, OnAllMessageListener listener){
        this.context = c;
        this.list = list;
        this.listener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is not consulted: every row gets a MessageStandardHolder built from
        // item_message_list, with attachToRoot false so that RecyclerView attaches it.
        return new MessageStandardHolder(LayoutInflater.from(context).inflate(R.layout.item_message_list,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Binds nothing for a null or empty list, which getItemCount reports as 0 rows.
        if (list != null && list.size()>0){
            // Checks each holder class in turn and calls initData on the first match; a holder of
            // none of these classes is left unbound.
            if (viewHolder instanceof MessageStandardHolder){
                ((MessageStandardHolder)viewHolder).initData(context,i,list.get(i));
            }else if (viewHolder instanceof MessageActivityHolder){
                ((MessageActivityHolder)viewHolder).initData(context,i,list.get(i));
            }else if (viewHolder instanceof MessageGameHolder){
                ((MessageGameHolder)viewHolder).initData(context,i,list.get(i));
            }else if (viewHolder instanceof MessageTransactionHolder){
                ((MessageTransactionHolder)viewHolder).initData(context,i,list.get(i));
            }else if (viewHolder instanceof MessageSystemHolder){
                ((MessageSystemHolder)viewHolder).initData(context,i,list.get(i));
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returns 5 for every position, whatever the item's data holds.
        return MESSAGE_TYPE_STANDARD;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    /**
     * An inner class, so it can read the adapter's list for the last-row check and the adapter's
     * listener for taps.
     */
    class MessageStandardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_icon;
        TextView tv_date;
        TextView tv_title;
        TextView tv_label;
        TextView tv_content;
        TextView tv_gift_code;
        LinearLayout ll_detail;
        LinearLayout ll_copy;
        View view_line;
        View view_end;
        /**
         * Captured at bind time and passed on by onClick.
         */
        int position;
        MessageListResult data;

        MessageStandardHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view){
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_date = view.findViewById(R.id.tv_date);
            tv_title = view.findViewById(R.id.tv_title);
            tv_label = view.findViewById(R.id.tv_label);
            tv_content = view.findViewById(R.id.tv_content);
            tv_gift_code = view.findViewById(R.id.tv_gift_code);
            ll_detail = view.findViewById(R.id.ll_detail);
            ll_copy = view.findViewById(R.id.ll_copy);
            view_line = view.findViewById(R.id.view_line);
            view_end = view.findViewById(R.id.view_end);
            // The row container and the copy button both route to onClick, which tells them apart
            // by view id.
            view.findViewById(R.id.ll).setOnClickListener(this);
            view.findViewById(R.id.tv_copy).setOnClickListener(this);

        }

        public void initData(Context context,int position,MessageListResult data){
           this.position = position;
            this.data = data;
            tv_title.setText(data.getTitle());
            // Content is parsed as HTML, so any markup in it is rendered rather than shown as
            // text.
            tv_content.setText(Html.fromHtml(data.getContent()));
            tv_gift_code.setText(data.getCard());

            if (!TextUtils.isEmpty(data.getSendtime())){
                // sendtime is treated as seconds and must be numeric, or Long.valueOf throws
                // NumberFormatException. For example, "1600000000" becomes 1600000000000 ms before
                // formatting.
                long time = Long.valueOf(data.getSendtime());
                String dateTime = DateUtil.dateToStr3(time*1000);
                tv_date.setText(dateTime);
            }else {
                // Clears the date so a recycled row does not keep the previous item's text.
                tv_date.setText("");
            }

            // The label shows only when haveRead equals "1"; otherwise it is GONE and takes no
            // space.
            if (!TextUtils.isEmpty(data.getHaveRead()) && "1".equals(data.getHaveRead())){
                tv_label.setVisibility(View.VISIBLE);
            }else {
                tv_label.setVisibility(View.GONE);
            }
            // The copy row and its divider line appear together, and only when card is non-empty.
            if (!TextUtils.isEmpty(data.getCard())){
                ll_copy.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
            }else {
                ll_copy.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            }

            // Only a jump_type of exactly "0" hides the detail area; any other value, including
            // empty or null, shows it.
            if ("0".equals(data.getJump_type())){
                ll_detail.setVisibility(View.GONE);
            }else {
                ll_detail.setVisibility(View.VISIBLE);
            }

            // The end marker shows only on the last row. With 5 items, position 4 shows it and
            // positions 0 to 3 hide it, judged by the list size at bind time.
            if (list != null && list.size()>0 && position == list.size()-1){
                view_end.setVisibility(View.VISIBLE);
            }else {
                view_end.setVisibility(View.GONE);
            }



        }
        //复制文本到剪贴板
        public void pasteLink(String s) {
            // Empty or null text does nothing: there is no clipboard write and no toast.
            if(!TextUtils.isEmpty(s)) {
                // Uses the application context for both the clipboard service and the toast, not
                // the row's context.
                ClipboardManager cmb = (ClipboardManager) BTApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Builds a plain-text clip labelled "message"; setting it replaces the current
                // primary clip.
                ClipData clipData = ClipData.newPlainText("message", s);
                cmb.setPrimaryClip(clipData);
                Toast.makeText(BTApplication.getContext(),"复制成功",Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onClick(View v) {

            // A tap on ll reports the row to itemClick; a tap on tv_copy copies the item's card
            // through pasteLink.
            switch (v.getId()){
                case R.id.ll:
                    listener.itemClick(position,data);
                    break;
                case R.id.tv_copy:
                    pasteLink(data.getCard());
                    break;
            }
        }
    }

    /**
     * Binds title, HTML content, send time and a new badge from the item_message_* ids.
     */
    class MessageActivityHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView item_message_tv_title;
        TextView item_message_tv_time;
        TextView item_message_tv_content;
        ImageView item_message_iv_new;

        int position;
        MessageListResult data;

        MessageActivityHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view){
            item_message_tv_title = view.findViewById(R.id.item_message_tv_title);
            item_message_tv_time = view.findViewById(R.id.item_message_tv_time);
            item_message_tv_content = view.findViewById(R.id.item_message_tv_content);
            item_message_iv_new = view.findViewById(R.id.item_message_iv_new);

        }

        /**
         * Stores the position and item for onClick, then fills the views from the item.
         */
        public void initData(Context context,int position,MessageListResult data){
            this.position = position;
            this.data = data;
            item_message_tv_title.setText(data.getTitle());
            item_message_tv_content.setText(Html.fromHtml(data.getContent()));

            if (!TextUtils.isEmpty(data.getSendtime())){
                // Same seconds-to-milliseconds conversion as the standard holder; when sendtime is
                // empty, the time view's text is left as it was.
                long time = Long.valueOf(data.getSendtime());
                String dateTime = DateUtil.dateToStr3(time*1000);
                item_message_tv_time.setText(dateTime);
            }

            // The new badge shows only when is_new equals "1"; otherwise it is GONE.
            if (!TextUtils.isEmpty(data.getIs_new()) && "1".equals(data.getIs_new())){
                item_message_iv_new.setVisibility(View.VISIBLE);
            }else {
                item_message_iv_new.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            // Reports itemClick only when the clicked view's id is all_message_ll.
            switch (v.getId()){
                case R.id.all_message_ll:
                    listener.itemClick(position,data);
                    break;
            }
        }
    }

    /**
     * Binds the same four views in the same way as MessageActivityHolder.
     */
    class MessageTransactionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView item_message_tv_title;
        TextView item_message_tv_time;
        TextView item_message_tv_content;
        ImageView item_message_iv_new;

        int position;
        MessageListResult data;

        MessageTransactionHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view){
            item_message_tv_title = view.findViewById(R.id.item_message_tv_title);
            item_message_tv_time = view.findViewById(R.id.item_message_tv_time);
            item_message_tv_content = view.findViewById(R.id.item_message_tv_content);
            item_message_iv_new = view.findViewById(R.id.item_message_iv_new);

        }

        public void initData(Context context,int position,MessageListResult data){
            this.position = position;
            this.data = data;
            item_message_tv_title.setText(data.getTitle());
            item_message_tv_content.setText(Html.fromHtml(data.getContent()));

            if (!TextUtils.isEmpty(data.getSendtime())){
                // sendtime is treated as seconds and must be numeric; an empty value leaves the
                // time text unchanged.
                long time = Long.valueOf(data.getSendtime());
                String dateTime = DateUtil.dateToStr3(time*1000);
                item_message_tv_time.setText(dateTime);
            }

            if (!TextUtils.isEmpty(data.getIs_new()) && "1".equals(data.getIs_new())){
                item_message_iv_new.setVisibility(View.VISIBLE);
            }else {
                item_message_iv_new.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.all_message_ll:
                    listener.itemClick(position,data);
                    break;
            }
        }
    }

    /**
     * Binds the same four views in the same way; it looks up content before time, which makes no
     * difference to the result.
     */
    class MessageSystemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView item_message_tv_title;
        TextView item_message_tv_time;
        TextView item_message_tv_content;
        ImageView item_message_iv_new;

        int position;
        MessageListResult data;

        MessageSystemHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view){
            item_message_tv_title = view.findViewById(R.id.item_message_tv_title);
            item_message_tv_content = view.findViewById(R.id.item_message_tv_content);
            item_message_tv_time = view.findViewById(R.id.item_message_tv_time);
            item_message_iv_new = view.findViewById(R.id.item_message_iv_new);

        }

        public void initData(Context context,int position,MessageListResult data){
            this.position = position;
            this.data = data;
            item_message_tv_title.setText(data.getTitle());
            item_message_tv_content.setText(Html.fromHtml(data.getContent()));

            if (!TextUtils.isEmpty(data.getSendtime())){
                // Same numeric-seconds conversion; an empty sendtime skips the time update.
                long time = Long.valueOf(data.getSendtime());
                String dateTime = DateUtil.dateToStr3(time*1000);
                item_message_tv_time.setText(dateTime);
            }

            if (!TextUtils.isEmpty(data.getIs_new()) && "1".equals(data.getIs_new())){
                item_message_iv_new.setVisibility(View.VISIBLE);
            }else {
                item_message_iv_new.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.all_message_ll:
                    listener.itemClick(position,data);
                    break;
            }
        }
    }

    /**
     * Binds only title, time and the new badge, with no content view, and registers
     * item_message_ll for clicks.
     */
    class MessageGameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView item_message_tv_title;
        TextView item_message_tv_time;
        ImageView item_message_iv_new;

        int position;
        MessageListResult data;

        MessageGameHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view){
            item_message_tv_title = view.findViewById(R.id.item_message_tv_title);
            item_message_tv_time = view.findViewById(R.id.item_message_tv_time);
            item_message_iv_new = view.findViewById(R.id.item_message_iv_new);
            // The holder itself handles taps on item_message_ll, which onClick matches by id.
            view.findViewById(R.id.item_message_ll).setOnClickListener(this);

        }

        public void initData(Context context,int position,MessageListResult data){
            this.position = position;
            this.data = data;
            item_message_tv_title.setText(data.getTitle());

            if (!TextUtils.isEmpty(data.getSendtime())){
                long time = Long.valueOf(data.getSendtime());
                String dateTime = DateUtil.dateToStr3(time*1000);
                item_message_tv_time.setText(dateTime);
            }

            // The badge shows only when is_new equals "1".
            if (!TextUtils.isEmpty(data.getIs_new()) && "1".equals(data.getIs_new())){
                item_message_iv_new.setVisibility(View.VISIBLE);
            }else {
                item_message_iv_new.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.item_message_ll:
                    // Taps on game rows go to itemGameClick rather than itemClick.
                    listener.itemGameClick(position,data);
                    break;
            }
        }
    }

    /**
     * itemClick receives taps from the holders that match ll or all_message_ll; itemGameClick
     * receives taps from MessageGameHolder.
     */
    public interface OnAllMessageListener{
        void itemClick(int position,MessageListResult data);
        void itemGameClick(int position,MessageListResult data);
    }

}
