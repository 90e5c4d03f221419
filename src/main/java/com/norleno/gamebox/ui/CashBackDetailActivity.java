/*
 * Shows the details of one rebate application and lets the user attach a message to it. onCreate
 * binds the views and creates the two lists behind the gift-code and message RecyclerViews. It
 * then reads the record id from the launching intent and requests the detail for the stored
 * username and that id. When the response arrives, setViewData fills the header fields and refills
 * both lists in place, so each adapter keeps the same list object. A message submitted from the
 * dialog is posted, and a "1" status triggers a fresh detail request that redraws the page.
 */
package com.norleno.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn.library.utils.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.cashback.CashBackDetailAdapter;
import com.norleno.gamebox.adapter.recyclerview.cashback.LeaveMessageAdapter;
import com.norleno.gamebox.domain.cashback.CashBackDetailResult;
import com.norleno.gamebox.domain.cashback.Comment;
import com.norleno.gamebox.domain.cashback.GiftCode;
import com.norleno.gamebox.domain.cashback.LeaveMsg;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.DateUtil;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.view.dialog.LeaveMessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CashBackDetailActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView cash_rv_gift;
    RecyclerView cash_rv_leave_message;
    ImageView cash_iv_icon;
    TextView cash_tv_game_name;
    TextView cash_tv_username;
    TextView cash_tv_hint;
    TextView cash_tv_remark;
    TextView cash_tv_gift_prompt;
    TextView cash_tv_role;
    TextView cash_tv_area_clothing;
    TextView cash_tv_role_id;
    TextView cash_tv_date_application;
    TextView cash_tv_recharge_date;
    TextView cash_tv_recharge_amount;
    ImageView cash_iv_status;
    LinearLayout cash_ll_remark;
    LinearLayout cash_ll_reason_rejection;
    TextView cash_tv_reason_rejection;
    Button cash_bt_reason_rejection;
    LinearLayout ll_transfer_consume;
    LinearLayout ll_transfer_surplus;
    TextView tv_transfer_label;
    TextView tv_transfer_consume;
    TextView tv_transfer_surplus;
    /**
     * A single dialog instance is created in initView and shown again for every message; its
     * submit callback forwards the title and content to the network overload of setLeaveMsg.
     */
    LeaveMessageDialog dialog;

    /**
     * Read from the "id" extra in initData and sent with both the detail request and the message
     * request; it is null when the extra is absent.
     */
    String id;
    /**
     * Holds the last detail response, stored even when its content is null; the rejection button
     * checks both the result and getC() before reading from it.
     */
    CashBackDetailResult cashBackDetailResult;
    /**
     * Backing lists owned by the two adapters: they are cleared and refilled, never reassigned, so
     * notifyDataSetChanged sees the new contents.
     */
    List<GiftCode> list;
    List<Comment> comments;
    CashBackDetailAdapter adapter;
    LeaveMessageAdapter leaveMessageAdapter;

    /**
     * Starts this screen for a result with the caller's requestCode, putting the record id under
     * the "id" key that initData reads back.
     */
    public static void jumpCashBackDetailActivity(Activity activity, String id, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        JumpUtil.getIntoForResult(activity, CashBackDetailActivity.class, bundle, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_back_detail);
        // Gives a white status bar with dark icons so they stay readable on the white background.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        initView();
        initRecyclerView();
        initLeaveMsg();
        // initData must run before getFanliDetailData, because the request sends id; the two list
        // setups must also precede it, since the response writes into their lists and adapters.
        initData();
        getFanliDetailData();
    }

    private void initView() {
        cash_rv_gift = findViewById(R.id.cash_rv_gift);
        cash_rv_leave_message = findViewById(R.id.cash_rv_leave_message);
        cash_iv_icon = findViewById(R.id.cash_iv_icon);
        cash_tv_game_name = findViewById(R.id.cash_tv_game_name);
        cash_tv_username = findViewById(R.id.cash_tv_username);
        cash_tv_hint = findViewById(R.id.cash_tv_hint);
        cash_tv_remark = findViewById(R.id.cash_tv_remark);
        cash_tv_gift_prompt = findViewById(R.id.cash_tv_gift_prompt);
        cash_tv_role = findViewById(R.id.cash_tv_role);
        cash_tv_area_clothing = findViewById(R.id.cash_tv_area_clothing);
        cash_tv_role_id = findViewById(R.id.cash_tv_role_id);
        cash_tv_date_application = findViewById(R.id.cash_tv_date_application);
        cash_tv_recharge_date = findViewById(R.id.cash_tv_recharge_date);
        cash_tv_recharge_amount = findViewById(R.id.cash_tv_recharge_amount);
        cash_iv_status = findViewById(R.id.cash_iv_status);
        cash_ll_remark = findViewById(R.id.cash_ll_remark);
        tv_transfer_label = findViewById(R.id.tv_transfer_label);
        tv_transfer_consume = findViewById(R.id.tv_transfer_consume);
        tv_transfer_surplus = findViewById(R.id.tv_transfer_surplus);
        ll_transfer_consume = findViewById(R.id.ll_transfer_consume);
        ll_transfer_surplus = findViewById(R.id.ll_transfer_surplus);
        cash_ll_reason_rejection = findViewById(R.id.cash_ll_reason_rejection);
        cash_tv_reason_rejection = findViewById(R.id.cash_tv_reason_rejection);
        cash_bt_reason_rejection = findViewById(R.id.cash_bt_reason_rejection);
        dialog = new LeaveMessageDialog();
        dialog.setConfirmListener(new LeaveMessageDialog.LeaveMessageListener() {
            @Override
            public void submit(String title, String contapmt) {
                setLeaveMsg(title, contapmt);
            }
        });
        cash_bt_reason_rejection.setOnClickListener(this);
        // The message link, customer-service icon and back arrow share onClick with the rejection
        // button and are told apart by view id.
        findViewById(R.id.cash_tv_leave_message).setOnClickListener(this);
        findViewById(R.id.cash_iv_customer_service).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initRecyclerView() {
        // The gift prompt stays hidden until setGiftCode receives at least one code.
        cash_tv_gift_prompt.setVisibility(View.GONE);
        list = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        cash_rv_gift.setLayoutManager(manager);
        // Row clicks are accepted but do nothing here; the same holds for the message list below.
        adapter = new CashBackDetailAdapter(this, list, new CashBackDetailAdapter.OnNewGameListener() {
            @Override
            public void itemClick(int position, GiftCode game) {

            }
        });
        cash_rv_gift.setAdapter(adapter);
    }

    private void initLeaveMsg() {
        comments = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        cash_rv_leave_message.setLayoutManager(manager);
        leaveMessageAdapter = new LeaveMessageAdapter(this, comments, new LeaveMessageAdapter.OnNewGameListener() {
            @Override
            public void itemClick(int position, Comment game) {

            }
        });
        cash_rv_leave_message.setAdapter(leaveMessageAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
    }

    private  void showDialog() {
        dialog.show(getSupportFragmentManager(), LeaveMessageDialog.class.getName());
    }

    /**
     * 获取详细数据
     */
    private void getFanliDetailData() {
        // The username comes from SPUtil with "" as the default, so a missing login still sends a
        // request with an empty name.
        String username = (String) SPUtil.get("username", "");
        NetWork.getInstance().requestFanliDetail(username, id, new OkHttpClientManager.ResultCallback<CashBackDetailResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(CashBackDetailResult cashBackDetailResult) {
                // Drops the response when the activity is already gone, so no view is touched
                // after it closes.
                if (APPUtil.checkActivityNull(CashBackDetailActivity.this)) return;
                CashBackDetailActivity.this.cashBackDetailResult = cashBackDetailResult;
                // A null result or null content leaves every view with its earlier values; nothing
                // is cleared.
                if(null != cashBackDetailResult && null != cashBackDetailResult.getC())
                    setViewData(cashBackDetailResult.getC());
            }
        });
    }

    /**
     * 提交留言
     */
    private void setLeaveMsg(String title, String contapmt) {
        // Posts the message for the same username and record id used by the detail request.
        String username = (String) SPUtil.get("username", "");
        NetWork.getInstance().requestLeaveMsg(username, id, title, contapmt, new OkHttpClientManager.ResultCallback<LeaveMsg>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(LeaveMsg msg) {
                if(null != msg){
                    // Status "1" means the message was accepted, so the detail is fetched again to
                    // show it in the list; any other status shows the server text from getB(). A
                    // null reply or a network error gives the user no feedback.
                    if("1".equals(msg.getA())) {
                        getFanliDetailData();
                    }else
                        Toast.makeText(CashBackDetailActivity.this,msg.getB(),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 设置页面数据
    **/
    private void setViewData(CashBackDetailResult.CashBackDetailBean c) {
        // The game icon uses the same no_png image as placeholder, as fallback for a null URL and
        // on load error; the status image has no such fallback. DATA caches the downloaded source
        // bytes on disk.
        Glide.with(this).load(c.getPic1()).placeholder(R.mipmap.no_png).fallback(R.mipmap.no_png)
                .error(R.mipmap.no_png).diskCacheStrategy(DiskCacheStrategy.DATA).into(cash_iv_icon); //游戏图标
        Glide.with(this).load(c.getStatus_pic()).diskCacheStrategy(DiskCacheStrategy.DATA).into(cash_iv_status); //申请状态
        cash_tv_game_name.setText(c.getGamename()); //游戏名称
        cash_tv_username.setText("账号:"+c.getUsername()); //账号名称
        cash_tv_hint.setText(c.getFanli_type()); //充值提示
        cash_tv_role.setText(c.getRolename()); //申请角色
        cash_tv_area_clothing.setText(c.getServername()); //申请区服
        cash_tv_role_id.setText(c.getRoleid()); //角色id
        cash_tv_date_application.setText(c.getReplay_time()); //申请日期
        cash_tv_recharge_date.setText(c.getRecharge_time()); //充值日期
        cash_tv_recharge_amount.setText(c.getMoney()); //充值金额

        // The remark row appears only when ext has text; both null and "" hide it.
        if(!TextUtils.isEmpty(c.getExt())){
            cash_tv_remark.setText(c.getExt()); //备注信息
            cash_ll_remark.setVisibility(View.VISIBLE);
        }else{
            cash_ll_remark.setVisibility(View.GONE);
        }

        // The rejection row shows only on an exact match of the rejected status string, with
        // ext_pt as the reason; any other status hides the row.
        if("已驳回".equals(c.getStatus())){  //如果是已驳回，展示驳回理由
            cash_tv_reason_rejection.setText(c.getExt_pt());
            cash_ll_reason_rejection.setVisibility(View.VISIBLE);
        }else
            cash_ll_reason_rejection.setVisibility(View.GONE);

        setGiftCode(c.getGift_code()); //设置礼包码
        // Calls the List overload, which only refreshes the local message list; it does not post
        // anything.
        setLeaveMsg(c.getComments()); //添加留言
        setTransferData(c);
    }

    /**
     * 设置礼包码
     */
    private void setGiftCode(List<GiftCode> gift_code) {
        // A null gift_code list leaves the list empty, which hides the prompt below; for example,
        // 3 codes show it and 0 codes hide it.
        list.clear();
        if (gift_code != null)
            list.addAll(gift_code);

        if(null != list && list.size() > 0)
            cash_tv_gift_prompt.setVisibility(View.VISIBLE);
        else
            cash_tv_gift_prompt.setVisibility(View.GONE);

        adapter.notifyDataSetChanged();
    }

    /**
     * 设置留言信息
     * */
    private void setLeaveMsg(List<Comment> list) {
        // Replaces the message rows with the server's comments; null gives an empty list.
        comments.clear();
        if (list != null)
            comments.addAll(list);
        leaveMessageAdapter.notifyDataSetChanged();
    }

    /**
     * 设置记录信息
     * */
    private void setTransferData(CashBackDetailResult.CashBackDetailBean c) {
        //是否存在记录消耗
        if(0 < c.getEwai()) {
            // Reached only when ewai is positive. The label is shown, but the consume and surplus
            // rows appear only when is_turn_game is "1"; for example, ewai 5 with is_turn_game "0"
            // shows the label alone, while both texts are still set.
            tv_transfer_label.setVisibility(View.VISIBLE);
            if ("1".equals(c.getIs_turn_game())) {
                ll_transfer_consume.setVisibility(View.VISIBLE);
                ll_transfer_surplus.setVisibility(View.VISIBLE);
            } else {
                ll_transfer_consume.setVisibility(View.GONE);
                ll_transfer_surplus.setVisibility(View.GONE);
            }
            tv_transfer_consume.setText(String.valueOf(c.getEwai()));
            tv_transfer_surplus.setText(c.getQuota());
        } else {
            // An ewai of zero or less hides the label and both rows.
            tv_transfer_label.setVisibility(View.GONE);
            ll_transfer_consume.setVisibility(View.GONE);
            ll_transfer_surplus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()){
            case R.id.cash_tv_leave_message: //添加留言
                showDialog();
                break;
            case R.id.cash_bt_reason_rejection: //补充申请资料
                // Works only after a detail has loaded. The record's time string is parsed as
                // seconds and multiplied by 1000 for dateToStr4, so "90" becomes 90000 ms; a
                // non-numeric time throws NumberFormatException. RebateInfoActivity is started
                // with request code 101.
                if(null != cashBackDetailResult && null != cashBackDetailResult.getC())
                    RebateInfoActivity.startSelf(this, (String) SPUtil.get("username", " "),
                            DateUtil.dateToStr4(Long.parseLong(cashBackDetailResult.getC().getTime()) * 1000),
                            cashBackDetailResult.getC().getGid(), null, cashBackDetailResult.getC().getMoney(),
                            cashBackDetailResult.getC().getGamename(), cashBackDetailResult.getC().getServername(),
                            cashBackDetailResult.getC().getRolename(), cashBackDetailResult.getC().getXiaohao(),
                            101);
                break;
            case R.id.iv_back: //返回
                JumpUtil.back(this);
                break;
            case R.id.cash_iv_customer_service: //跳转到客服
                // MainActivity receives the key "into_welfare_key" with the value
                // "into_main_service" in its extras.
                bundle = new Bundle();
                bundle.putString("into_welfare_key", "into_main_service");
                JumpUtil.getInto(this, MainActivity.class, bundle);
                break;
        }
    }
}
