/*
 * Shows the details of one transfer request, chosen by an id passed in at launch, and lets the
 * user leave a message, view the rules, open the apply screen or open the rebate screen. onCreate
 * binds the views, builds two adapter-backed lists (gift codes and messages) and reads the id.
 * onResume then fetches the detail from the network each time the screen becomes visible.
 * setViewData spreads the response over the views and records the record's own id, which posting a
 * message and opening the apply screen both need. A successful message post fetches the detail
 * again, so the message list comes from the server rather than being edited locally.
 */
package com.norleno.gamebox.ui.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn.library.utils.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.cashback.CashBackDetailAdapter;
import com.norleno.gamebox.adapter.recyclerview.cashback.LeaveMessageAdapter;
import com.norleno.gamebox.domain.cashback.Comment;
import com.norleno.gamebox.domain.cashback.GiftCode;
import com.norleno.gamebox.domain.cashback.LeaveMsg;
import com.norleno.gamebox.domain.transfer.TransferDetailResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.RebateActivity;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.view.dialog.LeaveMessageDialog;
import com.norleno.gamebox.view.dialog.NoInternetDialog;
import com.norleno.gamebox.view.dialog.TransferRulesDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 类说明：转游详情界面
 */
public class TransferDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared key: jumpTransferDetailActivity stores the id under it, and initData reads it back
     * from the launching intent.
     */
    public static final String TRANSFER_DETAIL_ACTIVITY_ID_KEY = "id_key";

    ImageView cash_iv_icon, cash_iv_status;
    TextView cash_tv_game_name, cash_tv_username, tv_quota, tv_reason_rejection;
    CardView cv_reason;
    RecyclerView cash_rv_gift, cash_rv_leave_message;
    /**
     * Backing list for leaveMessageAdapter; the adapter is built on this same instance, so it is
     * only cleared and refilled, never reassigned.
     */
    List<Comment> comments;
    TextView cash_tv_role, cash_tv_area_clothing, cash_tv_role_id, tv_transfer_application, tv_role_id
            , tv_recharge_amount, cash_tv_role2, cash_tv_area_clothing2, cash_tv_role_id2, tv_transfer_application2
            , tv_role_id2, tv_recharge_amount2;
    LeaveMessageDialog dialog;
    LeaveMessageAdapter leaveMessageAdapter;
    CashBackDetailAdapter adapter;
    /**
     * Backing list for the gift-code adapter, kept under the same rule as comments: mutate in
     * place, never replace.
     */
    List<GiftCode> list;
    /**
     * Id taken from the loaded detail, not from the intent; it stays null until setViewData has
     * run and is then used for message posts and the apply screen.
     */
    String transferId;
    /**
     * Last successful detail response, kept so showRule can read the rule text and quota
     * description after loading.
     */
    TransferDetailResult transferDetailResult;
    final String TAG = "TransferDetailActivity";
    /**
     * Id received from the launching intent; it is sent with every detail request.
     */
    String id;

    /**
     * 跳转到TransferDetailActivity
     */
    public static void jumpTransferDetailActivity(Activity activity, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(TRANSFER_DETAIL_ACTIVITY_ID_KEY, id);
        JumpUtil.getInto(activity, TransferDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_detail);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
        // initView must run first because the list setup and dialog wiring use the views it finds;
        // initData sets id before onResume issues the first fetch.
        initView();
        initRecyclerView();
        initLeaveMsg();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here reloads status, gift codes and messages each time the user returns, for
        // example from the apply or rebate screen.
        getTurnGameDetail();
    }

    private void initView() {
        cash_iv_icon = findViewById(R.id.cash_iv_icon);
        cash_iv_status = findViewById(R.id.cash_iv_status);
        cash_tv_game_name = findViewById(R.id.cash_tv_game_name);
        cash_tv_username = findViewById(R.id.cash_tv_username);
        tv_quota = findViewById(R.id.tv_quota);
        tv_reason_rejection = findViewById(R.id.tv_reason_rejection);
        cv_reason = findViewById(R.id.cv_reason);

        cash_rv_gift = findViewById(R.id.cash_rv_gift);
        cash_rv_leave_message = findViewById(R.id.cash_rv_leave_message);
        cash_tv_role = findViewById(R.id.cash_tv_role);
        cash_tv_area_clothing = findViewById(R.id.cash_tv_area_clothing);
        cash_tv_role_id = findViewById(R.id.cash_tv_role_id);
        tv_transfer_application = findViewById(R.id.tv_transfer_application);
        tv_role_id = findViewById(R.id.tv_role_id);
        tv_recharge_amount = findViewById(R.id.tv_recharge_amount);
        cash_tv_role2 = findViewById(R.id.cash_tv_role2);
        cash_tv_area_clothing2 = findViewById(R.id.cash_tv_area_clothing2);
        cash_tv_role_id2 = findViewById(R.id.cash_tv_role_id2);
        tv_transfer_application2 = findViewById(R.id.tv_transfer_application2);
        tv_role_id2 = findViewById(R.id.tv_role_id2);
        tv_recharge_amount2 = findViewById(R.id.tv_recharge_amount2);

        // One dialog instance is created and reused for every message; its submit callback goes
        // straight to the network post.
        dialog = new LeaveMessageDialog();
        dialog.setConfirmListener(new LeaveMessageDialog.LeaveMessageListener() {
            @Override
            public void submit(String qq, String msg) {
                setLeaveMsg(qq, msg);
            }
        });

        // All five views share onClick, which tells them apart by view id.
        findViewById(R.id.cash_tv_leave_message).setOnClickListener(this::onClick);
        findViewById(R.id.cash_bt_reason_rejection).setOnClickListener(this::onClick);
        findViewById(R.id.iv_back).setOnClickListener(this::onClick);
        findViewById(R.id.iv_warning).setOnClickListener(this::onClick);
        findViewById(R.id.tv_rebate).setOnClickListener(this::onClick);
    }

    /**
     * 初始化礼包列表
     */
    private void initRecyclerView() {
        list = new ArrayList<>();
        //布局线性布局
        LinearLayoutManager manager = new LinearLayoutManager(this);
        cash_rv_gift.setLayoutManager(manager);
        //设置适配器
        adapter = new CashBackDetailAdapter(this, list, new CashBackDetailAdapter.OnNewGameListener() {
            @Override
            public void itemClick(int position, GiftCode giftCode) {

            }
        });
        cash_rv_gift.setAdapter(adapter);
    }


    /**
     * 初始化留言
     */
    private void initLeaveMsg() {
        comments = new ArrayList<>();
        //布局线性布局
        LinearLayoutManager manager = new LinearLayoutManager(this);
        cash_rv_leave_message.setLayoutManager(manager);
        //设置适配器
        leaveMessageAdapter = new LeaveMessageAdapter(this, comments, new LeaveMessageAdapter.OnNewGameListener() {
            @Override
            public void itemClick(int position, Comment comment) {

            }
        });
        cash_rv_leave_message.setAdapter(leaveMessageAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra(TRANSFER_DETAIL_ACTIVITY_ID_KEY);
    }

    /**
     * 弹出留言
     */
    private void showDialog() {
        if (dialog != null)
            dialog.show(getSupportFragmentManager(), LeaveMessageDialog.class.getName());
    }

    /**
     * 获取转游详情
     */
    private void getTurnGameDetail() {
        // The username comes from SPUtil, with a fallback value when none is stored.
        String username = (String) SPUtil.get("username", " ");
        NetWork.getInstance().requestTurnGameDetailUrl(username, id, new OkHttpClientManager.ResultCallback<TransferDetailResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // On failure the error is only logged, and the views keep whatever they showed
                // before.
                Log.e(TAG, "getTurnGameDetail:" + e.getMessage());
            }

            @Override
            public void onResponse(TransferDetailResult bottomGameResult) {
                // Skips the update when APPUtil.checkActivityNull returns true for this activity.
                if (APPUtil.checkActivityNull(TransferDetailActivity.this)) return;
                if (bottomGameResult != null) {
                    transferDetailResult = bottomGameResult;
                    //设置页面数据
                    setViewData(bottomGameResult.getC());
                }
            }
        });
    }

    /**
     * 游戏转游留言
     *
     * @param qq        qq
     * @param inContent 内容
     */
    private void setLeaveMsg(String qq, String inContent) {
        // transferId is taken from the last loaded detail, so a post sent before the first
        // response arrives carries a null id.
        String username = (String) SPUtil.get("username", "");
        NetWork.getInstance().requestTurnGameLeaveMsg(username, transferId, qq, inContent, new OkHttpClientManager.ResultCallback<LeaveMsg>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(LeaveMsg leaveMsg) {
                if (leaveMsg != null) {
                    // A result code of "1" means success; the detail is fetched again so the new
                    // message shows up. Any other code shows the server text from getB() as a long
                    // toast. A null response is ignored.
                    if ("1".equals(leaveMsg.getA())) {
                        getTurnGameDetail();
                    } else {
                        Toast.makeText(TransferDetailActivity.this, leaveMsg.getB(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * 设置页面填充的数据
     */
    private void setViewData(TransferDetailResult.TransferDetailData transferDetailData) {
        if (transferDetailData != null) {
            // Stored so later message posts and the apply jump use the id returned by the server.
            transferId = transferDetailData.getId();
            // The game icon falls back to no_png while loading, when the URL is null and when
            // loading fails. DiskCacheStrategy.DATA caches the source data rather than the resized
            // image.
            Glide.with(this).load(transferDetailData.getIn_pic1())
                    .placeholder(R.mipmap.no_png) //设置占位图
                    .fallback(R.mipmap.no_png) //url为空的时候,显示的图片
                    .error(R.mipmap.no_png) //图片加载失败后，显示的图片
                    .diskCacheStrategy(DiskCacheStrategy.DATA) //缓存全尺寸
                    .into(cash_iv_icon);
            // The status image has no placeholder, so the view stays empty until it loads or if
            // loading fails.
            Glide.with(this).load(transferDetailData.getStatus_pic()).diskCacheStrategy(DiskCacheStrategy.DATA).into(cash_iv_status);

            cash_tv_game_name.setText(transferDetailData.getIn_gamename());
            cash_tv_username.setText("账号:" + transferDetailData.getIn_xiaohao());
            // Shows out_money inside the quota sentence; for example, out_money "100" gives
            // "将获得100元转游额度".
            tv_quota.setText("将获得" + transferDetailData.getOut_money() + "元转游额度");

            // The first block of views gets the outgoing side: game name, account, server, add
            // time, role name and money. The view names do not match the values they show.
            cash_tv_role.setText(transferDetailData.getOut_gamename());
            cash_tv_area_clothing.setText(transferDetailData.getOut_xiaohao());
            cash_tv_role_id.setText(transferDetailData.getOut_server_name());
            tv_transfer_application.setText(transferDetailData.getAdd_time());
            tv_role_id.setText(transferDetailData.getOut_role_name());
            tv_recharge_amount.setText(transferDetailData.getOut_money());

            // The second block gets the incoming side, using sub_time instead of add_time.
            cash_tv_role2.setText(transferDetailData.getIn_gamename());
            cash_tv_area_clothing2.setText(transferDetailData.getIn_xiaohao());
            cash_tv_role_id2.setText(transferDetailData.getIn_server_name());
            tv_transfer_application2.setText(transferDetailData.getSub_time());
            tv_role_id2.setText(transferDetailData.getIn_role_name());
            tv_recharge_amount2.setText(transferDetailData.getIn_money());

            setRejectView(transferDetailData.getStatus(), transferDetailData.getExt_pt());
            setGiftCode(transferDetailData.getGift_code());
            setLeaveMsg(transferDetailData.getComments());
        }
    }

    private void setRejectView(String type, String ext_pt) {
        // The reason card is shown only when the status is exactly "已驳回". Every other value, null
        // included, hides it, so a refresh to a new status hides a card shown earlier.
        if ("已驳回".equals(type)) {
            cv_reason.setVisibility(View.VISIBLE);
            tv_reason_rejection.setText(ext_pt);
        } else {
            cv_reason.setVisibility(View.GONE);
        }
    }

    /**
     * 设置礼包码
     */
    private void setGiftCode(List<GiftCode> data) {
        // Returns without changes if initRecyclerView has not yet built the list and adapter.
        if (list == null || adapter == null) return;
        list.clear();
        // A null gift-code list leaves the view empty, because the old items were already cleared.
        if (data != null) {
            list.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置留言列表
     */
    private void setLeaveMsg(List<Comment> comment) {
        // Same pattern as setGiftCode: clear, refill from non-null input, then notify the adapter
        // once.
        if (comments == null || leaveMessageAdapter == null) return;
        comments.clear();
        if (comment != null)
            comments.addAll(comment);
        leaveMessageAdapter.notifyDataSetChanged();
    }

    /**
     * 显示弹出弹窗规则
     *
     * @param rule        规则
     * @param inquotaDesc 额度描述
     */
    private void showDialog(String rule, String inquotaDesc) {
        // A new rules dialog is built on every call. Its arguments carry the rule text, a fixed
        // "rule" marker and the quota description, and both listener callbacks do nothing.
        TransferRulesDialog mTransferRulesDialog = new TransferRulesDialog();
        Bundle bundle = new Bundle();
        bundle.putString("transfer_rules_key", rule);
        bundle.putString("rule", "rule_code");
        bundle.putString("rule_money", inquotaDesc);
        mTransferRulesDialog.setArguments(bundle);
        mTransferRulesDialog.setConfirmListener(new NoInternetDialog.RegressListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {

            }
        });
        mTransferRulesDialog.show(getSupportFragmentManager(), TransferRulesDialog.class.getName());
    }

    /**
     * 跳转到转游申请
     */
    private void jumpApplyActivity() {
        // Does nothing until a detail response has set transferId.
        if (!TextUtils.isEmpty(transferId)) {
            ApplyActivity.jumpApplyActivity(this, transferId);
        }
    }

    /**
     * 显示规则弹窗
     */
    private void showRule() {
        // Before the first detail response arrives, or when it has no data part, tapping the
        // warning icon does nothing.
        if (transferDetailResult != null) {
            if (transferDetailResult.getC() != null) {
                showDialog(transferDetailResult.getC().getRule(), transferDetailResult.getC().getInquota());
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Clicks from views not listed here fall through with no effect.
        switch (v.getId()) {
            case R.id.iv_back:
                JumpUtil.back(this);
                break;
            case R.id.iv_warning:
                showRule();
                break;
            case R.id.tv_rebate:
                JumpUtil.getInto(this, RebateActivity.class, null);
                break;
            case R.id.cash_bt_reason_rejection:
                // The button inside the rejection card opens the apply screen for this transfer.
                jumpApplyActivity();
                break;
            case R.id.cash_tv_leave_message:
                showDialog();
                break;
        }
    }
}
