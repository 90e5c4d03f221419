/*
 * Shows the settings screen, with back and logout buttons, the installed version name and a row
 * that checks for an app update. Tapping that row asks NetWork for update data for this agent id
 * and stored phone type. When the server reports success and a version above the installed version
 * code, a dialog offers the download. Confirming it starts DownloadManagerUtil and registers a
 * receiver that installs the APK from a fixed downloads path once a download-complete broadcast
 * arrives.
 */
package com.norleno.gamebox.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplicationLike;
import com.norleno.gamebox.config.LoginConfig;
import com.norleno.gamebox.domain.UpdateResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.DownloadManagerUtil;
import com.norleno.gamebox.util.StorageApkUtil;
import com.norleno.gamebox.util.Util;

import java.io.File;

import okhttp3.Request;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView navigationTitle;
    private ImageView tv_back;
    private Button btnLogout;
    private RelativeLayout setting_rl_versionupdate;
    private TextView setting_tv_version;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        APPUtil.settoolbar(this.getWindow(),this);
    }

    /**
     * Binds the views and routes the back, logout and update-row clicks to onClick; the version
     * label is the version name with a "V" prefix, so version name 2.1 shows "V2.1".
     */
    private void initView() {
        btnLogout = findViewById(R.id.btn_logout);
        tv_back = findViewById(R.id.tv_back);
        navigationTitle = findViewById(R.id.navigation_title);
        navigationTitle.setText(getResources().getString(R.string.system_setting));
        setting_tv_version = findViewById(R.id.setting_tv_version);
        setting_tv_version.setText("V"+APPUtil.getVersionName(this));
        btnLogout.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        setting_rl_versionupdate = findViewById(R.id.setting_rL_versionupdate);
        setting_rl_versionupdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:
                // Runs the application-level logout, then updates LoginConfig's login status
                // before the screen closes.
                BTApplicationLike.logout();
                LoginConfig.setLoginNewStatus();
                this.finish();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.setting_rL_versionupdate:
                // The phone type comes from SPUtil and falls back to "0" when nothing has been
                // stored under "phoneType".
                NetWork.getInstance().getUpdateUrl(APPUtil.getAgentId(context), SPUtil.get("phoneType","0"), new OkHttpClientManager.ResultCallback<UpdateResult>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(UpdateResult result) {
                        // Only a value of "1" in field a goes on to the version check; any other
                        // value shows the text of field b as a toast.
                        if (result.getA().equals("1")) {
                            // Deletes an existing package at the same fixed path the receiver
                            // installs from, so a file left there is gone before any new download
                            // starts.
                            if (StorageApkUtil.isApkExit("游戏盒子")) {
                                StorageApkUtil.deleteFile(new File("/mnt/sdcard/" + Environment.DIRECTORY_DOWNLOADS + "/游戏盒子.apk"), SettingActivity.this);
                            }
                            // Compares the integer version code with the server version parsed as
                            // an integer: installed 5 against "6" shows the dialog, while "5" or
                            // lower shows the already-latest toast.
                            if (APPUtil.getVersionCode(SettingActivity.this) < Integer.valueOf(result.getC().getVersion())) {
                                new AlertDialog.Builder(SettingActivity.this).setTitle("版本更新")
                                        .setMessage("点击下载安装包")
                                        .setPositiveButton("确定", (dialog, which) -> {
                                            DownloadManagerUtil.getInstance().downloadAPK(result.getC().getDownload_url(), SettingActivity.this);
                                            // The receiver is registered only after the user
                                            // confirms, so the completion broadcast is watched
                                            // only for downloads started here.
                                            registerReceiver(receiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
                                        }).setNegativeButton("取消", (dialog, whichButton) -> {
                                })
                                        .show();
                            } else {
                                Util.toast(SettingActivity.this, "你的版本已经是最新的了");
                            }
                        } else {
                            Util.toast(SettingActivity.this, result.getB());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Installs the APK from the fixed downloads path used above, using the context passed with the
     * broadcast.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            //安装apk
            APPUtil.installApk(context, new File("/mnt/sdcard/" + Environment.DIRECTORY_DOWNLOADS + "/游戏盒子.apk"));
        }
    };
}
