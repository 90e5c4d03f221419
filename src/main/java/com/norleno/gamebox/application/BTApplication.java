/*
 * Application entry point that starts app-wide SDKs and holds global state in public static
 * fields. onCreate first stores the instance, so that getContext and BTApplication.application
 * work for everything after it. It then runs BTApplicationLike, which writes customer-contact
 * fields back here once its request succeeds. Next it gives WebView a separate data directory for
 * each process, starts Umeng analytics and requests device ids, starting the tracking SDK when
 * they arrive. GismSDK is started last. Both the device-id callback and the GismSDK callback save
 * an oaid through SharedPreferencesManager, so whichever runs last decides the stored value.
 */
package com.norleno.gamebox.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.cn.library.application.BaseApplicationLike;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismSDK;
import com.gism.sdk.callback.onOaidGetCallback;
import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.norleno.gamebox.DemoHelper;
import com.norleno.gamebox.keep.SharedPreferencesManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.DownloadUtils;

import java.util.List;

public class BTApplication extends Application {

    private static final String PROCESSNAME = "com.lecheng.vplay.android";

    public static String access_token;

    public static int expires_in;

    public static String unionid;

    /**
     * These are the defaults shown until the customer-contact response in BTApplicationLike
     * replaces them.
     */
    public static String phoneNumber = "暂无";
    public static String player_group = "暂无";
    public static String player_group_key = "";
    public static String customer_server_qq = "暂无";



    public static String ptb = "0";
    public static String score = "0";
    public static BTApplication application;

    public static int download_status = -1;
    public static String downloadGameId = "";

    public static DownloadUtils.DownloadNotifyProgressListener mDownloadNotifyListener;

    public static final boolean isLoadFistInstallImg = false;

    public static final String WX_APPID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be set before BTApplicationLike runs, because that class passes
        // BTApplication.application to OkGo.
        application = this;
        new BaseApplicationLike(this);
        new BTApplicationLike(this);
        Tracking.setDebugMode(true);
        initWebView();
        setBaiduCount();
        initUM();
        // The tracking SDK is started only inside this callback, because its parameters need the
        // oaid delivered here.
        DemoHelper helper = new DemoHelper(new DemoHelper.AppIdsUpdater() {
            @Override
            public void onIdsValid(String oaid, String vaid, String aaid) {
                SharedPreferencesManager.saveOaid(application,oaid);
                SharedPreferencesManager.saveAaid(application,aaid);
                SharedPreferencesManager.saveVaid(application,vaid);
                InitParameters initParameters = new InitParameters();
                initParameters.appKey = "YOUR_TRACKING_APP_KEY";
                initParameters.channelId = APPUtil.getAgentId();
                initParameters.oaid = oaid;
                initParameters.assetFileName = "com.lecheng.vplay.android.cert.pem";
                initParameters.oaidLibraryString = "msaoaidsec";
                Tracking.initWithKeyAndChannelId(BTApplication.this,initParameters);
            }
        });
        helper.getDeviceIds(this);

        initSM();
    }

    private void initSM(){
        // The app channel comes from APPUtil.getAgentId with BTApplicationLike.context, which
        // BTApplicationLike's constructor has already set earlier in onCreate.
        GismSDK.init(GismConfig.newBuilder(this).appID("YOUR_GISM_APP_ID").appName("vyougame")
                .appChannel(APPUtil.getAgentId(BTApplicationLike.context)).build());
        GismSDK.getOaid(new onOaidGetCallback() {
            @Override
            public void onOaidGet(String oaid) {
                SharedPreferencesManager.saveOaid(application, oaid);
            }
        });
    }


    private void initUM() {
        String agentId = APPUtil.getAgentId();
        // When the agent id is empty, "cps001" is used as the Umeng channel.
        if (TextUtils.isEmpty(agentId)){
            agentId = "cps001";
        }

        Log.d("UMCHANNEl","name = " + agentId);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", agentId, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setEncryptEnabled(true);
    }

    private void setBaiduCount() {
    }


    private void initWebView() { //非主进程的WebView使用单独的数据目录
        // On API 28 and above, each process that uses WebView needs its own data directory. Any
        // process whose name differs from PROCESSNAME therefore gets its name as the directory
        // suffix.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!PROCESSNAME.equals(processName)) {
                //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    //获取进程名
    public String getProcessName(Context cxt) {
        // Returns the name of the running-process entry whose pid matches this process. It returns
        // null for a null context or when no entry matches.
        if (cxt == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static Context getContext() {
        return application;
    }

    /**
     * Returns true only when this process's name equals the package name, which is the default
     * name of the main process.
     */
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return getApplicationInfo().packageName.equals(info.processName);
            }

        }
        return false;
    }

}
