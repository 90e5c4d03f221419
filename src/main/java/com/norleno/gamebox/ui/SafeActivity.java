/*
 * Runs the account security screen: it shows the stored nickname, the bound phone and the identity
 * status, and lets the user bind a phone, change the password, rename, open identity verification,
 * check for an update or log out. isBinding runs on each onResume and after each bind attempt and
 * sets state, which decides whether tapping the bind row opens BindDialog at all. GetDataImpl
 * calls run in AsyncTask doInBackground with results applied in onPostExecute, while NetWork calls
 * report through callbacks. Confirming an update download registers receiver, which installs the
 * APK from a fixed Downloads path.
 */
package com.norleno.gamebox.ui;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplicationLike;
import com.norleno.gamebox.config.LoginConfig;
import com.norleno.gamebox.domain.BindResult;
import com.norleno.gamebox.domain.CheckBindResult;
import com.norleno.gamebox.domain.UpdateResult;
import com.norleno.gamebox.domain.YzmResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.CountDownTimerUtils;
import com.norleno.gamebox.util.DownloadManagerUtil;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.util.RegisterDialogUtil;
import com.norleno.gamebox.util.StorageApkUtil;
import com.norleno.gamebox.util.Util;
import com.norleno.gamebox.view.BindDialog;
import com.norleno.gamebox.view.WancmsDialog;

import java.io.File;

import okhttp3.Request;

/**
 * 安全中心
 */

public class SafeActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rl_bind, rl_changePassword;
    private RelativeLayout rl_changebind, rl_nickname, rl_identity;
    private TextView textView;
    TextView tvNickName;
    private ImageView imageView;
    private TextView tvPhone;
    private TextView tvIdentity;
    private Button relativeLayout;
    /**
     * Binding state from the last successful isBinding result; it starts at 0, so the bind dialog
     * can open before the first check returns.
     */
    private int state = 0;
    private String phoneNumber = "";
    /**
     * One progress dialog helper shared by the bind and password-change flows.
     */
    RegisterDialogUtil registerDialogUtil = new RegisterDialogUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        APPUtil.settoolbar(getWindow(), this);
        rl_bind = findViewById(R.id.rl_bind);
        rl_bind.setOnClickListener(this);
        rl_changePassword = findViewById(R.id.rl_changepassword);
        rl_changePassword.setOnClickListener(this);
        tvNickName = findViewById(R.id.safe_nickname);
        // Shows the stored "role" value, which the nickname change also updates, or a login prompt
        // when none is stored.
        tvNickName.setText((CharSequence) SPUtil.get("role","点击立即登陆"));
        textView = findViewById(R.id.navigation_title);
        textView.setText("安全中心");
        rl_nickname = findViewById(R.id.rl_nickname);
        rl_nickname.setOnClickListener(this);
        rl_identity = findViewById(R.id.rl_identity);
        rl_identity.setOnClickListener(this);
        tvPhone = findViewById(R.id.safe_phonebingding);
        tvIdentity = findViewById(R.id.safe_bingding);
        imageView = (ImageView) findViewById(R.id.tv_back);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.setting_rL_versionupdate).setOnClickListener(this);

        imageView.setOnClickListener(this);
    }

    /**
     * Logs out through the application class, calls LoginConfig.setLoginNewStatus as the back
     * button also does, and closes the screen.
     */
    private void logout() {
        BTApplicationLike.logout();
        LoginConfig.setLoginNewStatus();
        finish();
    }

    /**
     * Asks the server for update info using the agent id and the stored phoneType (default "0").
     * When field A is "1", an earlier downloaded package is deleted and the installed versionCode
     * is compared with the server version: installed 12 and server "13" offers the download, while
     * "12" or lower shows an up-to-date toast. Any other A shows message B; network errors are
     * ignored.
     */
    private void updateApp(){
        NetWork.getInstance().getUpdateUrl(APPUtil.getAgentId(context), (String) SPUtil.get("phoneType","0"), new OkHttpClientManager.ResultCallback<UpdateResult>() {
            @Override
            public void onResponse(UpdateResult updateResult) {
                if (updateResult.getA().equals("1")) {
                    if (StorageApkUtil.isApkExit("游戏盒子")) {
                        // Deletes the earlier package at the fixed Downloads path whether or not a
                        // newer version exists.
                        StorageApkUtil.deleteFile(new File("/mnt/sdcard/" + Environment.DIRECTORY_DOWNLOADS + "/游戏盒子.apk"), SafeActivity.this);
                    }

                    //判断当前版本跟新接口返回版本关系
                    if (APPUtil.getVersionCode(SafeActivity.this) < Integer.valueOf(updateResult.getC().getVersion())) {
                        new AlertDialog.Builder(SafeActivity.this).setTitle("版本更新").setMessage("点击下载安装包").setPositiveButton("确定", (dialog, which) -> {
                            DownloadManagerUtil.getInstance().downloadAPK(updateResult.getC().getDownload_url(), SafeActivity.this);
                            // The receiver is registered only after the user confirms, and from
                            // then on each download-complete broadcast triggers the install.
                            registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                        }).setNegativeButton("取消", (dialog, which) -> {
                        }).show();
                    } else {
                        Util.toast(SafeActivity.this, "你的版本已经是最新的了");
                    }
                }else {
                    Util.toast(SafeActivity.this, updateResult.getB());
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bind:
                // When the last check reported any state other than 0, tapping this row does
                // nothing.
                if (state == 0) {
                    // Mode 1 is passed for phone binding and mode 2 for the password change below;
                    // the listener's doBind and getCode arguments take different meanings per
                    // mode.
                    BindDialog bindDialog = new BindDialog(SafeActivity.this, 1);
                    bindDialog.show(getSupportFragmentManager(), "rl_bind");
                    bindDialog.setClicklistener(new BindDialog.ClickListenerInterface() {
                        @Override
                        public void doCancel() {
                            bindDialog.dismiss();
                        }

                        @Override
                        public void doBind(String phone, String code) {
                            registerDialogUtil.showDialog(SafeActivity.this, "绑定中，请稍后...");
                            new AsyncTask<Void, Void, BindResult>() {
                                @Override
                                protected BindResult doInBackground(Void... voids) {
                                    // Runs off the main thread; the user id comes from SPUtil and
                                    // is empty when none is stored.
                                    return GetDataImpl.getInstance(SafeActivity.this).getBindingUrl((String) SPUtil.get("id", ""), phone, code);
                                }

                                @Override
                                protected void onPostExecute(BindResult bindResult) {
                                    super.onPostExecute(bindResult);
                                    // Exceptions from dismissing are printed and swallowed so the
                                    // result is still handled.
                                    try {
                                        registerDialogUtil.dismissDialog();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (bindResult.getA() == 1) {
                                        Toast.makeText(SafeActivity.this, "绑定成功成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        String msg = bindResult.getB();
                                        Toast.makeText(SafeActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                    LogUtils.e(bindResult.getB());
                                    // Rechecks binding whatever the outcome, so state and the
                                    // phone text reflect the server, and a changed state also
                                    // changes whether the row opens the dialog again.
                                    isBinding();
                                    bindDialog.dismiss();
                                }
                            }.execute();
                        }

                        @Override
                        public void getCode(String phone, Button btn_get_identifycode) {
                            // Requests a code of type "1" for this phone; on success a countdown
                            // of 60000 ms ticking every 1000 ms, so 60 ticks, runs on the code
                            // button.
                            NetWork.getInstance().requestYzmUrl(phone, "1", new OkHttpClientManager.ResultCallback<YzmResult>() {
                                @Override
                                public void onResponse(YzmResult yzmResult) {
                                    if (yzmResult.getA().equals("1")) {
                                        Toast.makeText(SafeActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                                        new CountDownTimerUtils(SafeActivity.this, btn_get_identifycode, 60000, 1000,false).start();
                                    } else {
                                        String mssg = yzmResult.getB();
                                        Toast.makeText(SafeActivity.this, "" + mssg, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(Request request, Exception e) {

                                }
                            });
                        }
                    });
                }
                break;
            case R.id.rl_changepassword:
                // In mode 2, doBind receives the new password and its confirmation instead of a
                // phone and code, and getCode has nothing to do.
                BindDialog bindDialog = new BindDialog(SafeActivity.this,2);
                bindDialog.show(getSupportFragmentManager(), "rl_changepassword");
                bindDialog.setClicklistener(new BindDialog.ClickListenerInterface() {
                    @Override
                    public void doCancel() {
                        bindDialog.dismiss();
                    }

                    @Override
                    public void doBind(String password, String comfirmassword) {
                        registerDialogUtil.showDialog(SafeActivity.this, "修改中，请稍后...");
                        new AsyncTask<Void, Void, YzmResult>() {
                            @Override
                            protected YzmResult doInBackground(Void... voids) {
                                // The stored user id is sent along with both password fields.
                                return GetDataImpl.getInstance(SafeActivity.this).setPassUrl(password, comfirmassword, (String) SPUtil.get("id",""));
                            }

                            @Override
                            protected void onPostExecute(YzmResult yzmResult) {
                                super.onPostExecute(yzmResult);
                                // The progress dialog is dismissed before the null check, so a
                                // null result still clears it and then stops without a toast.
                                if (registerDialogUtil.isShowing()) {
                                    try {
                                        registerDialogUtil.dismissDialog();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (yzmResult == null) {
                                    return;
                                }
                                if (yzmResult.getA().equals("1")) {
                                    // Only success closes the dialog; on failure it stays open so
                                    // the user can correct the input, and both paths show message
                                    // B.
                                    Toast.makeText(SafeActivity.this, yzmResult.getB(), Toast.LENGTH_SHORT).show();
                                    bindDialog.dismiss();
                                } else {
                                    Toast.makeText(SafeActivity.this, yzmResult.getB(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }.execute();

                    }

                    @Override
                    public void getCode(String phone, Button btn_get_identifycode) {

                    }
                });
                break;
            case R.id.rl_nickname:
                // Renaming requires the stored login flag; without it the tap opens LoginActivity
                // instead.
                if ((Boolean) SPUtil.get("is_login", false)){
                    WancmsDialog dialog = new WancmsDialog(null, 2);
                    dialog.show(getSupportFragmentManager(), "WancmsDialog");
                    // The callback gets the new name, starts the server request and dismisses the
                    // dialog at once without waiting for the result.
                    dialog.setClicklistener(rolename -> {
                        //提交服务器
                        new AsyncTask<Void, Void, YzmResult>() {
                            @Override
                            protected YzmResult doInBackground(Void... voids) {
                                return GetDataImpl.getInstance(context).getChangeNameUrl((String) SPUtil.get("id", ""), rolename);
                            }

                            @Override
                            protected void onPostExecute(YzmResult yzmResult) {
                                super.onPostExecute(yzmResult);
                                if (yzmResult.getA().equals("1")) {
                                    Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                                    // On success the name goes to the view, to the stored "role"
                                    // read in onCreate and to Util.savenichen.
                                    tvNickName.setText(rolename);
                                    SPUtil.put("role",rolename);
                                    Util.savenichen(context,rolename);
                                }else {
                                    Toast.makeText(context, yzmResult.getB(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }.execute();
                        dialog.dismiss();
                    });
                }else {
                    //去登录
                    startActivity(new Intent(context,LoginActivity.class));
                }
                break;
            case R.id.rl_identity:
                // Identity verification also requires login; the recheck in onResume later updates
                // the identity label.
                if ((Boolean) SPUtil.get("is_login", false)){
                    startActivity(new Intent(context, AuthenticationActivity.class));
                }else {
                    startActivity(new Intent(context,LoginActivity.class));
                }
                break;
            case R.id.setting_rL_versionupdate:
                updateApp();
                break;
            case R.id.btn_logout:
                logout();
                break;
            case R.id.tv_back:
                // Back also calls setLoginNewStatus before closing, as logout does.
                LoginConfig.setLoginNewStatus();
                finish();
                break;
        }
    }

    /**
     * Fetches binding info in the background. Only when A is non-null and equals "1" does it
     * update state, the phone text and the identity label, where check 0 shows unverified and any
     * other value verified; any other response leaves the screen unchanged.
     */
    public void isBinding() {
        new AsyncTask<Void, Void, CheckBindResult>() {
            @Override
            protected CheckBindResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(SafeActivity.this).getcheckBindingUrl();
            }

            @Override
            protected void onPostExecute(CheckBindResult checkBindResult) {
                super.onPostExecute(checkBindResult);
                if (checkBindResult.getA() != null) {
                    if (checkBindResult.getA().equals("1")) {
                        state = checkBindResult.getC().getState();
                        tvPhone.setText(checkBindResult.getC().getPhoneNumber());
                        if (checkBindResult.getC().getCheck() == 0){
                            tvIdentity.setText("未认证");
                        }else {
                            tvIdentity.setText("已认证");
                        }
                    }
                }
            }
        }.execute();
    }

    //收起软键盘
    public void closeKeyboard(View v) {
        // Does nothing when the input method service is unavailable; otherwise focuses v first and
        // hides the keyboard with v's window token.
        InputMethodManager manager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null) {
            v.requestFocus();
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        // Rechecks binding each time the screen returns, for example after AuthenticationActivity
        // or LoginActivity, so the labels show the latest server state.
        super.onResume();
        isBinding();
    }

    /**
     * Installs the APK at the fixed Downloads path whenever a download-complete broadcast arrives;
     * the broadcast's download id is not read.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            APPUtil.installApk(context, new File("/mnt/sdcard/" + Environment.DIRECTORY_DOWNLOADS + "/游戏盒子.apk"));
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super.onKeyDown is skipped, so the activity's default back handling is
        // not started here and navigation is left to JumpUtil.back; returning false reports the
        // event as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JumpUtil.back(SafeActivity.this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
