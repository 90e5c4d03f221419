/*
 * Lists newly opened game servers with their start time and server name, picking one of three row
 * layouts from the list's total size rather than from each item. One server uses the single-entry
 * layout service2; exactly two are folded into one row whose holder fills both entries; three or
 * more get one plain row each. getItemCount and getItemViewType must agree on this: with two
 * servers the count is 1, so position 0 is the only bind and it reads items 0 and 1. Both holder
 * kinds read start_time and servername from NewServerResult.
 */
package com.norleno.gamebox.adapter.recyclerview.jianjie;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.ChangeGameResult;
import com.norleno.gamebox.domain.NewServerResult;

import java.util.List;

public class OpenGameServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<NewServerResult> list;
    OpenGameServiceHolderListener listener;

    /**
     * View-type codes returned by getItemViewType; all positions in one adapter get the same code,
     * because it depends only on list size.
     */
    private final int DATA_SIZE_ONE = 1;
    private final int DATA_SIZE_TWO = 2;
    private final int DATA_SIZE_OTHER = 3;

    public interface OpenGameServiceHolderListener {
        void itemClick(int position, ChangeGameResult data);
    }

    public OpenGameServiceAdapter(Context context, List<NewServerResult> list, OpenGameServiceHolderListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list of 2 gives DATA_SIZE_TWO for its single row; a list of 5 gives
        // DATA_SIZE_OTHER for all five rows; a null list also gives DATA_SIZE_OTHER, though
        // getItemCount then reports no rows.
        if (list != null) {
            switch (list.size()) {
                case 1:
                    return DATA_SIZE_ONE;
                case 2:
                    return DATA_SIZE_TWO;
                default:
                    return DATA_SIZE_OTHER;
            }
        } else {
            return DATA_SIZE_OTHER;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case DATA_SIZE_ONE:
                // The single-server case reuses the plain holder class with a different layout, so
                // that layout must contain the same tv_time and tv_game ids.
                return new OpenGameServiceHolder(LayoutInflater.from(context).inflate(R.layout.item_fragment_jianjie_open_game_service2, parent, false));
            case DATA_SIZE_TWO:
                // Only this layout holds the second entry and the ll_service container that
                // OpenGameServiceHolder2 looks up.
                return new OpenGameServiceHolder2(LayoutInflater.from(context).inflate(R.layout.item_fragment_jianjie_open_game_service3, parent, false));
            default:
                return new OpenGameServiceHolder(LayoutInflater.from(context).inflate(R.layout.item_fragment_jianjie_open_game_service, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (list != null && list.size() > 0) {
            // Binding depends on the holder class: the plain holder binds its own item, while
            // OpenGameServiceHolder2 is bound only at position 0 with items 0 and 1, since the
            // two-server case has a single row.
            if (holder instanceof OpenGameServiceHolder) {
                ((OpenGameServiceHolder) holder).initData(context, position, list.get(position));
            } else if (holder instanceof OpenGameServiceHolder2) {
                // Two servers are shown together in a single row
                if (position == 0)
                    ((OpenGameServiceHolder2) holder).initData(context, position, list.get(position), list.get(position + 1));
            }
        }
    }

    /**
     * Holder for one server per row, used both for the single-server layout and for the
     * three-or-more layout.
     */
    class OpenGameServiceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView item_jianjie_tv_time;
        TextView item_jianjie_tv_game;
        NewServerResult data;
        int position;

        OpenGameServiceHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            item_jianjie_tv_time = itemView.findViewById(R.id.item_jianjie_tv_time);
            item_jianjie_tv_game = itemView.findViewById(R.id.item_jianjie_tv_game);
        }

        /**
         * Stores the position and item, then writes the start time and server name exactly as
         * given, without formatting.
         */
        public void initData(Context context, int position, NewServerResult data) {
            this.position = position;
            this.data = data;
            item_jianjie_tv_time.setText(data.getStart_time());
            item_jianjie_tv_game.setText(data.getServername());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }
    }

    /**
     * Holder for the two-server row; its data and position fields record only the first server.
     */
    class OpenGameServiceHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView item_jianjie_tv_time;
        TextView item_jianjie_tv_game;
        LinearLayout item_jianjie_ll_service;
        TextView item_jianjie_tv_time2;
        TextView item_jianjie_tv_game2;
        NewServerResult data;
        int position;

        OpenGameServiceHolder2(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            item_jianjie_tv_time = itemView.findViewById(R.id.item_jianjie_tv_time);
            item_jianjie_tv_game = itemView.findViewById(R.id.item_jianjie_tv_game);
            item_jianjie_tv_time2 = itemView.findViewById(R.id.item_jianjie_tv_time2);
            item_jianjie_tv_game2 = itemView.findViewById(R.id.item_jianjie_tv_game2);
            item_jianjie_ll_service = itemView.findViewById(R.id.item_jianjie_ll_service);
        }

        /**
         * At position 0 it fills both entries from data and data2 and shows the service container,
         * so data2 must be non-null there; any other position hides that container.
         */
        public void initData(Context context, int position, NewServerResult data, NewServerResult data2) {
            this.position = position;
            this.data = data;
            if (position == 0) {
                item_jianjie_tv_time.setText(data.getStart_time());
                item_jianjie_tv_game.setText(data.getServername());
                item_jianjie_tv_time2.setText(data2.getStart_time());
                item_jianjie_tv_game2.setText(data2.getServername());
                item_jianjie_ll_service.setVisibility(View.VISIBLE);
            } else {
                item_jianjie_ll_service.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }
    }


    @Override
    public int getItemCount() {
        // Two servers share one row, so the count drops to 1 here to match OpenGameServiceHolder2;
        // every other size maps to one row per server, and a null list gives 0.
        if (list != null && list.size() == 2) {
            return 1;
        }
        return list != null ? list.size() : 0;
    }
}
