/*
 * Account-settings screen that shows the stored user name, nickname, avatar and app version, and
 * lets the user rename, bind a phone, open identity verification, clear cache, check for updates,
 * log out and replace the avatar. Network calls run in AsyncTask or callback objects and write
 * their results back into the views and into SPUtil keys such as "id", "role" and "headimgurl".
 * Shared fields carry state between steps: state gates phone binding, url is filled in the
 * background and read by one click, and the two File fields hold the avatar images. Replacing the
 * avatar runs from the popup to a permission check, then to the camera or gallery, then
 * onActivityResult, a downsampled decode, a JPEG file, the upload, and finally the stored URL.
 */
package com.norleno.gamebox.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.cn.library.utils.SPUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplicationLike;
import com.norleno.gamebox.config.LoginConfig;
import com.norleno.gamebox.domain.BindResult;
import com.norleno.gamebox.domain.CheckBindResult;
import com.norleno.gamebox.domain.UpdateResult;
import com.norleno.gamebox.domain.YzmResult;
import com.norleno.gamebox.keep.noLogin.NoLoginManagement;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.network.HttpUrl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.CountDownTimerUtils;
import com.norleno.gamebox.util.DataCleanManager;
import com.norleno.gamebox.util.DownloadManagerUtil;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.util.PopupWindowUtil;
import com.norleno.gamebox.util.RegisterDialogUtil;
import com.norleno.gamebox.util.StorageApkUtil;
import com.norleno.gamebox.util.Util;
import com.norleno.gamebox.view.BindDialog;
import com.norleno.gamebox.view.WancmsDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import okhttp3.Request;

/**
 * Acts as the click listener for the rows that initView registers with this and for the three
 * popup buttons, and onClick routes each tap by view id.
 */
public class SafeActivity2 extends AppCompatActivity implements View.OnClickListener {

    TextView safe_tv_version_number;
    SimpleDraweeView iv_avatar;
    TextView user_tv_username;
    TextView safe_nickname;
    TextView safe_phonebingding;
    TextView safe_bingding;
    TextView tv_title;
    /**
     * Built once in initPopupWindow and reused for every avatar tap; it holds the shooting, album
     * and cancel buttons.
     */
    PopupWindow popupWindow;
    //压缩后保存并上传的头像文件
    private File portraitFile;
    //拍照的临时文件
    private File temporaryCameraFile;
    /**
     * Name of the file that portraitSaveFileCreate places at the external storage root; it is
     * deleted and recreated for every new avatar, so only the latest image is kept.
     */
    private String portraitFileName = "portrait.jpeg";
    /**
     * Bind status copied from the isBinding reply. Only 0 lets phoneBind and jumpPhoneBindActivity
     * go ahead, and because it starts at 0, binding is allowed until a reply says otherwise.
     */
    private int state = 0;
    /**
     * Guard against repeated taps: it is set on the main thread before the task starts and reset
     * in onPostExecute, so a second tap during a running clear does nothing.
     */
    boolean isClearCache = false;
    /**
     * Filled in the background just before clearing and shown in the toast afterwards; if the size
     * lookup throws, the previous value (initially "0") is shown.
     */
    String cacheSize = "0";
    /**
     * One progress-dialog helper shared by the password and phone-bind flows, so only one of them
     * should show it at a time.
     */
    RegisterDialogUtil registerDialogUtil = new RegisterDialogUtil();
    /**
     * Null until the getZXUserId task completes; a tap on the tv_zx row passes whatever value is
     * there at that moment.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe2);
        // Starts the background fetch for url before any view exists; the result only lands in the
        // field, so it does not depend on initView.
        getZXUserId();
        ImmersionBar.with(this)
                .statusBarColor(R.color.yellow8)
                .statusBarDarkFont(false)
                .init();
        // Must run before initData and isBinding, which write into the TextViews and the avatar
        // view looked up here.
        initView();
        initPopupWindow();
        initData();
        isBinding();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        safe_nickname = (TextView) findViewById(R.id.safe_nickname);
        safe_phonebingding = (TextView) findViewById(R.id.safe_phonebingding);
        safe_bingding = (TextView) findViewById(R.id.safe_bingding);
        iv_avatar = (SimpleDraweeView) findViewById(R.id.iv_avatar);
        user_tv_username = (TextView) findViewById(R.id.user_tv_username);
        safe_tv_version_number = (TextView) findViewById(R.id.safe_tv_version_number);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_nickname).setOnClickListener(this);
        findViewById(R.id.rl_changepassword).setOnClickListener(this);
        findViewById(R.id.rl_bind).setOnClickListener(this);
        findViewById(R.id.rl_identity).setOnClickListener(this);
        findViewById(R.id.setting_rL_versionupdate).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.ll_avatar).setOnClickListener(this);
        findViewById(R.id.safe_activity_tv_clear_cache).setOnClickListener(this);
        findViewById(R.id.safe_activity_tv_user).setOnClickListener(this);
        findViewById(R.id.safe_activity_tv_privacy).setOnClickListener(this);
        // Unlike the other rows, this one has its own listener and finishes the settings screen
        // after opening the web page, so it is not on the back stack.
        findViewById(R.id.safe_activity_tv_zx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SafeActivity2.this, ZXWebviewActivity.class)
                        .putExtra("zxUrl",url));
                finish();
            }
        });
    }

    private void initPopupWindow() {
        // Inflated with no parent because the PopupWindow, not the activity layout, hosts this
        // view.
        View inflate = getLayoutInflater().inflate(R.layout.dialog_head_choose, null);
        inflate.findViewById(R.id.shooting).setOnClickListener(this);
        inflate.findViewById(R.id.album).setOnClickListener(this);
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // The popup buttons share this activity as listener, so shooting, album and btn_cancel are
        // handled in onClick.
        popupWindow = PopupWindowUtil.makePopupWindow(inflate, R.style.AnimationFade);
    }

    private void initData() {
        // A stored literal "null" text is treated like an empty value, so both cases fall back to
        // the default user icon.
        String url_= SPUtil.get("headimgurl", "");
        if (!TextUtils.isEmpty(url_)&&!"null".equals(url_)) {
            iv_avatar.setImageURI(Uri.parse(SPUtil.get("headimgurl", "")));
        } else {
            iv_avatar.setImageDrawable(getResources().getDrawable(R.mipmap.user_icon));
        }
        // Default texts are shown when the keys are missing, for example before any login.
        user_tv_username.setText(SPUtil.get("username", "账号"));
        safe_nickname.setText(SPUtil.get("role", "昵称"));
        String appVersionName = APPUtil.getAppVersionName(this);
        // Version name is prefixed with "v", so "1.2.0" is shown as "v1.2.0".
        safe_tv_version_number.setText("v" + appVersionName);
    }

    /**
     * Fetches the account's bind and verification info. Only a reply whose A is "1" updates state,
     * the phone text and the verification label, and any other reply leaves them unchanged. It is
     * called from onCreate, after a phone bind, and from onActivityResult for request 1001.
     */
    public void isBinding(){
        new AsyncTask<Void, Void, CheckBindResult>() {
            @Override
            protected CheckBindResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(SafeActivity2.this).getcheckBindingUrl();
            }

            @Override
            protected void onPostExecute(CheckBindResult checkBindResult) {
                super.onPostExecute(checkBindResult);
                if (checkBindResult.getA() != null && checkBindResult.getA().equals("1")) {
                    state = checkBindResult.getC().getState();
                    safe_phonebingding.setText(checkBindResult.getC().getPhoneNumber());
                    // A check value of 0 shows the not-verified label, and every other value shows
                    // the verified label.
                    if (checkBindResult.getC().getCheck()==0){
                        safe_bingding.setText("未认证");
                    }else{
                        safe_bingding.setText("已认证");
                    }
                }
            }
        }.execute();

    }

    /**
     * Sends the stored "id" (empty string if absent) and keeps the returned string in url on the
     * main thread for the tv_zx click.
     */
    private void getZXUserId(){
        new AsyncTask<Void,Void,String>(){

            @Override
            protected String doInBackground(Void... voids) {
                return GetDataImpl.getInstance(SafeActivity2.this).getZXUserId(SPUtil.get("id",""));
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                url=s;
            }
        }.execute();
    }

    private void clearCache() {
        if (!isClearCache) {
            isClearCache=true;
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        // Size is read before clearing so the toast reports how much was removed;
                        // reading it afterwards would report what is left.
                        cacheSize=DataCleanManager.getTotalCacheSize(SafeActivity2.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The success flag is passed to onPostExecute, but the same toast is shown
                    // whatever it is.
                    boolean b = DataCleanManager.clearAllCache(SafeActivity2.this);
                    return b;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    isClearCache=false;
                    Toast.makeText(SafeActivity2.this, "清除"+cacheSize+"缓存", Toast.LENGTH_SHORT).show();
                }
            }.execute();
        }
    }

    /**
     * Logged-in users get a WancmsDialog in mode 2 whose callback receives the entered nickname;
     * everyone else is sent to LoginActivity.
     */
    private void updateNickname() {
        if (SPUtil.get("is_login", false)) {
            WancmsDialog wancmsDialog = new WancmsDialog(null, 2);
            wancmsDialog.show(getSupportFragmentManager(), "WancmsDialog");
            wancmsDialog.setClicklistener(s -> {
                new AsyncTask<Void, Void, YzmResult>() {
                    @Override
                    protected YzmResult doInBackground(Void... params) {
                        return GetDataImpl.getInstance(SafeActivity2.this)
                                .getChangeNameUrl(SPUtil.get("id", ""), s);
                    }

                    @Override
                    protected void onPostExecute(YzmResult yzmResult) {
                        super.onPostExecute(yzmResult);
                        // On success the new nickname is written to four places: the label, the
                        // NoLoginManagement provider, the "role" preference that initData reads,
                        // and Util.savenichen. Otherwise the server's B message is shown.
                        if (yzmResult.getA().equals("1")) {
                            Toast.makeText(SafeActivity2.this,
                                    "修改成功", Toast.LENGTH_SHORT).show();
                            safe_nickname.setText(s);
                            NoLoginManagement.updateUserProviderNickname(SafeActivity2.this, s);
                            SPUtil.put("role", s);
                            Util.savenichen(SafeActivity2.this, s);
                        } else {
                            Toast.makeText(SafeActivity2.this,
                                    yzmResult.getB(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();

                // Runs right after execute, so the dialog closes without waiting for the server
                // reply.
                wancmsDialog.dismiss();
            });
        } else {
            JumpUtil.getInto(this, LoginActivity.class, null);
        }
    }

    /**
     * Opens a BindDialog in mode 2 and sends its two entered values with the stored id to
     * setPassUrl while a progress dialog is shown. The BindDialog closes only when A is "1", so on
     * failure it stays open for another try.
     */
    private void changePassword() {
        final BindDialog mBindDialog = new BindDialog(this, 2);
        mBindDialog.show(getSupportFragmentManager(), "rl_changepassword");
        mBindDialog.setClicklistener(new BindDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                mBindDialog.dismiss();
            }

            @Override
            public void doBind(final String phone, final String code) {
                registerDialogUtil.showDialog(SafeActivity2.this, "修改中，请稍后...");
                new AsyncTask<Void, Void, YzmResult>() {
                    @Override
                    protected YzmResult doInBackground(Void... params) {
                        return GetDataImpl.getInstance(SafeActivity2.this)
                                .setPassUrl(phone, code, SPUtil.get("id", ""));
                    }

                    @Override
                    protected void onPostExecute(YzmResult yzmResult) {
                        super.onPostExecute(yzmResult);

                            // Dismissal is checked with isShowing and wrapped in try, so a dialog
                            // that is already gone does not stop the result handling.
                            if (registerDialogUtil.isShowing()) {
                                try {
                                    registerDialogUtil.dismissDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // A null reply returns after the progress dialog is gone, leaving the
                            // BindDialog open without a message.
                            if (yzmResult == null) return;
                            if (yzmResult.getA().equals("1")) {
                                Toast.makeText(SafeActivity2.this, yzmResult.getB(),
                                        Toast.LENGTH_SHORT).show();
                                mBindDialog.dismiss();
                            } else {
                                Toast.makeText(SafeActivity2.this, yzmResult.getB(),
                                        Toast.LENGTH_SHORT).show();
                            }
                    }
                }.execute();
            }

            @Override
            public void getCode(String phone, Button btn_get_identifycode) {

            }
        });
    }

    private void jumpChangePasswordActivity() {
        JumpUtil.getInto(this, ChangePasswordActivity.class, null);
    }

    /**
     * Only when state is 0, opens a BindDialog in mode 1 whose doBind binds the entered phone and
     * code to the stored id and whose getCode requests a verification code.
     */
    private void phoneBind() {

        if (state==0) {
            final BindDialog mBindDialog = new BindDialog(this, 1);
            mBindDialog.show(getSupportFragmentManager(), "rl_bind");
            mBindDialog.setClicklistener(new BindDialog.ClickListenerInterface() {
                @Override
                public void doCancel() {
                    mBindDialog.dismiss();
                }

                @Override
                public void doBind(final String phone, final String code) {
                    registerDialogUtil.showDialog(SafeActivity2.this, "绑定中，请稍后...");
                    new AsyncTask<Void, Void, BindResult>() {

                        @Override
                        protected BindResult doInBackground(Void... params) {
                            return GetDataImpl.getInstance(SafeActivity2.this).getBindingUrl(SPUtil.get("id", ""), phone, code);
                        }

                        @Override
                        protected void onPostExecute(BindResult bindResult) {
                            super.onPostExecute(bindResult);
                            // Progress dialog is dismissed first, inside try, so the result
                            // handling below runs even if dismissal throws.
                            try {
                                registerDialogUtil.dismissDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The bind result's A is compared as an int, while the YzmResult
                            // replies elsewhere compare A with the string "1".
                            if (bindResult.getA() == 1) {
                                Toast.makeText(SafeActivity2.this, "绑定成功"+"成功", Toast.LENGTH_SHORT).show();
                            } else {
                                String m = bindResult.getB();
                                Toast.makeText(SafeActivity2.this, m, Toast.LENGTH_SHORT).show();
                            }
                            LogUtils.e(bindResult.getB());
                            // Bind status is refreshed and the dialog closed on both success and
                            // failure, so state and the phone label always follow the server.
                            isBinding();
                            mBindDialog.dismiss();
                        }
                    }.execute();
                }


                @Override
                public void getCode(String phone, final Button btn_get_identifycode) {
                    // Requests a code with type "1". On success the button is handed to
                    // CountDownTimerUtils with 60 * 1000 ms total and 1000 ms ticks, which is 60
                    // ticks.
                    NetWork.getInstance().requestYzmUrl(phone, "1", new OkHttpClientManager.ResultCallback<YzmResult>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Network errors are only printed; no toast appears and the button is
                            // left as it was.
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(YzmResult response) {
                            if (response.getA().equals("1")) {
                                Toast.makeText(SafeActivity2.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                                CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(SafeActivity2.this, btn_get_identifycode, 60 * 1000, 1000, false);
                                countDownTimerUtils.start();
                            } else {
                                String m = response.getB();
                                Toast.makeText(SafeActivity2.this, m + "", Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
                }
            });
        }
    }

    /**
     * Request code 1001 matches the branch in onActivityResult that calls isBinding. When state is
     * not 0, the tap does nothing.
     */
    private void jumpPhoneBindActivity() {
        if (state==0){
            JumpUtil.getIntoForResult(this,PhoneBindActivity.class,null,1001);
        }
    }

    /**
     * Verification screen for logged-in users; others go to login first.
     */
    private void identity() {
        if (SPUtil.get("is_login", false)) {
            JumpUtil.getInto(this, AuthenticationActivity.class, null);
        } else {
            JumpUtil.getInto(this, LoginActivity.class, null);
        }
    }

    /**
     * Registered by checkUpdate for DownloadManager.ACTION_DOWNLOAD_COMPLETE. On each completion
     * broadcast it looks for the package at the fixed download path and installs it only when the
     * signatures match.
     */
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same fixed path that checkUpdate deletes before a new download.
            File file = new File("/mnt/sdcard/" + Environment.DIRECTORY_DOWNLOADS + "/游戏盒子.apk");
            if (!hasSameSignature(context, file)) {
                return;
            }
            APPUtil.installApk(context, file);
        }
    };

    /**
     * Returns true only when the file exists, the archive reports at least one signature, and the
     * installed app's signature array equals it. Arrays.equals compares element by element and in
     * order, so a different count or order also fails.
     */
    @SuppressWarnings("deprecation")
    private static boolean hasSameSignature(Context context, File apk) {
        if (apk == null || !apk.isFile()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        // A file the package manager cannot parse yields null archive info, which counts as a
        // mismatch.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            // Reads this app's own installed signatures; a NameNotFoundException also counts as a
            // mismatch.
            PackageInfo own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sends the agent id and stored "phoneType" (default "0"); the reply's version decides between
     * the update dialog and an up-to-date toast.
     */
    private void checkUpdate() {
        NetWork.getInstance().getUpdateUrl(APPUtil.getAgentId(), SPUtil.get("phoneType", "0"), new OkHttpClientManager.ResultCallback<UpdateResult>() {

            @Override
            public void onResponse(final UpdateResult updateResult) {
                if (updateResult.getA().equals("1")) {
                    // A previously downloaded package at the same path is removed before the
                    // version check.
                    if (StorageApkUtil.isApkExit("游戏盒子")) {
                        File file = new File("/mnt/sdcard/" + Environment.DIRECTORY_DOWNLOADS + "/游戏盒子.apk");
                        StorageApkUtil.deleteFile(file, SafeActivity2.this);
                    }
                    int versionCode = APPUtil.getVersionCode(SafeActivity2.this);
                    // Server version string is parsed to int and compared with the local version
                    // code: local 12 and server "13" opens the dialog, while server "12" shows the
                    // up-to-date toast.
                    int webVersionCode = Integer.valueOf(updateResult.getC().getVersion());
                    if (versionCode < webVersionCode) {
                        new AlertDialog.Builder(SafeActivity2.this)
                                .setTitle("版本更新")
                                .setMessage("点击下载安装包")
                                .setPositiveButton("确定", (dialog, which) -> {
                                    DownloadManagerUtil.getInstance().downloadAPK(updateResult.getC().getDownload_url(), SafeActivity2.this);
                                    // Receiver is registered only after the user confirms, so it
                                    // listens while this download runs.
                                    registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                }).setNegativeButton("取消", (dialog, which) -> {
                        }).show();
                    } else {
                        Util.toast(SafeActivity2.this, "你的版本已经是最新的了");
                    }
                } else {
                    Util.toast(SafeActivity2.this, updateResult.getB());
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Clears the application login, marks the login status as new, and closes this screen.
     */
    private void logout() {
        BTApplicationLike.logout();
        LoginConfig.setLoginNewStatus();
        finish();
    }

    private void userIconClick() {
        boolean isLogin = SPUtil.get("is_login", false);
        if (!isLogin) {
            Util.skip(this, LoginActivity.class);
        } else {
            popupWindowShow();
        }

    }

    /**
     * tv_title only supplies the window token; Gravity.BOTTOM with zero offsets places the popup
     * at the bottom of the screen.
     */
    private void popupWindowShow() {
        popupWindow.showAtLocation(tv_title, Gravity.BOTTOM, 0, 0);
    }

    private void popupWindowDismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * On success the response is used as the new avatar URL: it is shown, saved to the provider
     * and "headimgurl", and written with the stored id, username and role through saveLogin. Both
     * File fields are then cleared so the next capture builds fresh paths, and a failure shows
     * only a toast.
     */
    private void uploadUserPortrait(File portraitFile) {
        GetDataImpl.getInstance(this).uploadPortrait(portraitFile,
                new GetDataImpl.headPortraitLoadCallback() {
                    @Override
                    public void success(String response) {
                        iv_avatar.setImageURI(response);
                        NoLoginManagement.updateUserProviderAvatar(SafeActivity2.this, response);
                        SPUtil.put("headimgurl", response);

                        Util.saveLogin(SafeActivity2.this, "1", SPUtil.get("id", ""),
                                SPUtil.get("username", ""), SPUtil.get("role", ""), SPUtil.get("headimgurl", ""), "");
                        SafeActivity2.this.portraitFile = null;
                        SafeActivity2.this.temporaryCameraFile = null;
                    }

                    @Override
                    public void failure(String error) {
                        Toast.makeText(SafeActivity2.this, "失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Closes the popup, then opens the gallery or asks for read-storage access with code 17, which
     * onRequestPermissionsResult continues. Below SDK 21 no check is made.
     */
    private void startAlbum() {
        popupWindowDismiss();
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            int resultPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (resultPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
            } else {
                startActivityAlbum();
            }
        } else {
            startActivityAlbum();
        }
    }

    private void startActivityAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 33 routes the picked image to dealAlbumData.
        startActivityForResult(intent, 33);
    }

    /**
     * Returns early if the activity is gone or the avatar view has no size yet, because its width
     * and height drive the downsampling.
     */
    private void dealAlbumData(Intent intent) {
        if (APPUtil.checkActivityNull(this)
                || iv_avatar == null
                || iv_avatar.getWidth() == 0
                || iv_avatar.getHeight() == 0) {
            return;
        }
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            Toast.makeText(this, "data.getData() return null!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Recreates the empty portrait file before decoding so the JPEG is written into a new
            // file.
            portraitSaveFileCreate();
            InputStream input = getContentResolver().openInputStream(uri);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Bounds-only pass reads the image size without allocating pixels; it consumes the
            // stream, so a second stream is opened for the real decode.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, opts);
            if (input != null) {
                input.close();
            }
            //再次定义压缩参数类,压缩图片
            BitmapFactory.Options opt = dealOptions(opts, iv_avatar.getWidth(), iv_avatar.getHeight());
            InputStream input2 = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(input2, null, opt);
            if (input2 != null) {
                input2.close();
            }
            //图片保存成文件
            saveBitmapToFile(bitmap, portraitFile);
            // Reached only when the save did not throw; IO failures are printed and the upload is
            // skipped.
            uploadUserPortrait(portraitFile);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the camera permission first and then read-storage, asking for one at a time with code
     * 16. A grant re-enters this method, which then checks the next one; -1 is the
     * PERMISSION_DENIED value.
     */
    private void startCameraBefore() {
        popupWindowDismiss();
        if (Build.VERSION.SDK_INT >= 21) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == -1) {
                requestPermission(16, Manifest.permission.CAMERA);
                return;
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == -1) {
                requestPermission(16, Manifest.permission.READ_EXTERNAL_STORAGE);
                return;
            }
        }
        // Temp file is recreated empty at the external storage root before the camera starts, and
        // its path is handed to the camera as the output.
        temporaryCameraFile = new File(Environment.getExternalStorageDirectory(), "temporary_camera.jpeg");
        try {
            if (temporaryCameraFile.exists()) {
                temporaryCameraFile.delete();
            }
            temporaryCameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startCamera();
    }

    private void requestPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * From API 24 the camera gets a FileProvider content URI under the package name plus
     * ".fileProvider" with read permission granted, and older versions get a plain file URI.
     * Request code 32 routes the result to dealCameraData.
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this,
                    APPUtil.getPackageName(this)
                            + ".fileProvider", temporaryCameraFile);
        } else {
            uri = Uri.fromFile(temporaryCameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 32);
    }

    /**
     * If the activity was recreated while the camera was open, the field is null again, so the
     * same fixed path is rebuilt.
     */
    private void dealCameraData() {
        if (temporaryCameraFile == null) {
            temporaryCameraFile = new File(Environment.getExternalStorageDirectory(), "temporary_camera.jpeg");
        }
        portraitSaveFileCreate();
        try {
            // A failed decode gives a null bitmap, which makes saveBitmapToFile throw; the catch
            // then returns and the upload is skipped.
            Bitmap bitmap = compressBitmap(temporaryCameraFile, iv_avatar.getWidth(), iv_avatar.getHeight());
            saveBitmapToFile(bitmap, portraitFile);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        uploadUserPortrait(portraitFile);
    }


    /**
     * Two-pass decode: bounds first, then the sampled decode. RGB_565 stores 2 bytes per pixel
     * instead of 4 for ARGB_8888. A failed bounds read returns null.
     */
    private Bitmap compressBitmap(File file, int width, int height) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        //只解析图片边沿，获取宽高,防止OOM
        opt.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(file.getPath(), opt);
        } catch (Exception e) {
            return null;
        }

        //获取合适的压缩倍数
        opt.inSampleSize = getSimpleSize(opt.outWidth, opt.outHeight, width, height);
        opt.inJustDecodeBounds = false;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(file.getPath(), opt);
    }


    /**
     * 创建头像保存文件
     */
    private void portraitSaveFileCreate() {
        // The path is built once and kept until a successful upload clears the field.
        if (portraitFile == null) {
            portraitFile = new File(Environment.getExternalStorageDirectory(), portraitFileName);
        }
        if (portraitFile.exists()) {
            portraitFile.delete();
        }
        try {
            portraitFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片保存成本地文件
     */
    private void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        // A null file only logs and writes nothing. A null bitmap throws, so the callers' catch
        // blocks skip the upload.
        if (file == null) {
            Log.i("wishes", "file is null in saveBitmapToFile ");
            return;
        }
        if (bitmap == null) {
            throw new IOException("bitmap is null in saveBitmapToFile");
        }
        BufferedOutputStream bos;
        bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            // Full-quality JPEG. An exception from compress is ignored, and the stream is still
            // flushed and closed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        } catch (Exception e) {

        }
        bos.flush();
        bos.close();
    }

    /**
     * 计算合适的比例
     */
    private int getSimpleSize(int outWidth, int outHeight, int width, int height) {
        // Same rule as dealOptions, including the fallback for a zero target. Example: 1080x1920 into
        // a 300-pixel-high view gives 1920 / 300 = 6. A size of 0 or less is forced back to 1.
        if (width <= 0) {
            width = outWidth;
        }
        if (height <= 0) {
            height = outHeight;
        }
        int size = 1;
        // Only the longer side is compared with its target, so a square image picks neither branch
        // and keeps 1, for example 1000x1000 into 300x300.
        if (outWidth > outHeight && outWidth > width) {
            size = outWidth / width;
        } else if (outWidth < outHeight && outHeight > height) {
            size = outHeight / height;
        }
        if (size <= 0) {
            size = 1;
        }
        return size;
    }

    /**
     * 处理bitmap压缩参数
     */
    private BitmapFactory.Options dealOptions(BitmapFactory.Options opts, int width, int height) {
        BitmapFactory.Options opt = new BitmapFactory.Options();

        int outWidth = opts.outWidth;
        int outHeight = opts.outHeight;

        if (width <= 0) {
            width = outWidth;
        }
        if (height <= 0) {
            height = outHeight;
        }

        int sample = 1;
        if (outWidth > outHeight && outWidth > width) {
            sample = outWidth / width;
        } else if (outWidth < outHeight && outHeight > height) {
            sample = outHeight / height;
        }
        // Only negative values are reset here; 0 passes through, and BitmapFactory treats any
        // sample size below 1 as 1.
        if (sample < 0) sample = 1;
        opt.inSampleSize = sample;
        opt.inJustDecodeBounds = false;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return opt;
    }


    /**
     * Camera (32) and gallery (33) results are handled only on RESULT_OK, so a cancelled pick does
     * nothing. Request 1001 refreshes the bind status only in the non-OK branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 32:
                    dealCameraData();
                    break;
                case 33:
                    dealAlbumData(data);
                    break;
            }
        }else if (requestCode==1001){
            isBinding();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 17 continues to the gallery picker and request code 16 back to the camera flow.
        if (requestCode == 17) {
            // Each request asks for a single permission, so only the first result is checked. A
            // denial ends the flow without a message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityAlbum();
            }
        } else if (requestCode == 16) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCameraBefore();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. Both LoginConfig update flags are set before leaving, and
        // false is returned instead of calling super.
        if (keyCode == 4) {
            LoginConfig.LOGIN_NEW_USER_FRAGMENT_UPDATE_STATUS = true;
            LoginConfig.LOGIN_WELFARE_CENTER_FRAGMENT_UPDATE_STATUS = true;
            JumpUtil.back(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_avatar:
                userIconClick();
                break;
            case R.id.iv_back:
                // Sets the same two flags as the hardware back key, so both back paths behave
                // alike.
                LoginConfig.LOGIN_NEW_USER_FRAGMENT_UPDATE_STATUS = true;
                LoginConfig.LOGIN_WELFARE_CENTER_FRAGMENT_UPDATE_STATUS = true;
                JumpUtil.back(this);
                break;
            case R.id.shooting:
                startCameraBefore();
                break;
            case R.id.album:
                startAlbum();
                break;
            case R.id.btn_cancel:
                popupWindowDismiss();
                break;
            case R.id.rl_identity:
                identity();
                break;
            case R.id.rl_nickname:
                updateNickname();
                break;
            case R.id.rl_changepassword:
                jumpChangePasswordActivity();
                break;
            case R.id.rl_bind:
                jumpPhoneBindActivity();
                break;
            case R.id.setting_rL_versionupdate:
                checkUpdate();
                break;
            case R.id.tv_logout:
                logout();
                break;
            case R.id.safe_activity_tv_clear_cache://清除缓存
                clearCache();
                break;
            case R.id.safe_activity_tv_user://用户协议
                // The two agreement rows open WebActivity with an address passed through
                // HttpUrl.host and a page title.
                WebActivity.jumpWebActivity(this, HttpUrl.host("http://www.portal.example/cdcloud/user/information2"),"用户协议");
                break;
            case R.id.safe_activity_tv_privacy://隐私协议
                WebActivity.jumpWebActivity(this, HttpUrl.host("http://www.portal.example/cdcloud/user/yinsi"),"隐私协议");
                break;
        }
    }
}
