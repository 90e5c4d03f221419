/*
 * Shows a web page in a WebView and links it to native screens of the app. The URL and title come
 * from the starting intent, and the title decides which bars are shown. Page scripts call a
 * JavaScript bridge. Most bridge methods store values in activity fields and post a numbered
 * message to a main-thread handler. That handler then opens another screen, loads a payment URL,
 * starts sharing or closes the page. A custom WebViewClient hands payment-app URLs to the system
 * instead of loading them. The handler holds the activity weakly and ignores messages once
 * onDestroy has released the WebView.
 */
package com.norleno.gamebox.ui;

import android.annotation.SuppressLint;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.cn.library.utils.SPUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.domain.WebShareModel;
import com.norleno.gamebox.network.HttpUrl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.view.LollipopFixedWebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class WebActivity extends AppCompatActivity implements View.OnClickListener {
    final String TAG = "WebActivity";

    /**
     * Set in onDestroy to null, which the handler checks so late bridge messages are dropped.
     */
    LollipopFixedWebView webView;
    ProgressBar progressBar;
    TextView tvChargeTitle;

    String url, title;
    RelativeLayout rl_top, rl_bottom;

    WebHandler mHandler;
    /**
     * Written by the bridge's payMoney before it posts message 100; the handler reads whatever
     * values are current when it runs, so a second call before then overwrites the first.
     */
    String payMoneyType, payMoneyUrl;
    /**
     * Bounds for the progress bar: reaching end hides the bar and resets it to start.
     */
    int end = 100;
    int start = 0;
    /**
     * Both are set by bridge calls and read later on the main thread when the handler routes a
     * jump code.
     */
    String gameId, intoAppParameter;

    /**
     * The bundle keys must match the ones initData reads back from the intent.
     */
    public static void jumpWebActivity(Activity activity, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("urlKey", url);
        bundle.putString("titleKey", title);
        JumpUtil.getInto(activity, WebActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_2);
        // Built before initWeb so bridge calls from the first page load already have a handler;
        // created on the main thread, so its messages run there.
        mHandler = new WebHandler(this);
        initView();
        initSwipeRefreshLayout();
        // Must follow initView, which finds the WebView, and come before initData, so the first
        // loadUrl already goes through the custom clients.
        initWeb();
        initData();
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();
    }

    private void initView() {
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.web_progress_bar);
        tvChargeTitle = findViewById(R.id.tv_charge_title);
        rl_top = findViewById(R.id.rl_top);
        rl_bottom = findViewById(R.id.rl_bottom);
        findViewById(R.id.tv_bottom).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initSwipeRefreshLayout() {
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWeb() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);// 将图片调整到适合webView大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕大小
        webSettings.setDisplayZoomControls(false);// 隐藏Zoom按钮
        webSettings.setJavaScriptEnabled(true);// 设置支持Js
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, this lets some insecure subresources load inside a secure page
            // rather than all being blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page scripts reach the JsInterface methods through this name, for example
        // AndroidWebView.payMoney(type, url).
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: a value of 35 shows the bar at 35; a value of 100 hides it and resets
                // it to 0 for the next load.
                if (newProgress == end) {
                    progressBar.setProgress(start);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // All navigations in this WebView pass through startPay before the WebView loads them.
        webView.setWebViewClient(new PayWebViewClient());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新新人福利
        if (webView != null && !TextUtils.isEmpty(url) && title.equals("新人礼包")) {
            String userName = SPUtil.get("username", "").toString();
            String newUrl = HttpUrl.host("http://fl.portal.example/?username=") + userName;
            webView.loadUrl(newUrl);
        }
    }

    private void initData() {
        url = getIntent().getStringExtra("urlKey");
        title = getIntent().getStringExtra("titleKey");
        getIntent().getStringExtra("refreshKey");
        // The title picks the layout: the first constant shows the bottom bar and sends a task
        // request with id "2", the second hides the top bar, and any other title hides the bottom
        // bar.
        if (title.equals("转游说明")) {
            getTaskDoneData("2");
            rl_bottom.setVisibility(View.VISIBLE);
        } else if (title.equals("有奖打卡")) {
            rl_top.setVisibility(View.GONE);
        } else {
            rl_bottom.setVisibility(View.GONE);
        }
        // Checked apart from the chain above, so this title hides the top bar and also the bottom
        // bar hidden by the else branch.
        if (title.equals("GM权限")) {
            rl_top.setVisibility(View.GONE);
        }
        tvChargeTitle.setText(title);
        webView.loadUrl(url);
    }

    // 申请转游
    private void getTaskDoneData(String taskId) {
        String userName = SPUtil.get("username", "").toString();
        NetWork.getInstance().requestTaskDoneUrl(userName, taskId, new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseResult response) {
            }
        });
    }

    // 支付方法
    private void webPayMoney(String type, String payUrl) {
        Map<String, String> header = new HashMap<>();
        // The payment URL is loaded with a fixed Referer header instead of a plain loadUrl.
        header.put("Referer", "https://sdk.payportal.example");
        webView.loadUrl(payUrl, header);
    }

    // 分享
    private void shareWeb(String json) {
        Gson gson = new Gson();
        try {
            // Malformed JSON throws and is caught below, so no share screen opens; each model
            // field goes into its own extra for the share activity.
            WebShareModel webShareModel = gson.fromJson(json, WebShareModel.class);
            if (webShareModel != null) {
                Intent intent = new Intent(WebActivity.this, ShareSDKActivity.class);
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
     * Returns true when the URL has been handed off, which tells the WebView not to load it; false
     * lets the WebView load it normally, as for an ordinary https page.
     */
    private boolean startPay(String url) {
        try {
            if (url.startsWith("weixin://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (parseScheme(url)) {
                // Parses an intent: URI into a full Intent; component and selector are cleared so
                // the system resolves the target, and BROWSABLE limits it to activities that
                // accept links.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // With no app installed, startActivity throws; true is still returned so the WebView
            // does not try to load the scheme as a page.
            Toast.makeText(WebActivity.this, "未安装相应的支付应用", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Example: a URL containing "platformapi/startApp" matches on any API level, while one with
     * "platformapi" and "startapp" apart from each other matches only above API 23.
     */
    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startApp") || url.contains("platformapi/startapp")) {
            return true;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains("platformapi") && (url.contains("startApp") || url.contains("startapp"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Steps back through the page history first and leaves the screen only when there is none.
     */
    private void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            JumpUtil.back(WebActivity.this);
        }
    }

    /**
     * Routes a jump code posted by the bridge; unknown codes do nothing. Codes guarded by
     * isJumpLoginActivity open the login screen instead when the user is logged out.
     */
    private void intoActivity(String key) {
        switch (key) {
            // 未登录
            case "1001":
                Toast.makeText(WebActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                JumpUtil.getInto(WebActivity.this, LoginActivity.class, null);
                break;
            // 安全中心
            case "1002":
                if (isJumpLoginActivity()) JumpUtil.getInto(WebActivity.this, SafeActivity2.class, null);
                break;

            // 代金券
            case "1003":
                if (isJumpLoginActivity()) JumpUtil.getInto(WebActivity.this, MyDjqActivity.class, null);
                break;

            // 游戏详情
            case "1004":
            case "3":
                // Needs gameId stored by intoGameDetails beforehand; if it is empty, nothing
                // opens.
                if (isJumpLoginActivity()) jumpGameDetailsLIActivity();
                break;

            // 我的平台币
            case "1005":
            case "5":
                if (isJumpLoginActivity()) jumpPtbActivity();
                break;

            // 返回首页
            case "0":
                jumpMainActivity();
                break;

            // 我的代金券
            case "4":
                if (isJumpLoginActivity()) jumpVouchersActivity();
                break;

            // 认证实名
            case "1006":
                Toast.makeText(WebActivity.this, "请先实名认证", Toast.LENGTH_SHORT).show();
                JumpUtil.getInto(WebActivity.this, AuthenticationActivity.class, null);
                break;
            // 绑定手机号
            case "1007":
                Toast.makeText(WebActivity.this, "请先绑定手机号", Toast.LENGTH_SHORT).show();
                PhoneBindActivity.jumpPhoneBindActivity2(WebActivity.this, true, 1001);
                break;
            // 申请返利
            case "6":
                if (isJumpLoginActivity()) jumpRebateActivity();
                break;
            // 活动
            case "7":
                if (isJumpLoginActivity()) jumpEventActivity();
                break;
            // 进入游戏
            case "15":
                // Passes the stored gameId on as it is, without the empty check used for codes "3"
                // and "1004".
                if (isJumpLoginActivity()) jumpGameDetailsLIH5Activity(gameId);
                break;
            // 积分任务
            case "10":
                if (isJumpLoginActivity()) jumpTaskActivity();
                break;
            // 专题栏目
            case "12":
                JumpUtil.getInto(WebActivity.this, FeaturedColumnActivity.class, null);
                break;
            // 领取优惠券
            case "16":
                if (isJumpLoginActivity()) JumpUtil.getInto(WebActivity.this, CollectCouponsActivity.class);
                break;

        }
    }

    private void jumpTaskActivity() {
        JumpUtil.getInto(WebActivity.this, TaskActivity.class, null);
    }

    private void jumpEventActivity() {
        JumpUtil.getInto(WebActivity.this, EventActivity.class, null);
    }

    private void jumpRebateActivity() {
        JumpUtil.getInto(WebActivity.this, RebateActivity.class, null);
    }

    private void jumpVouchersActivity() {
        JumpUtil.getInto(WebActivity.this, VouchersActivity.class, null);
    }

    /**
     * The tab index comes from the parameter of the two-argument intoActivity. Example: "2" gives
     * tab_key 2, while null, empty or "abc" leaves it at 0, since the parse error is only printed.
     */
    private void jumpMainActivity() {
        int intoFlag = 0;
        if (!TextUtils.isEmpty(intoAppParameter)) {
            try {
                intoFlag = Integer.valueOf(intoAppParameter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("tab_key", intoFlag);
        JumpUtil.getInto(WebActivity.this, MainActivity.class, bundle);
    }

    private void jumpGameDetailsLIActivity() {
        if (!TextUtils.isEmpty(gameId)) {
            GameDetailsLIActivity2.jumpGameDetailsLIActivity2(WebActivity.this, gameId);
        }
    }

    private void jumpGameDetailsLIH5Activity(String gameId) {
        GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(WebActivity.this, gameId);
    }

    private void jumpPtbActivity() {
        // Repeats the login check, so a logged-out user is sent to login instead of the coin
        // screen.
        if (!(boolean) SPUtil.get("is_login", false)) {
            JumpUtil.getInto(WebActivity.this, LoginActivity.class, null);
        } else {
            JumpUtil.getInto(WebActivity.this, PtbActivity.class, null);
        }
    }

    /**
     * Reads the stored login flag and opens login when it is false. It returns the flag, so
     * callers open their target only when logged in.
     */
    private boolean isJumpLoginActivity() {
        boolean isLogin = (boolean) SPUtil.get("is_login", false);
        if (!isLogin) {
            JumpUtil.getInto(WebActivity.this, LoginActivity.class, null);
        }
        return isLogin;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;

            case R.id.tv_bottom:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for the back key, so leaving the screen is decided only by back().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is detached from its parent before it is destroyed, and its clients are
            // cleared so no more callbacks reach this finished activity.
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
            // Nulling the field makes WebHandler drop any messages still queued.
            webView = null;
        }
    }

    /**
     * 与h5交互的js基础类；
     */
    private class JsInterface {
        /**
         * Bridge methods are called by the WebView on a background thread, not the main thread.
         * That is why most of them hand their work to mHandler instead of touching views.
         */
        Context context;

        JsInterface(Context context) {
            this.context = context;
        }

        /**
         * 记录游戏id并跳转到对应界面；
         */
        @JavascriptInterface
        public void intoGameDetails(String games, String gameId) {
            // The games string is posted as a jump code to intoActivity. gameId is stored first so
            // the handler can read it when it routes the code.
            if (!TextUtils.isEmpty(games)) {
                WebActivity.this.gameId = gameId;
                Message.obtain(mHandler, 200, games).sendToTarget();
            }
        }

        // 有些平台的付款是跳到手机浏览器的（请使用这个接口）
        @JavascriptInterface
        public void findOpenNewWindow(String payUrl) {
            // Opens the URL outside the app through the system with a view intent; if no app can
            // handle it, the error is printed and nothing else happens.
            if (!TextUtils.isEmpty(payUrl)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(payUrl));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void GoAndroidService() {
            // 回到首页客服界面;
            Bundle bundle = new Bundle();
            // The main screen gets this bundle value, and this page then closes itself.
            bundle.putString("into_welfare_key", "into_main_service");
            JumpUtil.getInto(WebActivity.this, MainActivity.class, bundle);
            finish();
        }

        // h5 通知关闭当前页面
        @JavascriptInterface
        public void androidFinishActivity() {
            WebActivity.this.finish();
        }

        // 支付方法
        @JavascriptInterface
        public void payMoney(String type, String payUrl) {
            // Only the fields carry the payment data; message 100 has no payload, so the handler
            // reads them when it runs.
            payMoneyType = type;
            payMoneyUrl = payUrl;
            Message.obtain(mHandler, 100).sendToTarget();
        }

        // 分享
        @JavascriptInterface
        public void share(String json) {
            if (!TextUtils.isEmpty(json)) {
                Message.obtain(mHandler, 102, json).sendToTarget();
            }
        }

        @JavascriptInterface
        public void signOutWeb() {
            // Closing is posted to the handler so finish runs on the main thread.
            Message.obtain(mHandler, 300).sendToTarget();
        }

        /**
         * 跳转到其他界面；
         */
        @JavascriptInterface
        public void intoActivity(String intoFlag) {
            // Clears any parameter from an earlier two-argument call, so code "0" then opens the
            // main screen at tab 0.
            intoAppParameter = null;
            if (!TextUtils.isEmpty(intoFlag)) {
                Message.obtain(mHandler, 200, intoFlag).sendToTarget();
            }
        }

        /**
         * 跳转到其他界面；
         */
        @JavascriptInterface
        public void intoActivity(String intoFlag, String parameter) {
            // Stored before posting, so jumpMainActivity can read it as the tab index when code
            // "0" is handled.
            intoAppParameter = parameter;
            if (!TextUtils.isEmpty(intoFlag)) {
                Message.obtain(mHandler, 200, intoFlag).sendToTarget();
            }
        }

        /**
         * 跳转到代金券
         */
        @JavascriptInterface
        public void intoMyDjq() {
            JumpUtil.getInto(WebActivity.this, MyDjqActivity.class, null);
        }

        /**
         * 跳转到交易
         */
        @JavascriptInterface
        public void intojiaoyi() {
            Bundle bundle = new Bundle();
            // The record screen receives "2" under the "into" key.
            bundle.putString("into", "2");
            JumpUtil.getInto(WebActivity.this, DealRecordActivity.class, bundle);
        }
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a closed activity in memory.
     */
    public static class WebHandler extends Handler {
        WeakReference<WebActivity> reference;

        WebHandler(WebActivity webActivity) {
            reference = new WeakReference<>(webActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebActivity activity = reference.get();
            // Stops when the activity has been collected or onDestroy has already nulled its
            // WebView.
            if (activity == null || activity.webView == null) {
                return;
            }
            switch (msg.what) {
                // 跳转其他版块
                case 200:
                    reference.get().intoActivity((String) msg.obj);
                    break;

                // 支付
                case 100:
                    reference.get().webPayMoney(reference.get().payMoneyType, reference.get().payMoneyUrl);
                    break;

                // 分享
                case 102:
                    if (msg.obj != null) {
                        reference.get().shareWeb((String) msg.obj);
                    }
                    break;

                // 退出当前页面
                case 300:
                    reference.get().finish();
                    break;
            }
        }
    }

    class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return startPay(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e(TAG, "shouldOverrideUrlLoading " );
            // Both overloads go through the string version, so every API level reaches startPay.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e(TAG, "onPageFinished ");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // From API 23 on, the default request-based overload calls this one for main-frame
            // errors. Returning early keeps those errors from being logged twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            Log.e(TAG, "onReceivedError :" + description);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // The main-frame result is read but not used, so errors from every frame are
                // logged.
                request.isForMainFrame();
                Log.e(TAG, "onReceivedError code:"+error.getErrorCode()+"  message:"+error.getDescription());
            }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so the page is not shown instead of going on
            // past the error.
            handler.cancel();
            Log.e(TAG, "onReceivedSslError " );
        }
    }

}
