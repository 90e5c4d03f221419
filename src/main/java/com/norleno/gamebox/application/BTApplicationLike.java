/*
 * Runs the rest of app start-up for BTApplication. It sets up the share SDK, Fresco, OkGo and
 * OkDownload, then requests customer-service contacts, copies a saved login into SPUtil, applies
 * first-install defaults and makes a signed test call. The static helpers logout and getImei read
 * the context field that the constructor sets, so they depend on an instance having been created.
 * Results of both network calls arrive later through callbacks, and the contact callback writes to
 * BTApplication's static fields.
 */
package com.norleno.gamebox.application;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatformConfig;

import com.cn.library.http.ApiBean;
import com.cn.library.http.ApiManager;
import com.cn.library.http.BaseHttpCallBack;
import com.cn.library.utils.SPUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.norleno.gamebox.HomePageApi;
import com.norleno.gamebox.db.SaveUserInfoManager;
import com.norleno.gamebox.domain.CustomerResult;
import com.norleno.gamebox.keep.noLogin.NoLoginManagement;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.Md5Util;
import com.norleno.gamebox.util.Util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Request;

public class BTApplicationLike{

    public static Context context;

    public BTApplicationLike(Application tinkerApplication) {
        context = tinkerApplication;
        initSdk();
    }

    private void initSdk() {
        PlatformConfig platformConfig = new PlatformConfig()
                .setWechat(BTApplication.WX_APPID, BTApplication.WX_APP_SECRET)
                .setQQ("YOUR_QQ_SHARE_APP_ID","YOUR_QQ_SHARE_APP_KEY");
        JShareInterface.setDebugMode(true);
        JShareInterface.init(context, platformConfig);

        Fresco.initialize(context);
        APPUtil.getAgentId(context);
        //初始化
        OkGo.getInstance().init(BTApplication.application);

        // Downloads go to the Download folder on external storage, with at most three running at
        // once. restore re-creates the tasks saved in the OkGo download database.
        OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/");//设置下载文件夹
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);//设置同时下载个数
        OkDownload.restore(DownloadManager.getInstance().getAll());


        //获取客服联系方式
        NetWork.getInstance().getCustomerUrl(APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<CustomerResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(CustomerResult response) {

                // Only a response whose a field is "1" replaces the contact defaults; on error,
                // the defaults stay in place.
                if (response.getA().equals("1")) {
                    BTApplication.phoneNumber = response.getTel();
                    BTApplication.customer_server_qq = response.getQq();
                    BTApplication.player_group = response.getQqqun();
                    BTApplication.player_group_key = response.getQunkeyan();

                }

            }

        });




        //APK刷新本地用户信息
        try {
            // When isLogined is "1", the login saved by SaveUserInfoManager is copied into SPUtil.
            // Any exception is printed and stops the copy at that point.
            if (SaveUserInfoManager.getInstance(context).get("isLogined").equals("1")){
                SPUtil.put("is_login", true);
                SPUtil.put("username", SaveUserInfoManager.getInstance(context).get("name"));
                SPUtil.put("role", SaveUserInfoManager.getInstance(context).get("role"));
                SPUtil.put("id", SaveUserInfoManager.getInstance(context).get("uid"));
                SPUtil.put("headimgurl", SaveUserInfoManager.getInstance(context).get("image"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //第一次安装
        if (SPUtil.get("first_install", true)){
            SPUtil.put("first_install", false);
            SPUtil.put("api_type",3);
        }
        testApi();
    }

    private void testApi() {
        ApiManager.getInstance().init();
        SortedMap<String, String> parameters = new TreeMap<>();
        //请求时戳
        Date date = new Date();
        // The timestamp is in whole seconds since the epoch, because the date is formatted to
        // seconds, parsed back and then divided by 1000. For example, 12:00:00.750 gives the same
        // value as 12:00:00.000.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timestamp = String.valueOf(Timestamp.valueOf(sdf.format(date)).getTime()/1000);
        parameters.put("gameId", "2");
        parameters.put("timestamp", timestamp);
        parameters.put("nonce", timestamp);
        // The same value is sent as both timestamp and nonce, and the sorted parameters are signed
        // with the key "btbox".
        String sign = getSign(parameters, "btbox");
        ApiManager.getCall(ApiManager.getInstance().create(HomePageApi.class).test(2,sign,timestamp,timestamp)).enqueue(new BaseHttpCallBack() {
            @Override
            public void onSuccess(ApiBean bean) {
                Log.e("btbox", "onSuccess");
            }

            @Override
            public void onError(int code, Exception e) {
                Log.e("btbox", "onError");
            }

            @Override
            public void onFinish() {
                Log.e("btbox", "onFinish");

            }
        });
    }

    /**
     * Clears the login values in SPUtil and then passes id, username and role to Util.saveLogin
     * with status "0". Because they are read back after being cleared, empty strings are what gets
     * saved.
     */
    public static void logout() {
        SPUtil.put("is_login", false);
        SPUtil.put("username", "");
        SPUtil.put("role", "");
        SPUtil.put("id", "");
        SPUtil.put("phoneType", "0");
        SPUtil.put("loginType", "normal");
        SPUtil.put("openid", "");//清空openid
        SPUtil.put("headimgurl","");
        Util.saveLogin(BTApplication.getContext(), "0", SPUtil.get("id", ""), SPUtil.get("username", ""), SPUtil.get("role", ""),"");
        NoLoginManagement.clearCode(context);//清空code
    }

    /**
     * Reads the device id from TelephonyManager and stores it under "imei" before returning it. It
     * uses the context set by the constructor.
     */
    public static String getImei() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        SPUtil.put("imei", imei);
        return imei;
    }

    /**
     * 签名算法sign
     *
     * @param parameters
     * @return
     */
    public String getSign(SortedMap<String, String> parameters, String key) {
        // The TreeMap iterates keys in ascending String order, and null or empty values are
        // skipped. For gameId=2, nonce=T, timestamp=T the signed text is
        // "gameId=2&nonce=T&timestamp=T&key=btbox". If md5 throws, the result is "".
        StringBuffer sb = new StringBuffer();
        Set es = parameters.entrySet();//所有参与传参的参数按照accsii排序（升序）
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            Object v = entry.getValue();
            if (v != null && !"".equals(v)) {
                sb.append(k + "=" + v + "&");
            }
        }
        Log.e("btbox",sb.toString());
        // The key is appended last even when every parameter is skipped; in that case the signed
        // text is just "key=btbox".
        sb.append("key=" + key);
        String sign = "";
        try {
            sign = Md5Util.md5(sb.toString());
        } catch (Exception e) {
        }
        return sign;
    }
}
