package com.norleno.gamebox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplication;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * App and device helpers: channel (agent id), versions, device ids, install and launch of APKs.
 */
public class APPUtil {

    /**
     * Name of the manifest meta-data that holds the channel (agent id) this APK was built for.
     */
    private static final String AGENT_ID_KEY = "AGENT_ID";
    private static String agentId;

    public static String getAgentId() {
        return getAgentId(BTApplication.getContext());
    }

    /**
     * The agent id of the APK's channel, read once from the manifest meta-data AGENT_ID; "" when
     * the APK names none.
     */
    public static String getAgentId(Context context) {
        if (agentId == null) {
            String id = "";
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.get(AGENT_ID_KEY) != null) {
                    id = String.valueOf(info.metaData.get(AGENT_ID_KEY));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            agentId = id;
        }
        return agentId;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getVersionCode(Activity activity) {
        PackageInfo info = getPackageInfo(activity);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Activity activity) {
        PackageInfo info = getPackageInfo(activity);
        return info == null ? "" : info.versionName;
    }

    public static String getAppVersionName(Activity activity) {
        return getVersionName(activity);
    }

    /**
     * The IMEI, or "" where the system gives none (no phone-state permission; Android 10 and later
     * give it to no ordinary app).
     */
    public static String IMEI(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId(Activity activity) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 沉浸式状态栏: translucent status bar tinted with toolbarcolor.
     */
    public static void settoolbar(Window window, Activity activity) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.toolbarcolor);
    }

    /**
     * True when the activity can no longer show anything (null, finishing or destroyed).
     */
    public static boolean checkActivityNull(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * True when the fragment can no longer show anything (null, detached or without activity).
     */
    public static boolean checkFragmentNull(Fragment fragment) {
        return fragment == null || !fragment.isAdded() || checkActivityNull(fragment.getActivity());
    }

    public static boolean isAPPInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkAppIsInstall(Activity activity, String packageName) {
        return isAPPInstalled(activity, packageName);
    }

    public static boolean isApkFileExit(String filePath) {
        return filePath != null && new File(filePath).isFile();
    }

    /**
     * Opens the system installer for the APK: through the app's FileProvider (<package>.fileProvider)
     * where the manifest declares it, else with a file Uri.
     */
    public static void installApk(Context context, File file) {
        if (file == null || !file.isFile()) {
            Toast.makeText(context, "安装包不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String authority = getPackageName(context) + ".fileProvider";
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && context.getPackageManager().resolveContentProvider(authority, 0) != null) {
            uri = FileProvider.getUriForFile(context, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void openOtherApp(Activity activity, String packageName) {
        Intent intent = packageName == null ? null
                : activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Toast.makeText(activity, "未安装该应用", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Appends the account name to user.txt in the app's files, one name a line.
     */
    public static synchronized void saveUserText(Context context, String username) {
        if (context == null || username == null) {
            return;
        }
        File file = new File(context.getFilesDir(), "user.txt");
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
            writer.write(username + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
