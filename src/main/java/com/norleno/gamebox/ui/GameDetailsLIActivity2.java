/*
 * Android screen that shows one game's details, looked up by the gid intent extra, and lets the
 * user download, install, open, play online, favorite, share or claim coupons for it. onCreate
 * wires the views, then initData fires independent requests for the detail, the opening-server
 * list and the coupon state. The detail response builds the five-tab ViewPager, fills the header
 * and restores the download button from any saved OkDownload task. The download button's own label
 * acts as the state: onClickDownload reads it and updateProgress rewrites it. The static
 * GAME_DOWNLOAD map and GameDetailsService share per-gid download state across instances.
 */
package com.norleno.gamebox.ui;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cn.library.utils.SPUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.reyun.tracking.sdk.Tracking;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.config.FavoriteGameConfig;
import com.norleno.gamebox.config.MainConfig;
import com.norleno.gamebox.domain.ApkModel;
import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.domain.CanReciveResult;
import com.norleno.gamebox.domain.CouponListResult;
import com.norleno.gamebox.domain.FavoriteGameResult;
import com.norleno.gamebox.domain.GameDetail;
import com.norleno.gamebox.domain.GameEditionResult;
import com.norleno.gamebox.domain.NewDownloadBean;
import com.norleno.gamebox.domain.NewServerResult;
import com.norleno.gamebox.domain.test.GameDownload;
import com.norleno.gamebox.fragment.CommentsFragment;
import com.norleno.gamebox.fragment.GameDealFragment;
import com.norleno.gamebox.fragment.JianjieFragment2;
import com.norleno.gamebox.fragment.WelfareFragment;
import com.norleno.gamebox.fragment.event.NewsFragment;
import com.norleno.gamebox.network.HttpUrl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.service.GameDetailsService;
import com.norleno.gamebox.ui.transfer.TransferActivity;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.DimensionUtil;
import com.norleno.gamebox.util.ImageUtil;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.util.NetworkUtils;
import com.norleno.gamebox.util.Util;
import com.norleno.gamebox.util.video.SampleCoverVideo;
import com.norleno.gamebox.view.InvateDialog;
import com.norleno.gamebox.view.dialog.GameVoucherDialog;
import com.norleno.gamebox.view.dialog.LoadingDialog;
import com.norleno.gamebox.view.dialog.NoInternetDialog;
import com.norleno.gamebox.view.floatView.CFloatingManager;
import com.norleno.gamebox.view.floatView.CFloatingView;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class GameDetailsLIActivity2 extends AppCompatActivity implements View.OnClickListener ,JianjieFragment2.JianjieFragmentListener {

    /**
     * Code stored in GAME_DOWNLOAD once a download-link request for a gid has been sent but not
     * yet answered; initDownload and startDownload compare against it to spot a pending request.
     */
    public static String GAME_DOWNLOAD_FIXED = "1";
    /**
     * Code stored once the download-link request has been answered, whatever the answer; it
     * replaces the pending code for that gid.
     */
    public static String GAME_DOWNLOAD_SUCCESS = "2";
    /**
     * Static, so entries outlive this activity and are seen by every instance. Keys are gids; each
     * value pairs one of the two codes above with a count taken from GameDetailsService. Nothing
     * in this class removes entries.
     */
    public static HashMap<String, GameDownload> GAME_DOWNLOAD = new HashMap<>(16);


    private ViewPager viewPager;
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;
    /**
     * Static handler used by doShare to post toasts from the share worker thread back to the
     * looper it was created on.
     */
    private static Handler handler = new Handler();
    private TextView mTvGameName, mTvdescribe, detail_tv_type, game_item_label1, game_item_label2, game_item_label3,
            game_item_label4, tvDotRed, tvDotContent, tv1, tv2, tv3, tv4,tv5;
    TextView main_tv_game_label1;
    private ImageView simpleDraweeView,gamedetail_iv_share,game_detail_iv_comment_tips;
    ImageView gamedetail_iv_voice, game_details_iv2;
    private TextView mTvCommentsNum,mTvDealNum,gift_package_num_text,comment_package_num_text;
    private TextView detail_gm_tv,game_detail_tv_subscribers,
            game_detail_tv_problem,detail_tv_time_limited_activity,detail_tv_time_limited_activity_label,
            detail_tv_time_permanent_activity,detail_tv_time_permanent_activity_label,tv_coupon_money,text_game_size,detail_tv_game_open_service;
    TextView detail_game_name2,detail_game_describe2,game_tv_top_voucher, game_tv_top_voucher2;
    private TextView game_iv_limited_time_event_gif,game_iv_resident_activity_gif;

    private TextView mTextViewDownload,iv_share,boutique_tv_game_name,boutique_tv_game_data;
    private ImageView boutique_iv_icon;
    private TextView boutique_tv_label_1,boutique_tv_label_2,boutique_tv_label_3,boutique_tv_label_4,boutique_tv_label_5;
    TextView main_tv_game_label2, main_tv_game_label3,main_tv_game_label4;

    private LinearLayout detail_ll_time_limited_activity,detail_ll_time_permanent_activity;

    private ProgressBar mProgressDownload;
    private RelativeLayout mLayoutDownload;
    JianjieFragment2 jianjieFragment2;
    GameDealFragment dealFragment;
    private String notice;
    private String imgl;
    private String gamename = null;
    private RelativeLayout rl_1, rl_2, rl_3, rl_4, rl_main;
    private View v_slider1,v_slider2,v_slider3,v_slider4,v_slider5;
    FrameLayout game_fl_top_voucher;

    /**
     * Guards against a second download-link request: set at the top of startDownload, cleared in
     * the error callback and at the end of the response callback.
     */
    public boolean isStartDownload = false;
    boolean isStartDownloadOld = false;
    /**
     * Reset to 0 by doNeedPermissionAction whenever a fresh download is asked for while no link
     * request is running.
     */
    int startDownloadNumber = 0;
    int startDownloadMax = 3;

    /**
     * Snapshot of every saved OkDownload task, rebuilt from the download database on each initData
     * and onResume.
     */
    private List<DownloadTask> mListTask;
    /**
     * Last detail received; null until the first response, and onClickDownload, jumpAnswerActivity
     * and jumpWebGameActivity do nothing while it is null.
     */
    private GameDetail mGameDetail;
    public String gid;

    private AppBarLayout appBarLayout;
    private LinearLayout ll1,ll2,rlCoupon;
    /**
     * App bar height in pixels, measured by a posted runnable after layout and then reduced by
     * readyToModifyAppBarHeight.
     */
    int appBarHeight = 0;
    /**
     * Height of an activity row about to be hidden; readyToModifyAppBarHeight subtracts it from
     * the bar and resets it to 0.
     */
    int reduceHeight = 0;
    /**
     * readyToModifyAppBarHeight adjusts the bar only while this is true; onNewIntent and
     * favoriteGame clear it so a later reload does not shrink the bar a second time.
     */
    boolean firstAppBarUpdateHeight = true;

    /**
     * Heights and hide flags for the limited-time row, the permanent row and the server row. The
     * flags come from the detail response, the heights from post-layout measurement, and
     * limitedAttached and permanentAttached combine the two.
     */
    int limitedHeight = 0;
    boolean isLimitedHide = false;
    int permanentHeight = 0;
    boolean isPermanentHide = false;
    int gameServerHeight = 0;
    boolean isGameServerHide = false;

    private View detail_view_activity_interval,detail_view_activity_interval2;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private LinearLayout headlayout;
    InitApkBroadCastReceiver initApkBroadCastReceiver;
    /**
     * Lets network callbacks check that the activity is still referenced before touching it;
     * isGameDetailsAttached reads it.
     */
    private WeakReference<GameDetailsLIActivity2> weakReference;
    /**
     * Page index saved in onStop and reselected in onRestart, so coming back to the screen reopens
     * the same tab.
     */
    private int currentFragment;

    private ProgressBar game_pb_loading;
    private View progress_download_mask;
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    SampleCoverVideo videoView;
    String game_from = "";
    private LinearLayout progress;
    private List<NewServerResult> mNewServerDatas;
    LoadingDialog loadingDialog;
    String boutique_game = null;

    private TextView game_detail_iv_background_tool_hide;
    private LinearLayout game_detail_ll_problem;
    private View game_detail_view_problem;


    /**
     * Bitmap copy of the loaded icon, set when Glide delivers it and passed on to the web game
     * screen; stays null until the icon has loaded.
     */
    Bitmap iconBitmap;

    RelativeLayout game_rl_top_title_bt2,activity_game_top_ll_3,activity_game_top_rl_2;

    /**
     * 开启等待框
     */
    private void showProgress() {
        loadingDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * 关闭等待框
     */
    private void hideProgress() {
        loadingDialog.dismissDialog();
    }

    final String TAG = "GameDetailsLIActivity2";

    /**
     * Floating support button, built once in onCreate, attached in onStart and detached in onStop
     * so it follows the visible window.
     */
    CFloatingManager.FloatingImp floatingImp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog();
        // The window feature and fullscreen flags have to be set before setContentView;
        // requestWindowFeature throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImmersionBar.with(GameDetailsLIActivity2.this).statusBarColor(R.color.transparent).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_game_newdetails2);
        // Extras are read before the views and data are set up because setDownloadText and the
        // requests read game_from and gid.
        getIntentData();
        weakReference = new WeakReference<>(this);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

        isStartDownload = false;
        isStartDownloadOld = false;

        // initView has to come first: initData writes to the views it looks up and posts measuring
        // runnables onto them.
        initView();
        initData();
        //监听广播
        registerInstallAppBroadcastReceiver();
        // The title listener and the network check need no data, so they can follow the requests
        // already fired.
        initAppBar();
        checkInternet();

        // The null check keeps one floating view per instance; a click opens MainActivity with a
        // bundle flag naming the service entry, and both the appear and hide callbacks reset the
        // same icon.
        if (floatingImp == null) {
            floatingImp = CFloatingManager.build()
                    .setLayout(R.layout.en_floating_view)
                    .setListener(new CFloatingView.MagnetViewListener() {
                        @Override
                        public void onRemove(CFloatingView view) {
                        }

                        @Override
                        public void onClick(CFloatingView view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("into_welfare_key", "into_main_service");
                            JumpUtil.getInto(GameDetailsLIActivity2.this, MainActivity.class, bundle);
                        }

                        @Override
                        public void onEndAppear(CFloatingView view) {
                            ((ImageView) view.view.findViewById(R.id.icon)).setImageResource(R.drawable.kefu_xuanfu_icon);

                        }

                        @Override
                        public void onEndHide(CFloatingView view) {
                            ((ImageView) view.view.findViewById(R.id.icon)).setImageResource(R.drawable.kefu_xuanfu_icon);
                        }
                    })
                    .setIsMovable(true)
                    .setIsHideEdge(true)
                    .create();
        }

    }

    /**
     * 生命周期onStart
     */
    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the detach in onStop so the floating view is only on screen while this
        // activity is visible.
        floatingImp.attach(GameDetailsLIActivity2.this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Cleared so the second data load does not shrink the app bar again; setIntent makes
        // getIntentData read the new extras rather than the launching ones.
        firstAppBarUpdateHeight = false;
        setIntent(intent);
        getIntentData();
        initData();
    }

    @Override
    protected void onResume() {
        // isStop is read by the download-link callback to tell whether its answer arrived while
        // the screen was hidden.
        isStop = false;
        // Rebuilds the task list from the download database so tasks created or changed while the
        // screen was hidden are seen.
        mListTask = OkDownload.restore(DownloadManager.getInstance().getAll());
        if (mListTask != null) {
            int k = mListTask.size();
        }
        Log.e(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(TAG, "onRestart");
        if (viewPager != null) {
            // Reselects the page recorded in onStop.
            viewPager.setCurrentItem(currentFragment);

            Log.e(TAG, "onRestart" + currentFragment);
        }
    }

    @Override
    protected void onPause() {
        Log.e(TAG, "onPause");
        // Stops every GSY player so video sound does not carry on behind another screen.
        GSYVideoManager.releaseAllVideos();
        super.onPause();
    }
    Boolean isStop = false;
    boolean isReplacingGoldCoupons = false;
    /**
     * Taken when the instance is constructed; GameDetailsService.checkTime receives it when
     * deciding whether to take over a download link answered after the screen stopped.
     */
    public final long startActivityTime = System.currentTimeMillis();
    @Override
    protected void onStop() {
        // Set before GameDetailsService is told of the stop, so a link answer arriving afterwards
        // takes the service path.
        isStop = true;
        floatingImp.detach(GameDetailsLIActivity2.this);
        Log.e(TAG, "onStop");
        GameDetailsService.getInstance().setStop(this);
        if (viewPager != null) {
            currentFragment = viewPager.getCurrentItem();
        }
        super.onStop();
    }

    /**
     * Login-gated entry: when logged out it opens LoginActivity and this screen is not started.
     * game_from is forced to "2", the mode whose button reads play online.
     */
    public static void jumpGameDetailsLIActivity2H5(Context context,String gid) {
        if (isJumpLoginActivity(context)){
            Bundle bundle = new Bundle();
            bundle.putString("gid", gid);
            bundle.putString("game_from", "2");
            JumpUtil.getInto(context, GameDetailsLIActivity2.class, bundle);
        }
    }

    /**
     * Opens the screen with an explicit game_from; no login check here.
     */
    public static void jumpGameDetailsLIActivity2(Activity activity,String gid,String game_from) {
            Bundle bundle = new Bundle();
            bundle.putString("gid", gid);
            bundle.putString("game_from", game_from);
            JumpUtil.getInto(activity, GameDetailsLIActivity2.class, bundle);
    }


    /**
     * Plain entry with only gid; game_from stays null until the edition request sets it.
     */
    public static void jumpGameDetailsLIActivity2(Context context, String gid) {
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        JumpUtil.getInto(context, GameDetailsLIActivity2.class, bundle);
    }

    /**
     * Sets boutique_game, which is handed to JianjieFragment2 when the pages are built.
     */
    public static void jumpGameDetailsLIActivity2Boutique(Activity activity, String gid) {
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        bundle.putString("boutique_game", "boutique");
        JumpUtil.getInto(activity, GameDetailsLIActivity2.class, bundle);

    }

    /**
     * True while the weak reference still holds this activity; callbacks check it before touching
     * views.
     */
    private boolean isGameDetailsAttached(){
        return weakReference!=null && weakReference.get()!=null;
    }
    
    /**
     * Registers this activity with the service, then fires requests whose callbacks may arrive in
     * any order; each callback checks that the activity is still alive before using it.
     */
    private void initData() {
        GameDetailsService.getInstance().setGameDetailsLIActivity2(this);
        setDownloadText();
        // 加载数据
        getAppBarAndLimitedAndPermanentHeight();
        getGameData();
        getGameOpeningServiceData();
        getCanRecive();
        mListTask = OkDownload.restore(DownloadManager.getInstance().getAll());
        if (mListTask != null) {
            int k = mListTask.size();
        }
    }


    private void initView() {
        gamedetail_iv_voice = findViewById(R.id.gamedetail_iv_voice);
        gamedetail_iv_voice.setOnClickListener(this);
        videoView = findViewById(R.id.videoView);
        progress = findViewById(R.id.llprogress);
        //一进来就显示加载中
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        // Main content stays hidden, with the loading layout showing, until getGameDataEnd has a
        // detail response.
        rl_main.setVisibility(View.GONE);
        detail_gm_tv = (TextView) findViewById(R.id.detail_gm_tv);
        appBarLayout = findViewById(R.id.game_detail_appbar);
        collapsingToolbarLayout = findViewById(R.id.collapsingtoolbar);
        viewPager = (ViewPager) findViewById(R.id.vp_game_details);
        headlayout = findViewById(R.id.head_layout);
        simpleDraweeView = (ImageView) findViewById(R.id.game_details_iv);
        mTvGameName = (TextView) findViewById(R.id.detail_game_name);
        mTvdescribe = (TextView) findViewById(R.id.detail_game_describe);
        detail_tv_type = (TextView) findViewById(R.id.detail_tv_type);
        game_item_label1 = (TextView) findViewById(R.id.game_item_label1);
        game_item_label2 = (TextView) findViewById(R.id.game_item_label2);
        game_item_label3 = (TextView) findViewById(R.id.game_item_label3);
        game_item_label4 = (TextView) findViewById(R.id.game_item_label4);
        game_detail_tv_subscribers = (TextView) findViewById(R.id.game_detail_tv_subscribers);
        game_detail_tv_problem = (TextView) findViewById(R.id.game_detail_tv_problem);
        gift_package_num_text = (TextView) findViewById(R.id.gift_package_num_text);
        comment_package_num_text = (TextView) findViewById(R.id.comment_package_num_text);
        mTextViewDownload = (TextView) findViewById(R.id.text_download);
        mProgressDownload = (ProgressBar) findViewById(R.id.progress_download);
        mLayoutDownload = (RelativeLayout) findViewById(R.id.layout_download);
        detail_ll_time_limited_activity = (LinearLayout) findViewById(R.id.detail_ll_time_limited_activity);
        detail_tv_time_limited_activity_label = (TextView) findViewById(R.id.detail_tv_time_limited_activity_label);
        detail_tv_time_limited_activity = (TextView) findViewById(R.id.detail_tv_time_limited_activity);
        detail_ll_time_permanent_activity = (LinearLayout) findViewById(R.id.detail_ll_time_permanent_activity);
        detail_tv_time_permanent_activity_label = (TextView) findViewById(R.id.detail_tv_time_permanent_activity_label);
        detail_tv_time_permanent_activity = (TextView) findViewById(R.id.detail_tv_time_permanent_activity);

        rlCoupon = (LinearLayout) findViewById(R.id.rl_quan);
        ll1 = (LinearLayout) findViewById(R.id.ll_1);
        ll2 = (LinearLayout) findViewById(R.id.ll_2);
        tv_coupon_money = (TextView) findViewById(R.id.tv_coupon_money);

        game_pb_loading = findViewById(R.id.game_pb_loading);

        gamedetail_iv_share = (ImageView) findViewById(R.id.gamedetail_iv_share);
        game_iv_limited_time_event_gif = (TextView) findViewById(R.id.game_iv_limited_time_event_gif);
        game_iv_resident_activity_gif = (TextView) findViewById(R.id.game_iv_resident_activity_gif);
        detail_view_activity_interval = findViewById(R.id.detail_view_activity_interval);
        game_detail_iv_comment_tips = (ImageView)findViewById(R.id.game_detail_iv_comment_tips);
        iv_share = (TextView)findViewById(R.id.iv_share);
        boutique_iv_icon = (ImageView)findViewById(R.id.boutique_iv_icon);
        boutique_tv_game_name = findViewById(R.id.boutique_tv_game_name);
        boutique_tv_game_data = findViewById(R.id.boutique_tv_game_data);
        game_detail_ll_problem = findViewById(R.id.game_detail_ll_problem);
        game_detail_view_problem = findViewById(R.id.game_detail_view_problem);
        progress_download_mask = findViewById(R.id.progress_download_mask);
        text_game_size = (TextView) findViewById(R.id.text_game_size);
        detail_tv_game_open_service = (TextView) findViewById(R.id.detail_tv_game_open_service);
        game_rl_top_title_bt2 = (RelativeLayout)findViewById(R.id.game_rl_top_title_bt2);
        activity_game_top_ll_3 = (RelativeLayout)findViewById(R.id.activity_game_top_ll_3);
        game_details_iv2 = (ImageView)findViewById(R.id.game_details_iv2);
        detail_game_name2 = (TextView) findViewById(R.id.detail_game_name2);
        detail_game_describe2 = (TextView) findViewById(R.id.detail_game_describe2);
        detail_view_activity_interval2 = findViewById(R.id.detail_view_activity_interval2);
        activity_game_top_rl_2 = findViewById(R.id.activity_game_top_rl_2);

        game_tv_top_voucher = findViewById(R.id.game_tv_top_voucher);
        game_fl_top_voucher = findViewById(R.id.game_fl_top_voucher);
        tvDotRed = findViewById(R.id.dot_red);
        tvDotContent = findViewById(R.id.tv_dot_content);
        game_tv_top_voucher2 = findViewById(R.id.game_tv_top_voucher2);

        main_tv_game_label1 = findViewById(R.id.main_tv_game_label1);
        main_tv_game_label2 = findViewById(R.id.main_tv_game_label2);
        main_tv_game_label3 = findViewById(R.id.main_tv_game_label3);
        main_tv_game_label4 = findViewById(R.id.main_tv_game_label4);
        boutique_tv_label_1 = findViewById(R.id.boutique_tv_label_1);
        boutique_tv_label_2 = findViewById(R.id.boutique_tv_label_2);
        boutique_tv_label_3 = findViewById(R.id.boutique_tv_label_3);
        boutique_tv_label_4 = findViewById(R.id.boutique_tv_label_4);
        boutique_tv_label_5 = findViewById(R.id.boutique_tv_label_5);

        tv1 = (TextView) findViewById(R.id.tv_1);
        tv2 = (TextView) findViewById(R.id.tv_2);
        tv3 = (TextView) findViewById(R.id.tv_3);
        tv4 = (TextView) findViewById(R.id.tv_4);
        tv5 = (TextView) findViewById(R.id.tv_5);

        v_slider1 = findViewById(R.id.v_slider_1);
        v_slider2 = findViewById(R.id.v_slider_2);
        v_slider3 = findViewById(R.id.v_slider_3);
        v_slider4 = findViewById(R.id.v_slider_4);
        v_slider5 = findViewById(R.id.v_slider_5);

        mTvDealNum = (TextView) findViewById(R.id.trade_num_text);
        mTvCommentsNum = (TextView) findViewById(R.id.comment_num_text);
        // The bar works in ten-thousandths so a percentage keeps two decimals: a fraction of
        // 0.4567 becomes 4567.
        mProgressDownload.setMax(10000);

        game_detail_iv_comment_tips.setOnClickListener(this);
        /**
         * 顶部布局控件
         */
        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
        rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
        rl_3 = (RelativeLayout) findViewById(R.id.rl_3);
        rl_4 = (RelativeLayout) findViewById(R.id.rl_4);
        // All five tab headers share onClick, which maps rl_1 to rl_5 onto pages 0 to 4.
        findViewById(R.id.rl_1).setOnClickListener(this);
        findViewById(R.id.rl_2).setOnClickListener(this);
        findViewById(R.id.rl_3).setOnClickListener(this);
        findViewById(R.id.rl_4).setOnClickListener(this);
        findViewById(R.id.rl_5).setOnClickListener(this);
        detail_gm_tv.setOnClickListener(this);
        progress_download_mask.setOnClickListener(this);
        detail_ll_time_limited_activity.setOnClickListener(this);
        detail_ll_time_permanent_activity.setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.game_detail_consult).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.layout_download).setOnClickListener(this);
        findViewById(R.id.progress_download).setOnClickListener(this);
        findViewById(R.id.text_download).setOnClickListener(this);
        findViewById(R.id.detail_ll_game_server).setOnClickListener(this);
        findViewById(R.id.gamedetail_iv_comment).setOnClickListener(this);
        findViewById(R.id.gamedetail_iv_share).setOnClickListener(this);
        findViewById(R.id.card_zixun).setOnClickListener(this);
        main_tv_game_label3.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        findViewById(R.id.game_fl_top_voucher).setOnClickListener(this);
        findViewById(R.id.boutique_ll_game_voucher).setOnClickListener(this);
        findViewById(R.id.gamedetail_iv_download).setOnClickListener(this);
        detail_game_name2.setSelected(true);
    }


    /**
     * Restores the download button unless the game is in online-play mode. An existing OkDownload
     * task goes through updateUI; without one, a GAME_DOWNLOAD entry still marked pending means a
     * link request was sent and never answered, so the click flow is run again.
     */
    private void initDownload() {
        if (!"2".equals(game_from)) {
            DownloadTask task = OkDownload.getInstance().getTask(gid);
            if(task != null){

                updateUI(task.progress);
            }else if(gid != null){

                if( GAME_DOWNLOAD.get(gid)!=null && GAME_DOWNLOAD_FIXED.equals(GAME_DOWNLOAD.get(gid).getCode())){
                    onClickDownload();
                }
            }
        }
    }



    /**
     * Maps a restored task's status onto the button. Running, waiting and failed tasks, and idle
     * ones with 0 < fraction < 1, go to onClickDownload, which acts on whatever label the button
     * shows at that moment. A paused partial task shows continue with its progress; a finished one
     * shows open or install.
     */
    public void updateUI(Progress progress){
        // extra1 carries the ApkModel saved by startDownload; only the finished branch reads it,
        // for the package name.
        ApkModel apkModel = (ApkModel) progress.extra1;
        switch (progress.status){
            case Progress.NONE:
                if(progress.fraction > 0 && progress.fraction < 1){
                    onClickDownload();
                }
                break;
            case Progress.ERROR:
                onClickDownload();
                break;
            case Progress.LOADING://下载中
                onClickDownload();
                break;
            case Progress.PAUSE://暂停
                if(progress.fraction > 0 && progress.fraction < 1){
                    mTextViewDownload.setText("继续下载");
                    mProgressDownload.setProgress((int) (progress.fraction * 10000));
                    //进度条显示
                }
                break;
            case Progress.FINISH://完成
                if (APPUtil.isAPPInstalled(this, apkModel.packagename)) {
                    mTextViewDownload.setText("打开");
                }else {
                    if(APPUtil.isApkFileExit(progress.filePath)){
                        mTextViewDownload.setText("安装");
                    }else{
                        // The task record is dropped when its APK file is gone, so the next tap
                        // starts a fresh download.
                        OkDownload.getInstance().removeTask(gid);
                        mTextViewDownload.setText("下载");
                    }
                }
                break;
            case Progress.WAITING://等待
                onClickDownload();
                break;
            default:
                break;
        }
    }

    /**
     * Extras absent from the intent come back null, so game_from and boutique_game may be null
     * here; the checks written as "2".equals(game_from) do not throw on null.
     */
    private void getIntentData() {
        gid = getIntent().getStringExtra("gid");
        Log.e("@@@", "getIntentData: "+gid );
        game_from = getIntent().getStringExtra("game_from");
        boutique_game = getIntent().getStringExtra("boutique_game");
    }

    /**
     * Listens for package added, replaced and removed broadcasts; without the package data scheme
     * these actions are not delivered. Unregistered in onDestroy.
     */
    private void registerInstallAppBroadcastReceiver(){
        initApkBroadCastReceiver = new InitApkBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(initApkBroadCastReceiver, filter);
    }
    /**
     * 设置下载按钮文字
     */
    private void setDownloadText() {

        // Only online-play mode changes anything: the button reads play online and the favorite
        // icon and size text are hidden; other modes keep the layout's label.
        if ("2".equals(game_from)) {
            //设置下载按钮文本
            mTextViewDownload.setText("在线玩");
            gamedetail_iv_share.setVisibility(View.INVISIBLE);
            text_game_size.setVisibility(View.GONE);
        }
    }
    private void initAppBar() {

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset is 0 when fully expanded and negative as the bar collapses; it is
                // compared with the negated header height.
                if (verticalOffset <= -headlayout.getHeight() / 1) {

                    collapsingToolbarLayout.setTitle("游戏详情");

                } else {
                    collapsingToolbarLayout.setTitle("游戏详情");
                }

            }
        });
    }

    /**
     * An offscreen limit of 5 keeps every one of the five pages alive once created; the edition
     * request started at the end then picks the opening page.
     */
    private void initViewPager() {
        Log.e(TAG, "initViewPager");
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // Repaints the tab headers so a swipe looks the same as a header tap.
                resetImgs(position);
            }


            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
        getEdition();
    }


    private void initOpenGameService() {

        mNewServerDatas = new ArrayList<>();

    }

    /**
     * Builds a new fragment list and adapter on every call, so each detail reload replaces the
     * pages. The order fixes the indices used elsewhere: 0 JianjieFragment2, 1 NewsFragment, 2
     * CommentsFragment, 3 WelfareFragment, 4 GameDealFragment.
     */
    private void setFragment(String imgurl) {
        mFragments = new ArrayList<>();
        // The picture URL from the detail response goes into the first two fragments at creation.
        jianjieFragment2 = JianjieFragment2.getInstance(gid,boutique_game,game_from,imgurl);
        mFragments.add(jianjieFragment2);
        Log.e("@@@", "setFragment: " + gid);
        newsFragment = NewsFragment.getInstance(gid,game_from,imgurl);
        mFragments.add(newsFragment);
        mFragments.add(CommentsFragment.getInstance(gid));
        mFragments.add(WelfareFragment.getInstance(gid,game_from));
        Log.e("@@@", "setFragment: "+gamename );
        dealFragment = GameDealFragment.getInstance(gamename);
        mFragments.add(dealFragment);
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int arg0) {

                return mFragments.get(arg0);
            }

            @Override
            public int getCount() {

                return mFragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {


                return super.instantiateItem(container, position);
            }
        };
        viewPager.setAdapter(mAdapter);

    }

    NewsFragment newsFragment;

    /**
     * Shows the no-network dialog only when offline; cancel leaves the screen, confirm does
     * nothing, and the requests already fired are not repeated.
     */
    private void checkInternet(){
        if(!NetworkUtils.isNetWorkAvailable(this)){
            NoInternetDialog noInternetDialog = new NoInternetDialog();
            noInternetDialog.setConfirmListener(new NoInternetDialog.RegressListener() {
                @Override
                public void cancel() {
                    JumpUtil.back(GameDetailsLIActivity2.this);
                }

                @Override
                public void confirm() {


                }
            });
            noInternetDialog.show(getSupportFragmentManager(), NoInternetDialog.class.getName());
        }
    }

    /**
     * Snaps a collapsed app bar back to fully expanded; reached through slideTop from the first
     * fragment. Nothing happens when the bar already sits at offset 0 or uses another behavior.
     */
    private void slideToTop(){
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if(behavior instanceof AppBarLayout.Behavior){
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior)behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if(appBarLayoutBehavior.getTopAndBottomOffset() != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
                appBarLayout.setExpanded(true,true);
            }
        }
    }

    /**
     * Fills the drawable with a gradient from the opaque colour to the same colour at alpha to,
     * then uses it as the view background.
     */
    private void setViewBackground(View v, GradientDrawable drawable, int color, int from, int to) {
        drawable.setColors(new int[]{color, resetTransparent(color, to)});
        v.setBackground(drawable);
    }

    /**
     * Rebuilds a colour with a new alpha by masking out the RGB bytes. For 0xFF3366CC and 128 the
     * channels are 51, 102 and 204, giving argb(128, 51, 102, 204).
     */
    private int resetTransparent(int color, int transparent) {
        int a = transparent;
        int r = (color & 0xff0000) >> 16;
        int g = (color & 0x00ff00) >> 8;
        int b = color & 0x0000ff;
        return Color.argb(a, r, g, b);
    }





    /**
     * Circular reveal centred on the middle of the top edge, growing to the view's diagonal so the
     * far corners are covered: a 300 by 400 view ends at radius 500, over 600 ms with
     * deceleration.
     */
    private void setViewBackgroundAnimator(View v) {
        Animator animator = ViewAnimationUtils.createCircularReveal(v, v.getWidth() / 2,
                0, 0f, (float) Math.hypot(v.getWidth(), v.getHeight()));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(600);
        animator.start();
    }

    /**
     * Each measurement is posted so it runs after the first layout pass, when getHeight returns
     * real sizes. The two row runnables then apply the hide flags and the app bar runnable applies
     * any pending reduction. The first runnable is posted on another view but still measures the
     * limited-time row.
     */
    private void getAppBarAndLimitedAndPermanentHeight(){
        game_rl_top_title_bt2.post(new Runnable() {
            @Override
            public void run() {
                limitedHeight = detail_ll_time_limited_activity.getHeight();
                limitedAttached();
            }
        });
        detail_ll_time_permanent_activity.post(new Runnable() {
            @Override
            public void run() {
                permanentHeight = detail_ll_time_permanent_activity.getHeight();
                permanentAttached();
            }
        });
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                appBarHeight = appBarLayout.getHeight();
                readyToModifyAppBarHeight();
            }
        });
    }

    /**
     * When the limited-time row is flagged hidden, its height is queued in reduceHeight, the row
     * is hidden and the bar shrinks; otherwise the row is shown. Runs after measuring and again
     * after the detail response, so the later call sees both values; before measuring the height
     * is 0.
     */
    private void limitedAttached(){
        if(isLimitedHide){
            reduceHeight = limitedHeight;
        }
        if(isLimitedHide){
            detail_ll_time_limited_activity.setVisibility(View.GONE);
            readyToModifyAppBarHeight();
        }else{
            detail_ll_time_limited_activity.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Same as limitedAttached for the permanent row: a hidden row queues its measured height and
     * shrinks the bar, a visible row is shown.
     */
    private void permanentAttached(){
        if(isPermanentHide){
            reduceHeight = permanentHeight;
        }
        if(isPermanentHide){
            detail_ll_time_permanent_activity.setVisibility(View.GONE);
            readyToModifyAppBarHeight();
        }else{
            detail_ll_time_permanent_activity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subtracts the queued reduction once, floored at 0, then clears it: bar 600 with reduction
     * 120 gives 480, with 700 gives 0. When both rows hide, the two attach methods call this in
     * turn and both heights come off. Before the bar is measured the reduction stays queued for
     * the app bar runnable.
     */
    private void readyToModifyAppBarHeight(){
        if(firstAppBarUpdateHeight) {
            if (appBarHeight > 0) {
                if(reduceHeight <= appBarHeight) {
                    appBarHeight = appBarHeight - reduceHeight;
                }else{
                    appBarHeight = 0;
                }
                updateAppBarHeight(appBarHeight);
                reduceHeight = 0;
            }
        }
    }

    /**
     * Asks whether the user has an unclaimed exclusive coupon for this game; code "1" shows the
     * red dot and a claim prompt, anything else hides the dot and invites viewing claimed ones.
     * Sends an empty username when none is stored.
     */
    private void getCanRecive(){
        String username = (String) SPUtil.get("username", "");
        NetWork.getInstance().requestCanRecive(username, gid, new OkHttpClientManager.ResultCallback<CanReciveResult>() {

            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "getCanRecive:" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(CanReciveResult response) {
                if(APPUtil.checkActivityNull(GameDetailsLIActivity2.this)){
                    return;
                }
                if(response != null){
                    if("1".equals(response.getCode())){
                        tvDotRed.setVisibility(View.VISIBLE);
                        tvDotContent.setText("您有专属券待领取");
                    }else{
                        tvDotRed.setVisibility(View.GONE);
                        tvDotContent.setText("已领取,去查看");
                    }
                }

            }
        });
    }

    /**
     * Fetches the game's edition and overwrites game_from with it, then reapplies setDownloadText.
     * Edition "4" shows the GM entry; editions "4" and "0" open on page 1, NewsFragment, others on
     * page 0.
     */
    private void getEdition(){
       NetWork.getInstance().requestGameEdition(gid, new OkHttpClientManager.ResultCallback<GameEditionResult>() {

           @Override
           public void onError(Request request, Exception e) {
               Log.e(TAG, "getCanRecive:" + e.getMessage());
               e.printStackTrace();
           }

           @Override
           public void onResponse(GameEditionResult response) {

               if (response != null) {
                   if (response.getCode() == 1) {
                       // From here on game_from reflects the server, not the intent, for every
                       // later check and request.
                       game_from = response.getData().getEdition();
                       setDownloadText();
                       Log.e("@@@", "详情gamefrom: "+game_from );
                       if ("4".equals(game_from)){
                           detail_gm_tv.setVisibility(View.VISIBLE);
                       }else {
                           detail_gm_tv.setVisibility(View.GONE);
                       }
                       if (game_from.equals("4") || game_from.equals("0")){
                           Log.e("@@@", "详情gamefrom: "+viewPager );
                           viewPager.setCurrentItem(1);
                           resetImgs(1);
                           viewPager.setCurrentItem(1,true);
                       }else {
                           viewPager.setCurrentItem(0);
                           resetImgs(0);
                       }

                   }
               }

           }
       });
    }


    /**
     * isReplacingGoldCoupons blocks overlapping taps so only one coupon-list request runs at a
     * time; both callbacks clear it.
     */
    private void getCouponList(){
        if(isReplacingGoldCoupons)return;
        isReplacingGoldCoupons = true;
        String username = (String) SPUtil.get("username", "");
        NetWork.getInstance().requestCouponList(username, gid, new OkHttpClientManager.ResultCallback<CouponListResult>() {

            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "getCouponList:" + e.getMessage());
                e.printStackTrace();
                isReplacingGoldCoupons = false;
            }

            @Override
            public void onResponse(CouponListResult response) {
                isReplacingGoldCoupons = false;
                if(APPUtil.checkActivityNull(GameDetailsLIActivity2.this)){
                    return;
                }
                if(response != null){
                    showGameVoucherDialog(response);
                }
            }
        });
    }

    /**
     * 领取优惠券
     */
    private void getCoupon(){
        String username = (String) SPUtil.get("username", "");
        // After any non-null answer it refreshes the red-dot state and toasts the server message.
        // Code "-1" then opens login, "-2" opens phone binding with request code 1001, and any
        // other code raises the global MAIN_BOUTIQUE_GAMES_OBTAIN_VOUCHER flag.
        NetWork.getInstance().requestGetCoupon(username, gid,null, new OkHttpClientManager.ResultCallback<BaseResult>() {

            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "getCoupon:" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult response) {
                if(APPUtil.checkActivityNull(GameDetailsLIActivity2.this)){
                    return;
                }
                if(response == null){
                    return;
                }
                getCanRecive();
                Toast.makeText(GameDetailsLIActivity2.this,response.getMsg(),Toast.LENGTH_LONG).show();

                if ("-1".equals(response.getCode())) {
                    JumpUtil.getInto(GameDetailsLIActivity2.this, LoginActivity.class, null);
                } else if ("-2".equals(response.getCode())) {
                    PhoneBindActivity.jumpPhoneBindActivity(GameDetailsLIActivity2.this, true, gid, 1001);
                } else {
                    MainConfig.MAIN_BOUTIQUE_GAMES_OBTAIN_VOUCHER = true;
                }
            }
        });
    }
    /**
     * 获得游戏数据
     */
    private void getGameData() {

        boolean showLoading = false;

        // Sends gid with the stored imei, phone type (defaulting to "0") and the current
        // game_from.
        NetWork.getInstance().getGameDetailsUrl(
                showLoading, gid, (String) SPUtil.get("imei", ""), (String) SPUtil.get("phoneType", "0"), game_from,
                new OkHttpClientManager.ResultCallback<GameDetail>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "getGameData:" + e.getMessage());
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(GameDetail response) {
                        if (response == null) {
                            return;
                        }
                        if (APPUtil.checkActivityNull(GameDetailsLIActivity2.this)){

                            return;
                        }
                        // mGameDetail has to be stored before getGameDataEnd and initDownload,
                        // since the download flow returns early while it is null. The detail is
                        // also posted on EventBus.
                        if(isGameDetailsAttached()) {
                            mGameDetail = response;
                            getGameDataEnd(weakReference.get(), response);

                            EventBus.getDefault().post(response);
                            // Runs after the detail is stored because the click flow it may
                            // trigger needs mGameDetail.
                            initDownload();
                        }
                    }
                });
    }

    /**
     * Fills the whole header from one response; a response without its C payload is ignored and
     * the loading layout stays. gamename is set before setFragment because GameDealFragment is
     * created with it, and the fragments must exist before setOtherData and setFragmentData call
     * into them.
     */
    private void getGameDataEnd(GameDetailsLIActivity2 gameDetailsLIActivity, GameDetail response) {

        if (response.getC() == null) {
            return;
        }
        if (weakReference == null || gameDetailsLIActivity == null) {
            return;
        }
        gamename = response.getC().getGamename();
        setFragment(response.getC().getPic1());
        // Also starts the edition request, which may switch the page once answered.
        initViewPager();
        rl_main.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        setGameIcon(gameDetailsLIActivity, response);
        setGameLable(gameDetailsLIActivity, response);
        setGameLable2(gameDetailsLIActivity, response);
        setCoupon(gameDetailsLIActivity, response);
        setWelfareActivity(gameDetailsLIActivity, response);
        setPlayerQuestion(gameDetailsLIActivity, response);
        setTabNumber(gameDetailsLIActivity, response);
        setOtherData(gameDetailsLIActivity, response);
        setFragmentData(gameDetailsLIActivity, response);
        setProgressDownloadName(gameDetailsLIActivity, response);
        setVideo(gameDetailsLIActivity, response);
    }

    /**
     * Sizes the player to the screen width at 16:9, e.g. 1080 px wide gives 1080*9/16 = 607 px
     * after integer division. An empty video URL leaves the player built but unable to start,
     * showing the pic3 cover. The fullscreen button opens the player's own fullscreen window.
     */
    private void setVideo(GameDetailsLIActivity2 gameDetailsLIActivity, GameDetail response) {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)videoView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width*9/16;
        videoView.setLayoutParams(layoutParams);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        gsyVideoOptionBuilder.setIsTouchWiget(false)
                .setUrl(response.getC().getVideo_url())
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag("Gmaedetail")
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        videoView.getCurrentPlayer().getTitleTextView().setText((String)objects[0]);
                    }
                }).build(videoView);
        if (TextUtils.isEmpty(response.getC().getVideo_url())){
            videoView.setStartFalse();
        }

        videoView.loadCoverImage2(response.getC().getPic3());
        videoView.getTitleTextView().setVisibility(View.GONE);
        videoView.getBackButton().setVisibility(View.GONE);
        videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resolveFullBtn(videoView);

            }
        });
        // The back button is hidden above; its handler only syncs the mute icon with
        // GSYVideoManager's mute state.
        videoView.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("@@@", "getBackButton: "+GSYVideoManager.instance().isNeedMute() );
                if (GSYVideoManager.instance().isNeedMute()){
                    videoView.mVoice.setImageResource(R.drawable.iv_game_voice_un);
                }else {
                    videoView.mVoice.setImageResource(R.drawable.iv_game_voice);
                }

            }
        });

    }


    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(GameDetailsLIActivity2.this, true, true);
    }
    /**
     * Shows the weekly card entry when six_status is 1, and the coupon entry with its amount when
     * coupon_money is neither empty nor "0".
     */
    private void setCoupon(GameDetailsLIActivity2 gameDetailsLIActivity, GameDetail response){
        if(response.getC().getSix_status() == 1) {
            ll1.setVisibility(View.VISIBLE);
        } else {
            ll1.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(response.getC().getCoupon_money())&&!response.getC().getCoupon_money().equals("0")){
            ll2.setVisibility(View.VISIBLE);
            tv_coupon_money.setText(response.getC().getCoupon_money());
        }else {
            ll2.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the four labels, then fills them from the fuli list in order: a list of two shows
     * labels 2 and 3 only, and entries past the fourth are ignored. Hiding first means a reload
     * with a shorter list clears stale labels.
     */
    private void setGameLable2(GameDetailsLIActivity2 gameDetailsLIActivity, GameDetail response){
        boutique_tv_label_2.setVisibility(View.GONE);
        boutique_tv_label_3.setVisibility(View.GONE);
        boutique_tv_label_4.setVisibility(View.GONE);
        boutique_tv_label_5.setVisibility(View.GONE);
        if(response.getC().getFuli() != null) {
            List<String> list = response.getC().getFuli();
            for (int i = 0; i < list.size(); i++) {
                switch (i) {
                    case 0:
                        gameDetailsLIActivity.boutique_tv_label_2.setText(list.get(i));
                        gameDetailsLIActivity.boutique_tv_label_2.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        gameDetailsLIActivity.boutique_tv_label_3.setText(list.get(i));
                        gameDetailsLIActivity.boutique_tv_label_3.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        gameDetailsLIActivity.boutique_tv_label_4.setText(list.get(i));
                        gameDetailsLIActivity.boutique_tv_label_4.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        gameDetailsLIActivity.boutique_tv_label_5.setText(list.get(i));
                        gameDetailsLIActivity.boutique_tv_label_5.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Only upgrades the label to open when the package is installed; it never sets it back,
     * leaving that to initDownload and the receiver.
     */
    private void setProgressDownloadName(GameDetailsLIActivity2 gameDetailsLIActivity, GameDetail response){

        boolean isAppInstall = APPUtil.checkAppIsInstall(gameDetailsLIActivity, response.getC().getApkname());
        if (isAppInstall) {
            gameDetailsLIActivity.mTextViewDownload.setText("打开");
        }
    }

    private void setFragmentData(GameDetailsLIActivity2 gameDetailsLIActivity, GameDetail response) {
        gameDetailsLIActivity.jianjieFragment2.setData(response);
    }

    /**
     * Stores notice, picture and name for share(), pushes the name into GameDealFragment, and
     * picks the filled or empty favorite icon from favorite being "1".
     */
    private void setOtherData(GameDetailsLIActivity2 gameDetailsLIActivity, GameDetail response) {

        notice = response.getC().getGamenotice();
        imgl = response.getC().getPic1();
        gamename = response.getC().getGamename();
        dealFragment.setGameName(gamename);
        gameDetailsLIActivity.gift_package_num_text.setText(response.getC().getTotal_num());
        if(!TextUtils.isEmpty(response.getC().getFavorite()) && "1".equals(response.getC().getFavorite())){
            gamedetail_iv_share.setImageResource(R.drawable.shoucan_xuanzhong_icon);
        }else{
            gamedetail_iv_share.setImageResource(R.drawable.shoucang_hei_icon);
        }

    }
    /**
     * Blurs with RenderScript's intrinsic blur. outputBitmap is the same object as the input, so
     * the blurred pixels are copied back into the passed bitmap and it is returned; a null or
     * recycled bitmap comes back unchanged. A RenderScript context and allocations are created on
     * each call.
     */
    public Bitmap getBlurBitmap(int radius, Bitmap originalBitmap) {
        Bitmap inputBitmap = originalBitmap;
        Bitmap outputBitmap = inputBitmap;
        if (null != originalBitmap && !originalBitmap.isRecycled()) {
            // 创建RenderScript内核对象
            RenderScript rs = RenderScript.create(this);
            // 创建一个模糊效果的RenderScript的工具对象
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // 由于RenderScript并没有使用VM来分配内存,所以需要使用Allocation类来创建和分配内存空间。
            Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
            Allocation tmpOut = Allocation.createTyped(rs, tmpIn.getType());
            // 设置渲染的模糊程度, 25f是最大模糊度
            blurScript.setRadius(radius);
            // 设置blurScript对象的输入内存
            blurScript.setInput(tmpIn);
            // 将输出数据保存到输出内存中
            blurScript.forEach(tmpOut);
            // 将输出内存的数据复制回图片
            tmpOut.copyTo(outputBitmap);
        }
        return outputBitmap;
    }


    /**
     * Loads pic1 with no_png as placeholder, fallback and error image; skipMemoryCache makes each
     * load go through the disk cache, which keeps the source data. The listener returns false so
     * Glide still sets the image, and keeps a bitmap copy for online play.
     */
    private void setGameIcon(GameDetailsLIActivity2 gameDetailsLIActivity, GameDetail response) {
        if (gameDetailsLIActivity != null && gameDetailsLIActivity.game_details_iv2 != null) {
            Glide.with(gameDetailsLIActivity).load(response.getC().getPic1()).placeholder(R.mipmap.no_png).fallback(R.mipmap.no_png).error(R.mipmap.no_png).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    iconBitmap = ImageUtil.DrawableToBitmap(resource);
                    return false;
                }
            }).into(gameDetailsLIActivity.game_details_iv2);
        }

        // Size is shown in brackets, e.g. "(120M)", in a view that online-play mode hides.
        gameDetailsLIActivity.gamename = response.getC().getGamename();
        gameDetailsLIActivity.detail_game_name2.setText(response.getC().getGamename());
        gameDetailsLIActivity.detail_game_describe2.setText(response.getC().getTypeword());
        String gamesize = response.getC().getGamesize();
        String gametype = response.getC().getGametype();
        if (!"2".equals(game_from)) {

            String tvGame = getString(R.string.game_details_li_activity_tv_game);
        }
        String tv_or = getString(R.string.game_details_li_activity_tv_or);
        if (!TextUtils.isEmpty(gamesize) && !TextUtils.isEmpty(gametype)) {

        } else if (!TextUtils.isEmpty(gamesize)) {

        } else if (!TextUtils.isEmpty(gametype)) {

        }

        gameDetailsLIActivity.main_tv_game_label1.setText(response.getC().getGametype());
        gameDetailsLIActivity.text_game_size.setText("(" + response.getC().getGamesize() + ")");
    }

    /**
     * Renders a drawable at its intrinsic size into a new bitmap, choosing RGB_565 only when the
     * drawable reports itself opaque. Drawables without an intrinsic size report -1, which
     * createBitmap rejects.
     */
    public static final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Puts the screen info in label 2, hides label 4, and shows label 3, the transfer entry, only
     * when turn_game_status is 1.
     */
    private void setGameLable(GameDetailsLIActivity2 gameDetailsLIActivity, GameDetail response) {

        gameDetailsLIActivity.main_tv_game_label4.setVisibility(View.GONE);//类型
        gameDetailsLIActivity.main_tv_game_label2.setText(response.getC().getScreen_str());//屏幕
        if (response.getC().getTurn_game_status() == 1) {
            main_tv_game_label3.setVisibility(View.VISIBLE);
        } else {
            main_tv_game_label3.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the player count inside the sentence: the span runs from index 1 to length-6,
     * skipping the single leading character and the six trailing ones. With 1234 players the text
     * has 11 characters and indices 1 to 5 cover "1234", enlarged to 20dp and coloured.
     */
    private void setPlayerQuestion(GameDetailsLIActivity2 gameDetailsLIActivity, GameDetail response) {

        String text = "有"+response.getC().getDownloadnum()+"人玩过该游戏";
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(this,R.color.orange3));
        ss.setSpan(new AbsoluteSizeSpan(DimensionUtil.dip2px(this,20)),1,text.length()-6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(highlightSpan,1,text.length()-6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        gameDetailsLIActivity.game_detail_tv_subscribers.setText(ss);
        // The question line comes from an HTML string resource filled with the ask and answer
        // counts.
        gameDetailsLIActivity.game_detail_tv_problem.setText(Html.fromHtml(getResources().getString(R.string.game_details_li_activity_tv_problem, response.getC().getAsknum() + "", response.getC().getAnswernum() + "")));
    }


    /**
     * Shows each activity row whose post_title is non-empty and flags it hidden otherwise; the
     * first divider shows when at least one row remains. The attach calls at the end apply the
     * flags and any app bar reduction now, in case the post-layout measurements already ran.
     */
    private void setWelfareActivity(GameDetailsLIActivity2 gameDetailsLIActivity, GameDetail response) {

        if (response.getC() != null) {
            if (response.getC().getTimeLimitedActivity() != null && !TextUtils.isEmpty(response.getC().getTimeLimitedActivity().getPost_title())) {
                gameDetailsLIActivity.detail_ll_time_limited_activity.setVisibility(View.VISIBLE);
                game_iv_limited_time_event_gif.setText(response.getC().getTimeLimitedActivity().getType_str());
                gameDetailsLIActivity.detail_tv_time_limited_activity.setText(response.getC().getTimeLimitedActivity().getPost_title());
                isLimitedHide = false;
            } else {
                isLimitedHide = true;
            }

            if (response.getC().getCz_active() != null && !TextUtils.isEmpty(response.getC().getCz_active().getPost_title())) {
                gameDetailsLIActivity.detail_ll_time_permanent_activity.setVisibility(View.VISIBLE);
                detail_tv_time_permanent_activity_label.setText(response.getC().getCz_active().getType_str());
                gameDetailsLIActivity.detail_tv_time_permanent_activity.setText(response.getC().getCz_active().getPost_title());
                isPermanentHide = false;
            } else {
                isPermanentHide = true;
            }
            if(!isLimitedHide || !isPermanentHide){
                initGifView();
            }
        } else {
            isLimitedHide = true;
            isPermanentHide = true;
        }

        if(isLimitedHide && isPermanentHide){
            detail_view_activity_interval.setVisibility(View.GONE);
            detail_view_activity_interval2.setVisibility(View.GONE);
        }else{
            detail_view_activity_interval.setVisibility(View.VISIBLE);
            detail_view_activity_interval2.setVisibility(View.GONE);
        }
        limitedAttached();
        permanentAttached();
    }

    /**
     * Counts arrive as strings and are compared with "0"; the trades and comments badges show any
     * other value as text.
     */
    private void setTabNumber(GameDetailsLIActivity2 gameDetailsLIActivity, GameDetail response) {
        if (response.getC().getDealnum().equals("0")) {
            gameDetailsLIActivity.mTvDealNum.setVisibility(View.GONE);
        } else {
            gameDetailsLIActivity.mTvDealNum.setVisibility(View.VISIBLE);
            gameDetailsLIActivity.mTvDealNum.setText("" + response.getC().getDealnum());
        }
        if (response.getC().getCommentsnum().equals("0")) {
            gameDetailsLIActivity.mTvCommentsNum.setVisibility(View.GONE);
        } else {
            gameDetailsLIActivity.mTvCommentsNum.setVisibility(View.VISIBLE);
            gameDetailsLIActivity.mTvCommentsNum.setText("" + response.getC().getCommentsnum());
        }
        if (response.getC().getZx_num().equals("0")) {
            gameDetailsLIActivity.comment_package_num_text.setVisibility(View.GONE);
        } else {
            gameDetailsLIActivity.comment_package_num_text.setVisibility(View.GONE);
            gameDetailsLIActivity.comment_package_num_text.setText("" + response.getC().getZx_num());
        }
    }


    private void initGifView() {
    }


    private void updateAppBarHeight(int appBarHeightT) {
    }

    /**
     * Hands the detail to AnswerActivity as a sticky EventBus event, which stays available until
     * the new screen subscribes; nothing happens before the detail has loaded.
     */
    private void jumpAnswerActivity() {
        if(mGameDetail!=null) {
            EventBus.getDefault().postSticky(mGameDetail);
            Bundle bundle = new Bundle();
            bundle.putString("gid", gid);
            JumpUtil.getInto(GameDetailsLIActivity2.this, AnswerActivity.class, bundle);
        }
    }

    private void jumpWebActivity(String jumpUrl, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("urlKey", jumpUrl);
        bundle.putString("titleKey", title);
        JumpUtil.getInto(GameDetailsLIActivity2.this, WebActivity.class, bundle);
    }

    private void jumpExclusiveEventActivity() {
        RebateApplicationActivity.jumpRebateApplicationActivity(this, gid, game_from);
    }

    /**
     * Opens the comment editor for logged-in users and login otherwise.
     */
    private void jumpWriteCommentsActivity() {

        if ((boolean)SPUtil.get("is_login", false)) {
            Bundle bundle = new Bundle();
            bundle.putString("gid", gid);
            JumpUtil.getInto(this, WriteCommentsActivity.class, bundle);
        } else {
            JumpUtil.getInto(GameDetailsLIActivity2.this, LoginActivity.class, null);
        }
    }


    /**
     * Tab highlight for a page index: 0 tv1, 1 tv5, 2 tv2, 3 tv4, 4 tv3, each with its slider, and
     * the badge belonging to that page takes the accent colour. Other values change nothing.
     */
    private void resetImgs(int imgs) {
        resetImgs1(imgs);
    }

    private void resetImgs1(int imgs) {

        int[] location = new int[2];
        switch (imgs) {
            case 0:
                //首页游戏详情
                tv1.getLocationOnScreen(location);
                tv1.setTextColor(getResources().getColor(R.color.f74));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));
                tv5.setTextColor(Color.parseColor("#333333"));
                v_slider5.setVisibility(View.INVISIBLE);
                v_slider1.setVisibility(View.VISIBLE);
                v_slider2.setVisibility(View.INVISIBLE);
                v_slider3.setVisibility(View.INVISIBLE);
                v_slider4.setVisibility(View.INVISIBLE);
                int a = location[0];
                mTvCommentsNum.setTextColor(Color.parseColor("#969696"));
                mTvDealNum.setTextColor(Color.parseColor("#969696"));
                comment_package_num_text.setTextColor(Color.parseColor("#969696"));
                gift_package_num_text.setTextColor(Color.parseColor("#969696"));
                break;
            case 1:
                //咨询
                tv5.getLocationOnScreen(location);
                tv5.setTextColor(getResources().getColor(R.color.f74));
                tv2.setTextColor(Color.parseColor("#000000"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));
                tv1.setTextColor(Color.parseColor("#333333"));
                v_slider1.setVisibility(View.INVISIBLE);
                v_slider2.setVisibility(View.INVISIBLE);
                v_slider3.setVisibility(View.INVISIBLE);
                v_slider4.setVisibility(View.INVISIBLE);
                v_slider5.setVisibility(View.VISIBLE);
                mTvCommentsNum.setTextColor(Color.parseColor("#969696"));
                mTvDealNum.setTextColor(Color.parseColor("#969696"));
                comment_package_num_text.setTextColor(getResources().getColor(R.color.f74));
                gift_package_num_text.setTextColor(Color.parseColor("#969696"));
                int b = location[0];
                break;
            case 2:
                tv2.getLocationOnScreen(location);
                tv2.setTextColor(getResources().getColor(R.color.f74));
                tv1.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));
                tv5.setTextColor(Color.parseColor("#333333"));
                v_slider5.setVisibility(View.INVISIBLE);
                v_slider1.setVisibility(View.INVISIBLE);
                v_slider2.setVisibility(View.VISIBLE);
                v_slider3.setVisibility(View.INVISIBLE);
                v_slider4.setVisibility(View.INVISIBLE);
                mTvCommentsNum.setTextColor(getResources().getColor(R.color.f74));
                mTvDealNum.setTextColor(Color.parseColor("#969696"));
                gift_package_num_text.setTextColor(Color.parseColor("#969696"));
                comment_package_num_text.setTextColor(Color.parseColor("#969696"));
                int c = location[0];
                break;
            case 3:
                //福利
                tv4.getLocationOnScreen(location);
                tv4.setTextColor(getResources().getColor(R.color.f74));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv1.setTextColor(Color.parseColor("#333333"));
                tv5.setTextColor(Color.parseColor("#333333"));
                v_slider5.setVisibility(View.INVISIBLE);
                v_slider1.setVisibility(View.INVISIBLE);
                v_slider2.setVisibility(View.INVISIBLE);
                v_slider3.setVisibility(View.INVISIBLE);
                v_slider4.setVisibility(View.VISIBLE);
                int d = location[0];
                mTvCommentsNum.setTextColor(Color.parseColor("#969696"));
                mTvDealNum.setTextColor(Color.parseColor("#969696"));
                gift_package_num_text.setTextColor(getResources().getColor(R.color.f74));
                comment_package_num_text.setTextColor(Color.parseColor("#969696"));
                break;
            case 4:
                //交易
                tv3.getLocationOnScreen(location);
                tv3.setTextColor(getResources().getColor(R.color.f74));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv1.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));
                tv5.setTextColor(Color.parseColor("#333333"));
                v_slider5.setVisibility(View.INVISIBLE);
                v_slider1.setVisibility(View.INVISIBLE);
                v_slider2.setVisibility(View.INVISIBLE);
                v_slider3.setVisibility(View.VISIBLE);
                v_slider4.setVisibility(View.INVISIBLE);
                int e = location[0];
                mTvCommentsNum.setTextColor(Color.parseColor("#969696"));
                mTvDealNum.setTextColor(getResources().getColor(R.color.f74));
                comment_package_num_text.setTextColor(Color.parseColor("#969696"));
                gift_package_num_text.setTextColor(Color.parseColor("#969696"));
                break;
            default:
                break;
        }
    }

    /**
     * Two-tab variant of the highlight: 0 selects tv1, 1 selects tv4 and gives the gift badge the
     * pressed background with white text.
     */
    private void resetImgsH5(int imgs) {
        int[] location = new int[2];

        switch (imgs) {
            case 0:
                //首页游戏详情
                tv1.getLocationOnScreen(location);
                tv1.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv2.setTextColor(Color.parseColor("#000000"));
                tv3.setTextColor(Color.parseColor("#000000"));
                tv4.setTextColor(Color.parseColor("#000000"));
                tv5.setTextColor(Color.parseColor("#000000"));
                v_slider5.setVisibility(View.INVISIBLE);
                v_slider1.setVisibility(View.VISIBLE);
                v_slider2.setVisibility(View.INVISIBLE);
                v_slider3.setVisibility(View.INVISIBLE);
                v_slider4.setVisibility(View.INVISIBLE);
                mTvCommentsNum.setBackground(getResources().getDrawable(R.mipmap.comment_normal_bg));
                mTvDealNum.setBackground(getResources().getDrawable(R.mipmap.comment_normal_bg));
                mTvCommentsNum.setTextColor(Color.parseColor("#ffb5b7c3"));
                mTvDealNum.setTextColor(Color.parseColor("#ffb5b7c3"));
                gift_package_num_text.setBackground(getResources().getDrawable(R.mipmap.comment_normal_bg));
                gift_package_num_text.setTextColor(Color.parseColor("#ffb5b7c3"));
                int a = location[0];

                break;
            case 1:
                tv4.getLocationOnScreen(location);
                tv4.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv2.setTextColor(Color.parseColor("#000000"));
                tv3.setTextColor(Color.parseColor("#000000"));
                tv1.setTextColor(Color.parseColor("#000000"));
                tv5.setTextColor(Color.parseColor("#000000"));
                v_slider5.setVisibility(View.INVISIBLE);
                v_slider1.setVisibility(View.INVISIBLE);
                v_slider2.setVisibility(View.INVISIBLE);
                v_slider3.setVisibility(View.INVISIBLE);
                v_slider4.setVisibility(View.VISIBLE);
                int d = location[0];
                mTvCommentsNum.setBackground(getResources().getDrawable(R.mipmap.comment_normal_bg));
                mTvDealNum.setBackground(getResources().getDrawable(R.mipmap.comment_normal_bg));
                mTvCommentsNum.setTextColor(Color.parseColor("#ffb5b7c3"));
                mTvDealNum.setTextColor(Color.parseColor("#ffb5b7c3"));
                gift_package_num_text.setBackground(getResources().getDrawable(R.mipmap.comment_press_bg));
                gift_package_num_text.setTextColor(Color.WHITE);
                break;
            default:
                break;
        }
    }

    /**
     * 获得游戏开服数据
     */
    private void getGameOpeningServiceData() {
        // Skipped when gid is empty, leaving the server row's layout text.
        if (!TextUtils.isEmpty(gid)) {
            NetWork.getInstance().requestGameDetailServerUrl(
                    gid, game_from, new OkHttpClientManager.ResultCallback<List<NewServerResult>>() {

                        @Override
                        public void onError(Request request, Exception e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(List<NewServerResult> response) {

                            if (APPUtil.checkActivityNull(GameDetailsLIActivity2.this)){

                                return;
                            }
                            if(isGameDetailsAttached()) {
                                getGameOpeningServiceDataEnd(weakReference.get(), response);
                            }
                        }
                    });
        }
    }

    /**
     * 游戏收藏
     */
    private void changeFavoriteGameData() {

        // On result code "1" the change was accepted: a global flag marks favorites as changed and
        // the detail is reloaded, which redraws the icon and rebuilds the pages. The server
        // message is toasted in either case.
        if (!TextUtils.isEmpty(gid)) {
            String username = (String) SPUtil.get("username", "");
            NetWork.getInstance().requestChangeFavoriteUrl(
                    username, gid, new OkHttpClientManager.ResultCallback<FavoriteGameResult>() {

                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e(TAG, "getGameOpeningServiceData:" + e.getMessage());
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(FavoriteGameResult response) {
                            if(isGameDetailsAttached()) {
                                if (response != null) {
                                    if ("1".equals(response.getA())) {
                                        FavoriteGameConfig.FAVORITE_GAME_UDAPTE_STATUS = true;
                                        getGameData();
                                    }
                                    Toast.makeText(weakReference.get(), response.getB(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
        }
    }


    /**
     * A null or empty list shows the dynamic-server placeholder and flags the row hidden;
     * otherwise the first entry shows as start time then server name, e.g. "10:00 S1".
     */
    private void getGameOpeningServiceDataEnd(GameDetailsLIActivity2 gameDetailsLIActivity, List<NewServerResult> response) {



        if (response == null) {
            isGameServerHide = true;

            detail_tv_game_open_service.setText("动态开服");
            return;
        }

        if (response.size() == 0) {
            detail_tv_game_open_service.setText("动态开服");
            isGameServerHide = true;
        } else {
            isGameServerHide = false;
            detail_tv_game_open_service.setText(response.get(0).getStart_time() + " " + response.get(0).getServername());

        }
    }



    /**
     * Reports a completed task code for the stored username; the answer is ignored. Sharing sends
     * "4".
     */
    private void getTaskDoneData(String code) {
        String username = (String) SPUtil.get("username", "");
        NetWork.getInstance().requestTaskDoneUrl(username, code, new OkHttpClientManager.ResultCallback<BaseResult>() {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {

            }
        });

    }

    /**
     * Runs on a new thread because the imgl image is turned into a bitmap before sharing; it is
     * set on the ShareParams shared with the dialog. Success toasts through the main handler and
     * reports task "4"; only the one error code checked below gets a toast, naming the platform as
     * not installed.
     */
    private void doShare(String share, ShareParams sp) {

        new Thread(new Runnable() {

            @Override
            public void run() {

                sp.setImageData(Util.netPicToBmp(imgl));
                JShareInterface.share(share, sp, new PlatActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Log.e("@@@", "分享成功" + share);
                        LogUtils.e("分享成功" + share);
                        handler.post(() -> Util.toast(weakReference.get(), "分享成功"));
                        getTaskDoneData("4");
                    }

                    @Override
                    public void onError(Platform platform, int i, int i1, Throwable throwable) {
                        LogUtils.e("分享错误");
                        if (i1 == 40009) {
                            handler.post(() -> Util.toast(weakReference.get(), platform.getName() + "未安装"));
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LogUtils.e("分享取消");
                    }
                });
            }
        }).start();

    }

    /**
     * Opens the download list screen.
     */
    private void jumpGameDetailsLIActivity() {
        JumpUtil.getInto(this, GameDownloadActivity.class,null);
    }

    /**
     * Requires login; online-play mode opens the web game, every other mode goes through the
     * download state machine.
     */
    private void downloadClick() {
        if (SPUtil.get("is_login", false)){

        }else {
            JumpUtil.getInto(this, LoginActivity.class, null);
            return;
        }


        if ("2".equals(game_from)) {
            //在线玩
            if (SPUtil.get("is_login", false)) {

                jumpWebGameActivity();

            } else {
                JumpUtil.getInto(this, LoginActivity.class, null);
            }
        } else {
            onClickDownload();
        }
    }

    /**
     * 在线玩
     */
    private void jumpWebGameActivity() {

        // iconBitmap may still be null if the icon has not finished loading.
        if(mGameDetail!=null && mGameDetail.getC()!=null) {
            WebGameActivity.jumpWebGameActivityUrl(this, mGameDetail.getC().getPlay_url(), mGameDetail.getC().getGamename(),mGameDetail.getC().getId(), iconBitmap);
        }
    }
    /**
     * 点击下载按钮
     */
    private void onClickDownload() {

        if(mGameDetail == null){
            return;
        }
        // The label is the state. A percentage or waiting label means a running task, so the tap
        // pauses it; open launches the app; the rest pass the storage permission check into
        // doNeedPermissionAction. Pause and open also fall through to that check, where their
        // labels match no branch and nothing more happens.
        String currentStatus = mTextViewDownload.getText().toString();

        if ( currentStatus.contains("已下载") || currentStatus.equals("等待")) {
            DownloadTask task = OkDownload.getInstance().getTask(gid);
            if (task != null) {

                task.pause();
            }else{
                mTextViewDownload.setText("下载");
                Toast.makeText(GameDetailsLIActivity2.this,"未找到下载任务，请重新下载",Toast.LENGTH_LONG).show();
                mProgressDownload.setProgress(0);
            }
        } else if (currentStatus.equals("打开")) {
            try {
                // A missing launch intent means the package cannot be started, so the button
                // returns to download with progress cleared.
                Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(mGameDetail.getC().getApkname());
                if (launchIntent != null) {
                    APPUtil.openOtherApp(GameDetailsLIActivity2.this,mGameDetail.getC().getApkname());
                } else {
                    mTextViewDownload.setText("下载");
                    Toast.makeText(GameDetailsLIActivity2.this,"未找应用，请重新下载",Toast.LENGTH_LONG).show();
                    mProgressDownload.setProgress(0);
                }
            } catch (Exception e) {
                getStackTrace(e);
                e.printStackTrace();
            }
        }

        // Asks for read and write storage together when write access is missing; onFinish then
        // goes on with the label captured before the dialog, not any label set meanwhile.
        boolean hasPermission = HiPermission.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (!hasPermission) {
            List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
            PermissionItem permissionItem = new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储卡", R.drawable.permission_ic_storage);
            permissionItems.add(permissionItem);
            PermissionItem permissionItem2 = new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写存储卡", R.drawable.permission_ic_storage);
            permissionItems.add(permissionItem2);
            HiPermission.create(getApplicationContext())
                    .permissions(permissionItems)
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {
                            Util.toast(weakReference.get(), "用户关闭权限申请");
                        }

                        @Override
                        public void onFinish() {
                            doNeedPermissionAction(currentStatus);
                        }

                        @Override
                        public void onDeny(String permission, int position) {
                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                        }
                    });
        } else {
            doNeedPermissionAction(currentStatus);
        }
    }

    /**
     * Download resets the retry counter when no request is running, records a tracking event and
     * starts the link request. Continue registers this screen's listener on the saved task and
     * restarts it. Install opens the saved file, or resets the button when the task or file is
     * gone.
     */
    private void doNeedPermissionAction(String currentStatus) {

        if (currentStatus.equals("下载")) {

            if (!isStartDownload) {
                startDownloadNumber = 0;
            }
            Tracking.setEvent("event_1");
            startDownload();
        } else if (currentStatus.equals("继续下载")) {
            DownloadTask task = OkDownload.getInstance().getTask(gid);
            if(task != null){
                // A fresh listener is registered before start so progress reaches this screen even
                // for a task created by another instance.
                task.register(new GameDownloadListener(gid)).start();
                text_game_size.setVisibility(View.GONE);
            }else{
                mTextViewDownload.setText("下载");
                Toast.makeText(GameDetailsLIActivity2.this,"未找到下载任务，请重新下载",Toast.LENGTH_LONG).show();
                mProgressDownload.setProgress(0);
                text_game_size.setVisibility(View.VISIBLE);
            }
        } else if (currentStatus.equals("安装")) {
            DownloadTask task = OkDownload.getInstance().getTask(gid);
            if(task != null) {
                File file = new File(task.progress.filePath);
                if(!file.exists()){
                    // A task whose file vanished is removed so the next download starts clean.
                    OkDownload.getInstance().removeTask(gid);
                    checkApkNull();
                }else {
                    APPUtil.installApk(GameDetailsLIActivity2.this, file);
                }
            }else{
                checkApkNull();
            }
            text_game_size.setVisibility(View.GONE);
        }


    }
    private void checkApkNull(){
        mTextViewDownload.setText("下载");
        Toast.makeText(GameDetailsLIActivity2.this,"未找到安装包，请重新下载",Toast.LENGTH_LONG).show();
        mProgressDownload.setProgress(0);
    }


    /**
     * Called by the listener on each progress event. The bar is in ten-thousandths and the label
     * shows two decimals: fraction 0.4567 gives 4567 and 已下载45.67%. Errors show continue so the
     * next tap resumes; a finished task shows open, install, or download again when the file is
     * missing.
     */
    private void updateProgress(Progress progress){
        ApkModel apkModel = (ApkModel) progress.extra1;
        mProgressDownload.setProgress((int) (progress.fraction * 10000));
        switch (progress.status){
            case Progress.LOADING://下载中
                mTextViewDownload.setText(String.format("已下载%.2f%%",progress.fraction * 100));
                text_game_size.setVisibility(View.GONE);
                break;
            case Progress.PAUSE://暂停
                mTextViewDownload.setText("继续下载");
                text_game_size.setVisibility(View.GONE);
                break;
            case Progress.FINISH://完成
                if (APPUtil.isAPPInstalled(this, apkModel.packagename)) {
                    mTextViewDownload.setText("打开");
                }else {
                    if(APPUtil.isApkFileExit(progress.filePath)){
                        mTextViewDownload.setText("安装");
                    }else{
                        OkDownload.getInstance().removeTask(gid);
                        mTextViewDownload.setText("下载");
                        text_game_size.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case Progress.ERROR://下载错误
                mTextViewDownload.setText("继续下载");
                text_game_size.setVisibility(View.GONE);
                break;
            case Progress.WAITING://等待
                mTextViewDownload.setText("等待");
                text_game_size.setVisibility(View.GONE);
                break;
            case Progress.NONE://闲置
                break;
        }
    }

    /**
     * 开始下载游戏
     */
    public void startDownload() {
        // One link request at a time: the flag is set first, and the mask and disabled button
        // block taps until a callback restores them. With no task and a GAME_DOWNLOAD entry still
        // pending for this gid it returns without another request; otherwise the gid is marked
        // pending with GameDetailsService's stop count and the link is requested.
        if (!isStartDownload) {
            isStartDownload = true;
            if(mGameDetail != null) {
                showToast();
                progress_download_mask.setVisibility(View.VISIBLE);
                game_pb_loading.setVisibility(View.VISIBLE);
                mProgressDownload.setClickable(false);
                mTextViewDownload.setClickable(false);
                mLayoutDownload.setClickable(false);

                if(OkDownload.getInstance().getTask(gid) == null && gid != null && GAME_DOWNLOAD.get(gid) != null && GAME_DOWNLOAD_FIXED.equals(GAME_DOWNLOAD.get(gid).getCode()) ){

                    return;
                }
                GAME_DOWNLOAD.put(gid, new GameDownload(GAME_DOWNLOAD_FIXED, GameDetailsService.getInstance().getStopNumber(this)));
                NetWork.getInstance().requestDownLoadUriNew(mGameDetail.getC().getId(), APPUtil.getAgentId(this), new OkHttpClientManager.ResultCallback<NewDownloadBean>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtils.e("---------------DownLoadError-----------------");
                        weakReference.get().mProgressDownload.setClickable(true);
                        weakReference.get().mTextViewDownload.setClickable(true);
                        weakReference.get().mLayoutDownload.setClickable(true);
                        weakReference.get().game_pb_loading.setVisibility(View.GONE);
                        weakReference.get().progress_download_mask.setVisibility(View.GONE);
                        // Re-enables the taps disabled at the start so the user can retry.
                        isStartDownload = false;
                    }

                    @Override
                    public void onResponse(NewDownloadBean response) {
                        weakReference.get().progress_download_mask.setVisibility(View.GONE);
                        weakReference.get().game_pb_loading.setVisibility(View.GONE);
                        weakReference.get().mProgressDownload.setClickable(true);
                        weakReference.get().mTextViewDownload.setClickable(true);
                        weakReference.get().mLayoutDownload.setClickable(true);
                        // The pending mark is replaced whatever the answer, so initDownload no
                        // longer treats this gid as unanswered.
                        GAME_DOWNLOAD.put(gid, new GameDownload(GAME_DOWNLOAD_SUCCESS, GameDetailsService.getInstance().getStopNumber(weakReference.get())));

                        // A null answer, or one arriving after onStop, goes to GameDetailsService
                        // when it still holds this gid and checkTime accepts startActivityTime;
                        // that path returns with isStartDownload still set. Otherwise a null
                        // answer only clears the flag.
                        if(response == null || isStop){
                            if (!TextUtils.isEmpty(gid) && gid.equals(GameDetailsService.getInstance().getGameId())
                                    && GameDetailsService.getInstance().checkTime(startActivityTime)) {
                                GameDetailsService.getInstance().startDownload(gid);
                                return;
                            }
                            isStartDownload = false;
                            if(response == null){
                                return;
                            }
                        }
                        // A negative code A is a refusal; its message B is toasted and no task is
                        // made.
                        if(Integer.parseInt(response.getA()) <0){
                            isStartDownload = false;
                            Toast.makeText(weakReference.get(), response.getB(), Toast.LENGTH_LONG).show();
                            return;
                        }
                        try {
                            String downurl = response.getC();

                            // Accepts any non-empty link containing http. The task is saved under
                            // gid with an ApkModel in extra1, which updateUI and updateProgress
                            // read back for the package name; a link without http creates no task.
                            if (!TextUtils.isEmpty(downurl)
                                  && (downurl.contains("http") || downurl.contains("https"))) {
                                // Stored again with a count of 0 once a usable link is in hand.
                                GAME_DOWNLOAD.put(gid, new GameDownload(GAME_DOWNLOAD_SUCCESS, 0));
                                ApkModel apkModel = new ApkModel();
                                apkModel.id = mGameDetail.getC().getId();
                                apkModel.name = mGameDetail.getC().getGamename();
                                apkModel.packagename = mGameDetail.getC().getApkname();
                                apkModel.iconUrl = mGameDetail.getC().getPic1();
                                apkModel.url = downurl;

                                GetRequest<File> request = OkGo.get(apkModel.url);
                                OkDownload.request(gid, request)//
                                        .priority(apkModel.priority)//
                                        .extra1(apkModel)//
                                        .save()//
                                        .register(new GameDownloadListener(gid))//
                                        .start();
                            }
                        } catch (Exception e) {
                            // Failures while creating the task are sent to the server with the
                            // device model and maker.
                            e.printStackTrace();
                            String phoneMsg = "手机型号：" + android.os.Build.MODEL + " 手机制造商:" + android.os.Build.MANUFACTURER;
                            String errorMsg = getStackTrace(e);
                            errorMsg = phoneMsg + "  错误信息：" + errorMsg;

                            getErrorMsg(errorMsg);
                        }
                        isStartDownload = false;
                    }
                });

            }
        }else{
            // Reached when a link request is already running.
            Toast.makeText(BTApplication.getContext(),"已有下载任务",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获得栈信息
     */
    public static String getStackTrace(Throwable e) {
        // Collects the full trace as text; the PrintWriter is closed in finally after the return
        // value has been built.
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        try {
            e.printStackTrace(printWriter);
            return writer.toString();
        } finally {
            printWriter.close();
        }
    }

    private void getErrorMsg(String errorMsg) {

        // Sends the error text to the server; the answer is ignored.
        NetWork.getInstance().requestGetErrorMsg(errorMsg, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "getErrorMsg:" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
            }
        });


    }

    /**
     * Bottom-sheet share dialog, login required. Online-play mode shares the server-provided share
     * URL, other modes a link tagged with the agent id and gid. Title, text and image come from
     * fields set by setOtherData, so they are null before the detail loads. The WeChat handlers
     * report task "4" on tap as well as in doShare's success callback.
     */
    private void share() {
        if ((boolean) SPUtil.get("is_login", false)) {

            InvateDialog dialog = new InvateDialog(this, R.style.style_dialog);
            dialog.show();

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);


            final ShareParams sp = new ShareParams();
            sp.setTitle(gamename);
            sp.setText(notice);
            sp.setShareType(3);
            String shareurl= null;
            if ("2".equals(game_from)){
                if (mGameDetail != null && mGameDetail.getC() != null) {
                    shareurl = mGameDetail.getC().getShareurl();
                }
            }else {
                shareurl = "https://h5-share.example/gameinfo?param=" + APPUtil.getAgentId(this) + "-1&id=" + gid;
            }
            sp.setUrl(shareurl);
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.vip_icon_9);
            sp.setImageUrl(imgl);
            dialog.setClicklistener(new InvateDialog.ClickListenerInterface() {

                @Override
                public void doWechatShare() {
                    doShare(Wechat.Name, sp);
                    getTaskDoneData("4");
                    dialog.dismiss();
                }

                @Override
                public void doWechatZonehare() {

                    getTaskDoneData("4");
                    doShare(WechatMoments.Name, sp);
                    dialog.dismiss();

                }

                @Override
                public void doQQShare() {
                    doShare(QQ.Name, sp);
                    dialog.dismiss();
                }

                @Override
                public void doQQZoneShare() {
                    doShare(QZone.Name, sp);
                    dialog.dismiss();
                }

                @Override
                public void doCancel() {
                    dialog.dismiss();
                }
            });
        } else {
            Util.skip(this, LoginActivity.class);
        }
    }


    /**
     * No favorites in online-play mode. Clearing firstAppBarUpdateHeight keeps the reload after a
     * change from shrinking the app bar again.
     */
    private void favoriteGame() {
        if ("2".equals(game_from)){
            return;
        }
        if ((boolean) SPUtil.get("is_login", false)) {


            firstAppBarUpdateHeight = false;
            changeFavoriteGameData();


        } else {
            JumpUtil.getInto(this, LoginActivity.class, null);
        }
    }

    private void commentTipsGone(){
        game_detail_iv_comment_tips.setVisibility(View.GONE);
    }



    /**
     * 判断登陆跳转
     */
    private static boolean isJumpLoginActivity(Context activity) {
        // Returns true when logged in; otherwise opens login and returns false, so callers just
        // guard on the result.
        if ((boolean) SPUtil.get("is_login", false)) {
            return true;
        }else {
            JumpUtil.getInto(activity, LoginActivity.class, null);
        }
        return false;
    }

    /**
     * Custom-layout toast shown while the download link is being requested.
     */
    private void showToast() {
        Toast toast = new Toast(GameDetailsLIActivity2.this);
        View viewToast = LayoutInflater.from(GameDetailsLIActivity2.this).inflate(R.layout.toast_layout, null);
        TextView tv_text_one = (TextView) viewToast.findViewById(R.id.tv_text_one);
        TextView tv_text_two = (TextView) viewToast.findViewById(R.id.tv_text_two);

        tv_text_one.setText("正在为主人准备专属安装包");
        tv_text_two.setText("马上就好哦~");

        toast.setView(viewToast);
        toast.show();
    }

    /**
     * 弹出游戏代金券dialog
     * response
     */
    private void showGameVoucherDialog(CouponListResult response) {
        // Skipped when checkActivityNull reports the activity gone. The coupon list travels to the
        // dialog as a Serializable argument; confirm claims the coupon and use opens
        // MyDjqActivity, both behind login.
        if (APPUtil.checkActivityNull(this)) {
            return;
        }
        GameVoucherDialog dialog = new GameVoucherDialog();
        Bundle b = new Bundle();
        b.putSerializable("game_voucher_dialog", response);
        dialog.setArguments(b);
        dialog.setConfirmListener(new GameVoucherDialog.ExchangeListener() {
            @Override
            public void confirm() {
                if (isJumpLoginActivity(GameDetailsLIActivity2.this)) {
                    getCoupon();
                }
            }

            @Override
            public void use() {
                if (isJumpLoginActivity(GameDetailsLIActivity2.this)) {
                    JumpUtil.getInto(GameDetailsLIActivity2.this, MyDjqActivity.class, null);
                }
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show(getSupportFragmentManager(), GameVoucherDialog.class.getName());
    }


    @Override
    public void onClick(View v) {
        // One dispatcher for every registered click. Three download views share one path; rl_1 to
        // rl_5 repaint the headers and select pages 0 to 4; the card, the limited and permanent
        // rows and the top voucher all open the rebate application screen.
        switch (v.getId()) {
            case R.id.boutique_ll_game_voucher:
                getCouponList();
                break;
            case R.id.tv_back:
                JumpUtil.back(GameDetailsLIActivity2.this);
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.text_download:
            case R.id.layout_download:
            case R.id.progress_download:
                downloadClick();
                break;
            case R.id.gamedetail_iv_comment:
                commentTipsGone();
                jumpWriteCommentsActivity();
                break;
            case R.id.gamedetail_iv_share:
                favoriteGame();
                break;
            case R.id.gamedetail_iv_download:
                jumpGameDetailsLIActivity();
                break;
            case R.id.ll_1:
                weeklyCardClick();
                break;
            case R.id.ll_2:
                Bundle bundle = new Bundle();
                bundle.putString("gid", gid);
                JumpUtil.getInto(GameDetailsLIActivity2.this, CollectCouponsDetailActivity.class, bundle);
                break;
            case R.id.main_tv_game_label3:
                if (isJumpLoginActivity(this)) {
                    JumpUtil.getInto(this, TransferActivity.class);
                }break;
            case R.id.game_detail_consult:
                jumpAnswerActivity();
                break;
            case R.id.detail_ll_game_server:
                WishesServerNewActivity.jumpWishesServerActivity(this, null, gid, game_from);
                break;
            case R.id.detail_ll_time_permanent_activity:
                jumpExclusiveEventActivity();
                break;
            case R.id.detail_gm_tv:
                // Logged-in users get the GM web page with their username and gid appended.
                if (!(boolean)SPUtil.get("is_login", false)){
                    JumpUtil.getInto(this, LoginActivity.class, null);
                }else {
                    String username= (String) SPUtil.get("username","");
                    Bundle bundle1 = new  Bundle();
                    WebActivity.jumpWebActivity(this, HttpUrl.host("http://sdk.example/activity/gmshop/login?username=")+username+"&gameid="+gid, "GM权限");
                }break;
            case R.id.card_zixun:
            case R.id.detail_ll_time_limited_activity:
                jumpExclusiveEventActivity();
                break;
            case R.id.rl_1:
                resetImgs(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_2:
                resetImgs(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_3:
                resetImgs(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.rl_4:
                resetImgs(3);
                viewPager.setCurrentItem(3);
                break;
            case R.id.rl_5:
                resetImgs(4);
                viewPager.setCurrentItem(4);
                break;
            case R.id.game_detail_iv_comment_tips:
                commentTipsGone();
                break;
            case R.id.game_fl_top_voucher:
                jumpExclusiveEventActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 周卡点击
     */
    private void weeklyCardClick() {
        // Logged-in users get the card web page with their username appended, or a single space
        // when none is stored.
        if ((boolean) SPUtil.get("is_login", false)) {
                jumpWebActivity(HttpUrl.host("http://sdk.example/activity/vipcard/index?username=")
                        + (String) SPUtil.get("username", " "), "省钱卡");

        } else {
            JumpUtil.getInto(GameDetailsLIActivity2.this, LoginActivity.class, null);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's registration; the listener tagged with gid is unregistered so the task
        // stops calling into this activity, and GameDetailsService.clearGameId receives this
        // instance.
        unregisterReceiver(initApkBroadCastReceiver);
        DownloadTask downloadTask = gid != null ? OkDownload.getInstance().getTask(gid) : null;
        if (downloadTask != null) {
            downloadTask.unRegister(gid);
        }
        GameDetailsService.getInstance().clearGameId(this);
        super.onDestroy();
    }

    @Override
    public void slideTop() {
        slideToTop();
    }


    /**
     * Tagged with gid, so onDestroy can unregister it by the same key. Start, progress and finish
     * feed updateProgress; onError only prints the exception.
     */
    private class GameDownloadListener extends DownloadListener{
        public GameDownloadListener(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {
           updateProgress(progress);
        }

        @Override
        public void onProgress(Progress progress) {
            updateProgress(progress);
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            updateProgress(progress);
            // Opens the installer as soon as the file is complete, without waiting for a tap.
            APPUtil.installApk(GameDetailsLIActivity2.this,new File(progress.filePath));
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }



    /**
     * Receiver for package broadcasts. The data string looks like "package:a.b.c"; the text after
     * the first colon is trimmed and compared with the loaded game's apkname, and a match relabels
     * the button open. Removal and replacement are received but change nothing.
     */
    public class InitApkBroadCastReceiver extends BroadcastReceiver {

        public InitApkBroadCastReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {


            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                //接收安装广播
                String packageName = intent.getDataString();
                if(!TextUtils.isEmpty(intent.getDataString())) {
                    packageName = packageName.substring(packageName.indexOf(":") + 1);
                    if (mGameDetail != null && mGameDetail.getC() != null && !TextUtils.isEmpty(mGameDetail.getC().getApkname()) && !TextUtils.isEmpty(packageName) && packageName.trim().equals(mGameDetail.getC().getApkname().trim())) {
                        if(mTextViewDownload != null) {
                            mTextViewDownload.setText("打开");
                        }
                    }
                }
            }
            if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                //接收卸载广播

            }
            if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                //接收替换广播
            }

        }
    }


}
