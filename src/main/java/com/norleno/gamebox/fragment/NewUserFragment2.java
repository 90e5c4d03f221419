/*
 * Shows the user's account page. It fills names and the avatar from values stored through SPUtil,
 * then starts separate network requests for balances, VIP progress, the medal wall, the tips badge
 * and push binding; the first four render their results into their own views from their callbacks.
 * getData groups these loads. It runs when the view is created, on pull-to-refresh, and on resume
 * when LoginConfig.LOGIN_NEW_USER_FRAGMENT_UPDATE_STATUS is set; medals and tips also reload on
 * every resume. One onClick routes every tappable view by id, and many routes first check the
 * is_login flag. An avatar change goes through album or camera, an optional permission round-trip,
 * onActivityResult, downscaling into a shared portrait file and an upload that stores the returned
 * URL.
 */
package com.norleno.gamebox.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jiguang.share.android.utils.Logger;

import com.bumptech.glide.Glide;
import com.cn.library.utils.SPUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norleno.gamebox.R;
import com.norleno.gamebox.config.LoginConfig;
import com.norleno.gamebox.domain.CheckPtbResult;
import com.norleno.gamebox.domain.HonourWallResult;
import com.norleno.gamebox.domain.MessageEvent;
import com.norleno.gamebox.domain.UserTipsResult;
import com.norleno.gamebox.domain.main.VipIndexResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.network.HttpUrl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.AllGameActivity;
import com.norleno.gamebox.ui.DealNewActivity;
import com.norleno.gamebox.ui.DeviceInfoActivity;
import com.norleno.gamebox.ui.EventActivity;
import com.norleno.gamebox.ui.ExchangeActivity2;
import com.norleno.gamebox.ui.GameDownloadActivity;
import com.norleno.gamebox.ui.HonourActivity;
import com.norleno.gamebox.ui.InvateActivity;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.MyDjqActivity;
import com.norleno.gamebox.ui.PaymentsRecordActivity3;
import com.norleno.gamebox.ui.PtbActivity;
import com.norleno.gamebox.ui.RebateActivity;
import com.norleno.gamebox.ui.SafeActivity2;
import com.norleno.gamebox.ui.UserGuidanceActivity;
import com.norleno.gamebox.ui.VouchersActivity;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.ui.recover.WantRecycleActivity_1;
import com.norleno.gamebox.ui.transfer.TransferActivity;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.PopupWindowUtil;
import com.norleno.gamebox.util.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view wired in initView and for the chooser buttons, so
 * every tap arrives in onClick and is told apart by view id.
 */
public class NewUserFragment2 extends Fragment implements View.OnClickListener{
    private final String TAG = "NewUserFragment2";
    private ImageView iv_avatar_box;
    private TextView user_tv_username, user_tv_account, user_tv_phone, user_tv_ptb, user_tv_gold, tv_charge_title;
    private TextView user_tv_voucher;
    private ImageView iv_tips;
    private SwipeRefreshLayout tab_srl_refresh;
    /**
     * Camera/album/cancel chooser built once in initPopupWindow from onViewCreated;
     * popupWindowDismiss checks it for null but popupWindowShow does not, so it must exist before
     * the chooser is shown.
     */
    PopupWindow popupWindow;
    /**
     * Bottom dialog built by intiDialogBottom; dialogShow and dialogCancel do nothing while it is
     * null.
     */
    private Dialog dialogBottom;
    /**
     * Name of the file in the external storage root that holds the scaled JPEG before upload;
     * portraitFile is created from it when needed and set back to null after a successful upload.
     */
    private String portraitFileName = "portrait.jpeg";
    private File portraitFile;
    /**
     * File the camera app writes its capture to; startCameraBefore must set it before startCamera
     * builds the output URI, and dealCameraData reads it back after request code 32.
     */
    private File temporaryCameraFile;
    private SimpleDraweeView iv_avatar;
    private TextView user_vip_title, user_vip_btn;
    private TextView user_top_tv_vip_content, user_top_tv_vip_schedule;
    private ProgressBar user_top_pb_vip_schedule;
    private ImageView user_iv_vip, user_iv_vip_ad;
    private RelativeLayout user_ll_vip;
    ImageView iv_medal1, iv_medal2, iv_medal3;
    LinearLayout ll_medal;
    TextView user_me_have, user_bottom_title;
    ImageView gamedetail_iv_download;

    /**
     * Last VIP response, kept for the click handlers; while it or its data is null, vipAdClick and
     * weeklyCardClick open LoginActivity instead.
     */
    VipIndexResult vipIndexResult;

    /**
     * Hosting activity, set in onAttach; it receives welfare-center tab requests and whether the
     * tips badge is hidden.
     */
    HomeNewUserFragmentListener homeNewUserFragmentListener;

    public interface HomeNewUserFragmentListener{
        /**
         * Called with tab 2 by both the check-in tap and the gold-coin tap.
         */
        void welfareCenterClick(int tab);
        /**
         * Receives true when the tips response is null or its num is anything other than "1", and
         * false when the badge is shown.
         */
        void setTipsViewHide(boolean hide);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host activity to implement HomeNewUserFragmentListener; attaching
        // to any other activity throws ClassCastException here.
        homeNewUserFragmentListener = (HomeNewUserFragmentListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The check is needed because onCreateView runs again each time the view is recreated
        // while the fragment instance lives on, and EventBus throws if the same subscriber
        // registers twice; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view;
        // Inflated with a null root, so the attachToRoot flag has no effect and the root's XML
        // layout params are not resolved against a parent here.
        view = inflater.inflate(R.layout.fragment_newuser2, null, true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView fills the view fields that the refresh layout, popup and getData
        // callbacks all write to, so it must run first.
        initView(view);
        initSwipeRefreshLayout();
        initPopupWindow();
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Medals and tips are refetched on every resume; the full getData reload runs only when
        // the static flag is set, and clearing the flag first makes it fire once per setting. On
        // first display getHonour therefore runs twice, once from onViewCreated and once here.
        getHonour();
        if (LoginConfig.LOGIN_NEW_USER_FRAGMENT_UPDATE_STATUS){
            LoginConfig.LOGIN_NEW_USER_FRAGMENT_UPDATE_STATUS = false;
            getData();
        }
        getTips();
    }
    /**
     * Fills the local profile text, then starts the balance, VIP, push and medal requests without
     * waiting on one another; only getPtb's callbacks stop the refresh spinner, so a swipe ends
     * when the balance request returns, whatever the state of the others.
     */
    private void getData() {
        initData();
        getPtb();
        getVipData();
        bindPush();
        getHonour();
    }

    //极光推送
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventComments(MessageEvent event) {
        Logger.e("jiguang", "onEventComments" + event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销EventBus事件
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView(View view) {
        user_me_have = view.findViewById(R.id.user_me_have);

        ll_medal = view.findViewById(R.id.ll_medal);
        iv_medal1 = view.findViewById(R.id.iv_medal1);
        iv_medal2 = view.findViewById(R.id.iv_medal2);
        iv_medal3 = view.findViewById(R.id.iv_medal3);
        // The medal row opens HonourActivity through onClick, but only for a logged-in user.
        ll_medal.setOnClickListener(this);

        tab_srl_refresh = view.findViewById(R.id.tab_srl_refresh);
        tv_charge_title = view.findViewById(R.id.tv_charge_title);
        iv_avatar = view.findViewById(R.id.iv_avatar);
        user_tv_username = view.findViewById(R.id.user_tv_username);
        user_tv_account = view.findViewById(R.id.user_tv_account);
        user_tv_phone = view.findViewById(R.id.user_tv_phone);
        iv_avatar_box = (ImageView) view.findViewById(R.id.iv_avatar_box);
        iv_tips = (ImageView) view.findViewById(R.id.iv_tips);
        gamedetail_iv_download = view.findViewById(R.id.gamedetail_iv_download);
        user_tv_ptb = view.findViewById(R.id.user_tv_ptb);
        user_tv_gold = view.findViewById(R.id.new_user_fragment_tv_gold);
        user_tv_voucher = view.findViewById(R.id.user_tv_voucher);
        user_iv_vip = view.findViewById(R.id.user_iv_vip);
        user_iv_vip_ad = view.findViewById(R.id.user_iv_vip_ad);
        user_ll_vip = view.findViewById(R.id.user_ll_vip);
        user_vip_title = view.findViewById(R.id.user_vip_title);
        user_vip_btn = view.findViewById(R.id.user_vip_btn);

        user_top_tv_vip_content = view.findViewById(R.id.user_top_tv_vip_content);
        user_top_tv_vip_schedule = view.findViewById(R.id.user_top_tv_vip_schedule);
        user_top_pb_vip_schedule = view.findViewById(R.id.user_top_pb_vip_schedule);

        user_bottom_title = view.findViewById(R.id.user_bottom_title);

        user_iv_vip_ad.setOnClickListener(this);

        // Each id below is handled by a case in onClick; the ones that need an account call
        // isJumpLoginActivity there rather than here.
        view.findViewById(R.id.user_ll_top).setOnClickListener(this);
        view.findViewById(R.id.user_iv_rebate_application).setOnClickListener(this);
        view.findViewById(R.id.user_iv_games_change).setOnClickListener(this);
        view.findViewById(R.id.ll_avatar).setOnClickListener(this);
        view.findViewById(R.id.user_iv_upcoming_events).setOnClickListener(this);
        view.findViewById(R.id.user_iv_games_lobby).setOnClickListener(this);
        view.findViewById(R.id.user_iv_invite).setOnClickListener(this);
        view.findViewById(R.id.user_tv_voucher_examine).setOnClickListener(this);
        view.findViewById(R.id.iv_share).setOnClickListener(this);

        view.findViewById(R.id.user_tv_check_in).setOnClickListener(this);
        view.findViewById(R.id.user_ll_coin_mall).setOnClickListener(this);
        view.findViewById(R.id.user_ll_bill).setOnClickListener(this);
        view.findViewById(R.id.user_ll_my_game).setOnClickListener(this);
        view.findViewById(R.id.user_ll_recommend).setOnClickListener(this);
        view.findViewById(R.id.user_ll_customer_service).setOnClickListener(this);
        view.findViewById(R.id.user_ll_user_guidance).setOnClickListener(this);
        view.findViewById(R.id.user_ll_trumpet_recycling).setOnClickListener(this);
        view.findViewById(R.id.user_ll_weekly_card).setOnClickListener(this);
        view.findViewById(R.id.user_tv_ptb_recharge).setOnClickListener(this);
        view.findViewById(R.id.user_tv_gold_coin_acquisition).setOnClickListener(this);
        view.findViewById(R.id.gamedetail_iv_download).setOnClickListener(this);

        view.findViewById(R.id.user_top_ll_vip).setOnClickListener(this);

        view.findViewById(R.id.user_ll_vip).setOnClickListener(this);
        view.findViewById(R.id.user_ll_vip_card).setOnClickListener(this);

        view.findViewById(R.id.user_ll_transfer).setOnClickListener(this);



        // Long press opens WebActivity on a URL built from HttpUrl.host followed by the stored
        // username. Returning false leaves the press unconsumed, so the normal click also fires on
        // release, and for this view that click does nothing.
        gamedetail_iv_download.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("urlKey", HttpUrl.host("http://203.0.113.14:8080/one?gid=5645&username=")+(String) SPUtil.get("username", ""));
                bundle.putString("titleKey", "testHtml");
                JumpUtil.getInto(getActivity(), WebActivity.class, bundle);
                return false;
            }
        });

        // Long press on the share icon opens DeviceInfoActivity with no login check. Because false
        // is returned, the ordinary click still runs afterwards and may also open SafeActivity2
        // for a logged-in user.
        view.findViewById(R.id.iv_share).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(new Intent(getActivity(), DeviceInfoActivity.class));
                return false;
            }
        });


    }

    private void initSwipeRefreshLayout() {
        tab_srl_refresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // A pull repeats the whole getData sequence; the spinner is cleared later by allRefreshEnd
        // from getPtb's callbacks.
        tab_srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    private void initData() {
        // The cast assumes is_login was stored as a Boolean; the name label shows the stored
        // username with a prefix when logged in and a login prompt otherwise.
        if ((Boolean) SPUtil.get("is_login", false)) {
            user_tv_username.setText("账号："+ (String) SPUtil.get("username", " "));
        } else {
            user_tv_username.setText("点击立即登陆");
        }
        // When no role is stored, role takes the non-empty default, so the else branch runs and
        // re-reads role with an empty default, leaving the account label blank; the username
        // appears only when an empty role string was stored.
        String role = (String) SPUtil.get("role", "点击立即登陆");
        if (role.equals("")) {
            user_tv_account.setText((String) SPUtil.get("username", ""));
        } else {
            user_tv_account.setText((String) SPUtil.get("role", ""));
        }

        String userIcon = (String) SPUtil.get("headimgurl", "");
        Log.e("userIcon", userIcon);
        // The default icon is set before the URL check so an earlier image never stays visible
        // while the new source is decided.
        iv_avatar.setImageDrawable(getResources().getDrawable(R.mipmap.user_icon));

        // The literal string "null" is treated the same as an empty value, so both show the
        // bundled icon instead of passing an unusable URI to the drawee view.
        if (TextUtils.isEmpty(userIcon) || "null".equals(userIcon)) {
            Log.e("userIcon", "2");
            iv_avatar.setImageDrawable(getResources().getDrawable(R.mipmap.user_icon));
        } else {
            Log.e("userIcon", "1");
            iv_avatar.setImageURI(Uri.parse((String) SPUtil.get("headimgurl", "")));
        }
    }


    /**
     * Builds a bottom-anchored dialog with the chooser layout at full screen width. measure(0, 0)
     * passes UNSPECIFIED specs, so the height becomes the layout's natural content height, and
     * alpha 0.9 makes the window slightly translucent. Its buttons share onClick with the popup
     * version.
     */
    private void intiDialogBottom(Context paramContext) {
        dialogBottom = new Dialog(paramContext, R.style.DialogBottom);
        dialogBottom.setCancelable(true);

        LayoutInflater inflater = LayoutInflater.from(paramContext);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.dialog_head_choose, null);
        linearLayout.findViewById(R.id.shooting).setOnClickListener(this);
        linearLayout.findViewById(R.id.album).setOnClickListener(this);
        linearLayout.findViewById(R.id.btn_cancel).setOnClickListener(this);
        dialogBottom.setContentView(linearLayout);
        Window window = dialogBottom.getWindow();

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = getResources().getDisplayMetrics().widthPixels;
        linearLayout.measure(0, 0);
        params.height = linearLayout.getMeasuredHeight();
        params.alpha = 0.9f;
        window.setAttributes(params);
    }

    /**
     * 初始化弹框
     */
    private void initPopupWindow() {
        // The chooser layout is inflated once and its buttons reuse onClick; dialog_ll has no case
        // there and reaches the default branch, so a tap on it takes no action.
        View popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_head_choose, null);
        popupWindow_view.findViewById(R.id.shooting).setOnClickListener(this);
        popupWindow_view.findViewById(R.id.album).setOnClickListener(this);
        popupWindow_view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        popupWindow_view.findViewById(R.id.dialog_ll).setOnClickListener(this);
        popupWindow = PopupWindowUtil.makePopupWindow(popupWindow_view, R.style.AnimationFade);
    }


    private void popupWindowShow() {
        // The anchor view only provides the window token; with Gravity.BOTTOM and zero offsets the
        // popup sits at the bottom of the window.
        popupWindow.showAtLocation(tv_charge_title, Gravity.BOTTOM, 0, 0);
    }

    private void popupWindowDismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Public and null-safe, so it can be called before initView has run; both getPtb callbacks
     * call it to stop the spinner after success or failure.
     */
    public void allRefreshEnd() {
        if (tab_srl_refresh != null) {
            tab_srl_refresh.setRefreshing(false);
        }
    }
    private void jumpWebActivity(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("urlKey", url);
        bundle.putString("titleKey", title);
        JumpUtil.getInto(getActivity(), WebActivity.class, bundle);
    }

    /**
     * Asks for the tips flag of the stored username. A num of "1" shows the badge; any other value
     * or a null response hides it, and the host is told the same choice. An error leaves the badge
     * and host untouched, and a null iv_tips skips the update entirely.
     */
    private void getTips(){
        String username = (String)SPUtil.get("username", "");
        NetWork.getInstance().requestTurnGameGetTipsUrl(username, new OkHttpClientManager.ResultCallback<UserTipsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("NewUserFragment2","getTips:" + e.getMessage());
                e.printStackTrace();

            }

            @Override
            public void onResponse(UserTipsResult response) {
                if (iv_tips != null){
                    boolean hide = true;
                    if (response != null && "1".equals(response.getNum())){
                        iv_tips.setVisibility(View.VISIBLE);
                        hide = false;
                    }else {
                        iv_tips.setVisibility(View.GONE);
                    }
                    homeNewUserFragmentListener.setTipsViewHide(hide);
                }
            }
        });
    }

    /**
     * Loads the medal wall for the stored username and agent id. onResponse returns early once the
     * fragment is detached, because Glide and Toast both need the activity. On code 1 it shows
     * user_me_have only for status 1 and fills the three medal views from data entries 0 to 2, so
     * data must hold at least three entries; any other code shows the server message.
     */
    private void getHonour(){
        String username = (String)SPUtil.get("username", "");
        String agent_id = APPUtil.getAgentId();
        NetWork.getInstance().requestHonourWallUrl(username, agent_id, new OkHttpClientManager.ResultCallback<HonourWallResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("NewUserFragment2","getTips:" + e.getMessage());
                e.printStackTrace();

            }

            @Override
            public void onResponse(HonourWallResult response) {
                if (getActivity() == null) return;
                if (response.getCode() == 1){
                    if (response.getStatus() == 1){
                        user_me_have.setVisibility(View.VISIBLE);
                    }else{
                        user_me_have.setVisibility(View.GONE);
                    }
                    // Each entry is cast to String and turned into a drawable id by
                    // Util.getDrawableId; iv_medal_default is shown while loading, for a null
                    // model and on failure.
                    Glide.with(getActivity()).load(Util.getDrawableId(getActivity(), (String) response.getData().get(0)))
                            .placeholder(R.drawable.iv_medal_default)//图片加载出来前，显示的图片
                            .fallback(R.drawable.iv_medal_default) //url为空的时候,显示的图片
                            .error(R.drawable.iv_medal_default)//图片加载失败后，显示的图片
                            .into(iv_medal1);

                    Glide.with(getActivity()).load(Util.getDrawableId(getActivity(), (String) response.getData().get(1)))
                            .placeholder(R.drawable.iv_medal_default)//图片加载出来前，显示的图片
                            .fallback(R.drawable.iv_medal_default) //url为空的时候,显示的图片
                            .error(R.drawable.iv_medal_default)//图片加载失败后，显示的图片
                            .into(iv_medal2);

                    Glide.with(getActivity()).load(Util.getDrawableId(getActivity(), (String) response.getData().get(2)))
                            .placeholder(R.drawable.iv_medal_default)//图片加载出来前，显示的图片
                            .fallback(R.drawable.iv_medal_default) //url为空的时候,显示的图片
                            .error(R.drawable.iv_medal_default)//图片加载失败后，显示的图片
                            .into(iv_medal3);
                }else{
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * 获取币的数量
     */
    private void getPtb() {
        // Both outcomes call allRefreshEnd, making this the request that ends a pull-to-refresh.
        String username = (String) SPUtil.get("username", "");
        NetWork.getInstance().requestUserPtbUrl(username, new OkHttpClientManager.ResultCallback<CheckPtbResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "getPtb:" + e.getMessage());
                e.printStackTrace();
                allRefreshEnd();
            }

            @Override
            public void onResponse(CheckPtbResult response) {
                getPtbEnd(response);
                allRefreshEnd();
            }
        });
    }

    /**
     * Each of the four texts changes only when its value is non-null, so a partial response keeps
     * the old text for missing fields instead of blanking it; a null response or a null getC()
     * result changes nothing.
     */
    private void getPtbEnd(CheckPtbResult response) {
        if (response != null) {
            if (response.getC() != null) {
                if (response.getC().getMoney() != null) {
                    user_tv_ptb.setText(response.getC().getMoney());
                }
                if (response.getC().getGold() != null) {
                    user_tv_gold.setText(response.getC().getGold());
                }
                if (response.getC().getCoupons() != null) {
                    user_tv_voucher.setText(response.getC().getCoupons());
                }
                if (response.getC().getMobile() != null) {
                    user_tv_phone.setText(response.getC().getMobile());
                }
            }
        }
    }
    /**
     * The system type is fixed to "1". On success the response is cached in vipIndexResult before
     * rendering, so the click handlers see the latest data; on error the avatar frame and VIP
     * badge are hidden and the cached result stays as it was.
     */
    private void getVipData() {
        String username = (String) SPUtil.get("username", "");
        String agentId = APPUtil.getAgentId(getContext());
        String systeType = "1";
        NetWork.getInstance().requestVipIndexUrl(username, agentId, systeType, new OkHttpClientManager.ResultCallback<VipIndexResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "getVipData:" + e.getMessage());
                e.printStackTrace();
                iv_avatar_box.setVisibility(View.GONE);
                user_iv_vip.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(VipIndexResult response) {
                vipIndexResult = response;
                getVipDataEnd(response);
            }
        });
    }

    private void getVipDataEnd(VipIndexResult response) {
        if (response != null && response.getData() != null) {
            user_top_tv_vip_content.setText(response.getData().getContent());

            // The text is always written as now/level-up, e.g. "120/500", even when one side is
            // empty or null.
            user_top_tv_vip_schedule.setText(response.getData().getNow_exp() + "/" + response.getData().getLevel_up_exp());
            // The bar is set only when both strings are non-empty, and they must then parse as
            // integers: "120" and "500" give max 500 and progress 120, while a non-numeric value
            // throws NumberFormatException.
            if (!TextUtils.isEmpty(response.getData().getNow_exp()) && !TextUtils.isEmpty(response.getData().getLevel_up_exp())) {
                user_top_pb_vip_schedule.setMax(Integer.valueOf(response.getData().getLevel_up_exp()));
                user_top_pb_vip_schedule.setProgress(Integer.valueOf(response.getData().getNow_exp()));
            }

            // The frame and badge are made visible again here because an earlier error or empty
            // response may have hidden them.
            iv_avatar_box.setVisibility(View.VISIBLE);
            user_iv_vip.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(response.getData().getTx_pic()).into(iv_avatar_box);
            Glide.with(getContext()).load(response.getData().getTb_pic()).into(user_iv_vip);
            user_vip_btn.setText(response.getData().getBanner_str2());
            user_vip_title.setText(response.getData().getBanner_str1());

            user_bottom_title.setText(response.getData().getNotice());
            // Only show_banner equal to "1" shows the VIP banner block; null or any other value
            // hides it.
            if ("1".equals(response.getData().getShow_banner())) {
                user_ll_vip.setVisibility(View.VISIBLE);
            } else {
                user_ll_vip.setVisibility(View.GONE);
            }
        } else {
            // A null response or null data hides the avatar frame and VIP badge, but leaves the
            // other VIP texts as they were.
            iv_avatar_box.setVisibility(View.GONE);
            user_iv_vip.setVisibility(View.GONE);
        }
    }

    /**
     * 极光绑定
     */
    private void bindPush() {
        // Sends the push registration request only for a logged-in user; the response body is
        // ignored and errors are only printed.
        if ((Boolean) SPUtil.get("is_login", false)) {
            NetWork.getInstance().requestAddRegistrationIdUrl(new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response) {
                }
            });
        }
    }

    /**
     * On success the returned URL is shown and saved as headimgurl, then Util.saveLogin is called
     * again with the stored id, username, role and that URL. Both file fields are cleared
     * afterwards, so the next pick builds a fresh portraitFile. On failure the files stay set and
     * only a short toast appears.
     */
    private void uploadUserPortrait(File portraitFile) {
        GetDataImpl.getInstance(getContext()).uploadPortrait(portraitFile, new GetDataImpl.headPortraitLoadCallback() {
            @Override
            public void success(String url) {
                iv_avatar.setImageURI(url);
                SPUtil.put("headimgurl", url);
                Util.saveLogin(getActivity(), "1", (String) SPUtil.get("id", ""), (String) SPUtil.get("username", ""),
                        (String) SPUtil.get("role", ""), (String) SPUtil.get("headimgurl", ""), "");
                // The qualified name is needed because the parameter portraitFile hides the field
                // of the same name.
                NewUserFragment2.this.portraitFile = null;
                temporaryCameraFile = null;
            }

            @Override
            public void failure(String message) {
                Toast.makeText(getActivity(), "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns true when logged in; otherwise it opens LoginActivity and returns false, so callers
     * go on only on true.
     */
    private boolean isJumpLoginActivity() {
        if (!(Boolean) SPUtil.get("is_login", false)) {
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
            return false;
        }
        return true;
    }
    /**
     * Same login gate as isJumpLoginActivity, but it opens the target activity itself with the
     * given bundle instead of returning a flag.
     */
    private void jumpCheck(Class c, Bundle bundle){
        if (!(Boolean) SPUtil.get("is_login", false)) {
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
        }else {
            JumpUtil.getInto(getActivity(), c, bundle);
        }
    }



    /**
     * Opens login only for a logged-out user; for a logged-in user the tap on user_ll_top does
     * nothing.
     */
    private void jumpLoginActivity() {
        if (!(Boolean) SPUtil.get("is_login", false)) {
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
        }
    }

    private void jumpUserGuidanceActivity() {
        JumpUtil.getInto(getActivity(), UserGuidanceActivity.class, null);
    }

    /**
     * 点击图标
     */
    private void userIconClick() {
        // Logged-out users go to LoginActivity through Util.skip; logged-in users get the avatar
        // chooser popup.
        if (!(Boolean) SPUtil.get("is_login", false)) {
            Util.skip(getActivity(), LoginActivity.class);
            return;
        } else {
            popupWindowShow();
        }
    }

    private void dialogShow() {
        if (dialogBottom != null && !dialogBottom.isShowing())
            dialogBottom.show();
    }

    private void dialogCancel() {
        if (dialogBottom != null && dialogBottom.isShowing())
            dialogBottom.cancel();
    }

    /**
     * 跳转系统相册
     */
    private void startAlbum() {
        // Closes the chooser first. On API 21 and later, missing storage permission triggers a
        // request with code 17, and onRequestPermissionsResult opens the picker after a grant;
        // otherwise the picker opens straight away.
        popupWindowDismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int checkStoragePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkStoragePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
            } else {
                startActivityAlbum();
            }
        } else {
            startActivityAlbum();
        }
    }

    /**
     * ACTION_PICK with an image MIME type; request code 33 sends the result to dealAlbumData
     * through onActivityResult.
     */
    private void startActivityAlbum() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
        intentFromGallery.setType("image/*");
        startActivityForResult(intentFromGallery, 33);
    }

    /**
     * 处理数据
     */
    private void dealAlbumData(Intent data) {
        // A cancelled or empty result does nothing; a result without a URI shows a toast and
        // stops.
        if (data == null) return;
        Uri uri = data.getData();
        if (uri == null) {
            Toast.makeText(getActivity(), "data.getData() return null!", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // The portrait file is recreated empty before decoding, so any earlier copy is gone
            // even if the decode below fails.
            portraitSaveFileCreate();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // First pass with inJustDecodeBounds only fills outWidth and outHeight. The stream is
            // reopened for the second pass because the first decode consumes it.
            try (InputStream boundsStream = getActivity().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }

            // The sample size is matched to the avatar view's current pixel size, so a 4000x3000
            // photo with a 200px-wide view gives 4000/200 = 20.
            BitmapFactory.Options options2 = dealOptions(options, iv_avatar.getWidth(), iv_avatar.getHeight());
            Bitmap bitmap;
            try (InputStream albumStream = getActivity().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(albumStream, null, options2);
            }
            // The scaled bitmap overwrites portraitFile and is uploaded; an IOException from any
            // step is only printed and the upload is skipped.
            saveBitmapToFile(bitmap, portraitFile);
            uploadUserPortrait(portraitFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动相机获取照片
     */
    private void startCameraBefore() {
        popupWindowDismiss();
        // Camera and storage are checked one at a time, each missing one asked for with code 16;
        // -1 is PERMISSION_DENIED. After a grant this method runs again, so granting the camera
        // leads to a second request for storage on the next pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == -1) {
                requestPermission(16, Manifest.permission.CAMERA);
                return;
            }
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == -1) {
                requestPermission(16, Manifest.permission.READ_EXTERNAL_STORAGE);
                return;
            }
        }
        // Any old temp file is deleted and an empty one created so the camera writes into a fresh
        // file; a creation failure is only printed and the camera still starts.
        temporaryCameraFile = new File(Environment.getExternalStorageDirectory(), "temporary_camera" + ".jpeg");
        try {
            if (temporaryCameraFile.exists()) {
                temporaryCameraFile.delete();
            }
            temporaryCameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startCamera();
    }

    private void requestPermission(int requestCode, String... permissions) {
        requestPermissions(permissions, requestCode);
    }

    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(getContext(), APPUtil.getPackageName(getContext()) + ".fileProvider", temporaryCameraFile);
        } else {
            imageUri = Uri.fromFile(temporaryCameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 32);
    }

    /**
     * 保存数据
     */
    private void dealCameraData() {
        // Recreates the portrait file, decodes the capture downscaled to the avatar view size,
        // writes it and uploads it. If compressBitmap returns null, the compress call inside
        // saveBitmapToFile fails and surfaces here as IOException, so no upload happens.
        portraitSaveFileCreate();
        try {
            Bitmap bitmap = compressBitmap(temporaryCameraFile, iv_avatar.getWidth(), iv_avatar.getHeight());
            saveBitmapToFile(bitmap, portraitFile);
            uploadUserPortrait(portraitFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩原始图片
     */
    private Bitmap compressBitmap(File image, int width, int height) {
        // First pass only reads the size, since decodeFile returns no pixels with
        // inJustDecodeBounds set. The second pass decodes with the computed sample size in
        // RGB_565, which uses two bytes per pixel instead of four and has no alpha.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(image.getPath(), newOpts);
        } catch (Exception e) {
            return null;
        }
        int simpleSize = getSimpleSize(newOpts.outWidth, newOpts.outHeight, width, height);
        newOpts.inSampleSize = simpleSize;
        newOpts.inJustDecodeBounds = false;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactory.decodeFile(image.getPath(), newOpts);
        return bitmap;
    }

    /**
     * Reuses the existing path when set, deletes any old copy and creates an empty file; failures
     * are only printed, so callers continue either way.
     */
    private void portraitSaveFileCreate() {
        if (portraitFile == null) {
            portraitFile = new File(Environment.getExternalStorageDirectory(), portraitFileName);
        }
        if (portraitFile.exists()) {
            portraitFile.delete();
        }
        try {
            portraitFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a JPEG at quality 100. Any exception from compress or flush is rethrown as
     * IOException, and the stream is closed in finally whether or not writing succeeded. A null
     * path is logged and skipped without error, but a missing file makes the FileOutputStream
     * constructor throw before the try.
     */
    private void saveBitmapToFile(Bitmap bitmap, File picturePath) throws IOException {
        if (picturePath == null) {
            Log.i("wishes", "file is null in saveBitmapToFile ");
            return;
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(picturePath));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            bos.close();
        }
    }

    /**
     * 根据原始图片获取缩略图的缩放比
     */
    private int getSimpleSize(int oriWidth, int oriHeight, int width, int height) {
        int be = 1;
        if (oriWidth > oriHeight && oriWidth > width) {
            be = oriWidth / width;
        } else if (oriWidth < oriHeight && oriHeight > height) {
            be = oriHeight / height;
        }
        if (be <= 0) {
            be = 1;
        }
        return be;
    }

    /**
     * Builds fresh options for the full decode from the bounds pass, using the same rule as
     * getSimpleSize. BitmapFactory rounds inSampleSize down to a power of two, so 20 decodes at
     * 1/16 scale, and a square 3000x3000 image matches neither branch and decodes at full size.
     */
    private BitmapFactory.Options dealOptions(BitmapFactory.Options options, int width, int height) {
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        int oriWidth = options.outWidth;
        int oriHeight = options.outHeight;
        int be = 1;
        if (oriWidth > oriHeight && oriWidth > width) {
            be = oriWidth / width;
        } else if (oriWidth < oriHeight && oriHeight > height) {
            be = oriHeight / height;
        }
        if (be < 0) {
            be = 1;
        }
        options2.inSampleSize = be;
        options2.inJustDecodeBounds = false;
        options2.inPreferredConfig = Bitmap.Config.RGB_565;
        return options2;
    }


    /**
     * Jump type "1" opens jump_url in WebActivity with refresh "1". Its title comes from
     * jump_params wrapped in braces before parsing, so "title":"VIP" becomes {"title":"VIP"} and
     * gives VIP; a parse failure leaves the title empty. An empty jump_url, or no cached VIP data,
     * opens LoginActivity instead. Other types pass jump_code, which must parse as an int, and the
     * raw params to JumpUtil.intoActivity; an empty code does nothing.
     */
    private void vipAdClick(){
        if (vipIndexResult != null && vipIndexResult.getData() != null) {
            if ("1".equals(vipIndexResult.getData().getJump_type())){
                if (!TextUtils.isEmpty(vipIndexResult.getData().getJump_url())) {
                    String title = "";
                    try {
                        String param = "{"+vipIndexResult.getData().getJump_params()+"}";
                        JSONObject jsonObject = new JSONObject(param);   //param是json字符串

                        title = jsonObject.getString("title");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jumpVipWebActivity(vipIndexResult.getData().getJump_url(), title, "1");
                }else {
                    JumpUtil.getInto(getActivity(), LoginActivity.class, null);
                }
            }else {
                if (!TextUtils.isEmpty(vipIndexResult.getData().getJump_code())) {
                    JumpUtil.intoActivity(Integer.parseInt(vipIndexResult.getData().getJump_code()), vipIndexResult.getData().getJump_params(), getActivity(), homeNewUserFragmentListener, false);
                }
            }
        }else {
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
        }
    }

    /**
     * Opens the stored zyk_url with a fixed title; no cached data or an empty URL opens
     * LoginActivity instead.
     */
    private void weeklyCardClick(){
        if (vipIndexResult != null && vipIndexResult.getData() != null
                && !TextUtils.isEmpty(vipIndexResult.getData().getZyk_url())) {
            jumpWebActivity(vipIndexResult.getData().getZyk_url(), "省钱卡");
        }else {
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
        }
    }

    /**
     * Opens WebActivity with a fixed VIP title and no refreshKey extra.
     */
    private void jumpVipWebActivity(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("urlKey", url);
        bundle.putString("titleKey", "VIP");
        JumpUtil.getInto(getActivity(), WebActivity.class, bundle);
    }

    /**
     * Same extras as jumpWebActivity plus a refreshKey string; callers here pass "1".
     */
    private void jumpVipWebActivity(String url, String title, String refresh) {
        Bundle bundle = new Bundle();
        bundle.putString("urlKey", url);
        bundle.putString("titleKey", title);
        bundle.putString("refreshKey", refresh);
        JumpUtil.getInto(getActivity(), WebActivity.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled: 32 is the camera capture and 33 the album pick, so a cancel
        // leaves the temp and portrait files as they are.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 32) {
                dealCameraData();
            } else if (requestCode == 33) {
                dealAlbumData(data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The storage request with code 17 opens the picker and the camera request with code 16
        // restarts the capture, each only when the first result is granted.
        if (requestCode == 17 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityAlbum();
        } else if (requestCode == 16 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCameraBefore();
        }
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; routes that need an account gate through isJumpLoginActivity, which
        // opens LoginActivity and skips the target when logged out.
        switch (v.getId()) {
            case R.id.ll_medal:
                if (isJumpLoginActivity()){
                    JumpUtil.getInto(getActivity(), HonourActivity.class);
                }
                break;
            case R.id.user_ll_top:
                jumpLoginActivity();
                break;
            // The avatar row and the share icon share this case and open SafeActivity2.
            case R.id.ll_avatar:
            case R.id.iv_share:
                if (isJumpLoginActivity())
                    JumpUtil.getInto(getActivity(), SafeActivity2.class, null);
                break;
            case R.id.album:
                startAlbum();
                break;
            case R.id.shooting:
                startCameraBefore();
                break;
            case R.id.btn_cancel:
                popupWindowDismiss();
                break;
            case R.id.user_tv_ptb_recharge:
                if (isJumpLoginActivity())
                    JumpUtil.getInto(getActivity(), PtbActivity.class, null);
                break;
            case R.id.user_tv_voucher_examine:
                if (isJumpLoginActivity())
                    JumpUtil.getInto(getActivity(), MyDjqActivity.class, null);
                break;
            case R.id.user_iv_rebate_application:
                if (isJumpLoginActivity())
                    JumpUtil.getInto(getActivity(), RebateActivity.class, null);
                break;
            case R.id.user_iv_invite:
                if (isJumpLoginActivity())
                    JumpUtil.getInto(getActivity(), InvateActivity.class, null);
                break;
            case R.id.user_iv_upcoming_events:
                if (isJumpLoginActivity())
                    JumpUtil.getInto(getActivity(), EventActivity.class, null);
                break;
            // Game change, recycling, guidance and customer service open without any login check.
            case R.id.user_iv_games_change:
                JumpUtil.getInto(getActivity(), DealNewActivity.class, null);
                break;
            case R.id.user_iv_games_lobby:
                if (isJumpLoginActivity()){
                    // Edition 0 is passed to AllGameActivity as the only extra.
                    Bundle bundle = new Bundle();
                    bundle.putInt("edition", 0);
                    JumpUtil.getInto(getActivity(), AllGameActivity.class, bundle);
                }
                break;
            case R.id.user_iv_vip_ad:
                vipAdClick();
                break;
            case R.id.user_tv_check_in:
                // Check-in and gold-coin acquisition both ask the host to show welfare tab 2 and
                // need no login here.
                homeNewUserFragmentListener.welfareCenterClick(2);

                break;
            case R.id.user_ll_coin_mall:
                if (isJumpLoginActivity())
                    JumpUtil.getInto(getActivity(), VouchersActivity.class, null);
                break;
            case R.id.user_ll_bill:
                if (isJumpLoginActivity())
                    JumpUtil.getInto(getActivity(), PaymentsRecordActivity3.class, null);
                break;
            case R.id.user_ll_my_game:
                if (isJumpLoginActivity())
                    JumpUtil.getInto(getActivity(), GameDownloadActivity.class, null);
                break;
            case R.id.user_ll_recommend:
                if (isJumpLoginActivity())
                    JumpUtil.getInto(getActivity(), ExchangeActivity2.class);
                break;
            case R.id.user_ll_customer_service:
                // Opens MainActivity with into_welfare_key set to into_main_service, with no login
                // check.
                Bundle bundle = new Bundle();
                bundle.putString("into_welfare_key", "into_main_service");
                JumpUtil.getInto(getActivity(), MainActivity.class, bundle);
                break;
            case R.id.user_ll_user_guidance:
                jumpUserGuidanceActivity();
                break;
            case R.id.user_ll_transfer:
                if (isJumpLoginActivity())
                    JumpUtil.getInto(getActivity(), TransferActivity.class);
                break;
            case R.id.user_ll_trumpet_recycling:
                JumpUtil.getInto(getActivity(), WantRecycleActivity_1.class, null);
                break;
            case R.id.user_tv_gold_coin_acquisition:
                homeNewUserFragmentListener.welfareCenterClick(2);
                break;
            case R.id.user_ll_weekly_card:
                weeklyCardClick();
                break;
            // The banner block and the VIP card take the same path as the VIP ad image.
            case R.id.user_ll_vip:
            case R.id.user_ll_vip_card:
                vipAdClick();
                break;
            // Short taps do nothing here; only the long-press handler from initView acts on this
            // view.
            case R.id.gamedetail_iv_download:
                break;
            case R.id.user_top_ll_vip:
                if (isJumpLoginActivity()){
                    // The page URL is HttpUrl.host applied to the VIP base address followed by the
                    // stored username, and it opens with refresh "1".
                    String vipUrl = HttpUrl.host("http://sdk.gamebox.example/activity/uservip/index?from_app=1&username=")+(String) SPUtil.get("username", "");
                    jumpVipWebActivity(vipUrl, "VIP", "1");
                }
                break;
            default:
                break;
        }
    }

}
