/*
 * Lists message categories read from the local DbService and opens MessageListActivity for a
 * tapped category with request code 1001. The list is rebuilt from the database when that screen
 * returns through onActivityResult, and again in onResume when the static UPDATE_DATA flag, set on
 * each tap, is true. Per-category strings are kept in SPUtil under eight keys, one per type code
 * "1" to "8". The back icon and the hardware back key both leave through JumpUtil.back.
 */
package com.norleno.gamebox.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.library.utils.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.message.AllMessageAdapter;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.db.message.DbService;
import com.norleno.gamebox.domain.message.AllMessageResult;
import com.norleno.gamebox.domain.message.MessageListResult;
import com.norleno.gamebox.ui.WebEventActivity;
import com.norleno.gamebox.util.JumpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class AllMessageActivity extends AppCompatActivity implements View.OnClickListener {

    TextView title;
    RecyclerView recyclerView;
    AllMessageAdapter adapter;
    List<MessageListResult> list;
    /**
     * Static, so it is shared by every instance; an item tap sets it and onResume clears it when
     * it triggers a reload.
     */
    public static boolean UPDATE_DATA=false;
    WeakReference<AllMessageActivity>weakReference;
    String msgArr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_message);
        weakReference=new WeakReference<>(this);
        initView();
        initRecyclerView();
        // initData needs the list and adapter built by initRecyclerView; if it ran first, its null
        // check on list would make it do nothing.
        initData(false);
        ImmersionBar.with(this)
                .statusBarColor(R.color.yellow8)
                .statusBarDarkFont(false)
                .init();
    }

    private void initView() {
        title = findViewById(R.id.tv_charge_title);
        recyclerView = findViewById(R.id.all_message_recycler);
        findViewById(R.id.iv_back).setOnClickListener(this);
        title.setText(getString(R.string.all_message_activity_tv_title));
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The adapter holds this same list object, so initData must change its contents in place
        // rather than assign a new list.
        adapter = new AllMessageAdapter(this, list, new AllMessageAdapter.OnAllMessageListener() {
            @Override
            public void itemClick(int position, MessageListResult data) {
                // Raised before launching so that onResume reloads the categories on return;
                // onActivityResult with 1001 also reloads them.
                UPDATE_DATA=true;
                jumpMessageListActivity(data,msgArr);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Clears and refills the shared list with DbService's getMessageType rows, then notifies the
     * adapter; the isRefresh argument is not read.
     */
    private void initData(boolean isRefresh) {
        if(list!=null){
            list.clear();
            list.addAll(DbService.getInstance2().getMessageType());
            Log.e("@@@","MessageListResult"+list.size());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The badge is always set to 0; a non-empty new_msg that is not an integer makes
     * Integer.parseInt throw NumberFormatException before the badge call is reached.
     */
    private void setMessagesNumber(List<AllMessageResult> allMessageResults) {
        if (allMessageResults != null && allMessageResults.size() > 0) {
            for (int i = 0; i < allMessageResults.size(); i++) {
                if (!TextUtils.isEmpty(allMessageResults.get(i).getNew_msg())) {
                    Integer.parseInt(allMessageResults.get(i).getNew_msg());
                }
            }
        }
        //数字
        ShortcutBadger.applyCount(BTApplication.getContext(), 0);
    }

    /**
     * Joins the eight stored values with commas in type-code order (activity, game, system,
     * transaction, rebate, transfer, interactive, welfare), each defaulting to "0", so with
     * nothing stored the result is "0,0,0,0,0,0,0,0".
     */
    private void getKeep() {
        msgArr = (String) SPUtil.get("all_message_type_activity", "0") + ","
                + (String) SPUtil.get("all_message_type_game", "0") + ","
                + (String) SPUtil.get("all_message_type_system", "0") + ","
                + (String) SPUtil.get("all_message_type_transaction", "0") + ","
                + (String) SPUtil.get("all_message_type_rebate", "0") + ","
                + (String) SPUtil.get("all_message_type_transfer", "0") + ","
                + (String) SPUtil.get("all_message_type_interactive", "0") + ","
                + (String) SPUtil.get("all_message_type_welfare", "0");
    }

    /**
     * MessageListActivity reads the extras "message_type" and "msg_arr", so these keys must match
     * there; 1001 is the code onActivityResult checks.
     */
    public void jumpMessageListActivity(MessageListResult result, String arr) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("message_type", result);
        bundle.putString("msg_arr", arr);
        JumpUtil.getIntoForResult(this, MessageListActivity.class, bundle, 1001);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(UPDATE_DATA){
            UPDATE_DATA=false;
            initData(false);
        }
    }

    /**
     * Writes arr under the key for type code "1" to "8", the same keys getKeep reads; for example
     * type "3" writes all_message_type_system, the third field of getKeep's string. A null or
     * empty type, or any other code, stores nothing.
     */
    private void saveMessageHistory(String arr, String type) {
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "1":
                    SPUtil.put("all_message_type_activity", arr);
                    break;
                case "2":
                    SPUtil.put("all_message_type_game", arr);
                    break;
                case "3":
                    SPUtil.put("all_message_type_system", arr);
                    break;
                case "4":
                    SPUtil.put("all_message_type_transaction", arr);
                    break;
                case "5":
                    SPUtil.put("all_message_type_rebate", arr);
                    break;
                case "6":
                    SPUtil.put("all_message_type_transfer", arr);
                    break;
                case "7":
                    SPUtil.put("all_message_type_interactive", arr);
                    break;
                case "8":
                    SPUtil.put("all_message_type_welfare", arr);
                    break;
            }
        }
    }

    private void back() {
        JumpUtil.back(this);
    }

    private void jumpWebEventActivity(String id, String url, String title) {
        WebEventActivity.jumpWebEventActivity(this, id, url, title, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 reloads; resultCode and data are ignored, so the list is reread
        // even when the child screen was cancelled.
        switch (requestCode) {
            case 1001:
                initData(false);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same routing as the back icon in onClick; returning false without calling super keeps
        // the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
        }
    }
}
