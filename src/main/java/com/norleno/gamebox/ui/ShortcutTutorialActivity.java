/*
 * Shows a fixed text on how to allow desktop shortcuts, plus a button, made visible here, that
 * opens this app's system settings page.
 */
package com.norleno.gamebox.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norleno.gamebox.R;

/**
 * 添加桌面快捷方式教程: 说明如何打开"创建桌面快捷方式"权限, 并可跳到本应用的设置页
 */
public class ShortcutTutorialActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_text);
        initTitle(R.id.navigation_title, R.id.tv_back, "添加桌面快捷方式");
        ((TextView) findViewById(R.id.tv_screen_text)).setText(R.string.shortcut_tutorial_text);
        Button btn = findViewById(R.id.btn_screen_action);
        btn.setVisibility(View.VISIBLE);
        btn.setText("去开启权限");
        // The "package:" Uri makes the settings screen open the details page of this app itself.
        btn.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()))));
    }
}
