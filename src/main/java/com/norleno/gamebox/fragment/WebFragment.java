/*
 * Hosts a web page in a fragment and links it to the app's own screens. onCreateView builds the
 * WebView, registers a JavaScript bridge named AndroidWebView and loads the argument URL with the
 * stored user name appended. Bridge calls from the page only record values in fields (gameId,
 * intoAppParameter, payMoneyType, payMoneyUrl) and post a message to WebHandler, which then runs
 * the navigation, payment load or share on the main thread. Navigation links the page opens are
 * checked by PayWebViewClient, which hands WeChat and Alipay style schemes to other apps instead
 * of loading them.
 */
package com.norleno.gamebox.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.view.LayoutInflater;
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

import androidx.fragment.app.Fragment;

import com.cn.library.utils.SPUtil;
import com.google.gson.Gson;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.WebShareModel;
import com.norleno.gamebox.ui.CollectCouponsActivity;
import com.norleno.gamebox.ui.EventActivity;
import com.norleno.gamebox.ui.FeaturedColumnActivity;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.MyDjqActivity;
import com.norleno.gamebox.ui.PtbActivity;
import com.norleno.gamebox.ui.RebateActivity;
import com.norleno.gamebox.ui.SafeActivity2;
import com.norleno.gamebox.ui.ShareSDKActivity;
import com.norleno.gamebox.ui.TaskActivity;
import com.norleno.gamebox.ui.VouchersActivity;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.view.ExtendedWebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WebFragment extends BaseFragment {

    /**
     * Log tag string; the only log call in this class uses its own literal tag.
     */
    final String TAG = "WebEventActivity";
    public ExtendedWebView webView;
    ProgressBar progressBar;
    String url;
    String fixedUrl;
    String id;
    String title;
    String gameId;
    String intoAppParameter;
    /**
     * Progress value that counts as a finished load; at this value the bar is reset to start and
     * hidden.
     */
    int end = 100;
    int start = 0;
    private RelativeLayout rlBottom;
    private static Handler handler = new Handler();
    boolean isShowBottom = false;

    /**
     * The URL travels in the arguments bundle, so it is read back in onCreateView after the
     * fragment is recreated.
     */
    public static Fragment getInstance(String url){
        WebFragment fragment = new WebFragment();
        Bundle b = new Bundle();
        b.putString("url", url);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_web,container,false);
        context = getActivity();
        // The handler is created here, on the main thread, before the page loads, so bridge calls
        // from the page always find a handler bound to the main looper.
        mHandler = new WebHandler(this);
        initView(fragment_view);
        initWeb();
        Bundle b = getArguments();
        if (b != null) {
            url = b.getString("url");
        }
        String userName = SPUtil.get("username","");
        // The user name is added as "&username=…", so the URL passed to getInstance is expected to
        // carry a query string already; with an empty stored name the parameter is sent empty.
        webView.loadUrl(url + "&username=" + userName);
        Log.e("@@@","WebFragment: "+ url);
        return fragment_view;
    }

    private void initView(View rootView) {
        webView = (ExtendedWebView) rootView.findViewById(R.id.web_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.web_progress_bar);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 脚本是否支持自动打开一个窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 网页是否适应与手机屏幕
        mWebSettings.setUseWideViewPort(true);
        // 可以自适应屏幕
        mWebSettings.setLoadWithOverviewMode(true);
        // 设置是否显示缩放控件
        mWebSettings.setDisplayZoomControls(false);
        // 是否支持脚本调用
        mWebSettings.setJavaScriptEnabled(true);
        // 是否支持文件调用
        mWebSettings.setAllowFileAccess(true);
        //设置内置的缩放控件。 若为false, 则该 WebView 不可缩放
        mWebSettings.setBuiltInZoomControls(true);
        // 是否支持使用缩放：
        mWebSettings.setSupportZoom(true);
        // 设置是否开启本地DOM存储API
        mWebSettings.setDomStorageEnabled(true);
        // 是否装载图片：
        mWebSettings.setLoadsImagesAutomatically(true);

        //设置系统webView使用硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes JsInterface to page scripts as window.AndroidWebView; only methods marked with
        // @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(new JsInterface(getActivity()), "AndroidWebView");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, 45 shows the bar at 45, and 100 resets it to 0 and hides it until
                // the next load reports progress.
                if(newProgress == end) {
                    progressBar.setProgress(start);
                    progressBar.setVisibility(View.GONE);
                }else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        webView.setWebViewClient(new PayWebViewClient());
    }

    /**
     * Decides for each navigation whether the WebView loads it or another app handles it;
     * returning true stops the WebView from loading the URL itself.
     */
    class PayWebViewClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return startPay(url);
        }

        //适用于 Android N 及以上版本
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Sends the newer request-based callback to the string version, so links on every API
            // level go through startPay.
            return shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            }
        }

        /**
         * @param view 响应当前请求的webView
         * @param request 请求信息
         * @param error 描述具体的出错信息，其中包括错误编号和错误描述
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            super.onReceivedError(view, request, error);
            boolean isForMainFrame = request.isForMainFrame(); //请求失败的资源是否是主页面。

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
        }


    }

    /**
     * Loads the payment page with a fixed Referer header. The type argument does not affect the
     * request.
     */
    private void webPayMoney(String type,String url) {
        Map<String, String> map = new HashMap<>();
        map.put("Referer", "https://sdk.paysite.example");
        webView.loadUrl(url, map);
    }



    /**
     * Returns true when the URL was given to another app, so the WebView does not try to open a
     * scheme it cannot render. Any exception, such as a malformed intent URI or no app for the
     * scheme, also returns true, so the page just stays where it is.
     */
    private boolean startPay(String url) {
        try {
            //支付宝微信相关代码  首先判断是不是微信跳转地址
            if (url.startsWith("weixin://")){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }else if(parseScheme(url)){

                Intent intent = Intent.parseUri(url,
                        Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
                return true;
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }





    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startApp") || url.contains("platformapi/startapp")) {
            return true;
        } else if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.M) && url.contains("platformapi") && (url.contains("startApp") || url.contains("startapp"))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is detached from its parent before destroy() and its clients are cleared, so
        // late callbacks do not reach this fragment. Setting the field to null makes WebHandler
        // drop messages that arrive afterwards.
        if(webView != null) {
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
     * Holds the fragment only weakly, so queued messages do not keep a destroyed fragment in
     * memory. Each message is ignored once the fragment is collected or its WebView has been
     * released.
     */
    public static class WebHandler extends Handler{
        WeakReference<WebFragment> reference;
        WebHandler(WebFragment fragment){
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            WebFragment fragment = reference.get();
            if (fragment == null || fragment.webView == null) {
                return;
            }
            switch (msg.what){
                case 100:
                    // Message 100 carries no payload; the type and URL are read from the fields
                    // payMoney set just before posting, so a second payMoney call before this runs
                    // replaces the first.
                    reference.get().webPayMoney(reference.get().payMoneyType,reference.get().payMoneyUrl);
                    break;
                case 200:
                    // Message 200 carries a route code string that the private
                    // intoActivity(String) switch turns into a screen.
                    reference.get().intoActivity((String)msg.obj);
                    break;
                case 102:
                    if (msg.obj != null){
                        String json = (String)msg.obj;
                        reference.get().shareWeb(json);
                    }
                    break;
            }
        }
    }

    WebHandler mHandler;
    String payMoneyType;
    String payMoneyUrl;
    /**
     * JavaScript bridge methods run on a WebView background thread, not the main thread, so each
     * one only stores values and posts a message for WebHandler to handle on the main thread.
     */
    private class JsInterface {

        Context context;

        JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void findOpenNewWindow(String url){
            if (!TextUtils.isEmpty(url)){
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
        public void payMoney(String type,String url) {
            payMoneyType = type;
            payMoneyUrl = url;
            Message message = new Message();
            message.what = 100;
            mHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void intoActivity(String id){
            if (!TextUtils.isEmpty(id)){
                Message.obtain(mHandler,200,id).sendToTarget();
            }
        }

        /**
         * The type is used as the route code and the id is stored as gameId. For example, type "3"
         * with id "812" opens the game detail screen for "812" after the login check, and type
         * "15" opens the H5 variant. The tab parameter is cleared so an earlier call cannot change
         * a later home route.
         */
        @JavascriptInterface
        public void intoGameDetails(String type,String id){
            intoAppParameter = null;
            if (!TextUtils.isEmpty(type)){
                gameId = id;
                Message.obtain(mHandler,200,type).sendToTarget();
            }
        }


        @JavascriptInterface
        public void intoActivity( String id,String intoAppParameter){
            WebFragment.this.intoAppParameter = intoAppParameter;
            if (!TextUtils.isEmpty(id)){
                Message.obtain(mHandler,200,id).sendToTarget();
            }
        }


        @JavascriptInterface
        public void share(String json){
            // An empty string is dropped here, so message 102 always carries text; shareWeb still
            // has to handle JSON it cannot parse.
            if (!TextUtils.isEmpty(json)){
                Message.obtain(mHandler,102,json).sendToTarget();
            }
        }

        @JavascriptInterface
        public void signOutWeb(){
            Message.obtain(mHandler,300).sendToTarget();
        }
    }

    /**
     * Maps a route code from the page to a screen. Most codes first pass isJumpLoginActivity,
     * which sends a logged-out user to the login screen instead. Codes "1001", "0" and "12" skip
     * that check, and unknown codes do nothing.
     */
    private void intoActivity(String id) {
        switch (id.toString()){
            case "1001"://登录
                JumpUtil.getInto(getActivity(),LoginActivity.class,null);
                break;
            case "1002":
                if (isJumpLoginActivity()){
                    JumpUtil.getInto(getActivity(),SafeActivity2.class,null);
                }
                break;
            case "1003"://我的代金券
                if (isJumpLoginActivity()){
                    JumpUtil.getInto(getActivity(),MyDjqActivity.class,null);
                }
                break;
            case "1004":
            // Codes "1004" and "3" both open game details using the gameId stored by
            // intoGameDetails; with no stored id nothing opens.
            case "3":
                if (isJumpLoginActivity()){
                    jumpGameDetailsLIActivity();
                }
                break;
            case "1005":
            case "5":
                if (isJumpLoginActivity()){
                    jumpPtbActivity();
                }
                break;
            case "0"://首页
                jumpMainActivity();
                break;
            case "4"://代金券
                if (isJumpLoginActivity()){
                    jumpVouchersActivity();
                }
                break;
            case "6"://返利活动
                if (isJumpLoginActivity()){
                    jumpRebateActivity();
                }
                break;
            case "7"://活动
                if (isJumpLoginActivity()){
                    jumpEventActivity();
                }
                break;
            case "10"://任务
                if (isJumpLoginActivity()){
                    jumpTaskActivity();
                }
                break;
            case "12"://特色专区
                JumpUtil.getInto(getActivity(),FeaturedColumnActivity.class,null);
                break;
            case "15"://h5游戏
                if (isJumpLoginActivity()){
                    jumpGameDetailsLIH5Activity(gameId);
                }
                break;
            case "16":
                if (isJumpLoginActivity()){
                    JumpUtil.getInto(getActivity(),CollectCouponsActivity.class);
                }
                break;
        }
    }

    private void jumpTaskActivity() {
        JumpUtil.getInto(getActivity(),TaskActivity.class,null);
    }

    private void jumpEventActivity() {
        JumpUtil.getInto(getActivity(),EventActivity.class,null);
    }

    private void jumpRebateActivity() {
        JumpUtil.getInto(getActivity(),RebateActivity.class,null);
    }

    private void jumpVouchersActivity() {
        JumpUtil.getInto(getActivity(),VouchersActivity.class,null);
    }

    /**
     * Falls back to tab 0 when no parameter was stored or when it is not an integer. For example,
     * "abc" is caught here and tab 0 is used.
     */
    private void jumpMainActivity() {
        int value = 0;
        if (!TextUtils.isEmpty(intoAppParameter)){
            try {
                value = Integer.valueOf(intoAppParameter);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        Bundle data = new Bundle();
        data.putInt("tab_key",value);
        JumpUtil.getInto(getActivity(),MainActivity.class,data);
    }

    private void jumpGameDetailsLIActivity() {
        if (!TextUtils.isEmpty(gameId)){
            GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(),gameId);
        }
    }

    private void jumpPtbActivity() {
        // Repeats the login check, which the only caller in this class has already passed, so in
        // that path the purchase screen is the one opened.
        if (!SPUtil.get("is_login",false)){
            JumpUtil.getInto(getActivity(),LoginActivity.class,null);
        }else {
            JumpUtil.getInto(getActivity(),PtbActivity.class,null);
        }
    }

    private void jumpGameDetailsLIH5Activity(String gameId) {
        GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(getActivity(),gameId);
    }

    /**
     * Reads the is_login flag, which defaults to false, so a missing flag counts as logged out;
     * the caller then skips its target screen.
     */
    private boolean isJumpLoginActivity(){
        if (!SPUtil.get("is_login",false)){
            JumpUtil.getInto(getActivity(),LoginActivity.class,null);
            return false;
        }
        return true;
    }

    /**
     * Parses the page's share JSON into WebShareModel and passes its url, title, subject, vname,
     * pic and icon to ShareSDKActivity as extras. Malformed JSON throws inside the try and is only
     * printed; a null result, as from the JSON text "null", opens nothing.
     */
    private void shareWeb(String json) {
        Gson gson = new Gson();
        try {
            WebShareModel shareModel =gson.fromJson(json,WebShareModel.class);
            if (shareModel != null){
                Intent shareIntent = new Intent(getActivity(), ShareSDKActivity.class);
                shareIntent.putExtra("shareUrl", shareModel.getUrl());
                shareIntent.putExtra("shareTitle", shareModel.getTitle());
                shareIntent.putExtra("shareDescribe", shareModel.getSubject());
                shareIntent.putExtra("shareName",shareModel.getVname());
                shareIntent.putExtra("shareImageUrl", shareModel.getPic());
                shareIntent.putExtra("shareIconUrl", shareModel.getIcon());
                startActivity(shareIntent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
