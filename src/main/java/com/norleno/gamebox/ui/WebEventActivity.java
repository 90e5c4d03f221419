/*
 * Hosts a web page whose address, title and share link come from the launch extras, and shows a
 * progress bar while it loads. The page's JavaScript drives native actions through a bridge object
 * registered as "AndroidWebView". Bridge methods run on a WebView background thread, so they only
 * store values in the activity's fields and post coded messages to WebHandler. WebHandler then
 * runs the payment reload, share screen, in-app navigation or finish on the main looper.
 * PayWebViewClient hands payment-app schemes to external apps instead of loading them, and the
 * toolbar share button opens a dialog that shares through JShare on a worker thread.
 */
package com.norleno.gamebox.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

import com.cn.library.utils.SPUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.WebShareModel;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.util.Util;
import com.norleno.gamebox.view.InvateDialog;
import com.norleno.gamebox.view.LollipopFixedWebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WebEventActivity extends AppCompatActivity implements View.OnClickListener {
    LollipopFixedWebView webView;
    ProgressBar progressBar;
    TextView tvChargeTitle;
    /**
     * Written by the bridge's payMoney just before it posts message 100, and read by WebHandler
     * when that message is handled.
     */
    String payMoneyType;
    String payMoneyUrl;
    String id;
    String url;
    String title;
    String fixedUrl;
    /**
     * Set by the bridge's intoActivity or intoGameDetails, then read by intoActivity case "0" (tab
     * index) and cases "3", "1004" and "15" (game id).
     */
    String intoAppParameter;
    String gameId;
    ImageView ivShare;
    WebHandler mHandler;
    final String TAG = "WebEventActivity";

    /**
     * Progress bounds: when the reported progress equals end (100), the bar is reset to start (0)
     * and hidden.
     */
    int end = 100;
    int start = 0;
    /**
     * Shared by all instances; doShare's callbacks post their toasts through it rather than
     * calling Util.toast on the share thread.
     */
    private static Handler handler=new Handler();
    private RelativeLayout rlBottom;
    /**
     * True whenever the "show_bottom" extra is present, whatever its value.
     */
    boolean isShowBottom=false;
    private String iconUrl;


    /**
     * Stores the four values under the keys initData reads back. A null or empty fixedUrl hides
     * the share icon. "show_bottom" and "iconUrl" are not set here, so the bottom bar stays hidden
     * and shares carry no image.
     */
    public static void jumpWebEventActivity(Activity activity,String id, String url, String title, String fixedUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("id_key", id);
        bundle.putString("url_key", url);
        bundle.putString("title_key", title);
        bundle.putString("share_url_key", fixedUrl);
        JumpUtil.getInto(activity, WebEventActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_event);
        // Created before initWeb registers the bridge, because every bridge method posts to
        // mHandler. initView must also run before initWeb and initData, since both use the views
        // it looks up.
        mHandler = new WebHandler(this);
        initView();
        initWeb();
        initData();
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
    }


    private void initView() {
        webView = (LollipopFixedWebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.web_progress_bar);
        tvChargeTitle = (TextView) findViewById(R.id.tv_charge_title);
        ivShare = (ImageView) findViewById(R.id.web_event_iv_share);
        rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        rlBottom.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initWeb() {
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        // JavaScript must be on for the page to call the AndroidWebView bridge at all.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, compatibility mode lets an https page load some http
            // subresources instead of blocking all of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page scripts reach JsInterface's annotated methods as
        // window.AndroidWebView.methodName(...).
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == end) {
                    progressBar.setProgress(start);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.setWebViewClient(new PayWebViewClient());
    }


    private void initData() {
        id = getIntent().getStringExtra("id_key");
        url = getIntent().getStringExtra("url_key");
        title = getIntent().getStringExtra("title_key");
        fixedUrl = getIntent().getStringExtra("share_url_key");
        // hasExtra only tests presence, so a "show_bottom" extra set to false still shows the bar.
        isShowBottom = getIntent().hasExtra("show_bottom");
        iconUrl = getIntent().getStringExtra("iconUrl");
        if(isShowBottom){
            rlBottom.setVisibility(View.VISIBLE);
        }else{
            rlBottom.setVisibility(View.GONE);
        }

        tvChargeTitle.setText(title);
        webView.loadUrl(url);
        // Without a share URL the share icon is hidden, so share() is not offered from the
        // toolbar.
        if (TextUtils.isEmpty(fixedUrl)) {
            ivShare.setVisibility(View.GONE);
        }

    }

    /**
     * Reloads the WebView at the URL given by the page, adding a fixed Referer header to the
     * request.
     */
    private void webPayMoney(String payType, String payMoneyUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("Referer", "https://sdk.example");
        webView.loadUrl(payMoneyUrl,map);

    }


    /*
     *
     * 判断是否为支付跳转，唤起第三方支付应用
     */
    private boolean startPay(String tradeUrl) {
        try {
            if (tradeUrl.startsWith("weixin://")) {//微信跳转
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(tradeUrl));
                startActivity(intent);
                return true;
            } else if (parseScheme(tradeUrl)) {
                Intent intent = Intent.parseUri(tradeUrl, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    /**
     * 检测scheme,支付宝支付时
     *
     * @param str 支付URL
     * @return *
     */
    public boolean parseScheme(String str) {
        // && binds tighter than ||, so the exact substrings "platformapi/startApp" or
        // "platformapi/startapp" match on any SDK. On SDK 24 and above, "platformapi" and
        // "startApp" or "startapp" may also appear apart, e.g. "...platformapi?action=startapp"
        // matches.
        return str.contains("platformapi/startApp") || str.contains("platformapi/startapp")
                || android.os.Build.VERSION.SDK_INT > 23 && (str.contains("platformapi") && (str.contains("startApp") || str.contains("startapp")));
    }

    /**
     * Steps back through the WebView's history first and leaves the screen only when no page is
     * left to go back to.
     */
    private void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            JumpUtil.back(this);
        }
    }

    /**
     * Parses the page's JSON with Gson into WebShareModel and forwards six of its fields as extras
     * to ShareSDKActivity. Malformed JSON throws inside the try and is only printed, and a null
     * parse result starts nothing.
     */
    private void shareWeb(String messgae) {
        Gson gson = new Gson();
        try {
            WebShareModel webShareModel = gson.fromJson(messgae, WebShareModel.class);
            if (webShareModel != null) {
                Intent intent = new Intent(this, ShareSDKActivity.class);
                intent.putExtra("shareUrl", webShareModel.getUrl());
                intent.putExtra("shareTitle", webShareModel.getTitle());
                intent.putExtra("shareDescribe", webShareModel.getSubject());
                intent.putExtra("shareName", webShareModel.getVname());
                intent.putExtra("shareImageUrl", webShareModel.getPic());
                intent.putExtra("shareIconUrl", webShareModel.getIcon());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void share() {
        String text = title;
        // Sharing needs the "is_login" flag in SPUtil; without it the login screen opens instead.
        if ((Boolean) SPUtil.get("is_login", false)) {
            InvateDialog managerDialog = new InvateDialog(WebEventActivity.this, R.style.style_dialog);
            managerDialog.show();
            Window dialogWindow = managerDialog.getWindow();
            // The dialog is pinned to the bottom at full width with no decor padding; the window
            // exists only after show(), so these settings follow it.
            dialogWindow.setGravity(Gravity.BOTTOM);
            //设置弹出动画
            dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
            //设置对话框大小
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);

            ShareParams shareParams = new ShareParams();
            shareParams.setTitle("V游平台线下活动");
            shareParams.setText(text);

            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            if(TextUtils.isEmpty(fixedUrl)){
                // The fallback is written into the field, so later shares from this screen reuse
                // it.
                fixedUrl = "http://hd.example/newinfo";
            }
            shareParams.setUrl(fixedUrl);
            // Each platform button starts doShare and dismisses the dialog at once, since the
            // share itself runs on its own thread.
            managerDialog.setClicklistener(new InvateDialog.ClickListenerInterface() {
                @Override
                public void doCancel() {
                    managerDialog.dismiss();

                }

                @Override
                public void doQQShare() {
                    doShare(QQ.Name, shareParams);
                    managerDialog.dismiss();
                }

                @Override
                public void doQQZoneShare() {
                    doShare(QZone.Name, shareParams);
                    managerDialog.dismiss();
                }

                @Override
                public void doWechatShare() {
                    doShare(Wechat.Name, shareParams);
                    managerDialog.dismiss();
                }

                @Override
                public void doWechatZonehare() {
                    doShare(WechatMoments.Name, shareParams);
                    managerDialog.dismiss();
                }
            });
        } else {
            Util.skip(this, LoginActivity.class);
        }
    }

    /**
     * Runs on a new thread, so fetching the optional image from iconUrl and the JShare call stay
     * off the caller's thread. The same ShareParams object is reused, so its image data is set
     * again on each tap.
     */
    private void doShare(String name, ShareParams shareParams) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                if(!TextUtils.isEmpty(iconUrl)){
                    shareParams.setImageData(Util.netPicToBmp(iconUrl));
                }

                JShareInterface.share(name, shareParams, new PlatActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> data) {
                        LogUtils.e("分享成功");
                    handler.post(()->{
                        Util.toast(WebEventActivity.this,"分享成功");
                    });
                    }

                    @Override
                    public void onError(Platform platform, int i, int i2, Throwable throwable) {
                        LogUtils.e("分享错误");
                        // Only error code 40009 gives the user a toast naming the platform; every
                        // other error is only logged.
                        if(i2==40009){
                            handler.post(()->{
                                Util.toast(WebEventActivity.this,platform.getName()+"未安装");
                            });
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LogUtils.e("分享取消");
                    }
                });
            }
        }).start();

    }


    /**
     * Maps string ids from the page to screens. "1001", "12" and "0" open their target directly.
     * The other listed ids first pass isJumpLoginActivity, which opens login instead when the user
     * is logged out. Pairs such as "3"/"1004" and "5"/"1005" share a branch, and an unlisted id
     * does nothing.
     */
    private void intoActivity(String id) {
        switch (id) {
            case "1001"://登录
                JumpUtil.getInto(this, LoginActivity.class, null);
                break;
            case "1002":
                if (isJumpLoginActivity()) {
                    JumpUtil.getInto(this, SafeActivity2.class, null);
                }
                break;
            case "1003"://代金券
                if (isJumpLoginActivity()) {
                    JumpUtil.getInto(this, MyDjqActivity.class, null);
                }
                break;
            case "3"://游戏
            case "1004":
                if (isJumpLoginActivity()) {
                    jumpGameDetailsLIActivity();
                }
                break;
            case "5":
            case "1005":
                if (isJumpLoginActivity()) {
                    jumpPtbActivity();
                }
                break;
            case "15":
                if (isJumpLoginActivity()) {
                    // gameId is passed as stored, with no empty check, unlike the "3"/"1004"
                    // branch.
                    jumpGameDetailsLIH5Activity(gameId);
                }
                break;
            case "12"://精选专栏
                JumpUtil.getInto(this, FeaturedColumnActivity.class, null);
                break;
            case "16"://领取优惠券
                if (isJumpLoginActivity()) {
                    JumpUtil.getInto(this, CollectCouponsActivity.class);
                }
                break;
            case "0"://切换tab
                jumpMainActivity();
                break;
            case "4":
                if (isJumpLoginActivity()) {
                    jumpVouchersActivity();
                }
                break;
            case "6":
                if (isJumpLoginActivity()) {
                    jumpRebateActivity();
                }
                break;
            case "7":
                if (isJumpLoginActivity()) {
                    jumpEventActivity();
                }
                break;
            case "10":
                if (isJumpLoginActivity()) {
                    jumpTaskActivity();
                }
                break;
        }
    }

    private void jumpTaskActivity() {
        JumpUtil.getInto(this, TaskActivity.class, null);
    }

    private void jumpEventActivity() {
        JumpUtil.getInto(this, EventActivity.class, null);
    }

    private void jumpRebateActivity() {
        JumpUtil.getInto(this, RebateActivity.class, null);
    }


    private void jumpVouchersActivity() {
        JumpUtil.getInto(this, VouchersActivity.class, null);
    }

    /**
     * Reads the tab from intoAppParameter: "2" gives tab 2, while a non-numeric value like "abc"
     * throws NumberFormatException, which is printed, and leaves tab at 0.
     */
    private void jumpMainActivity() {
        int tab = 0;
        if (!TextUtils.isEmpty(intoAppParameter)) {
            try {
                tab = Integer.valueOf(intoAppParameter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("tab_key", tab);
        JumpUtil.getInto(this, MainActivity.class, bundle);
    }



    /**
     * Does nothing when no game id has been stored.
     */
    private void jumpGameDetailsLIActivity() {
        if (!TextUtils.isEmpty(gameId)) {
            GameDetailsLIActivity2.jumpGameDetailsLIActivity2(this, gameId);
        }
    }

    /**
     * Checks the login flag again on its own and opens login when it is false.
     */
    private void jumpPtbActivity() {
        if (!(Boolean) SPUtil.get("is_login", false)) {
            JumpUtil.getInto(this, LoginActivity.class, null);
        } else {
            JumpUtil.getInto(this, PtbActivity.class, null);
        }
    }

    private void jumpGameDetailsLIH5Activity(String gameId) {
        GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(this, gameId);
    }

    /**
     * Returns whether the user is logged in; on false it has already opened LoginActivity as a
     * side effect.
     */
    private boolean isJumpLoginActivity() {
        if (!(Boolean) SPUtil.get("is_login", false)) {
            JumpUtil.getInto(this, LoginActivity.class, null);
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.web_event_iv_share:
                share();
                break;
            case R.id.rl_bottom:
                // Opens RebateActivity with no login check, unlike id "6" in intoActivity.
                startActivity(new Intent(this, RebateActivity.class));
                break;
            default:
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() so the WebView's history is walked before the screen
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        } else {

            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued bridge messages so none run after destruction. Setting webView to null
        // below also makes WebHandler skip any message that still arrives.
        mHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            // The WebView is detached from its parent and has its clients cleared before destroy()
            // releases it.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.clearHistory();
            webView.removeAllViews();
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }


    /**
     * Both shouldOverrideUrlLoading overloads end in startPay; the request-based one forwards the
     * request's URL to the string version.
     */
    class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return startPay(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {

            }
        }

        /**
         * Any SSL certificate error cancels the load; the page is never allowed to proceed.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时中止加载
            handler.cancel();
        }

    }

    /**
     * Its annotated methods are called by page JavaScript on a WebView background thread. All
     * except findOpenNewWindow only set fields and post messages, leaving the work to WebHandler
     * on the main looper.
     */
    private class JsInterface {
        Context context;

        JsInterface(Context context) {
            this.context = context;
        }
        @JavascriptInterface
        public void findOpenNewWindow(String url){
            if(!TextUtils.isEmpty(url)){
                Intent intent = new Intent();
                intent .setAction(android.content.Intent.ACTION_VIEW);
                intent .setData(Uri.parse(url));
                intent .addCategory(Intent.CATEGORY_BROWSABLE);
                intent .setComponent(null);
                intent .setSelector(null);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void payMoney(String payType, String payMoneyUrl) {
            payMoneyType = payType;
            WebEventActivity.this.payMoneyUrl = payMoneyUrl;
            Message message = new Message();
            message.what = 100;
            mHandler.sendMessage(message);

        }

        @JavascriptInterface
        public void intoActivity(String id) {
            if (!TextUtils.isEmpty(id)) {
                Message.obtain(mHandler, 200, id).sendToTarget();
            }

        }

        @JavascriptInterface
        public void intoGameDetails(String id, String gameId) {
            intoAppParameter = null;
            if (!TextUtils.isEmpty(id)) {
                WebEventActivity.this.gameId=gameId;
                Message.obtain(mHandler, 200, id).sendToTarget();
            }
        }

        @JavascriptInterface
        public void intoActivity(String id, String intoAppParameter) {
            WebEventActivity.this.intoAppParameter = intoAppParameter;
            if (!TextUtils.isEmpty(id)) {
                Message.obtain(mHandler, 200, id).sendToTarget();
            }
        }

        @JavascriptInterface
        public void share(String message) {
            if (!TextUtils.isEmpty(message)) {
                Message.obtain(mHandler, 102, message).sendToTarget();
            }

        }

        @JavascriptInterface
        public void signOutWeb() {
            Message.obtain(mHandler, 300).sendToTarget();
        }
    }


    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * activity in memory. It is built with the no-argument Handler constructor in onCreate, so it
     * runs on that thread's looper. Codes: 100 is payment reload, 102 is share, 200 is navigation
     * by id, 300 is finish.
     */
    public static class WebHandler extends Handler {
        WeakReference<WebEventActivity> reference;

        WebHandler(WebEventActivity context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            WebEventActivity activity = reference.get();
            // Skips the message once the activity is gone or onDestroy has set webView to null.
            if (activity == null || activity.webView == null) {
                return;
            }
            switch (msg.what) {
                case 100:
                    reference.get().webPayMoney(reference.get().payMoneyType, reference.get().payMoneyUrl);
                    break;
                case 102:
                    if (msg.obj != null) {
                        reference.get().shareWeb((String) msg.obj);
                    }
                    break;
                case 200:
                    reference.get().intoActivity((String) msg.obj);
                    break;
                case 300:
                    reference.get().finish();
                    break;
            }
        }
    }


}
