/*
 * Shows one question with its answers. A sticky EventBus event carries the question bean, which
 * fills the header views, and a background request then loads the answer list into a RecyclerView.
 * When such an event has been posted, registering in onCreate delivers it at once, so mData is set
 * before initRV starts the request that reads its id. The response also decides whether the user
 * has played the game, which controls the bottom answer button. Tapping it opens a bottom-anchored
 * AskDialog for logged-in players, or sends others to login.
 */
package com.norleno.gamebox.ui;

import android.content.Intent;
import android.os.AsyncTask;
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
import com.norleno.gamebox.adapter.SecondCommentAdapter;
import com.norleno.gamebox.domain.CommentsResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.view.AskDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问答详情
 */
public class AnswerDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it holds the id of the last question delivered to any instance; written only in
     * onEventComments.
     */
    public static String id;
    private TextView username;//题目信息块
    private ImageView vip_logo;//题目信息块
    private TextView ask_question;//题目信息块
    private TextView ask_time;//题目信息块
    private ImageView user_icon;//题目信息块
    private TextView detail_page_do_comment;//题目信息块

    private TextView answer_numbers;//发出回答的个数
    private RecyclerView rv_answer;//回答列表

    private LinearLayout ll_bottom;//回答View

    private SecondCommentAdapter adapter;

    private CommentsResult.CBean.ListsBean mData;

    private String gid;
    /**
     * Backing list shared with the adapter; getData appends the loaded answers here and then
     * notifies the adapter.
     */
    private List<CommentsResult.CBean.ListsBean> datas = new ArrayList<>();
    /**
     * Value of the response's a field that marks success.
     */
    private String SUCCED = "1";

    /**
     * Placeholder shown when the request returns null and hidden once a non-empty list arrives; a
     * successful empty list leaves it as the layout set it.
     */
    private LinearLayout nobody;
    /**
     * Set once the returned page number equals the total page count; the load-more listener then
     * reports the end instead of completion.
     */
    private boolean isEnd = false;
    /**
     * True only when the response's isgame flag is 1; it decides whether the bottom button opens
     * the answer dialog.
     */
    private boolean isPlayed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_detail);
        context = this;

        gid = this.getIntent().getStringExtra("gid");

        // Must run before initRV: registering delivers the sticky question bean synchronously,
        // setting mData, which getData reads in the background.
        EventBus.getDefault().register(this);
        APPUtil.settoolbar(getWindow(), this);
        initTitle(R.id.navigation_title, R.id.tv_back, "问答详情");
        initRV();

    }

    /**
     * Binds the header views and the bottom answer button, then fills the header; it is called
     * from onEventComments, so these views are bound only after the sticky bean arrives.
     */
    private void initView() {
        user_icon = findViewById(R.id.user_icon);
        username = findViewById(R.id.username);
        vip_logo = findViewById(R.id.vip_logo);
        ask_question = findViewById(R.id.ask_question);
        ask_time = findViewById(R.id.ask_time);
        answer_numbers = findViewById(R.id.answer_number);
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_bottom.setOnClickListener(this);
        nobody = findViewById(R.id.nobody);

        detail_page_do_comment = findViewById(R.id.detail_page_do_comment);
        setData();

    }


    private void initRV() {
        rv_answer = findViewById(R.id.rv_answer);//current comments

        // The adapter is created after the request starts, but onPostExecute runs on the main
        // thread only after onCreate returns, so adapter is set by the time the result is applied.
        getData();

        adapter = new SecondCommentAdapter(datas, gid);
        LinearLayoutManager layoutMager_current = new LinearLayoutManager(context);
        layoutMager_current.setOrientation(LinearLayoutManager.VERTICAL);
        rv_answer.setLayoutManager(layoutMager_current);
        rv_answer.setAdapter(adapter);

        // No further request is made here; the callback only reports end or completion from isEnd.
        // Example: now_page 1 and total_page 1 set isEnd, so the next load-more gives loadMoreEnd.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isEnd) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }

            }
        }, rv_answer);
    }

    private void setData() {
        // The reply count is formatted into the answer_number string resource, and the result is
        // parsed as HTML so that markup in the resource is rendered.
        answer_numbers.setText(Html.fromHtml(getResources().getString(R.string.answer_number, mData.getNumber_reply() + "")));
        username.setText(mData.getFull_name());
        ask_question.setText(mData.getContent());
        ask_time.setText(mData.getCreatetime());

        Glide.with(context).asBitmap().load(mData.getAvatar()).into(user_icon);
    }

    private void getData() {

        new AsyncTask<Void, Void, CommentsResult>() {

            @Override
            protected CommentsResult doInBackground(Void... voids) {
                // Runs off the main thread; mData must already hold the bean from the sticky
                // event.
                return GetDataImpl.getInstance(context)
                        .getAnswerList(gid, mData.getId());
            }

            @Override
            protected void onPostExecute(CommentsResult result) {
                super.onPostExecute(result);
                if (result == null) {
                    nobody.setVisibility(View.VISIBLE);
                    return;
                }
                if (result.getA().equals(SUCCED)) {
                    // Example: now_page 2 and total_page 2 mark the last page; now_page 1 of 3
                    // leaves isEnd false.
                    if (result.getC().getNow_page() == result.getC().getTotal_page()) {
                        isEnd = true;
                    }

                    if (result.getC().getLists() != null && result.getC().getLists().size() != 0){
                        nobody.setVisibility(View.GONE);
                    }


                    if (result.getC().getIsgame() == 1) {
                        isPlayed = true;
                    }


                    // Only the hint text changes here; the click handler checks isPlayed again
                    // before opening the dialog.
                    if (!isPlayed) {
                        detail_page_do_comment.setText("这个游戏你还没玩过，暂时无法回答");
                    }


                    datas.addAll(result.getC().getLists());
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_bottom) {

            // Login state comes from SPUtil under is_login, defaulting to false.
            if (SPUtil.get("is_login", false)) {
                if (isPlayed) {
                    AskDialog dialog = new AskDialog(
                            context,
                            R.style.style_dialog,
                            "2");
                    dialog.show();
                    Window window = dialog.getWindow();
                    // Anchors the dialog at the bottom with full width and content height, with no
                    // decor padding.
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.BottomDialog_Animation);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                    // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard show for input fields
                    // inside the dialog.
                    dialog.getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                } else {
                    Toast.makeText(context, "这个游戏你还没玩过，暂时无法回答", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "登录之后才能回答", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Sticky on the posting thread, so a bean posted before this activity existed is delivered
     * during register in onCreate.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEventComments(CommentsResult.CBean.ListsBean bean) {
        mData = bean;
        id = bean.getId();
        initView();
        setData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
