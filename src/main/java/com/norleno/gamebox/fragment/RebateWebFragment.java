/*
 * Shows the rebate guide page in an in-app WebView, with an address built from HttpUrl.getMode()
 * and the stored username.
 */
package com.norleno.gamebox.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.network.HttpUrl;

/**
 * 返利 第三个 tab: 返利指南网页
 */
public class RebateWebFragment extends BaseFragment {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_rebate_web, container, false);
        WebView webView = fragment_view.findViewById(R.id.rebate_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        // The username is appended without URL encoding, and an empty username still loads the
        // page.
        webView.loadUrl(HttpUrl.getMode() + "fanli/guize?username=" + SPUtil.get("username", ""));
        return fragment_view;
    }
}
