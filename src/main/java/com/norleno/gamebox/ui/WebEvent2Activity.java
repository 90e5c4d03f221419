/*
 * Hosts an event web page in a WebView and bridges it to native screens. The launcher packs an id,
 * url, title and share url into a bundle that initData reads. initWeb registers a JavaScript
 * object named AndroidWebView. Its calls store fields and post numbered messages to WebHandler,
 * which runs the matching action on the main thread: it loads a payment page with a Referer
 * header, routes a page code to a native screen, opens the share screen, or finishes.
 * PayWebViewClient hands payment and app-launch URLs to outside apps instead of loading them. The
 * share button opens a bottom dialog that shares through JShare on a worker thread and posts
 * result toasts to a static handler.
 */
package com.norleno.gamebox.ui;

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
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.util.Util;
import com.norleno.gamebox.view.InvateDialog;
import com.norleno.gamebox.view.LollipopFixedWebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The JavaScript bridge thread writes several of the fields below. WebHandler reads them on the
 * main thread after the posted message arrives.
 */
public class WebEvent2Activity extends AppCompatActivity implements View.OnClickListener {
    LollipopFixedWebView webView;
    ProgressBar progressBar;
    /**
     * The payMoney bridge call sets these just before it sends message 100. WebHandler then passes
     * them to webPayMoney.
     */
    String payMoneyType, payMoneyUrl;
    WebHandler mHandler;
    final String TAG = "WebEventActivity";
    /**
     * Progress bounds: when progress reaches end, the bar hides and resets to start.
     */
    int end = 100;
    int start = 0;
    TextView tvChargeTitle;
    /**
     * Bridge calls write gameId and intoAppParameter, and they are read later when a code is
     * routed. intoAppParameter becomes the tab index in jumpMainActivity.
     */
    String url, id, title, intoAppParameter, fixedUrl, gameId;
    boolean isShowBottom = false;
    private RelativeLayout rlBottom;
    ImageView ivShare;

    /**
     * These keys must match the ones read in initData. fixedUrl becomes the base of the share
     * link, and an empty one hides the share button.
     */
    public static void jumpWebEventActivity(Activity activity, String id, String url, String title, String fixedUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("id_key", id);
        bundle.putString("url_key", url);
        bundle.putString("title_key", title);
        bundle.putString("share_url_key", fixedUrl);
        JumpUtil.getInto(activity, WebEvent2Activity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_event2);
        // The handler must exist before initWeb registers the bridge, because every bridge call
        // posts to it.
        mHandler = new WebHandler(this);
        initView();
        // initWeb runs before initData so the bridge and both clients are in place before the
        // first loadUrl.
        initWeb();
        initData();
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
    }

    private void initView() {
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.web_progress_bar);
        tvChargeTitle = findViewById(R.id.tv_charge_title);
        ivShare = findViewById(R.id.web_event_iv_share);
        rlBottom = findViewById(R.id.rl_bottom);
        rlBottom.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initWeb() {
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许打开新窗口
        // A wide viewport together with overview mode fits the page width to the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pinch zoom stays on through the built-in controls while the on-screen zoom buttons stay
        // hidden.
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //5.0及以上版本做如下设置
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets an https page load http subresources under the WebView's compatibility rules.
            // The call exists only from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page scripts reach JsInterface as window.AndroidWebView, and only its
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides and resets to 0, so the next load starts from empty. For
                // example, progress 40 shows the bar at 40.
                if (newProgress == end) {
                    progressBar.setProgress(start);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // Each navigation passes through PayWebViewClient, which decides whether an outside app
        // takes the URL.
        webView.setWebViewClient(new PayWebViewClient());
    }


    private void initData() {
        id = getIntent().getStringExtra("id_key");
        url = getIntent().getStringExtra("url_key");
        title = getIntent().getStringExtra("title_key");
        fixedUrl = getIntent().getStringExtra("share_url_key");
        // Both branches leave the bottom bar hidden. The show_bottom extra only sets isShowBottom.
        if (getIntent().hasExtra("show_bottom")) {
            isShowBottom = true;
            rlBottom.setVisibility(View.GONE);
        } else {
            rlBottom.setVisibility(View.GONE);
        }
        tvChargeTitle.setText(title);
        webView.loadUrl(url);
        // The share icon is hidden when no share url was passed.
        if (TextUtils.isEmpty(fixedUrl))
            ivShare.setVisibility(View.GONE);
    }

    /**
     * Loads the url with a fixed Referer header added to the request.
     */
    private void webPayMoney(String type, String url) {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", "https://sdk.pay.example");
        webView.loadUrl(url, extraHeaders);
    }

    /**
     * Returns true when the URL was handed to another app, which tells the WebView not to load it.
     * False lets the WebView load it normally. Any exception, such as a malformed intent URI or no
     * activity to handle it, also returns true, so the page stays where it was.
     */
    private boolean startPay(String url) {
        try {
            if (url.startsWith("weixin://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            if (parseScheme(url)) {
                // The URI is parsed with the intent scheme. Adding the browsable category and
                // clearing the component limits the intent to activities that accept browsable
                // links, not a component named in the URI.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * 拦截自定义跳转
     */
    public boolean parseScheme(String url) {
        // Any URL containing platformapi/startApp or platformapi/startapp matches on every API
        // level. Above API 23 the parts may also appear apart: a URL containing platformapi
        // anywhere and startApp or startapp anywhere else, such as "/platformapi?x=startApp", also
        // returns true.
        if (url.contains("platformapi/startApp") ||
                url.contains("platformapi/startapp")) {
            return true;
        } else if (Build.VERSION.SDK_INT > 23) {
            if (url.contains("platformapi")) {
                if (url.contains("startApp") || url.contains("startapp")) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } else {
            return false;
        }
    }


    /**
     * These methods are called on a WebView background thread, not the main thread. Each one only
     * stores fields or posts a message to mHandler and leaves the UI work to WebHandler.
     */
    private class JsInterface {
        Context context;

        JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void findOpenNewWindow(String url) {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void payMoney(String payMoneyType, String payMoneyUrl) {
            // Both fields are written before the message is sent, so WebHandler has both values
            // when it handles message 100.
            WebEvent2Activity.this.payMoneyType = payMoneyType;
            WebEvent2Activity.this.payMoneyUrl = payMoneyUrl;
            Message message = new Message();
            message.what = 100;
            mHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void intoActivity(String code) {
            // The code travels in msg.obj and intoActivity(String) dispatches it on the main
            // thread. This overload leaves intoAppParameter as the last call set it.
            if (!TextUtils.isEmpty(code))
                Message.obtain(mHandler, 200, code).sendToTarget();
        }

        @JavascriptInterface
        public void intoGameDetails(String code, String gameId) {
            // Clears any tab parameter left by an earlier intoActivity(code, vname) call. gameId
            // is stored only when a code is present and is later read for codes 3, 1004 and 15.
            intoAppParameter = null;
            if (!TextUtils.isEmpty(code)) {
                WebEvent2Activity.this.gameId = gameId;
                Message.obtain(mHandler, 200, code).sendToTarget();
            }
        }

        @JavascriptInterface
        public void intoActivity(String code, String vname) {
            // vname is stored even when code is empty. For code "0" it becomes the tab index
            // passed to MainActivity.
            WebEvent2Activity.this.intoAppParameter = vname;
            if (!TextUtils.isEmpty(code))
                Message.obtain(mHandler, 200, code).sendToTarget();
        }

        @JavascriptInterface
        public void share(String jsonString) {
            // The raw JSON is parsed later by shareWeb on the main thread.
            if (!TextUtils.isEmpty(jsonString)) {
                Message.obtain(mHandler, 102, jsonString).sendToTarget();
            }
        }

        @JavascriptInterface
        public void signOutWeb() {
            // Message 300 makes WebHandler finish the activity.
            Message.obtain(mHandler, 300).sendToTarget();
        }
    }

    /**
     * The handler is static and holds the activity through a weak reference, so queued messages do
     * not keep a finished activity alive. Its message codes 100, 200, 102 and 300 match the bridge
     * methods above.
     */
    public static class WebHandler extends Handler {
        WeakReference<WebEvent2Activity> reference;

        WebHandler(WebEvent2Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    WebEvent2Activity activity = reference.get();
                    // Skips the load if the activity has been collected or onDestroy has already
                    // cleared webView.
                    if (activity != null && activity.webView != null)
                        activity.webPayMoney(activity.payMoneyType, activity.payMoneyUrl);
                    break;
                case 200:
                    reference.get().intoActivity((String) msg.obj);
                    break;
                case 102:
                    if (msg.obj != null) {
                        reference.get().shareWeb((String) msg.obj);
                    }
                    break;
                case 300:
                    reference.get().finish();
                    break;
            }
        }
    }

    /**
     * Copies the fields of the page's JSON into extras for ShareSDKActivity. If Gson throws, the
     * error is only logged, and a null result opens nothing.
     */
    private void shareWeb(String jsonString) {
        Gson gson = new Gson();
        try {
            WebShareModel webShareModel = gson.fromJson(jsonString, WebShareModel.class);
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

    /**
     * Share-result toasts from the JShare callbacks are posted through this handler.
     */
    private static Handler handler = new Handler();

    /**
     * Signed-out users are sent to login. Signed-in users get a dialog whose four share buttons
     * each send the same params to one target and then close the dialog.
     */
    private void share() {
        String shareText = title;
        if ((SPUtil.get("is_login", false))) {
            InvateDialog invateDialog = new InvateDialog(this, R.style.style_dialog);
            invateDialog.show();
            // Window settings are applied after show(). They make the dialog full width and
            // content height, anchor it to the bottom and remove the decor padding.
            Window window = invateDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialog_Animation);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle("V游盒子精彩活动");
            shareParams.setText(shareText);
            // The share type value is passed straight to JShare.
            shareParams.setShareType(3);
            if (TextUtils.isEmpty(fixedUrl)) {
                // The default is written into the field itself, so later shares reuse it.
                fixedUrl = "http://hd.share.example/newinfo";
            }
            // Builds the link from the base, the agent id and the event id. With agent id A7 and
            // id 12, the query becomes ?param=A7-1&id=12.
            shareParams.setUrl(fixedUrl + "?param=" + APPUtil.getAgentId(this) + "-1&id=" + id);
            invateDialog.setClicklistener(new InvateDialog.ClickListenerInterface() {
                @Override
                public void doWechatShare() {
                    doShare(Wechat.Name, shareParams);
                    invateDialog.dismiss();
                }

                @Override
                public void doWechatZonehare() {
                    doShare(WechatMoments.Name, shareParams);
                    invateDialog.dismiss();
                }

                @Override
                public void doQQShare() {
                    doShare(QQ.Name, shareParams);
                    invateDialog.dismiss();
                }

                @Override
                public void doQQZoneShare() {
                    doShare(QZone.Name, shareParams);
                    invateDialog.dismiss();
                }

                @Override
                public void doCancel() {
                    invateDialog.dismiss();
                }
            });
        } else {
            Util.skip(this, LoginActivity.class);
        }
    }

    /**
     * JShareInterface.share runs on a new thread, and results come back through the listener. UI
     * feedback goes to the main thread through the static handler.
     */
    private void doShare(final String name, final ShareParams shareParams) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JShareInterface.share(name, shareParams, new PlatActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LogUtils.e("分享成功");
                        handler.post(() -> Util.toast(WebEvent2Activity.this, "分享成功"));
                    }

                    @Override
                    public void onError(Platform platform, int i, int i1, Throwable throwable) {
                        LogUtils.e("分享错误");
                        // Only error code 40009 shows a toast naming the platform. Other errors
                        // and cancellations are only logged.
                        if (i1 == 40009) {
                            handler.post(() -> Util.toast(WebEvent2Activity.this, platform.getName() + "未安装"));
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
     * Maps a page code to a native screen. Most codes first pass isJumpLoginActivity, which opens
     * login instead and returns false when the user is signed out. Codes 0, 12 and 1001 skip that
     * check, and unknown codes do nothing. Some codes share a target: 3 and 1004 both open game
     * details with the stored gameId, and 5 and 1005 both open PtbActivity.
     */
    private void intoActivity(String code) {
        switch (code) {
            case "0":
                jumpMainActivity();
                break;
            case "3":
            case "1004":
                if (isJumpLoginActivity())
                    jumpGameDetailsLIActivity();
                break;
            case "5":
            case "1005":
                if (isJumpLoginActivity())
                    jumpPtbActivity();
                break;
            case "4":
                if (isJumpLoginActivity())
                    jumpVouchersActivity();
                break;
            case "6":
                if (isJumpLoginActivity())
                    jumpRebateActivity();
                break;
            case "7":
                if (isJumpLoginActivity())
                    jumpEventActivity();
                break;
            case "10":
                if (isJumpLoginActivity())
                    jumpTaskActivity();
                break;
            case "15":
                if (isJumpLoginActivity())
                    jumpGameDetailsLIH5Activity(gameId);
                break;
            case "12":
                JumpUtil.getInto(this, FeaturedColumnActivity.class, null);
                break;
            case "16":
                if (isJumpLoginActivity())
                    JumpUtil.getInto(this, CollectCouponsActivity.class);
                break;
            case "1002":
                if (isJumpLoginActivity())
                    JumpUtil.getInto(this, SafeActivity2.class, null);
                break;
            case "1003":
                if (isJumpLoginActivity())
                    JumpUtil.getInto(this, MyDjqActivity.class, null);
                break;
            case "1001":
                JumpUtil.getInto(this, LoginActivity.class, null);
                break;
            default:
                break;
        }
    }

    /**
     * 新手任务
     */
    private void jumpTaskActivity() {
        JumpUtil.getInto(this, TaskActivity.class, null);

    }

    /**
     * 活动
     */
    private void jumpEventActivity() {
        JumpUtil.getInto(this, EventActivity.class, null);

    }

    /**
     * 返利
     */
    private void jumpRebateActivity() {
        JumpUtil.getInto(this, RebateActivity.class, null);

    }

    /**
     * 优惠券
     */
    private void jumpVouchersActivity() {
        JumpUtil.getInto(this, VouchersActivity.class, null);

    }

    /**
     * Parses intoAppParameter as the tab index, and empty or non-numeric values keep 0. So "2"
     * opens tab 2 and "abc" opens tab 0.
     */
    private void jumpMainActivity() {
        int into = 0;
        if (!TextUtils.isEmpty(intoAppParameter)) {
            try {
                into = Integer.valueOf(intoAppParameter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("tab_key", into);
        JumpUtil.getInto(this, MainActivity.class, bundle);
    }


    /**
     * 游戏详情
     */
    private void jumpGameDetailsLIActivity() {
        // Nothing opens when no gameId has been stored.
        if (!TextUtils.isEmpty(gameId)) {
            GameDetailsLIActivity2.jumpGameDetailsLIActivity2(this, gameId);
        }
    }

    /**
     * When called from intoActivity, the login check has already passed, so this goes to
     * PtbActivity.
     */
    private void jumpPtbActivity() {
        boolean isLogin = SPUtil.get("is_login", false);
        if (!isLogin) {
            JumpUtil.getInto(this, LoginActivity.class, null);
        } else {
            JumpUtil.getInto(this, PtbActivity.class, null);
        }
    }

    /**
     * 跳转游戏
     */
    private void jumpGameDetailsLIH5Activity(String gameId) {
        GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(this, gameId);
    }


    /**
     * 判断是否已经登录，未登录则跳转登录界面
     */
    private boolean isJumpLoginActivity() {
        // Reads the stored is_login flag, with false as the default.
        boolean isLogin = SPUtil.get("is_login", false);
        if (!isLogin) {
            JumpUtil.getInto(this, LoginActivity.class, null);
            return false;
        } else {
            return true;
        }
    }


    /**
     * Every navigation goes through startPay. The request overload converts the URL to a string,
     * so both API paths run the same check.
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

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {

            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels loading of that resource.
            handler.cancel();
        }
    }

    public void toFinish() {

    }

    @Override
    public void onClick(View v) {
        // On the Rushsale page, the back icon closes the activity directly. Elsewhere, back()
        // steps through the WebView history first.
        switch (v.getId()) {
            case R.id.iv_back:
                if (!TextUtils.isEmpty(url) && url.contains("/activity/Rushsale/index"))
                    finish();
                else
                    back();
                break;
            case R.id.web_event_iv_share:
                share();
                break;
            case R.id.rl_bottom:
                // Tapping the bottom bar opens the rebate screen.
                Intent intent1 = new Intent(this, RebateActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs the same back logic as the back icon and handles the key itself without calling
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(url) && url.contains("/activity/Rushsale/index"))
                finish();
            else
                back();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Steps back one page in the WebView history. With no history left, it leaves through
     * JumpUtil.back.
     */
    private void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            JumpUtil.back(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy. Setting webView to null makes
        // WebHandler skip any late payment message.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ViewGroup webParentView = (ViewGroup) parent;
                webParentView.removeView(webView);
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
}
