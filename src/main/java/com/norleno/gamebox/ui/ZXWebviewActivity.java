/*
 * Shows a web page from the "zxUrl" extra in a WebView with JavaScript on. A JsInterface object is
 * exposed to the page as "AndroidWebView", so page script can end the flow. zxSuccess logs the app
 * out, updates the login status and closes the screen; signOutWeb only closes it. onDestroy
 * detaches and tears down the WebView so it does not outlive the activity.
 */
package com.norleno.gamebox.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplicationLike;
import com.norleno.gamebox.config.LoginConfig;

public class ZXWebviewActivity extends Activity{

    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zwweb);
        webView = (WebView) findViewById(R.id.zx_webview);
        WebSettings settings = webView.getSettings();
        // Wide viewport plus overview mode fit the page to screen width; zoom is allowed by
        // gesture while the on-screen zoom buttons stay hidden.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        // JavaScript must be on for the page to call the bridge methods registered below.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        settings.setSupportZoom(true); // 支持缩放
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // setMixedContentMode exists only from Lollipop on; compatibility mode lets a secure page
        // load some insecure subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Page script reaches the bridge as a global, e.g. AndroidWebView.zxSuccess(); only
        // methods marked @JavascriptInterface are callable.
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            // Returning true cancels every navigation the page starts, so only the page loaded by
            // initData is shown.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

        });
        initData();
    }


    // 初始化数据
    private void initData() {
        // A missing extra gives a null url, which is passed straight to loadUrl.
        url = getIntent().getStringExtra("zxUrl");
        webView.loadUrl( url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent, stopped, and stripped of its clients before
        // destroy, so no callbacks reach the finishing activity. Nulling the field then makes a
        // second pass skip this block.
        if (webView!=null){
            ViewParent webViewParent = webView.getParent();
            if (webViewParent != null) {
                ((ViewGroup) webViewParent).removeView(webView);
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


    private class JsInterface {
        Context context;

        JsInterface (Context context){
            this.context = context;
        }



        /**
         * Logs out first, then sets the login status, and only then closes the screen.
         */
        @JavascriptInterface
        public void zxSuccess(){
            BTApplicationLike.logout();
            LoginConfig.setLoginNewStatus();
            finish();
        }

        @JavascriptInterface
        public void signOutWeb(){
            finish();
        }
    }

}
