/*
 * Shows the perks, events, coupon status and recommended games for one game, whose id and icon URL
 * arrive as fragment arguments. onCreate reads the arguments. onViewCreated binds the views,
 * builds the event list adapter over the shared list and then starts three independent network
 * requests, whose callbacks fill different parts of the screen in whatever order they return. The
 * game-data callback stores its payload in datas, which setIntroductionText later reads to expand
 * or collapse the benefit text. The recommended-games callback fills gameResults, which backs the
 * clicks on the four game slots, and onClick routes every other tap to its screen.
 */
package com.norleno.gamebox.fragment.event;

import android.annotation.SuppressLint;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.ZSHDAdAdapter;
import com.norleno.gamebox.adapter.recyclerview.event.ExclusiveEvent2Adapter;
import com.norleno.gamebox.domain.CanReciveResult;
import com.norleno.gamebox.domain.ChangeGameResult;
import com.norleno.gamebox.domain.GameTeQuanResult;
import com.norleno.gamebox.network.HttpUrl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.CollectCouponsDetailActivity;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.RebateActivity;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.ui.WebActivity2;
import com.norleno.gamebox.ui.WebEventActivity;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.JumpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Request;

public class NewsFragment extends Fragment implements View.OnClickListener {

    private final String TAG = "NewsFragment";
    /**
     * Refers to this same fragment; getLikeDataEnd reaches the game slot views through it. It is
     * created in onCreate, so it is set before any request is made.
     */
    private WeakReference<NewsFragment> weakReference;
    private TextView tv_fuli;
    private TextView tv_zwhd;
    CardView card_fuli;
    private TextView boutique_tv_label_1;
    private TextView boutique_tv_label_2;
    private TextView boutique_tv_label_3;
    private TextView jianjie_tv_see_more;
    private LinearLayout jianjie_ll_fuli_more;
    private TextView jianjie_tv_fuli_more;
    private TextView tvFanLi;
    private TextView tv_fl_detail;
    private TextView tvMrflFf;
    private TextView tvCzhdFf;
    private TextView tvXshdFf;
    private FrameLayout fl_mrfl;
    private RecyclerView rec_d_tq;
    private RecyclerView rec_d_xs;
    private LinearLayout ll_czhd;
    private LinearLayout ll_xshd;
    private LinearLayout ll_zwhd;


    private LinearLayout ll1;
    private LinearLayout ll2;

    private RecyclerView event_news_rv;

    private TextView tv_coupon_money;
    /**
     * Game id from the arguments. It is sent with all three requests and passed on to the coupon
     * detail screen.
     */
    private String gid;
    private String game_from;

    ExclusiveEvent2Adapter adapter;
    private String iconUrl;
    private TextView fanli_title;
    private TextView tv_fanli;
    private TextView tv_news_shenq;
    private TextView tvDotRed;
    private TextView tvDotContent;

    private ImageView imgGame1;
    private ImageView imgGame2;
    private ImageView imgGame3;
    private ImageView imgGame4;
    private TextView tvGame1;
    private TextView tvGame2;
    private TextView tvGame3;
    private TextView tvGame4;
    private LinearLayout llGame1;
    private LinearLayout llGame2;
    private LinearLayout llGame3;
    private LinearLayout llGame4;

    /**
     * Recommended games in slot order: index i backs the click on slot i+1. It is created in
     * initView and filled only by getLikeDataEnd.
     */
    private List<ChangeGameResult> gameResults;
    /**
     * Set while the recommended-games request is in flight so that a repeat call does not start a
     * second one. Both callbacks clear it.
     */
    private boolean isGetLikeData = false;

    /**
     * Backing list handed to the event adapter. It is cleared and refilled in place, so the
     * adapter keeps seeing the same list object.
     */
    List<GameTeQuanResult.activitiesBean> list;
    /**
     * Replaced by the payload of the game-data response. setIntroductionText reads the benefit box
     * content from it.
     */
    private GameTeQuanResult.privilegeBean datas =new GameTeQuanResult.privilegeBean();


    public NewsFragment() {
    }

    /**
     * Packs the arguments read back in onCreate. An empty iconUrl is not stored, and onCreate then
     * falls back to "".
     */
    public static NewsFragment getInstance(String game_id, String from, String iconUrl) {
        NewsFragment he = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("game_id", game_id);
        bundle.putString("game_from", from);
        if (!TextUtils.isEmpty(iconUrl)) {
            bundle.putString("iconUrl", iconUrl);
        }

        he.setArguments(bundle);
        return he;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        weakReference = new WeakReference<>(this);
        if (bundle != null) {
            gid = bundle.getString("game_id");
            game_from = bundle.getString("game_from");
            iconUrl = bundle.getString("iconUrl", "");
            Log.e("@@@", "NewsFragment: " + gid);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_news2, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the views and the adapter must exist before initData, because the
        // callbacks write to those views and to list and adapter.
        initView(view);
        initRecyclerView();
        initData(gid);
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        // The list must exist before the adapter is built on it and before getGameData's callback
        // clears and refills it.
        list = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new ExclusiveEvent2Adapter(getActivity(), list, new ExclusiveEvent2Adapter.OnExclusiveEventListener() {
            @Override
            public void itemClick(int position, GameTeQuanResult.activitiesBean bean) {
                // Tapping an event row opens its detail page with the row's id, URL, title and
                // share URL.
                jumpWebActivity(bean.getId(), bean.getUrl(), bean.getPost_title(), bean.getShare_url());
            }
        });
        event_news_rv.setLayoutManager(layoutManager);
        event_news_rv.setAdapter(adapter);
    }

    /**
     * Opens WebEventActivity under fixed bundle keys, asks it to show its bottom area, and
     * forwards this fragment's iconUrl.
     */
    private void jumpWebActivity(String id, String url, String postTitle, String shareUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("id_key", id);
        bundle.putString("url_key", url);
        bundle.putString("title_key", postTitle);
        bundle.putString("share_url_key", shareUrl);
        bundle.putString("show_bottom", "show");
        bundle.putString("iconUrl", iconUrl);
        JumpUtil.getInto(getActivity(), WebEventActivity.class, bundle);
    }

    private void initView(View view) {
        gameResults = new ArrayList<>();
        ll1 = (LinearLayout) view.findViewById(R.id.ll_1);
        ll2 = (LinearLayout) view.findViewById(R.id.ll_2);

        fanli_title = (TextView) view.findViewById(R.id.fanli_title);
        card_fuli = (CardView) view.findViewById(R.id.card_fuli);
        event_news_rv = (RecyclerView) view.findViewById(R.id.event_news_rv);

        tv_coupon_money = (TextView) view.findViewById(R.id.tv_coupon_money);
        tv_fuli = (TextView) view.findViewById(R.id.jianjie_tv_fuli);

        tvDotRed = (TextView) view.findViewById(R.id.dot_red);
        tvDotContent = (TextView) view.findViewById(R.id.tv_dot_content);

        boutique_tv_label_1 = (TextView) view.findViewById(R.id.boutique_tv_label_1);
        boutique_tv_label_2 = (TextView) view.findViewById(R.id.boutique_tv_label_2);
        boutique_tv_label_3 = (TextView) view.findViewById(R.id.boutique_tv_label_3);
        jianjie_tv_fuli_more = (TextView) view.findViewById(R.id.jianjie_tv_fuli_more);
        jianjie_ll_fuli_more = (LinearLayout) view.findViewById(R.id.jianjie_ll_fuli_more);
        jianjie_tv_fuli_more = (TextView) view.findViewById(R.id.jianjie_tv_fuli_more);
        // The "more" row and its text share one click case, so a tap on either toggles the full
        // benefit text.
        jianjie_ll_fuli_more.setOnClickListener(this);
        jianjie_tv_fuli_more.setOnClickListener(this);
        tv_fanli = (TextView) view.findViewById(R.id.tv_fanli);

        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);


        //推荐游戏
        imgGame1 = (ImageView)view.findViewById(R.id.game_icon1);
        imgGame2 = (ImageView)view.findViewById(R.id.game_icon2);
        imgGame3 = (ImageView)view.findViewById(R.id.game_icon3);
        imgGame4 = (ImageView)view.findViewById(R.id.game_icon4);

        tvGame1 = (TextView)view.findViewById(R.id.gamename1);
        tvGame2 = (TextView)view.findViewById(R.id.gamename2);
        tvGame3 = (TextView)view.findViewById(R.id.gamename3);
        tvGame4 = (TextView)view.findViewById(R.id.gamename4);

        llGame1 = (LinearLayout) view.findViewById(R.id.game_detail_game1);
        llGame2 = (LinearLayout) view.findViewById(R.id.game_detail_game2);
        llGame3 = (LinearLayout) view.findViewById(R.id.game_detail_game3);
        llGame4 = (LinearLayout) view.findViewById(R.id.game_detail_game4);

        llGame1.setOnClickListener(this);
        llGame2.setOnClickListener(this);
        llGame3.setOnClickListener(this);
        llGame4.setOnClickListener(this);


        tv_news_shenq = (TextView) view.findViewById(R.id.tv_news_shenq);
        // The apply button opens RebateActivity through onClick. Its visibility is decided later
        // by the game-data response.
        view.findViewById(R.id.tv_news_shenq).setOnClickListener(this);
        tvMrflFf = view.findViewById(R.id.tv_mrfl_ff);
        tvCzhdFf = view.findViewById(R.id.tv_czhd_ff);
        tvXshdFf = view.findViewById(R.id.tv_xshd_ff);
        fl_mrfl = view.findViewById(R.id.fl_mrfl);
        tvFanLi = view.findViewById(R.id.tv_fan_li);
        tv_fl_detail = view.findViewById(R.id.tv_fl_detail);
        ll_czhd = view.findViewById(R.id.ll_czhd);
        ll_xshd = view.findViewById(R.id.ll_xshd);
        rec_d_tq = view.findViewById(R.id.rec_d_tq);
        rec_d_xs = view.findViewById(R.id.rec_d_xs);
        tv_zwhd = view.findViewById(R.id.tv_zwhd);
        ll_zwhd = view.findViewById(R.id.ll_zwhd);
    }

    /**
     * The three requests do not depend on each other, so their responses can arrive in any order.
     */
    private void initData(String gid) {
        getGameData();
        getCanRecive();
        getLikeData();


    }


    /**
     * Runs the clear before the in-flight guard, so a second call while a request is pending
     * empties gameResults and the pending response then refills it.
     */
    private void getLikeData() {
        if (gameResults != null) {
            gameResults.clear();
        }

        if (isGetLikeData) {
            return;
        }

        // Set before the request goes out and cleared in both onError and onResponse, so a failed
        // request does not block later calls.
        isGetLikeData = true;
        String channel = SPUtil.get("phoneType", "0");
        String agentId= APPUtil.getAgentId(getActivity());
        NetWork.getInstance().getGameDetailsChangeGame(gid, channel, agentId, new OkHttpClientManager.ResultCallback<List<ChangeGameResult>>() {
            @Override
            public void onError(Request request, Exception e) {
                isGetLikeData = false;
                Log.i(TAG, "getLikeData：" + e.getMessage());
                e.printStackTrace();

            }

            @Override
            public void onResponse(List<ChangeGameResult> response) {
                isGetLikeData = false;
                // The fragment may be detached by the time the response arrives. The result is
                // then dropped rather than loaded into views with no context.
                if (getContext() == null) {
                    return;
                }
                getLikeDataEnd(response, getContext());

            }
        });
    }


    /**
     * Appends the results to gameResults and shows the first N slots through switch fall-through.
     * For example, size 2 enters at case 2, shows slot 2, falls into case 1, shows slot 1 and
     * breaks. Size 0 or more than 4 goes to default and reveals no slot. The four if blocks then
     * fill the name and icon for up to the first four entries; entries past the fourth are kept in
     * gameResults but not shown.
     */
    private void getLikeDataEnd(List<ChangeGameResult> changeGameResults, Context context) {
        if (changeGameResults == null) {
            return;
        }

        gameResults.addAll(changeGameResults);

        switch (changeGameResults.size()) {
            case 4:
                weakReference.get().llGame4.setVisibility(View.VISIBLE);
            case 3:
                weakReference.get().llGame3.setVisibility(View.VISIBLE);
            case 2:
                weakReference.get().llGame2.setVisibility(View.VISIBLE);
            case 1:
                weakReference.get().llGame1.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        if (changeGameResults.size() > 0) {
            if (changeGameResults.get(0).getPic1() != null) {
                // Glide uses the same placeholder for loading, a null model and load errors. It
                // caches the source data on disk and skips the memory cache.
                Glide.with(context).load(changeGameResults.get(0).getPic1()).placeholder(R.mipmap.no_png).fallback(R.mipmap.no_png).error(R.mipmap.no_png).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true).into(weakReference.get().imgGame1);
            }
            weakReference.get().tvGame1.setText(changeGameResults.get(0).getGamename());
        }
        if (changeGameResults.size() > 1) {
            if (changeGameResults.get(1).getPic1() != null) {
                Glide.with(context).load(changeGameResults.get(1).getPic1()).placeholder(R.mipmap.no_png).fallback(R.mipmap.no_png).error(R.mipmap.no_png).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true).into(weakReference.get().imgGame2);
            }
            weakReference.get().tvGame2.setText(changeGameResults.get(1).getGamename());
        }
        if (changeGameResults.size() > 2) {
            if (changeGameResults.get(2).getPic1() != null) {
                Glide.with(context).load(changeGameResults.get(2).getPic1()).placeholder(R.mipmap.no_png).fallback(R.mipmap.no_png).error(R.mipmap.no_png).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true).into(weakReference.get().imgGame3);
            }
            weakReference.get().tvGame3.setText(changeGameResults.get(2).getGamename());
        }
        if (changeGameResults.size() > 3) {
            if (changeGameResults.get(3).getPic1() != null) {
                Glide.with(context).load(changeGameResults.get(3).getPic1()).placeholder(R.mipmap.no_png).fallback(R.mipmap.no_png).error(R.mipmap.no_png).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true).into(weakReference.get().imgGame4);
            }
            weakReference.get().tvGame4.setText(changeGameResults.get(3).getGamename());
        }
    }

    /**
     * A response code of "1" shows the red dot with the "coupon waiting to be claimed" text. Any
     * other code hides the dot and shows the "already claimed, go view" text. The else belongs to
     * the inner if, so a null response changes nothing.
     */
    private void getCanRecive() {
        // With no stored username the request is sent with an empty name.
        String username = SPUtil.get("username", "");
        NetWork net = NetWork.getInstance();
        net.requestCanRecive(username, gid, new OkHttpClientManager.ResultCallback<CanReciveResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "getCanRecive:" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(CanReciveResult response) {
                if (response != null)if (Objects.equals("1", response.getCode())) {
                    tvDotRed.setVisibility(View.VISIBLE);
                    tvDotContent.setText("您有专属券待领取");
                } else {
                    tvDotRed.setVisibility(View.GONE);
                    tvDotContent.setText("已领取,去查看");
                }
            }
        });
    }

    private void getGameData() {
        // Unlike getCanRecive, this falls back to a single space when no username is stored.
        String username = SPUtil.get("username", " ");
        NetWork net = NetWork.getInstance();
        net.getGameDetailsTeQuan(gid, username, new OkHttpClientManager.ResultCallback<GameTeQuanResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "getGameData:" + e.getMessage() );
                e.printStackTrace();
            }

            @Override
            public void onResponse(GameTeQuanResult response) {
                // Stops early on a null response or once the fragment has left its activity, since
                // later steps need getActivity() for measuring.
                if(response == null || getActivity() == null){
                    return;
                }
                // Kept so that setIntroductionText can lay out the same benefit text again when
                // the user toggles it.
                datas = response.getData();
                list.clear();
                list.addAll(response.getData().getActivities());
                adapter.notifyDataSetChanged();

                // The weekly card row appears only when six_status is exactly 1.
                if(response.getData().getCoupon().getSix_status() ==1){
                    ll1.setVisibility(View.VISIBLE);
                }else{
                    ll1.setVisibility(View.GONE);
                }


                // The coupon row is hidden when the amount is empty or the literal "0". Otherwise
                // the amount is shown as text.
                if (TextUtils.isEmpty(response.getData().getCoupon().getCoupon_money()) || Objects.equals(response.getData().getCoupon().getCoupon_money(), "0")) {
                    ll2.setVisibility(View.GONE);
                } else {
                    ll2.setVisibility(View.VISIBLE);
                    tv_coupon_money.setText(response.getData().getCoupon().getCoupon_money());
                }


                // setPTZS also sets the apply button's visibility from act_status. The fanli title
                // check below runs afterwards and overrides it.
                setPTZS(response.getData());

                // Only the first three benefit labels are filled and any further entries are
                // ignored. With fewer than three, the remaining labels keep their previous text.
                if (response.getData().getBt_fuli() != null)
                    if (response.getData().getBt_fuli().getFuli().size() > 0) {
                        for (int i = 0; i < response.getData().getBt_fuli().getFuli().size(); i++) {
                            switch (i) {
                                case 0:
                                    boutique_tv_label_1.setText(response.getData().getBt_fuli().getFuli().get(i));
                                    break;
                                case 1:
                                    boutique_tv_label_2.setText(response.getData().getBt_fuli().getFuli().get(i));
                                    break;
                                case 2:
                                    boutique_tv_label_3.setText(response.getData().getBt_fuli().getFuli().get(i));
                                    break;
                            }
                        }
                    }

                fanli_title.setText(response.getData().getFanli_title());

                // When the rebate title says the game has no rebate, the apply button is hidden
                // whatever setPTZS decided.
                if ("该游戏无返利".equals(response.getData().getFanli_title())) {
                    tv_news_shenq.setVisibility(View.GONE);
                } else {
                    tv_news_shenq.setVisibility(View.VISIBLE);
                }

                tv_fanli.setText(Html.fromHtml(response.getData().getFanli()));
                // Without a benefit object the card is hidden and the method returns, skipping the
                // truncation below.
                if (response.getData().getBt_fuli() == null) {
                    card_fuli.setVisibility(View.GONE);
                    return;
                }
                if (TextUtils.isEmpty(response.getData().getBt_fuli().getBox_content())) {
                    card_fuli.setVisibility(View.GONE);
                } else {
                    card_fuli.setVisibility(View.VISIBLE);
                }
                tv_fuli.setText(response.getData().getBt_fuli().getBox_content());
                TextPaint paint = tv_fuli.getPaint();
                // 测量TextView最多能容纳多少行字符串
                int width = getActivity().getResources().getDisplayMetrics().widthPixels - dip2px(getActivity(), 0);
                if (!TextUtils.isEmpty(response.getData().getBt_fuli().getBox_content())) {
                    // Lays the text out with tv_fuli's own paint at that width. This gives the
                    // number of lines it would take without being drawn.
                    StaticLayout staticLayout = new StaticLayout(response.getData().getBt_fuli().getBox_content(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                    int linecount = 3;
                    int lineCount = staticLayout.getLineCount();
                    // Text longer than three lines is cut just before the start of line four and
                    // given "...". For example, if line four starts at character 60, index is 59
                    // and the first 57 characters are kept. The "more" row appears only in this
                    // case.
                    if (lineCount > linecount) {
                        String strNew = "" + response.getData().getBt_fuli().getBox_content();
                        SpannableString span = new SpannableString(strNew);
                        int index = staticLayout.getLineStart(linecount) - 1;// 此行显示的字符数
                        String newStr = response.getData().getBt_fuli().getBox_content().substring(0, index - 2) + "...";//计算出新行应该显示的字符并加上...
                        SpannableString spanNew = new SpannableString(newStr);
                        tv_fuli.setText(spanNew);
                        jianjie_ll_fuli_more.setVisibility(View.VISIBLE);

                    } else {
                        tv_fuli.setText(response.getData().getBt_fuli().getBox_content());
                        jianjie_ll_fuli_more.setVisibility(View.GONE);
                    }
                } else {
                    // Reached only with empty box content, so the text is set to that empty value
                    // and the "more" row is left as it was.
                    tv_fuli.setText(response.getData().getBt_fuli().getBox_content());
                }

            }
        });
    }
    /**
     * Fills the daily rebate, standing events and limited-time events sections from act_data. Any
     * exception thrown on the way is caught and shown as a toast, and every step after the failing
     * one is skipped for that response.
     */
    @SuppressLint("SetTextI18n")
    private void setPTZS(GameTeQuanResult.privilegeBean response){
        try {
            tvMrflFf.setText(response.getAct_data().getFanli().type);
            tvCzhdFf.setText(response.getAct_data().getChangzhu().getType());
            tvXshdFf.setText(response.getAct_data().getXianshi().getType());

            // The daily rebate block shows only when show_status equals "1".
            if (response.getAct_data().getFanli().show_status.equals("1"))
                fl_mrfl.setVisibility(View.VISIBLE);
            else
                fl_mrfl.setVisibility(View.GONE);

            tvFanLi.setText(Html.fromHtml(response.getAct_data().getFanli().content));

            // The detail link opens the rebate's jump_url in WebActivity2. It reads from the
            // response captured in this call.
            tv_fl_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("urlKey", response.getAct_data().getFanli().jump_url);
                        JumpUtil.getInto(getActivity(), WebActivity2.class, bundle);
                    }
                }
            });
            // An empty standing-events list hides that whole section. The adapter is still
            // attached below.
            if (response.getAct_data().getChangzhu().getLists().size() == 0)
                ll_czhd.setVisibility(View.GONE);
            else
                ll_czhd.setVisibility(View.VISIBLE);
            ZSHDAdAdapter zshdAdAdapter1 = new ZSHDAdAdapter(response.getAct_data().getChangzhu().getLists(), false);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            rec_d_tq.setLayoutManager(manager);
            zshdAdAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // The position indexes the same list the adapter was built on, so the row and
                    // its jump URL match.
                    bundle.putString("urlKey", response.getAct_data().getChangzhu().getLists().get(position).getJump_url());
                    JumpUtil.getInto(getActivity(), WebActivity2.class, bundle);
                }
            });
            rec_d_tq.setAdapter(zshdAdAdapter1);

            // Handled the same way as the standing events, but the limited-time list is passed to
            // its adapter with true instead of false.
            if (response.getAct_data().getXianshi().getLists().size() == 0)
                ll_xshd.setVisibility(View.GONE);
            else
                ll_xshd.setVisibility(View.VISIBLE);
            ZSHDAdAdapter zshdAdAdapter = new ZSHDAdAdapter(response.getAct_data().getXianshi().getLists(), true);
            LinearLayoutManager zxhd = new LinearLayoutManager(getContext());
            rec_d_xs.setLayoutManager(zxhd);
            zshdAdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("urlKey", response.getAct_data().getXianshi().getLists().get(position).getJump_url());
                    JumpUtil.getInto(getActivity(), WebActivity2.class, bundle);
                }
            });
            rec_d_xs.setAdapter(zshdAdAdapter);
            // An act_status of "0" hides the events area, shows the tv_zwhd text and hides the
            // apply button. Any other value does the reverse.
            if (response.getAct_status().equals("0")) {
                ll_zwhd.setVisibility(View.GONE);
                tv_zwhd.setVisibility(View.VISIBLE);
                tv_news_shenq.setVisibility(View.GONE);
            } else {
                ll_zwhd.setVisibility(View.VISIBLE);
                tv_zwhd.setVisibility(View.GONE);
                tv_news_shenq.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            Toast.makeText(getActivity(),e.toString(),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens WebActivity with a URL and a title; it is used for the weekly card page.
     */
    private void jumpWebActivity(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("urlKey", url);
        bundle.putString("titleKey", title);
        JumpUtil.getInto(getActivity(), WebActivity.class, bundle);
    }


    @Override
    public void onClick(View v) {
        // Routes every click registered with this fragment in initView to its target screen or
        // action.
        switch (v.getId()) {
            case R.id.tv_news_shenq:
                startActivity(new Intent(getActivity(), RebateActivity.class));
                break;
            case R.id.ll_1:
                weeklyCardClick();
                break;
            case R.id.ll_2:
                // The coupon row opens the coupon detail screen for this game id.
                Bundle bundle = new Bundle();
                bundle.putString("gid", gid);
                JumpUtil.getInto(getActivity(), CollectCouponsDetailActivity.class, bundle);
                break;
            case R.id.jianjie_ll_fuli_more:
            case R.id.jianjie_tv_fuli_more:
                setIntroductionText();
                break;
            case R.id.game_detail_game1:
                recommendGamesClick(0);//游戏一
                break;
            case R.id.game_detail_game2:
                recommendGamesClick(1);//游戏二
                break;
            case R.id.game_detail_game3:
                recommendGamesClick(2);//游戏三
                break;
            case R.id.game_detail_game4:
                recommendGamesClick(3);//游戏四
                break;
            default:
                break;
        }
    }

    /**
     * Uses tv_fuli's selected state as the expanded flag. When selected it collapses to the
     * truncated text and relabels the button "显示全文"; otherwise it shows the full text and relabels
     * it "收起全文". The truncation is recomputed each time with the same three-line cut as
     * getGameData. That cut expects datas to hold benefit content longer than three lines, which
     * is the case in which getGameData makes the "more" row visible.
     */
    private void setIntroductionText() {
        String strNew = "" + datas.getBt_fuli().getBox_content();
        SpannableString spanNew = new SpannableString(strNew);
        TextPaint paint = tv_fuli.getPaint();
        // 测量TextView最多能容纳多少行字符串
        int width = getActivity().getResources().getDisplayMetrics().widthPixels - dip2px(getActivity(), 0);
        StaticLayout staticLayout = new StaticLayout(datas.getBt_fuli().getBox_content(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        int linecount = 3;
        int index = staticLayout.getLineStart(linecount) - 1;// 此行显示的字符数
        String newStr = datas.getBt_fuli().getBox_content().substring(0, index - 2) + "...";//计算出新行应该显示的字符并加上...
        SpannableString spanNewnew = new SpannableString(newStr);

        if (tv_fuli.isSelected()) {
            jianjie_tv_fuli_more.setText("显示全文");
            tv_fuli.setText(spanNewnew);
            tv_fuli.setSelected(false);
        } else {
            jianjie_tv_fuli_more.setText("收起全文");
            tv_fuli.setText(spanNew);
            tv_fuli.setSelected(true);
        }
    }

    /**
     * Rounds to the nearest pixel. For example, with density 3.0, 10 dp gives 10 × 3 + 0.5 = 30.5,
     * which truncates to 30 px.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Opens the details of the game in slot i+1. It relies on gameResults holding at least i+1
     * entries, which is true for each slot that getLikeDataEnd made visible.
     */
    private void recommendGamesClick(int i) {
        GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(), gameResults.get(i).getId());
    }

    /**
     * A logged-in user gets the weekly card page, built from the base address passed through
     * HttpUrl.host with the stored username appended (a single space if none is stored). Anyone
     * else is sent to LoginActivity.
     */
    private void weeklyCardClick() {
        Boolean anBoolean = SPUtil.get("is_login", false);
        if (anBoolean) {
            String url = HttpUrl.host("http://sdk.gamebox.example/activity/vipcard/index?username=") + SPUtil.get("username", " ");
            jumpWebActivity(url, "省钱卡");
        } else {
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
        }
    }
}
