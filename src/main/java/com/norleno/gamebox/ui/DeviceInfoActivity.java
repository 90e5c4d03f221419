/*
 * Builds one multi-line text from Build fields, the app version and channel from APPUtil, the
 * stored username and imei, and the Android ID and OAID from SharedPreferencesManager; it is shown
 * on the shared text screen and the action button copies the same text.
 */
package com.norleno.gamebox.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.keep.SharedPreferencesManager;
import com.norleno.gamebox.util.APPUtil;

/**
 * 设备信息(调试用): 机型、系统、渠道、设备标识, 可复制
 */
public class DeviceInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_text);
        initTitle(R.id.navigation_title, R.id.tv_back, "设备信息");
        // The text is assembled once in onCreate, so the copy button copies this snapshot and
        // values that change later show only after the screen is reopened.
        String info = "品牌: " + Build.MANUFACTURER
                + "\n型号: " + Build.MODEL
                + "\n系统版本: Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + "\n应用版本: " + APPUtil.getVersionName(this) + " (" + APPUtil.getVersionCode(this) + ")"
                + "\n渠道: " + APPUtil.getAgentId(this)
                + "\n账号: " + SPUtil.get("username", "")
                + "\nIMEI: " + SPUtil.get("imei", "")
                + "\nAndroidId: " + SharedPreferencesManager.getAndroidId(this)
                + "\nOAID: " + SharedPreferencesManager.getOaid(this);
        ((TextView) findViewById(R.id.tv_screen_text)).setText(info);
        Button btn = findViewById(R.id.btn_screen_action);
        btn.setVisibility(View.VISIBLE);
        btn.setText("复制");
        btn.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // "device" is only the clip's label; the copied content is the info text.
            cm.setPrimaryClip(ClipData.newPlainText("device", info));
            Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
        });
    }
}
