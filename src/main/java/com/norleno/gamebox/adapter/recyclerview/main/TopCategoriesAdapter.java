/*
 * Binds TopCategoriesResult entries into tappable category chips, each showing a name on a colored
 * background. When a holder is inflated, it saves the label's background as defined by the layout.
 * initData then either replaces that background with a parsed color or restores a fresh copy of
 * the saved one, so a recycled chip never keeps a previous entry's color. Taps on the card view go
 * to OnTopCategoriesListener.itemClick with the position and entry last bound.
 */
package com.norleno.gamebox.adapter.recyclerview.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.main.TopCategoriesResult;

import java.util.List;

/**
 * 首页-顶部分类
 */
public class TopCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    List<TopCategoriesResult> list;
    OnTopCategoriesListener listener;

    public TopCategoriesAdapter(Context context, List<TopCategoriesResult> list, OnTopCategoriesListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopCategoriesHolder(LayoutInflater.from(context).inflate(R.layout.item_main_fragment_top_categories, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Returns without binding when there is no data; getItemCount already reports 0 rows in
        // that case.
        if (list == null || list.size() <= 0) return;
        if (holder instanceof TopCategoriesHolder) {
            ((TopCategoriesHolder) holder).initData(context, position, list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class TopCategoriesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Set on each bind and read in onClick, so a tap reports the entry last bound to this
         * holder.
         */
        int position;
        TopCategoriesResult data;
        TextView item_main_tv_label_name;
        /**
         * The layout's original label background, stored as a ConstantState so a separate Drawable
         * can be made each time it is restored.
         */
        Drawable.ConstantState defaultBackground;

        TopCategoriesHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            item_main_tv_label_name = view.findViewById(R.id.item_main_tv_label_name);
            Drawable background = item_main_tv_label_name.getBackground();
            // Captured here, before any bind calls setBackgroundColor, so it holds the layout's
            // background and not a color from an earlier entry. If the layout has no background
            // this stays null.
            defaultBackground = background != null ? background.getConstantState() : null;
            view.findViewById(R.id.item_main_cv_top_categories).setOnClickListener(this);
        }

        public void initData(Context context, int position, TopCategoriesResult data) {
            this.position = position;
            this.data = data;
            item_main_tv_label_name.setText(data.getName());
            // With a null color the layout's background is restored. Otherwise Color.parseColor accepts
            // "#RRGGBB", "#AARRGGBB" or a named color and throws IllegalArgumentException for
            // anything else. Example: "#80FF0000" gives half-transparent red.
            if (data.getColor() != null) {
                item_main_tv_label_name.setBackgroundColor(Color.parseColor(data.getColor()));
            } else {
                // newDrawable gives a new instance from the saved state. If nothing was saved, the
                // background is cleared.
                item_main_tv_label_name.setBackground(defaultBackground != null ? defaultBackground.newDrawable() : null);
            }
        }

        @Override
        public void onClick(View v) {
            // Only the card view is registered in initView, so this case is the only one that
            // fires.
            switch (v.getId()) {
                case R.id.item_main_cv_top_categories:
                    listener.itemClick(position, data);
                    break;
            }
        }
    }

    /**
     * Implemented by the owner of the list. It receives the position and entry stored at the
     * holder's last bind.
     */
    public interface OnTopCategoriesListener {
        void itemClick(int position, TopCategoriesResult data);
    }
}
