/*
 * Lists the coupons for the game whose id arrives as the gid intent extra, and lets the user claim
 * them. onCreate reads the extra and the views, sets up the RecyclerView over a shared list, then
 * loads the coupons. Tapping an item claims that coupon and, on success, reloads the list so it
 * reflects the claim. A VIP button fetches VIP index data and routes to login, a web page or
 * another screen depending on the reply, and a more link opens the full coupon centre.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.library.utils.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.GameVoucherDialogAdapter;
import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.domain.CouponListResult;
import com.norleno.gamebox.domain.main.VipIndexResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领券中心（详情）
 */
public class CollectCouponsDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Game id taken from the intent; it is sent with both the list request and the claim request.
     */
    private String gid;
    RecyclerView recyclerView;
    GameVoucherDialogAdapter adapter;
    /**
     * Handed to the adapter, so a refresh works by changing this list and then notifying the
     * adapter.
     */
    List<CouponListResult.Bean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_coupons_detail);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(true).init();
        // initView must run first: initRecyclerView needs recyclerView, and getCouponList sends
        // gid.
        initView();
        initRecyclerView();
        initClick();
        getCouponList();
    }

    private void initRecyclerView() {
        list = new ArrayList();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new GameVoucherDialogAdapter(this, list, new GameVoucherDialogAdapter.OnGameVoucherDialogListener() {
            @Override
            public void itemClick(int pos, CouponListResult.Bean bean) {
                // Claims the tapped coupon by its id.
                getCoupon(bean.getId());
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void initView() {
        gid = getIntent().getStringExtra("gid");
        recyclerView = findViewById(R.id.recycler_view);
    }

    private void getCouponList() {
        String userToken = SPUtil.get("username", "");
        NetWork.getInstance().requestCouponListNew(userToken, gid, new OkHttpClientManager.ResultCallback<CouponListResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(CouponListResult response) {
                // The list is emptied before the activity check, so when APPUtil.checkActivityNull
                // returns true the method returns with the list cleared and the adapter not
                // notified.
                list.clear();
                if (APPUtil.checkActivityNull(CollectCouponsDetailActivity.this)) {
                    return;
                }
                // A null reply, null data or empty data leaves the list empty, and the notify
                // below then shows an empty list.
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    list.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getCoupon(String couponId) {
        final String userToken = SPUtil.get("username", "");
        NetWork.getInstance().requestGetCoupon(userToken, gid, couponId, new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult response) {
                // Code "1" counts as success and triggers a reload; any other non-null reply only
                // shows its message, and a null reply shows nothing.
                if (response != null && response.getCode().equals("1")) {
                    Toast.makeText(CollectCouponsDetailActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                    getCouponList();
                } else if (response != null) {
                    Toast.makeText(CollectCouponsDetailActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initClick() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_go_vip).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                JumpUtil.back(this);
                break;
            case R.id.iv_go_vip:{
                getVipData();
            }
            break;
            case R.id.tv_more:
                JumpUtil.getInto(this, CollectCouponsActivity.class, null);
                break;
        }
    }

    private void getVipData() {
        final String userToken = SPUtil.get("username", "");
        String agent_id = APPUtil.getAgentId(this);
        // The third argument "1" is passed as given; the reply goes to vipAdClick whether or not
        // it carries data.
        NetWork.getInstance().requestVipIndexUrl(userToken, agent_id, "1", new OkHttpClientManager.ResultCallback<VipIndexResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(final VipIndexResult response) {
                vipAdClick(response);
            }
        });
    }

    private void vipAdClick(VipIndexResult vipIndexResult) {
        // A missing reply or missing data sends the user to LoginActivity.
        if (vipIndexResult == null || vipIndexResult.getData() == null) {
            JumpUtil.getInto(ReflectionUtils.getActivity(), LoginActivity.class, null);
        } else {
            // Jump type "1" means a web page; with no URL, the login screen opens instead.
            if ("1".equals(vipIndexResult.getData().getJump_type())) {
                if (TextUtils.isEmpty(vipIndexResult.getData().getJump_url())) {
                    JumpUtil.getInto(context, LoginActivity.class, null);
                } else {
                    String title = "";
                    try {
                        // jump_params is treated as the inside of a JSON object: "title":"VIP"
                        // becomes {"title":"VIP"}, so title is VIP. Text that does not parse, or a
                        // missing title key, throws JSONException, and title stays empty.
                        String json = "{" + vipIndexResult.getData().getJump_params() + "}";
                        JSONObject js = new JSONObject(json);
                        title = js.getString("title");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The third value "1" is stored under refreshKey.
                    jumpVipWebActivity(vipIndexResult.getData().getJump_url(), title, "1");
                }
            } else {
                // Other jump types treat jump_code as an integer screen code and pass it with the
                // raw jump_params; an empty code does nothing.
                if (!TextUtils.isEmpty(vipIndexResult.getData().getJump_code())) {
                    JumpUtil.intoActivity(Integer.parseInt(vipIndexResult.getData().getJump_code()), vipIndexResult.getData().getJump_params(), context, null, false);
                }
            }
        }
    }

    /**
     * Packs the page details under the keys urlKey, titleKey and refreshKey before opening
     * WebActivity.
     */
    private void jumpVipWebActivity(String url, String title, String needRefresh) {
        Bundle bundle = new Bundle();
        bundle.putString("urlKey", url);
        bundle.putString("titleKey", title);
        bundle.putString("refreshKey", needRefresh);
        JumpUtil.getInto(ReflectionUtils.getActivity(), WebActivity.class, bundle);
    }

}
