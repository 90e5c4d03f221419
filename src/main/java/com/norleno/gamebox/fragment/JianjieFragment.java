/*
 * Builds a game's detail tab: a horizontal screenshot strip, four collapsible text sections, an
 * activity list, a gift list and up to four related games. The page is driven by a GameDetail
 * posted through EventBus. The first event for each view runs initView, then initData, then the
 * gift and related-game requests, and isload stops later events from building it again. initData
 * and the gift callback share empty_count, which hides the special block once the three optional
 * text sections and the gift list all turn out empty. Lists filled by network callbacks are the
 * same objects their adapters hold, so callbacks append and notify instead of replacing them.
 */
package com.norleno.gamebox.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.DetailGiftAdapter;
import com.norleno.gamebox.adapter.DetailsActivityAdapter;
import com.norleno.gamebox.domain.ChangeGameResult;
import com.norleno.gamebox.domain.GameDetail;
import com.norleno.gamebox.domain.GameDetialGiftBag;
import com.norleno.gamebox.domain.MessageNewsResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.ImageActivity;
import com.norleno.gamebox.ui.MessageDetailsActivity;
import com.norleno.gamebox.ui.RebateActivity;
import com.norleno.gamebox.util.APPUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JianjieFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Game id read from the fragment arguments in onCreate and sent with every request; it stays
     * null if no arguments were set.
     */
    private String gid;
    private DetailsActivityAdapter activityAdapter;
    private DetailGiftAdapter giftAdapter;
    /**
     * Starts as an empty GameDetail and is overwritten by each posted event; the page is built
     * from it only through initData.
     */
    private GameDetail datas = new GameDetail();
    private RecyclerView jianjie_rv;
    private RelativeLayout rl_jianjie,rl_fuli,rl_fanli,rl_vip;
    private LinearLayoutManager mLayoutManager;
    private TextView tv_introduce, tv_fuli, tv_fanli, tv_vip;
    private LinearLayout linear_introduce, linear_fuli, linear_fanli, linear_Vip;
    private LinearLayout ll_special;
    private RelativeLayout introduce_more, fuli_more, fanli_more, vip_more;
    private RecyclerView listActivity;
    private RecyclerView listGift;
    private List<MessageNewsResult.ListsBean> dataActivity = new ArrayList<>();
    private List<GameDetialGiftBag.CBean.ListsBean> giftDatas = new ArrayList<>();
    private List<ChangeGameResult> gameDatas = new ArrayList<>();


    /**
     * True once the current view has been filled. onCreateView reads it to decide whether a fresh
     * view must be rebuilt from the last stored datas.
     */
    private boolean isload = false;
    /**
     * Counts optional sections found empty for the current view. For example, empty box_content,
     * fanli and vip give 3 in initData, and a gift response with a null C adds the fourth, which
     * hides ll_special.
     */
    private int empty_count = 0;
    private TextView tv4, tvGame1, tvGame2, tvGame3, tvGame4,tv_gift_title;
    private ImageView imgGame1, imgGame2, imgGame3, imgGame4;
    private LinearLayout llGame1, llGame2, llGame3, llGame4;
    private Button btnFanli;
    /**
     * Puts gid into the arguments Bundle rather than a field, so it is restored when the system
     * recreates the fragment and onCreate reads it back.
     */
    public static Fragment getInstance(String gid) {
        JianjieFragment fragment = new JianjieFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            gid = arguments.getString("gid");
        }
    }

    /**
     * POSTING runs this on whatever thread posted the event, so the view work below depends on the
     * event being posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventComments(GameDetail datas) {
        // Each event replaces datas, but only the first one for each view builds the page. initData sets isload,
        // so later events never re-inflate views or append to the lists again.
        this.datas = datas;
        if (!isload) {
            initView();
            initData();
            getGiftData();
            changeGame();
        }

    }

    /**
     * Screenshot URLs shared by reference with JianjieAdapter; initData fills it and onCreateView
     * clears it before any rebuild.
     */
    private List<String> ImgDatas = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the shared context field because the request callbacks, Glide calls and dialogs
        // below all use it.
        context = getActivity();
        View v = inflater.inflate(R.layout.fragment_jianjie, container, false);
        fragment_view = v;
        // A recreated view is built again from the last event's datas.
        boolean rebuild = isload;
        // Resetting the count and clearing every shared list lets a rebuild start from zero;
        // without this, initData and the callbacks would append a second copy of each list and
        // empty_count could pass 4.
        isload = false;
        empty_count = 0;
        ImgDatas.clear();
        giftDatas.clear();
        gameDatas.clear();
        dataActivity.clear();
        // EventBus throws if the same subscriber registers twice, and this runs for every new view
        // of the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (rebuild) {
            initView();
            initData();
            getGiftData();
            changeGame();
        }
        return v;

    }

    /**
     * 请求礼包
     */
    private void getGiftData() {
        // The user id and phone type come from SPUtil with fallbacks of "" and "0". Both result
        // paths touch views, so this must run after initView.
        NetWork.getInstance().getGameDetailsGiftBagUrl(SPUtil.get("id", ""), gid,
                APPUtil.getAgentId(context), SPUtil.get("phoneType", "0"),
                null, "", new OkHttpClientManager.ResultCallback<GameDetialGiftBag>() {
                    @Override
                    public void onResponse(GameDetialGiftBag response) {

                        // A null C counts as the fourth empty section and hides the gift title.
                        // The count reaches 4 only if initData already found all three text
                        // sections empty.
                        if (response.getC()==null){
                            tv_gift_title.setVisibility(View.GONE);
                            empty_count++;
                            if (empty_count == 4) {
                                ll_special.setVisibility(View.GONE);
                            }
                            return;
                        }
                        // Appends rather than replaces. Since the page is built once, this runs
                        // once per view.
                        giftDatas.addAll(response.getC().getLists());
                        giftAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    /**
     * Requests up to four related games for gid and fills the four fixed game rows; a null
     * response leaves every row in its layout state.
     */
    private void changeGame() {
        NetWork.getInstance().getGameDetailsChangeGame(gid, SPUtil.get("phoneType", "0"),
                APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<List<ChangeGameResult>>() {
                    @Override
                    public void onResponse(List<ChangeGameResult> response) {
                        if (response != null) {
                            gameDatas.addAll(response);
                            // Cases fall through on purpose, from the largest count down. A size
                            // of 2 enters case 2, shows row 2 and falls into case 1; a size of 5
                            // enters default and shows all four rows.
                            switch (response.size()){
                                case 0:
                                    break;
                                default:
                                    llGame4.setVisibility(View.VISIBLE);
                                case 3:
                                    llGame3.setVisibility(View.VISIBLE);
                                case 2:
                                    llGame2.setVisibility(View.VISIBLE);
                                case 1:
                                    llGame1.setVisibility(View.VISIBLE);
                            }
                            // A list shorter than four throws IndexOutOfBoundsException at the
                            // first missing index. The catch stops filling there, so a list of 2
                            // fills rows 1 and 2 and matches the rows shown above.
                            try {
                                if (response.get(0).getPic1()!=null){
                                    Glide.with(context).load(response.get(0).getPic1()).into(imgGame1);
                                }
                                tvGame1.setText(response.get(0).getGamename());
                                if (response.get(1).getPic1()!=null){
                                    Glide.with(context).load(response.get(1).getPic1()).into(imgGame2);
                                }
                                tvGame2.setText(response.get(1).getGamename());
                                if (response.get(2).getPic1()!=null){
                                    Glide.with(context).load(response.get(2).getPic1()).into(imgGame3);
                                }
                                tvGame3.setText(response.get(2).getGamename());
                                if (response.get(3).getPic1()!=null){
                                    Glide.with(context).load(response.get(3).getPic1()).into(imgGame4);
                                }
                                tvGame4.setText(response.get(3).getGamename());
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                }
        );
    }


    /**
     * Expects initView to have run, and datas.getC() with its photo list to be non-null. isload is
     * set first, so the page counts as built even if a later step throws.
     */
    private void initData() {
        isload = true;
        for (int i = 0; i < datas.getC().getPhoto().size(); i++) {
            ImgDatas.add(datas.getC().getPhoto().get(i).getUrl());
        }
        tv_introduce.setText(datas.getC().getExcerpt());
        // TextUtils.isEmpty treats null and "" alike, so either hides the section and adds one to
        // empty_count.
        if (TextUtils.isEmpty(datas.getC().getBox_content())){
            empty_count++;
            linear_fuli.setVisibility(View.GONE);
        }else {
            tv_fuli.setText(datas.getC().getBox_content());
        }
        if (TextUtils.isEmpty(datas.getC().getFanli())){
            linear_fanli.setVisibility(View.GONE);
            empty_count++;
        }else {
            tv_fanli.setText(datas.getC().getFanli());
        }
        if (TextUtils.isEmpty(datas.getC().getVip())){
            empty_count++;
            linear_Vip.setVisibility(View.GONE);
        }else {
            tv_vip.setText(datas.getC().getVip());
        }

        // Only three sections are counted here, and the gift callback runs this same check after
        // adding its own count.
        if (empty_count == 4) {
            ll_special.setVisibility(View.GONE);
        }
        // The adapter gets ImgDatas itself, not a copy. The click listener turns the full URL list
        // into a String[] and passes the tapped position as the start index.
        JianjieAdapter jianjieAdapter = new JianjieAdapter(ImgDatas);
        jianjieAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> urls) {
                Intent intent = new Intent(context, ImageActivity.class);
                String[] index = new String[urls.size()];
                for (int i = 0; i < urls.size(); i++) {
                    index[i] = urls.get(i);
                }
                intent.putExtra("imgurl", index);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });
        jianjie_rv.setAdapter(jianjieAdapter);
        // getLineCount is only meaningful after layout, so each section checks it in a one-shot
        // global layout listener. Text over 3 lines is cut to 3 and its "more" marker is shown.
        // The listener removes itself so later layouts don't collapse text the user has expanded.
        tv_introduce.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCount = tv_introduce.getLineCount();
                if (tv_introduce.getLineCount() > 3) {
                    tv_introduce.setMaxLines(3);
                    introduce_more.setVisibility(View.VISIBLE);
                }
                tv_introduce.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        tv_fuli.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCount = tv_fuli.getLineCount();
                if (tv_fuli.getLineCount() > 3) {
                    tv_fuli.setMaxLines(3);
                    fuli_more.setVisibility(View.VISIBLE);
                }
                tv_fuli.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        tv_fanli.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCount = tv_fanli.getLineCount();
                if (tv_fanli.getLineCount() > 3) {
                    tv_fanli.setMaxLines(3);
                    fanli_more.setVisibility(View.VISIBLE);
                }
                tv_fanli.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        tv_vip.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCount = tv_vip.getLineCount();
                if (tv_vip.getLineCount() > 3) {
                    tv_vip.setMaxLines(3);
                    vip_more.setVisibility(View.VISIBLE);
                }
                tv_vip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Loads the activity list into dataActivity, the list activityAdapter holds. A null
        // response or a null list leaves it empty.
        NetWork.getInstance().getGameDetailsMessageUrl(gid,
                APPUtil.getAgentId(context),SPUtil.get("phoneType", "0"), new OkHttpClientManager.ResultCallback<MessageNewsResult>() {
                    @Override
                    public void onResponse(MessageNewsResult response) {
                        if (response != null && response.getLists() != null) {
                            dataActivity.addAll(response.getLists());
                            activityAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    /**
     * Scans every installed package for either of two fixed package names, ignoring case. It
     * returns false when the list is null or nothing matches. The context parameter shadows the
     * field.
     */
    public boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up every view and creates the adapters. initData, getGiftData and changeGame all
     * dereference these fields, so this must run first for each new view.
     */
    private void initView() {
        jianjie_rv = fragment_view.findViewById(R.id.jianjie_rv);
        // mLayoutManager is reused: the horizontal manager stays with the screenshot strip, and
        // the field is later reassigned to the vertical one for the activity list.
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        jianjie_rv.setLayoutManager(mLayoutManager);
        tv_introduce = fragment_view.findViewById(R.id.jianjie_tv_introduce);
        tv_fuli = fragment_view.findViewById(R.id.jianjie_tv_fuli);
        tv_fanli = fragment_view.findViewById(R.id.jianjie_tv_fanli);
        tv_vip = fragment_view.findViewById(R.id.jianjie_tv_Vip);
        linear_introduce = fragment_view.findViewById(R.id.linear_introduce);
        linear_introduce.setOnClickListener(this);
        linear_fuli = fragment_view.findViewById(R.id.linear_fuli);
        linear_fuli.setOnClickListener(this);
        linear_fanli = fragment_view.findViewById(R.id.linear_fanli);
        linear_fanli.setOnClickListener(this);
        linear_Vip = fragment_view.findViewById(R.id.linear_Vip);
        linear_Vip.setOnClickListener(this);
        ll_special = fragment_view.findViewById(R.id.ll_special);
        introduce_more = fragment_view.findViewById(R.id.introduce_more);
        fuli_more = fragment_view.findViewById(R.id.fuli_more);
        fanli_more = fragment_view.findViewById(R.id.fanli_more);
        vip_more = fragment_view.findViewById(R.id.vip_more);
        rl_jianjie = fragment_view.findViewById(R.id.rl_jianjie);
        rl_fuli = fragment_view.findViewById(R.id.rl_fuli);
        rl_fanli = fragment_view.findViewById(R.id.rl_fanli);
        rl_vip = fragment_view.findViewById(R.id.rl_vip);
        tv_gift_title = fragment_view.findViewById(R.id.tv_gift_title);
        btnFanli = fragment_view.findViewById(R.id.apply_fanli_btn);
        btnFanli.setOnClickListener(this);
        listActivity = fragment_view.findViewById(R.id.jianjie_activity);
        activityAdapter = new DetailsActivityAdapter(R.layout.item_game_activity, dataActivity);
        listActivity.setHasFixedSize(true);
        listActivity.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listActivity.setLayoutManager(mLayoutManager);
        listActivity.setAdapter(activityAdapter);
        // Inner lists don't scroll on their own, so the page scrolls as one piece.
        listActivity.setNestedScrollingEnabled(false);
        activityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), MessageDetailsActivity.class);
                intent.putExtra("url", dataActivity.get(position).getOpenurl());
                startActivity(intent);
            }
        });
        listGift = fragment_view.findViewById(R.id.jianjie_gift);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listGift.setLayoutManager(linearLayoutManager);
        // giftAdapter receives giftDatas by reference, which is why the gift callback appends to
        // that list and then notifies.
        giftAdapter = new DetailGiftAdapter(this, R.layout.item_detail_gift, giftDatas, "", new DetailGiftAdapter.DetailGiftListener() {
            @Override
            public void intoLogin() {

            }
        });
        listGift.setAdapter(giftAdapter);
        listGift.setNestedScrollingEnabled(false);
        imgGame1 = fragment_view.findViewById(R.id.game_icon1);
        imgGame2 = fragment_view.findViewById(R.id.game_icon2);
        imgGame3 = fragment_view.findViewById(R.id.game_icon3);
        imgGame4 = fragment_view.findViewById(R.id.game_icon4);
        tvGame1 = fragment_view.findViewById(R.id.gamename1);
        tvGame2 = fragment_view.findViewById(R.id.gamename2);
        tvGame3 = fragment_view.findViewById(R.id.gamename3);
        tvGame4 = fragment_view.findViewById(R.id.gamename4);
        llGame1 = fragment_view.findViewById(R.id.game_detail_game1);
        llGame2 = fragment_view.findViewById(R.id.game_detail_game2);
        llGame3 = fragment_view.findViewById(R.id.game_detail_game3);
        llGame4 = fragment_view.findViewById(R.id.game_detail_game4);
        llGame1.setOnClickListener(this);
        llGame2.setOnClickListener(this);
        llGame3.setOnClickListener(this);
        llGame4.setOnClickListener(this);
        giftAdapter.setOnItemClickListener(
                (adapter, view, position) -> {
                    GameDetialGiftBag.CBean.ListsBean data = giftDatas.get(position);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_gift_details,null);
                    builder.setView(inflate);
                    builder.setCancelable(true);
                    builder.create();
                    ImageView iv =inflate.findViewById(R.id.game_icon);
                    try {
                        Glide.with(context).load(data.getCard_image()).into(iv);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    TextView tv_title =inflate.findViewById(R.id.game_name);
                    tv_title.setText(data.getName());
                    TextView t1 = inflate.findViewById(R.id.gift_deadline);
                    t1.setText("有效期至:"+data.getEnd_time());
                    TextView t2 = inflate.findViewById(R.id.gift_info);
                    t2.setText(data.getExcerpt());
                    TextView t3 = inflate.findViewById(R.id.gift_use_info);
                    t3.setText(data.getCard_context());
                    Button btn = inflate.findViewById(R.id.receive_btn);
                    // show() returns the dialog the lambda needs for dismiss, so the button
                    // listener is set only after showing.
                    AlertDialog dialog = builder.show();
                    btn.setOnClickListener(view1 -> dialog.dismiss());
                }
        );
    }


    /**
     * Handles the four related-game rows, the four section toggles and the rebate button, all
     * registered in initView.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.game_detail_game1:
                // Rows are visible only for indexes changeGame received, so a tap on row n reads
                // an entry already in gameDatas.
                GameDetailsLIActivity2.jumpGameDetailsLIActivity2(context,gameDatas.get(0).getId());
                break;
            case R.id.game_detail_game2:
                GameDetailsLIActivity2.jumpGameDetailsLIActivity2(context,gameDatas.get(1).getId());
                break;
            case R.id.game_detail_game3:
                GameDetailsLIActivity2.jumpGameDetailsLIActivity2(context,gameDatas.get(2).getId());
                break;
            case R.id.game_detail_game4:
                GameDetailsLIActivity2.jumpGameDetailsLIActivity2(context,gameDatas.get(3).getId());
                break;
            case R.id.linear_introduce:
                if (tv_introduce.getLineCount() < 4) return;
                if (tv_introduce.getMaxLines() < 5) {
                    tv_introduce.setMaxLines(100);
                    rl_jianjie.setVisibility(View.VISIBLE);
                    introduce_more.setVisibility(View.GONE);
                } else {
                    tv_introduce.setMaxLines(3);
                    rl_jianjie.setVisibility(View.GONE);
                    introduce_more.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.linear_fuli:
                if (tv_fuli.getLineCount() < 4) return;
                if (tv_fuli.getMaxLines() < 5) {
                    tv_fuli.setMaxLines(100);
                    rl_fuli.setVisibility(View.VISIBLE);
                    fuli_more.setVisibility(View.GONE);
                } else {
                    tv_fuli.setMaxLines(3);
                    rl_fuli.setVisibility(View.GONE);
                    fuli_more.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.linear_fanli:

                if (tv_fanli.getLineCount() < 4) return;
                if (tv_fanli.getMaxLines() < 5) {
                    tv_fanli.setMaxLines(100);
                    rl_fanli.setVisibility(View.VISIBLE);
                    fanli_more.setVisibility(View.GONE);
                } else {
                    tv_fanli.setMaxLines(3);
                    rl_fanli.setVisibility(View.GONE);
                    fanli_more.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.linear_Vip:

                if (tv_vip.getLineCount() < 4) return;
                if (tv_vip.getMaxLines() < 5) {
                    tv_vip.setMaxLines(100);
                    rl_vip.setVisibility(View.VISIBLE);
                    vip_more.setVisibility(View.GONE);
                } else {
                    tv_vip.setMaxLines(3);
                    rl_vip.setVisibility(View.GONE);
                    vip_more.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.apply_fanli_btn:
                RebateActivity.startSelf(context);
                break;
        }

    }


    /**
     * Binds each screenshot URL to an image cell and forwards taps, with the position and the
     * whole URL list, to the listener set from initData.
     */
    private class JianjieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private OnItemClickListener mOnItemClickListener;
        private List<String> imgUrls;

        public JianjieAdapter(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.jianjieimgitem_layout, parent, false);
            ItemViewHolder holder = new ItemViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Only ItemViewHolder is ever created, so this check always passes here. A listener
            // set after binding reaches only cells bound later.
            if (holder instanceof ItemViewHolder) {
                Glide.with(getActivity()).load(imgUrls.get(position)).into(((ItemViewHolder) holder).game_item_sdv);
                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the position captured at bind time. The list is filled before
                            // the adapter is attached, so positions stay stable.
                            mOnItemClickListener.onItemClick(holder.itemView, position, imgUrls);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return imgUrls.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView game_item_sdv;

            public ItemViewHolder(View itemView) {
                super(itemView);
                game_item_sdv = itemView.findViewById(R.id.sdv_jianjie);
            }
        }
    }

    /**
     * Callback used by JianjieAdapter; it passes the full URL list so the receiver can open the
     * gallery at any index.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, List<String> imgDatas);
    }


    /**
     * Unregisters in onDestroy rather than when the view goes away, so events arriving between
     * views still update datas and are used when the next view is built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
