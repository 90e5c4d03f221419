/*
 * Shows a preview of shared content and opens a bottom share dialog that sends it to QQ, QZone,
 * Wechat or WechatMoments through the JShare SDK. jumpShareSDKActivity packs the values into a
 * Bundle under fixed keys that initData reads back. onCreate must run initView, initData and
 * setViewData in that order, because each step uses fields the one before it sets, and only then
 * share(). Each platform button fetches the image data on a background thread before calling
 * doShare. Results are posted through the static handler so the toasts run on that handler's
 * thread.
 */
package com.norleno.gamebox.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.util.Util;
import com.norleno.gamebox.view.InvateDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 分享（极光）
 */

public class ShareSDKActivity extends AppCompatActivity implements View.OnClickListener {

    TextView share_tv_title;
    TextView share_tv_context;
    TextView share_tv_game_name;
    ImageView share_iv_context;
    ImageView share_iv_game_icon;
    String shareUrl;

    String shareTitle;
    String shareDescribe;
    String shareName;
    String shareImageUrl;
    String iconUrl;
    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that first loads
     * this class; doShare's callbacks post their toasts through it.
     */
    static Handler handler = new Handler();


    /**
     * The icon URL is stored under the key "shareIconUrl", and initData reads it back into the
     * iconUrl field; the keys here and there must stay identical.
     */
    public static void jumpShareSDKActivity(Activity context, String url, String title, String describe, String name, String picUrl, String iconUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("shareUrl", url);
        bundle.putString("shareTitle", title);
        bundle.putString("shareDescribe", describe);
        bundle.putString("shareImageUrl", picUrl);
        bundle.putString("shareIconUrl", iconUrl);
        bundle.putString("shareName", name);
        JumpUtil.getInto(context, ShareSDKActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_sdk);
        // Sets a white status bar with dark icons so they stay visible on the light background.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        initView();
        initData();
        setViewData();
        share();
    }


    private void initView() {
        share_tv_title = findViewById(R.id.share_tv_title);
        share_tv_context = findViewById(R.id.share_tv_context);
        share_tv_game_name = findViewById(R.id.share_tv_game_name);
        share_iv_context = findViewById(R.id.share_iv_context);
        share_iv_game_icon = findViewById(R.id.share_iv_game_icon);
        findViewById(R.id.share_ll).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * Any extra that was not supplied leaves its field null.
     */
    private void initData() {
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareDescribe = getIntent().getStringExtra("shareDescribe");
        shareName = getIntent().getStringExtra("shareName");
        shareImageUrl = getIntent().getStringExtra("shareImageUrl");
        iconUrl = getIntent().getStringExtra("shareIconUrl");
    }

    private void setViewData() {
        share_tv_title.setText(shareTitle);
        share_tv_context.setText(shareDescribe);
        share_tv_game_name.setText(shareName);
        // Glide loads the preview image and the game icon asynchronously into their views.
        Glide.with(this).load(shareImageUrl).into(share_iv_context);
        Glide.with(this).load(iconUrl).into(share_iv_game_icon);
    }

    private void share() {
        // Each call builds and shows a new dialog, so tapping share_ll opens another one rather
        // than reusing the first.
        final InvateDialog invateDialog = new InvateDialog(this, R.style.style_dialog);
        invateDialog.show();
        // The window is adjusted after show(): it sits at the bottom, spans the full width and has
        // no decor padding, so it appears as a bottom sheet.
        Window window = invateDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        final ShareParams shareParams = new ShareParams();
        shareParams.setImageUrl(shareImageUrl);
        // Descriptions longer than 19 characters are cut to their first 19 plus "..", so a
        // 25-character text becomes 21 characters. The field itself is overwritten, but a repeat
        // call gives the same result because the first 19 characters do not change.
        if (!TextUtils.isEmpty(shareDescribe) && shareDescribe.length() > 19) {
            shareDescribe = shareDescribe.substring(0, 19) + "..";
        }
        shareParams.setTitle(shareTitle);
        shareParams.setText(shareDescribe);
        shareParams.setShareType(3);
        // Starts as the raw URL, so if decoding throws, the undecoded URL is shared; decoding
        // turns escapes such as "%3A" into ":".
        String decodedUrl = shareUrl;
        try {
            decodedUrl = URLDecoder.decode(shareUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        shareParams.setUrl(decodedUrl);
        // All four platform callbacks share one ShareParams instance, and each one sets its image
        // data before sharing.
        invateDialog.setClicklistener(new InvateDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                invateDialog.dismiss();
            }

            @Override
            public void doQQShare() {
                // The image is fetched and shared on a new thread, and the dialog is dismissed at
                // once without waiting for either.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        shareParams.setImageData(Util.netPicToBmp(shareImageUrl));
                        doShare(QQ.Name, shareParams);
                    }
                }).start();
                invateDialog.dismiss();
            }

            @Override
            public void doQQZoneShare() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        shareParams.setImageData(Util.netPicToBmp(shareImageUrl));
                        doShare(QZone.Name, shareParams);
                    }
                }).start();
                invateDialog.dismiss();
            }

            @Override
            public void doWechatShare() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        shareParams.setImageData(Util.netPicToBmp(shareImageUrl));
                        doShare(Wechat.Name, shareParams);
                    }
                }).start();
                invateDialog.dismiss();
            }

            @Override
            public void doWechatZonehare() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        shareParams.setImageData(Util.netPicToBmp(shareImageUrl));
                        doShare(WechatMoments.Name, shareParams);
                    }
                }).start();
                invateDialog.dismiss();
            }
        });
    }

    /**
     * Calls JShareInterface.share on yet another thread; the callbacks only log and post toasts
     * back through the static handler.
     */
    private void doShare(String platform, final ShareParams shareParams) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                JShareInterface.share(platform, shareParams, new PlatActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LogUtils.e("分享成功");
                        handler.post(() -> Util.toast(ShareSDKActivity.this, "分享成功"));
                    }

                    @Override
                    public void onError(Platform platform, int i, int errorCode, Throwable throwable) {
                        LogUtils.e("分享错误");
                        // Only error code 40009 produces a toast naming the platform; every other
                        // error is only logged.
                        if (errorCode == 40009) {
                            handler.post(() -> Util.toast(ShareSDKActivity.this, platform.getName() + "未安装"));
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        // A cancelled share is only logged and shows no message.
                        LogUtils.e("分享取消");
                    }
                });
            }
        }).start();

    }

    private void back() {
        JumpUtil.back(this);
    }

    /**
     * Back presses go through JumpUtil.back and return false, so the superclass's default back
     * handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            // Tapping the preview area reopens the share dialog.
            case R.id.share_ll:
                share();
                break;
        }
    }
}
