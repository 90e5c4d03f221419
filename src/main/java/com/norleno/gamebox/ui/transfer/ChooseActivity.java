/*
 * Lets the user pick a target game for a transfer. The list is fetched for the account id and game
 * name passed in. Tapping an entry opens a rules dialog, and confirming it runs a server check
 * that either opens the apply screen or shows the server's message. xiaohao_id and gamename are
 * activity state read by both requests. initData fills them inside onCreate, so they are set
 * before onResume triggers the first fetch. The search buttons overwrite gamename with the typed
 * text and refetch, and every return to the screen refetches with the latest gamename.
 */
package com.norleno.gamebox.ui.transfer;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.transfer.ChooseAdapter;
import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.domain.transfer.ChooseResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.view.dialog.NoInternetDialog;
import com.norleno.gamebox.view.dialog.TransferRulesDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**转游中：
 * 选择游戏
 */
public class ChooseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag for both request error paths.
     */
    final String TAG = "ChooseActivity";

    RecyclerView recyclerView;
    EditText edit_game;

    /**
     * Backing list handed to the adapter once; fetches clear and refill this same object so the
     * adapter keeps seeing the current data.
     */
    List<ChooseResult.ChooseData> list;
    ChooseAdapter adapter;

    /**
     * Both come from the launching extras; gamename is later replaced by the search text, so every
     * later fetch uses the last search.
     */
    String xiaohao_id,gamename;

    /**
     * The extra keys written here must match the ones initData reads back.
     */
    public static void jumpChooseActivity(Activity activity,String xiaohao_id,String gamename){
        Bundle bundle = new Bundle();
        bundle.putString("xiaohao_id",xiaohao_id);
        bundle.putString("gamename",gamename);
        JumpUtil.getInto(activity, ChooseActivity.class,bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();

        initView();
        // initRecyclerView must follow initView because it uses the recyclerView found there.
        initRecyclerView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one right after onCreate, so coming back from
        // another screen shows a fresh list.
        getTurnGameLst();
    }

    private void initView(){
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        edit_game = (EditText) findViewById(R.id.edit_game);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.all_game_tv_search).setOnClickListener(this);
        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.iv_customer_service).setOnClickListener(this);
    }

    private void initRecyclerView(){
        list = new ArrayList<>();
        LinearLayoutManager layout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layout);
        // Game rows open the rules dialog with that entry's rule text, id and inquota amount;
        // recommendation rows jump straight to the recommended game's details.
        adapter = new ChooseAdapter(this, list, new ChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ChooseResult.ChooseData chooseData, int position) {

                showDialog(chooseData.getRule(),chooseData.getId(),chooseData.getInquota());
            }

            @Override
            public void onRecommendClick(ChooseResult.Recommend recommend, int position) {
                GameDetailsLIActivity2.jumpGameDetailsLIActivity2(ChooseActivity.this,recommend.getGameid());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initData(){
        xiaohao_id = getIntent().getStringExtra("xiaohao_id");
        gamename = getIntent().getStringExtra("gamename");
    }

    private void getTurnGameLst() {
        NetWork.getInstance().requestTurnGameListUrl2(null,xiaohao_id,gamename, new OkHttpClientManager.ResultCallback<ChooseResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the error is only logged and the list keeps whatever it showed
                // before.
                e.printStackTrace();

                Log.e(TAG,"getTurnGameLst:"+e.getMessage());
            }

            @Override
            public void onResponse(ChooseResult response) {
                if (response != null){
                    if (list != null){
                        // Clearing first keeps repeated fetches from stacking duplicate rows.
                        list.clear();

                        // With no games but some recommendations, one placeholder ChooseData
                        // carrying only the tuijian list is added, so the recommendations render
                        // as a single row; if both are empty the list stays empty.
                        if (response.getLists() != null && response.getLists().size() > 0){
                            list.addAll(response.getLists());
                        }else {
                            if (response.getTuijian() != null && response.getTuijian().size() > 0){
                                ChooseResult.ChooseData data = new ChooseResult.ChooseData();
                                data.setTuijian(response.getTuijian());
                                list.add(data);
                            }
                        }
                    }
                    // Notifies even when the list was emptied, so stale rows disappear.
                    if (adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void getTurnGameCheck(String gameid) {
        NetWork.getInstance().requestTurnGameCheckUrl(xiaohao_id, gameid, new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();

                Log.e(TAG,"getTurnGameApply:"+e.getMessage());
            }

            @Override
            public void onResponse(BaseResult response) {
                if (response != null){
                    // Only code "1" passes the check; the apply screen is requested with the game
                    // and account ids and this screen is finished.
                    if ("1".equals(response.getCode())){
                        ApplyActivity.jumpApplyActivity(ChooseActivity.this,gameid,xiaohao_id);
                        finish();
                    }else {
                        // Any other code shows the server's message as a long toast and leaves the
                        // user on this list.
                        Toast.makeText(ChooseActivity.this,response.getMsg(),Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * 显示提交按钮弹框
     */
    private void showDialog(String con,String gameid,String money) {
        // The rule text and amount reach the dialog through its arguments bundle; only confirm
        // triggers the server check, while cancel does nothing.
        TransferRulesDialog rulesDialog = new TransferRulesDialog();
        Bundle bundle = new Bundle();
        bundle.putString("transfer_rules_key", con);
        bundle.putString("rule_money",money);
        rulesDialog.setArguments(bundle);
        rulesDialog.setConfirmListener(new NoInternetDialog.RegressListener() {
            @Override
            public void confirm() {
                getTurnGameCheck(gameid);
            }

            @Override
            public void cancel() {

            }
        });
        rulesDialog.show(getSupportFragmentManager(), TransferRulesDialog.class.getName());
    }

    private void search(){
        // The trimmed text replaces gamename; an empty field sends an empty name in the next
        // request.
        gamename = edit_game.getText().toString().trim();

        getTurnGameLst();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                JumpUtil.back(this);
                break;

            case R.id.all_game_tv_search:
            case R.id.img_search:
                search();
                break;

            case R.id.iv_customer_service:
                Bundle bundle = new Bundle();
                // The customer service button opens MainActivity with an extra under
                // into_welfare_key.
                bundle.putString("into_welfare_key","into_main_service");
                JumpUtil.getInto(this, MainActivity.class,bundle);
                break;
        }
    }
}
