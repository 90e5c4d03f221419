/*
 * Opens an H5 game in a WebView by going through a server login URL. From the intent it takes a
 * game name, a game url and a server base ("head"), then builds a signed login URL that carries
 * the stored username, password, a timestamp, the agent id and the encoded game url, and loads it.
 * The WebViewClient keeps http and https pages inside the WebView, closes the screen on a
 * "gobacktobox:" link or on payment and order pages, and hands other schemes to the system. Back
 * must be pressed twice within two seconds to leave.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.Md5Util;
import com.norleno.gamebox.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class H5WebActivity extends BaseActivity {

    private WebView wv;
    private long exitTime = 0;
    private static  String gameName;
    /**
     * Set from the intent extras in onCreate each time the activity is created.
     */
    private static  String url;
    private static String head = "";

    /**
     * "head" is the server base that "/Gamebox/user/login" is appended to in LoadUrl.
     */
    public static void startself(Context context, String gamename, String url, String head) {
        Intent intent = new Intent(context, H5WebActivity.class);
        intent.putExtra("gamename", gamename);
        intent.putExtra("url", url);
        intent.putExtra("head",head);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_h5web);
        // Runs before LoadUrl because LoadUrl needs wv to be assigned.
        initView();
        gameName= getIntent().getStringExtra("gamename");
        url = getIntent().getStringExtra("url");
        head = getIntent().getStringExtra("head");
        LoadUrl();


    }

    private void LoadUrl() {
        try {
            // The game url is encoded because it travels as one query parameter, so its own "?"
            // and "&" would otherwise split the outer query.
            String encode = URLEncoder.encode(url, "UTF-8");
            String sign;
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
            // The format yields a 14-digit timestamp, and the same string goes into both the
            // signature and the query.
            String time = df.format(new Date(System.currentTimeMillis())).trim();

            // An MD5 over the parameters in a fixed order plus the trailing key. The query below
            // repeats the same username (with the same default when none is stored), password,
            // time and agent id, so the two must be built from identical values. Note that the
            // signature uses the raw url, while the query carries the encoded one.
            sign = Md5Util.md5("url="+url+"&type=an&username="+ SPUtil.get("username","点击立即登陆")+"&password="+Util.getpwd(context)+"&time="+time+ "&cpsId=" + APPUtil.getAgentId(context) +"&YOUR_SIGN_KEY");
            // The username and password are appended without URL encoding.
            String url_server = head+"/Gamebox/user/login"+"?username="+ SPUtil.get("username","点击立即登陆")+"&password=";
            url_server = url_server+Util.getpwd(context)+"&type=an&time="+time+ "&cpsId=" + APPUtil.getAgentId(context);

            String url_all = url_server + "&url=" + encode+"&sign="+sign;

            wv.loadUrl(url_all);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        wv = (WebView) findViewById(R.id.h5_gameweb);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setLoadsImagesAutomatically(true);
        wv.getSettings().setAppCacheEnabled(false);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                super.onUnhandledKeyEvent(view, event);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Default handling cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView load web links itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                if (url.startsWith("gobacktobox:")) {
                    try {
                        finish();
                    } catch (Exception e) {
                    }
                    return true;
                }

                // Otherwise allow the OS to handle it
                try {
                    // Other schemes are handed to the system. If no app can open them the
                    // exception is ignored, and the link is still reported as handled.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    // Checks the WebView's current URL rather than the url argument. Any exception
                    // here, including one from a null URL, is caught and logged.
                    if (wv.getUrl().contains("h5/cashierPay.htm")||wv.getUrl().contains("queryordertz.asp")) {
                        finish();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }



            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The order page is checked both when a page starts and when it finishes loading,
                // so the screen closes in either callback.
                if (url != null && url.contains("queryordertz.asp")){
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first press shows a toast and records the time, and a second press within 2000 ms
        // finishes the activity. Because exitTime starts at 0, the first press always shows the
        // toast.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出游戏", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The current page is reloaded every time the activity is paused, before the superclass
        // handles onPause.
        wv.reload();
        super.onPause();
    }
}
