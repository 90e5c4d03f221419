/*
 * Binds reply comments for one game into item_second_comments rows through BaseQuickAdapter,
 * showing avatar, name, text, time and like count. When the stored is_login flag is set, tapping
 * the like area sends the comment's current like state, the constructor's game id and the comment
 * id to the server on an AsyncTask. On success the callback flips the like state and count on the
 * comment object itself. If the flag is not set, it shows a toast and opens LoginActivity.
 */
package com.norleno.gamebox.adapter;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.ABCResult;
import com.norleno.gamebox.domain.CommentsResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.util.Util;
import com.norleno.gamebox.view.CircleImageView;

import java.util.List;

public class SecondCommentAdapter extends BaseQuickAdapter<CommentsResult.CBean.ListsBean, BaseViewHolder> {
    private String gid;

    public SecondCommentAdapter(List<CommentsResult.CBean.ListsBean> data, String gid) {
        super(R.layout.item_second_comments, data);
        this.gid = gid;
    }

    @Override
    protected void convert(BaseViewHolder holder, final CommentsResult.CBean.ListsBean cBean) {
        CircleImageView userIcon = holder.getView(R.id.rv_comments_iv_usericon);
        Glide.with(mContext).asBitmap().load(cBean.getAvatar()).into(userIcon);
        holder.setText(R.id.rv_comments_tv_username, cBean.getFull_name())
                .setText(R.id.rv_comments_tv_comments, cBean.getContent())
                .setText(R.id.rv_comments_tv_time, cBean.getCreatetime())
                .setText(R.id.comment_item_like_num, cBean.getGood());

        ImageView vipIcon = holder.getView(R.id.rv_comments_iv_vip);
        final TextView tvLike = (TextView) holder.getView(R.id.comment_item_like_num);
        // The tag records which comment this row currently shows. The network callback compares it
        // later, so a row rebound to another comment while the request ran is not overwritten.
        tvLike.setTag(cBean);
        final ImageView imgLike = (ImageView) holder.getView(R.id.comment_item_like);
        // An isgood value of 1 shows the selected like icon, and any other value shows the plain
        // one.
        if (cBean.getIsgood() == 1) {
            imgLike.setImageResource(R.mipmap.ic_new_game_comment_like_select);
        } else {
            imgLike.setImageResource(R.mipmap.ic_new_game_comment_like);
        }
        LinearLayout itemLike = holder.getView(R.id.comment_item_like_parent);
        itemLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtil.get("is_login", false)) {
                    new AsyncTask<Void, Void, ABCResult>() {
                        @Override
                        protected ABCResult doInBackground(Void... params) {
                            // Sends the isgood value before the tap, as text, together with the
                            // game id and the comment id.
                            ABCResult result = GetDataImpl.getInstance(mContext).likeCommentUrl(cBean.getIsgood() + "", gid, cBean.getId());
                            return result;
                        }

                        @Override
                        protected void onPostExecute(ABCResult result) {
                            super.onPostExecute(result);
                            // The value "1" in field a counts as success. The message in field b
                            // is toasted on success and failure alike.
                            if (result.getA().equals("1")) {
                                // The comment object is updated even when its row now shows
                                // another comment, so the next bind of this comment picks up the
                                // new count and state.
                                boolean bound = tvLike.getTag() == cBean;
                                if (cBean.getIsgood() == 1) {
                                    if (bound) imgLike.setImageResource(R.mipmap.ic_new_game_comment_like);
                                    Util.toast(mContext, result.getB());
                                    // Unliking: a count of "12" becomes 11, and isgood becomes 0.
                                    // Liking does the reverse, so "12" becomes 13 and isgood
                                    // becomes 1.
                                    int count = Integer.parseInt(cBean.getGood()) - 1;
                                    if (bound) tvLike.setText(count + "");
                                    cBean.setGood(count + "");
                                    cBean.setIsgood(0);
                                } else {
                                    if (bound) imgLike.setImageResource(R.mipmap.ic_new_game_comment_like_select);
                                    Util.toast(mContext, result.getB());
                                    int count = Integer.parseInt(cBean.getGood()) + 1;
                                    if (bound) tvLike.setText(count + "");
                                    cBean.setGood(count + "");
                                    cBean.setIsgood(1);
                                }

                            } else {
                                Util.toast(mContext, result.getB());
                            }
                        }
                    }.execute();
                } else {
                    // Without the login flag, no request is sent and the user is sent to
                    // LoginActivity.
                    Util.toast(mContext, "请先登录");
                    Intent intent_login = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent_login);
                }
            }
        });

    }
}
