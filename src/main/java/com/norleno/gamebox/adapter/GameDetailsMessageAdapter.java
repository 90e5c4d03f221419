/*
 * Shows the entries of one MessageNewsResult as rows, each with an image loaded by a Fresco
 * SimpleDraweeView, a title, the keywords and the id. Row taps go to an optional
 * OnItemClickListener. The listener is checked when a row is bound, so it must be set before rows
 * bind in order to reach every row. The row count is the size of datas.getLists(), and the row
 * position indexes that same list.
 */
package com.norleno.gamebox.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.MessageNewsResult;

public class GameDetailsMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Single result object whose getLists() supplies both the row count and each row's data.
     */
    private MessageNewsResult datas;
    private OnItemClickListener clickListener;

    public GameDetailsMessageAdapter(MessageNewsResult datas) {
        this.datas = datas;
    }

    /**
     * Only rows bound after this call get the tap handler.
     */
    public void setOnClickListener(OnItemClickListener listener){
        this.clickListener = listener;
    }
    public interface OnItemClickListener{
        void onItemClick(View itemView, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's XML parameters, so the next line
        // sets match-parent width and wrap-content height.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_layout, null);
        inflate.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder= (ItemViewHolder) holder;
            // Uri.parse turns pic1 into the Uri that Fresco loads into the image view.
            itemViewHolder.simpleDraweeView.setImageURI(Uri.parse(datas.getLists().get(position).getPic1()));
            itemViewHolder.tv_title.setText(datas.getLists().get(position).getPost_title());
            itemViewHolder.tv_gameName.setText(datas.getLists().get(position).getPost_keywords());
            itemViewHolder.tv_count.setText(datas.getLists().get(position).getId());
        }
        if (clickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured when this row was bound, together with the row
                    // view.
                    clickListener.onItemClick(holder.itemView,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.getLists().size();
    }


    /**
     * Finds the four child views once per inflated row, so later binds reuse them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView simpleDraweeView;
        private TextView tv_title;
        private TextView tv_gameName;
        private TextView tv_count;

        public ItemViewHolder(View view) {
            super(view);
            simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.message_sdv);
            tv_title = (TextView) view.findViewById(R.id.message_tv1);
            tv_gameName = (TextView) view.findViewById(R.id.message_tv2);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
        }

    }
}
