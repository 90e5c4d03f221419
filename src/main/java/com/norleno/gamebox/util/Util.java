package com.norleno.gamebox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.db.SaveUserInfoManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {

    private static final long MIN_CLICK_DELAY = 1000;
    private static long lastClickTime;

    public static void toast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void skip(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * True for a click less than a second after the last one that went through.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime > 0 && now - lastClickTime < MIN_CLICK_DELAY) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Downloads the picture at url (blocking); null when it can't be had.
     */
    public static Bitmap netPicToBmp(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 保存登录信息 (the picture is the stored headimgurl).
     */
    public static void saveLogin(Context context, String isLogined, String uid, String name, String role, String pwd) {
        saveLogin(context, isLogined, uid, name, role, SPUtil.get("headimgurl", ""), pwd);
    }

    /**
     * 保存登录信息 into SaveUserInfoManager. An empty pwd keeps the password of a user who stays
     * logged in; logging out ("0") clears it.
     */
    public static void saveLogin(Context context, String isLogined, String uid, String name, String role,
                                 String image, String pwd) {
        SaveUserInfoManager manager = SaveUserInfoManager.getInstance(context);
        manager.save("isLogined", isLogined);
        manager.save("uid", uid);
        manager.save("name", name);
        manager.save("role", role);
        manager.save("image", image);
        if (!TextUtils.isEmpty(pwd) || !"1".equals(isLogined)) {
            manager.save("pwd", pwd);
        }
    }

    public static void savenichen(Context context, String nickname) {
        SaveUserInfoManager.getInstance(context).save("role", nickname);
    }

    public static String getpwd(Context context) {
        return SaveUserInfoManager.getInstance(context).get("pwd");
    }

    /**
     * Id of the drawable named name (e.g. a medal picture name), 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
