/*
 * Shows new-game entries in a RecyclerView as heading rows or teaser game rows, choosing per entry
 * by whether its title tag is empty. The flow matches the plain new-game list: getItemViewType
 * picks the type, onCreateViewHolder inflates the teaser or heading layout, and onBindViewHolder
 * passes the entry at that position to the holder's initData. Game rows use four label views. The
 * first label shows the type name and the other three show up to three fuli items, while the
 * explanation line shows typeword. Taps on a game row go to the listener given at construction,
 * and both holders read the adapter's shared list for the last-row check.
 */
package com.norleno.gamebox.adapter.recyclerview.newgame;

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
import com.norleno.gamebox.domain.NewGameResult2;

import java.util.List;

public class NewGameTeaserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View types produced by getItemViewType and consumed by onCreateViewHolder; the values must
     * differ.
     */
    private final int NEW_GAME_CONTENT = 0;//新游
    private final int NEW_GAME_TITLE_TAG = 1;//新游标题

    private Context context;
    /**
     * Kept by reference and read by both inner holders; a null list is treated as empty.
     */
    private List<NewGameResult2.ListBean> list;
    /**
     * Receives taps from teaser game rows only.
     */
    private OnNewGameListener listener;

    public NewGameTeaserAdapter(Context context, List<NewGameResult2.ListBean> list, OnNewGameListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    //新游接口回调
    public interface OnNewGameListener {
        //条目点击事件
        void itemClick(int position, NewGameResult2.ListBean item);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch, including default, assigns a holder before the return.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case NEW_GAME_CONTENT://新游内容
                view = LayoutInflater.from(context).inflate(R.layout.item_fragment_new_game_teaser, parent, false);
                holder = new NewGameHolder(view);
                break;
            case NEW_GAME_TITLE_TAG://新游标题
                view = LayoutInflater.from(context).inflate(R.layout.item_fragment_new_game_title_tag, parent, false);
                holder = new NewGameTitleHolder(view);
                break;
            // Unknown view types get the teaser game layout, so binding still finds a
            // NewGameHolder.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_fragment_new_game_teaser, parent, false);
                holder = new NewGameHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // No binding happens for a null or empty list, which keeps list.get below from failing.
        if (list != null && list.size() > 0) {
            // Holder class stands in for the view type here; each holder binds the entry at this
            // position.
            if (holder instanceof NewGameTitleHolder) {
                ((NewGameTitleHolder) holder).initData(context, position, list.get(position));
            } else if (holder instanceof NewGameHolder) {
                ((NewGameHolder) holder).initData(context, position, list.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when the list is null.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry becomes a heading only when its title tag is neither null nor "".
        int type = NEW_GAME_CONTENT;
        if (list != null && list.size() > 0) {
            //有标题标签时使用标题布局，否则使用内容布局
            if (!TextUtils.isEmpty(list.get(position).getGameTitleTag())) {
                type = NEW_GAME_TITLE_TAG;
            }
        }
        return type;
    }

    //新游——内容
    class NewGameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView main_iv_game_icon;//游戏图标
        TextView main_tv_game_name;//游戏名称
        TextView main_tv_game_recommend;//游戏简评

        TextView main_tv_game_label1;//游戏标签
        TextView main_tv_game_label2;
        TextView main_tv_game_label3;
        TextView main_tv_game_label4;

        TextView main_tv_game_explanation;//游戏讲解
        View item_new_game_view;
        LinearLayout main_ll_game_recommend;//游戏简评布局


        /**
         * Set by initData and read by onClick, so a tap reports whatever this holder last
         * displayed.
         */
        NewGameResult2.ListBean data;
        int position;

        NewGameHolder(View itemView) {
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
            item_new_game_view = view.findViewById(R.id.item_new_game_view);

            // The row's click target is main_ll_popular.
            view.findViewById(R.id.main_ll_popular).setOnClickListener(this);
        }

        public void initData(Context context, int position, NewGameResult2.ListBean item) {
            // Stored first so the click callback matches the entry being drawn; a rebind replaces
            // them.
            this.position = position;
            data = item;
            //游戏图片
            Glide.with(context)
                    .load(item.getPic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(main_iv_game_icon);
            //游戏名称
            main_tv_game_name.setText(item.getGamename());
            //游戏简评
            main_tv_game_recommend.setText(item.getGame_tag());
            //游戏讲解
            main_tv_game_explanation.setText(item.getTypeword());
            //游戏类型标签
            main_tv_game_label1.setText(item.getTypename());

            //如果没有游戏简评，隐藏游戏简评
            if (TextUtils.isEmpty(item.getGame_tag())) {
                // Without a game_tag the recommendation block is removed from the layout. The else
                // branch restores it for recycled holders that hid it earlier.
                main_ll_game_recommend.setVisibility(View.GONE);
            } else {
                main_ll_game_recommend.setVisibility(View.VISIBLE);
            }
            // Runs after label1 gets the type name above and leaves label1 alone, so that text
            // survives.
            setLabel(item);


            //如果是最后一条，显示多余的View
            if (list.size() > 0 && list.size() == position + 1) {
                // Trailing view shows only on the last row, e.g. list size 5 and position 4. All
                // other rows reset it to GONE for reused holders.
                item_new_game_view.setVisibility(View.VISIBLE);
            } else {
                item_new_game_view.setVisibility(View.GONE);
            }
        }

        private void setLabel(NewGameResult2.ListBean item) {
            // Clears only labels 2 to 4. Label1 is rewritten in initData on every bind, so no
            // label keeps stale text.
            main_tv_game_label2.setText("");
            main_tv_game_label3.setText("");
            main_tv_game_label4.setText("");
            if (item.getFuli() != null && item.getFuli().size() > 0) {
                // fuli items map by index to label2, label3 and label4. With four items the fourth
                // has no case and is dropped; with one item, label3 and label4 stay empty.
                for (int i = 0; i < item.getFuli().size(); i++) {
                    switch (i) {
                        case 0:
                            main_tv_game_label2.setText(item.getFuli().get(i));
                            break;
                        case 1:
                            main_tv_game_label3.setText(item.getFuli().get(i));
                            break;
                        case 2:
                            main_tv_game_label4.setText(item.getFuli().get(i));
                            break;
                    }
                }
            }

        }

        @Override
        public void onClick(View v) {
            // Only main_ll_popular has this holder as its listener, so it is the single case
            // handled.
            switch (v.getId()) {
                case R.id.main_ll_popular://新游条目点击
                    listener.itemClick(position, data);
                    break;
            }
        }
    }


    //新游标题
    class NewGameTitleHolder extends RecyclerView.ViewHolder {

        TextView new_game_tv_title;//标题
        View item_new_game_view;//控制隐藏

        NewGameTitleHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            new_game_tv_title = view.findViewById(R.id.new_game_tv_title);
            item_new_game_view = view.findViewById(R.id.item_new_game_view);

        }

        /**
         * Heading rows show the title tag and share the last-row rule, so a heading at the end
         * also shows the trailing view.
         */
        public void initData(Context context, int position, NewGameResult2.ListBean item) {
            new_game_tv_title.setText(item.getGameTitleTag());

            //如果是最后一条，显示多余的View
            if (list.size() > 0 && list.size() == position + 1) {
                item_new_game_view.setVisibility(View.VISIBLE);
            } else {
                item_new_game_view.setVisibility(View.GONE);
            }
        }
    }

}
