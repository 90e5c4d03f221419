/*
 * Runs the app's main screen: a five-page ViewPager with a bottom tab bar, where selectTab and
 * setTabSelected redraw icons, texts, header buttons and floating buttons whenever a tab is
 * tapped, a page is swiped, an intent names a tab, or the back key returns to page 0. onCreate
 * stores device identifiers, builds the fragments and views, registers a download observer, and
 * starts network requests for a new-user gift popup and an update check. An update flows from
 * updateApp to the update dialog, the permission check and DownloadManager; the content observer,
 * updateView and MainHandler feed progress back to the dialog, and a broadcast receiver starts the
 * install. VIEW deep links and clipboard text can each open a game detail dialog, and a guide
 * overlay advances one step per tap through guideStep.
 */
package com.norleno.gamebox.ui;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PersistableBundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn.library.utils.SPUtil;
import com.gism.sdk.GismSDK;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.opensource.svgaplayer.SVGAImageView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.reyun.tracking.sdk.Tracking;
import com.norleno.gamebox.DeepLinkGameDetailDialog;
import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.db.SaveUserInfoManager;
import com.norleno.gamebox.domain.BannerBean;
import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.domain.RecommendedGameBean;
import com.norleno.gamebox.domain.UpdateResult;
import com.norleno.gamebox.domain.ZTBEntry;
import com.norleno.gamebox.domain.main.FanliTipsResult;
import com.norleno.gamebox.domain.main.IconResult;
import com.norleno.gamebox.fragment.DealFragment;
import com.norleno.gamebox.fragment.NewUserFragment;
import com.norleno.gamebox.fragment.NewUserFragment2;
import com.norleno.gamebox.fragment.ServiceFragment;
import com.norleno.gamebox.fragment.Tab2Fragment;
import com.norleno.gamebox.fragment.WelfareCenter2Fragment;
import com.norleno.gamebox.fragment.WelfareCenterFragment;
import com.norleno.gamebox.fragment.WishesServerFragment;
import com.norleno.gamebox.fragment.gameTab.GameHallFragment;
import com.norleno.gamebox.fragment.main.MainFragment2;
import com.norleno.gamebox.keep.SharedPreferencesManager;
import com.norleno.gamebox.network.HttpUrl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.service.GameDetailsService;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.Base64;
import com.norleno.gamebox.util.DimensionUtil;
import com.norleno.gamebox.util.DownloadManagerUtil;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.util.PopupWindowUtil;
import com.norleno.gamebox.util.StatusBar.StatusBarUtils;
import com.norleno.gamebox.util.StorageApkUtil;
import com.norleno.gamebox.view.dialog.ExchangeDialog;
import com.norleno.gamebox.view.dialog.NewGift2Dialog;
import com.norleno.gamebox.view.dialog.PrivacyPolicyDialog;
import com.norleno.gamebox.view.dialog.UpdateAppDialog;
import com.norleno.gamebox.view.floatView.CFloatingManager;
import com.norleno.gamebox.view.floatView.CFloatingView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Request;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        NewUserFragment2.HomeNewUserFragmentListener, MainFragment2.AllRefreshInterface {

    /**
     * Intent extra keys for a BannerBean and a RecommendedGameBean; onCreate reads both with
     * getSerializableExtra, and either may be absent.
     */
    public static final String BANNER_DATA = "banner";
    public static final String RECOMMENDED_DATA = "recommend";
    /**
     * Phone-state and external-storage-write permissions, which must both be granted before the
     * update APK download starts.
     */
    private static final String[] LOCATION_AND_CONTACTS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    final String TAG = MainActivity.class.getSimpleName();
    private final static int RC_LOCATION_CONTACTS_PERM = 124;
    /**
     * DownloadManager's provider URI; it is observed with descendants, so downloadObserver is told
     * about each change to this app's downloads, progress updates included.
     */
    private static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    /**
     * Static flag that showGuide clears when the first-run guide starts.
     */
    public static boolean isCheckPacket = true;
    /**
     * Static field that initView reassigns on every onCreate, so it holds the pager of the most
     * recently created instance.
     */
    public static ViewPager mViewPager;
    private int actionId;
    /**
     * Floating service button built in onCreate; selectTab attaches it on page 0 and detaches it
     * on every other page.
     */
    CFloatingManager.FloatingImp floatingImp;
    /**
     * Second floating button, built only after getShowNew gets code "1", and built at most once
     * because its creation is guarded by a null check.
     */
    CFloatingManager.FloatingImp floatingImp2;
    /**
     * Last response stored by getMenuIconData and handed to setTabImage.
     */
    IconResult iconResult;
    /**
     * Time of the last back press on page 0, which onKeyDown compares against a 2000 ms window.
     */
    private long exitTime = 0;
    /**
     * Pages in tab order as built by initData: 0 home, 1 game hall, 2 welfare, 3 service, 4 user;
     * selectTab, setTabSelected and intoAppSetTab all use these indexes.
     */
    private List<Fragment> mFragments;
    private LottieAnimationView mImgGame; //游戏按钮
    private LottieAnimationView mImgGift; //交易按钮
    private LottieAnimationView mImgMessage; //服务按钮
    private ImageView iv_fanli; //福利中心按钮
    private LottieAnimationView mImgUser; //用户按钮
    private EditText btn_search;
    private LinearLayout mTabGame;
    private LinearLayout mTabGift;
    private LinearLayout mTabMessage;
    private LinearLayout mTabUser;
    private WishesServerFragment eventFragment; //心愿服务fragment
    private Tab2Fragment tabFragment;// 原第一个游戏大厅fragment
    private GameHallFragment gameHallFragment;//二游戏大厅fragment
    private Context context;
    private FragmentPagerAdapter mAdapter;
    /**
     * tabImage1 holds unselected and tabImage2 selected drawables, indexed like the pages; index 2
     * of both is not read, because setTabSelected and selectTab set the welfare icon directly.
     */
    private List<Integer> tabImage1;// 默认选中状态图片
    private List<Integer> tabImage2; //选中状态图片
    private List<ImageView> tabViews;
    UpdateResult updateResult;
    PopupWindow popupWindowDownload;
    TextView dialog_update_tv_new_version, dialog_update_tv_content, dialog_update_tv_update_reward;
    /**
     * Assigned a MainHandler in onCreate; updateView posts download progress to it.
     */
    private Handler handler;
    /**
     * Id returned by DownloadManagerUtil for the update APK and queried by updateView; it is 0
     * until download runs.
     */
    private long downloadId;
    private DealFragment dealFragment;

    private RecommendedGameBean gameBean;
    private BannerBean bannerBean;

    private ImageView ib_kefu;
    private ImageView ib_download;
    private ImageView ib_search;
    TextView text_download;
    private TextView main_iv_tips;
    private SVGAImageView svgaGame;
    private TextView navigation_tv,
            tv_fanli,
            tv1,
            tv2,
            tv3,
            tv4;

    RelativeLayout main_rl_guide_pages;
    TextView main_tv_guide_leapfrog;
    ImageView main_iv_guide;
    private PrivacyPolicyDialog privacyPolicyDialog;
    private LinearLayout mTabFanli;

    /**
     * Handler that holds the activity only through a WeakReference, so a queued message does not
     * keep a finished activity alive.
     */
    public static class MainHandler extends Handler {

        WeakReference<MainActivity> softReference;

        MainHandler(MainActivity mainActivity) {
            softReference = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 101 comes from updateView and carries bytes downloaded so far in arg1 and
            // the total size in arg2; any other what value is ignored.
            if (msg.what == 101) {
                softReference.get().setDownLoadProgress(msg.arg1, msg.arg2);
            }
        }


    }

    /**
     * Registered on CONTENT_URI in initPopupWindowDownload and unregistered in onDestroy; each
     * change re-queries the progress of downloadId through updateView.
     */
    private ContentObserver downloadObserver = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            updateView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView calls findViewById.
        setContentView(R.layout.activity_main);
        // Binds GameDetailsService with BIND_AUTO_CREATE so the service exists while this activity
        // stays bound.
        startGameDetailsService(this);

        // Stores the identifiers reported by APPUtil in application-wide preferences before any
        // network request is sent.
        String imei = APPUtil.IMEI(this);
        String androidID = APPUtil.getAndroidId(this);
        SharedPreferencesManager.saveImei(BTApplication.getContext(),imei);
        SharedPreferencesManager.saveAndroidId(BTApplication.getContext(),androidID);

        GismSDK.onLaunchApp();
        // The handler must exist before a download can post progress to it.
        handler = new MainHandler(this);
        context = this;
        Intent intent = getIntent();
        // Handles a deep link that launched the activity; onNewIntent does the same for later
        // intents.
        showZtbDialog(intent);
        gameBean = (RecommendedGameBean) intent.getSerializableExtra(RECOMMENDED_DATA);
        bannerBean = (BannerBean) intent.getSerializableExtra(BANNER_DATA);

        // Captured here so the permission callback below can read the device id once phone state
        // is granted.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // If storage write is not granted yet, both permissions are requested together and the
        // device id is stored only in onFinish; if storage is already granted, the id is stored at
        // once, provided phone state is also granted.
        if (!(HiPermission.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {

            List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
            permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "读取设备信息", R.drawable.permission_ic_phone));
            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读取设备信息", R.drawable.permission_ic_storage));
            HiPermission.create(this)
                    .permissions(permissionItems)
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {
                        }

                        @Override
                        public void onFinish() {

                            // Phone state can still be denied after the dialog closes; returning
                            // here keeps getDeviceId from being called without it.
                            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            String DEVICE_ID = tm.getDeviceId();
                            SPUtil.put("imei", DEVICE_ID);
                        }

                        @Override
                        public void onDeny(String permission, int position) {
                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                        }
                    });

        } else if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String DEVICE_ID = tm.getDeviceId();
            SPUtil.put("imei", DEVICE_ID);
        }

        //系统保存的串号为空的情况下
        if (SPUtil.get("imei", "") == null || SPUtil.get("imei", "").equals("")) {
            //如果从文件上获义的串号为空,再生成 如果都重新生成了则保存
            String uniqueID = "";
            // A failed read leaves uniqueID empty, which leads to a fresh UUID below.
            try {
                uniqueID = SaveUserInfoManager.getInstance(this).get("imeil");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (uniqueID.isEmpty()) {
                uniqueID = UUID.randomUUID().toString();
                SaveUserInfoManager.getInstance(this).save("imeil", uniqueID);
            }
            SPUtil.put("imei", uniqueID);
        }

        Log.e("@@@", (String) SPUtil.get("imei", ""));

        String ban = System.getProperty("http.agent");
        Log.e("@@@ua", ban);

        // The first two fragments are created here so initData can put them in the pager, and the
        // guide can later read their views.
        tabFragment = new Tab2Fragment();
        gameHallFragment = new GameHallFragment();
        dealFragment = new DealFragment();
        eventFragment = new WishesServerFragment();
        userFragment = new NewUserFragment();

        Bundle args = new Bundle();
        if (gameBean != null) {
            args.putSerializable(RECOMMENDED_DATA, gameBean);
        }

        if (bannerBean != null) {
            args.putSerializable(BANNER_DATA, bannerBean);
        }

        // Order matters: initView finds the views that initTabImageView, initEvents and initData
        // use; initData needs the tab image lists, and intoAppSetTab needs the adapter that
        // initData installs.
        initView();
        initTabImageView();
        initEvents();
        initPopupWindowDownload();
        initData();
        setStatusBar();
        // getShowNew and updateApp both return at once; their results arrive in callbacks, which
        // may show dialogs later.
        getShowNew();

        // Switches to the tab requested by the launching intent once the pager has its pages.
        intoAppSetTab(intent);

        updateApp();



        // The floating service button reopens MainActivity with "into_main_service", which
        // intoAppSetTab maps to page 3.
        if (floatingImp == null) {
            floatingImp = CFloatingManager.build()
                    .setLayout(R.layout.en_floating_view)
                    .setListener(new CFloatingView.MagnetViewListener() {
                        @Override
                        public void onRemove(CFloatingView view) {
                        }

                        @Override
                        public void onClick(CFloatingView view) {
                            Bundle args = new Bundle();
                            args.putString("into_welfare_key", "into_main_service");
                            JumpUtil.getInto(MainActivity.this, MainActivity.class, args);
                        }

                        @Override
                        public void onEndHide(CFloatingView view) {
                            // Both end-hide and end-appear set the same icon, so the image does
                            // not change as the button docks to an edge.
                            ImageView icon = view.view.findViewById(R.id.icon);
                            icon.setImageResource(R.drawable.kefu_xuanfu_icon);
                        }

                        @Override
                        public void onEndAppear(CFloatingView view) {
                            ImageView icon = view.view.findViewById(R.id.icon);
                            icon.setImageResource(R.drawable.kefu_xuanfu_icon);
                        }
                    }).setIsMovable(true)
                    .setIsHideEdge(true)
                    .create();
            floatingImp.attach(this);
        }
    }

    /**
     * Anchors a wrap-content view at the bottom right, with a right margin of 13 and a bottom
     * margin of 300 pixels; left and top keep the new params' zero margins. Only floatingImp2 uses
     * it.
     */
    private FrameLayout.LayoutParams defaultParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.setMargins(params.rightMargin, params.topMargin, 13, 300);
        return params;
    }


    /**
     * True only when every permission in LOCATION_AND_CONTACTS is granted.
     */
    private boolean hasLocationAndContactsPermissions() {
        return EasyPermissions.hasPermissions(this, LOCATION_AND_CONTACTS);
    }

    /**
     * Called when the update dialog is confirmed; if both permissions are held, the download
     * starts now, otherwise EasyPermissions asks for them, and the annotation runs this method
     * again once all are granted.
     */
    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    public void locationAndContactsTask() {
        if (hasLocationAndContactsPermissions()) {
            // Have permissions, do the thing!
            download(updateResult);
        } else {
            // Ask for both permissions
            EasyPermissions.requestPermissions(
                    this,
                    "xx",
                    RC_LOCATION_CONTACTS_PERM,
                    LOCATION_AND_CONTACTS);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private NewUserFragment userFragment;

    /**
     * Binds every view the tab bar, header and guide overlay use; main_iv_apply_cash_back is a
     * Lottie view that serves as the welfare tab icon.
     */
    private void initView() {
        mViewPager = findViewById(R.id.vp_content);
        mImgGame = findViewById(R.id.ib_game);
        mImgGift = findViewById(R.id.ib_gift);
        mImgMessage = findViewById(R.id.ib_message);
        iv_fanli = findViewById(R.id.iv_fanli);
        mImgUser = findViewById(R.id.ib_user);
        mTabFanli = findViewById(R.id.ll_fanli);
        tv_fanli = findViewById(R.id.tv_fanli);
        mTabGame = findViewById(R.id.ll_game);
        mTabGift = findViewById(R.id.ll_gift);
        mTabMessage = findViewById(R.id.ll_message);
        mTabUser = findViewById(R.id.ll_user);
        ib_kefu = findViewById(R.id.ib_kefu);
        ib_download = findViewById(R.id.ib_download);
        ib_search = findViewById(R.id.ib_search);
        btn_search = findViewById(R.id.btn_search);
        main_iv_tips = findViewById(R.id.main_iv_tips);

        navigation_tv = findViewById(R.id.navigation_tv);

        //引导页
        main_rl_guide_pages = findViewById(R.id.main_rl_guide_pages);
        main_tv_guide_leapfrog = findViewById(R.id.main_tv_guide_leapfrog);
        main_iv_guide = findViewById(R.id.main_iv_guide);
        main_iv_apply_cash_back = findViewById(R.id.main_iv_apply_cash_back);

        tv1 = findViewById(R.id.tv_game);
        tv2 = findViewById(R.id.tv_gift);
        tv3 = findViewById(R.id.tv_message);
        tv4 = findViewById(R.id.tv_user);

        main_rl_guide_pages.setOnClickListener(this);
        main_tv_guide_leapfrog.setOnClickListener(this);

        // Confirming stores acceptance, and showPrivacyPolicyDialog shows the dialog only while
        // that stored value is empty.
        privacyPolicyDialog = new PrivacyPolicyDialog();
        privacyPolicyDialog.setConfirmListener(new PrivacyPolicyDialog.PrivacyPolicyListener() {
            @Override
            public void confirm() {
                SharedPreferencesManager.savePrivacyPolicy(MainActivity.this);
            }
        });
    }

    /**
     * Routes the tab containers, search field and header buttons to onClick, which dispatches on
     * view id.
     */
    private void initEvents() {
        mTabGame.setOnClickListener(this);
        mTabGift.setOnClickListener(this);
        mTabMessage.setOnClickListener(this);
        mTabUser.setOnClickListener(this);
        mTabFanli.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        ib_download.setOnClickListener(this);
        ib_search.setOnClickListener(this);
        ib_kefu.setOnClickListener(this);

        // The welfare icon gets its own click registration, so tapping it behaves like tapping its
        // tab container.
        findViewById(R.id.main_iv_apply_cash_back).setOnClickListener(this);
    }

    /**
     * Builds parallel lists whose index is the page index: home, game hall, welfare, service,
     * user.
     */
    private void initTabImageView() {

        tabViews = new ArrayList<>();
        tabImage1 = new ArrayList<>();
        tabImage2 = new ArrayList<>();

        tabViews.add(mImgGame);
        tabViews.add(mImgGift);
        tabViews.add(iv_fanli);
        tabViews.add(mImgMessage);
        tabViews.add(mImgUser);

        tabImage1.add(R.drawable.shouye_weixuanzhong_icon);
        tabImage1.add(R.drawable.dating_weixuanzh_hei);
        tabImage1.add(R.drawable.fuli_weixuanzh_hei);
        tabImage1.add(R.drawable.kefu_weixuanzh_hei);
        tabImage1.add(R.drawable.wode_weixuanzh_hei);

        tabImage2.add(R.drawable.shouye_xuanzh_huang);
        tabImage2.add(R.drawable.youxdt_xuanzh_huang);
        tabImage2.add(R.drawable.fuli_xuanzh_huang);
        tabImage2.add(R.drawable.kefu_xuanzh_huang);
        tabImage2.add(R.drawable.wode_xuanzh_huang);
    }

    private void setStatusBar() {
        setStatusBars();
    }

    UpdateAppDialog updateAppDialog;

    private void initPopupWindowDownload() {

        // The observer is registered before any download exists; until download sets downloadId,
        // updateView queries id 0.
        getContentResolver().registerContentObserver(CONTENT_URI, true, downloadObserver);

        // Confirming the update dialog goes through the permission gate in locationAndContactsTask
        // before anything is downloaded.
        updateAppDialog = new UpdateAppDialog();
        updateAppDialog.setConfirmListener(new UpdateAppDialog.ConfirmListener() {
            @Override
            public void updateApp() {
                locationAndContactsTask();
            }
        });
    }


    /**
     * Shows the privacy dialog only if acceptance was never stored, and dims the window to half
     * alpha behind it.
     */
    private void showPrivacyPolicyDialog() {
        if (TextUtils.isEmpty(SharedPreferencesManager.getPrivacyPolicy(this))) {
            privacyPolicyDialog.show(getSupportFragmentManager(), PrivacyPolicyDialog.class.getName());
            PopupWindowUtil.setBackgroundAlpha(0.5f, this);
        }
    }

    /**
     * Passes the UpdateResult under "update_app_key" for the dialog to read, then shows it under
     * TAG.
     */
    private void popupWindowDownloadShow(UpdateResult updateResult) {
        Bundle args = new Bundle();
        args.putSerializable("update_app_key", updateResult);
        updateAppDialog.setArguments(args);
        updateAppDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Static so any Context can bind the service; the connection callbacks ignore the binder, so
     * binding only keeps the service created.
     */
    public static void startGameDetailsService(Context context) {
        Intent intent = new Intent(context, GameDetailsService.class);
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Called once the download reaches its total size; the null check covers calls before
     * initPopupWindowDownload.
     */
    private void popupWindowDownloadDismiss() {
        if (updateAppDialog != null) {
            updateAppDialog.dismissDialog();
        }
    }

    private FragmentManager mFragmentManager;
    private Fragment mCurrentFragment;

    /**
     * Starts with the home icon selected and the rest unselected, to match page 0, then builds the
     * page list and the adapter.
     */
    private void initData() {
        mImgGame.setImageResource(tabImage2.get(0));
        mImgGift.setImageResource(tabImage1.get(1));
        main_iv_apply_cash_back.setImageResource(R.drawable.fuli_weixuanzh_hui);
        mImgMessage.setImageResource(tabImage1.get(3));
        mImgUser.setImageResource(tabImage1.get(4));


        mFragments = new ArrayList<>();

        mFragments.add(tabFragment);
        mFragments.add(gameHallFragment);

        welfareCenter2Fragment = new WelfareCenter2Fragment();
        welfareCenterFragment = new WelfareCenterFragment();
        mFragments.add(welfareCenter2Fragment);
        mFragments.add(new ServiceFragment());
        mFragments.add(new NewUserFragment2());


        // Returns the pre-built instances in mFragments rather than creating new ones;
        // instantiateItem only logs and delegates.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LogUtils.e("实例化fragment" + position);
                return super.instantiateItem(container, position);
            }
        };

        mViewPager.setAdapter(mAdapter);
        // The offscreen limit equals the page count (5), so every page stays created once loaded;
        // the guide relies on gameHallFragment and welfareCenter2Fragment having views.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Fires for swipes and for setCurrentItem calls that change the page; selectTab then
            // redraws the tab bar for the new page.
            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Requests tab icons for the agent id; on success the response is stored and the current tab
     * is redrawn, while errors are only logged.
     */
    private void getMenuIconData() {
        String appId = APPUtil.getAgentId();
        NetWork.getInstance().requestGetMenuIcon(appId, new OkHttpClientManager.ResultCallback<IconResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "getGameData:" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(IconResult result) {
                iconResult = result;
                setTabImage(iconResult);

            }
        });
    }


    /**
     * Asks whether the stored username gets the new-user gift; code "1" shows the gift dialog and
     * adds a floating gift button, and a click on that button shows the dialog again.
     */
    private void getShowNew() {
        String username = SPUtil.get("username", "");
        String appId = APPUtil.getAgentId();
        NetWork.getInstance().requestGetShowNew(appId, username, new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "getGameData:" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult result) {
                // Any code other than "1" leaves the screen unchanged.
                if (result.getCode().equals("1")) {
                    NewGift2Dialog exchangeDialog = new NewGift2Dialog();
                    exchangeDialog.setConfirmListener(new NewGift2Dialog.ExchangeListener() {
                        @Override
                        public void confirm() {
                            // Confirming opens the gift web page first, then closes the dialog.
                            jumpWebActivity();
                            exchangeDialog.dismissDialog();
                        }
                    });
                    exchangeDialog.show(getSupportFragmentManager(), ExchangeDialog.class.getName());

                    if (floatingImp2 == null) {
                        floatingImp2 = CFloatingManager.build()
                                .setLayout(R.layout.en_floating_view2)
                                .setListener(new CFloatingView.MagnetViewListener() {
                                    @Override
                                    public void onRemove(CFloatingView view) {
                                    }

                                    @Override
                                    public void onClick(CFloatingView view) {
                                        NewGift2Dialog exchangeDialog = new NewGift2Dialog();
                                        exchangeDialog.setConfirmListener(new NewGift2Dialog.ExchangeListener() {
                                            @Override
                                            public void confirm() {
                                                jumpWebActivity();
                                                exchangeDialog.dismissDialog();
                                            }
                                        });
                                        exchangeDialog.show(getSupportFragmentManager(), ExchangeDialog.class.getName());
                                    }

                                    @Override
                                    public void onEndHide(CFloatingView view) {
                                        ImageView icon = view.view.findViewById(R.id.icon);
                                        icon.setImageResource(R.drawable.xuanfuchuang_648);
                                    }

                                    @Override
                                    public void onEndAppear(CFloatingView view) {
                                        ImageView icon = view.view.findViewById(R.id.icon);
                                        icon.setImageResource(R.drawable.xuanfuchuang_648);
                                    }
                                }).setIsMovable(true)
                                .setIsHideEdge(true)
                                .setLayoutParams(defaultParams())
                                .create();
                        floatingImp2.attach(MainActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Passes the base address through HttpUrl.host, then appends the stored username, and opens
     * WebActivity with that URL and a fixed title.
     */
    private void jumpWebActivity() {
        String url = HttpUrl.host("http://fl.gamebox.example/?username=") + (String) SPUtil.get("username", "");
        Bundle args = new Bundle();
        args.putString("urlKey", url);
        args.putString("titleKey", "新人礼包");
        JumpUtil.getInto(this, WebActivity.class, args);
    }

    /**
     * Fetches the count of pending rebate tips for the stored username; the count is parsed as an
     * int, so a non-numeric value throws NumberFormatException inside the callback.
     */
    private void getFanliTips() {
        String username = SPUtil.get("username", "");
        NetWork.getInstance().requestGetFanliTips(username, new OkHttpClientManager.ResultCallback<FanliTipsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "getFanliTips:" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(FanliTipsResult result) {
                if (result != null) {
                    int tipsNum = Integer.parseInt(result.getTips_num());
                    if (tipsNum > 0) {
                        main_iv_tips.setVisibility(View.GONE);

                        // A count over 9 shows "N", so 12 gives "N", while 1 to 9 show the number
                        // itself.
                        if (tipsNum > 9) {
                            main_iv_tips.setText("N");
                        } else {
                            main_iv_tips.setText(result.getTips_num());
                        }
                    } else {
                        main_iv_tips.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Reacts only when both the response and the pager exist, and redraws the current item's tab
     * rather than loading icon URLs.
     */
    private void setTabImage(IconResult iconResult) {

        if (iconResult != null && mViewPager != null) {
            setTabSelected(mViewPager.getCurrentItem());
        }

    }


    /**
     * Resets all five tab icons to their static unselected images, then plays the Lottie animation
     * of the selected tab; index 2 animates main_iv_apply_cash_back, and an index outside 0 to 4
     * leaves every tab unselected.
     */
    private void setTabSelected(int index) {
        mImgGame.setImageResource(tabImage1.get(0));
        mImgGift.setImageResource(tabImage1.get(1));
        main_iv_apply_cash_back.setImageResource(R.drawable.fuli_weixuanzh_hui);
        mImgMessage.setImageResource(tabImage1.get(3));
        mImgUser.setImageResource(tabImage1.get(4));
        //图片动画每次进入加载
        if (index == 0)

        {
            mImgGame.setAnimation("shouye.json");
            mImgGame.playAnimation();
        } else if (index == 1)

        {
            mImgGift.setAnimation("zyx.json");
            mImgGift.playAnimation();
        } else if (index == 3)

        {
            mImgMessage.setAnimation("kf.json");
            mImgMessage.playAnimation();
        } else if (index == 2)

        {
            main_iv_apply_cash_back.setAnimation("zhuanqian.json");
            main_iv_apply_cash_back.playAnimation();
        } else if (index == 4)

        {
            mImgUser.setAnimation("wode.json");
            mImgUser.playAnimation();
        }
    }

    /**
     * Glide shows defaultImg while loading, for a null URL and on error; DiskCacheStrategy.DATA
     * caches the fetched source data.
     */
    private void setTabImage(ImageView imageView, String url, int defaultImg) {
        Glide.with(context).load(url).placeholder(defaultImg).fallback(defaultImg).error(defaultImg)
                .diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
    }

    /**
     * Maps a page index to the server icon URL for its selected or unselected state; a null
     * response, index 2, or any index outside 0, 1, 3 and 4 gives null.
     */
    private String getIconUrl(int index, boolean isSelect, IconResult iconResult) {
        if (iconResult != null) {
            if (index == 0) {
                return isSelect ? iconResult.getApp_home2() : iconResult.getApp_home();
            } else if (index == 1) {
                return isSelect ? iconResult.getApp_jiaoyi2() : iconResult.getApp_jiaoyi();
            } else if (index == 3) {
                return isSelect ? iconResult.getApp_fuli2() : iconResult.getApp_fuli();
            } else if (index == 4) {
                return isSelect ? iconResult.getApp_mine2() : iconResult.getApp_mine();
            }
        }
        return null;
    }


    /**
     * Sends the agent id and the stored phoneType, which defaults to "0"; A equal to "1" means
     * update info is present, and any other value only logs B.
     */
    private void updateApp() {
        String agentId = APPUtil.getAgentId(this);
        String type = SPUtil.get("phoneType", "0");
        NetWork.getInstance().getUpdateUrl(agentId, type, new OkHttpClientManager.ResultCallback<UpdateResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(UpdateResult response) {
                updateResult = response;
                if (response.getA().equals("1")) {
                    // Removes an APK left at the fixed Downloads path that the completion receiver
                    // installs from.
                    if (StorageApkUtil.isApkExit("游戏盒子")) {
                        StorageApkUtil.deleteFile(new File("/mnt/sdcard/" + Environment.DIRECTORY_DOWNLOADS + "/游戏盒子.apk"), MainActivity.this);
                    }
                    try {
                        // Compares the installed version code with the server's; with 12
                        // installed, "13" shows the dialog, "12" only logs, and a non-numeric
                        // "13a" makes valueOf throw and shows the error toast.
                        if (APPUtil.getVersionCode(MainActivity.this) < Integer.valueOf(response.getC().getVersion())) {
                            showDownload(response);
                        } else {
                            LogUtils.e("你的版本已经是最新的了");
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, "更新失败，版本号异常", Toast.LENGTH_LONG).show();
                    }
                } else {
                    LogUtils.e(response.getB());
                }

            }
        });

    }


    //更新下载
    private void showDownload(UpdateResult updateResult) {
        popupWindowDownloadShow(updateResult);
    }

    /**
     * Set when a download starts and cleared only by setDownLoadProgress once progress reaches the
     * total, so repeated confirms during a download do not enqueue another.
     */
    boolean isUpdating = false;

    //下载
    private void download(UpdateResult updateResult) {
        if (!isUpdating) {
            isUpdating = true;
            if (updateResult != null && updateResult.getC() != null) {
                try {
                    updateAppDialog.setAppProgress(0);
                    downloadId = DownloadManagerUtil.getInstance().downloadAPK(updateResult.getC().getDownload_url(), this);
                    registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    getGoldData();
                } catch (Exception e) {
                    Toast.makeText(context, "更新失败，请检查读取存储卡权限是否开启", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "更新失败，请检查网络", Toast.LENGTH_LONG).show();
            }

        }

    }


    /**
     * On each completion broadcast, passes the APK at the fixed Downloads path to
     * APPUtil.installApk.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            APPUtil.installApk(context, new File("/mnt/sdcard/" + Environment.DIRECTORY_DOWNLOADS + "/游戏盒子.apk"));
        }
    };

    /**
     * Updates the dialog only while it is showing; a max of 0 or less, such as the -1 from
     * getBytesAndStatus when no row exists, is ignored. For 512 of 2048 the bar shows 512/2048,
     * and at 2048 of 2048 the guard clears and the dialog closes.
     */
    private void setDownLoadProgress(int progress, int max) {
        if (updateAppDialog != null && updateAppDialog.getDialog() != null && updateAppDialog.getDialog().isShowing()) {
            if (max > 0) {
                updateAppDialog.setAppProgressMax(max);
                updateAppDialog.setAppProgress(progress);
                if (progress >= max) {
                    isUpdating = false;
                    popupWindowDownloadDismiss();
                }
            }

        }
    }

    /**
     * Reports the stored username and the installed version code when a download starts; the
     * response is ignored and errors are only printed.
     */
    private void getGoldData() {
        String mac = SPUtil.get("username", "");
        String version = String.valueOf(APPUtil.getVersionCode(this));
        NetWork.getInstance().requestGoldUrl(mac, version, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

    /**
     * Runs on each observer change: reads progress for downloadId and posts message 101 with bytes
     * so far and total as args, and the status as obj, which MainHandler does not read.
     */
    public void updateView() {
        int[] bytesAndStatus = getBytesAndStatus(downloadId);

        Message.obtain(handler, 101, bytesAndStatus[0],
                bytesAndStatus[1], bytesAndStatus[2]).sendToTarget();
    }

    /**
     * @return int[0]:bytesSoFar,int[1]:total,int[2]:status
     */
    public int[] getBytesAndStatus(long downloadId) {
        // Defaults of -1, -1 and 0 are returned when no row matches the id; the cursor is closed
        // in finally even if a column lookup throws.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(downloadId);
        Cursor c = null;
        try {
            c = DownloadManagerUtil.getInstance().getDownloadManager().query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }


    /**
     * Sets text colors, header buttons, title text and floating buttons for the chosen page; the
     * search, download and service buttons and both floating buttons appear only on page 0, and
     * the title bar appears on every other page.
     */
    private void selectTab(int i) {
        switch (i) {
            case 0: //首页
                tv1.setTextColor(getResources().getColor(R.color.common_green_h));
                tv2.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                tv3.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                tv4.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                tv_fanli.setTextColor(getResources().getColor(R.color.black1));
                ib_search.setVisibility(View.VISIBLE);
                ib_download.setVisibility(View.VISIBLE);
                ib_kefu.setVisibility(View.VISIBLE);
                btn_search.setVisibility(View.VISIBLE);

                navigation_tv.setVisibility(View.GONE);
                setStatusBar();
                main_iv_apply_cash_back.setImageDrawable(getResources().getDrawable(R.drawable.fuli_weixuanzh_hui));
                // Attaching again on each return to home restores the floating buttons that the
                // other cases detach.
                if (floatingImp != null) {
                    floatingImp.attach(this);
                }

                if (floatingImp2 != null) {
                    floatingImp2.attach(this);
                }

                break;
            case 1: //游戏大厅

                if (floatingImp != null) {
                    floatingImp.detach(this);
                }

                if (floatingImp2 != null) {
                    floatingImp2.detach(this);
                }

                tv1.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                tv2.setTextColor(getResources().getColor(R.color.common_green_h));
                tv3.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                tv4.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                tv_fanli.setTextColor(getResources().getColor(R.color.black1));
                ib_search.setVisibility(View.GONE);
                main_iv_apply_cash_back.setImageDrawable(getResources().getDrawable(R.drawable.fuli_weixuanzh_hui));
                ib_search.setVisibility(View.GONE);
                ib_download.setVisibility(View.GONE);
                btn_search.setVisibility(View.GONE);
                ib_kefu.setVisibility(View.GONE);

                navigation_tv.setVisibility(View.VISIBLE);
                navigation_tv.setText("游戏中心");

                break;
            case 3: //游戏开服

                if (floatingImp != null) {
                    floatingImp.detach(this);
                }

                if (floatingImp2 != null) {
                    floatingImp2.detach(this);
                }

                tv1.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                tv2.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                tv3.setTextColor(getResources().getColor(R.color.common_green_h));
                tv4.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                tv_fanli.setTextColor(getResources().getColor(R.color.black1));
                ib_search.setVisibility(View.GONE);
                ib_download.setVisibility(View.GONE);
                btn_search.setVisibility(View.GONE);
                ib_kefu.setVisibility(View.GONE);
                main_iv_apply_cash_back.setImageDrawable(getResources().getDrawable(R.drawable.fuli_weixuanzh_hui));

                navigation_tv.setVisibility(View.VISIBLE);
                navigation_tv.setText("游戏开服");

                break;

            case 2: //福利
                if (floatingImp != null) {
                    floatingImp.detach(this);
                }

                if (floatingImp2 != null) {
                    floatingImp2.detach(this);
                }

                tv1.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                tv2.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                tv3.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                tv4.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                tv_fanli.setTextColor(getResources().getColor(R.color.common_green_h));
                ib_search.setVisibility(View.GONE);
                ib_download.setVisibility(View.GONE);
                btn_search.setVisibility(View.GONE);
                ib_kefu.setVisibility(View.GONE);
                main_iv_apply_cash_back.setImageDrawable(getResources().getDrawable(R.mipmap.futb_hongse_icon));
                navigation_tv.setVisibility(View.VISIBLE);
                navigation_tv.setText("游戏中心");
                break;

            case 4:  //用户
                tv1.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                tv2.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                tv3.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                tv4.setTextColor(getResources().getColor(R.color.common_green_h));
                tv_fanli.setTextColor(getResources().getColor(R.color.black1));
                ib_kefu.setVisibility(View.GONE);
                ib_search.setVisibility(View.GONE);

                ib_search.setVisibility(View.GONE);
                ib_download.setVisibility(View.GONE);
                btn_search.setVisibility(View.GONE);
                main_iv_apply_cash_back.setImageDrawable(getResources().getDrawable(R.drawable.fuli_weixuanzh_hui));
                navigation_tv.setVisibility(View.VISIBLE);
                navigation_tv.setText("我的主页");

                if (floatingImp != null) {
                    floatingImp.detach(this);
                }

                if (floatingImp2 != null) {
                    floatingImp2.detach(this);
                }
                break;
        }
        // Plays the icon animation and moves the pager last; when the page changes, onPageSelected
        // calls selectTab again for the same index.
        setTabSelected(i);
        mViewPager.setCurrentItem(i);

    }

    /**
     * Runs the guide only when no guide flag is stored; the flag is saved before the first step,
     * so the guide starts at most once per install, even if it is skipped.
     */
    private void showGuide() {
        if (TextUtils.isEmpty(SharedPreferencesManager.getGuide(this))) {
            isCheckPacket = false;
            SharedPreferencesManager.saveGuide(this);
            showGuide(guideStep);
        }
    }


    /**
     * Next guide step; setGuideImage and step 2 advance it, and each tap on the overlay runs
     * showGuide with its current value.
     */
    int guideStep = 0;


    /**
     * Steps run in value order: 0 marks the home search box, 1 the game hall, 2 moves the image to
     * the bottom, 3 the welfare page, and 4 closes the overlay and returns home. Step 0 advances
     * only when a search location exists, otherwise the overlay stays hidden.
     */
    private void showGuide(int guideStep) {
        switch (guideStep) {
            case 0:
                //选中游戏tab按钮
                if (tabFragment != null && tabFragment.getSearchLocation() != null) {
                    main_rl_guide_pages.setVisibility(View.VISIBLE);
                    this.setGuideImage(tabFragment.getSearchLocation(), ContextCompat.getDrawable(this, R.mipmap.vip_icon_9), 0);
                }
                break;
            case 1:
                //选中游戏中心tab按钮
                selectTab(1);
                if (gameHallFragment != null) {
                    int[] hallLocation = new int[2];
                    gameHallFragment.getView().getLocationOnScreen(hallLocation);
                    // The offset is the screen width, and movePictureLocation clamps negative x to
                    // 0, so a hall view starting within the first screen width is marked at the
                    // left edge.
                    this.setGuideImage(hallLocation, ContextCompat.getDrawable(this, R.mipmap.vip_icon_9), DimensionUtil.getWidth(this));
                }
                break;
            case 3:
                //福利
                selectTab(2);
                if (welfareCenter2Fragment != null) {

                    // Replaces the bottom anchoring left by step 2 with a top, centered one, and
                    // forces x to 0 so the image spans from the left edge.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) main_iv_guide.getLayoutParams();
                    params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);

                    int[] locations = new int[2];
                    welfareCenter2Fragment.getView().getLocationOnScreen(locations);
                    locations[0] = 0;
                    this.setGuideImage(locations, ContextCompat.getDrawable(this, R.mipmap.vip_icon_9), DimensionUtil.getWidth(this), true);
                }
                break;
            case 2:
                //立即领取(屏幕的底部)
                main_iv_guide.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.vip_icon_9));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) main_iv_guide.getLayoutParams();
                params.setMargins(0, 0, 0, 10);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                main_rl_guide_pages.requestLayout();
                // Step 2 does not call setGuideImage, so it advances the step counter itself.
                this.guideStep++;
                break;
            case 4:
                main_rl_guide_pages.setVisibility(View.GONE);
                selectTab(0);
                if (tabFragment != null) {
                    tabFragment.getCheckPacket(false, false);
                }
                break;
        }
    }

    //设置引导页截图并进入下一步
    private void setGuideImage(int[] textLocation, Drawable drawable, int offset) {
        guideStep++;
        this.main_iv_guide.setImageDrawable(drawable);
        this.movePictureLocation(textLocation, this.main_rl_guide_pages, this.main_iv_guide, offset, false);
    }

    /**
     * Same as the three-argument version, but isRefresh chooses between updateViewLayout and
     * requestLayout.
     */
    private void setGuideImage(int[] textLocation, Drawable drawable, int offset, boolean isRefresh) {
        guideStep++;
        this.main_iv_guide.setImageDrawable(drawable);
        this.movePictureLocation(textLocation, this.main_rl_guide_pages, this.main_iv_guide, offset, isRefresh);
    }

    //设置截图的外边距
    private void movePictureLocation(int[] textLocations, RelativeLayout main_rl_guide_pages, ImageView main_iv_guide, int offset, boolean isRefresh) {
        int x = textLocations[0];
        int y = textLocations[1];
        x -= offset;
        if (x <= 0) {
            x = 0;
        }

        RelativeLayout.LayoutParams relativeLayout2Params = (RelativeLayout.LayoutParams) main_iv_guide.getLayoutParams();
        relativeLayout2Params.setMargins(x, y, 0, 0);
        if (!isRefresh) {
            main_rl_guide_pages.updateViewLayout(main_iv_guide, relativeLayout2Params);
        } else {
            main_rl_guide_pages.requestLayout();
        }
    }


    /**
     * Dispatches clicks by view id; the welfare tab and icon open the page only when is_login is
     * stored as true, and otherwise open LoginActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_game:
                selectTab(0);
                break;
            case R.id.ll_gift:
                selectTab(1);
                break;
            case R.id.btn_search:
                startActivity(new Intent(this, SearchActivity.class));

                break;
            case R.id.ll_message:
                selectTab(3);
                break;
            case R.id.ll_fanli:
            case R.id.main_iv_apply_cash_back:
                boolean isLogin = SPUtil.get("is_login", false);
                if (isLogin) {
                    selectTab(2);

                } else {
                    JumpUtil.getInto(this, LoginActivity.class, null);
                }
                break;
            case R.id.ll_user:

                selectTab(4);
                break;


            case R.id.ib_download:

                Intent intent = new Intent(this, GameDownloadActivity.class);
                startActivity(intent);
                break;
            case R.id.ib_search:
                startActivity(new Intent(this, SearchActivity.class));

                break;
            // Reopens MainActivity with "into_main_service", which intoAppSetTab maps to the
            // service page.
            case R.id.ib_kefu:
                Bundle beanBundle = new Bundle();
                beanBundle.putString("into_welfare_key","into_main_service");
                JumpUtil.getInto(this, MainActivity.class, beanBundle);
                break;


            case R.id.main_rl_guide_pages://下一步引导
                this.showGuide(this.guideStep);
                break;
            // Skipping has the same effect as guide step 4: hide the overlay, return home and call
            // tabFragment.getCheckPacket.
            case R.id.main_tv_guide_leapfrog://跳过全部引导界面
                main_rl_guide_pages.setVisibility(View.GONE);
                selectTab(0);
                if (tabFragment != null) {
                    tabFragment.getCheckPacket(false, false);
                }
                break;
        }
    }

    /**
     * On page 0, a press more than 2000 ms after the last one shows a toast and records the time,
     * and a press within 2000 ms exits: at 10000 then 11500 the gap is 1500 and the app exits,
     * while at 12500 the gap is 2500 and the toast shows again. On other pages, back returns home.
     * Back presses are always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (mViewPager.getCurrentItem() == 0) {
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        Toast.makeText(getApplicationContext(), "再按一次退出程序",
                                Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        GismSDK.onExitApp();
                        finish();
                        System.exit(0);
                        Tracking.exitSdk(); // 退出Sdk
                    }
                } else {
                    mViewPager.setCurrentItem(0);
                    selectTab(0);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On KitKat and later, makes the status bar translucent and tints it with toolbarcolor.
     */
    public void settoolbar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.toolbarcolor);// 通知栏所需颜色
        }
    }

    /**
     * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit, leaving the other window flags
     * unchanged.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * Lottie view serving as the welfare tab icon; selectTab and setTabSelected change its image
     * and animation.
     */
    LottieAnimationView main_iv_apply_cash_back;
    WelfareCenterFragment welfareCenterFragment;
    WelfareCenter2Fragment welfareCenter2Fragment;

    /**
     * Unregisters the download observer, and releases ImmersionBar's state, before the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        ImmersionBar.with(this).destroy();
        getContentResolver().unregisterContentObserver(downloadObserver);

        super.onDestroy();
    }

    /**
     * Required by the fragment listener interfaces; these three callbacks have no effect on this
     * screen.
     */
    @Override
    public void setTabBackground(Drawable BGCallbackBg_Tab, String tab, int defaultImage) {

    }

    @Override
    public void resetTabBackground(boolean isWelfare) {

    }

    @Override
    public void setTipsViewHide(boolean isHide) {

    }

    /**
     * Hides the soft keyboard for the focused view on each resume, and reads the clipboard only
     * while the stored show-ZTB flag is false; the flag is then saved as true so later resumes
     * skip the read.
     */
    @Override
    protected void onResume() {
        super.onResume();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        boolean showZTBDialog = SharedPreferencesManager.getShowZTB(this);
        if (!showZTBDialog) {
            getClipboardData();
            SharedPreferencesManager.saveShowZTB(true, this);
        }


    }

    /**
     * Posting to the decor view runs the read after the current frame's work, when the window can
     * hold focus, which recent Android versions need for clipboard reads.
     */
    private void getClipboardData() {
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                getTextFromClip(MainActivity.this);
            }
        });
    }

    //无线投币
    public void getTextFromClip(final Context context) {
        try {
            ClipboardManager ZTBclipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (!ZTBclipboard.hasPrimaryClip()) {
                return;
            }
            ClipData ClipData = ZTBclipboard.getPrimaryClip();// 获取剪贴板的剪贴数据集
            ZTBclipboard.getPrimaryClipDescription();
            String clipData = ClipData.getItemAt(0).getText().toString();
            if (TextUtils.isEmpty(clipData)) { // 检查剪切板的内容
                return;
            }

            Gson gson = new Gson();
            String a = new String(Base64.decode(clipData));
            ZTBEntry ztbEntry = gson.fromJson(a, ZTBEntry.class);
            if(!ztbEntry.getApptype().equals("vy")){
                return;
            }
            if (TextUtils.isEmpty(ztbEntry.getId())
                    || TextUtils.isEmpty(ztbEntry.getPic())
                    || TextUtils.isEmpty(ztbEntry.getType())
                    || TextUtils.isEmpty(ztbEntry.getName())
                    || TextUtils.isEmpty(ztbEntry.getServer())
            ) {
                return;
            }
            // Tapping start opens the game details for the entry's id and closes the dialog; the
            // icon and texts come from the same entry.
            DeepLinkGameDetailDialog dialog = new DeepLinkGameDetailDialog(this, R.style.Theme_Light_NoTitle_Dialog_full);
            dialog.show();
            dialog.tv_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2(context, ztbEntry.getId());
                    dialog.dismiss();
                }
            });
            Glide.with(MainActivity.this).load(ztbEntry.getPic()).into(dialog.iv_game_icon);
            dialog.tv_game_name.setText(ztbEntry.getName());
            dialog.tv_game_type.setText(ztbEntry.getType());
            dialog.tv_server_time.setText(ztbEntry.getServer());

        } catch (Exception clipDataException) {
            Log.d("clipDataException", clipDataException.toString());
        }
    }

    /**
     * A reused instance gets the new intent here, so the tab selection and the deep-link dialog
     * are applied again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            intoAppSetTab(intent);
            intoActivity();
        }
        showZtbDialog(intent);
    }


    /**
     * 显示投币宝弹窗
     *
     * @param intent
     */
    private void showZtbDialog(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String id = uri.getQueryParameter("id");
                String pic = uri.getQueryParameter("pic");
                String type = uri.getQueryParameter("type");
                String name = uri.getQueryParameter("name");
                String server = uri.getQueryParameter("server");
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(pic) || TextUtils.isEmpty(type) || TextUtils.isEmpty(name) || TextUtils.isEmpty(server)) {

                    return;
                }
                DeepLinkGameDetailDialog dialog = new DeepLinkGameDetailDialog(MainActivity.this, R.style.Theme_Light_NoTitle_Dialog_full);
                dialog.show();
                dialog.tv_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GameDetailsLIActivity2.jumpGameDetailsLIActivity2(context, id);
                        dialog.dismiss();
                    }
                });
                Glide.with(MainActivity.this).load(pic).into(dialog.iv_game_icon);
                dialog.tv_game_name.setText(name);
                dialog.tv_game_type.setText(type);
                dialog.tv_server_time.setText(server);
            }
        }
    }


    /**
     * The body is empty and super is not called, so this two-argument variant saves nothing.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    /**
     * Maps "into_welfare_code" to page 2, "into_game_wall" to 1 and "into_main_service" to 3, and
     * redraws the tab bar for these; otherwise it moves to tab_key, default 0, and relies on
     * onPageSelected to redraw when the page changes.
     */
    private void intoAppSetTab(Intent intent) {
        String intoKey = intent.getStringExtra("into_welfare_key");
        int tabIndex = intent.getIntExtra("tab_key", 0);
        if (!TextUtils.isEmpty(intoKey) && "into_welfare_code".equals(intoKey)) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(2);
                selectTab(2);
            }

        } else if (!TextUtils.isEmpty(intoKey) && "into_game_wall".equals(intoKey)) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(1);
                selectTab(1);
            }

        } else if (!TextUtils.isEmpty(intoKey) && "into_main_service".equals(intoKey)) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(3);
                selectTab(3);
            }

        } else {
            if (mViewPager != null)
                mViewPager.setCurrentItem(tabIndex);
        }

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Calls the same hook as onNewIntent each time the activity restarts after being stopped.
        intoActivity();
    }

    /**
     * 进入页面
     */
    private void intoActivity() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Moves the pager only; onPageSelected then updates the tab bar if the page changes.
     */
    @Override
    public void welfareCenterClick(int position) {
        mViewPager.setCurrentItem(position);
    }

    /**
     * Passes the end of a full refresh on to the home fragment, if it exists.
     */
    @Override
    public void allRefreshEnd() {
        if (tabFragment != null) {
            tabFragment.allRefreshEnd();
        }
    }

    /**
     * Opens the welfare page from a fragment, updating the pager and the tab bar together.
     */
    @Override
    public void mainToWelfareCenterClick() {
        mViewPager.setCurrentItem(2);
        selectTab(2);
    }

    @Override
    public void mainGameCenterClick() {

        mViewPager.setCurrentItem(1);
        selectTab(1);
    }

    /**
     * 获取详细游戏信息
     */
    @Override
    public void getFirstData() {
        //重新获取游戏大厅信息
        if (tabFragment != null) {
            tabFragment.getFirstData();
        }
    }

    /**
     * Resumes the guide at its current step instead of restarting it.
     */
    @Override
    public void startGuidePages() {
        showGuide(guideStep);
    }


    /**
     * Moves to the game hall page and selects its sub-tab 0 with the given type; setGameWall does
     * the same for sub-tab 1.
     */
    public void setGameHall(int type) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(1);
            selectTab(1);
            gameHallFragment.setSelcet(0, type);
        }
    }

    public void setGameWall(int type) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(1);
            selectTab(1);
            gameHallFragment.setSelcet(1, type);
        }
    }


    /**
     * 设置状态栏背景
     */
    private void setStatusBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isUseFullScreenMode()) {
                StatusBarUtils.transparencyBar(this, isUseBlackFontWithStatusBar());
            } else {
                if (isNeedFitSystemWin()) {
                    StatusBarUtils.setFitStatusBarColor(this, getStatusBarColor(), isUseBlackFontWithStatusBar());

                } else {
                    StatusBarUtils.setStatusBarColor(this, getStatusBarColor());
                    if (isUseBlackFontWithStatusBar()) {
                        StatusBarUtils.setLightStatusBar(this, true, isUseFullScreenMode());

                    }
                }
            }

        }


    }

    /**
     * Color resource used for the status bar when full-screen mode is off; white by default.
     */
    protected int getStatusBarColor() {
        return R.color.white;
    }


    /**
     * 是否需要fitSystemWin配合android:fitsSystemWindows="true" 解决状态栏顶起内容的问题
     * 全屏模式会忽略isNeedFitSystemWin方法
     *
     * @return true 需要空出状态栏高度
     */
    protected boolean isNeedFitSystemWin() {
        return false;
    }


    /**
     * 状态栏中文本字体颜色是否为黑色
     *
     * @return true 为黑色
     */
    protected boolean isUseBlackFontWithStatusBar() {
        return true;
    }


    /**
     * 透明状态栏后依然全屏，界面会顶上去遮住状态栏
     * 默认 true 全屏
     *
     * @return true  会顶上去遮住状态栏, false 不会顶上去
     */
    protected boolean isUseFullScreenMode() {
        return true;
    }

}
