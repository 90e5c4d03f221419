/*
 * Orders a deal payment in the background through chargeJZDeal, using the intent's TYPE, PRICE,
 * USERNAME, PRODUCTNAME, PRODUCTDESC and DEALID extras plus a generated order id, then loads the
 * returned URL in a JavaScript-enabled WebView. Links the page opens outside http are handed to
 * other apps. The page reports completion through the AndroidWebView bridge, the only path that
 * sets RESULT_OK.
 */
package com.norleno.gamebox.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.ResultCode;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.util.APPUtil;

import java.util.Random;

/**
 * 交易网页支付: 向服务器下单, 在网页中完成支付; 只有页面回报支付成功才返回 RESULT_OK
 */
public class JZWebPayActivity extends BaseActivity {

    private WebView web_pay;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jz_web_pay);
        initTitle(R.id.navigation_title, R.id.tv_back, "支付");
        // 未支付
        setResult(RESULT_CANCELED);
        web_pay = findViewById(R.id.web_pay);
        web_pay.getSettings().setJavaScriptEnabled(true);
        web_pay.getSettings().setDomStorageEnabled(true);
        // The page reaches paySuccess through the global name AndroidWebView, so that name has to
        // match what the page calls.
        web_pay.addJavascriptInterface(new PayJsInterface(), "AndroidWebView");
        web_pay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both http and https start with "http", so the WebView keeps loading those pages
                // itself.
                if (url.startsWith("http")) {
                    return false;
                }
                // weixin:// 、alipays:// 等交给支付应用
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Toast.makeText(JZWebPayActivity.this, "请先安装支付应用", Toast.LENGTH_SHORT).show();
                }
                // True tells the WebView not to load the non-web URL itself, whether or not an app
                // took it.
                return true;
            }
        });
        createOrder(getIntent());
    }

    private void createOrder(Intent intent) {
        // The order id is "yx", the current millis and a random 0–999 with no padding, so the
        // suffix varies from 1 to 3 digits.
        String orderId = "yx" + System.currentTimeMillis() + new Random().nextInt(1000);
        new AsyncTask<Void, Void, ResultCode>() {
            @Override
            protected ResultCode doInBackground(Void... voids) {
                // Runs off the main thread; the order details come straight from the starting
                // intent.
                return GetDataImpl.getInstance(context).chargeJZDeal(intent.getStringExtra("TYPE"), intent.getStringExtra("PRICE"),
                        intent.getStringExtra("USERNAME"), orderId, APPUtil.getAgentId(context), intent.getStringExtra("PRODUCTNAME"),
                        intent.getStringExtra("PRODUCTDESC"), intent.getStringExtra("DEALID"));
            }

            @Override
            protected void onPostExecute(ResultCode result) {
                // Success needs code "1" and a non-empty data field, which is used as the payment
                // page URL.
                if (result != null && "1".equals(result.code) && !TextUtils.isEmpty(result.data)) {
                    web_pay.loadUrl(result.data);
                } else {
                    Toast.makeText(context, result == null || TextUtils.isEmpty(result.msg) ? "下单失败，请稍后重试" : result.msg, Toast.LENGTH_SHORT).show();
                    // Closing here keeps the RESULT_CANCELED set in onCreate.
                    finish();
                }
            }
        }.execute();
    }

    class PayJsInterface {
        /* 支付页面支付完成后调用 */
        @JavascriptInterface
        public void paySuccess() {
            // Bridge methods are called on a WebView thread, so the toast, result and finish are
            // posted to the UI thread.
            runOnUiThread(() -> {
                Toast.makeText(JZWebPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            });
        }
    }
}
