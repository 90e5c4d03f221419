/*
 * Daily sign-in screen that shows the stored username and the user's score. On open it asks the
 * server whether the user has already signed in, and the button submits a sign-in. initView wires
 * the views and starts both the score fetch and the sign-log check. A confirmed sign-in, from
 * either the log or the button, relabels the button "已签到" and fetches the score again. Every
 * request uses the user id stored in SPUtil, or an empty string when none is stored.
 */
package com.norleno.gamebox.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.domain.ABCResult;
import com.norleno.gamebox.domain.GoldCoinResult;
import com.norleno.gamebox.domain.SignLogResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.util.Util;

import okhttp3.Request;

public class DaliyActivity extends BaseActivity {
    private Button daliy_btn;
    private TextView daliy_tv_username;
    /**
     * Bound to the daliy_tv_integral view; it shows the score string from getScoreUrl.
     */
    private TextView daliy_tv_score;
    private TextView daliy_tv_goldcoin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // initView runs right after the layout is set, because it looks up views and starts
            // requests that write to them.
            setContentView(R.layout.activity_daliy);
            initView();
        APPUtil.settoolbar(getWindow(),this);
        initTitle(R.id.navigation_title, R.id.tv_back, "日常签到");

    }
    /**
     * 初始化数据
     */
    private void initView() {
        daliy_btn = (Button)findViewById(R.id.daliy_btn);
        daliy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a sign-in request, including taps after the button already reads
                // "已签到".
                initData();
            }
        });
        daliy_tv_username = (TextView)findViewById(R.id.daliy_tv_username);
        daliy_tv_score = (TextView)findViewById(R.id.daliy_tv_integral);
        daliy_tv_goldcoin = (TextView) findViewById(R.id.daliy_tv_goldcoins);
        // Falls back to "点击立即登陆" when no username is stored.
        daliy_tv_username.setText((String) SPUtil.get("username", "点击立即登陆"));
        daliy_tv_username.setText((String) SPUtil.get("username", "点击立即登陆"));
        daliy_tv_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user gets no action here; anyone else is sent to LoginActivity.
                if ((boolean)SPUtil.get("is_login",false)){
                    return;
                }else {
                    Intent intent = new Intent(DaliyActivity.this, LoginActivity.class);
                    startActivity(intent);

                }
            }
        });
        getMallScore();
        // Checks the sign log for the stored id. This callback's thread is not set here, so the
        // label change goes through daliy_btn.post to run on the UI thread.
        NetWork.getInstance().getSignLogUrl((String) SPUtil.get("id", ""), new OkHttpClientManager.ResultCallback<SignLogResult>() {
            @Override
            public void onResponse(SignLogResult response) {
                // A missing a field ends the handler without touching the view.
                if(response.getA()==null) return;
                // Both the call result a and is_check must be "1" for the button to show the
                // signed state.
                if ( response.getA().equals("1") && response.getC().getIs_check().equals("1")){
                    daliy_btn.post(new Runnable() {
                        @Override
                        public void run() {
                            daliy_btn.setText("已签到");
                        }
                    });
                    getMallScore();
                }
            }

            // Errors are ignored, so the button keeps its layout text.
            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    private void initData() {
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... params) {
                // Sends the stored user id, or an empty string when none is stored.
                return GetDataImpl.getInstance(context).getSignUrl((String)SPUtil.get("id",""));
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);
                // The server message b is toasted on both success and failure. Only success
                // relabels the button and refreshes the score.
                if (result.getA().equals("1")){
                    Util.toast(context,result.getB());
                    daliy_btn.post(new Runnable() {
                        @Override
                        public void run() {
                            daliy_btn.setText("已签到");
                        }
                    });
                    getMallScore();
                }else {
                    Util.toast(context,result.getB());
                }
            }
        }.execute();
    }

    private void getMallScore() {
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... vs) {
                // Fetches the score for the stored user id.
                return GetDataImpl.getInstance(DaliyActivity.this).getScoreUrl((String) SPUtil.get("id", ""));
            }

            @Override
            protected void onPostExecute(ABCResult object) {
                super.onPostExecute(object);
                // Only a successful result updates the app-wide BTApplication.score, but the label
                // is set to c whatever a is.
                if (object.getA().equals("1")){
                    BTApplication.score = object.getC();
                }
                daliy_tv_score.setText(object.getC());
            }
        }.execute();
    }
    private void getCoin(){
        new AsyncTask<Void, Void, GoldCoinResult>() {
            @Override
            protected GoldCoinResult doInBackground(Void... vs) {
                return GetDataImpl.getInstance(DaliyActivity.this).getCoinUrl();
            }

            @Override
            protected void onPostExecute(GoldCoinResult object) {
                super.onPostExecute(object);
                if(object==null)return;
                if (object.getA().equals("1")){
                    daliy_tv_score.setText(object.getC().getscore());
                }
                LogUtils.e("A:"+object.getA()+" B:"+object.getB());
            }
        }.execute();
    }
}
