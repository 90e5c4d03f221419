/*
 * Shows a gold-coin mall screen with a two-column grid of voucher items, loaded page by page from
 * the network, and the user's current platform coin balance. onCreate binds the views and builds
 * the adapter, then starts the first page request and the balance request; both callbacks write
 * into those views, so init must run first. The datas list is shared by the adapter setup, the
 * paging callback and the item click handler, which reads datas at the tapped position. pagecode
 * and isOver carry paging state between load-more events and responses. Tapping an item opens a
 * bottom dialog that can ask this screen to reload the balance through MyInterface.
 */
package com.norleno.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.library.utils.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.MallListAdapter;
import com.norleno.gamebox.domain.CheckPtbResult;
import com.norleno.gamebox.domain.DjqItemResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 优惠券页面
 */

public class VouchersActivity extends FragmentActivity implements View.OnClickListener {
    final String TAG = "VouchersActivity";
    private ImageView tv_back;
    private TextView vouchers_my_djq;
    private RecyclerView mall_list;
    private TextView vouchers_tv_my_gold_coins;
    private MallListAdapter adapter;
    private TextView navigation_title;
    /**
     * Becomes true once a response reports now_page equal to total_page and is never reset here,
     * so every later load-more event only shows the end state.
     */
    private boolean isOver = false;
    /**
     * 1-based page number, sent as a string with each list request; the load-more listener raises
     * it and onError lowers it again.
     */
    private int pagecode = 1;
    private ImageView textimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vouchers);
        ImmersionBar.with(this).statusBarColor(R.color.common_white).init();//设置状态栏颜色
        init();
        // Fetches page 1, since pagecode starts at 1.
        getDjqDtas();//优惠券列表
        getPtb();   // 获取用户当前平台币数

        //沉浸式设置回来
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)     //状态栏颜色
                .statusBarDarkFont(false)              //不使用深色字体
                .init();
    }

    public void init() {
        vouchers_my_djq = (TextView) findViewById(R.id.vouchers_my_djq);
        vouchers_my_djq.setOnClickListener(this);
        vouchers_tv_my_gold_coins = (TextView) findViewById(R.id.vouchers_tv_my_gold_coins);
        tv_back = (ImageView) findViewById(R.id.tv_back);
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        tv_back.setOnClickListener(this);
        findViewById(R.id.vouchers_tv_voucher).setOnClickListener(this);
        findViewById(R.id.vouchers_tv_get_coins).setOnClickListener(this);
        findViewById(R.id.vouchers_conin_deli).setOnClickListener(this);

        // datas is created here, before the adapter is built with it; the list callback and the
        // item click handler both use this field, so it must exist before the first response
        // arrives.
        datas = new ArrayList<>();
        navigation_title.setText("金币商城");
        mall_list = (RecyclerView) findViewById(R.id.mall_list);
        adapter = new MallListAdapter(R.layout.item_gold_mall, datas);
        // Span count 2 lays the items out as two columns.
        mall_list.setLayoutManager(new GridLayoutManager(this, 2));
        mall_list.setAdapter(adapter);
        textimg = (ImageView) findViewById(R.id.textimg);
        textimg.setOnClickListener(this);

        //加载更多监听
        adapter.setOnLoadMoreListener(
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        if (isOver) {
                            adapter.loadMoreEnd(); // 加载结束提示
                        } else {
                            // The page is raised before the request so getDjqDtas asks for the
                            // next one, e.g. page 2 after page 1; if that request fails, onError
                            // takes the number back down.
                            pagecode++;
                            getDjqDtas();
                            adapter.loadMoreComplete(); // 加载更多提示
                        }
                    }
                }, mall_list);
        adapter.disableLoadMoreIfNotFullPage();  // 避免加载更多时第一页不满一页也触发“加载更多”

        //item 点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MallDjqDialog dialog = new MallDjqDialog(VouchersActivity.this);
                // The dialog reaches back through this callback, and this screen answers by
                // requesting the coin balance again.
                dialog.getjiekou(new MyInterface(){
                    @Override
                    public void sayYourName() {
                        getPtb();
                    }
                });
                // position is used directly as an index into datas, the list the adapter was built
                // with.
                dialog.setData(datas.get(position));
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.BottomDialog_Animation);
                // With the padding removed and MATCH_PARENT width, the dialog spans the full
                // screen width, anchored at the bottom.
                window.getDecorView().setPadding(0, 0, 0, 0);
                //设置窗口宽度为充满全屏
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
                dialog.show();
            }
        });
    }

    // 跳转到主页-福利页
    private void jumpMainActivity() {
        Bundle bundle = new Bundle();
        // This string pair travels in the bundle handed to JumpUtil.getInto for MainActivity.
        bundle.putString("into_welfare_key", "into_welfare_code");
        JumpUtil.getInto(this, MainActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // Both the "my vouchers" text and the voucher tab open the same screen.
            case R.id.vouchers_my_djq:
            case R.id.vouchers_tv_voucher:
                startActivity(new Intent(this, MyDjqActivity.class));
                break;
            case R.id.vouchers_conin_deli:
                startActivity(new Intent(this, CoinDetails.class));
                break;
            case R.id.vouchers_tv_get_coins:
                //福利页
                jumpMainActivity();
                break;
            // Tapping this image reloads the balance; as the last case it needs no break.
            case R.id.textimg:
                getPtb();
        }
    }

    /**
     * 检测用户*当前*平台币
     */
    private void getPtb() {
        // Falls back to an empty string when no username is stored, and the request is still sent.
        String username = SPUtil.get("username","") ;
        NetWork.getInstance().requestUserPtbUrl(username, new OkHttpClientManager.ResultCallback<CheckPtbResult>() {

            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "getPtb:" + e.getMessage());
            }

            @Override
            public void onResponse(CheckPtbResult response) {
                // Each level is checked before use, so the balance text changes only when a gold
                // value is present; e.g. a gold value of 120 is shown as 120 followed by the unit
                // string, otherwise the earlier text stays.
                if (response != null) {
                    if (response.getC() != null) {
                        if (response.getC().getGold() != null) {
                            vouchers_tv_my_gold_coins.
                                    setText(response.getC().getGold()
                                            + getString(R.string.vouchers_activity_tv_unit));
                        }
                    }
                }
            }
        });
    }

    private List<DjqItemResult.ListsBean> datas;
    // 请求网络 -获取道具券 详情数据
    public void getDjqDtas() {
        NetWork.getInstance().getdjqitemdatas(new OkHttpClientManager.ResultCallback<DjqItemResult>() {
            @Override
            public void onResponse(DjqItemResult response) {
                // A null response or an empty page leaves datas, isOver and the grid unchanged.
                if ((response != null) && (response.getLists().size() > 0 )) {
                    datas.addAll(response.getLists());
                    // E.g. now_page 3 with total_page 3 marks the list finished.
                    if(response.getNow_page() == response.getTotal_page()){
                        isOver = true;
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "getDjqDtas:" + e.getMessage());
                // Undoes the increment from the load-more listener so the same page is requested
                // next time, while pagecode never drops below 1.
                if (pagecode > 1) {
                    pagecode--;
                }
                // Puts the adapter's load-more footer into its failed state.
                adapter.loadMoreFail();
            }
        }, pagecode + "");
    }

    /**
     * Callback contract for MallDjqDialog; the only implementation here refreshes the coin
     * balance.
     */
    public interface MyInterface{
        void  sayYourName();
    }
}
