/*
 * A screen that shows a web page whose address comes from the launching intent. Page links over
 * http or https load inside the WebView. Links with the tel, mqq or mqqapi schemes are handed to
 * other apps through intents, and every other link is blocked. The back arrow closes the screen.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.util.APPUtil;

public class MessageDetailsActivity extends BaseActivity {

    private WebView webView;
    private ImageView tv_back;
    private TextView navigation_title;
    private String url;

    /**
     * Puts the address under the "url" extra, which is the key onCreate reads back.
     */
    public static void startSelf(Context context, String url) {
        Intent intent = new Intent(context, MessageDetailsActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        // Reads the address before initView, because initView passes it to loadUrl.
        url = getIntent().getStringExtra("url");
        initView();
        APPUtil.settoolbar(getWindow(),this);
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.message_webview);
        webView.setWebViewClient(new WebViewClient() {

            /**
             * 开始加载网页回调
             * @param view
             * @param url
             * @param favicon
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // This override and onPageFinished only call the superclass, so they add no
                // behaviour.
                super.onPageStarted(view, url, favicon);
            }

            /**
             * 当你点击webview上的链接时候，WebView会调用这个方法，并且传一个url参数进来
             * @param view
             * @param url
             * @return
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https pages itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Otherwise allow the OS to handle it
                if (url.startsWith("tel:")) {
                    // A tel link opens the dialer with the number already filled in. Any exception
                    // from startActivity, such as no app handling the intent, is only logged.
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The two QQ checks do not overlap: "mqqapi:x" does not start with "mqq:", so at
                // most one of the blocks below starts an activity.
                if (url.startsWith("mqq:")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (url.startsWith("mqqapi:")){
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The WebView never loads any non-http link itself, whether or not an intent was
                // started above. Links with an unknown scheme are simply ignored.
                return true;
            }

            /**
             * 在结束加载网页时会回调
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl(url);

        navigation_title = (TextView) findViewById(R.id.navigation_title);
        navigation_title.setText("资讯详情");
        tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
