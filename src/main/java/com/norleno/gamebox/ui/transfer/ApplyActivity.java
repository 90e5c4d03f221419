/*
 * Builds a transfer application between an outgoing ("out") game account and an incoming ("in")
 * one. On start it sends the ids from the launching intent to fetch the application, keeps it in
 * applyResult, and fills the out side and the in side's game header. The first sub-account in the
 * in list, or one picked later in SelectTrumpetActivity, is then looked up to fill the in side's
 * account, server, role and amount fields, and its id is kept as transferIntoId. Confirm needs a
 * contact entry and a second confirmation in SubmitTransferDialog. It then submits the edited
 * fields and, on code "1", opens the transfer detail and closes.
 */
package com.norleno.gamebox.ui.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.domain.transfer.ApplyInfoResult;
import com.norleno.gamebox.domain.transfer.ApplyResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.view.dialog.NoInternetDialog;
import com.norleno.gamebox.view.dialog.SubmitTransferDialog;
import com.norleno.gamebox.view.dialog.TransferRulesDialog;

import okhttp3.Request;

public class ApplyActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_icon_old, iv_icon_new;
    TextView tv_title_old, tv_game_name_old, tv_small_old, tv_money_old,
            tv_title_new, tv_game_name_new, tv_small_new, tv_money_new;
    EditText et_area_clothing_old, et_area_clothing_new, tv_role_old, tv_role_new, et_phone_new;

    /**
     * id comes from the intent. transferIntoId is the sub-account id last passed to getApplyInfo,
     * and it is the one sent on submit.
     */
    String id,transferIntoId;
    ApplyResult applyResult;
    /**
     * Request code for SelectTrumpetActivity, checked in onActivityResult; the chosen sub-account
     * id comes back under INTO_SELECT_TRUMPET_ACTIVITY_ID_KEY.
     */
    public static final int INTO_SELECT_TRUMPET_ACTIVITY = 101;//选择游戏小号页面
    public static final String INTO_SELECT_TRUMPET_ACTIVITY_ID_KEY = "select_trumpet_id_key";

    public static final String APPLY_GAME_KEY = "game_id";
    public static final String APPLY_NEW_GAME_KEY = "new_game";
    public static final String APPLY_OLD_GAME_KEY = "old_game";

    String newGameId;
    String oldGameId;
    final String TAG = "ApplyActivity";

    /**
     * Opens the screen with a single id, so the old and new game ids arrive as null.
     */
    public static void jumpApplyActivity(Activity activity, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(APPLY_GAME_KEY, id);
        JumpUtil.getInto(activity, ApplyActivity.class, bundle);
    }

    /**
     * Opens the screen with new and old game ids, so id arrives as null.
     */
    public static void jumpApplyActivity(Activity activity, String newGameId, String oldGameId) {
        Bundle bundle = new Bundle();
        bundle.putString(APPLY_NEW_GAME_KEY, newGameId);
        bundle.putString(APPLY_OLD_GAME_KEY, oldGameId);
        JumpUtil.getInto(activity, ApplyActivity.class, bundle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        // Sets a transparent status bar with light icons, because statusBarDarkFont is false.
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
        initView();
        initData();
    }

    private void initView() {
        iv_icon_old = findViewById(R.id.iv_icon_old);
        tv_title_old = findViewById(R.id.tv_title_old);
        tv_game_name_old = findViewById(R.id.tv_game_name_old);
        tv_small_old = findViewById(R.id.tv_small_old);
        et_area_clothing_old = findViewById(R.id.et_area_clothing_old);
        tv_role_old = findViewById(R.id.tv_role_old);
        tv_money_old = findViewById(R.id.tv_money_old);

        iv_icon_new = findViewById(R.id.iv_icon_new);
        tv_title_new = findViewById(R.id.tv_title_new);
        tv_game_name_new = findViewById(R.id.tv_game_name_new);
        tv_small_new = findViewById(R.id.tv_small_new);
        et_area_clothing_new = findViewById(R.id.et_area_clothing_new);
        tv_role_new = findViewById(R.id.tv_role_new);
        tv_money_new = findViewById(R.id.tv_money_new);
        et_phone_new = findViewById(R.id.et_phone_new);

        findViewById(R.id.ll_select_trumpet_new).setOnClickListener(this);
        findViewById(R.id.tv_create_role).setOnClickListener(this);
        findViewById(R.id.iv_warning).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }


    private void initData() {
        // Extras that the chosen jump method did not set come back null, and all three are passed
        // to the request unchanged.
        id = getIntent().getStringExtra(APPLY_GAME_KEY);
        newGameId = getIntent().getStringExtra(APPLY_NEW_GAME_KEY);
        oldGameId = getIntent().getStringExtra(APPLY_OLD_GAME_KEY);
        getTurnGameApply();
    }

    private void setViewData(ApplyResult applyResult) {
        if (null != applyResult) {
            setOldViewData(applyResult.getOut());
            setNewViewData(applyResult.getIn());
            if (null != applyResult.getIn()) {
                // Only the first sub-account is loaded on its own. An empty or null list, or a
                // null first entry, leaves the in account fields blank until the user picks one.
                if (null != applyResult.getIn().getXiaohao_list() && applyResult.getIn().getXiaohao_list().size() > 0 && null != applyResult.getIn().getXiaohao_list().get(0)) {
                    // This local id shadows the field, so the intent's id is left unchanged.
                    String id = ((ApplyResult.XHData) applyResult.getIn().getXiaohao_list().get(0)).getId();
                    getApplyInfo(id);
                }
            }
        }
    }

    private void setOldViewData(ApplyResult.ApplyOut out) {
        if (null != out) {
            Glide.with(this).load(out.getPic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(iv_icon_old);
            tv_title_old.setText(out.getGamename());
            tv_game_name_old.setText(out.getGamename());
            tv_small_old.setText(out.getXiaohao_name());
            et_area_clothing_old.setText(out.getZonename());
            tv_role_old.setText(out.getRolename());
            tv_money_old.setText(out.getMoney());
        }
    }


    private void setNewViewData(ApplyResult.ApplyIn applyIn) {
        if (null != applyIn) {
            Glide.with(this).load(applyIn.getPic1())
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(iv_icon_new);
            tv_title_new.setText(applyIn.getGamename());
            tv_game_name_new.setText(applyIn.getGamename());
        }
    }

    /**
     * Fills the in side's account fields from the sub-account details; setNewViewData set the game
     * header earlier.
     */
    private void setNewViewData2(ApplyInfoResult.ApplyInfoData applyIn) {
        if (null != applyIn) {
            tv_small_new.setText(applyIn.getUsername());
            et_area_clothing_new.setText(applyIn.getServername());
            tv_role_new.setText(applyIn.getRolename());
            tv_money_new.setText(applyIn.getAmount());
        }
    }

    private void getTurnGameApply() {
        NetWork.getInstance().requestTurnGameApplyUrl(id,oldGameId,newGameId, new OkHttpClientManager.ResultCallback<ApplyResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                Log.e(TAG, "getTurnGameApply:" + e.getMessage());
            }

            @Override
            public void onResponse(ApplyResult response) {
                // applyResult is set only from a non-null response. Until then, submit, the rules
                // dialog and the game-details jump all return early.
                if (null != response) {
                    applyResult = response;
                    setViewData(response);
                }
            }
        });
    }

    private void getApplyInfo(String id) {
        // A null or empty id is ignored, and transferIntoId keeps its earlier value.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // It is stored before the request returns, so even if the lookup fails this id is still
        // the one submitted.
        transferIntoId = id;
        NetWork.getInstance().requestGetApplyInfoUrl(id, new OkHttpClientManager.ResultCallback<ApplyInfoResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                Log.e(TAG, "getApplyInfo:" + e.getMessage());
            }

            @Override
            public void onResponse(ApplyInfoResult response) {
                if (null != response) {
                    setNewViewData2(response.getData());
                }
            }
        });
    }

    private void turnGameSubmit() {
        // Nothing is sent until the application has loaded with both its sides.
        if (null == applyResult) {
            return;
        }
        if (null == applyResult.getIn() || null == applyResult.getOut()) {
            return;
        }
        // The application's own id from the response is sent here, not the id from the intent.
        String id = applyResult.getId();
        // Server and role names are read back from the edit fields, so any edits the user made to
        // the prefilled values are what gets submitted.
        String ac1 = et_area_clothing_old.getText().toString();
        String rn1 = tv_role_old.getText().toString();
        String xa2 = transferIntoId;
        String ac2 = et_area_clothing_new.getText().toString();
        String rn2 = tv_role_new.getText().toString();
        String tt = et_phone_new.getText().toString();
        NetWork.getInstance().requestTurnGameSubmitUrl(id, ac1, rn1, xa2, ac2, rn2, tt, new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                Log.e(TAG, "turnGameSubmit:" + e.getMessage());
            }

            @Override
            public void onResponse(BaseResult response) {
                if (null != response) {
                    // Code "1" counts as success, and the detail screen is opened before finish.
                    // Any other code shows the server's message, and a null response does nothing.
                    if ("1".equals(response.getCode())) {
                        jumpTransferDetailActivity();
                        finish();
                    } else {
                        Toast.makeText(ApplyActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    private void showDialog2(String code, String money) {
        TransferRulesDialog dialog = new TransferRulesDialog();
        Bundle bundle = new Bundle();
        bundle.putString("transfer_rules_key", code);
        // The dialog gets the rule text under transfer_rules_key, the fixed value "rule_code"
        // under rule, and the in quota under rule_money.
        bundle.putString("rule", "rule_code");
        bundle.putString("rule_money", money);
        dialog.setArguments(bundle);
        dialog.setConfirmListener(new NoInternetDialog.RegressListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {

            }
        });
        dialog.show(getSupportFragmentManager(), TransferRulesDialog.class.getName());
    }


    private void showDialog() {
        SubmitTransferDialog dialog = new SubmitTransferDialog();
        dialog.setConfirmListener(new SubmitTransferDialog.SubmitTransferListener() {
            @Override
            public void confirm() {
                turnGameSubmit();
            }
        });
        dialog.show(getSupportFragmentManager(), SubmitTransferDialog.class.getName());
    }

    private void confirm() {
        // Contact info is the only field checked here; it is trimmed first, so an entry of only
        // spaces is rejected.
        if (TextUtils.isEmpty(et_phone_new.getText().toString().trim())) {
            Toast.makeText(this, "请输入联系方式", Toast.LENGTH_LONG).show();
            return;
        }
        // The submission runs only after the user confirms in SubmitTransferDialog.
        showDialog();
    }


    private void jumpSelectTrumpetActivity() {
        ApplyResult.ApplyIn applyIn = new ApplyResult.ApplyIn();
        // Before the application has loaded, an empty ApplyIn is sent so the picker still opens;
        // its result comes back through onActivityResult with request code 101.
        SelectTrumpetActivity.jumpSelectTrumpetActivity(this, applyResult != null ? applyResult.getIn() : applyIn, INTO_SELECT_TRUMPET_ACTIVITY);
    }

    private void jumpGameDetailsLIActivity2() {
        if (null == applyResult || null == applyResult.getIn()) {
            return;
        }

        // Opens the details page of the in game by its game id, reached from the create-role link.
        GameDetailsLIActivity2.jumpGameDetailsLIActivity2(this, applyResult.getIn().getGameid());
    }

    private void jumpTransferDetailActivity() {
        if (null == applyResult) {
            return;
        }

        TransferDetailActivity.jumpTransferDetailActivity(this, applyResult.getId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the sub-account picker reloads the in account fields,
        // using the chosen id.
        if (requestCode == INTO_SELECT_TRUMPET_ACTIVITY && resultCode == RESULT_OK) {
            String xiaoHaoId = data.getStringExtra(INTO_SELECT_TRUMPET_ACTIVITY_ID_KEY);
            getApplyInfo(xiaoHaoId);
        }
    }


    private void showRule() {
        if (null == applyResult) {
            return;
        }
        // The rule text and the in quota come from the loaded application, so the dialog does not
        // open before it loads.
        String transferRule = applyResult.getRule();
        String money = applyResult.getInquota();
        showDialog2(transferRule, money);
    }

    @Override
    public void onClick(View v) {
        // Each clickable view registered in initView is handled by one case here.
        switch (v.getId()) {
            case R.id.ll_select_trumpet_new:
                jumpSelectTrumpetActivity();
                break;
            case R.id.tv_create_role:
                jumpGameDetailsLIActivity2();
                break;
            case R.id.iv_warning:
                showRule();
                break;
            case R.id.bt_confirm:
                confirm();
                break;
            case R.id.iv_back:
                JumpUtil.back(this);
                break;
        }
    }

}
