/*
 * Renders the row of shortcut tabs on the boutique page. Each bound item shows or hides two tip
 * badges based on the two string lists, and taps on its shortcut areas open the matching screens.
 * The item count comes from list, or from list2 when list is empty. The two coupon-related
 * shortcuts first check the stored login flag and send the user to LoginActivity when it is false.
 * edition and game_from are forwarded only to the ranking screen.
 */
package com.norleno.gamebox.adapter.recyclerview.main.boutique;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.ui.CollectCouponsActivity;
import com.norleno.gamebox.ui.DealNewActivity;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.NewGameActivity;
import com.norleno.gamebox.ui.RankActivity;
import com.norleno.gamebox.ui.RebateActivity;
import com.norleno.gamebox.ui.WishesServerActivity;
import com.norleno.gamebox.util.JumpUtil;

import java.util.List;

public class TopTabAdapter extends DelegateAdapter.Adapter {
    private Activity context;
    private LayoutHelper layoutHelper;
    private String edition;
    private String game_from;
    /**
     * Per-position flags for the first tip, where an entry of "1" shows it.
     */
    private List<String> list;
    /**
     * Per-position flags for the second tip, read by the same rule.
     */
    private List<String> list2;

    public TopTabAdapter(Activity context, LayoutHelper layoutHelper, String edition, String game_from, List<String> list, List<String> list2) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.edition = edition;
        this.game_from = game_from;
        this.list = list;
        this.list2 = list2;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopTabHolder(LayoutInflater.from(context).inflate(R.layout.item_main_boutique_top_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both lists are read at the same position. A position past the end of list hides the
        // first tip, and list2 needs at least getItemCount() entries.
        if (holder instanceof TopTabHolder) {
            ((TopTabHolder) holder).initData(position < list.size() ? list.get(position) : null);
            ((TopTabHolder) holder).initData2(list2.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 without reading list2, and an empty list falls back to list2's size.
        // For example, an empty list with a one-entry list2 gives one item whose first tip is
        // hidden.
        int count = 0;
        if (list != null) {
            if (list.size() == 0) {
                count = list2.size();
            } else {
                count = list.size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    class TopTabHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View view_collection_center_tips;//领券中心
        View view_collection_center_tips2;//折扣

        TopTabHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            view_collection_center_tips = view.findViewById(R.id.view_collection_center_tips);
            view_collection_center_tips2 = view.findViewById(R.id.view_collection_center_tips2);
            view.findViewById(R.id.fragment_layout_all_game).setOnClickListener(this);
            view.findViewById(R.id.fragment_layout_ranking).setOnClickListener(this);
            view.findViewById(R.id.fragment_layout_open_service).setOnClickListener(this);
            view.findViewById(R.id.fragment_layout_welfare).setOnClickListener(this);
            view.findViewById(R.id.fragment_layout_collect_coupons).setOnClickListener(this);
            view.findViewById(R.id.fragment_layout_collect_coupons2).setOnClickListener(this);
        }

        private void initData(String point_out) {
            // String.valueOf turns null into the text "null", so only the exact value "1" makes
            // the tip visible. A null or any other value hides it.
            if ("1".equals(String.valueOf(point_out))) {
                view_collection_center_tips.setVisibility(View.VISIBLE);
            } else {
                view_collection_center_tips.setVisibility(View.GONE);
            }
        }

        private void initData2(String point_out) {
            // Same rule as initData, applied to the second tip view.
            if ("1".equals(String.valueOf(point_out))) {
                view_collection_center_tips2.setVisibility(View.VISIBLE);
            } else {
                view_collection_center_tips2.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            // Each branch matches one of the view ids registered with this listener in initView.
            switch (view.getId()) {
                case R.id.fragment_layout_all_game:
                    jumpAllGameActivity();
                    break;
                case R.id.fragment_layout_ranking:
                    // The constructor's edition and game_from reach only this destination.
                    RankActivity.startSelf(context, 0, edition, game_from);
                    break;
                case R.id.fragment_layout_open_service:
                    JumpUtil.getInto(context, WishesServerActivity.class, null);
                    break;
                case R.id.fragment_layout_welfare:
                    JumpUtil.getInto(context, NewGameActivity.class, null);
                    break;
                case R.id.fragment_layout_collect_coupons:
                    // Opens the coupon screen only for a logged-in user. Otherwise
                    // isJumpLoginActivity has already opened the login screen.
                    if (isJumpLoginActivity()) {
                        JumpUtil.getInto(context, CollectCouponsActivity.class);
                    }
                    break;
                case R.id.fragment_layout_collect_coupons2:
                    // Same login gate as the coupon shortcut, leading to RebateActivity instead.
                    if (isJumpLoginActivity()) {
                        JumpUtil.getInto(context, RebateActivity.class, null);
                    }
                    break;
            }
        }
    }

    /**
     * 判断是否登录
     */
    private boolean isJumpLoginActivity() {
        // Reads the persisted is_login flag with a default of false, so a missing value counts as
        // logged out. The login screen is launched as a side effect before false is returned.
        if (!((Boolean) SPUtil.get("is_login", false))) {
            JumpUtil.getInto(context, LoginActivity.class, null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 跳转全部列表
     */
    private void jumpAllGameActivity() {
        JumpUtil.getInto(context, DealNewActivity.class, null);
    }
}
