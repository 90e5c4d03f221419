/*
 * Launch screen that first fetches a dynamic game menu, then inflates the splash layout, gates
 * first startup on phone-state and storage permissions, and finally routes to MainActivity. The
 * menu list, the MainActivity intent and an optional push-driven actionIntent are kept in fields
 * so that the skip button, the ad countdown and the ad click can each start them later. Startup
 * runs from onCreate to the menu request's callback, then oldOnCreate, then the permission task
 * when needed, then onOther. onOther must follow setContentView because it binds views and reads
 * launch extras. It also registers push tags, reports the push registration ID and loads an
 * optional ad image that appears after 3 s with a 4 s countdown.
 */
package com.norleno.gamebox.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cn.library.utils.SPUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.domain.GameMenuResult;
import com.norleno.gamebox.domain.ImgResult;
import com.norleno.gamebox.domain.WebShareModel;
import com.norleno.gamebox.keep.SharedPreferencesManager;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.recover.WantRecycleActivity_1;
import com.norleno.gamebox.ui.shell.FirstActivity;
import com.norleno.gamebox.ui.shell.openType;
import com.norleno.gamebox.ui.transfer.TransferActivity;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks{

    final String TAG = "SplashActivity";
    private TextView tv_jump;
    private ImageView activity_splish_simpledraweeview;
    private TextView splish_tv_announcement;
    private LinearLayout splish_ll_ad;
    private LottieAnimationView iv_splash_start;
    private Context context;
    private RelativeLayout splish_rv_app_message;
    CountDownTimer countDownTimer;
    /**
     * Game id used by the ad click; starts as "1", may be replaced by the launch intent's gid
     * extra in intoActivity and later by the ad response in getImageUrl, so the ad value wins when
     * both apply.
     */
    private String gid = "1";
    /**
     * Targets MainActivity and carries the menu list; it is created in onOther before
     * intoActivity, which may add a tab_key extra to it.
     */
    private Intent startActivityIntent;
    private Timer timer;
    private Timer timer1;
    private TimerTask task;
    private TimerTask task1;
    private String openType;
    private final String OPEN_TYPE_MASK = "1";
    private final boolean OPEN_MASK = false;
    /**
     * Desc: Calling the function of phone permissions
     */
    private static final int RC_LOCATION_CONTACTS_PERM = 124;
    //需要申请的权限数组
    private static final String[] LOCATION_AND_CONTACTS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Static flag that is true only between onResume and onPause of this screen, readable by other
     * code without an instance.
     */
    public static boolean isForeground = false;


    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String MESSAGE_RECEIVED_ACTION = "com.vplay648.gamebox.MESSAGE_RECEIVED_ACTION";

    /**
     * Optional second screen derived from the launch intent's actionId; stays null when no action
     * applies, and the skip button and countdown finish start it after MainActivity so it opens on
     * top.
     */
    private Intent actionIntent = null;
    private int actionId;
    /**
     * Menu items handed to MainActivity as the "data" extra; both request callbacks assign a new
     * ArrayList before oldOnCreate runs, so onOther never sees it null.
     */
    private List<GameMenuResult.listBean> munuList;


    /**
     * Only the window is prepared here; the layout and all view binding wait for the menu request,
     * so nothing touches views before oldOnCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();
        // 布局可延伸到屏幕之外
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // No layout is set until the menu request completes. If the request fails or the code
        // differs, oldOnCreate runs with an empty menu list.
        getGameMenu();
    }

    private void getGameMenu() {
        // 动态游戏菜单：
        String username = SPUtil.get("username", "");
        // The request is keyed by the stored username, empty when none is saved, and the agent
        // channel id.
        String channel = APPUtil.getAgentId();
        NetWork.getInstance().requestGameMenu(username, channel, new OkHttpClientManager.ResultCallback<GameMenuResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                munuList = new ArrayList<>();
                oldOnCreate();
            }

            @Override
            public void onResponse(GameMenuResult result) {

                // A fresh list is made before the checks, so onOther can read its size and cast it
                // even when nothing was added.
                munuList = new ArrayList<>();
                if (result != null) {
                    if (1 == result.getCode()) {
                        munuList.addAll(result.getData());
                    }
                }
                oldOnCreate();

            }
        });
    }


    /**
     * Only delegates to the permission task, which is the gate before the protocol flag is stored.
     */
    private void showProtocolDialog() {
        locationAndContactsTask();
    }

    // 加载启动页布局，未同意协议时先申请权限
    private void oldOnCreate(){
        // Assigned here because the toasts in intoActivity use this field.
        context = this;
        setContentView(R.layout.activity_splish);
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();
        activity_splish_simpledraweeview = (ImageView) findViewById(R.id.activity_splish_simpledraweeview);
        tv_jump = (TextView) findViewById(R.id.tv_jump);

        // An empty stored protocol value sends startup through the permission task, which saves
        // the flag once permissions are held; any non-empty value goes straight to onOther.
        if (TextUtils.isEmpty(SharedPreferencesManager.getLoginProtocol(BTApplication.getContext()))) {
            showProtocolDialog();
        } else {
            onOther();
        }

    }


    private boolean hasLocationAndContactsPermissions() {
        return EasyPermissions.hasPermissions(this, LOCATION_AND_CONTACTS);
    }

    /**
     * EasyPermissions calls this annotated method again once every permission in
     * LOCATION_AND_CONTACTS is granted for request code 124, so a granted request resumes startup
     * here; a denial reaches onPermissionsDenied instead.
     */
    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    public void locationAndContactsTask() {
        if (hasLocationAndContactsPermissions()) {
            // Have permissions, do the thing!
            SharedPreferencesManager.saveLoginProtocol(BTApplication.getContext());
            onOther();
        } else {
            // Ask for the permissions
            EasyPermissions.requestPermissions(this, "xx", RC_LOCATION_CONTACTS_PERM, LOCATION_AND_CONTACTS);
        }
    }

    /**
     * Builds the MainActivity intent before intoActivity because case 11 writes into it, then
     * wires the skip button, ad request, push setup and animation.
     */
    private void onOther() {


        startActivityIntent = new Intent(SplashActivity.this, MainActivity.class);

        Log.e("@@@", "onOther: " + munuList.size());
        // The cast holds because munuList is always an ArrayList here, and ArrayList is
        // Serializable.
        startActivityIntent.putExtra("data", (Serializable) munuList);

        // actionId and gid come from extras on the intent that launched this screen; 0, the
        // default when absent, means no extra destination.
        actionId = getIntent().getIntExtra("actionId", 0);
        String p = getIntent().getStringExtra("param");

        LogUtils.e("测试actionId" + actionId);

        intoActivity();


        tv_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity is started first and actionIntent second, so the action screen ends
                // up on top of the back stack.
                startActivity(startActivityIntent);
                if (actionIntent != null) {
                    startActivity(actionIntent);
                }
                // Cancelling stops onFinish from starting MainActivity a second time after this
                // manual skip; without an ad no countdown was started.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                finish();
            }
        });

        getImageUrl();

        // 推送标签
        Set<String> set = new HashSet<>();
        // 渠道id
        set.add(APPUtil.getAgentId(this));
        // As a Set, a channel id equal to "1" or "box" would collapse the tags to two entries.
        set.add("1");
        set.add("box");
        JPushInterface.setTags(getApplicationContext(), set, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                // Result code 0 is treated as success; other codes are ignored.
                if (i == 0) {
                    LogUtils.e("设置成功");
                }
            }
        });

        // 上报极光推送注册id
        LogUtils.e("极光推送参数=" + JPushInterface.getRegistrationID(getApplicationContext()));

        // Reports the registration ID with fixed values "android" and "box"; both callbacks are
        // empty, so a failed report does not affect startup.
        NetWork.getInstance().getJpushUrl(JPushInterface.getRegistrationID(getApplicationContext()), "android", "", "box",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {

                    }
                });

        initView();
    }

    private void initView() {
        splish_tv_announcement = (TextView) findViewById(R.id.splish_tv_announcement);
        splish_ll_ad = (LinearLayout) findViewById(R.id.splish_ll_ad);
        iv_splash_start = (LottieAnimationView) findViewById(R.id.iv_splash_start);
        splish_rv_app_message = (RelativeLayout) findViewById(R.id.splish_rv_app_message);

        // Plays the bundled Lottie asset kp.json; it stays visible until the ad timer hides it.
        iv_splash_start.setAnimation("kp.json");
        iv_splash_start.playAnimation();

    }

    /**
     * Returns true when no entry is PERMISSION_DENIED, including for an empty array; for example
     * {GRANTED, DENIED} gives false.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Desc: 申请电话权限
     */
    private void checkAndRequestPermission() {
        // Collects only READ_PHONE_STATE if missing; when the system says a rationale should be
        // shown no request is made, otherwise request code 1024 is used, which
        // onRequestPermissionsResult checks.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (lackedPermission.size() > 0) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {

            } else {
                String[] requestPermissions = new String[lackedPermission.size()];
                lackedPermission.toArray(requestPermissions);
                requestPermissions(requestPermissions, 1024);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 只用到电话权限，在申请多个权限时要处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // Code 1024 belongs to checkAndRequestPermission; on any denial the user is sent to this
        // app's system settings page, addressed as "package:" plus the package name.
        if (requestCode == 1024) {
            if (!hasAllPermissionsGranted(grantResults)) {

                Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));

                startActivity(intent);
            }
        }
    }


    /**
     * App内跳转路由：根据推送带来的actionId决定启动后要打开的页面
     */
    private void intoActivity() {
        // Login-gated actions 4, 5, 6, 8, 10 and 13 open LoginActivity instead when is_login is
        // false, and unlisted ids such as 1, 2, 15 or 17 leave actionIntent null.
        if (actionId != 0) {
            switch (actionId) {
                case 3:// app详情
                    actionIntent = new Intent(SplashActivity.this, GameDetailsLIActivity2.class);
                    // Falls back to "1" when no gid extra is present; a deal extra of 1 gives
                    // true, any other value or no extra gives false.
                    gid = getIntent().getStringExtra("gid") != null ? getIntent().getStringExtra("gid") : "1";
                    boolean isDeal = getIntent().getIntExtra("deal", 0) == 1 ? true : false;
                    actionIntent.putExtra("isDeal", isDeal);
                    actionIntent.putExtra("gid", gid);
                    break;
                case 4:// 代金券
                    if(SPUtil.get("is_login",false)){
                        actionIntent = new Intent(SplashActivity.this, VouchersActivity.class);
                    }else {
                        actionIntent = new Intent(SplashActivity.this, LoginActivity.class);
                    }
                    break;
                case 5:// 平台币充值
                    if(SPUtil.get("is_login",false)){
                        actionIntent = new Intent(SplashActivity.this, PtbActivity.class);
                    }else {
                        actionIntent = new Intent(SplashActivity.this, LoginActivity.class);
                        // context is already set, because oldOnCreate assigns it before onOther
                        // calls this method.
                        Toast.makeText(context, "只有登录后才能充值平台币", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 6:
                    // 我的返利
                    if(SPUtil.get("is_login",false)){
                        actionIntent = new Intent(SplashActivity.this, RebateActivity.class);
                    }else {
                        actionIntent = new Intent(SplashActivity.this, LoginActivity.class);
                        Toast.makeText(context, "只有登录后才能申请返利", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 7:// 活动
                    actionIntent = new Intent(SplashActivity.this, EventActivity.class);
                    break;
                case 8:// 小号回收
                    if(SPUtil.get("is_login",false)){
                        actionIntent = new Intent(SplashActivity.this, WantRecycleActivity_1.class);
                    } else {
                        actionIntent = new Intent(SplashActivity.this, LoginActivity.class);
                        Toast.makeText(context, "只有登录后才能进行小号回收", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 9:// 系统分享 单独处理
                    jumpShareSDKActivity();
                    break;
                case 10:// 每日任务
                    if(SPUtil.get("is_login",false)){
                        actionIntent = new Intent(SplashActivity.this, TaskActivity.class);
                    } else {
                        actionIntent = new Intent(SplashActivity.this, LoginActivity.class);
                    }
                    break;
                case 11:// 主页游戏列表
                    // Adds no second screen; it sets tab_key 1 on the MainActivity intent, which
                    // is why that intent must exist before this switch.
                    startActivityIntent.putExtra("tab_key", 1);
                    break;
                case 12:// 精选专栏
                    actionIntent = new Intent(SplashActivity.this, FeaturedColumnActivity.class);
                    break;
                case 13:// 交易详情
                    if(SPUtil.get("is_login",false)){
                        gid = getIntent().getStringExtra("gid") != null ? getIntent().getStringExtra("gid") : "1";
                        actionIntent = new Intent(SplashActivity.this, DealDetailActivity.class);
                        actionIntent.putExtra("id", gid);
                        actionIntent.putExtra("from_recycle", "0");
                        actionIntent.putExtra("model", 10);
                    } else {
                        actionIntent = new Intent(SplashActivity.this, LoginActivity.class);
                    }
                    break;
                case 14:// 想要的游戏列表
                    // Unlike cases 3 and 13 there is no "1" fallback, so a missing gid passes null
                    // as game_id.
                    gid = getIntent().getStringExtra("gid");
                    actionIntent = new Intent(SplashActivity.this, WishesServerActivity.class);
                    actionIntent.putExtra("game_id",gid);
                    break;
                case 16:// 卡券中心
                    actionIntent = new Intent(SplashActivity.this, CollectCouponsActivity.class);
                    break;
                case 18:// 玩赚
                    actionIntent = new Intent(SplashActivity.this, TransferActivity.class);
                    break;
            }

        }
    }

    private void jumpShareSDKActivity() {
        // Gson.fromJson returns null for a null string, so a missing share_key leaves actionIntent
        // unset.
        String json = getIntent().getStringExtra("share_key");
        Gson gson = new Gson();
        WebShareModel m = gson.fromJson(json, WebShareModel.class);
        if (m != null) {
            actionIntent = new Intent(SplashActivity.this, ShareSDKActivity.class);
            actionIntent.putExtra("shareUrl", m.getUrl());
            actionIntent.putExtra("shareTitle", m.getTitle());
            actionIntent.putExtra("shareDescribe", m.getSubject());
            actionIntent.putExtra("shareName", m.getVname());
            actionIntent.putExtra("shareImageUrl", m.getPic());
            actionIntent.putExtra("shareIconUrl", m.getIcon());
        }
    }

    private void getImageUrl() {
        // Asks for the ad using the stored phoneType, "0" when none is saved.
        NetWork.getInstance().requestImg(SPUtil.get("phoneType", "0"), new OkHttpClientManager.ResultCallback<ImgResult>() {
            @Override
            public void onResponse(ImgResult result) {
                // A null result returns before the announcement text is set.
                if (result == null) {
                    return;
                } else {
                    // An ad is shown only when A equals "1"; C then replaces gid for the ad click
                    // and B is loaded as a bitmap.
                    if (result.getA().equals("1")) {
                        gid = result.getC();
                        try {
                            Glide.with(SplashActivity.this)
                                    .asBitmap()
                                    .load(result.getB())
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {

                                            // 3秒后显示广告图并开始倒计时
                                            timer = new Timer();
                                            // java.util.Timer runs the task on its own background
                                            // thread, so the view changes are posted back with
                                            // runOnUiThread.
                                            timer.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Swaps the Lottie animation for the ad image and
                                                            // the message panel.
                                                            iv_splash_start.setVisibility(View.GONE);
                                                            splish_ll_ad.setVisibility(View.VISIBLE);
                                                            splish_rv_app_message.setVisibility(View.VISIBLE);
                                                            activity_splish_simpledraweeview.setImageBitmap(resource);
                                                            // A 4000 ms countdown with 1000 ms ticks drives the
                                                            // skip label.
                                                            countDownTimer = new CountDownTimer(4000, 1000) {
                                                                @Override
                                                                public void onTick(long millisUntilFinished) {
                                                                    // Integer division drops the remainder, so the +1
                                                                    // rounds up: 3999 ms gives 3 + 1 = 4 and 999 ms
                                                                    // gives 0 + 1 = 1.
                                                                    int time = (int) ((int) millisUntilFinished / 1000) + 1;
                                                                    tv_jump.setText("跳过 " + time);
                                                                }

                                                                @Override
                                                                public void onFinish() {
                                                                    tv_jump.setText("跳过");
                                                                    // Same order as the skip button: MainActivity, then
                                                                    // the optional action screen, then this screen
                                                                    // closes.
                                                                    startActivity(startActivityIntent);
                                                                    if (actionIntent != null) {
                                                                        startActivity(actionIntent);
                                                                    }
                                                                    finish();
                                                                    this.cancel();
                                                                }
                                                            };

                                                            countDownTimer.start();
                                                        }
                                                    });
                                                }
                                            }, 3000);
                                        }
                                    });


                        } catch (Exception e) {
                            Log.e(TAG, "getImageUrl：" + e.getMessage());
                        }


                        // Tapping the ad stops the countdown so onFinish cannot open MainActivity
                        // again, then opens MainActivity with the game details screen for gid on
                        // top.
                        activity_splish_simpledraweeview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                countDownTimer.cancel();
                                startActivity(startActivityIntent);
                                Intent start = new Intent(SplashActivity.this, GameDetailsLIActivity2.class);
                                start.putExtra("gid", gid);
                                startActivity(start);
                                finish();
                            }
                        });
                    }
                }

                // Set for any non-null result, whether or not an ad is shown.
                splish_tv_announcement.setText(result.getG());
            }

            @Override
            public void onError(Request request, java.lang.Exception e) {

            }
        });
    }

    /**
     * Alternative startup branch: an open_type of "1" leads to FirstActivity via JumpUtil, and any
     * other outcome falls back to oldOnCreate.
     */
    private void getOpenTypeUrl() {
        NetWork.getInstance().requestGetOpenTypeUrl(new OkHttpClientManager.ResultCallback<openType>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // On failure the field's current value is passed on, null unless set earlier,
                // which leads to oldOnCreate.
                getOpenTypeUrlEnd(openType);
            }

            @Override
            public void onResponse(openType result) {
                if (result != null) {
                    openType = result.getOpen_type();
                }
                getOpenTypeUrlEnd(openType);
            }
        });
    }

    private void getOpenTypeUrlEnd(String openType) {
        // The parameter shadows the field of the same name; only the exact string "1" selects
        // FirstActivity.
        if (!TextUtils.isEmpty(openType) && "1".equals(openType)) {
            JumpUtil.getInto(SplashActivity.this, FirstActivity.class, null);
        } else {
            oldOnCreate();
        }
    }


    /**
     * Nulling task and timer makes a second call a no-op for them; cancelling the Timer also drops
     * the pending 3 s ad task, so it cannot touch views after destroy.
     */
    private void cancelTimer() {
        if (task != null) {
            task.cancel();
            task = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    private void setCostomMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial of the startup permissions closes the splash screen, so startup does not
        // continue without them.
        finish();
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

}
