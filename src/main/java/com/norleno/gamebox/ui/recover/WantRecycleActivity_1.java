/*
 * Lists the user's game accounts so one can be picked for recovery, then hands the pick to the
 * next screen. On start it reports task "3" as done and ignores the reply. It then loads accounts
 * for the user name stored in SPUtil. setAccount flattens the reply into one list of game header
 * rows and account rows, and the adapter shows that list. The field selected holds the flat index
 * of the chosen row; setAccount sets it first, then taps change it through updateAccount. The sell
 * button reads it to open WantRecycleActivity_2, or shows a toast while it is still negative.
 * Other buttons go back, open the recovery records or show NoGameDialog.
 */
package com.norleno.gamebox.ui.recover;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.library.utils.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.recover.WantRecycleAdapter;
import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.domain.recover.Account;
import com.norleno.gamebox.domain.recover.AccountNumberResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.view.dialog.NoGameDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 我要回收
 */

public class WantRecycleActivity_1 extends AppCompatActivity implements View.OnClickListener {
    WantRecycleAdapter adapter;
    /**
     * The adapter holds this same list object. It is cleared and refilled in place, never
     * reassigned, so notifyDataSetChanged sees the new rows.
     */
    List<Account> list;
    RecyclerView recyclerView;
    TextView tv_huishou;
    final String TAG="WantRecycleActivity_1";
    /**
     * Flat index into list of the chosen account row. -1 means none, which makes the sell button
     * show a toast instead of moving on.
     */
    int selected=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_want_recycle_1);
        initView();
        initRecyclerViewPopular();
        // Fire-and-forget: both callbacks are empty, so neither a failure nor the reply changes
        // this screen.
        getTaskDoneData("3");
        getGameAccountNumberList();
        ImmersionBar.with(this).statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();
    }


    private void initView() {
        recyclerView = findViewById(R.id.recycle_recyclerview);
        tv_huishou = findViewById(R.id.tv_huishou);


        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_sell).setOnClickListener(this);
        findViewById(R.id.tv_charge_recovery_records).setOnClickListener(this);
        findViewById(R.id.tv_not_game).setOnClickListener(this);
    }

    /*新手任务完成*/
    private void getTaskDoneData(String id) {
        String username = SPUtil.get("username", "");
        NetWork.getInstance().requestTaskDoneUrl(username, id, new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {

            }
        });
    }

    private void initRecyclerViewPopular() {
        // Created before the adapter and before the account request, so the adapter and the later
        // callback share one instance.
        list = new ArrayList<>();
        LinearLayoutManager popularLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(popularLinearLayoutManager);
        adapter = new WantRecycleAdapter(WantRecycleActivity_1.this, list, new WantRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemEndClick(Account account, int position) {
                // updateAccount marks the tapped row and records its index. The full refresh then
                // redraws both the old and the new selection.
                updateAccount(position);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /*获取游戏账号列表*/
    private void getGameAccountNumberList() {
        String username = SPUtil.get("username", "");
        NetWork.getInstance().requestRecycleIndex(username, new OkHttpClientManager.ResultCallback<AccountNumberResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                Log.e(TAG," getGameAccountNumberList:"+e.getMessage());

            }

            @Override
            public void onResponse(AccountNumberResult response) {
                // A null response or null data returns early, leaving the current rows and the
                // empty-text view as they were.
                if (response == null || response.getData() == null) {
                    return;
                }
                List<Account> lists = setAccount(response);

                // Refilled in place because the adapter keeps a reference to this list.
                list.clear();
                list.addAll(lists);
                adapter.notifyDataSetChanged();
                // The empty-text view shows only when the rebuilt list has no rows.
                if (list!=null&&list.size()!=0) {
                    tv_huishou.setVisibility(View.GONE);
                } else {
                    tv_huishou.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /*重组账号*/
    private List<Account> setAccount(AccountNumberResult response) {
        // Example: game A with accounts a1 and a2, then game B with b1, gives [A header, a1, a2, B
        // header, b1]. Header rows have type "1" and account rows type "0".
        List<Account> lists = new ArrayList<>();
        for (int i = 0; i < response.getData().size(); i++) {
            Account account = new Account();
            account.setGameid(response.getData().get(i).getGameid());
            account.setGamename(response.getData().get(i).getGamename());
            account.setPic1(response.getData().get(i).getPic1());
            // Holds the game's index in the reply, not its index in the flat list.
            account.setPosition(String.valueOf(i));
            account.setXuhao(response.getData().get(i).getXuhao());
            account.setType("1");
            lists.add(account);
            if (response.getData().get(i).getData() != null && response.getData().get(i).getData().size() > 0) {
                for (int j = 0; j < response.getData().get(i).getData().size(); j++) {
                    Account account1 = new Account();
                    // Only the first account of the first game is preselected. lists.size() is
                    // read before the add, so it is that row's flat index, 1 in the example,
                    // because the header sits at 0. If the first game has no accounts, no row is
                    // preselected and selected keeps its previous value.
                    if (i == 0 && j == 0) {
                        selected = lists.size();
                        account1.setSelected("1");
                    } else {
                        account1.setSelected("0");
                    }
                    account1.setGameid(response.getData().get(i).getData().get(j).getGameid());
                    account1.setUsername(response.getData().get(i).getData().get(j).getUsername());
                    account1.setAll_money(response.getData().get(i).getData().get(j).getAll_money());
                    account1.setXiaohao(response.getData().get(i).getData().get(j).getXiaohao());
                    account1.setXiaohao_id(response.getData().get(i).getData().get(j).getXiaohao_id());
                    account1.setNickname(response.getData().get(i).getData().get(j).getNickname());
                    account1.setUid(response.getData().get(i).getData().get(j).getUid());
                    // Account rows copy the game name from their parent game, so the next screen
                    // can read it from the chosen row alone.
                    account1.setGamename(response.getData().get(i).getGamename());
                    account1.setType("0");
                    lists.add(account1);
                }
            }
        }
        return lists;
    }
    /*更换账号选择*/
    private void updateAccount(int position) {
        // Every row other than position is reset to "0", so at most one row stays marked. An empty
        // or null list changes nothing.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (position==i){
                    selected=position;
                    list.get(i).setSelected("1");
                }else {
                    list.get(i).setSelected("0");
                }
            }
        }
    }

    private void jumpWantRecycleActivity_2() {
        // Passes five fields of the chosen flat row to the next screen.
        if (selected>=0){
            WantRecycleActivity_2.jumpWantRecycleActivity_2(this
                    ,this.list.get(selected).getGameid(),
                    this.list.get(selected).getXiaohao_id(),
                    this.list.get(selected).getGamename(),
                    this.list.get(selected).getNickname(),
                    this.list.get(selected).getAll_money());
        }else {
            Toast.makeText(this, "请选择需要回收的账号", Toast.LENGTH_LONG).show();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                JumpUtil.back(this);
                break;
            case R.id.btn_sell:
                jumpWantRecycleActivity_2();
                break;
            case R.id.tv_charge_recovery_records:
                // Opens the three-tab recovery records screen with no extras.
                JumpUtil.getInto(this, RecoverRecordingActivity.class, null);
                break;
            case R.id.tv_not_game:
                // The dialog receives an empty Bundle as its arguments.
                NoGameDialog noGameDialog = new NoGameDialog();
                Bundle bundle = new Bundle();
                noGameDialog.setArguments(bundle);
                noGameDialog.show(getSupportFragmentManager(), NoGameDialog.class.getName());
                break;
            default:
                break;

        }
    }

}
