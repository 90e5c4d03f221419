/*
 * Shows a web page whose URL and title come through the intent, and lets the page's JavaScript
 * start native actions. onCreate gets the views, sets up the WebView and its clients, and then
 * initData reads both extras, shows or hides the top and bottom bars by title, and loads the URL.
 * JavaScript calls arrive on JsInterface, which stores their arguments in activity fields and
 * posts a coded message to WebHandler. On the main thread, handleMessage reads those fields to
 * load a payment page, open a screen by key, share, or finish. PayWebViewClient hands WeChat and
 * platformapi startApp links to other apps instead of loading them in the WebView.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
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

/**
 * Implements OnClickListener so the back icon and the bottom text share one onClick.
 */
public class WebActivity3 extends AppCompatActivity implements View.OnClickListener {
    final String TAG = "WebActivity3";
    /**
     * Opens this screen through JumpUtil with the URL under "urlKey" and the title under
     * "titleKey". initData reads exactly these keys, so both sides must change together.
     */
    public static void jumpWebActivity3(Activity activity,String url,String title){
        Bundle bundle = new Bundle();
        bundle.putString("urlKey", url);
        bundle.putString("titleKey", title);
        JumpUtil.getInto(activity, WebActivity3.class,bundle);
    }

    RelativeLayout rl_bottom;
    RelativeLayout rl_top;
    TextView tvChargeTitle;
    LollipopFixedWebView webView;
    ProgressBar progressBar;
    /**
     * Progress value that counts as finished. onProgressChanged compares each progress report
     * against it.
     */
    int end = 100;
    /**
     * Value the bar is reset to when loading finishes, so the next load starts from an empty bar.
     */
    int start = 0;
    String url;
    /**
     * Set by intoGameDetails and read later by the game-detail branches of intoActivity.
     */
    String gameId;
    String title;
    /**
     * Written by JsInterface on the JavaScript bridge thread and read later by WebHandler on the
     * main thread, so each value must be stored before its message is posted.
     */
    String payMoneyType;
    String payMoneyUrl;
    String intoAppParameter;
    WebHandler    mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏透明
        setContentView(R.layout.activity_web3);
        // Must exist before initWeb registers JsInterface, because every bridge method that posts
        // a message uses mHandler. Built on the main thread with no Looper given, it runs
        // handleMessage on the main looper.
        mHandler = new WebHandler(this);
        initView();
        initSwipeRefreshLayout();
        // initWeb runs before initData so the clients and the JS bridge are in place when initData
        // calls loadUrl.
        initWeb();
        initData();
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();
        // Lets the layout extend under the transparent status bar that ImmersionBar has just set
        // up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void initView(){
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.web_progress_bar);
        tvChargeTitle=findViewById(R.id.tv_charge_title);
        rl_top=findViewById(R.id.rl_top);
        rl_bottom=findViewById(R.id.rl_bottom);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_bottom).setOnClickListener(this);
    }

    private void initWeb(){
        //获取WebSettings
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setUseWideViewPort(true);//将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setDisplayZoomControls(false);//隐藏缩放按钮
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setAllowFileAccess(true);
        // Built-in zoom is switched on, but setSupportZoom(false) on the next line turns zooming
        // off, and setDisplayZoomControls(false) above keeps the on-screen buttons hidden.
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件,若为false，则该webView不可缩放
        webSettings.setSupportZoom(false);//触摸缩放
        webSettings.setDomStorageEnabled(true);//启用DOM存储
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //5.0以上以兼容模式加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
        int sdkInt = Build.VERSION.SDK_INT;
        // setMixedContentMode exists only from API 21, hence the version check.
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //添加js监听 这样html就能调用客户端
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        //web chrome client
        webView.setWebChromeClient(new WebChromeClient() {
            //监听网页加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: reports of 30 and then 100 first show the bar at 30, then reset it to 0
                // and hide it.
                if (newProgress == end) {
                    progressBar.setProgress(start);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // Every navigation now passes through startPay before the WebView loads it.
        webView.setWebViewClient(new PayWebViewClient());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one right after onCreate. When a URL was given
        // and the title equals this literal, it loads a URL built from HttpUrl.host and the stored
        // username in place of the intent URL.
        if (webView!=null&& !TextUtils.isEmpty(url)&&title.equals("新人礼包")) {
            String urlText = HttpUrl.host("http://gift.example/?username=")+SPUtil.get("username","");
            webView.loadUrl(urlText);
        }
    }

    private void initSwipeRefreshLayout() {
    }

    /**
     * Must run after initView, because it changes the bars and the title view found there.
     */
    private void initData() {
        url = getIntent().getStringExtra("urlKey");
        title = getIntent().getStringExtra("titleKey");
        getIntent().getStringExtra("refreshKey");


        // The title chooses the layout. The first literal shows the bottom bar and reports task
        // type "2". The second hides the top bar and leaves the bottom bar as the layout sets it.
        // Any other title hides the bottom bar.
        if (title.equals("转游说明")) {
            getTaskDoneData("2");
            rl_bottom.setVisibility(View.VISIBLE);
        } else if (title.equals("有奖打卡")) {
            rl_top.setVisibility(View.GONE);
        } else {
            rl_bottom.setVisibility(View.GONE);
        }
        tvChargeTitle.setText(title);
        //加载页面
        webView.loadUrl(url);
    }

    /**
     * Sends the stored username and the task type through NetWork. Both callbacks are empty, so
     * the page loads whatever the response.
     */
    private void getTaskDoneData(String type) {
        String username = SPUtil.get("username", "");
        NetWork.getInstance().requestTaskDoneUrl(username, type, new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseResult response) {
            }
        });
    }

    //带Referer头加载支付页面
    private void webPayMoney(String payMoneyType, String payMoneyUrl) {
        // The Referer header goes only with this one load of payMoneyUrl. Navigations the page
        // makes later do not carry this map.
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", "https://sdk.example");
        webView.loadUrl(payMoneyUrl, extraHeaders);
    }

    private void shareWeb(String shareInfo) {
        Gson gson = new Gson();
        try {
            // Malformed JSON throws and is caught below, so a bad share string opens nothing.
            WebShareModel shareModel = gson.fromJson(shareInfo, WebShareModel.class);

            // Gson returns null for input such as the JSON literal null, and then no share screen
            // opens.
            if (shareModel != null) {
                Intent shareIntent = new Intent(WebActivity3.this, ShareSDKActivity.class);
                shareIntent.putExtra("shareUrl", shareModel.getUrl());
                shareIntent.putExtra("shareTitle", shareModel.getTitle());
                shareIntent.putExtra("shareDescribe", shareModel.getSubject());
                shareIntent.putExtra("shareName", shareModel.getVname());
                shareIntent.putExtra("shareImageUrl", shareModel.getPic());
                shareIntent.putExtra("shareIconUrl", shareModel.getIcon());
                startActivity(shareIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据协议打开相关支付程序
     *
     * @param url
     */
    private boolean startPay(String url) {
        // Returns true when the URL was handed to another app, which tells the WebView not to load
        // it. Returns false to let the WebView load the URL normally.
        try {
            if (url.startsWith("weixin://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (parseScheme(url)) {
                Intent intent;
                // Parses the URL as an intent: URI so that its extras, package and action reach
                // the target app.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // The BROWSABLE category plus a null component means only activities declared
                // browsable can receive the intent, and the URI cannot pick a specific component.
                intent.setComponent(null);
                startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // Any failure, including no app to handle the link, still returns true, so the WebView
            // does not try to load the custom scheme itself.
            return true;
        }
        return false;
    }

    /**
     * Example: a URL containing "platformapi/startapp" matches on any version. One with
     * "platformapi" and "startApp" apart, such as "platformapi?x=startApp", matches only on API 24
     * and up.
     */
    public boolean parseScheme(String url) {
        boolean startApp = false;
        if (url.contains("platformapi/startApp") || url.contains("platformapi/startapp")) {
            startApp = true;
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                if (url.contains("platformapi") && (url.contains("startApp") || url.contains("startapp"))) {
                    startApp = true;
                }
            }
        }
        return startApp;
    }

    /**
     * Shared by the back icon and the hardware back key. It pops web history first and leaves the
     * screen only when no history remains.
     */
    private void back() {
        if (webView.canGoBack()) {
            //返回上一页
            webView.goBack();
        } else {
            JumpUtil.back(this);
        }
    }

    /**
     * Static, and holds the activity only through a WeakReference, so queued messages do not keep
     * a closed activity alive. Codes: 100 loads the payment page, 200 opens a screen by the key in
     * obj, 300 finishes, 102 shares the JSON in obj.
     */
    public static class WebHandler extends Handler {
        WeakReference<WebActivity3> reference;

        WebHandler(WebActivity3 activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebActivity3 activity = reference.get();
            // Drops messages that arrive after onDestroy has nulled webView or after the activity
            // has been collected.
            if (activity == null || activity.webView == null) {
                return;
            }
            switch (msg.what) {
                case 100:
                    reference.get().webPayMoney(reference.get().payMoneyType, reference.get().payMoneyUrl);
                    break;
                case 200:
                    reference.get().intoActivity((String) msg.obj);
                    break;
                case 300:
                    //关闭webView界面
                    reference.get().finish();
                    break;
                case 102:
                    if (msg.obj != null) {
                        reference.get().shareWeb((String) msg.obj);
                    }
                    break;
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    private class JsInterface {
        Context context;

        JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void findOpenNewWindow(String linkUrl) {
            // Opens the link in an outside app. A missing handler is caught, so the page's call
            // just returns.
            if (!TextUtils.isEmpty(linkUrl)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(linkUrl));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void intoMyDjq() {
            JumpUtil.getInto(WebActivity3.this, MyDjqActivity.class, null);
        }

        @JavascriptInterface
        public void payMoney(String payMoneyType, String payMoneyUrl) {
            WebActivity3.this.payMoneyType = payMoneyType;
            WebActivity3.this.payMoneyUrl = payMoneyUrl;
            Message.obtain(mHandler, 100).sendToTarget();
        }

        @JavascriptInterface
        public void GoAndroidService() {
            Bundle bundle=new Bundle();
            bundle.putString("into_welfare_key","into_main_service");
            JumpUtil.getInto(WebActivity3.this,MainActivity.class,bundle);
            finish();
        }

        @JavascriptInterface
        public void androidFinishActivity() {
            finish();
        }

        @JavascriptInterface
        public void intoActivity(String into_activity_key, String intoAppParameterUrl) {
            intoAppParameter = intoAppParameterUrl;

            if (!TextUtils.isEmpty(into_activity_key)) {
                Message.obtain(mHandler, 200, into_activity_key).sendToTarget();
            }
        }

        @JavascriptInterface
        public void intoActivity(String into_activity_key) {
            intoAppParameter = null;

            if (!TextUtils.isEmpty(into_activity_key)) {
                Message.obtain(mHandler, 200, into_activity_key).sendToTarget();
            }
        }

        @JavascriptInterface
        public void intoGameDetails(String into_activity_key, String gameIdUrl) {
            if (!TextUtils.isEmpty(into_activity_key)) {
                gameId =gameIdUrl;
                Message.obtain(mHandler, 200, into_activity_key).sendToTarget();
            }
        }

        @JavascriptInterface
        public void signOutWeb() {
            Message.obtain(mHandler, 300).sendToTarget();
        }

        @JavascriptInterface
        public void share(String shareInfo) {
            if (!TextUtils.isEmpty(shareInfo)) {
                Message.obtain(mHandler, 102, shareInfo).sendToTarget();
            }
        }
    }
    /**
     * Works in two steps. The string key is first mapped to an index c, and a second switch on c
     * then picks the screen, with most targets behind the login check.
     */
    private void intoActivity(String intoKey) {
        // 65535 is the largest char value and matches no case in the second switch, so an unknown
        // key does nothing.
        char  c=65535;

            switch (intoKey) {
                case "1001":
                    c=0;
                    break;
                case "1006":
                    c=1;
                    break;
                case "1007":
                    c=2;
                    break;
                case "1002":
                    c=3;
                    break;
                case "1003":
                    c=4;
                    break;
                case "1004":
                    c=5;
                    break;
                case "3":
                    c=6;
                    break;
                case "1005":
                    c=7;
                    break;
                case "5":
                    c=8;
                    break;
                case "0":
                    c=9;
                    break;
                case "4":
                    c=10;
                    break;
                case "6":
                    c=11;
                    break;
                case "7":
                    c=12;
                    break;
                case "8":
                    c=13;
                    break;
                case "10":
                    c=14;
                    break;
                case "11":
                    c=15;
                    break;
                case "12":
                    c=16;
                    break;
                case "15":
                    c=17;
                    break;
                case "16":
                    c=18;
                    break;

            }

        // Example: key "6" gives c = 11. If is_login is true, RebateActivity opens; if not,
        // isJumpLoginActivity opens LoginActivity and nothing else happens.
        switch (c) {
                // The first three keys only show a prompt and open the login,
                // identity-verification or phone-binding screen, with no login check.
                case 0:
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    JumpUtil.getInto(this, LoginActivity.class, null);
                    break;
                case 1:
                    Toast.makeText(this, "请先实名认证", Toast.LENGTH_SHORT).show();
                    JumpUtil.getInto(this, AuthenticationActivity.class, null);
                    break;
                case 2:
                    Toast.makeText(this, "请先绑定手机号", Toast.LENGTH_SHORT).show();
                    PhoneBindActivity.jumpPhoneBindActivity2(this, true, 1001);
                    break;
                case 3:
                    if (isJumpLoginActivity()) {
                        JumpUtil.getInto(this, SafeActivity2.class, null);
                    }
                    break;
                case 4:
                    if (isJumpLoginActivity()) {
                        JumpUtil.getInto(this, MyDjqActivity.class, null);
                    }
                    break;
                // Keys "1004" and "3" share this branch. It opens nothing when no gameId has been
                // stored.
                case 5:
                case 6:
                    if (isJumpLoginActivity()) {
                        jumpGameDetailsLIActivity();
                    }
                    break;
                case 7:
                case 8:
                    if (isJumpLoginActivity()) {
                        jumpPtbActivity();
                    }
                    break;
                // Key "0" goes to MainActivity without a login check.
                case 9:
                    jumpMainActivity();
                    break;
                case 10:
                    if (isJumpLoginActivity()) {
                        jumpVouchersActivity();
                    }
                    break;
                case 11:
                    if (isJumpLoginActivity()) {
                        jumpRebateActivity();
                    }
                    break;
                case 12:
                    if (isJumpLoginActivity()) {
                        jumpEventActivity();
                    }
                    break;
                case 14:
                    if (isJumpLoginActivity()) {
                        jumpTaskActivity();
                    }
                    break;
                case 16:
                    JumpUtil.getInto(this, FeaturedColumnActivity.class, null);
                    break;
                // Key "15" passes the stored gameId to the H5 detail screen.
                case 17:
                    if (isJumpLoginActivity()) {
                        jumpGameDetailsLIH5Activity(gameId);
                    }
                    break;
                case 18:
                    if (isJumpLoginActivity()) {
                        JumpUtil.getInto(this, CollectCouponsActivity.class);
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

    private void jumpMainActivity() {
        // Example: intoAppParameter "2" gives tab_key 2. Null, "" or "abc" give 0; for "abc" this
        // happens after the NumberFormatException is caught.
        int tabKey;
        if (!TextUtils.isEmpty(intoAppParameter)) {
            try {
                tabKey = Integer.valueOf(intoAppParameter);
            } catch (Exception e) {
                e.printStackTrace();
                tabKey = 0;
            }
        } else {
            tabKey = 0;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("tab_key", tabKey);
        JumpUtil.getInto(this, MainActivity.class, bundle);
    }

    private void jumpGameDetailsLIActivity() {

        // Opens nothing when intoGameDetails never stored an id.
        if (!TextUtils.isEmpty(gameId)) {
            GameDetailsLIActivity2.jumpGameDetailsLIActivity2(this, gameId);
        }
    }

    private void jumpGameDetailsLIH5Activity(String gameId) {

        GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(this, gameId);


    }

    private void jumpPtbActivity() {
        // is_login defaults to false when it was never stored, which sends the user to
        // LoginActivity.
        boolean isLogin = SPUtil.get("is_login", false);
        if (!isLogin) {
            JumpUtil.getInto(this, LoginActivity.class, null);
        } else {
            JumpUtil.getInto(this, PtbActivity.class, null);
        }
    }

    /**
     * Returns true when the stored is_login flag is set. Otherwise it opens LoginActivity as a
     * side effect and returns false, so callers simply skip their own navigation.
     */
    private boolean isJumpLoginActivity() {
        boolean isLogin = SPUtil.get("is_login", false);
        if (!isLogin) {
            JumpUtil.getInto(this, LoginActivity.class, null);
            return false;
        } else {
            return true;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        // The back icon steps back through web history, while the bottom text closes the screen at
        // once.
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
        // The back key goes through back(), so web history is popped before the screen closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            back();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued messages first, so WebHandler cannot act on a WebView that is about to be
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            // Removes the WebView from its parent before destroy(), which expects the view to be
            // out of the view hierarchy.
            final ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.clearHistory();
            webView.removeAllViews();
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            // With the field null, WebHandler's guard and onResume's check both skip the WebView.
            webView = null;
        }
    }

    /**
     * Decides per navigation whether the URL leaves the app, and logs page-finished, load and SSL
     * error events.
     */
    class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return startPay(url);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e(TAG,"shouldOverrideUrlLoading ");
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
       Log.e(TAG,"onPageFinished ");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // From API 23 the request-based overload below reports errors, so this older one logs
            // only on earlier versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
       Log.e(TAG,"onReceivedError :" + description);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            request.isForMainFrame();
       Log.e(TAG,"onReceivedError code:" + error.getErrorCode() + "  message:" + error.getDescription());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the load on every certificate error instead of proceeding.
            handler.cancel();  // 证书有误时不继续加载
       Log.e(TAG,"onReceivedSslError ");
        }

    }

}
