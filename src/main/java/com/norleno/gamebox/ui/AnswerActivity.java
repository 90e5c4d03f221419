/*
 * Lists the questions and answers for one game, with a header built from a GameDetail received as
 * a sticky EventBus event. Registering in onCreate delivers that event, and the subscriber builds
 * the views, fills the header and requests page 1. getData(int) then appends each response to the
 * list the adapter shows and records in isEnd whether paging is over. Load-more waits one second,
 * then either fetches the next page or ends paging. Tapping an item posts it as a sticky event and
 * opens AnswerDetailActivity for the same gid; asking requires a login.
 */
package com.norleno.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.AnswerAdapter;
import com.norleno.gamebox.domain.CommentsResult;
import com.norleno.gamebox.domain.GameDetail;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.view.AskDialog;
import com.norleno.gamebox.view.RoundTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so every instance shares it and each onCreate overwrites it with its intent extra.
     */
    public static String gid = "";
    private ImageView game_details_iv, tv_back;
    private TextView answer_game_name, answer_number_player, answer_number;
    private RoundTextView ask_btn;
    private GameDetail mInfo;
    private RecyclerView rv_answer;
    private AnswerAdapter adapter;
    private LinearLayout nobody;
    private List<CommentsResult.CBean.ListsBean> list = new ArrayList<>();
    /**
     * Next page to request; each request post-increments it, so after page 1 is asked for it holds
     * 2.
     */
    private int pagecode = 1;
    private boolean isEnd = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        context = this;
        gid = getIntent().getStringExtra("gid");
        APPUtil.settoolbar(getWindow(), this);
        initTitle(R.id.navigation_title,R.id.tv_back,"游戏问答");
        // With POSTING and sticky, a GameDetail already posted is delivered inside this call on
        // this thread, which builds the views after setContentView. Without such an event the
        // screen stays empty.
        EventBus.getDefault().register(context);

    }

    private void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        rv_answer = findViewById(R.id.rv_answer);
        nobody = findViewById(R.id.nobody);
        ask_btn = findViewById(R.id.ask_btn);
        ask_btn.setOnClickListener(this);
        game_details_iv = findViewById(R.id.game_details_iv);
        answer_game_name = findViewById(R.id.answer_game_name);
        answer_number_player = findViewById(R.id.answer_number_player);
        answer_number = findViewById(R.id.answer_number);
        initRV();
    }

    private void initRV() {
        // The request is sent before the adapter exists, and its callbacks use adapter, so they
        // must not run before initRV finishes.
        getData(pagecode++);
        adapter = new AnswerAdapter(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_answer.setLayoutManager(linearLayoutManager);
        rv_answer.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Posted sticky so AnswerDetailActivity receives the item when it registers, even
                // after this post.
                EventBus.getDefault().postSticky(list.get(position));
                Intent intent = new Intent(AnswerActivity.this, AnswerDetailActivity.class);
                intent.putExtra("gid", gid);
                startActivity(intent);

            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 1000 ms before deciding, so the choice uses isEnd from the most recent
                // response.
                rv_answer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isEnd reflects the last response received. loadMoreComplete runs when the
                        // response arrives.
                        if (isEnd) {
                            //数据全部加载完毕
                            adapter.loadMoreEnd();
                        } else {
                            //成功获取更多数据
                            getData(pagecode++);
                        }
                    }
                }, 1000);
            }
        }, rv_answer);
    }

    /**
     * Counts are appended to "" to become the string arguments of the format resources.
     */
    private void setData(GameDetail detail) {
        Glide.with(context).load(detail.getC().getPic1()).into(game_details_iv);
        answer_game_name.setText(detail.getC().getGamename());
        // The formatted resource string is parsed as HTML, so any markup in player_number is shown
        // styled.
        answer_number_player.setText(Html.fromHtml(getResources().getString(R.string.player_number, detail.getC().getDownloadnum() + "")));
        answer_number.setText(Html.fromHtml(getResources().getString(R.string.number_ask_answer, detail.getC().getAsknum() + "", detail.getC().getAnswernum() + "")));

    }

    /**
     * The parameter shadows the field. Only page 1 toggles between the list and the empty view.
     * Paging ends on a null result or when the code is not "1". onError leaves isEnd unchanged and
     * steps the field back, so a retry asks for the failed page again.
     */
    private void getData(final int pagecode) {

        NetWork.getInstance().requestAskList(gid, pagecode, new OkHttpClientManager.ResultCallback<CommentsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // For example, if the request for page 3 fails after the field has advanced to 4,
                // it is set back to 3.
                AnswerActivity.this.pagecode = pagecode;
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(CommentsResult result) {
                // Called before the result is checked, so the load-more footer is released even
                // for a null or failed result.
                adapter.loadMoreComplete();
                if (result != null) {
                    if (result.getA() != null) {
                        if (result.getA().equals("1")) {
                            if (pagecode == 1) {
                                if (result.getC().getLists().size() == 0) {
                                    rv_answer.setVisibility(View.GONE);
                                    nobody.setVisibility(View.VISIBLE);
                                } else {
                                    rv_answer.setVisibility(View.VISIBLE);
                                    nobody.setVisibility(View.GONE);
                                }
                            }
                            int nowpage = result.getC().getNow_page();
                            int totalpage = result.getC().getTotal_page();
                            // Paging ends on equality, e.g. now_page 3 of total_page 3.
                            if (nowpage == totalpage) {
                                isEnd = true;
                            }
                            // Appends to the same list the adapter was built with, then redraws
                            // the whole list.
                            list.addAll(result.getC().getLists());
                            adapter.notifyDataSetChanged();
                        } else {
                            isEnd = true;
                        }
                    }
                } else {
                    isEnd = true;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_btn:
                if (SPUtil.get("is_login", false)) {
                    // mInfo is set only once the sticky GameDetail has arrived. parseInt throws
                    // NumberFormatException if downloadnum is not an integer string.
                    AskDialog askDialog = new AskDialog(context, R.style.style_dialog, Integer.parseInt(mInfo.getC().getDownloadnum()));
                    askDialog.show();
                    Window window = askDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.BottomDialog_Animation);
                    // Zero padding plus MATCH_PARENT width lets the bottom-anchored dialog span
                    // the screen edge to edge.
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                    // Clearing FLAG_ALT_FOCUSABLE_IM allows the soft keyboard to open for the
                    // dialog's input fields.
                    askDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                } else {
                    Toast.makeText(context, "登录之后才能提问", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Overloads getData(int) but serves as the sticky event subscriber. initView must run before
     * setData because setData writes into the views it finds.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getData(GameDetail detail) {
        initView();
        mInfo = detail;
        setData(detail);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering to this finished activity.
        EventBus.getDefault().unregister(context);
    }
}
