/*
 * Daily sign-in screen. getSignInData builds a timestamp and an MD5 sign from the stored username
 * and asks the server for the sign-in state. showSignIn then fills in the gold, the streak and
 * total days, and a per-day prize list. The signed flag stops doSignIn from sending again on a day
 * already signed, and the doSignIn flag drops taps while a request is running. After a successful
 * sign-in the state is fetched again, so the button and list update.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.WelfareCenterResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.Md5Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * 每日签到: 连续/累计签到天数、金币、七日奖励, 签到按钮
 */
public class QianDaoActivity extends BaseActivity {

    private TextView tv_qiandao_gold, tv_qiandao_days, tv_qiandao_prize, btn_qiandao;
    /**
     * True once the server reports today's status as "1". Only showSignIn sets it.
     */
    private boolean signed = false;
    /**
     * Set while a sign-in request is in flight and cleared in both callbacks, so after a failed
     * request the user can tap again.
     */
    private boolean doSignIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qian_dao);
        initTitle(R.id.navigation_title, R.id.tv_back, "每日签到");
        tv_qiandao_gold = findViewById(R.id.tv_qiandao_gold);
        tv_qiandao_days = findViewById(R.id.tv_qiandao_days);
        tv_qiandao_prize = findViewById(R.id.tv_qiandao_prize);
        btn_qiandao = findViewById(R.id.btn_qiandao);
        btn_qiandao.setOnClickListener(v -> doSignIn());
        getSignInData();
    }

    private void getSignInData() {
        // Local time as 14 digits, from year down to seconds. The same string is hashed into the
        // sign and sent as logintime, so the two must match.
        String loginTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        String username = SPUtil.get("username", "");
        // The sign is the MD5 of username, key, logintime and a trailing part joined in this fixed
        // order. Changing the order or any piece changes the hash.
        String sign = Md5Util.md5("username=" + username +
                "&key=YOUR_SIGN_KEY&logintime=" + loginTime + "&YOUR_SIGN_SALT");
        NetWork.getInstance().requestSignInUrl(username, loginTime, sign, "1", new OkHttpClientManager.ResultCallback<WelfareCenterResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(QianDaoActivity.this, "获取签到信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(WelfareCenterResult response) {
                // A missing response or data leaves the screen unchanged, with no message.
                if (response != null && response.getData() != null) {
                    showSignIn(response.getData());
                }
            }
        });
    }

    private void showSignIn(WelfareCenterResult.DataBean data) {
        // Only the string "1" counts as signed. Any other status, including null, leaves the
        // button offering sign-in.
        signed = "1".equals(data.getStatus());
        btn_qiandao.setText(signed ? "今日已签到" : "立即签到");
        tv_qiandao_gold.setText(data.getGold());
        tv_qiandao_days.setText(Html.fromHtml(getString(R.string.welfare_center_fragment_tv_check_days,
                data.getLx_days(), data.getLj_days())));
        List<String> prize = data.getPrize();
        // Without a prize list the gold and day counts are still shown, but the prize text is left
        // as it was.
        if (prize == null) {
            return;
        }
        // An empty or null days value counts as 0.
        int day = TextUtils.isEmpty(data.getDays()) ? 0 : Integer.parseInt(data.getDays());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < prize.size(); i++) {
            // Only days before index day are marked. With days "3" and seven prizes, 第1天 to 第3天
            // carry "已签到" and 第4天 to 第7天 do not.
            sb.append("第").append(i + 1).append("天  ").append(prize.get(i)).append(i < day ? "  已签到" : "").append('\n');
        }
        tv_qiandao_prize.setText(sb.toString().trim());
    }

    private void doSignIn() {
        if (signed) {
            Toast.makeText(this, "今日已签到", Toast.LENGTH_SHORT).show();
            return;
        }
        if (doSignIn) {
            return;
        }
        doSignIn = true;
        NetWork.getInstance().requestDoSigninUrl(SPUtil.get("username", ""), new OkHttpClientManager.ResultCallback<WelfareCenterResult>() {
            @Override
            public void onError(Request request, Exception e) {
                doSignIn = false;
            }

            @Override
            public void onResponse(WelfareCenterResult response) {
                doSignIn = false;
                if (response == null) {
                    return;
                }
                Toast.makeText(QianDaoActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                // Only status "1" reloads the state, which updates signed and the button text.
                // Other statuses just show the message.
                if ("1".equals(response.getStatus())) {
                    getSignInData();
                }
            }
        });
    }
}
