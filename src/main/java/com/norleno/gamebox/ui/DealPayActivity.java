/*
 * Shows one trade listing for purchase, with its picture, title, game name, price, description and
 * id taken from Intent extras, and lets the user choose the zfb or wx pay way. The pay button
 * hands the order to JZWebPayActivity under request code 200, and whatever that page returns is
 * passed on to this page's caller as this page closes. A buy-notice dialog opens on create.
 * aliPay, getOutTradeNo and payTask form a separate path that asks the server for an order string
 * and hands it to the Alipay SDK.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.ResultCode;
import com.norleno.gamebox.fragment.DialogDealBuyNotice;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.LogUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买物品支付界面
 */
public class DealPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys of the Intent extras read in getData; a caller must put each listing value under these
     * names.
     */
    public static final String DEAL_PIC = "DEAL_PIC";
    public static final String DEAL_GAMENAME = "DEAL_GAMENAME";
    public static final String DEAL_TITLE = "DEAL_TITLE";
    public static final String DEAL_PRICE = "DEAL_PRICE";
    public static final String DEAL_DESC = "DEAL_DESC";
    public static final String DEAL_ID = "DEAL_ID";
    /**
     * Values sent as the TYPE extra to JZWebPayActivity; zfb is the default until the user taps
     * the other check image.
     */
    private static final String PAYWAY_ZFB = "zfb";
    private static final String PAYWAY_WX = "wx";

    private TextView activityTitle;
    private ImageView imageLeft;
    private ImageView imageGame;
    private TextView textTitle, textGameName, textPrice;
    private ImageView imageZfbCheck, imageWXCheck;
    private Button btnPay;

    //字段
    private String payWay = PAYWAY_ZFB;
    private String dealId;
    private String dealPic;
    private String dealGameName;
    private String dealTitle;
    private String dealDesc;
    private String dealPrice;
    private String mFromRecycle;

    public static void startSelf(Context context, String dealDesc, String dealGameName,
                                 String dealId, String dealPic, String dealPrice, String dealTitle) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_pay);
        APPUtil.settoolbar(getWindow(), this);
        // getData must run before intiViews, since the views are filled from the fields it sets; a
        // missing extra is null, which leaves that text empty.
        getData(getIntent());
        intiViews();
        // The buy-notice dialog is shown on every create, rotation included, and is given the
        // from_recycle extra, which may be null.
        DialogDealBuyNotice.showDialog(getSupportFragmentManager(), mFromRecycle);
    }

    private void getData(Intent intent) {
        dealId = intent.getStringExtra(DEAL_ID);
        dealPic = intent.getStringExtra(DEAL_PIC);
        dealGameName = intent.getStringExtra(DEAL_GAMENAME);
        dealTitle = intent.getStringExtra(DEAL_TITLE);
        dealPrice = intent.getStringExtra(DEAL_PRICE);
        dealDesc = intent.getStringExtra(DEAL_DESC);
        mFromRecycle = intent.getStringExtra("from_recycle");
    }

    private void intiViews() {
        //头部View
        activityTitle = (TextView) findViewById(R.id.toolbar_title);
        activityTitle.setText("购买商品");
        imageLeft = (ImageView) findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);
        //主体View
        ((TextView) findViewById(R.id.text_deal_time)).setText("商品信息");
        imageGame = (ImageView) findViewById(R.id.image_deal);
        textTitle = (TextView) findViewById(R.id.text_deal_title);
        textGameName = (TextView) findViewById(R.id.text_deal_game_name);
        textPrice = (TextView) findViewById(R.id.text_deal_price);
        //加载图片展示大图
        Glide.with(this).load(dealPic).into(imageGame);
        textTitle.setText(dealTitle);
        textGameName.setText(dealGameName);
        textPrice.setText(dealPrice);
        //下方选择支付方式View
        imageZfbCheck = (ImageView) findViewById(R.id.image_zfb_check);
        imageWXCheck = (ImageView) findViewById(R.id.image_wx_check);
        imageZfbCheck.setOnClickListener(this);
        imageWXCheck.setOnClickListener(this);
        //支付按钮
        btnPay = (Button) findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.toolbar_image_left:
                finish();
                break;
            //支付宝选择
            case R.id.image_zfb_check:
                payWay = PAYWAY_ZFB;
                // deal_check1 marks the chosen way and deal_check2 the other one.
                imageZfbCheck.setImageResource(R.mipmap.deal_check1);
                imageWXCheck.setImageResource(R.mipmap.deal_check2);
                break;
            //微信选择
            case R.id.image_wx_check:
                payWay = PAYWAY_WX;
                imageZfbCheck.setImageResource(R.mipmap.deal_check2);
                imageWXCheck.setImageResource(R.mipmap.deal_check1);
                break;
            //支付按钮
            case R.id.btn_pay:

                // Hands the payment to JZWebPayActivity with MODEL 1, the chosen pay way, the
                // stored username (or the login-prompt text when none is stored) and the listing
                // data; request code 200 is matched in onActivityResult.
                Intent intent2 = new Intent(DealPayActivity.this, JZWebPayActivity.class);
                intent2.putExtra("MODEL", 1);
                intent2.putExtra("TYPE", payWay);
                intent2.putExtra("USERNAME", (String) SPUtil.get("username", "点击立即登陆"));
                intent2.putExtra("PRICE", dealPrice);
                intent2.putExtra("PRODUCTNAME", dealTitle);
                intent2.putExtra("PRODUCTDESC", dealDesc);
                intent2.putExtra("DEALID", dealId);
                startActivityForResult(intent2, 200);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 200 closes this page, a cancel included; the result goes on to the caller.
        if (requestCode == 200) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Places an order on a background thread through OfficialDeal, using a fresh trade number from
     * getOutTradeNo and the agent id. Back on the main thread it passes the returned order string
     * to payTask when code is 1, and otherwise shows the server message.
     */
    private void aliPay(final String mType, final String mPrice, final String mUsername,
                        final String mProductName, final String mProductDesc, final String mDealId) {
        AsyncTask<Void, Void, ResultCode> task = new AsyncTask<Void, Void, ResultCode>() {
            @Override
            protected ResultCode doInBackground(Void... voids) {
                //商品名称，商品描述，价格；交易的订单号
                ResultCode resultCode = GetDataImpl.getInstance(DealPayActivity.this)
                        .OfficialDeal(mType, mPrice, mUsername, getOutTradeNo(),
                                APPUtil.getAgentId(DealPayActivity.this), mProductName,
                                mProductDesc, mDealId);
                return resultCode;
            }

            @Override
            protected void onPostExecute(ResultCode result) {
                super.onPostExecute(result);
                if (result != null && result.code.equals("1")) {
                    //拿到后台返回过来的参数
                    LogUtils.e("支付宝支付服务器返回数据：：：：：" + result.data);
                    // The data is stored under PRIVATE and read back as a string; if data is null,
                    // the put removes the key, getString throws and the server-error toast is
                    // shown.
                    try {
                        JSONObject object = new JSONObject();
                        object.put("PRIVATE", result.data);
                        String data = object.getString("PRIVATE");
                        payTask(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(DealPayActivity.this, "服务端异常请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result or a null msg falls back to a fixed local-error text.
                    String msg = result == null ? null : result.msg;
                    if (msg == null) {
                        msg = "支付宝本地服务器错误！";
                    }
                    Toast.makeText(DealPayActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        };
        task.execute();
    }

    /**
     * Builds a trade number as the current time in milliseconds followed by four random digits.
     * nextInt(9999) gives 0 to 9998, and (i % 9000) + 1000 maps that into 1000 to 9999, so 9500
     * becomes 1500 and 8999 becomes 9999.
     */
    private String getOutTradeNo() {
        long l = System.currentTimeMillis();
        Random rn = new Random();
        int i = rn.nextInt(9999);
        int i2 = (i % 9000) + 1000;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(System.currentTimeMillis());
        stringBuilder.append(i2);
        return stringBuilder.toString();
    }

    private void payTask(final String orderInfo) {
        // payV2 with true asks the Alipay SDK to show its own loading view; the result it returns
        // is not read here.
        PayTask alipay = new PayTask(this);
        alipay.payV2(orderInfo, true);
    }


}
