/*
 * Binds each GameWallResult.GameWall entry to an item_game_wall row: game name, type, icon, three
 * welfare labels, like count, poster avatar and name, and a review text cut to five lines with a
 * toggle to expand it. Tapping the like area sends a like request on a background AsyncTask. On
 * success it flips both the row's views and the item's is_good and good fields, so later rebinds
 * match. Tapping the more view opens GameDetailsLIActivity2. convert and setMaxWelfareTtxt measure
 * text by the same five-line rule, so collapsing restores the same cut text the first bind showed.
 */
package com.norleno.gamebox.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.ABCResult;
import com.norleno.gamebox.domain.GameWallResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.LoginActivity;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.util.Util;

import java.util.List;

public class GameWallAdapter extends BaseQuickAdapter<GameWallResult.GameWall, BaseViewHolder> implements View.OnClickListener {

    /**
     * Kept for opening the game details screen; the constructor takes a FragmentActivity and
     * stores it here.
     */
    Activity activity;

    public GameWallAdapter(List<GameWallResult.GameWall> data, FragmentActivity activity) {
        super(R.layout.item_game_wall, data);
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GameWallResult.GameWall item) {
        helper.setText(R.id.item_wall_name,item.getGamename());
        helper.setText(R.id.item_wall_type,item.getTypename());
        Glide.with(mContext)
                .load(item.getPic1()).into((ImageView) helper.getView(R.id.item_wall_avt));
        // getFuli() is read at indexes 0, 1 and 2 with no size check, so each item needs at least
        // three entries there or get throws.
        helper.setText(R.id.item_lobel1,item.getFuli().get(0));
        helper.setText(R.id.item_lobel2,item.getFuli().get(1));
        helper.setText(R.id.item_lobel3,item.getFuli().get(2));
        // The like count is held as a String. The like handler parses it with Integer.parseInt, so
        // it must stay a plain integer.
        helper.setText(R.id.item_wall_count,item.getGood());

        final TextView tvContent = helper.getView(R.id.item_content);
        // is_good of 1 means the current user has liked this entry: orange count and filled icon.
        // Any other value gives grey and the empty icon. Both branches set both views because rows
        // are recycled and may carry the previous item's look.
        if(item.getIs_good()==1){//赞了
            helper.setTextColor(R.id.item_wall_count, Color.parseColor("#ff7124"));
            helper.setImageDrawable(R.id.item_wall_zan_iv, ContextCompat.getDrawable(mContext,R.drawable.icon_wall_zan));
        }else{//没赞
            helper.setTextColor(R.id.item_wall_count, Color.parseColor("#999999"));
            helper.setImageDrawable(R.id.item_wall_zan_iv, ContextCompat.getDrawable(mContext,R.drawable.icon_wall_unzan));
        }
        final TextView jianjie_tv_fuli_more = helper.getView(R.id.jianjie_tv_see_more);
        final ImageView jianjie_iv_introduce_more = helper.getView(R.id.jianjie_iv_introduce_more);

        tvContent.setText(item.getContent());
        TextPaint tp = tvContent.getPaint();
        int widthMax = mContext.getResources().getDisplayMetrics().widthPixels;
        // dip2px(mContext, 0) is 0, so the measuring width is the full screen width, not the
        // TextView's own width.
        int contentWidth = widthMax - dip2px(mContext, 0);
        //计算控件的文本的宽度
        String TiTle = item.getContent();
        // Empty or null content skips measuring and hides the expand row.
        if(!TextUtils.isEmpty(item.getContent())){
            // Lays the text out with the TextView's own paint at that width, only to count how
            // many lines it would take.
            StaticLayout layout = new StaticLayout(TiTle, tp, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            int maxEms = 5;
            if (layout.getLineCount() > maxEms) {
                StringBuffer sbText = new StringBuffer();
                sbText.append(item.getContent());
                SpannableString spanableInfo = new SpannableString(sbText.toString());
                int offSet = maxEms;
                // getLineStart(5) is the index where the sixth line begins. Example: if it begins
                // at 120, lineEnd is 119, substring(0, 117) keeps characters 0 to 116, and three
                // dots are appended.
                int  lineEnd = layout.getLineStart(offSet)-1;
                String content = item.getContent();
                String subText = content.substring(0, lineEnd - 2) + "...";
                SpannableString sp2 = new SpannableString(subText);
                tvContent.setText(sp2);
                // More than five lines shows the cut text and the expand row; five or fewer show
                // the full text and hide the row.
                helper.setVisible(R.id.jianjie_ll_introduce_more,true);
            }else{
                tvContent.setText(item.getContent());
                helper.setVisible(R.id.jianjie_ll_introduce_more,false);
            }
        }else{
            tvContent.setText(item.getContent());
            helper.setVisible(R.id.jianjie_ll_introduce_more,false);
        }
        // Set on every bind, replacing the listener from the row's previous item. Whether the text
        // is cut or full is held in tvContent's selected flag, not in the item.
        helper.getView(R.id.jianjie_ll_introduce_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMaxWelfareTtxt(v.isSelected(),item.getContent(),tvContent,jianjie_tv_fuli_more,jianjie_iv_introduce_more);
            }
        });
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.item_wall_user_icon));
        helper.setText(R.id.item_wall_user_name,item.getUsername());
        helper.getView(R.id.ll_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored is_login flag the user gets a toast and is sent to
                // LoginActivity, and no request is made.
                if(!SPUtil.get("is_login",false)){
                    Util.toast(mContext,"请先登录");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    return;
                }
                // The network call runs off the main thread. onPostExecute runs on the main thread
                // and updates the views through the helper captured at bind time.
                new AsyncTask<Void, Void, ABCResult>(){
                    @Override
                    protected ABCResult doInBackground(Void... params) {
                        // The current is_good goes with the request as a string, so the server
                        // gets the state being toggled from.
                        return GetDataImpl.getInstance(mContext).likeCommentUrl(""+item.getIs_good(),item.getId(),item.getComments_id());
                    }

                    @Override
                    protected void onPostExecute(ABCResult result) {
                        super.onPostExecute(result);
                        // Only an A of "1" counts as success. Any other value shows the message in
                        // B and changes nothing.
                        if(result.getA().equals("1")){
                            if(item.getIs_good()==1){//取消了赞
                                helper.setImageDrawable(R.id.item_wall_zan_iv, ContextCompat.getDrawable(mContext,R.drawable.icon_wall_unzan));
                                Util.toast(mContext,result.getB());
                                helper.setTextColor(R.id.item_wall_count, Color.parseColor("#999999"));
                                int current = Integer.parseInt(item.getGood());
                                // Example: good "12" becomes "11" and is_good is set to 0.
                                item.setGood((current - 1)+"");
                                helper.setText(R.id.item_wall_count,item.getGood());
                                item.setIs_good(0);
                            }else{//赞了
                                helper.setImageDrawable(R.id.item_wall_zan_iv, ContextCompat.getDrawable(mContext,R.drawable.icon_wall_zan));
                                Util.toast(mContext,result.getB());
                                int current = Integer.parseInt(item.getGood());
                                helper.setTextColor(R.id.item_wall_count, Color.parseColor("#ff7124"));
                                // Example: good "12" becomes "13" and is_good is set to 1.
                                item.setGood((current + 1)+"");
                                helper.setText(R.id.item_wall_count,item.getGood());
                                item.setIs_good(1);
                            }
                        }else{
                            Util.toast(mContext,result.getB());
                        }
                    }
                }.execute();
            }
        });

        helper.getView(R.id.item_wall_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item's id and edition to the details screen through the stored
                // activity.
                GameDetailsLIActivity2.jumpGameDetailsLIActivity2(activity,item.getId(), item.getEdition());
            }
        });

    }

    /**
     * Converts dp to pixels with rounding. Density 2.0 and 10 dp gives 10 * 2.0 + 0.5 = 20.5, cast
     * to 20. A dpValue of 0 always gives 0.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * density + 0.5F);
    }

    /**
     * Toggles selectTxt between full and cut text, reading the TextView's selected flag as the
     * state: selected means currently expanded. It rebuilds the same five-line cut as convert, so
     * it relies on the text having more than five lines. That holds because the expand row it is
     * attached to is only visible then. It also swaps the row's label text and arrow icon.
     */
    private void setMaxWelfareTtxt(boolean isSelected,String string, TextView selectTxt, TextView tv_content_more, ImageView iv_content_more) {
        String TiTle =""+string;
        SpannableString spanableInfo = new SpannableString(TiTle);
        TextPaint tp = selectTxt.getPaint();
        int widthMax = mContext.getResources().getDisplayMetrics().widthPixels;
        int contentWidth = widthMax - dip2px(mContext, 0);
        StaticLayout layout = new StaticLayout(string, tp, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        int maxEms = 5;
        int offSet = maxEms;
        int end = layout.getLineStart(offSet) - 1;
        String content = string.substring(0, end - 2) + "...";
        SpannableString sp2 = new SpannableString(content);
        if (selectTxt.isSelected()) {
            tv_content_more.setText("查看全部");
            iv_content_more.setImageResource(R.drawable.icon_wall_more_content);
            selectTxt.setText(sp2);
            selectTxt.setSelected(false);
        } else {
            iv_content_more.setImageResource(R.drawable.icon_shouqi_wall);
            tv_content_more.setText("收起全部");
            selectTxt.setText(spanableInfo);
            selectTxt.setSelected(true);
        }
    }
}
