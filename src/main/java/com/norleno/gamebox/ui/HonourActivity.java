/*
 * Shows the current user's honour list and lets them unlock and wear honours. initData fetches the
 * list for the username saved in SPUtil, refills the shared list that HonourAdapter displays, and
 * keeps the guide url from the response. Clicking an achievement whose status is 0 or 1 sends an
 * unlock request, and a successful unlock opens HonourDialog, whose confirm reloads the list.
 * Leaving through the back key or tv_back opens HonourFinishDialog: confirm sends the ids of all
 * status-3 achievements as the adorn request and closes on success, while cancel closes at once.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cn.library.utils.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.HonourAdapter;
import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.domain.HonourListResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.view.dialog.HonourDialog;
import com.norleno.gamebox.view.dialog.HonourFinishDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class HonourActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pull-to-refresh is disabled in initRecycler, but onResponse still clears its refreshing
     * indicator after each load.
     */
    SwipeRefreshLayout swipe_refresh_layout;
    RecyclerView recycler_view;

    /**
     * Backing list owned by this activity and handed to HonourAdapter. It is cleared and refilled
     * in place so the adapter keeps the same reference, and showFinishDialog scans it to pick the
     * ids to wear.
     */
    List<HonourListResult.ListBean> list;
    HonourAdapter adapter;

    /**
     * Guide page address from the latest list response. It stays null until the first response
     * arrives, and tv_gonglue passes it to WebActivity3 as it stands.
     */
    String  url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honour);
        // Transparent status bar with light icons; together with FLAG_LAYOUT_NO_LIMITS the layout
        // draws behind the status bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // initView must run first because initRecycler uses the views it looks up, and initData
        // needs list and adapter from initRecycler before its callback fires.
        initView();
        initRecycler();
        initData();
    }

    private void initData() {
        // An empty username is sent as is when none has been saved.
        String username = SPUtil.get("username", "");
        NetWork.getInstance().requestHonourMy(username, new OkHttpClientManager.ResultCallback<HonourListResult>() {
            // Failures are only printed; the list keeps its previous contents and the refresh
            // indicator is not cleared.
            @Override
            public void onError(Request request, Exception e) {
               e.printStackTrace();
            }

            @Override
            public void onResponse(HonourListResult response) {
                url = response.getDes_url();
                // Clears and refills rather than replacing the list, because the adapter holds
                // this same list object.
                list.clear();
                list.addAll(response.getData());
                // The first entry's adorn number is passed to the adapter; an empty response skips
                // this and leaves the previous count in place.
                if (!response.getData().isEmpty()) {
                    adapter.setCount(response.getData().get(0).getAdorn_num());
                }
                adapter.notifyDataSetChanged();
                swipe_refresh_layout.setRefreshing(false);
            }
        });
    }


    //解锁荣耀
    private void setUnlock(String honourId, final HonourListResult.Achieves achieves) {
        // Asks the server to unlock honourId for the saved user. Code "1" opens HonourDialog with
        // the achievement's picture and name, and any other code shows the server message as a
        // short toast.
        String username = SPUtil.get("username", "");
        NetWork.getInstance().requestHonourMyUnlock(username, honourId, new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult response) {
                if (response.getCode().equals("1")) {
                    showDialog(achieves.getPic(),achieves.getHonour_name());
                } else {
                    Toast.makeText(HonourActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //佩戴荣誉
    private void setAdorn(String ids){
        // Sends the comma-joined ids to wear. Code "1" closes the activity; otherwise the server
        // message is toasted and the activity stays open.
        String username = SPUtil.get("username", "");
        NetWork.getInstance().requestHonourMyAdorn(username, ids, new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult response) {
                if(response.getCode().equals("1")){
                    finish();
                }else {
                    Toast.makeText(HonourActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    private void showDialog(String url,String honour_name){
        // Opened after a successful unlock; its confirm dismisses it and calls initData, so the
        // list is fetched again with the updated statuses.
        final HonourDialog exchangeDialog = new HonourDialog();
        Bundle bundle=new Bundle();
        bundle.putString("pic",url);
        bundle.putString("honour_name",honour_name);
        exchangeDialog.setArguments(bundle);
        exchangeDialog.show(getSupportFragmentManager(),HonourDialog.class.getName());
        exchangeDialog.setConfirmListener(new HonourDialog.ExchangeListener() {


            @Override
            public void confirm() {
                exchangeDialog.dismissDialog();
                initData();
            }
        });
    }



    private void initRecycler() {
        list = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new HonourAdapter(list) {
            @Override
            public void setOneClick(HonourListResult.Achieves achieves) {
                // Only status 0 or 1 triggers an unlock; any other status, including 3, which
                // showFinishDialog treats as worn, is ignored. The second and third click
                // callbacks apply the same rule.
                if (achieves.getStatus() == 1||achieves.getStatus()==0) {
                    setUnlock(achieves.getId(),achieves);
                }
            }

            @Override
            public void setTwoClick(HonourListResult.Achieves achieves) {
                if (achieves.getStatus() == 1||achieves.getStatus()==0) {
                    setUnlock(achieves.getId(),achieves);
                }
            }

            @Override
            public void setThreeClick(HonourListResult.Achieves achieves) {
                if (achieves.getStatus() == 1||achieves.getStatus()==0) {
                    setUnlock(achieves.getId(),achieves);
                }
            }

            @Override
            public void setSureClick(HonourListResult.Achieves achieves) {

            }
        };
        recycler_view.setAdapter(adapter);
        // Turns off the pull gesture, while the refresh listener below still points at initData.
        swipe_refresh_layout.setEnabled(false);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }


    private void initView() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_gonglue).setOnClickListener(this);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                showFinishDialog();
                break;
            case R.id.tv_gonglue:
                // url is null until initData's first response has arrived.
                jumpWebActivity(url);
                break;
        }
    }
    private void jumpWebActivity(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("urlKey", url);
        bundle.putString("titleKey", "攻略");
        JumpUtil.getInto(this, WebActivity3.class, bundle);
    }

    /**
     * 弹出退出确认弹窗，确认时佩戴已选荣誉
     */
    private void showFinishDialog(){
        HonourFinishDialog honourFinishDialog = new HonourFinishDialog();
        honourFinishDialog.setConfirmListener(new HonourFinishDialog.ApplyBenefitsListener() {
            @Override
            public void confirm() {
                // Example: if the achievements with ids 5 and 9 have status 3, the string becomes
                // "5,9," with a trailing comma; if none have status 3, an empty string is sent.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).getAchieves().size(); j++) {
                        if(list.get(i).getAchieves().get(j).getStatus()==3){
                            stringBuffer.append(list.get(i).getAchieves().get(j).getId()+",");
                        }
                    }
                }
                Log.e("@@@", "onClick: "+ stringBuffer.toString());
                setAdorn(stringBuffer.toString());
            }

            @Override
            public void cancel() {
                // Cancel closes the activity without sending the adorn request.
                finish();
            }
        });
        honourFinishDialog.show(getSupportFragmentManager(), HonourFinishDialog.class.getName());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // Back on ACTION_DOWN opens the exit dialog and returns true, so the default back
            // handling does not close the activity; other keys and actions go to the superclass.
            case KeyEvent.KEYCODE_BACK:
                if(KeyEvent.ACTION_DOWN == event.getAction()){
                    showFinishDialog();
                    result = true;
                }else{
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }
}
