/*
 * Binds SellWellResult.ListsBean games into cards built from item_main_fragment_sell_well and
 * reports taps to an OnSellWellHolderListener passed in the constructor. The adapter only creates
 * MainFragmentSellWellHolder instances. Each holder stores its position and bean on bind, then
 * fills in the icon, name, tag, explanation and up to three fuli labels. Unlike the label handling
 * that changes visibility, this holder only rewrites label texts and leaves their visibility to
 * the layout. The rebate view calls itemSellWellClick and the whole card calls itemClick, both
 * with the stored position and bean.
 */
package com.norleno.gamebox.adapter.recyclerview.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.main.SellWellResult;

import java.util.List;

/**
 * HomeFragment——热销游戏
 */
public class SellWellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * May be null, in which case getItemCount reports 0 rows. The reference is kept as given, not
     * copied.
     */
    List<SellWellResult.ListsBean> list;
    OnSellWellHolderListener listener;

    public SellWellAdapter(Context context, List<SellWellResult.ListsBean> list, OnSellWellHolderListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainFragmentSellWellHolder(LayoutInflater.from(context).inflate(R.layout.item_main_fragment_sell_well, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Returns without binding when there is no data; getItemCount already reports 0 rows then.
        if (list == null || list.size() <= 0) return;
        // onCreateViewHolder only creates this holder type, so the check always passes.
        if (holder instanceof MainFragmentSellWellHolder) {
            ((MainFragmentSellWellHolder) holder).initData(context, position, list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class MainFragmentSellWellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Written on each bind and read in onClick, so a tap reports the entry most recently bound
         * to this holder.
         */
        int position;
        SellWellResult.ListsBean data;

        ImageView main_iv_game_icon;
        TextView main_tv_game_name;//游戏名称
        TextView main_tv_game_recommend;//推荐文本和语句
        TextView main_tv_game_label1;
        TextView main_tv_game_label2;
        TextView main_tv_game_label3;
        TextView main_tv_game_label4;//文字标签
        TextView main_tv_game_explanation;//优惠介绍
        LinearLayout main_ll_game_recommend;

        MainFragmentSellWellHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            main_iv_game_icon = view.findViewById(R.id.main_iv_game_icon);
            main_tv_game_name = view.findViewById(R.id.main_tv_game_name);
            main_tv_game_recommend = view.findViewById(R.id.main_tv_game_recommend);
            main_tv_game_label1 = view.findViewById(R.id.main_tv_game_label1);
            main_tv_game_label2 = view.findViewById(R.id.main_tv_game_label2);
            main_tv_game_label3 = view.findViewById(R.id.main_tv_game_label3);
            main_tv_game_label4 = view.findViewById(R.id.main_tv_game_label4);
            main_tv_game_explanation = view.findViewById(R.id.main_tv_game_explanation);
            main_ll_game_recommend = view.findViewById(R.id.main_ll_game_recommend);
            // Both views share this holder as their listener, and onClick tells them apart by view
            // id.
            view.findViewById(R.id.main_tv_game_rebate).setOnClickListener(this);
            view.findViewById(R.id.main_ll_sell_well).setOnClickListener(this);
        }

        /**
         * Must run before a tap is handled, since onClick passes on the position and data set
         * here.
         */
        public void initData(Context context, int position, SellWellResult.ListsBean data) {
            this.position = position;
            this.data = data;
            // The placeholder shows while loading, the fallback when pic1 is null, and the error
            // image when the load fails. The source is cached on disk and the memory cache is
            // skipped, so each bind decodes again.
            Glide.with(context)
                    .load(data.getPic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(main_iv_game_icon);
            main_tv_game_name.setText(data.getGamename());
            main_tv_game_recommend.setText(data.getGame_tag());
            main_tv_game_explanation.setText(data.getTypeword());
            // label1 is always written, even for a null or empty typename, and its visibility
            // stays as the layout set it.
            main_tv_game_label1.setText(data.getTypename());
            // A null or "" game_tag hides the whole recommend row. Any other value shows it again
            // on a recycled holder.
            if (TextUtils.isEmpty(data.getGame_tag())) {
                main_ll_game_recommend.setVisibility(View.GONE);
            } else {
                main_ll_game_recommend.setVisibility(View.VISIBLE);
            }
            setLabel(data);
        }

        /**
         * Writes the first three fuli entries into label2–label4 in order, and later entries are
         * dropped. Visibility is not changed here. Example: fuli ["a","b"] sets label2 and label3,
         * and label4's text is cleared.
         */
        private void setLabel(SellWellResult.ListsBean data) {
            // Cleared first so a recycled holder whose new bean has fewer fuli entries does not
            // keep the old texts.
            main_tv_game_label2.setText("");
            main_tv_game_label3.setText("");
            main_tv_game_label4.setText("");
            // A null or empty fuli list leaves all three labels empty.
            if (data.getFuli() != null && data.getFuli().size() > 0) {
                for (int j = 0; j < data.getFuli().size(); j++) {
                    switch (j) {
                        case 0:
                            main_tv_game_label2.setText(data.getFuli().get(j));
                            break;
                        case 1:
                            main_tv_game_label3.setText(data.getFuli().get(j));
                            break;
                        case 2:
                            main_tv_game_label4.setText(data.getFuli().get(j));
                            break;
                        // Index 3 and above fall here and are not shown.
                        default:
                            break;
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_tv_game_rebate:
                    // Unlike the welfare callback with a drawable, this callback receives only the
                    // position and bean.
                    listener.itemSellWellClick(position, data);
                    break;
                case R.id.main_ll_sell_well:
                    listener.itemClick(position, data);
                    break;
            }
        }
    }

    /**
     * Implemented by the owner of the list. Both callbacks receive the position and bean from the
     * holder's last bind.
     */
    public interface OnSellWellHolderListener {
        void itemClick(int position, SellWellResult.ListsBean data);

        void itemSellWellClick(int position, SellWellResult.ListsBean data);
    }


}
