/*
 * Shows one points-mall item and exchanges points for it. onCreate takes the item id from the "id"
 * extra, binds the views and calls getDetail, which loads the item through NetWork and fills in
 * the image, name, price, quantity and description. exchange sends the exchange on an AsyncTask
 * with that id and the stored user id, toasts the server's message, and reloads the detail on
 * success.
 */
package com.norleno.gamebox.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.ABCResult;
import com.norleno.gamebox.domain.MallDetialResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.Util;

import okhttp3.Request;

/**
 * 积分商城商品详情: 图片、名称、所需积分、剩余数量、说明, 积分兑换
 */
public class MallDetailActivity extends BaseActivity {

    /**
     * Set once in onCreate from the intent and sent by both the detail request and the exchange
     * request.
     */
    private String gid;
    private ImageView iv_mall_image;
    private TextView tv_mall_name, tv_mall_price, tv_mall_quantity, tv_mall_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_detail);
        gid = getIntent().getStringExtra("id");
        initTitle(R.id.navigation_title, R.id.tv_back, getIntent().getStringExtra("name"));
        iv_mall_image = findViewById(R.id.iv_mall_image);
        tv_mall_name = findViewById(R.id.tv_mall_name);
        tv_mall_price = findViewById(R.id.tv_mall_price);
        tv_mall_quantity = findViewById(R.id.tv_mall_quantity);
        tv_mall_content = findViewById(R.id.tv_mall_content);
        findViewById(R.id.btn_mall_exchange).setOnClickListener(v -> exchange());
        getDetail();
    }

    private void getDetail() {
        NetWork.getInstance().getMallDetailUrl(gid, new OkHttpClientManager.ResultCallback<MallDetialResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, "获取商品信息失败");
            }

            @Override
            public void onResponse(MallDetialResult response) {
                // The item is shown only if a response came, its status getA() is "1" and getC()
                // holds the item. Otherwise the message from getB() is toasted, or a fixed failure
                // text when there is no response at all.
                if (response == null || !"1".equals(response.getA()) || response.getC() == null) {
                    Util.toast(context, response == null ? "获取商品信息失败" : response.getB());
                    return;
                }
                Glide.with(MallDetailActivity.this).load(response.getC().getImage()).placeholder(R.mipmap.no_png).into(iv_mall_image);
                tv_mall_name.setText(response.getC().getName());
                tv_mall_price.setText("所需积分: " + response.getC().getPrice());
                tv_mall_quantity.setText("剩余: " + response.getC().getQuantity());
                tv_mall_content.setText(response.getC().getContent());
            }
        });
    }

    private void exchange() {
        // Without the stored is_login flag the user goes to LoginActivity and no request is made.
        if (!SPUtil.get("is_login", false)) {
            Util.skip(this, LoginActivity.class);
            return;
        }
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                // The blocking GetDataImpl call runs here, off the main thread. The user id is the
                // stored "id", or "" if none is stored.
                return GetDataImpl.getInstance(context).getExchageGiftUrl(gid, SPUtil.get("id", ""));
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                Util.toast(context, result.getB());
                // Status "1" means the exchange went through, and reloading the detail shows the
                // new remaining count.
                if ("1".equals(result.getA())) {
                    getDetail();
                }
            }
        }.execute();
    }
}
