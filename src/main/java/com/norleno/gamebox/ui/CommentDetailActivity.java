/*
 * Shows one comment with its replies. The comment arrives either as a sticky EventBus ListsBean or
 * as an "id" intent extra, and either path runs initView at most once. initView binds the views
 * and builds the reply list, and getSecondaryComments fetches the first reply page on a background
 * task using the "gid" extra and the comment id. When the fetch returns, the header is filled
 * partly from the server's main record and partly from the held mDatas, and the replies are
 * appended to mSeDatas. mDatas is the shared state: onClick reads its id for the write-comment
 * dialog and its isgood and good values to toggle a like and update the count.
 */
package com.norleno.gamebox.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.norleno.gamebox.adapter.SecondCommentAdapter;
import com.norleno.gamebox.domain.ABCResult;
import com.norleno.gamebox.domain.CommentsResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.Util;
import com.norleno.gamebox.view.DialogWriteComments;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//评论详情（二级评论）
public class CommentDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgUserIcon, imgLike, imgVip;
    private TextView tvUsername, tvWrite, tvContent, tvTime, tvComments, tvLike;
    private RecyclerView rvComments;
    private LinearLayout llLike;

    /**
     * Replaced by the sticky event's bean when one is posted. When the screen is opened by id
     * only, it starts empty and gets its id here and its like count in initData.
     */
    private CommentsResult.CBean.ListsBean mDatas = new CommentsResult.CBean.ListsBean(); // 当前评论的数据
    /**
     * Filled from each successful reply fetch, and handed to SecondCommentAdapter when initView
     * builds it.
     */
    private List<CommentsResult.CBean.ListsBean> mSeDatas = new ArrayList<>(); // 二级评论的数据
    /**
     * Set once the fetched page number equals the total page count, and never reset. The load-more
     * listener reads it.
     */
    private boolean isEnd = false;

    private SecondCommentAdapter adapter;

    private String ganmename;
    /**
     * The response's a field must equal this value for a fetch to count as successful.
     */
    private String SUCCED = "1";
    private String gid;
    private String id;
    private TextView comments_tv_reply;
    private TextView comments_tv_praise;
    private ImageView comment_iv_vip;
    private LinearLayout ll_reward2;
    private TextView rv_comments_tv_coin2;
    private EditText etContent;
    private Button btnSend;
    private boolean isAnswer = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentdetail);
        // Registering after setContentView matters. A pending sticky ListsBean is delivered during
        // this call, and its handler runs initView, which looks up views in this layout. Without
        // such a sticky event the comment is loaded by the "id" extra.
        EventBus.getDefault().register(this);
        // tvUsername is non-null only once initView has run, so this skips a second view binding
        // and a second fetch when the sticky handler already ran during register. With neither a
        // sticky bean nor an "id" extra, nothing is loaded.
        if (tvUsername == null && getIntent().hasExtra("id")) {
            initView();
        }
        APPUtil.settoolbar(getWindow(), this);
        initTitle(R.id.navigation_title, R.id.tv_back, "评论详情");
    }

    //初始化视图
    private void initView() {
        // These views come from activity_commentdetail, so initView must run only after
        // setContentView.
        tvUsername = (TextView) findViewById(R.id.rv_comments_tv_username);
        tvContent = (TextView) findViewById(R.id.rv_comments_tv_comments);
        tvComments = (TextView) findViewById(R.id.comment_num_text);
        tvLike = (TextView) findViewById(R.id.comment_like_text);
        tvTime = (TextView) findViewById(R.id.rv_comments_tv_time);
        imgUserIcon = (ImageView) findViewById(R.id.rv_comments_iv_usericon);
        imgLike = (ImageView) findViewById(R.id.comment_like_img);
        imgLike.setOnClickListener(this);
        imgVip = (ImageView) findViewById(R.id.vip_level);
        rvComments = (RecyclerView) findViewById(R.id.comment_detail_rv);

        tvWrite = (TextView) findViewById(R.id.detail_page_do_comment);
        tvWrite.setOnClickListener(this);
        llLike = (LinearLayout) findViewById(R.id.like_num_parent);
        llLike.setOnClickListener(this);
        ll_reward2 = (LinearLayout) findViewById(R.id.ll_reward2);
        rv_comments_tv_coin2 = (TextView) findViewById(R.id.rv_comments_tv_coin2);
        comments_tv_reply = (TextView) findViewById(R.id.comments_tv_reply);
        comments_tv_praise = (TextView) findViewById(R.id.comments_tv_praise);
        comment_iv_vip = (ImageView) findViewById(R.id.comment_iv_vip);

        // The fetch starts before the adapter exists. This works because onPostExecute runs on the
        // main thread only after initView returns, and by then adapter is assigned.
        getSecondaryComments();
        adapter = new SecondCommentAdapter(mSeDatas,gid);
        rvComments.setHasFixedSize(true);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        rvComments.setItemAnimator(null);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        rvComments.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No further page is requested here. When the last page has been reached the
                // footer switches to its end state; otherwise the load is only marked complete.
                if (isEnd){
                    adapter.loadMoreEnd();
                    return;
                }else {
                    adapter.loadMoreComplete();
                }
            }
        },rvComments);
    }



    // 设置数据
    private void initData(CommentsResult item) {
        // Header text comes from the server's main record. The reward, VIP badge, like state and
        // avatar below come from mDatas, so a screen opened by id only shows them from a bean that
        // holds little more than its id.
        tvUsername.setText(item.getC().getMain().getFull_name());
        tvContent.setText(item.getC().getMain().getContent());
        tvLike.setText(item.getC().getMain().getGood());
        tvComments.setText(item.getC().getMain().getNumber_reply());
        tvTime.setText(item.getC().getMain().getCreatetime());
        comments_tv_reply.setText("回复 "+item.getC().getMain().getNumber_reply());
        comments_tv_praise.setText("点赞 "+item.getC().getMain().getGood());
        // The like toggle in onClick parses this value, so it must hold the count before the first
        // like.
        if (mDatas.getGood()==null) mDatas.setGood(item.getC().getMain().getGood());//按id打开时只有id
        // A score of null or "0" hides the reward row. Any other string, e.g. "20", is shown as
        // the reward amount.
        if (mDatas.getScore()==null||mDatas.getScore().equals("0")){
            ll_reward2.setVisibility(View.GONE);
        }else {
            ll_reward2.setVisibility(View.VISIBLE);
            rv_comments_tv_coin2.setText(mDatas.getScore());//打赏
        }
        if (!TextUtils.isEmpty(mDatas.getVip_pic())){
            comment_iv_vip.setVisibility(View.VISIBLE);
            Glide.with(this).load(mDatas.getVip_pic()).into(comment_iv_vip);
        }else {
            comment_iv_vip.setVisibility(View.GONE);
        }
        // isgood 1 shows the selected like icon; any other value shows the plain one.
        if (mDatas.getIsgood()==1){
            imgLike.setImageResource(R.mipmap.ic_comment_praise_select);
        }else {
            imgLike.setImageResource(R.mipmap.ic_comment_praise);
        }
        Glide.with(this).asBitmap().load(mDatas.getAvatar()).into(imgUserIcon);

    }

    /**
     * Sticky delivery means a bean posted before this activity registered still reaches it.
     * POSTING runs the handler on the posting thread, which here is the main thread inside
     * register, so initView can touch views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEventComments(CommentsResult.CBean.ListsBean mDatas) {
        this.mDatas  = mDatas;
        // Removing the sticky event keeps the same bean from being delivered again to a later
        // registration.
        EventBus.getDefault().removeStickyEvent(mDatas);
        Log.i("二级评论", "id:" + mDatas.getId());
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard keeps unregister from being called on an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //获取二级评论的数据
    public void getSecondaryComments() {
        // gid is re-read on each call. It is also passed to the adapter and used by the like and
        // write-comment actions.
        gid = getIntent().getStringExtra("gid");

        // An "id" extra overrides the id of a bean received by sticky event. A new bean is created
        // if mDatas is null.
        if (getIntent().hasExtra("id")){
            if (mDatas !=null){
                mDatas.setId(getIntent().getStringExtra("id"));
            }else {
                mDatas = new CommentsResult.CBean.ListsBean();
                mDatas.setId(getIntent().getStringExtra("id"));
            }
        }
        new AsyncTask<Void, Void, CommentsResult>() {
            @Override
            protected CommentsResult doInBackground(Void... params) {
                // Runs off the main thread and reads the gid and id set just above.
                return GetDataImpl.getInstance(context).getSecondCommentUrl(gid,mDatas.getId());
            }

            @Override
            protected void onPostExecute(CommentsResult commentsResult) {
                super.onPostExecute(commentsResult);
                // Any result code other than SUCCED leaves the header and the list unchanged.
                if (commentsResult.getA().equals(SUCCED)){
                    // For example, now_page 1 with total_page 1 sets isEnd, so the next load-more
                    // call ends paging. Page 1 of 3 leaves isEnd false.
                    if (commentsResult.getC().getNow_page() ==commentsResult.getC().getTotal_page()){
                        isEnd = true;
                    }
                    // The header is filled before the replies are appended. notifyDataSetChanged
                    // then redraws the whole list after the append.
                    initData(commentsResult);
                    mSeDatas.addAll(commentsResult.getC().getLists());
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_page_do_comment:
                // The dialog receives gid and this comment's id as its arguments.
                DialogWriteComments dwc = new DialogWriteComments();
                Bundle bundle = new Bundle();
                bundle.putString("gid",gid);
                bundle.putString("id",mDatas.getId());
                dwc.setArguments(bundle);
                dwc.show(getSupportFragmentManager(),DialogWriteComments.class.getName());
                break;
            case R.id.like_num_parent:
                // The login flag is read from SPUtil. A user who is not logged in is sent to
                // LoginActivity and no request is made.
                if (!(boolean) SPUtil.get("is_login", false)){
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }else {
                    if (!(boolean) SPUtil.get("is_login", false)) {
                        Util.toast(context, "请先登录");
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        new AsyncTask<Void, Void, ABCResult>() {
                            @Override
                            protected ABCResult doInBackground(Void... params) {
                                // Sends the current isgood as "1" or "0" together with gid and the
                                // comment id.
                                return GetDataImpl.getInstance(context).likeCommentUrl(mDatas.getIsgood() + "", gid, mDatas.getId());
                            }

                            @Override
                            protected void onPostExecute(ABCResult abcResult) {
                                super.onPostExecute(abcResult);
                                // On success the like state flips locally without a refetch. For
                                // example, good "5" with isgood 1 becomes "4" with isgood 0, and
                                // good "5" with isgood 0 becomes "6" with isgood 1. The server's
                                // message b is toasted in every case.
                                if (abcResult.getA().equals("1")) {//点赞-取消点赞成功
                                    if (mDatas.getIsgood() == 1) {
                                        imgLike.setImageResource(R.mipmap.ic_comment_praise);
                                        // Integer.parseInt needs good to be a decimal integer
                                        // string. initData fills it in from the server when it was
                                        // missing.
                                        int likeNum = Integer.parseInt(mDatas.getGood());
                                        tvLike.setText((likeNum - 1) + "");
                                        mDatas.setGood((likeNum - 1) + "");
                                        mDatas.setIsgood(0);
                                        Util.toast(context, abcResult.getB());
                                    } else {
                                        imgLike.setImageResource(R.mipmap.ic_comment_praise_select);
                                        int likeNum = Integer.parseInt(mDatas.getGood());
                                        tvLike.setText((likeNum + 1) + "");
                                        mDatas.setGood((likeNum + 1) + "");
                                        mDatas.setIsgood(1);
                                        Util.toast(context, abcResult.getB());
                                    }
                                }else {
                                    Util.toast(context,abcResult.getB());
                                }

                            }
                        }.execute();
                    }
                }
                break;
        }
    }


}
