/*
 * RecyclerView adapter that shows each VariousGamesResult as a card with a collection name, a
 * description and up to six game slots, and passes taps to a listener. onCreateViewHolder inflates
 * one card layout, and the holder constructor looks up every child view and registers itself as
 * the click listener. onBindViewHolder hands context, position and item to initData, which hides
 * all six slots and then fills and shows one slot per game through setGame. The holder keeps the
 * position and item from its latest bind, and onClick reads them to turn the tapped view ID into a
 * listener call.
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
import com.norleno.gamebox.domain.main.VariousGamesResult;
import com.norleno.gamebox.domain.main.VariousGamesResultGame;

import java.util.List;

/**
 * Uses a single view type, so every position gets a MainFragmentVariousGamesHolder.
 */
public class VariousGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Stored as passed in and read again on every getItemCount and bind, so changes to this list
     * show up only after the usual RecyclerView notify calls.
     */
    List<VariousGamesResult> list;
    /**
     * Called from onClick on every handled tap, so it must be non-null by the time the user taps a
     * card.
     */
    OnVariousGamesHolderListener listener;

    public VariousGamesAdapter(Context context, List<VariousGamesResult> list, OnVariousGamesHolderListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the parent's layout params apply
        // but RecyclerView attaches the view itself.
        return new MainFragmentVariousGamesHolder(LayoutInflater.from(context).inflate(R.layout.item_main_fragment_various_games, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null or empty list binds nothing; the instanceof test always passes here, because
        // onCreateViewHolder creates only this holder type.
        if (null != list && list.size() > 0 && holder instanceof MainFragmentVariousGamesHolder) {
            ((MainFragmentVariousGamesHolder) holder).initData(context, position, list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so RecyclerView never asks to bind a position it
        // cannot read.
        return null != list ? list.size() : 0;
    }

    /**
     * One listener object serves all seven clickable views of the card: the update area and the
     * six game slots.
     */
    class MainFragmentVariousGamesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set by initData on each bind; onClick reports it back, so it is the position from the
         * most recent bind.
         */
        int position;
        /**
         * The item from the latest bind; onClick takes games from it by slot index.
         */
        VariousGamesResult bean;
        TextView item_main_tv_game_type_name, item_main_tv_game_describe;

        /**
         * Fields are numbered by slot: the first digit is the slot (1 to 6), and for labels the
         * second digit is the label within the slot (1 or 2).
         */
        LinearLayout item_main_ll_game1, item_main_ll_game2, item_main_ll_game3, item_main_ll_game4, item_main_ll_game5, item_main_ll_game6;
        ImageView item_main_iv_game_icon11, item_main_iv_game_icon21, item_main_iv_game_icon31, item_main_iv_game_icon41, item_main_iv_game_icon51, item_main_iv_game_icon61;
        TextView item_main_tv_game_name11, item_main_tv_game_name21, item_main_tv_game_name31, item_main_tv_game_name41, item_main_tv_game_name51, item_main_tv_game_name61;
        TextView item_main_tv_game_volume11, item_main_tv_game_volume21, item_main_tv_game_volume31, item_main_tv_game_volume41, item_main_tv_game_volume51, item_main_tv_game_volume61;
        TextView item_main_tv_game_label11, item_main_tv_game_label12, item_main_tv_game_label21, item_main_tv_game_label22, item_main_tv_game_label31, item_main_tv_game_label32;
        TextView item_main_tv_game_label41, item_main_tv_game_label42, item_main_tv_game_label51, item_main_tv_game_label52, item_main_tv_game_label61, item_main_tv_game_label62;

        MainFragmentVariousGamesHolder(@NonNull View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            item_main_tv_game_type_name = view.findViewById(R.id.item_main_tv_game_type_name);
            item_main_tv_game_describe = view.findViewById(R.id.item_main_tv_game_describe);

            initGame1(view);
            initGame2(view);
            initGame3(view);
            initGame4(view);
            initGame5(view);
            initGame6(view);

            // Kept only as a local because onClick recognises it by its view ID, not by a field
            // reference.
            View item_main_ll_update = view.findViewById(R.id.item_main_ll_update);
            item_main_ll_update.setOnClickListener(this);
        }

        /**
         * Each initGame method looks up one slot's container, icon, name, volume and two label
         * views, then registers the holder as the container's click listener; slots 2 to 6 follow
         * the same pattern.
         */
        private void initGame1(View view) {
            item_main_ll_game1 = view.findViewById(R.id.item_main_ll_game1);
            item_main_iv_game_icon11 = view.findViewById(R.id.item_main_iv_game_icon11);
            item_main_tv_game_name11 = view.findViewById(R.id.item_main_tv_game_name11);
            item_main_tv_game_volume11 = view.findViewById(R.id.item_main_tv_game_volume11);
            item_main_tv_game_label11 = view.findViewById(R.id.item_main_tv_game_label11);
            item_main_tv_game_label12 = view.findViewById(R.id.item_main_tv_game_label12);
            item_main_ll_game1.setOnClickListener(this);
        }

        private void initGame2(View view) {
            item_main_ll_game2 = view.findViewById(R.id.item_main_ll_game2);
            item_main_iv_game_icon21 = view.findViewById(R.id.item_main_iv_game_icon21);
            item_main_tv_game_name21 = view.findViewById(R.id.item_main_tv_game_name21);
            item_main_tv_game_volume21 = view.findViewById(R.id.item_main_tv_game_volume21);
            item_main_tv_game_label21 = view.findViewById(R.id.item_main_tv_game_label21);
            item_main_tv_game_label22 = view.findViewById(R.id.item_main_tv_game_label22);
            item_main_ll_game2.setOnClickListener(this);
        }

        private void initGame3(View view) {
            item_main_ll_game3 = view.findViewById(R.id.item_main_ll_game3);
            item_main_iv_game_icon31 = view.findViewById(R.id.item_main_iv_game_icon31);
            item_main_tv_game_name31 = view.findViewById(R.id.item_main_tv_game_name31);
            item_main_tv_game_volume31 = view.findViewById(R.id.item_main_tv_game_volume31);
            item_main_tv_game_label31 = view.findViewById(R.id.item_main_tv_game_label31);
            item_main_tv_game_label32 = view.findViewById(R.id.item_main_tv_game_label32);
            item_main_ll_game3.setOnClickListener(this);
        }

        private void initGame4(View view) {
            item_main_ll_game4 = view.findViewById(R.id.item_main_ll_game4);
            item_main_iv_game_icon41 = view.findViewById(R.id.item_main_iv_game_icon41);
            item_main_tv_game_name41 = view.findViewById(R.id.item_main_tv_game_name41);
            item_main_tv_game_volume41 = view.findViewById(R.id.item_main_tv_game_volume41);
            item_main_tv_game_label41 = view.findViewById(R.id.item_main_tv_game_label41);
            item_main_tv_game_label42 = view.findViewById(R.id.item_main_tv_game_label42);
            item_main_ll_game4.setOnClickListener(this);
        }

        private void initGame5(View view) {
            item_main_ll_game5 = view.findViewById(R.id.item_main_ll_game5);
            item_main_iv_game_icon51 = view.findViewById(R.id.item_main_iv_game_icon51);
            item_main_tv_game_name51 = view.findViewById(R.id.item_main_tv_game_name51);
            item_main_tv_game_volume51 = view.findViewById(R.id.item_main_tv_game_volume51);
            item_main_tv_game_label51 = view.findViewById(R.id.item_main_tv_game_label51);
            item_main_tv_game_label52 = view.findViewById(R.id.item_main_tv_game_label52);
            item_main_ll_game5.setOnClickListener(this);
        }

        private void initGame6(View view) {
            item_main_ll_game6 = view.findViewById(R.id.item_main_ll_game6);
            item_main_iv_game_icon61 = view.findViewById(R.id.item_main_iv_game_icon61);
            item_main_tv_game_name61 = view.findViewById(R.id.item_main_tv_game_name61);
            item_main_tv_game_volume61 = view.findViewById(R.id.item_main_tv_game_volume61);
            item_main_tv_game_label61 = view.findViewById(R.id.item_main_tv_game_label61);
            item_main_tv_game_label62 = view.findViewById(R.id.item_main_tv_game_label62);
            item_main_ll_game6.setOnClickListener(this);
        }

        /**
         * Must run on every bind, because a recycled holder still shows the previous item's texts,
         * labels and slot visibility until this overwrites them.
         */
        public void initData(Context context, int position, VariousGamesResult bean) {
            this.position = position;
            this.bean = bean;
            if (null != bean) {
                item_main_tv_game_type_name.setText(bean.getCollection_name());
                item_main_tv_game_describe.setText(bean.getDescribe());
                // Hides every slot first so a recycled card does not keep stale slots; for
                // example, a holder that showed 6 games and is now bound to 2 leaves slots 3 to 6
                // GONE.
                hideGame();
                if (null != bean.getGames() && bean.getGames().size() > 0) {
                    // Game index i fills slot i+1; indexes of 6 and above match no case and are
                    // skipped, so a list of 8 games shows only its first six.
                    for (int i = 0; i < bean.getGames().size(); i++) {
                        switch (i) {
                            case 0:
                                setGame(context, bean.getGames().get(i), item_main_iv_game_icon11, item_main_tv_game_name11, item_main_tv_game_volume11, item_main_tv_game_label11, item_main_tv_game_label12, item_main_ll_game1);
                                break;
                            case 1:
                                setGame(context, bean.getGames().get(i), item_main_iv_game_icon21, item_main_tv_game_name21, item_main_tv_game_volume21, item_main_tv_game_label21, item_main_tv_game_label22, item_main_ll_game2);
                                break;
                            case 2:
                                setGame(context, bean.getGames().get(i), item_main_iv_game_icon31, item_main_tv_game_name31, item_main_tv_game_volume31, item_main_tv_game_label31, item_main_tv_game_label32, item_main_ll_game3);
                                break;
                            case 3:
                                setGame(context, bean.getGames().get(i), item_main_iv_game_icon41, item_main_tv_game_name41, item_main_tv_game_volume41, item_main_tv_game_label41, item_main_tv_game_label42, item_main_ll_game4);
                                break;
                            case 4:
                                setGame(context, bean.getGames().get(i), item_main_iv_game_icon51, item_main_tv_game_name51, item_main_tv_game_volume51, item_main_tv_game_label51, item_main_tv_game_label52, item_main_ll_game5);
                                break;
                            case 5:
                                setGame(context, bean.getGames().get(i), item_main_iv_game_icon61, item_main_tv_game_name61, item_main_tv_game_volume61, item_main_tv_game_label61, item_main_tv_game_label62, item_main_ll_game6);
                                break;
                        }
                    }
                }
            }
        }

        /**
         * Fills one slot's views from a game and makes the slot visible; the caller picks the
         * matching set of views for the slot index.
         */
        private void setGame(Context context, VariousGamesResultGame game, ImageView iv, TextView tvName, TextView tvVolume, TextView tvLabel1, TextView tvLabel2, LinearLayout ll) {
            // The same image is used as placeholder while loading, as fallback for a null pic1 and
            // on load error; DATA disk caching keeps the source data rather than resized results.
            Glide.with(context)
                    .load(game.getPic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(iv);
            tvName.setText(game.getGamename());
            // Builds the volume line as download count, then the separator string resource, then
            // game size, joined by string concatenation.
            tvVolume.setText(game.getDownloadnum() + context.getString(R.string.main_fragment_item_tv_Separator) + game.getGamesize());

            //设置标签
            tvLabel1.setVisibility(View.GONE);
            // Both labels start hidden because the views may be recycled; the branches below only
            // turn on labels that have text.
            tvLabel2.setVisibility(View.GONE);
            // A null fuli list leaves both labels hidden; two or more entries fill the two labels
            // from the first two, one entry fills only the first, and later entries are ignored.
            if (null != game.getFuli()) {
                if (game.getFuli().size() > 1) {
                    //取前2个
                    if (TextUtils.isEmpty(game.getFuli().get(0))) {
                        tvLabel1.setVisibility(View.GONE);
                    } else {
                        tvLabel1.setVisibility(View.VISIBLE);
                        tvLabel1.setText(game.getFuli().get(0));
                    }
                    // Each label is checked on its own, so ["a", ""] shows label 1 as "a" and
                    // keeps label 2 hidden.
                    if (TextUtils.isEmpty(game.getFuli().get(1))) {
                        tvLabel2.setVisibility(View.GONE);
                    } else {
                        tvLabel2.setVisibility(View.VISIBLE);
                        tvLabel2.setText(game.getFuli().get(1));
                    }
                } else if (game.getFuli().size() > 0) {
                    //取第1个
                    if (TextUtils.isEmpty(game.getFuli().get(0))) {
                        tvLabel1.setVisibility(View.GONE);
                    } else {
                        tvLabel1.setVisibility(View.VISIBLE);
                        tvLabel1.setText(game.getFuli().get(0));
                    }
                }
            }
            // Undoes hideGame only for slots that received a game, so unused slots stay GONE.
            ll.setVisibility(View.VISIBLE);
        }

        /**
         * Resets all six slot containers to GONE before initData fills the slots that have data.
         */
        private void hideGame() {
            item_main_ll_game1.setVisibility(View.GONE);
            item_main_ll_game2.setVisibility(View.GONE);
            item_main_ll_game3.setVisibility(View.GONE);
            item_main_ll_game4.setVisibility(View.GONE);
            item_main_ll_game5.setVisibility(View.GONE);
            item_main_ll_game6.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            // When the bound item is null or has no games, every tap is ignored, including the
            // update area.
            if (null != bean && null != bean.getGames() && bean.getGames().size() > 0) {
                switch (view.getId()) {
                    // The update area passes the whole collection item instead of a single game.
                    case R.id.item_main_ll_update:
                        listener.itemUpdateClick(position, bean);
                        break;
                    // Slot n maps to game index n-1; a slot is made visible only when setGame
                    // filled it from that index, so a visible slot has a matching entry in the
                    // list.
                    case R.id.item_main_ll_game1:
                        listener.itemClick(position, bean.getGames().get(0));
                        break;
                    case R.id.item_main_ll_game2:
                        listener.itemClick(position, bean.getGames().get(1));
                        break;
                    case R.id.item_main_ll_game3:
                        listener.itemClick(position, bean.getGames().get(2));
                        break;
                    case R.id.item_main_ll_game4:
                        listener.itemClick(position, bean.getGames().get(3));
                        break;
                    case R.id.item_main_ll_game5:
                        listener.itemClick(position, bean.getGames().get(4));
                        break;
                    case R.id.item_main_ll_game6:
                        listener.itemClick(position, bean.getGames().get(5));
                        break;
                }
            }
        }
    }

    /**
     * Callbacks for taps on a card: itemClick gets the single game behind a tapped slot,
     * itemUpdateClick gets the whole VariousGamesResult, and both get the adapter position from
     * the last bind.
     */
    public interface OnVariousGamesHolderListener {
        void itemClick(int position, VariousGamesResultGame game);

        void itemUpdateClick(int position, VariousGamesResult game);
    }
}
