/*
 * Redeems a gift code the user types and shows the server's result in an ExchangeDialog. onClick
 * handles three views: back, the records page and the redeem button. isRequestNetwork is set
 * before each request and cleared in both callbacks, so redeem taps while a request is running do
 * nothing.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cn.library.utils.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.view.dialog.ExchangeDialog;

import okhttp3.Request;

public class ExchangeActivity2 extends AppCompatActivity implements View.OnClickListener {

    EditText exchange_et;

    /**
     * True while a redemption request is running; onClick checks it to block repeated submissions.
     */
    boolean isRequestNetwork = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_2);

        initView();

        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(true).init();

    }

    private void initView() {
        exchange_et = findViewById(R.id.exchange_et);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.title_tv_recording).setOnClickListener(this);
        findViewById(R.id.tv_exchange).setOnClickListener(this);
    }

    /**
     * Hands the whole result to the dialog as a Serializable argument under "exchange_dialog".
     */
    private void showDialog(BaseResult baseResult) {
        ExchangeDialog dialog = new ExchangeDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("exchange_dialog", baseResult);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), ExchangeDialog.class.getName());
    }

    private void exchangeGift() {

        String code = exchange_et.getText().toString();

        // An empty code sends no request and only shows a prompt to enter one.
        if (!TextUtils.isEmpty(code)) {
            // The username saved in SPUtil is what gets sent as the user id.
            String uid = SPUtil.get("username", "");
            isRequestNetwork = true;

            NetWork.getInstance().requestExchangeGift(uid, code, new OkHttpClientManager.ResultCallback<BaseResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    isRequestNetwork = false;
                    Toast.makeText(ExchangeActivity2.this, "兑换错误", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(BaseResult response) {
                    isRequestNetwork = false;
                    // A null reply clears the busy flag but shows no dialog.
                    if (response != null) {
                        showDialog(response);
                    }
                }
            });

        } else {
            Toast.makeText(this, "请输入兑换码", Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                JumpUtil.back(this);
                break;
            case R.id.title_tv_recording:
                JumpUtil.getInto(this, ExchangeRecordingActivity.class);
                break;
            case R.id.tv_exchange:

                // Ignored while an earlier redemption is still pending.
                if (!isRequestNetwork) {
                    exchangeGift();
                }

                break;
        }
    }
}
