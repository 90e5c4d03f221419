/*
 * Binds each comment on a game's detail page: author, truncated text, time, avatar, an optional
 * VIP badge, up to three medals, a nested reply list, a link to view all replies, a reward score
 * and a like toggle. The gid given to the constructor identifies the game in every like request. A
 * tap on the like area first checks a stored login flag. If the user is logged in, the request
 * runs on an AsyncTask background thread, and the result then updates the comment item's good
 * count and isgood flag on the main thread. The row's views are updated only if the row still
 * shows that same item.
 */
package com.norleno.gamebox.adapter;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.domain.ABCResult;
import com.norleno.gamebox.domain.CommentsResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.ui.LoginActivity;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.util.Util;
import com.norleno.gamebox.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GameDetailsCommentsAdapter extends BaseQuickAdapter<CommentsResult.CBean.ListsBean, BaseViewHolder> {

    /**
     * Game id sent with each like request; it is fixed for the adapter's lifetime.
     */
    private String gid;

    public GameDetailsCommentsAdapter(int layoutResId, List<CommentsResult.CBean.ListsBean> data , String gid) {
        super(layoutResId, data);
        this.gid = gid;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentsResult.CBean.ListsBean item) {
        // Empty list used only when the item has no replies, so the nested list gets an adapter
        // with nothing in it.
        ArrayList<CommentsResult.CBean.ListsBean.listscomments> listscommentList = new ArrayList<>();
        helper.setText(R.id.rv_comments_tv_username, item.getFull_name());
        setContent(helper,item.getContent());
        helper.setText(R.id.rv_comments_tv_time, item.getCreatetime());
        // The reply count is shown here and again in rv_comments_tv_comments_count further down.
        helper.setText(R.id.comment_num,item.getNumber_reply());
        CircleImageView civ = helper.getView(R.id.rv_comments_iv_usericon);
        // asBitmap makes Glide decode the avatar as a single Bitmap for the CircleImageView.
        Glide.with(mContext).asBitmap().load(item.getAvatar()).into(civ);
        Log.e("!!!", "convert: " + item.getAvatar());

        ImageView ivVip = helper.getView(R.id.comment_iv_vip);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the badge with GONE.
        if (!TextUtils.isEmpty(item.getVip_pic())){
            ivVip.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getVip_pic()).into(ivVip);
        }else{
            ivVip.setVisibility(View.GONE);
        }

        LinearLayout ll_honour = helper.getView(R.id.ll_honour);
        // Sizes of 3 or more share the last case, which shows the first three. Each medal name is resolved to a drawable id, and the
        // default medal covers loading, a missing id and failure.
        if (item.getHonour() != null && item.getHonour().size() > 0){
            ll_honour.setVisibility(View.VISIBLE);
            Log.e("@@@", "convert: " + item.getHonour().size());
            switch (item.getHonour().size()){
                case 1:
                    Glide.with(mContext).load(Util.getDrawableId(mContext,item.getHonour().get(0))).placeholder(R.drawable.iv_medal_default).fallback(R.drawable.iv_medal_default).error(R.drawable.iv_medal_default).into((ImageView) helper.getView(R.id.iv_honour_1));
                    helper.setVisible(R.id.iv_honour_1,true);
                    helper.setVisible(R.id.iv_honour_2,false);
                    helper.setVisible(R.id.iv_honour_3,false);
                    break;
                case 2:
                    helper.setVisible(R.id.iv_honour_1,true);
                    helper.setVisible(R.id.iv_honour_2,true);
                    helper.setVisible(R.id.iv_honour_3,false);

                    Glide.with(mContext).load(Util.getDrawableId(mContext,item.getHonour().get(0))).placeholder(R.drawable.iv_medal_default).fallback(R.drawable.iv_medal_default).error(R.drawable.iv_medal_default).into((ImageView) helper.getView(R.id.iv_honour_1));
                    Glide.with(mContext).load(Util.getDrawableId(mContext,item.getHonour().get(1))).placeholder(R.drawable.iv_medal_default).fallback(R.drawable.iv_medal_default).error(R.drawable.iv_medal_default).into((ImageView) helper.getView(R.id.iv_honour_2));
                    break;
                case 3:
                default:
                    helper.setVisible(R.id.iv_honour_1,true);
                    helper.setVisible(R.id.iv_honour_2,true);
                    helper.setVisible(R.id.iv_honour_3,true);
                    Glide.with(mContext).load(Util.getDrawableId(mContext,item.getHonour().get(0))).placeholder(R.drawable.iv_medal_default).fallback(R.drawable.iv_medal_default).error(R.drawable.iv_medal_default).into((ImageView) helper.getView(R.id.iv_honour_1));
                    Glide.with(mContext).load(Util.getDrawableId(mContext,item.getHonour().get(1))).placeholder(R.drawable.iv_medal_default).fallback(R.drawable.iv_medal_default).error(R.drawable.iv_medal_default).into((ImageView) helper.getView(R.id.iv_honour_2));
                    Glide.with(mContext).load(Util.getDrawableId(mContext,item.getHonour().get(2))).placeholder(R.drawable.iv_medal_default).fallback(R.drawable.iv_medal_default).error(R.drawable.iv_medal_default).into((ImageView) helper.getView(R.id.iv_honour_3));
                    break;
            }
        }else{
            ll_honour.setVisibility(View.GONE);
        }

        //回复
        if (item.getListscomments()!=null){
            // A non-null reply list shows the reply section even when the list is empty. A new
            // CommetReplayAdapter and LinearLayoutManager are built on every bind, which replaces
            // whatever a recycled row held.
            List<CommentsResult.CBean.ListsBean.listscomments> listscommentsList
                    = item.getListscomments();
            helper.getView(R.id.ll_reply).setVisibility(View.VISIBLE);
            RecyclerView rv = helper.getView(R.id.rv_reply);
            CommetReplayAdapter adapter = new CommetReplayAdapter(listscommentsList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv.setLayoutManager(layoutManager);
            rv.setAdapter(adapter);
        }else{
            // With no replies the section is hidden, but the nested list still gets an adapter
            // over the empty local list, so replies from a recycled row's earlier comment are
            // dropped.
            helper.getView(R.id.ll_reply).setVisibility(View.GONE);
            RecyclerView rv = helper.getView(R.id.rv_reply);
            CommetReplayAdapter adapter = new CommetReplayAdapter(listscommentList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv.setLayoutManager(layoutManager);
            rv.setAdapter(adapter);
        }
        // The reply count string is parsed as a decimal integer. The link shows only for counts of
        // 4 or more: "0" and "3" hide it, while "12" shows it with 12 inserted into the text.
        if (!item.getNumber_reply().equals("0")){
            if (Integer.valueOf(item.getNumber_reply()) <4){
                helper.getView(R.id.tv_reply_num).setVisibility(View.GONE);
            }else{
                helper.setText(R.id.tv_reply_num, "查看全部" + item.getNumber_reply() + "条回复>");
                helper.getView(R.id.tv_reply_num).setVisibility(View.VISIBLE);
            }
        }else{
            helper.getView(R.id.tv_reply_num).setVisibility(View.GONE);
        }

        helper.setText(R.id.rv_comments_tv_praise, item.getGood());
        helper.setText(R.id.rv_comments_tv_comments_count, item.getNumber_reply());

        // The reward row needs a non-null score other than "0"; in every other case it is hidden.
        if (item.getScore() != null && !item.getScore().equals("0")){
            helper.getView(R.id.ll_reward2).setVisibility(View.VISIBLE);
            helper.setText(R.id.rv_comments_tv_coin2, item.getScore());
        }else {
            helper.getView(R.id.ll_reward2).setVisibility(View.GONE);

        }

        TextView tv = helper.getView(R.id.comment_item_like_num);
        tv.setText(item.getGood());
        // Tagging the count view with the bound item lets onPostExecute compare the tag with the
        // item it captured. This tells it whether the row was rebound to another comment while the
        // request was in flight.
        tv.setTag(item);
        ImageView imv = helper.getView(R.id.comment_item_like);
        if (item.getIsgood() == 1){
            imv.setImageResource(R.mipmap.ic_new_game_comment_like_select);
        }else{

            imv.setImageResource(R.mipmap.ic_new_game_comment_like);
        }
        LinearLayout ll = helper.getView(R.id.comment_item_like_parent);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is read with a default of false. If the user is not logged in,
                // the tap shows a toast and opens LoginActivity, and no request is sent.
                boolean b = SPUtil.get("is_login", false);
                if (!b){
                    Util.toast(mContext, "请先登录");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }else{
                    new AsyncTask<Void, Void, ABCResult>() {
                        @Override
                        protected ABCResult doInBackground(Void... voids) {
                            // Runs on the background thread. It sends the current isgood value as
                            // text, together with gid and the comment id; the like state is
                            // flipped only after the reply arrives.
                            ABCResult result = GetDataImpl.getInstance(mContext).likeCommentUrl(item.getIsgood() + "", gid, item.getId());
                            return result;
                        }

                        @Override
                        protected void onPostExecute(ABCResult result) {
                            super.onPostExecute(result);
                            // An a value of "1" means success. The b message is toasted on both
                            // success paths and on failure.
                            if (result.getA().equals("1")){
                                // The item's data is always updated, but the images and text
                                // change only while the row is still bound to this item. For
                                // example, good "5" with isgood 1 becomes "4" with isgood 0, and
                                // good "5" with isgood 0 becomes "6" with isgood 1.
                                boolean bound = tv.getTag() == item;
                                if (item.getIsgood() == 1){
                                    if (bound) imv.setImageResource(R.mipmap.ic_new_game_comment_like);
                                    // 取消点赞
                                    Util.toast(mContext, result.getB());

                                    if (bound) tv.setText((Integer.parseInt(item.getGood()) - 1) + "");
                                    item.setGood((Integer.parseInt(item.getGood()) - 1) + "");

                                    item.setIsgood(0);
                                }else{
                                    if (bound) imv.setImageResource(R.mipmap.ic_new_game_comment_like_select);
                                    // 点赞
                                    Util.toast(mContext, result.getB());
                                    if (bound) tv.setText((Integer.parseInt(item.getGood()) + 1) + "");
                                    item.setGood((Integer.parseInt(item.getGood()) + 1) + "");
                                    item.setIsgood(1);
                                }
                            }else{
                                Util.toast(mContext, result.getB());
                            }
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * Text longer than 65 characters is cut to its first 65 and gets the "...全文" suffix. A span
     * colours the last two characters blue4: for a 100-character comment, temp is 70 characters
     * long and the span covers 68 to 70. Null, empty or short text is set unchanged.
     */
    private void setContent(BaseViewHolder helper,String str) {
        if (!TextUtils.isEmpty(str) && str.length() > 65) {
            String  temp =  str.substring(0,65) + "...全文";
            SpannableString spannableString = new SpannableString(temp);
            spannableString.setSpan(new ForegroundColorSpan(BTApplication.getContext().getResources().getColor(R.color.blue4)),temp.length() - 2,temp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            helper.setText(R.id.rv_comments_tv_comments, spannableString);
        }else{
            helper.setText(R.id.rv_comments_tv_comments,str);
        }
    }
}
