/*
 * Shows a full-screen WebView that loads the URL from the launch extras, shows load progress, and
 * lets page JavaScript trigger native actions through the "AndroidWebView" bridge. Bridge methods
 * run on the WebView's own background thread, so they store their arguments in activity fields and
 * post a coded message to WebHandler. WebHandler then runs payment loads, in-app navigation,
 * sharing, logout or shortcut pinning on the main thread. PayWebViewClient sends payment-app links
 * out as external intents. The static iconBitmap is filled by the jump helpers and read later when
 * a home-screen shortcut is built.
 */
package com.norleno.gamebox.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.cn.library.utils.SPUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.WebShareModel;
import com.norleno.gamebox.network.HttpUrl;
import com.norleno.gamebox.receiver.CallBackReceiver;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.Md5Util;
import com.norleno.gamebox.view.LollipopFixedWebView;
import com.norleno.gamebox.view.dialog.H5Dialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * JavaScript is switched on in initWeb, hence the lint suppression on the whole class.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebGameActivity extends AppCompatActivity implements View.OnClickListener {
    LollipopFixedWebView webView;
    ProgressBar progressBar;
    final String TAG = WebGameActivity.class.getSimpleName();

    TextView tv_charge_title;
    /**
     * Written by the JS bridge thread in payMoney and read on the main thread when message 100 is
     * handled.
     */
    String payMoneyType;
    String payMoneyUrl;

    String url;
    String title;
    String id;
    /**
     * A progress value equal to end counts as fully loaded; start is the value the bar is reset to
     * before hiding.
     */
    int end = 100;
    int start = 0;
    /**
     * Static, so it holds the bitmap from the most recent jump call and is shared by every
     * instance until the next call replaces it.
     */
    public static Bitmap iconBitmap;
    /**
     * gameId and intoAppParameter are set by bridge calls before message 200 is posted, and
     * intoActivity reads them afterwards on the main thread.
     */
    String gameId;
    String intoAppParameter;
    /**
     * Packs url, title and id under the keys initData reads; the bitmap goes through the static
     * field rather than the bundle.
     */
    public static void jumpWebGameActivity(Activity activity, String url, String title, String id, Bitmap iconBitmap) {
        Bundle bundle = new Bundle();
        bundle.putString("url_key", url);
        bundle.putString("title_key", title);
        bundle.putString("id_key", id);
        WebGameActivity.iconBitmap = iconBitmap;
        JumpUtil.getInto(activity, WebGameActivity.class, bundle);
    }
    /**
     * Appends the stored username and an MD5 sign of that username plus a fixed suffix, joined
     * with "&", so the URL must already carry a query string; for example "...?gid=9" with
     * username "amy" becomes "...?gid=9&username=amy&sign=<md5>". A single space is used when no
     * username is stored.
     */
    public static void jumpWebGameActivityUrl(Activity activity, String url, String title, String id, Bitmap iconBitmap) {
        String username = (String) SPUtil.get("username", " ");
        String win_pass = username+  "lecheng";
        String sign = Md5Util.md5(win_pass);
        url = url +"&username=" +username+"&sign=" +sign;
        Bundle bundle = new Bundle();
        bundle.putString("url_key", url);
        bundle.putString("title_key", title);
        bundle.putString("id_key", id);
        WebGameActivity.iconBitmap = iconBitmap;
        JumpUtil.getInto(activity, WebGameActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initFullScreen must run before setContentView because window features can only be
        // requested before content is set. mHandler is created before initWeb installs the bridge
        // that posts to it, and initView must precede initWeb and initData, which use the views it
        // finds.
        super.onCreate(savedInstanceState);
        initFullScreen();
        setContentView(R.layout.activity_web_game);
        mHandler = new WebHandler(this);
        initView();
        initWeb();
        initData();
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes initData read the new extras; the page reloads in the same WebView, so
        // its back history is kept.
        setIntent(intent);
        initData();
    }

    private void initFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    private void initView() {
        webView = findViewById(R.id.web_view);
        tv_charge_title = findViewById(R.id.tv_charge_title);
        progressBar = findViewById(R.id.web_progress_bar);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initWeb() {
        // Zoom, wide viewport, DOM storage, JS-opened windows and file access are all turned on
        // before the clients are attached.
        WebSettings webSettings = webView.getSettings();
        //设置适应Html5的一些方法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


        webSettings.setUseWideViewPort(true);//将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        //缩放操作
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        //其他细节操作
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);  // 允许访问文件
        webSettings.setBuiltInZoomControls(true);//支持缩放变焦
        webSettings.setSupportZoom(true);
        //DOM存储
        webSettings.setDomStorageEnabled(true);
        //硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        //5。0以上会拦截http导致无法加载http图片
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an https page load some http resources such as images on
            // Android 5 and later.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //js调用原生
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");

        WebChromeClient mWebChromeClient=new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is reset to 0 and hidden; any other value, say 40, shows the bar
                // at 40.
                if (newProgress == end) {
                    //页面加载完成
                    progressBar.setProgress(start);
                    progressBar.setVisibility(View.GONE);
                } else {
                    //页面加载中
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        };
        webView.setWebChromeClient(mWebChromeClient);
        // Every navigation goes through PayWebViewClient, which decides whether the WebView or an
        // outside app handles it.
        webView.setWebViewClient(new PayWebViewClient());

    }


    private void initData() {
        title = getIntent().getStringExtra("title_key");
        url = getIntent().getStringExtra("url_key");
        id = getIntent().getStringExtra("id_key");
        // Launches from a pinned shortcut carry only title and url, so id is null there, and
        // shortcutDialog then refuses to add another shortcut.
        tv_charge_title.setText(title);
        webView.loadUrl(url);
    }

    private void webPayMoney(String type, String url) {
        Map<String, String> extraHeaders = new HashMap<>();
        // The page is loaded with a fixed Referer header; the type argument does not change the
        // request.
        extraHeaders.put("Referer", "https://sdk.gamehost.example");
        webView.loadUrl(url, extraHeaders);
    }


    /**
     * 处理微信/支付宝 跳转
     */
    private boolean startPay(String url) {
        try {
            if (url.startsWith("weixin://")) {
                //调用微信
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (parseScheme(url)) {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component keeps the parsed intent from naming a fixed target, so it
                // is resolved only through intent filters, together with the BROWSABLE category.
                intent.setComponent(null);
                //这句话必须加上才可以跳转，否则走到shouldOverrideUrlLoading方法时会报ERR_UNKNOWN_URL_SCHEME错误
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
     * Matches "platformapi/startApp" in either capitalisation. Above API 23 the parts may also
     * appear apart: "platformapi/x?startApp" is true on API 24 and false on API 23.
     */
    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startApp") || url.contains("platformapi/startapp")) {
            return true;
            //7.0以上方法
        } else return Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && (url.contains("startApp") || url.contains("startapp"));
    }

    /**
     * Web history is unwound first; the activity closes only when the WebView cannot go back.
     */
    private void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            JumpUtil.back(this);
        }

    }
    
    /**
     * Maps a target code sent by the page to a native screen. Most codes check login first: when
     * logged out, the login screen opens instead of the target. Codes "0", "12" and "1001" skip
     * that check, code pairs such as "1004"/"3" and "1005"/"5" share a branch, and unknown codes
     * do nothing.
     */
    private void intoActivity(String target) {
        switch (target) {
            //登录
            case "1001":
                JumpUtil.getInto(this, LoginActivity.class,null);
                break;
            case "1002":
                if (isJumpLoginActivity()) {
                    JumpUtil.getInto(this, SafeActivity2.class, null);
                }
                break;
            case "1003":
                if (isJumpLoginActivity()) {
                    JumpUtil.getInto(this, MyDjqActivity.class, null);
                }
                break;
            //游戏详情
            case "1004":
            // Needs gameId from an earlier intoGameDetails call; with an empty gameId nothing
            // opens after the login check.
            case "3":
                if(isJumpLoginActivity()){
                    jumpGameDetailsLIActivity();
                }
                break;
            case "1005":
            case "5":
                if (isJumpLoginActivity()) {
                    jumpPtbActivity();
                }
                break;
            //进入APP主界面
            case "0":
                jumpMainActivity();
                break;
            //我的优惠卷
            case "4":
                if (isJumpLoginActivity()) {
                    jumpDjqActivity();
                }
                break;
            //每日返利
            case "6":
                if (isJumpLoginActivity()) {
                    jumpRebateActivity();
                }
                break;
            //活动中心
            case "7":
                if (isJumpLoginActivity()) {
                    jumpEventActivity();
                }
                break;
            //任务中心
            case "10":
                if (isJumpLoginActivity()) {
                    jumpTaskActivity();
                }
                break;
            //专题专区
            case "12":
                JumpUtil.getInto(this, FeaturedColumnActivity.class,null);
                break;
            case "15":
                if (isJumpLoginActivity()) {
                    // Unlike code 3, gameId is passed on here even when it is empty.
                    jumpGameDetailsLIH5Activity(gameId);
                }
                break;
            case "16":
                if(isJumpLoginActivity()){
                    JumpUtil.getInto(this, CollectCouponsActivity.class);
                }
                break;
            default:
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

    private void jumpDjqActivity() {
        JumpUtil.getInto(this, VouchersActivity.class, null);
    }

    private void jumpMainActivity() {
        // The tab comes from intoAppParameter: "2" opens tab 2, while "abc" fails to parse and
        // leaves tab 0.
        int tab=0;
        if(!TextUtils.isEmpty(intoAppParameter)){
            try{
                tab=Integer.valueOf(intoAppParameter);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        Bundle bundle=new Bundle();
        bundle.putInt("tab_key",tab);
        JumpUtil.getInto(this, MainActivity.class, bundle);
    }
    private void jumpGameDetailsLIActivity() {
        if(!TextUtils.isEmpty(gameId)){
            GameDetailsLIActivity2.jumpGameDetailsLIActivity2(this, gameId);
        }
    }
    private void jumpPtbActivity() {
        // Login is checked again here, so a logged-out user is sent to the login screen even
        // without a prior isJumpLoginActivity call.
        boolean isLogin = (boolean) SPUtil.get("is_login", false);
        if (!isLogin) {
            JumpUtil.getInto(this, LoginActivity.class, null);
        } else {
            JumpUtil.getInto(this, PtbActivity.class, null);
        }
    }

    private void jumpGameDetailsLIH5Activity(String gameId) {
        GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(this, gameId);
    }

    /**
     * Returns the stored login flag and, when it is false, also opens the login screen; callers
     * only need to skip their own jump.
     */
    private boolean isJumpLoginActivity() {
        boolean isLogin = (boolean) SPUtil.get("is_login", false);
        if (!isLogin) {
            JumpUtil.getInto(this, LoginActivity.class, null);
        }
        return isLogin;
    }

    class PayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both overloads end here, so old and new WebView callback paths share startPay's
            // decision.
            return startPay(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e(TAG, "shouldOverrideUrlLoading ");
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e(TAG, "onPageFinished ");
        }

        /**
         * 老版本使用
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On Android 6 and later the newer overload does the logging, and its super call can
            // land here, so this returns early to avoid logging twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            Log.e(TAG, "onReceivedError :" + description);
        }

        /**
         * 新版本，只会在Android6及以上调用
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                //断网或者网络超时
            } else {
                //访问的图片、视频等情况
            }
            // Main-frame and subresource failures are both logged the same way.
            Log.e(TAG, "onReceivedError code:" + error.getErrorCode() + "  message:" + error.getDescription());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
            Log.e(TAG, "onReceivedSslError ");
        }
    }

    private void logout(){
        // The logout URL is built through HttpUrl.host and loaded, then the activity finishes
        // right away, without waiting for the load to complete.
        String url = HttpUrl.host("http://h5.gamehost.example/user/index/logout.html");
        webView.loadUrl(url);
        finish();
    }
    private void shortcutDialog(){
        // Confirm pins a shortcut only when this instance has a game id, cancel just closes the
        // dialog, and jump opens the tutorial while leaving the dialog shown.
        final H5Dialog h5Dialog=new H5Dialog();
        h5Dialog.show(getSupportFragmentManager(), LoginActivity.class.getName());
        h5Dialog.setConfirmListener(new H5Dialog.RealNameListener() {
            @Override
            public void confirm() {
                if(!TextUtils.isEmpty(id)){
                    addShortcut();
                    Toast.makeText(WebGameActivity.this, "已尝试添加桌面快捷方式", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(WebGameActivity.this, "请在游戏盒子中打开", Toast.LENGTH_LONG).show();
                }
                h5Dialog.dismissDialog();
            }

            @Override
            public void cancel() {
                h5Dialog.dismissDialog();
            }

            @Override
            public void jump() {
                JumpUtil.getInto(WebGameActivity.this, ShortcutTutorialActivity.class,null);
            }
        });
    }
    private void addShortcut() {
        // Android 8+ uses the platform ShortcutManager with a result callback; older versions use
        // the compat library.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addShortCut(this, id, title, iconBitmap);
        } else {
            addShortCutCompact(id, title, iconBitmap);
        }
    }

    /**
     * The shortcut intent carries only the current title and url, not the id, and opens with
     * NEW_TASK and CLEAR_TOP. The game id is the shortcut id, and the app's placeholder icon is
     * used when no bitmap was supplied.
     */
    private void addShortCutCompact(String id, String name, Bitmap bitmap) {
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
            Intent intent = new Intent(this, WebGameActivity.class);
            intent.putExtra("title_key", title);
            intent.putExtra("url_key", url);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ShortcutInfoCompat pinShortcutInfo;
            if (bitmap != null) {
                pinShortcutInfo = new ShortcutInfoCompat.Builder(this, id)
                        .setIcon(IconCompat.createWithBitmap(bitmap))
                        .setShortLabel(name)
                        .setIntent(intent)
                        .build();
            } else {
                pinShortcutInfo = new ShortcutInfoCompat.Builder(this, id)
                        .setIcon(IconCompat.createWithResource(this, R.mipmap.no_png))
                        .setShortLabel(name)
                        .setIntent(intent)
                        .build();
            }
            // Pinning needs the launcher's confirmation, and no callback is requested on this
            // path.
            ShortcutManagerCompat.requestPinShortcut(this, pinShortcutInfo, null);
        } else {
            Toast.makeText(this, "启动器不支持固定快捷方式", Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("NewApi")
    private void addShortCut(Context context, String id, String name, Bitmap bitmap) {
        String shortcutType = "shortcut";
        // "shortcut" is the value of Context.SHORTCUT_SERVICE.
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(shortcutType);
        if (shortcutManager.isRequestPinShortcutSupported()) {
            Intent intent = new Intent(context, WebGameActivity.class);
            intent.putExtra("title_key", title);
            intent.putExtra("url_key", url);
            intent.setAction(Intent.ACTION_VIEW);
            ShortcutInfo pinShortcutInfo;
            if (bitmap != null) {
                pinShortcutInfo = new ShortcutInfo.Builder(context, id)
                        .setIcon(Icon.createWithBitmap(bitmap))
                        .setShortLabel(name)
                        .setIntent(intent)
                        .build();
            } else {
                pinShortcutInfo = new ShortcutInfo.Builder(context, id)
                        .setIcon(Icon.createWithResource(context, R.mipmap.no_png))
                        .setShortLabel(name)
                        .setIntent(intent)
                        .build();
            }
            // CallBackReceiver gets a broadcast through this sender if the launcher pins the
            // shortcut.
            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, CallBackReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            shortcutManager.requestPinShortcut(pinShortcutInfo, shortcutCallbackIntent.getIntentSender());
        } else {
            Toast.makeText(this, "启动器不支持固定快捷方式", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * JS 交互
     */
    private class JsInterface {
        Context context;

        JsInterface(Context context) {
            this.context = context;
        }

        /**
         * 在外部打开链接
         */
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
        public void payMoney(String type, String url) {
            // The fields are set before the message is posted so that the handler sees this call's
            // values.
            payMoneyType = type;
            payMoneyUrl = url;
            Message.obtain(mHandler, 100).sendToTarget();
        }

        /**
         * 跳转APP
         */
        @JavascriptInterface
        public void intoActivity(String target) {
            if (!TextUtils.isEmpty(target)) {
                Message.obtain(mHandler, 200, target).sendToTarget();
            }
        }
        /**
         * 跳转APP  gameId
         */
        @JavascriptInterface
        public void intoGameDetails(String target,String gameId) {
            // intoAppParameter is cleared on every call, but gameId changes only when target is
            // non-empty.
            intoAppParameter=null;
            if (!TextUtils.isEmpty(target)) {
                WebGameActivity.this.gameId=gameId;
                Message.obtain(mHandler, 200, target).sendToTarget();
            }
        }

        /**
         * 跳转APP  参数-intoAppParameter
         */
        @JavascriptInterface
        public void intoActivity(String target, String intoAppParameter) {
            // The parameter is stored even when target is empty and nothing is posted.
            WebGameActivity.this.intoAppParameter=intoAppParameter;
            if (!TextUtils.isEmpty(target)) {
                Message.obtain(mHandler, 200, target).sendToTarget();
            }
        }

        /**
         * 注销登录
         */
        @JavascriptInterface
        public void signOutWeb() {
            Message.obtain(mHandler, 300).sendToTarget();
        }

        /**
         * 添加桌面快捷方式
         */
        @JavascriptInterface
        public void addShortcut() {
            // Only opens the confirmation dialog; the shortcut is pinned after the user confirms.
            Message.obtain(mHandler, 400).sendToTarget();
        }

        /**
         * 分享
         */
        @JavascriptInterface
        public void share(String model) {
            if (!TextUtils.isEmpty(model)) {
                // The JSON string travels as the message object and is parsed in shareWeb.
                Message.obtain(mHandler, 102, model).sendToTarget();
            }
        }

    }

    /**
     * Created in onCreate on the main thread, so the Handler runs messages on the main looper.
     */
    WebHandler mHandler;

    /**
     * 处理JS回调消息
     */
    public static class WebHandler extends Handler {
        WeakReference<WebGameActivity> reference;

        WebHandler(WebGameActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            WebGameActivity activity = reference.get();
            // onDestroy sets webView to null, so messages arriving after teardown are dropped
            // here.
            if (activity == null || activity.webView == null) {
                return;
            }
            switch (msg.what) {
                //web 支付
                case 100:
                    reference.get().webPayMoney(reference.get().payMoneyType, reference.get().payMoneyUrl);
                    break;
                //js跳转原生
                case 200:
                    reference.get().intoActivity((String) msg.obj);
                    break;
                //分享
                case 102:
                    if (msg.obj != null) {
                        reference.get().shareWeb((String) msg.obj);
                    }
                    break;
                //注销登录
                case 300:
                    reference.get().logout();
                    break;
                //添加桌面快捷方式
                case 400:
                    reference.get().shortcutDialog();
                    break;
                default:
                    break;
            }

        }
    }

    private void shareWeb(String modelJson) {
        // Malformed JSON is caught and ignored. Each model field becomes a ShareSDKActivity extra,
        // and missing fields are passed as whatever the model returns for them.
        Gson gson = new Gson();
        try {
            WebShareModel webShareModel = gson.fromJson(modelJson, WebShareModel.class);
            if (webShareModel != null) {
                Intent intent = new Intent(this, ShareSDKActivity.class);
                intent.putExtra("shareUrl", webShareModel.getUrl());//游戏链接
                intent.putExtra("shareTitle", webShareModel.getTitle());//游戏标题
                intent.putExtra("shareDescribe", webShareModel.getSubject());//游戏描述
                intent.putExtra("shareName", webShareModel.getVname());//游戏名称
                intent.putExtra("shareImageUrl", webShareModel.getPic());//游戏图片
                intent.putExtra("shareIconUrl", webShareModel.getIcon());//游戏icon
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The on-screen back icon logs out and closes the page; it does not step back through web
        // history.
        switch (v.getId()) {
            //返回键
            case R.id.iv_back:
                logout();
                break;
        }
    }

    /**
     * 手机按键点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键识别
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent and its clients are cleared before destroy,
            // so no late callback reaches this activity. Nulling the field makes WebHandler skip
            // pending messages.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            // 退出应用程序以后应该及时销毁WebView
            webView.clearHistory();
            webView.removeAllViews();
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
