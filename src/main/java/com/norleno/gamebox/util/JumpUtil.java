/*
 * Turns a numeric jump type plus a JSON payload into a screen navigation, and holds the shared
 * helpers that start activities. The public intoActivity turns the payload into a JSON object
 * string, then the private switch picks a destination. Many branches first read the stored
 * is_login flag and open LoginActivity instead when it is false. Starts go through getInto, which
 * uses the slide-in transition for an Activity and adds FLAG_ACTIVITY_NEW_TASK otherwise; the
 * comment-detail branch builds its own intent. JSON errors are printed and leave the user where
 * they are.
 */
package com.norleno.gamebox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.jiguang.share.android.utils.Logger;

import com.cn.library.utils.SPUtil;
import com.google.gson.Gson;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.WebShareModel;
import com.norleno.gamebox.fragment.NewUserFragment2;
import com.norleno.gamebox.ui.CollectCouponsActivity;
import com.norleno.gamebox.ui.CommentDetailActivity;
import com.norleno.gamebox.ui.DealDetailActivity;
import com.norleno.gamebox.ui.EventActivity;
import com.norleno.gamebox.ui.FeaturedColumnActivity;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.MyDjqActivity;
import com.norleno.gamebox.ui.PtbActivity;
import com.norleno.gamebox.ui.RebateActivity;
import com.norleno.gamebox.ui.ShareSDKActivity;
import com.norleno.gamebox.ui.VouchersActivity;
import com.norleno.gamebox.ui.WebEventActivity;
import com.norleno.gamebox.ui.WishesServerNewActivity;
import com.norleno.gamebox.ui.recover.WantRecycleActivity_1;
import com.norleno.gamebox.ui.transfer.TransferActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpUtil {

    /**
     * Starting an activity from a non-Activity context such as the application needs
     * FLAG_ACTIVITY_NEW_TASK, and there is no activity to animate, so this path skips
     * overridePendingTransition.
     */
    public static void getInto(Context context, Class activityClass, Bundle data) {
        if(context instanceof Activity){
            getIntoActivity((Activity)context, activityClass, data);
        }else {
            Intent intent = new Intent(context, activityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (data != null) {
                intent.putExtras(data);
            }
            context.startActivity(intent);
        }
    }

    public static void getInto(Context context, Class activityClass) {
        getInto(context, activityClass, null);
    }

    /**
     * overridePendingTransition has to run right after startActivity to affect this transition; a
     * null data bundle just starts the activity with no extras.
     */
    public static void getIntoActivity(Activity activity, Class activityClass, Bundle data) {
        Intent intent = new Intent(activity, activityClass);
        if (data != null) {
            intent.putExtras(data);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.in_from_right_abit);
    }

    public static void getIntoForResult(Activity activity, Class activityClass, Bundle data, int requestCode) {
        Intent intent = new Intent(activity, activityClass);
        if (data != null) {
            intent.putExtras(data);
        }
        // The result comes back to activity.onActivityResult with the same requestCode.
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.in_from_right_abit);
    }

    public static void back(Activity activity) {
        // The exit animation is set after finish so that it replaces the default close transition.
        activity.finish();
        activity.overridePendingTransition(R.anim.out_to_right_abit, R.anim.out_to_right);
    }


    public static void intoActivity(int jumpType, String content, Context context, NewUserFragment2.HomeNewUserFragmentListener listener,boolean isContain){
        // When isContain is false the caller passes only the inner key-value text, so braces are
        // added: "gid":"12" becomes {"gid":"12"}, which new JSONObject can parse.
        content = isContain ? content : "{"+content+"}";
        intoActivity(jumpType, content, context, listener);
    }

    /**
     * 按跳转类型跳转
     *
     * @param jumpType
     * @param content
     * @param context
     */
    private static void intoActivity(int jumpType,String content,Context context,NewUserFragment2.HomeNewUserFragmentListener listener){
        String gid;
        // A jumpType with no matching case, such as 1, 2 or 17, does nothing. Branches that read
        // JSON need every key they ask for: getString and getInt throw JSONException on a missing
        // key, the catch only prints it, and no screen opens.
        switch (jumpType){
            case 0://无
                // With a listener, the host handles the switch itself through
                // welfareCenterClick(0); without one, MainActivity is started.
                if(listener!=null){
                    listener.welfareCenterClick(0);
                }else{
                    getInto(context, MainActivity.class);
                }
                break;
            case 3://游戏详情

                try {
                    JSONObject jsonObj = new JSONObject(content);
                    gid = jsonObj.getString("gid");
                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2(context,gid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4://优惠券
                // is_login is read with false as the second argument. When it is false the login
                // screen opens in place of the vouchers screen, and unlike cases 5, 6 and 8 no
                // message is shown.
                if (SPUtil.get("is_login", false)) {
                    getInto(context, VouchersActivity.class, null);
                } else {
                    getInto(context, LoginActivity.class, null);
                }
                break;
            case 5://平台币
                if (SPUtil.get("is_login", false)) {
                    getInto(context, PtbActivity.class, null);
                } else {
                    getInto(context, LoginActivity.class, null);
                    Toast.makeText(context, "只有登录后才能充值平台币", Toast.LENGTH_SHORT).show();
                }
                break;
            case 6://申请返利
                if (SPUtil.get("is_login", false)) {
                    getInto(context, RebateActivity.class, null);
                } else {
                    getInto(context, LoginActivity.class, null);
                    Toast.makeText(context, "只有登录后才能申请返利", Toast.LENGTH_SHORT).show();
                }
                break;
            case 7://热门活动跳转
                // Cases 0, 3, 7, 9, 12, 14, 15, 30, 31 and 50 navigate without checking is_login.
                getInto(context, EventActivity.class, null);
                break;
            case 8://我要回收
                if (SPUtil.get("is_login", false)) {
                    getInto(context, WantRecycleActivity_1.class, null);
                } else {
                    getInto(context, LoginActivity.class, null);
                    Toast.makeText(context, "只有登录后才能进行小号回收", Toast.LENGTH_SHORT).show();
                }
                break;
            case 9://分享
                jumpShareSDKActivity(context,content);
                break;
            case 10://福利中心
                if (SPUtil.get("is_login", false)) {
                    Bundle bundle = new Bundle();
                    // MainActivity receives into_welfare_key in its extras, which is what
                    // separates this case from the plain MainActivity start in case 0.
                    bundle.putString("into_welfare_key", "into_welfare_code");
                    getInto(context, MainActivity.class, bundle);
                } else {
                    getInto(context, LoginActivity.class, null);
                }
                break;
            case 11://交易
                if(SPUtil.get("is_login", false)) {
                    try {
                        JSONObject jsonObj = new JSONObject(content);
                        gid = jsonObj.getString("gid");
                        // status must be in the payload as an integer; it is passed to
                        // DealDetailActivity.startSelf along with gid.
                        int status = jsonObj.getInt("status");
                        Logger.e("jiguang","status"+status);
                        DealDetailActivity.startSelf(context, gid, status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    getInto(context, LoginActivity.class,null);
                }
                break;
            case 12://精品专栏
                getInto(context, FeaturedColumnActivity.class,null);
                break;
            case 13://交易详情
                if(SPUtil.get("is_login", false)){
                    try {
                        JSONObject jsonObj = new JSONObject(content);
                        gid = jsonObj.getString("gid");
                        // Unlike case 11, status is not read from the payload; this overload gets
                        // the fixed arguments "0" and 10.
                        DealDetailActivity.startSelf(context, gid, "0", 10);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else{
                    getInto(context, LoginActivity.class,null);
                }
                break;
            case 14://愿望

                try {
                    JSONObject jsonObj = new JSONObject(content);
                    String gid1 = jsonObj.getString("gid");
                    // Both gid and game_from are required; the second argument goes to
                    // jumpWishesServerActivity as null.
                    String gameFrom = jsonObj.getString("game_from");
                    WishesServerNewActivity.jumpWishesServerActivity(context,null,gid1,gameFrom);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 15://游戏详情(H5)
                try {
                    JSONObject jsonObj = new JSONObject(content);
                    gid = jsonObj.getString("gid");
                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(context,gid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 16://领券
                // isJumpLoginActivity already opens the login screen when the user is logged out,
                // so nothing else is needed when it returns false.
                if(isJumpLoginActivity(context)) getInto(context, CollectCouponsActivity.class);
                break;
            case 18://转游
                if(isJumpLoginActivity(context)) getInto(context, TransferActivity.class);
                break;
            case 30://网页活动
                String id30;
                // All four keys, id, url, title and share_url, must be present or nothing opens;
                // show_bottom is always set to show for this entry.
                try {
                    JSONObject jsonObj = new JSONObject(content);
                    id30 = jsonObj.getString("id");
                    String url = jsonObj.getString("url");
                    String title = jsonObj.getString("title");
                    String share_url = jsonObj.getString("share_url");
                    Logger.e("jiguang","url"+url);

                    Bundle bundle = new Bundle();
                    bundle.putString("id_key", id30);
                    bundle.putString("url_key", url);
                    bundle.putString("title_key", title);
                    bundle.putString("share_url_key", share_url);
                    bundle.putString("show_bottom", "show");
                    getInto(context, WebEventActivity.class, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 31://评论
                String gid31, id31;
                try {
                    JSONObject jsonObj = new JSONObject(content);
                    gid31 = jsonObj.getString("gid");
                    id31 = jsonObj.getString("id");

                    // Builds the intent directly, so unlike getInto no slide animation is applied.
                    // FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, for the same
                    // reason as in getInto.
                    Intent intent = new Intent(context, CommentDetailActivity.class);
                    intent.putExtra("gid", gid31);
                    intent.putExtra("id", id31);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 36://我的代金券
                if(isJumpLoginActivity(context)) getInto(context, MyDjqActivity.class);
                break;
            case 50://登录
                getInto(context, LoginActivity.class,null);
                break;
        }
    }

    /**
     * 是否已登录，未登录则跳转到登录页
     * @return
     */
    private static boolean isJumpLoginActivity(Context context){
        // Returns the flag so the caller can chain its own start: true means go on, and false
        // means the login screen has already been started.
        boolean result = SPUtil.get("is_login", false);
        if(!result) getInto(context, LoginActivity.class,null);
        return result;
    }

    /**
     * 跳转分享页面
     * @param context
     * @param content
     */
    private static void jumpShareSDKActivity( Context context,String content){
        try {
            // shareJson is itself a JSON string stored under that key, so it is read as text and
            // then decoded a second time with Gson into WebShareModel.
            JSONObject jsonObj = new JSONObject(content);
            String shareJson = jsonObj.getString("shareJson");
            Gson gson = new Gson();
            WebShareModel webShareModel = gson.fromJson(shareJson, WebShareModel.class);
            // Gson returns null for empty input, and in that case no share screen opens.
            if (webShareModel!=null){
                Bundle data = new Bundle();
                // Each model field goes into its own string extra; a null field is stored as null.
                data.putString("shareUrl", webShareModel.getUrl());
                data.putString("shareTitle", webShareModel.getTitle());
                data.putString("shareDescribe", webShareModel.getSubject());
                data.putString("shareName", webShareModel.getVname());
                data.putString("shareImageUrl", webShareModel.getPic());
                data.putString("shareIconUrl",webShareModel.getIcon());
                getInto(context, ShareSDKActivity.class, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
