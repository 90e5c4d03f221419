/*
 * Hosts a web page in a WebView and lets that page drive the app through a JavaScript bridge.
 * Bridge calls arrive off the main thread and are mostly turned into Handler messages with codes
 * 100 (pay), 102 (share), 200 (open a screen) and 300 (close), which WebHandler runs on the main
 * thread. URL loads pass through PayWebViewClient, which hands payment and app-launch schemes to
 * other apps instead of loading them. Two fields are set by one bridge call and read by a later
 * one: intoAppParameter picks the main screen tab and gameId picks the game detail page.
 */
package com.norleno.gamebox.ui;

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

import androidx.appcompat.app.AppCompatActivity;

import com.cn.library.utils.SPUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.WebShareModel;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.view.LollipopFixedWebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WebActivity2 extends AppCompatActivity implements View.OnClickListener {
    final String TAG = "WebActivity2" ;
    /**
     * Created in initView and set to null in onDestroy, so any code that runs after destruction
     * must check it for null.
     */
    LollipopFixedWebView webView;

    /**
     * Must be created before initWeb, because the bridge object posts every queued call to this
     * handler.
     */
    WebHandler mHandler;
    String url ;
    /**
     * Set by the two-argument intoActivity bridge call and cleared by the one-argument call. Only
     * jumpMainActivity reads it, to choose the starting tab.
     */
    String intoAppParameter ;
    int start = 0;
    int end = 100;


    /**
     * Set by intoGameDetails before a code-200 message is sent, then read by
     * jumpGameDetailsLIActivity and case "15" when that message is handled.
     */
    String gameId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the handler must exist before initWeb registers the bridge, and
        // initWeb must attach the clients before initData starts the first load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_3);
        mHandler = new WebHandler(this);
        initView();
        initWeb();
        initData();
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();
    }



    private void initView(){
        webView = findViewById(R.id.web_view);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }



    private void initWeb(){
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        // Required for the page scripts and the AndroidWebView bridge to run at all.
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true); //支持缩放
        webSettings.setSupportZoom(true); //设置内置的缩放控件，若为false，则该WebView不可缩放

        webSettings.setDomStorageEnabled(true);
        /* 设置图片 */
        webSettings.setLoadsImagesAutomatically(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // setMixedContentMode exists only from API 21. Compatibility mode lets an HTTPS page load
        // some HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Pages reach the methods of JsInterface marked @JavascriptInterface as
        // window.AndroidWebView.<method>(...).
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        // The progress callback is empty, so no loading progress is shown.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        webView.setWebViewClient(new PayWebViewClient());
    }

    private void initData(){
        // The start URL comes only from the "urlKey" intent extra. It is read once here and never
        // refreshed.
        url = getIntent().getStringExtra("urlKey");
        webView.loadUrl(url);
    }

    /**
     * Reached from bridge code 100 on the main thread. It loads the given URL in this same WebView
     * and sends a fixed Referer header with that request.
     */
    private void webPayMoney(String type  ,String url) {
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", "https://sdk.example");
        webView.loadUrl(url, extraHeaders);
    }



    /**
     * Maps the page's share JSON onto the extras that ShareSDKActivity expects. If Gson returns
     * null, nothing happens. Malformed JSON is caught and only printed, so the page gets no error
     * back.
     */
    private void shareWeb(String json){
        Gson gson = new Gson();
        try {
            WebShareModel shareModel = gson.fromJson(json, WebShareModel.class);
            if (shareModel != null){
                Intent intent = new Intent(this, ShareSDKActivity.class);
                intent.putExtra("shareUrl",shareModel.getUrl());
                intent.putExtra("shareTitle",shareModel.getTitle());
                intent.putExtra("shareDescribe",shareModel.getSubject());
                intent.putExtra("shareName",shareModel.getVname());
                intent.putExtra("shareImageUrl",shareModel.getPic());
                intent.putExtra("shareIconUrl",shareModel.getIcon());
                startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean startPay(String url) {
        try {
            if(url.startsWith("weixin://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            if(parseScheme(url)) {
                Intent intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "startPay failed: " + url, e);
            return true;
        }
        return false;
    }

    public boolean parseScheme(String url){
        if(url.contains("platformapi/startApp") || url.contains("platformapi/startapp")){
            return true;
        } else if (Build.VERSION.SDK_INT> 23){
            if (url.contains("platformapi") && (url.contains("startApp") || url.contains("startapp"))){
                return true;
            }
        }
        return false;
    }


    class PayWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e(TAG,"shouldOverrideUrlLoading 1 " );
            return startPay(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e(TAG,"shouldOverrideUrlLoading " );
            String url = request.getUrl().toString();
            return this.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e(TAG,"onPageFinished " );
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // From API 23 the framework calls the request-based overload instead. That overload's
            // super call forwards main-frame errors back here, so returning early stops the same
            // error from being logged twice.
            if (Build.VERSION.SDK_INT >= 23) {
                return;
            }
            Log.e(TAG,"onReceivedError :" + description );
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            request.isForMainFrame();
            Log.e(TAG,"onReceivedError code:" + error.getErrorCode() + "  message:" + error.getDescription() );
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels any load that has a certificate error, so that resource never loads.
            handler.cancel();
            Log.e(TAG,"onReceivedSslError " );
        }
    }


    /**
     * Every method here runs on the WebView's bridge thread, not the UI thread. That is why most
     * of them post to mHandler instead of touching the Activity directly.
     */
    private class JsInterface {
        Context context;

        JsInterface(Context context){
            this.context = context ;
        }

        /**
         *外链打开
         */
        @JavascriptInterface
        public void findOpenNewWindow(String url){
            // Opens the link in another app as a browsable VIEW intent. If no app can handle it,
            // the exception is printed and the call does nothing.
            if (!TextUtils.isEmpty(url)){
                Intent action = new Intent();
                action.setAction("android.intent.action.VIEW");
                action.setData(Uri.parse(url));//这里传入的url是字符串格式
                action.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    startActivity(action);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }


        /**
         * 支付宝、微信支付
         */
        @JavascriptInterface
        public void payMoney(String type,String url){
            // Puts both arguments into one array, with type at index 0 and url at index 1.
            // WebHandler case 100 unpacks them in that order.
            Message msg = Message.obtain(mHandler, 100, new String[]{type, url});
            msg.sendToTarget();
        }

        /**
         * js调用android的方法
         */
        @JavascriptInterface
        public void intoActivity(String category){
            // Clears any value left by an earlier two-argument call, so jumpMainActivity then
            // opens tab 0.
            intoAppParameter = null;
            if (!TextUtils.isEmpty(category)) {
                Message msg = Message.obtain(mHandler, 200, category);
                msg.sendToTarget();
            }
        }

        /**
         * js调用android的方法
         */
        @JavascriptInterface
        public void intoActivity(String category,String intoAppParameter) {
            // Stored before the message is queued, so the value is already set when the main
            // thread handles code 200.
            WebActivity2.this.intoAppParameter = intoAppParameter;
            if (!TextUtils.isEmpty(category)) {
                Message msg = Message.obtain(mHandler, 200, category);
                msg.sendToTarget();
            }
        }


        @JavascriptInterface
        public void androidFinishActivity() {
            // Calls finish() straight from the bridge thread, while signOutWeb closes the page
            // through handler code 300.
            WebActivity2.this.finish();
        }


        @JavascriptInterface
        public void finishActivity() {
            WebActivity2.this.finish();
        }


        @JavascriptInterface
        public void intoGameDetails(String category,String gameId){
            if (!TextUtils.isEmpty(category)) {
                // gameId is stored only when category is not empty. An empty category leaves the
                // previous gameId in place.
                WebActivity2.this.gameId = gameId;
                Message msg = Message.obtain(mHandler, 200, category);
                msg.sendToTarget();
            }
        }


        @JavascriptInterface
        public void share(String json){
            if (!TextUtils.isEmpty(json)){
                Message msg = Message.obtain(mHandler, 102,
                        json);
                msg.sendToTarget();
            }
        }

        /**
         * 关闭页面
         */
        @JavascriptInterface
        public void signOutWeb(){
            Message msg = Message.obtain(mHandler, 300);
            msg.sendToTarget();
        }

    }

    /**
     * Steps back in the page history while there is any. Once there is none, it leaves the screen
     * through JumpUtil.back.
     */
    private void back(){
        if(webView.canGoBack()){
            webView.goBack();
        }else {
            JumpUtil.back(WebActivity2.this);
        }
    }


    /**
     * Static, and holds the Activity only weakly, so queued messages do not keep a destroyed
     * Activity alive. It is created on the main thread in onCreate, so handleMessage runs there
     * too.
     */
    public static class WebHandler extends Handler {
        WeakReference<WebActivity2> reference;

        WebHandler(WebActivity2 activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
                    WebActivity2 activity = reference.get();
                    String[] pay = (String[]) msg.obj;
                    // Only code 100 checks whether the Activity and WebView still exist before it
                    // uses them.
                    if (activity != null && activity.webView != null) {
                        activity.webPayMoney(pay[0], pay[1]);
                    }
                    break;
                }
                case 200:
                    reference.get().intoActivity((String) msg.obj);
                    break;
                case 300:
                    reference.get().finish();
                    break;
                case 102:
                    if (msg.obj != null){
                        reference.get().shareWeb((String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles a category string from a code-200 message. Most targets first pass
     * isJumpLoginActivity, which opens the login screen instead when the user is logged out. "0",
     * "12" and "1001" skip that check. A category with no matching case does nothing.
     */
    private void intoActivity(String category) {
        switch (category){
            case "3":
            case "1004":
                //游戏详情页
                if (isJumpLoginActivity()){
                    jumpGameDetailsLIActivity();
                }
                break;
            case "4":
                //领券中心
                if (isJumpLoginActivity()){
                    jumpVouchersActivity();
                }
                break;
            case "5":
            case "1005":
                //平台币
                if (isJumpLoginActivity()){
                    jumpPtbActivity();
                }
                break;
            case "6":
                //返利
                if (isJumpLoginActivity()){
                    jumpRebateActivity();
                }
                break;
            case "7":
                //活动
                if (isJumpLoginActivity()){
                    jumpEventActivity();
                }
                break;
            case "10":
                //任务
                if (isJumpLoginActivity()){
                    jumpTaskActivity();
                }
                break;
            case "0":
                //首页
                jumpMainActivity();
                break;

            case "12":
                //个人中心列表
                JumpUtil.getInto(this, FeaturedColumnActivity.class , null);
                break;
            case "16":
                //续期游戏盒账号
                if (isJumpLoginActivity()){
                    JumpUtil.getInto(this, CollectCouponsActivity.class);
                }
                break;
            case "1002":
                //账号与安全
                if (isJumpLoginActivity()){
                    JumpUtil.getInto(this, SafeActivity2.class , null);
                }
                break;
            case "1001":
                //登录
                JumpUtil.getInto(this, LoginActivity.class , null);
                break;
            case "1003":
                //基础券
                if (isJumpLoginActivity()){
                    JumpUtil.getInto(this, MyDjqActivity.class , null);
                }
                break;
            case "15":
                //H5游戏详情页
                if (isJumpLoginActivity()){
                    // Uses the gameId stored by intoGameDetails. Unlike case "3", this path does
                    // not check it for empty first.
                    jumpGameDetailsLIH5Activity(gameId);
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
     * Turns intoAppParameter into the "tab_key" extra for MainActivity. For example, "2" gives tab
     * 2. Null, "" or "abc" all leave the default 0, and for "abc" the parse error is only printed.
     */
    private void jumpMainActivity() {
        int intoType = 0 ;
        if (!TextUtils.isEmpty(intoAppParameter)){
            try {
                intoType = Integer.valueOf(intoAppParameter);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        Bundle bundle = new Bundle() ;
        bundle.putInt("tab_key", intoType);
        JumpUtil.getInto(WebActivity2.this, MainActivity.class, bundle);
    }



    private void jumpGameDetailsLIActivity() {
        // If no game id has been stored, category "3" or "1004" quietly does nothing.
        if (!TextUtils.isEmpty(gameId)){
            GameDetailsLIActivity2.jumpGameDetailsLIActivity2(WebActivity2.this , gameId);
        }
    }



    private void jumpPtbActivity() {
        // Checks the "is_login" flag again even though the caller has already checked it. A
        // logged-out user goes to LoginActivity instead of PtbActivity.
        boolean isLogin = (boolean) SPUtil.get("is_login", false);
        if (!isLogin){
            JumpUtil.getInto(this, LoginActivity.class , null);
        }else {
            JumpUtil.getInto(this, PtbActivity.class , null);
        }
    }



    private void jumpGameDetailsLIH5Activity(String gameId) {
        GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(WebActivity2.this , gameId);
    }


    /**
     * 是否跳转到登录界面
     */
    private boolean isJumpLoginActivity(){
        // "is_login" defaults to false, so a missing value counts as logged out. When it does, the
        // user is sent to LoginActivity and the caller skips its own target.
        boolean isLogin = (boolean) SPUtil.get("is_login", false);
        if (!isLogin){
            JumpUtil.getInto(this, LoginActivity.class , null);
            return false;
        }
        return true ;
    }





    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            back();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key goes through back(), so it moves back in the page history before it
            // leaves the screen. super.onKeyDown is never called for this key.
            case KeyEvent.KEYCODE_BACK:
                back();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView != null){
            //将包含mWebView的viewGroup，调用removeView
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ViewGroup vGroup = (ViewGroup) viewParent;
                vGroup.removeView(webView);
            }
            webView.clearHistory();
            webView.removeAllViews();
            webView.stopLoading();
            // Removing the clients stops late callbacks from reaching this destroyed Activity
            // before destroy() releases the WebView.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null ;
        }
    }
}
