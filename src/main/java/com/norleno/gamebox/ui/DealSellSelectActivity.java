/*
 * Runs a two-step picker for selling an account: first a searchable list of games, then the
 * xiaohao entries of the chosen game, of which the user may select one. Network callbacks fill
 * both lists, which are shared with their adapters, and showViews swaps which step is visible.
 * Confirming returns result 612 with the game and xiaohao ids and names, while the back arrow
 * returns 611 with no data. The confirm button responds only while a xiaohao is selected.
 */
package com.norleno.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.DealsellGameAdapter;
import com.norleno.gamebox.adapter.DealsellXiaohaoAdapter;
import com.norleno.gamebox.domain.DealsellGame;
import com.norleno.gamebox.domain.DealsellXiaohao;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 选择游戏和小号界面
 */
public class DealSellSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Keys of the extras in the result returned with code 612.
     */
    public static final String GAME_ID = "gameid";
    public static final String GAME_NAME = "gamename";
    public static final String XIAOHAO_ID = "xiaohaoid";
    public static final String XIAOHAO_NAME = "xiaohaoname";

    /**
     * Step codes for showViews; any value other than TYPE_GAME shows the xiaohao step.
     */
    private static final int TYPE_GAME = 1;
    private static final int TYPE_XIAO = 2;

    //定义字段
    private String gameGid;
    private String gameName;
    private String gamePic;
    /**
     * An empty string means no xiaohao is selected; starting non-null lets the equals checks below
     * run before any pick.
     */
    private String xiaohaoId = "";
    private String xiaohaoName = "";
    //Header
    private TextView activityTitle;
    private ImageView imageLeft;
    private TextView tvRight;
    private LinearLayout layoutGame;
    private EditText search_et_enter;
    private RecyclerView recyclerViewGameSelect;
    private LinearLayout layoutXiaohao;
    private RecyclerView recyclerViewXiaohaoSelect;
    private ImageView imageGame;
    private TextView textGame;
    private Button btnSure;

    private List<DealsellGame.ListsBean> mDataGame;
    private DealsellGameAdapter adapterGame;
    private List<DealsellXiaohao.ListsBean> mDataXiaohao;
    private DealsellXiaohaoAdapter adapterXiaohao;

    /**
     * The Intent is built from the application context, but the given activity starts it, so the
     * 611 or 612 result returns to that activity under requestCode.
     */
    public static void startSelf(Activity context, int requestCode) {
        Intent intent2 = new Intent(context.getApplicationContext(), DealSellSelectActivity.class);
        context.startActivityForResult(intent2, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_sell_select);
        APPUtil.settoolbar(getWindow(), this);

        // The lists must exist before initViews, since the adapters are built on these same
        // instances and later responses fill them in place.
        mDataGame = new ArrayList<>();
        mDataXiaohao = new ArrayList<>();
        initViews();
        showViews(TYPE_GAME);
        // The first request uses an empty keyword; its response is kept while the search box is
        // still empty.
        requestGame("");
    }

    private void initViews() {
        activityTitle = (TextView) findViewById(R.id.toolbar_title);
        imageLeft = (ImageView) findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);
        tvRight = (TextView) findViewById(R.id.toolbar_right);

        search_et_enter = findViewById(R.id.search_et_enter);


        //游戏ITEM

        layoutGame = (LinearLayout) findViewById(R.id.layout_game_select);
        adapterGame = new DealsellGameAdapter(R.layout.item_deal_sell_game, mDataGame);
        adapterGame.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A game tap stores its id, name and picture, loads its xiaohao list and switches
                // to the xiaohao step, where showViews reads gameName and gamePic.
                gameGid = mDataGame.get(position).getGid();
                gameName = mDataGame.get(position).getGamename();
                gamePic = mDataGame.get(position).getPic1();
                requestXiaohao(gameGid);
                showViews(TYPE_XIAO);
            }
        });
        recyclerViewGameSelect = (RecyclerView) findViewById(R.id.recycler_game_select);
        recyclerViewGameSelect.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewGameSelect.setAdapter(adapterGame);
        //小号item
        layoutXiaohao = (LinearLayout) findViewById(R.id.layout_xiaohao_select);
        adapterXiaohao = new DealsellXiaohaoAdapter(R.layout.item_deal_sell_xiaohao, mDataXiaohao);
        adapterXiaohao.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String xiaohao_id = mDataXiaohao.get(position).getXiaohao_id();
                // Tapping the selected entry again clears the choice, and tapping another replaces
                // it: with A selected, tapping A leaves none and tapping B selects B.
                if (xiaohaoId.equals(xiaohao_id)) {
                    xiaohaoId = "";
                    xiaohaoName = "";
                } else {
                    xiaohaoId = xiaohao_id;
                    xiaohaoName = mDataXiaohao.get(position).getNickname();
                }
                adapterXiaohao.setCheckXiaohao(xiaohaoId);
                adapterXiaohao.notifyDataSetChanged();
                //设置按钮颜色
                if (xiaohaoId.equals("")) {
                    btnSure.setOnClickListener(null);
                    btnSure.setBackgroundResource(R.drawable.bt_bc_inactive);
                } else {
                    btnSure.setOnClickListener(DealSellSelectActivity.this);
                    btnSure.setBackgroundResource(R.drawable.bt_bc_active);
                }
            }
        });
        recyclerViewXiaohaoSelect = (RecyclerView) findViewById(R.id.recycler_xiaohao_select);
        recyclerViewXiaohaoSelect.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewXiaohaoSelect.setAdapter(adapterXiaohao);


        //游戏小图加载
        imageGame = (ImageView) findViewById(R.id.image_game);
        textGame = (TextView) findViewById(R.id.text_game);
        btnSure = (Button) findViewById(R.id.btn_sure);
        // 回车键事件
        search_et_enter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Search, Done or an Enter key-down triggers a search with the trimmed text;
                // returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    //处理事件
                    requestGame(search_et_enter.getText().toString().trim());
                }
                return false;
            }
        });
        // Every text change also sends a request, so typing ab sends a and then ab; the keyword
        // check in onResponse keeps only the reply that matches the current text.
        search_et_enter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString().trim();
                requestGame(keyword);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    private void showViews(int type) {
        if (type == TYPE_GAME) {
            activityTitle.setText("选择游戏");
            //图标显示
            layoutGame.setVisibility(View.VISIBLE);
            layoutXiaohao.setVisibility(View.GONE);
        } else {
            // Entering the xiaohao step shows the game's picture and name and resets the button to
            // inactive until a xiaohao is tapped.
            activityTitle.setText("我要卖号");
            //图标显示
            layoutGame.setVisibility(View.GONE);
            layoutXiaohao.setVisibility(View.VISIBLE);
            // A null picture skips the image load and leaves imageGame as it was.
            if (gamePic != null) {
                Glide.with(this).load(gamePic).into(imageGame);
            }
            textGame.setText(gameName);
            //<editor-fold desc="item选择内容初始化">
            btnSure.setBackgroundResource(R.drawable.bt_bc_inactive);
            btnSure.setOnClickListener(null);
            //</editor-fold>
        }
    }

    private void requestGame(final String search) {
        // Sends the stored id and the keyword; errors are only logged, leaving the current list as
        // it is.
        NetWork.getInstance().requestDealsellGame(SPUtil.get("id", ""), search,
                new OkHttpClientManager.ResultCallback<DealsellGame>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(DealsellGame response) {
                        // Each response replaces the whole game list rather than adding to it.
                        // A response for a keyword that no longer matches the search text is ignored.
                        if (!search.equals(search_et_enter.getText().toString().trim())) {
                            return;
                        }
                        mDataGame.clear();
                        mDataGame.addAll(response.getC());
                        adapterGame.notifyDataSetChanged();
                    }
                });
    }

    private void requestXiaohao(String gid) {
        // Sends the stored id, the game id and the stored username, or the login-prompt text when
        // none is stored.
        NetWork.getInstance().requestDealsellXiaohao(SPUtil.get("id", ""), gid,
                (String) SPUtil.get("username", "点击立即登陆"),
                new OkHttpClientManager.ResultCallback<DealsellXiaohao>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(DealsellXiaohao response) {
                        // Each response adds its entries to those already in mDataXiaohao.
                        mDataXiaohao.addAll(response.getC());
                        adapterXiaohao.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_image_left:
                // 611 tells the caller the user backed out; no Intent is attached.
                setResult(611);
                finish();
                break;
            case R.id.btn_sure:
                // This case runs only while a xiaohao is selected, since the listener is set only
                // then; it returns the chosen game and xiaohao under the key constants with code
                // 612.
                Intent intent2 = new Intent();
                intent2.putExtra(GAME_ID, gameGid);
                intent2.putExtra(GAME_NAME, gameName);
                intent2.putExtra(XIAOHAO_ID, xiaohaoId);
                intent2.putExtra(XIAOHAO_NAME, xiaohaoName);
                setResult(612, intent2);
                finish();
                break;
        }
    }
}
