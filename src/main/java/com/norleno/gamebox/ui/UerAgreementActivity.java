/*
 * Shows a web page under a title bar with a back button; the title and URL come from the "title"
 * and "url" intent extras, or from the default title and HttpUrl.agreement_url when an extra is
 * absent.
 */
package com.norleno.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.network.HttpUrl;
import com.norleno.gamebox.util.APPUtil;

public class UerAgreementActivity extends BaseActivity {

    private ImageView imageView;
    private TextView navigation_title;

    private WebView webView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uer_agreement);
        APPUtil.settoolbar(getWindow(), this);

        navigation_title = (TextView) findViewById(R.id.agree_navigation_title);
        Intent it = getIntent();
        // hasExtra checks presence only, so an extra that is present but null is still used in
        // place of the default.
        if (it.hasExtra("title")) {
            navigation_title.setText(it.getStringExtra("title"));
        } else {
            navigation_title.setText("用户协议");
        }

        imageView = (ImageView) findViewById(R.id.tv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView= (WebView) findViewById(R.id.wv_useragreement_navigation);
        // The same presence rule decides between the passed URL and the agreement URL.
        if (it.hasExtra("url")) {
            webView.loadUrl(it.getStringExtra("url"));
        }else{
            webView.loadUrl(HttpUrl.agreement_url);
        }



    }

}
