/*
 * Renders a game's introduction tab and fills it from two sources: a GameDetail the host hands in,
 * and two network requests. getInstance stores the game id, a boutique marker, the game source and
 * an icon URL as arguments, and onCreate reads them back. onViewCreated binds the views and builds
 * the adapters, then starts the "also like" request, renders whatever GameDetail is held in datas,
 * and requests the news list. setData swaps in a new GameDetail; it re-renders and re-requests
 * news only once isInitView is true. The host context must implement JianjieFragmentListener,
 * because onAttach casts to it.
 */
package com.norleno.gamebox.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn.library.utils.SPUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.event.EventNewsAdapter;
import com.norleno.gamebox.adapter.recyclerview.jianjie.AlsoLikeAdapter;
import com.norleno.gamebox.domain.ChangeGameResult;
import com.norleno.gamebox.domain.GameDetail;
import com.norleno.gamebox.domain.exclusive.ExclusiveEventResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.ExclusiveEventActivity;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.ImageActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.RebateActivity;
import com.norleno.gamebox.ui.WebEventActivity;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.video.SampleCoverVideo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Acts as the click listener for every clickable view registered in initView, so onClick tells the
 * clicks apart by view id.
 */
public class JianjieFragment2 extends BaseFragment implements View.OnClickListener {

    private final String TAG = "JianjieFragment2";

    /**
     * Callback the host activity must provide. onAttach casts the attaching context to this type,
     * so a host that does not implement it fails with a ClassCastException at attach time.
     */
    public interface JianjieFragmentListener {
        void slideTop();
    }

    /**
     * The receiver gets the clicked adapter position and the whole photo list, so it can work out
     * the clicked item's rank among the images alone (see setImageAdapter).
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, List<GameDetail.CBean.PhotoBean> datas);
    }

    JianjieFragmentListener jianjieFragmentListener;
    /**
     * Set in onCreateView. The recommendation callback goes through it, and
     * isJianjieFragmentAttached checks it before that callback touches any views.
     */
    private WeakReference<JianjieFragment2> weakReference;

    private EventNewsAdapter adapter;
    /**
     * Backing list of EventNewsAdapter, passed by reference. Its contents are replaced in place
     * and followed by notifyDataSetChanged.
     */
    private List<ExclusiveEventResult> list;
    /**
     * Full news response. list holds either its first two entries (collapsed) or all of them
     * (expanded).
     */
    private List<ExclusiveEventResult> actualList;

    private NestedScrollView jianjie_nsv;

    private RecyclerView jianjie_rv;

    private TextView tv_fuli;

    private RecyclerView event_news_rv;

    private TextView tv_fanli;

    private TextView tv_introduce;
    /**
     * Starts as a freshly built GameDetail until setData replaces it. initData checks datas and
     * getC() before reading any content.
     */
    private GameDetail datas = new GameDetail();

    /**
     * A LinearLayout bound to deal_noresuorce. It is hidden as soon as any news response arrives,
     * null or not.
     */
    private LinearLayout imageView;

    private JianjieAdapter jianjieAdapter;
    /**
     * 精彩内容数据
     */
    private List<GameDetail.CBean.PhotoBean> ImgDatas;

    //编辑推荐刷数据用
    private List<ChangeGameResult> gameResults;

    private String gid;

    /**
     * Expanded state of the welfare text. false means collapsed to three lines, and
     * setMaxWelfareTtxt flips it.
     */
    private boolean maxWelfareText = false;
    /**
     * Expanded state of the rebate text. seRebateText flips it.
     */
    private boolean maxRebateText = false;
    private boolean maxIntroductionText = false;
    /**
     * Expanded state of the news list. initZixunData resets it to false on each response that has
     * more than two items.
     */
    private boolean maxZixunText = false;

    /**
     * true while a recommendation request is in flight. Both the error and success callbacks reset
     * it, so a failed request does not block later refreshes.
     */
    private boolean isGetLikeData = false;

    private LinearLayout jianjie_ll_zixun_more;
    private TextView jianjie_tv_zixun_more;
    private ImageView jianjie_iv_zixun_more;

    private ImageView jianjie_iv_fuli_more;
    private ImageView jianjie_iv_fanli_more;
    private ImageView jianjie_iv_introduce_more;

    private LinearLayout jianjie_ll_fuli;
    private LinearLayout jianjie_ll_fanli;
    private LinearLayout jianjie_ll_introduce_more;

    private LinearLayout jianjie_ll_boutique_game;
    private TextView item_boutique_tv_version;
    private TextView item_boutique_tv_size;
    private TextView item_boutique_tv_update_time;
    private TextView item_boutique_tv_publisher;
    private TextView item_boutique_tv_update_content;

    private LinearLayout detail_ll_time_limited_activity;
    private TextView detail_tv_time_limited_activity;
    private LinearLayout detail_ll_time_permanent_activity;
    private TextView detail_tv_time_permanent_activity;
    private View detail_view_activity_interval;
    private LinearLayout jianjie_ll_upcoming_events;

    private TextView tv_contact_customer_service;

    private TextView jianjie_tv_see_more;
    private TextView jianjie_tv_fuli_more;

    private TextView boutique_tv_label_1;
    private TextView boutique_tv_label_2;
    private TextView boutique_tv_label_3;

    /**
     * Set only after onViewCreated has bound every view and built every adapter. setData uses it
     * to avoid touching views that do not exist yet.
     */
    private boolean isInitView = false;

    private AlsoLikeAdapter alsoLikeAdapter;

    /**
     * Four fixed recommendation slots. Slot n shows gameResults entry n, and recommendGamesClick
     * reads the same index.
     */
    private LinearLayout llGame1,llGame2,llGame3,llGame4;
    private ImageView imgGame1,imgGame2,imgGame3,imgGame4;
    private TextView tvGame1,tvGame2,tvGame3,tvGame4;

    String boutique_game = null;
    String game_from = null;
    private String iconUrl;
    /**
     * Keeps the values in the argument Bundle rather than in fields, so they survive the fragment
     * being re-created by the framework. onCreate reads them back under the same keys.
     */
    public static JianjieFragment2 getInstance(String gid, String boutique_game,String game_from,String iconUrl) {
        JianjieFragment2 jianjieFragment = new JianjieFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        bundle.putString("boutique_game", boutique_game);
        bundle.putString("game_from", game_from);
        bundle.putString("iconUrl", iconUrl);
        jianjieFragment.setArguments(bundle);
        return jianjieFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement JianjieFragmentListener.
        jianjieFragmentListener = (JianjieFragmentListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, gid, boutique_game, game_from and iconUrl stay null. initData then
        // takes the non-boutique branch, because "boutique".equals(null) is false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            gid = bundle.getString("gid");
            boutique_game = bundle.getString("boutique_game");
            game_from = bundle.getString("game_from");
            iconUrl = bundle.getString("iconUrl");
        }
        // Created here, before initImageRecycler hands this same instance to JianjieAdapter.
        // initData therefore clears and refills it instead of assigning a new list, so the adapter
        // sees the new photos.
        ImgDatas = new ArrayList<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The weak reference and context are set before any network request is started in
        // onViewCreated. The layout is inflated without a parent.
        weakReference = new WeakReference<>(this);
        context = getActivity();
        fragment_view = inflater.inflate(R.layout.fragment_jianjie2, null, false);
        return fragment_view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because every later step reads the fields it binds.
        // initRecyclerView must precede initZixunData, which clears list, and initLike must
        // precede getLikeData, which fills gameResults.
        initView();
        initRecyclerView();
        initImageRecycler();
        initLike();
        getLikeData();
        // Set before initData so that a setData call arriving from now on re-renders immediately.
        isInitView = true;
        initData();
        initZixunData(gid);
    }

    /**
     * Builds the vertical news list. The adapter keeps a reference to list, so initZixunData and
     * setJianjiText only mutate that list and notify the adapter.
     */
    private void initRecyclerView() {
        //创建数据
        list = new ArrayList<>();
        actualList = new ArrayList<>();

        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //创建适配器
        adapter = new EventNewsAdapter(getContext(), list, new EventNewsAdapter.OnEventNewsListener() {
            @Override
            public void itemClick(int position, ExclusiveEventResult list) {
                //活动界面 分享界面 跳转逻辑

                jumpWebActivity(list.getId(), list.getUrl(), list.getPost_title(), list.getShare_url());
            }
        });

        //绑定布局管理
        event_news_rv.setLayoutManager(layoutManager);
        //绑定适配器
        event_news_rv.setAdapter(adapter);
    }

    /**
     * Packs the row fields under the *_key names and adds this fragment's iconUrl before starting
     * WebEventActivity.
     */
    private void jumpWebActivity(String id, String url, String title, String share_url) {
        Bundle bundle = new Bundle();
        bundle.putString("id_key", id);
        bundle.putString("url_key", url);
        bundle.putString("title_key", title);
        bundle.putString("share_url_key", share_url);
        bundle.putString("iconUrl", iconUrl);
        JumpUtil.getInto(getActivity(), WebEventActivity.class, bundle);
    }

    private boolean isJianjieFragmentAttached() {
        // true only when the weak reference was set, still resolves, and getContext is non-null,
        // i.e. the fragment is attached to a host.
        return weakReference != null && weakReference.get() != null && getContext() != null;
    }

    private void initView() {
        // Binds every view field from fragment_view, so it must run after onCreateView has
        // inflated the layout.
        jianjie_ll_introduce_more = fragment_view.findViewById(R.id.jianjie_ll_introduce_more);

        jianjie_ll_zixun_more = fragment_view.findViewById(R.id.jianjie_ll_zixun_more);
        jianjie_tv_zixun_more = fragment_view.findViewById(R.id.jianjie_tv_zixun_more);
        jianjie_iv_zixun_more = fragment_view.findViewById(R.id.jianjie_iv_zixun_more);
        jianjie_ll_zixun_more.setOnClickListener(this);

        jianjie_nsv = fragment_view.findViewById(R.id.jianjie_nsv);

        tv_fuli = (TextView) fragment_view.findViewById(R.id.jianjie_tv_fuli);
        tv_fanli = (TextView) fragment_view.findViewById(R.id.jianjie_tv_fanli);

        event_news_rv = fragment_view.findViewById(R.id.event_news_rv);

        imageView = fragment_view.findViewById(R.id.deal_noresuorce);

        tv_introduce = fragment_view.findViewById(R.id.jianjie_tv_introduce);

        jianjie_rv = fragment_view.findViewById(R.id.jianjie_rv);

        jianjie_iv_fuli_more = fragment_view.findViewById(R.id.jianjie_iv_fuli_more);
        jianjie_iv_fanli_more = fragment_view.findViewById(R.id.jianjie_iv_fanli_more);
        jianjie_iv_introduce_more = fragment_view.findViewById(R.id.jianjie_iv_introduce_more);

        jianjie_ll_fuli = fragment_view.findViewById(R.id.jianjie_ll_fuli);
        jianjie_ll_fanli = fragment_view.findViewById(R.id.jianjie_ll_fanli);
        jianjie_ll_boutique_game = fragment_view.findViewById(R.id.jianjie_ll_boutique_game);

        jianjie_tv_see_more = fragment_view.findViewById(R.id.jianjie_tv_see_more);
        jianjie_tv_fuli_more = fragment_view.findViewById(R.id.jianjie_tv_fuli_more);
        item_boutique_tv_version = fragment_view.findViewById(R.id.item_boutique_tv_version);
        item_boutique_tv_size = fragment_view.findViewById(R.id.item_boutique_tv_size);
        item_boutique_tv_update_time = fragment_view.findViewById(R.id.item_boutique_tv_update_time);
        item_boutique_tv_publisher = fragment_view.findViewById(R.id.item_boutique_tv_publisher);
        item_boutique_tv_update_content = fragment_view.findViewById(R.id.item_boutique_tv_update_content);

        detail_tv_time_limited_activity = fragment_view.findViewById(R.id.detail_tv_time_limited_activity);
        detail_tv_time_permanent_activity = fragment_view.findViewById(R.id.detail_tv_time_permanent_activity);
        detail_view_activity_interval = fragment_view.findViewById(R.id.detail_view_activity_interval);
        detail_ll_time_limited_activity = fragment_view.findViewById(R.id.detail_ll_time_limited_activity);
        detail_ll_time_permanent_activity = fragment_view.findViewById(R.id.detail_ll_time_permanent_activity);
        jianjie_ll_upcoming_events = fragment_view.findViewById(R.id.jianjie_ll_upcoming_events);

        tv_contact_customer_service = fragment_view.findViewById(R.id.tv_contact_customer_service);

        boutique_tv_label_1 = fragment_view.findViewById(R.id.boutique_tv_label_1);
        boutique_tv_label_2 = fragment_view.findViewById(R.id.boutique_tv_label_2);
        boutique_tv_label_3 = fragment_view.findViewById(R.id.boutique_tv_label_3);

        imgGame1 = (ImageView)fragment_view.findViewById(R.id.game_icon1);
        imgGame2 = (ImageView)fragment_view.findViewById(R.id.game_icon2);
        imgGame3 = (ImageView)fragment_view.findViewById(R.id.game_icon3);
        imgGame4 = (ImageView)fragment_view.findViewById(R.id.game_icon4);
        tvGame1 = (TextView)fragment_view.findViewById(R.id.gamename1);
        tvGame2 = (TextView)fragment_view.findViewById(R.id.gamename2);
        tvGame3 = (TextView)fragment_view.findViewById(R.id.gamename3);
        tvGame4 = (TextView)fragment_view.findViewById(R.id.gamename4);
        llGame1 = (LinearLayout)fragment_view.findViewById(R.id.game_detail_game1);
        llGame2 = (LinearLayout)fragment_view.findViewById(R.id.game_detail_game2);
        llGame3 = (LinearLayout)fragment_view.findViewById(R.id.game_detail_game3);
        llGame4 = (LinearLayout)fragment_view.findViewById(R.id.game_detail_game4);

        // The two inner RecyclerViews give up focus and nested scrolling, which leaves the outer
        // NestedScrollView as the single scroller; focus is then placed on jianjie_ll instead.
        jianjie_rv.setFocusable(false);
        event_news_rv.setFocusable(false);
        jianjie_rv.setNestedScrollingEnabled(false);
        event_news_rv.setNestedScrollingEnabled(false);

        jianjie_rv.setFocusableInTouchMode(false);
        event_news_rv.setFocusableInTouchMode(false);

        fragment_view.findViewById(R.id.jianjie_ll).requestFocus();

        // The text views themselves and their "more" rows both toggle expansion, since onClick
        // routes each pair to the same method.
        tv_fuli.setOnClickListener(this);
        tv_fanli.setOnClickListener(this);
        tv_introduce.setOnClickListener(this);
        llGame1.setOnClickListener(this);
        llGame2.setOnClickListener(this);
        llGame3.setOnClickListener(this);
        llGame4.setOnClickListener(this);

        tv_contact_customer_service.setOnClickListener(this);

        fragment_view.findViewById(R.id.jianjie_ll_fuli_more).setOnClickListener(this);
        fragment_view.findViewById(R.id.jianjie_ll_fanli_more).setOnClickListener(this);
        fragment_view.findViewById(R.id.jianjie_ll_introduce_more).setOnClickListener(this);

        fragment_view.findViewById(R.id.jianjie_tv_apply_rebate).setOnClickListener(this);

        // jianjie_ll_game_update re-requests the recommendations, and both activity rows open the
        // exclusive event screen.
        fragment_view.findViewById(R.id.jianjie_ll_game_update).setOnClickListener(this);
        fragment_view.findViewById(R.id.detail_ll_time_limited_activity).setOnClickListener(this);
        fragment_view.findViewById(R.id.detail_ll_time_permanent_activity).setOnClickListener(this);
    }

    /**
     * Builds the horizontal photo and video gallery over ImgDatas and adds a scroll listener that
     * stops a playing video once it scrolls out of view.
     */
    private void initImageRecycler() {
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置RecyclerView 布局
        jianjie_rv.setLayoutManager(mLayoutManager);

        jianjieAdapter = new JianjieAdapter(ImgDatas);
        jianjie_rv.setAdapter(jianjieAdapter);

        jianjie_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem , lastVisibleItem;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

                //大于等于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals(JianjieAdapter.TAG)
                            && (position < firstVisibleItem || position > lastVisibleItem)) {

                        //滑出可见范围且不是全屏时释放播放
                        if (!GSYVideoManager.isFullState(getActivity())) {
                            GSYVideoManager.releaseAllVideos();
                            // Rebinds the items so the released player's row is drawn again from
                            // scratch.
                            jianjieAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }

        });
    }

    /**
     * 初始化原先的侧边资讯
     * @param gid 游戏id
     */
    private void initZixunData(String gid) {
        // Empties the shown rows before the request. The adapter is notified once the response
        // refills them.
        list.clear();

        NetWork.getInstance().requestAllAttacksUrl(gid, game_from, new OkHttpClientManager.ResultCallback<List<ExclusiveEventResult>>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the error is only logged. The placeholder and the current rows stay
                // as they are.
                Log.e(TAG, " requestAllAttacksUrl:" + e.getMessage());
            }

            @Override
            public void onResponse(List<ExclusiveEventResult> response) {
                // Example: 5 items arrive, so list takes items 0 and 1, the "more" row appears
                // with "展开", and maxZixunText is reset to collapsed; with 2 items, list takes both
                // and the "more" row is hidden. A null response hides both the placeholder and the
                // "more" row.
                if (response != null) {
                    imageView.setVisibility(View.GONE);
                    list.clear();
                    actualList.clear();
                    actualList.addAll(response);
                    if (actualList.size() > 2) {
                        jianjie_ll_zixun_more.setVisibility(View.VISIBLE);
                        list.addAll(actualList.subList(0, 2));
                        maxZixunText = false;
                        jianjie_iv_zixun_more.setImageResource(R.mipmap.ckqb_icon);
                        jianjie_tv_zixun_more.setText("展开");
                    } else {
                        jianjie_ll_zixun_more.setVisibility(View.GONE);
                        list.addAll(response);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    imageView.setVisibility(View.GONE);
                    jianjie_ll_zixun_more.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 初始化 游戏编辑推荐
     */
    private void initLike() {
        // Only creates the empty gameResults list, which getLikeData later fills.
        initLike2();
    }

    //初始化 编辑推荐 数据列表
    private void initLike2() {
        gameResults = new ArrayList<>();
    }

    /**
     * Called by the host with new detail data. Before the view exists it only stores the data, and
     * onViewCreated renders it later. After that it renders at once and re-requests the news for
     * gid.
     */
    public void setData(GameDetail result) {
        this.datas = result;
        if (isInitView) { //只在onViewCreated加载后调用
            initData();
            initZixunData(gid);
        }
    }

    /**
     * Installs the gallery click handler, which opens ImageActivity with the URLs of the non-video
     * items and the clicked item's index among them. Example: items [video, image, image] and a
     * tap on position 2 give URLs [url1, url2], and index counts one image before position 2, so
     * the viewer opens url2.
     */
    private void setImageAdapter() {
        jianjieAdapter.setOnItemClickListener(((view, position, datas) -> {
            Intent intent = new Intent(context, ImageActivity.class);
            List<String> strings = new ArrayList<>();
            int index = 0;
            for (int i = 0; i < datas.size(); i++) {
                // An item counts as an image unless is_video is exactly "1". The same test drives
                // getItemViewType.
                if (!"1".equals(datas.get(i).getIs_video())) {
                    strings.add(datas.get(i).getUrl());
                    if(i < position)
                        index ++;
                }
            }

            String[] strings1 = new String[strings.size()];
            for (int i = 0; i < strings1.length; i++) {
                strings1[i] = strings.get(i);
            }
            intent.putExtra("imgurl", strings1);
            intent.putExtra("index", index);
            startActivity(intent);
        }));

        jianjieAdapter.notifyDataSetChanged();

    }

    /**
     * Toggles the welfare text between 3 lines and 10000 lines, which in practice means unlimited,
     * and swaps the label and arrow to match.
     */
    private void setMaxWelfareTtxt() {
        if (maxWelfareText) {
            maxWelfareText = false;
            tv_fuli.setMaxLines(3);
            jianjie_tv_fuli_more.setText("查看全部");
            jianjie_iv_fuli_more.setImageResource(R.mipmap.ckqb_icon);
        } else {
            maxWelfareText = true;
            tv_fuli.setMaxLines(10000);
            jianjie_iv_fuli_more.setImageResource(R.mipmap.jiangtou_xiangshang);
            jianjie_tv_fuli_more.setText("收起全部");
        }
    }

    /**
     * Same toggle as the welfare text but for the rebate text. Only the arrow icon changes, with
     * no label text.
     */
    private void seRebateText() {
        if (maxRebateText) {
            maxRebateText = false;
            tv_fanli.setMaxLines(3);
            jianjie_iv_fanli_more.setImageResource(R.mipmap.ckqb_icon);
        } else {
            maxRebateText = true;
            tv_fanli.setMaxLines(10000);
            jianjie_iv_fanli_more.setImageResource(R.mipmap.jiangtou_xiangshang);
        }
    }
    /**
     *修改游戏简介文本的显示
     */
    private void setIntroductionText() {
        // 空简介无需折叠
        if (TextUtils.isEmpty(datas.getC().getExcerpt())) {
            return;
        }
        //原本文本（全部）
        String str1 = "";
        str1 += datas.getC().getExcerpt();
        SpannableString spanableInfo1=new SpannableString(str1);

        TextPaint texVieweTextPaint = tv_introduce.getPaint();
        int width = getActivity().getResources().getDisplayMetrics().widthPixels
                - dip2px(getActivity(), 0);
        StaticLayout staticLayout = new StaticLayout(
                datas.getC().getExcerpt(), texVieweTextPaint, width,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        // 不超过3行时没有折叠内容
        if (staticLayout.getLineCount() <= 3) {
            return;
        }
        // Cuts the excerpt just before the fourth line. Example: the fourth line starts at char
        // 60, so index is 59, the first 57 chars are kept, and "..." is appended. setIntroduce
        // uses the same cut, so collapsing gives the same text that was shown first.
        int index = staticLayout.getLineStart(3) - 1;
        String subString = datas.getC().getExcerpt().substring(0, index-2)+ "...";
        SpannableString spanableInfo = new SpannableString(subString);

        // The selected state of tv_introduce stands for "expanded". setIntroduce leaves it
        // unselected while showing the collapsed text, so the first tap expands.
        if(tv_introduce.isSelected()) {
            // 当前文本显示全部，点击更改为折叠文本
            jianjie_tv_see_more.setText("展开");
            jianjie_iv_introduce_more.setImageResource(R.mipmap.ckqb_icon);
            tv_introduce.setText(spanableInfo);
            tv_introduce.setSelected(false);
        }else {
            jianjie_tv_see_more.setText("收起");
            jianjie_iv_introduce_more.setImageResource(R.mipmap.jiangtou_xiangshang);
            tv_introduce.setText(spanableInfo1);
            tv_introduce.setSelected(true);
        }
    }

    /**
     * Toggles the news list between its first two entries and the full response. The "more" row
     * that calls this is visible only after a response with more than two entries, so subList(0,
     * 2) has enough items.
     */
    private void setJianjiText() {
        if (maxZixunText) {
            maxZixunText = false;
            list.clear();
            list.addAll(actualList.subList(0, 2));
            adapter.notifyDataSetChanged();

            jianjie_iv_zixun_more.setImageResource(R.mipmap.ckqb_icon);
            jianjie_tv_zixun_more.setText("展开");
        } else {
            maxZixunText = true;
            list.clear();
            list.addAll(actualList);
            adapter.notifyDataSetChanged();

            jianjie_iv_zixun_more.setImageResource(R.mipmap.jiangtou_xiangshang);
            jianjie_tv_zixun_more.setText("收起");
        }
    }

    private void initData() {
        // Runs before the null check on datas, so each section is shown or hidden by game type
        // even when no detail has arrived yet.
        if ("boutique".equals(boutique_game)) {
            setBoutiqueGame();
        } else {
            setBtAndH5Game();
        }
        if (datas == null || datas.getC() == null) {
            return;
        }
        // Everything from here on reads datas.getC() and so needs the guard above.
        setUpcomingEvents();

        // Clears and refills the same list instance that JianjieAdapter holds. setImageAdapter
        // then notifies the adapter.
        ImgDatas.clear();
        ImgDatas.addAll(datas.getC().getPhoto());
        setImageAdapter();
        setIntroduce();

        //游戏的福利描述
        List<String> fuli = datas.getC().getFuli();
        // Only the first three welfare tags reach the three labels, and any extra entries are
        // ignored. With fewer than three, the remaining labels keep their previous text.
        if(fuli != null && fuli.size() > 0) {
            for(int i = 0; i < fuli.size(); i++) {
                switch(i) {
                    case 0:
                        boutique_tv_label_1.setText(fuli.get(i));
                        break;
                    case 1:
                        boutique_tv_label_2.setText(fuli.get(i));
                        break;
                    case 2:
                        boutique_tv_label_3.setText(fuli.get(i));
                        break;
                }
            }
        }
    }
    /**
     * Converts dp to pixels, rounded to the nearest pixel. Example: 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    private void setIntroduce() {
        // Sets the full excerpt first. With an empty excerpt it returns early, leaving the "more"
        // row's visibility unchanged.
        tv_introduce.setText(datas.getC().getExcerpt());
        TextPaint texVieweTextPaint = tv_introduce.getPaint();
        int width = getActivity().getResources().getDisplayMetrics().widthPixels
                - dip2px(getActivity(), 0);
        if (TextUtils.isEmpty(datas.getC().getExcerpt())) {
            tv_introduce.setText(datas.getC().getExcerpt());
            return;
        }
        StaticLayout staticLayout = new StaticLayout(
                datas.getC().getExcerpt(), texVieweTextPaint, width,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        // Longer than three lines: shows the same truncated text that setIntroductionText builds
        // and reveals the "more" row. Otherwise shows the full text and hides the row.
        if (staticLayout.getLineCount() > 3) {
            String showText = "";
            showText += datas.getC().getExcerpt();
            SpannableString spanableInfo=new SpannableString(showText);
            int index = staticLayout.getLineStart(3) - 1;
            String subString = datas.getC().getExcerpt().substring(0, index-2)+ "...";
            SpannableString spanableInfo1 = new SpannableString(subString);
            tv_introduce.setText(spanableInfo1);
            jianjie_ll_introduce_more.setVisibility(View.VISIBLE);
        } else {
            tv_introduce.setText(datas.getC().getExcerpt());
            jianjie_ll_introduce_more.setVisibility(View.GONE);
        }
    }

    /**
     * Used for every game whose boutique_game is not "boutique". A game_from of "2" gets the
     * resource label, others get "查看全部". The boutique block is hidden.
     */
    private void setBtAndH5Game() {
        if("2".equals(game_from)) {
            jianjie_tv_see_more.setText(getString(R.string.jianjie_fragment_tv_abnormal_select_welfare2));
        } else {
            jianjie_tv_see_more.setText("查看全部");
        }

        jianjie_ll_boutique_game.setVisibility(View.GONE);

        if (datas == null || datas.getC() == null) {
            return;
        }


        // An empty welfare or rebate text hides its whole section. The rebate text is parsed as
        // HTML before display.
        if(!TextUtils.isEmpty(datas.getC().getBox_content())){
            tv_fuli.setText(datas.getC().getBox_content());
        } else {
            jianjie_ll_fuli.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(datas.getC().getFanli())) {
            tv_fanli.setText(Html.fromHtml(datas.getC().getFanli()));
        } else {
            jianjie_ll_fanli.setVisibility(View.GONE);
        }
    }
    /**
     * Boutique games swap the welfare and rebate sections for the boutique block, which shows
     * version, size, update time, publisher and update content from the detail.
     */
    private void setBoutiqueGame() {
        jianjie_tv_see_more.setText(getString(R.string.jianjie_fragment_tv_abnormal_select_welfare2));

        jianjie_ll_fuli.setVisibility(View.GONE);
        jianjie_ll_fanli.setVisibility(View.GONE);
        jianjie_ll_boutique_game.setVisibility(View.VISIBLE);



        if (datas == null || datas.getC() == null) {
            return;
        }



        item_boutique_tv_version.setText(datas.getC().getGame_num());
        item_boutique_tv_size.setText(datas.getC().getGamesize());
        item_boutique_tv_update_time.setText(datas.getC().getGame_upt());
        item_boutique_tv_publisher.setText(datas.getC().getCp_name());
        item_boutique_tv_update_content.setText(datas.getC().getUp_content());
    }


    private void setUpcomingEvents() {

        // number counts the activities that are present, starting at 2 and dropping by one for
        // each missing or untitled activity. Example: only the limited activity has a title, so
        // number is 1, the divider is hidden and the container stays visible.
        int number = 2;
        // 限时活动
        if (datas.getC().getTimeLimitedActivity() != null && !TextUtils.isEmpty(datas.getC().getTimeLimitedActivity().getPost_title())) {
            detail_ll_time_limited_activity.setVisibility(View.VISIBLE);
            detail_tv_time_limited_activity.setText(datas.getC().getTimeLimitedActivity().getPost_title());
        } else {
            number--;
            detail_ll_time_limited_activity.setVisibility(View.GONE);
        }
        // 长期活动
        if (datas.getC().getCz_active() != null && !TextUtils.isEmpty(datas.getC().getCz_active().getPost_title())) {
            detail_ll_time_permanent_activity.setVisibility(View.VISIBLE);
            detail_tv_time_permanent_activity.setText(datas.getC().getCz_active().getPost_title());
        } else {
            number--;
            detail_ll_time_permanent_activity.setVisibility(View.GONE);
        }

        // 0 hides the whole upcoming-events container. The divider is shown only when both
        // activities are present.
        if (number == 0) {
            jianjie_ll_upcoming_events.setVisibility(View.GONE);
        } else if (number == 1) {
            detail_view_activity_interval.setVisibility(View.GONE);
            jianjie_ll_upcoming_events.setVisibility(View.VISIBLE);
        } else if (number == 2) {
            detail_view_activity_interval.setVisibility(View.VISIBLE);
            jianjie_ll_upcoming_events.setVisibility(View.VISIBLE);
        }
    }

    private void getLikeData() {
        // gameResults is cleared on every call, even when a request is already in flight. In that
        // case a further call clears the list but sends nothing.
        if (gameResults != null)
            gameResults.clear();
        if (!isGetLikeData) {
            isGetLikeData = true;
            // The request carries the game id, the stored "phoneType" value (default "0") and the
            // agent id of this context.
            NetWork.getInstance().getGameDetailsChangeGame(gid, SPUtil.get("phoneType", "0"), APPUtil.getAgentId(context),
                    new OkHttpClientManager.ResultCallback<List<ChangeGameResult>>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            isGetLikeData = false;
                            Log.i(TAG, "getLikeData：" + e.getMessage());
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(List<ChangeGameResult> response) {
                            isGetLikeData = false;
                            // The response is applied only while the fragment is still attached,
                            // because getLikeDataEnd writes into views.
                            if (isJianjieFragmentAttached()) {
                                getLikeDataEnd(response, getContext());
                            }
                        }
                    });
        }
    }

    /**
     * Appends the results to gameResults and fills slot n from entry n. Slots are only ever made
     * visible here, never hidden, so a slot keeps its earlier content after a refresh that returns
     * fewer games.
     */
    private void getLikeDataEnd(List<ChangeGameResult> result, Context context) {
        if (result != null) {
            gameResults.addAll(result);
            // Sizes 1 to 4 reveal that many slots. A larger size matches no case, although the
            // blocks below still fill all four slots.
            switch(result.size()) {
                case 1:
                    weakReference.get().llGame1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    weakReference.get().llGame1.setVisibility(View.VISIBLE);
                    weakReference.get().llGame2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    weakReference.get().llGame1.setVisibility(View.VISIBLE);
                    weakReference.get().llGame2.setVisibility(View.VISIBLE);
                    weakReference.get().llGame3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    weakReference.get().llGame1.setVisibility(View.VISIBLE);
                    weakReference.get().llGame2.setVisibility(View.VISIBLE);
                    weakReference.get().llGame3.setVisibility(View.VISIBLE);
                    weakReference.get().llGame4.setVisibility(View.VISIBLE);
                    break;
            }
            if (result.size() > 0) {
                // A null pic1 skips the image load, so the slot keeps its previous image. The
                // placeholder, fallback and error images are all no_png, and the image is
                // disk-cached but never memory-cached.
                if(result.get(0).getPic1() != null) {
                    Glide.with(context)
                            .load(result.get(0).getPic1())
                            .placeholder(R.mipmap.no_png).fallback(R.mipmap.no_png).error(R.mipmap.no_png).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)
                            .into(weakReference.get().imgGame1);
                }
                weakReference.get().tvGame1.setText(result.get(0).getGamename());
            }

            if (result.size() > 1) {
                if(result.get(1).getPic1() != null) {
                    Glide.with(context)
                            .load(result.get(1).getPic1())
                            .placeholder(R.mipmap.no_png).fallback(R.mipmap.no_png).error(R.mipmap.no_png).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)
                            .into(weakReference.get().imgGame2);
                }
                weakReference.get().tvGame2.setText(result.get(1).getGamename());
            }

            if (result.size() > 2) {
                if(result.get(2).getPic1() != null) {
                    Glide.with(context)
                            .load(result.get(2).getPic1())
                            .placeholder(R.mipmap.no_png).fallback(R.mipmap.no_png).error(R.mipmap.no_png).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)
                            .into(weakReference.get().imgGame3);
                }
                weakReference.get().tvGame3.setText(result.get(2).getGamename());
            }

            if (result.size() > 3) {
                if(result.get(3).getPic1() != null) {
                    Glide.with(context)
                            .load(result.get(3).getPic1())
                            .placeholder(R.mipmap.no_png).fallback(R.mipmap.no_png).error(R.mipmap.no_png).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)
                            .into(weakReference.get().imgGame4);
                }
                weakReference.get().tvGame4.setText(result.get(3).getGamename());
            }

        }
    }

    /**
     * position is the slot number 0 to 3. A slot can stay visible after a refresh that returned
     * fewer results, so a click without a matching entry in gameResults does nothing.
     */
    private void recommendGamesClick(int position) {
        if (position >= gameResults.size()) {
            return;
        }
        //刷新游戏
        GameDetailsLIActivity2.jumpGameDetailsLIActivity2(context, gameResults.get(position).getId());
    }

    private void jumpExclusiveEventActivity() {
        // Opens the exclusive event screen for this game id and game source. Both activity rows
        // lead here.
        ExclusiveEventActivity.jumpExclusiveEventActivity(getActivity(), gid,game_from);
    }

    @Override
    public void onClick(View v) {
        // Pairs of ids, such as a text view and its "more" row, fall through to the same toggle.
        switch (v.getId()) {
            case R.id.jianjie_tv_apply_rebate:
                RebateActivity.startSelf(context);
                break;
            case R.id.game_detail_game1:
                recommendGamesClick(0);
                break;
            case R.id.game_detail_game2:
                recommendGamesClick(1);
                break;
            case R.id.game_detail_game3:
                recommendGamesClick(2);
                break;
            case R.id.game_detail_game4:
                recommendGamesClick(3);
                break;
            case R.id.apply_fanli_btn: {
                RebateActivity.startSelf(context);
                break;
            }
            case R.id.jianjie_ll_zixun_more:
                setJianjiText();
                break;
            case R.id.jianjie_ll_fanli_more:
            case R.id.jianjie_tv_fanli:
                seRebateText();
                break;
            case R.id.jianjie_ll_fuli_more:
            case R.id.jianjie_tv_fuli:
                setMaxWelfareTtxt();
                break;
            case R.id.jianjie_ll_introduce_more:
            case R.id.jianjie_tv_introduce:
                setIntroductionText();
                break;
            case R.id.jianjie_ll_game_update:
                // Re-requests the recommendations. The isGetLikeData flag keeps this from stacking
                // requests.
                getLikeData();
                break;
            case R.id.detail_ll_time_limited_activity: {
                jumpExclusiveEventActivity();
                break;
            }
            case R.id.detail_ll_time_permanent_activity: {
                jumpExclusiveEventActivity();
                break;
            }
            case R.id.tv_contact_customer_service: {
                // Opens MainActivity with into_welfare_key set to "into_main_service".
                Bundle bundle = new Bundle();
                bundle.putString("into_welfare_key", "into_main_service");
                JumpUtil.getInto(getActivity(), MainActivity.class,bundle);
                break;
            }
        }
    }

    /**
     * 适配器
     */
    private class JianjieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Also used as the GSY play tag for this list's videos. The gallery scroll listener
         * compares GSYVideoManager's current tag against it.
         */
        public static final String TAG = "ItemVideoHolder";

        /**
         * The same list instance as ImgDatas, so refills in initData show up after
         * notifyDataSetChanged.
         */
        private List<GameDetail.CBean.PhotoBean> imgUrls;

        private final int TYPE_IMAGE = 0x00;
        private final int TYPE_VIDEO_HORIZONTAL = 0x01;
        private final int TYPE_VIDEO_VERTICAL = 0x02;

        JianjieAdapter(List<GameDetail.CBean.PhotoBean> imgUrls) {
            this.imgUrls = imgUrls;
        }

        private OnItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;

        }

        /**
         * is_video "1" makes an item a video, and a screen_type of "2" makes it vertical,
         * otherwise horizontal. Everything else is an image.
         */
        @Override
        public int getItemViewType(int position) {
            if (imgUrls != null && imgUrls.size() > 0) {
                if ("1".equals(imgUrls.get(position).getIs_video())) {
                    if("2".equals(imgUrls.get(position).getScreen_type()))
                        return TYPE_VIDEO_VERTICAL;
                    else
                        return TYPE_VIDEO_HORIZONTAL;
                }
            }
            return TYPE_IMAGE;
        }

        /**
         * Every view type, including both video types, gets an ItemViewHolder inflated from
         * jianjieimgitem_layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            switch(viewType) {
                case TYPE_VIDEO_VERTICAL:
                case TYPE_VIDEO_HORIZONTAL:
                case TYPE_IMAGE:
                default:
                    holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.jianjieimgitem_layout, parent, false));
                    break;
            }
            return holder;
        }

        /**
         * Image items load their URL with Glide. The click listener, attached only if one was set,
         * captures the position at bind time and passes it with the whole list.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                Glide.with(context).load(imgUrls.get(position).getUrl()).into(((ItemViewHolder) holder).game_item_sdv);
                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.onItemClick(holder.itemView,position,imgUrls);
                        }
                    });
                }
            } else if (holder instanceof ItemVideoHolder) {
                ((ItemVideoHolder) holder).initData(imgUrls.get(position), position);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return null != imgUrls ? imgUrls.size() : 0;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView game_item_sdv;

            ItemViewHolder(View itemView) {
                super(itemView);
                game_item_sdv = itemView.findViewById(R.id.sdv_jianjie);
            }
        }

        /**
         * Holder for one video item. It keeps a single option builder per holder and reapplies it
         * on each bind.
         */
        class ItemVideoHolder extends RecyclerView.ViewHolder {

            SampleCoverVideo videoView;

            //内置封面可参考SampleCoverVideo
            private GSYVideoOptionBuilder gsyVideoOptionBuilder;

            ItemVideoHolder(View itemView) {
                super(itemView);
                videoView = (SampleCoverVideo) itemView.findViewById(R.id.videoView);
                gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
            }

            /**
             * Touch gestures are disabled, the URL plays without caching, rotation and landscape
             * lock are enabled, and the play tag and position are set. The scroll listener matches
             * on that tag and position to release playback.
             */
            public void initData(GameDetail.CBean.PhotoBean data, int position) {

                GSYVideoOptionBuilder gsyVideoOptionBuilder = this.gsyVideoOptionBuilder;
                gsyVideoOptionBuilder.setIsTouchWiget(false)
                        .setUrl(data.getUrl())
                        .setCacheWithPlay(false)
                        .setRotateViewAuto(true)
                        .setLockLand(true)
                        .setPlayTag(TAG)
                        .setShowFullAnimation(true)
                        .setNeedLockFull(true)
                        .setPlayPosition(position)
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onEnterFullscreen(String url, Object... objects) {
                                super.onEnterFullscreen(url, objects);
                                // On entering full screen, sound is turned on and the full-screen
                                // title is set from the first callback argument.
                                GSYVideoManager.instance().setNeedMute(false);
                                videoView.getCurrentPlayer().getTitleTextView().setText((String)objects[0]);
                            }
                        }).build(videoView);
                videoView.loadCoverImage2(data.getPic3());
                // The in-list player hides its title and back button. The full-screen button is
                // routed to resolveFullBtn.
                videoView.getTitleTextView().setVisibility(View.GONE);
                videoView.getBackButton().setVisibility(View.GONE);

                //增加全屏
                videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resolveFullBtn(videoView);
                    }
                });
            }

            /**
             * Opens the player in a full-screen window over the activity, using the fragment's
             * context.
             */
            private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
                standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
            }
        }
    }
}
