/*
 * Shows the messages of one category passed in by AllMessageActivity and acts on taps. On create
 * it reads the extras, sets the title from the type code, marks that type read in DbService, posts
 * a sticky MessageEvent(true) on EventBus, and then loads that type's messages from the database.
 * Item taps are routed by jump type to an in-app web page, an external VIEW intent or
 * JumpUtil.intoActivity, while game taps open WebEventActivity. Both web routes fill the {userId}
 * and {cpsname} placeholders from the SPUtil "id" value and LoginConfig.appChannel.
 */
package com.norleno.gamebox.ui.message;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
import com.norleno.gamebox.adapter.recyclerview.message.MessageListAdapter;
import com.norleno.gamebox.config.LoginConfig;
import com.norleno.gamebox.db.message.DbService;
import com.norleno.gamebox.domain.MessageEvent;
import com.norleno.gamebox.domain.message.MessageListResult;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.ui.WebEventActivity;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageListActivity extends AppCompatActivity implements View.OnClickListener {

    TextView title;
    RecyclerView recyclerView;
    MessageListAdapter adapter;
    List<MessageListResult> list;
    MessageListResult result;
    String msgArr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        initView();
        initRecyclerView();
        initData();
        // Must run after initData, because it dereferences result, which only initData assigns;
        // without extras result stays null and the getType call throws NullPointerException.
        getMessageDetailData();
        ImmersionBar.with(this)
                .statusBarColor(R.color.yellow8)
                .statusBarDarkFont(false)
                .init();
    }

    private void initView() {
        title = findViewById(R.id.tv_charge_title);
        recyclerView = findViewById(R.id.message_recycler);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new MessageListAdapter(this, list, new MessageListAdapter.OnAllMessageListener() {
            @Override
            public void itemClick(int position, MessageListResult data) {
                setInto(data);
            }

            @Override
            public void itemGameClick(int position, MessageListResult data) {
                jumpWebActivity(data.getGid(), data.getH5_url(), data.getTitle());
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // Keys match the ones AllMessageActivity.jumpMessageListActivity puts; setTitle
                // tolerates a null result, but the database call below dereferences it.
                result = (MessageListResult) getIntent().getExtras().getSerializable("message_type");
                msgArr = getIntent().getStringExtra("msg_arr");
                setTitle(result);
                DbService.getInstance2().updateMessageTypeRead(result.getType());
                // Posted sticky, so an EventBus subscriber that registers later still receives
                // this event.
                EventBus.getDefault().postSticky(new MessageEvent(true));
            }
        }
    }

    private void setTitle(MessageListResult messageListResult) {
        if (messageListResult != null) {
            // A type code outside "1" to "8" leaves the title text unchanged.
            switch (messageListResult.getType()) {
                case "1":
                    title.setText(getString(R.string.message_list_activity_tv_title_activity));
                    break;
                case "2":
                    title.setText(getString(R.string.message_list_activity_tv_title_game));
                    break;
                case "3":
                    title.setText(getString(R.string.message_list_activity_tv_title_system));
                    break;
                case "4":
                    title.setText(getString(R.string.message_list_activity_tv_title_transaction));
                    break;
                case "5":
                    title.setText(getString(R.string.message_list_activity_tv_title_rebate));
                    break;
                case "6":
                    title.setText(getString(R.string.message_list_activity_tv_title_transfer));
                    break;
                case "7":
                    title.setText(getString(R.string.message_list_activity_tv_title_interactive));
                    break;
                case "8":
                    title.setText(getString(R.string.message_list_activity_tv_title_welfare));
                    break;
            }
        }
    }

    private void getMessageDetailData() {
        if (list != null) {
            list.clear();
            // Refills the adapter's own list in place, so notifyDataSetChanged is enough to redraw
            // it.
            list.addAll(DbService.getInstance2().getTypeMessageList(result.getType()));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Null data, an empty jump type or "0" do nothing; "1" opens the URL in WebActivity, "2" hands
     * it to an external VIEW handler, "3" passes jump_to and params to JumpUtil.intoActivity, and
     * any other value is ignored.
     */
    private void setInto(MessageListResult data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getJump_type())) {
                if (!"0".equals(data.getJump_type())) {
                    switch (data.getJump_type()) {
                        case "1":
                            intoWebActivity(data.getUrl(), data.getTitle());
                            break;
                        case "2":
                            openNewWindow(data.getUrl());
                            break;
                        case "3":
                            JumpUtil.intoActivity(data.getJump_to(), data.getParams(), this, null, false);
                            break;
                    }
                }
            }
        }
    }

    /**
     * With a stored id of "42" and channel "abc", "page?u={userId}&c={cpsname}" becomes
     * "page?u=42&c=abc"; replace substitutes every occurrence, and a null url throws at contains.
     * The extras use the keys "urlKey" and "titleKey".
     */
    private void intoWebActivity(String url, String title) {
        Bundle bundle = new Bundle();
        Log.e("!!!", url);
        if (url.contains("{userId}")) {
            // SPUtil's default of "" means that with no stored id the placeholder is simply
            // removed.
            url = url.replace("{userId}", (String) SPUtil.get("id", ""));
        }
        Log.e("!!!2", url);
        if (url.contains("{cpsname}"))
            url = url.replace("{cpsname}", LoginConfig.appChannel);
        Log.e("!!!3", url);
        bundle.putString("urlKey", url);
        bundle.putString("titleKey", title);
        JumpUtil.getInto(this, WebActivity.class, bundle);
    }

    private void openNewWindow(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            // Same action string as Intent.ACTION_VIEW, so the system picks any installed app that
            // can handle the parsed URI.
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("MessageListActivity", "No activity handles " + url, e);
            }
        }
    }

    /**
     * Same placeholder filling as intoWebActivity, but the extras use "id_key", "url_key" and
     * "title_key" and the target is WebEventActivity, so the two routes are not interchangeable.
     */
    private void jumpWebActivity(String id, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("id_key", id);
        Log.e("!!!", url);
        if (url.contains("{userId}")) {
            url = url.replace("{userId}", (String) SPUtil.get("id", ""));
        }
        Log.e("!!!2", url);
        if (url.contains("{cpsname}")) {
            url = url.replace("{cpsname}", LoginConfig.appChannel);
        }
        Log.e("!!!3", url);
        bundle.putString("url_key", url);
        bundle.putString("title_key", title);
        JumpUtil.getInto(this, WebEventActivity.class, bundle);
    }

    private void back() {
        JumpUtil.back(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key and back icon both go to JumpUtil.back; super is skipped so the default back
        // handling does not run.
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
