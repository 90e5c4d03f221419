/*
 * Lets the user pick a platform-coin top-up amount and a payment channel, then asks the app server
 * for a signed order and hands it to the Alipay or WeChat SDK. Preset buttons and the
 * custom-amount row write the shared field money, and the selected state of ptb_ll_4 tells the
 * charge button whether to read the typed amount instead. WeChat charges first ask the server
 * which route to take (beginPay), then go through either a mini-program launch (miHuaPay) or a
 * direct PayReq (weixinPay). Alipay charges run PayTask on a pool thread and report back through
 * handler on the UI thread. The coin balance is reloaded with refreshTTB on create, on every
 * resume and after an Alipay success.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cn.library.utils.SPUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.PayResult;
import com.norleno.gamebox.domain.ResultCode;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.DialogUtil;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.util.ThreadPoolManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户充值页面
 */
public class PtbActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {
    /**
     * Six preset amount buttons; onClick highlights exactly one of them and greys the rest, so
     * adding a preset means touching every case.
     */
    private Button ptb_button_100;
    private Button ptb_button_300;
    private Button ptb_button_500;
    private Button ptb_button_1000;
    private Button ptb_button_5000;
    private Button ptb_button_10000;
    /**
     * Custom-amount row; its selected flag, not the EditText's focus, is what the charge case
     * checks before reading et_money.
     */
    private LinearLayout ptb_ll_4;
    /**
     * Created at field initialisation with the activity as context; beginPay shows it and the
     * payment callbacks dismiss it.
     */
    DialogUtil dialogUtil = new DialogUtil(this, "正在努力的加载...");
    private EditText et_money;
    private TextView tv_count_content;
    private TextView tv_ptb_content;
    /**
     * Payment amount sent to the server, while money * 10 is used as the coin label, e.g. 10 gives
     * "100.0平台币". It starts at 100 and keeps its last value until a preset button or a non-empty
     * custom entry replaces it.
     */
    private double money = 100;//充值的金额
    private Button btn_charge; //充值按钮
    private Button btn_weixin;
    private Button btn_zfb;
    /**
     * Selected channel, true for WeChat and false for Alipay; the two channel buttons are the only
     * writers.
     */
    private boolean isWeixin = true;
    /**
     * Holds the Alipay order string under the key PRIVATE; getNewOrderInfo reads other keys from
     * it.
     */
    private JSONObject payDate;
    /**
     * Merchant order number made by getOutTradeNo for each Alipay charge and reused by
     * getNewOrderInfo.
     */
    private String orderid;
    /**
     * Message.what value that marks an Alipay result in handler.
     */
    private static final int RQF_PAY = 1000;
    /**
     * WeChat SDK instance shared by miHuaPay and weixinPay; it is built lazily with the first app
     * id received and then reused for later charges.
     */
    private IWXAPI WXapi;
    //navBar
    private TextView navigation_title;
    private  ImageView imageView;
    /**
     * Starts this screen from any context with a plain explicit intent and no extras.
     */
    public static void startSelf(Context context) {
        Intent intent_rtp = new Intent(context,
                PtbActivity.class);
        context.startActivity(intent_rtp);
    }

    /**
     * Built with the no-argument Handler constructor while the activity is created, so it runs on
     * the main looper and may update views and show toasts for results posted from the pay thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RQF_PAY) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // "9000" is the only status treated as success; any other status, including a
                // cancel, shows the failure toast, and only success reloads the balance.
                if (resultStatus.equals("9000")) {
                    refreshTTB();
                    Toast.makeText(PtbActivity.this, "支付成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PtbActivity.this, "支付失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Views must be bound by initView before refreshTTB, because its onPostExecute writes into
     * tv_ptb_content; onResume then triggers a second refresh on first start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptb);
        initView();
        APPUtil.settoolbar(getWindow(),this);
        refreshTTB();
    }
    /**
     * Loads the coin balance off the main thread and shows the returned string as is in
     * tv_ptb_content.
     */
    private void refreshTTB() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void[] params) {
                JSONObject jsonData = new JSONObject();
                try {
                    // Sends the stored user id under key "d"; an absent id is sent as an empty
                    // string.
                    jsonData.put("d", SPUtil.get("id", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return GetDataImpl.getInstance(PtbActivity.this).getTTB(jsonData.toString());
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                tv_ptb_content.setText(s);
            }
        }.execute();

    }

    /**
     * Binds every view and registers this activity as the single click listener, so all taps are
     * routed through the switch in onClick.
     */
    private void initView() {
        tv_count_content = (TextView) findViewById(R.id.tv_count_content);
        // Shows the stored username, or the login prompt text when none is stored; the same
        // fallback text is later sent to the server as the username.
        tv_count_content.setText(SPUtil.get("username", "点击立即登陆"));
        tv_ptb_content = (TextView) findViewById(R.id.tv_ptb_content);
        ptb_button_100 = (Button) findViewById(R.id.ptb_btn_100);
        ptb_button_300 = (Button) findViewById(R.id.ptb_btn_300);
        ptb_button_500 = (Button) findViewById(R.id.ptb_btn_500);
        ptb_button_1000 = (Button) findViewById(R.id.ptb_btn_1000);
        ptb_button_5000 = (Button) findViewById(R.id.ptb_btn_5000);
        ptb_button_10000 = (Button) findViewById(R.id.ptb_btn_10000);
        ptb_button_100.setOnClickListener(this);
        ptb_button_300.setOnClickListener(this);
        ptb_button_500.setOnClickListener(this);
        ptb_button_1000.setOnClickListener(this);
        ptb_button_5000.setOnClickListener(this);
        ptb_button_10000.setOnClickListener(this);
        ptb_ll_4 = (LinearLayout) findViewById(R.id.ptb_ll_4);
        ptb_ll_4.setOnClickListener(this);

        et_money = (EditText) findViewById(R.id.ptb_et);
        et_money.setOnClickListener(this);
        btn_charge = (Button) findViewById(R.id.ptb_btn_charge);
        btn_charge.setOnClickListener(this);

        btn_weixin = (Button) findViewById(R.id.btn_weixin);
        btn_zfb = (Button) findViewById(R.id.btn_zfb);
        btn_weixin.setOnClickListener(this);
        btn_zfb.setOnClickListener(this);

        //NavBar
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        navigation_title.setText("平台币充值");
        imageView = (ImageView) findViewById(R.id.tv_back);
        imageView.setOnClickListener(this);


    }

    /**
     * One switch handles presets, the custom row, the charge button, the channel toggle and back;
     * each preset case repeats the same reset pattern with a different highlighted button and
     * amount.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Preset pattern: highlight this button, reset the other five and the custom row, set
            // money, then clear and defocus the custom field so a stale typed value is not read on
            // charge.
            case R.id.ptb_btn_100: //10元
                ptb_button_100.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_green_title));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                money = 10;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                // Unselecting the custom row is what makes the charge case ignore et_money and use
                // the preset money.
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_300://30
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_green_title));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                money = 30;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_500://50
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_green_title));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                money = 50;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_1000://100
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_green_title));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                money = 100;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_5000://500
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_green_title));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                money = 500;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_10000://1000
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_green_title));
                money = 1000;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            // Selecting the custom row greys all presets but leaves money unchanged; the typed
            // value only replaces it when charge is pressed.
            case R.id.ptb_ll_4:
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);

                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_ll_4.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_ll_4.setSelected(true);
                et_money.setCursorVisible(true);
                break;
            // Tapping the field itself does the same as tapping its row, so either tap marks the
            // custom amount as chosen.
            case R.id.ptb_et:
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);

                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_ll_4.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_ll_4.setSelected(true);
                et_money.setCursorVisible(true);
                break;
            case R.id.ptb_btn_charge: //充值按钮
                // A custom amount is only read when the row is selected and the field is
                // non-empty; an empty field keeps the previous money.
                if (ptb_ll_4.isSelected()) {
                    if (!TextUtils.isEmpty(et_money.getText().toString())) {
                        // Typed text is in coins and is divided by ten, e.g. 250 becomes money
                        // 25.0.
                        money = Double.valueOf(et_money.getText().toString()) / 10.0;
                    }
                }
                // WeChat goes through beginPay, which asks the server for the route; Alipay
                // creates its own order number and requests the signed order string directly.
                if (isWeixin) {
                    beginPay();
                } else {
                    orderid = getOutTradeNo();
                    new AsyncTask<Void, Void, ResultCode>() {

                        @Override
                        protected ResultCode doInBackground(Void... params) {
                            // Runs on a background thread; the server receives channel "zfb", the
                            // amount, the username, the order number, the stored imei and the
                            // agent id.
                            return GetDataImpl.getInstance(PtbActivity.this).alipayServer("zfb", money, SPUtil.get("username", "点击立即登陆"), orderid, SPUtil.get("imei", ""), APPUtil.getAgentId(PtbActivity.this.context));
                        }

                        @Override
                        protected void onPostExecute(ResultCode code) {
                            super.onPostExecute(code);
                            dialogUtil.dismissProgress();
                            // Code "1" marks success, and then data carries the order string that
                            // PayTask consumes.
                            if (code != null && code.code.equals("1")) {
                                LogUtils.e("支付宝支付服务器返回数据：：：：：" + code.data);
                                try {
                                    // If data is null, JSONObject.put removes the key and
                                    // getString throws, so the flow ends in the toast in the catch
                                    // below.
                                    payDate = new JSONObject();
                                    payDate.put("PRIVATE", code.data);
                                    payTask(payDate.getString("PRIVATE"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(PtbActivity.this, "服务端异常请稍后重试！", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                String toastMsg = "支付宝本地服务器错误！";
                                if (code != null && code.msg != null) {
                                    toastMsg = code.msg;
                                }
                                Toast.makeText(PtbActivity.this, toastMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }
                break;
            // Channel toggles only flip isWeixin and restyle the two buttons; no request is made
            // until charge is pressed.
            case R.id.btn_weixin:
                isWeixin = true;
                btn_weixin.setBackgroundResource(R.drawable.gift_normal_bg);
                btn_zfb.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                btn_weixin.setTextColor(getResources().getColor(R.color.common_green_title));
                btn_zfb.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                break;
            case R.id.btn_zfb:
                isWeixin = false;
                btn_weixin.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                btn_zfb.setBackgroundResource(R.drawable.gift_normal_bg);
                btn_zfb.setTextColor(getResources().getColor(R.color.common_green_title));
                btn_weixin.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * get the out_trade_no for an order. 产生商户订单号
     *
     */
    private String getOutTradeNo() {
        // Prefix "yx" plus the current millisecond time plus a four-digit suffix: nextInt(9999)
        // gives 0 to 9998, % 9000 maps that to 0 to 8999 and + 1000 gives 1000 to 9999, e.g. 9500
        // becomes 500 and then 1500.
        return "yx" + System.currentTimeMillis() + (new Random().nextInt(9999) % (9000) + 1000);
    }

    /**
     * 异步运行支付
     *
     * @param payInfo 支付信息(字符串)
     */
    private void payTask(final String payInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on the shared pool and its
        // result map is passed back to the UI thread through handler.
        try {
            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(PtbActivity.this);
                    // The second argument asks the SDK to show its own loading screen while
                    // paying.
                    Map<String, String> result = alipay.payV2(payInfo, true);//parm1支付信息，parm2:是否显示loding界面
                    getMapToString(result);
                    Message msg = new Message();
                    msg.what = RQF_PAY;
                    msg.obj = result;
                    // msg.obj carries the raw result map that handler wraps in PayResult.
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            // This catch only covers submitting the task; an exception thrown inside run() happens
            // on the pool thread and does not reach it.
            e.printStackTrace();
            Toast.makeText(context, "支付失败" + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sorts the keys in ascending order and joins entries as key:value separated by commas,
     * trimming each value; blank values are left out but their comma is kept, e.g. {a:"1", b:" ",
     * c:"3"} gives "a:1,,c:3", and a null value appears as "null".
     */
    public static String getMapToString(Map<String, String> map) {

        Set<String> keySet = map.keySet();

        //将set集合转换为数组

        String[] keyArray = keySet.toArray(new String[keySet.size()]);

        //给数组排序(升序)

        Arrays.sort(keyArray);

        StringBuilder sb = new StringBuilder();

        // Loops by index rather than over the set so the last element can be detected and no comma
        // is added after it.
        for (int i = 0; i < keyArray.length; i++) {

            // 参数值为空则跳过，trim()是去空格

            if (String.valueOf(map.get(keyArray[i])).trim().length() > 0) {

                sb.append(keyArray[i]).append(":").append(String.valueOf(map.get(keyArray[i])).trim());

            }

            if (i != keyArray.length - 1) {

                sb.append(",");

            }

        }

        return sb.toString();

    }

    //get the order info. 得到订单信息
    private String getNewOrderInfo() throws UnsupportedEncodingException {
        // Builds an Alipay order string of key="value" pairs joined by &; a key missing from
        // payDate leaves an empty value between its quotes rather than stopping the build.
        StringBuilder sb = new StringBuilder();

        sb.append("partner=\"");
        try {
            sb.append(payDate.getString("DEFAULT_PARTNER"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sb.append("\"&out_trade_no=\"");
        sb.append(orderid);
        sb.append("\"&subject=\"");
        // Subject and body are the coin label, e.g. money 10.0 gives "100.0平台币", while total_fee
        // below is money itself, "10.0".
        sb.append(Uri.decode(money * 10 + "平台币"));
        sb.append("\"&body=\"");
        sb.append(Uri.decode(money * 10 + "平台币"));
        sb.append("\"&total_fee=\"");
        sb.append(money);
        sb.append("\"&notify_url=\"");
        try {
            // Only the notify URL is URL-encoded as UTF-8; the other values are inserted as they
            // are.
            sb.append((URLEncoder.encode(payDate.getString("URL_NOTIFY_URL"), "UTF-8")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sb.append("\"&service=\"mobile.securitypay.pay");
        sb.append("\"&_input_charset=\"UTF-8");
        sb.append("\"&payment_type=\"1");
        sb.append("\"&seller_id=\"");
        try {
            sb.append(payDate.getString("DEFAULT_SELLER"));//收款账号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // it_b_pay carries "1m" as its value and is the last pair, so the closing quote follows
        // it.
        sb.append("\"&it_b_pay=\"1m");
        sb.append("\"");

        return new String(sb);

    }

    /**
     * 隐藏虚拟键盘
     */
    public void hideKeyboard(View v) {
        // Hides the soft keyboard by the window token of the given view; if the input method is
        // not active, nothing is done.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive())
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
    }

    /**
     * The IWXAPIEventHandler callbacks do nothing, so this screen shows a WeChat result only
     * through the balance reload on resume.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(com.tencent.mm.opensdk.modelbase.BaseResp baseResp) {

    }

    /**
     * Reloads the balance whenever the screen comes back, including after returning from the
     * WeChat or Alipay app.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshTTB();
    }


    //支付逻辑
    public void beginPay() {
        // The progress dialog is dismissed on every outcome of the request and of miHuaPay/weixinPay.
        dialogUtil.showProgress();
        // The route comes from the server reply's pay_type; the progress dialog shown above stays
        // up until the chosen route finishes.
        NetWork.getInstance().requestBeginPayUrl(new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                dialogUtil.dismissProgress();
                Toast.makeText(PtbActivity.this, "网络异常请稍后重试！", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onResponse(String response) {
                String type = null;
                // An empty body or unparsable JSON leaves type null, which falls through to
                // weixinPay.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        type = jsonObject.getString("pay_type");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Only pay_type "4" takes the mini-program route; any other value, or a missing
                // one, uses direct WeChat pay.
                if (!TextUtils.isEmpty(type) && "4".equals(type)) {
                    miHuaPay();
                } else {
                    //默认为微信
                    weixinPay();
                }
            }

        });
    }


    /**
     * Creates a fresh open-SDK instance for the given mini-program app id and asks WeChat to open
     * the release build at the given path; returns whether the request was sent.
     */
    public boolean miHuaSendReq(String messageAppId, String messageUserName, String messagePath) {
        boolean payResult = false;
        final com.tencent.mm.opensdk.openapi.IWXAPI msgApi = WXAPIFactory.createWXAPI(context, messageAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = messageUserName; // 填小程序原始id
        req.path = messagePath; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        payResult = msgApi.sendReq(req);
        return payResult;
    }

    /**
     * 米花微信支付
     */
    private void miHuaPay() {

        // Asks the server for mini-program launch data, then opens that mini-program in WeChat;
        // the dialog is dismissed as soon as the server call returns.
        new AsyncTask<Void, Void, ResultCode>() {

            @Override
            protected ResultCode doInBackground(Void... params) {

                try {
                    // Any exception is caught and returns null, which onPostExecute treats like a
                    // server error and handles in its else branch.
                    return GetDataImpl.getInstance(getApplicationContext()).miHuaServer("wx", money, SPUtil.get("username", "点击立即登陆"), "", APPUtil.getAgentId(PtbActivity.this.context), (money * 10) + "平台币");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(ResultCode resultCode) {
                super.onPostExecute(resultCode);

                // Code "1" means data holds a JSON object with appid, openid and url.
                if (resultCode != null && resultCode.code.equals("1")) {
                    dialogUtil.dismissProgress();
                    String pay_appid = resultCode.data;
                    LogUtils.e("米花微信支付服务器返回数据：：：：：" + resultCode.data);
                    // WXapi is reused when it already exists, so the app id from a later reply
                    // does not replace the first one.
                    if (WXapi == null) {
                        WXapi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(PtbActivity.this, pay_appid, true);
                    }
                    // Without WeChat installed the toast is shown and the activity stays open so
                    // another channel can be chosen.
                    if (!WXapi.isWXAppInstalled()) {
                        Toast.makeText(PtbActivity.this, "请安装微信后在进行授权登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Stays false when the JSON is missing a key or WeChat refuses the request,
                    // and either case closes the screen below.
                    boolean isOpening = false;
                    try {
                        JSONObject jsonObject = new JSONObject(resultCode.data);

                        //小程序appid
                        String messageAppId = jsonObject.getString("appid");
                        //小程序原始id
                        String messageUserName = jsonObject.getString("openid");
                        //需要跳转的小程序路径
                        String messagePath = jsonObject.getString("url");

                        isOpening = miHuaSendReq(messageAppId, messageUserName, messagePath);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!isOpening) {
                        Toast.makeText(PtbActivity.this, "签名失败!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    dialogUtil.dismissProgress();
                    String toastMsg = "微信本地服务器错误！";
                    if (resultCode != null && resultCode.msg != null) {
                        toastMsg = resultCode.msg;
                    }
                    Toast.makeText(PtbActivity.this, toastMsg, Toast.LENGTH_SHORT).show();
                }
            }

        }.execute();
    }

    /**
     * 微信支付
     */
    private void weixinPay() {

        // Asks the server for a WeChat prepay order and sends it as a PayReq to the WeChat app.
        new AsyncTask<Void, Void, ResultCode>() {

            @Override
            protected ResultCode doInBackground(Void... params) {

                try {
                    // Same arguments as miHuaPay; an exception returns null and ends in the error
                    // toast.
                    return GetDataImpl.getInstance(getApplicationContext()).weChatServer("wx", money, SPUtil.get("username", "点击立即登陆"), "", APPUtil.getAgentId(PtbActivity.this.context), (money * 10) + "平台币");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(ResultCode resultCode) {
                super.onPostExecute(resultCode);

                if (resultCode != null && resultCode.code.equals("1")) {
                    dialogUtil.dismissProgress();
                    String pay_appid = resultCode.data;
                    LogUtils.e("微信支付服务器返回数据：：：：：" + resultCode.data);
                    // The app id passed here is the whole data string from the server, and the
                    // instance is kept for later charges.
                    if (WXapi == null) {
                        WXapi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(PtbActivity.this, pay_appid, true);
                    }
                    if (!WXapi.isWXAppInstalled()) {
                        Toast.makeText(PtbActivity.this, "请安装微信后在进行授权登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Registers the app with WeChat before sendReq, which the SDK expects before a
                    // pay request.
                    WXapi.registerApp(pay_appid);
                    PayReq request = new PayReq();
                    // Maps the server's lowercase keys onto PayReq; if one is missing, the fields
                    // set so far keep their values, later ones keep their defaults, and the
                    // request is still sent.
                    try {
                        JSONObject jsonObject = new JSONObject(resultCode.data);
                        request.appId = jsonObject.getString("appid");
                        request.partnerId = jsonObject.getString("partnerid");
                        request.prepayId = jsonObject.getString("prepayid");
                        request.nonceStr = jsonObject.getString("noncestr");
                        request.timeStamp = jsonObject.getString("timestamp");
                        request.packageValue = jsonObject.getString("package");
                        request.sign = jsonObject.getString("sign");
                        request.extData = "app data"; // optional

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // sendReq returns false when WeChat rejects the request; the screen then shows
                    // the toast and closes.
                    boolean isOpening = WXapi.sendReq(request);
                    if (!isOpening) {
                        Toast.makeText(PtbActivity.this, "签名失败!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    dialogUtil.dismissProgress();
                    String toastMsg = "微信本地服务器错误！";
                    if (resultCode != null && resultCode.msg != null) {
                        toastMsg = resultCode.msg;
                    }
                    Toast.makeText(PtbActivity.this, toastMsg, Toast.LENGTH_SHORT).show();
                }
            }

        }.execute();
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String getSignType() {
        // Returns the sign_type pair in the same key="value" form that getNewOrderInfo uses.
        return "sign_type=\"RSA\"";
    }

}
