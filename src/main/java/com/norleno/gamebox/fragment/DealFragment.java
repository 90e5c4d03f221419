/*
 * Shows a paged list of listings fetched through NetWork.requestDealList, with filters for sale
 * status, device type, sort order and game name kept in fields that every fetch reads. Any filter
 * change, a sort tap or pull-to-refresh clears allDealData, resets page_next and page_total to 1
 * and calls getDealList again. The adapter's load-more callback fetches the next page until
 * page_next passes page_total. Each response is matched to the current list by a generation
 * counter and the requested page number, and the handler moves the adapter's load-more footer into
 * its ended, complete or failed state. Two reusable drop-down pop-ups and a status pop-up rebuilt
 * on each tap change the sale status and device type.
 */
package com.norleno.gamebox.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.DealAdapter2;
import com.norleno.gamebox.domain.DealBean;
import com.norleno.gamebox.network.HttpUrl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.DealDetailActivity;
import com.norleno.gamebox.ui.DealDynamicActivity;
import com.norleno.gamebox.ui.DealGameFilterActivity;
import com.norleno.gamebox.ui.DealNewActivity;
import com.norleno.gamebox.ui.DealNoticeActivity;
import com.norleno.gamebox.ui.DealRecordActivity;
import com.norleno.gamebox.ui.DealSellActivity;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.ui.recover.WantRecycleActivity_1;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.util.PopupWindowUtil2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Handles taps for its own views: initViews, initView2 and initPopupWindow register this fragment
 * as the listener, and onClick dispatches on the view id.
 */
public class DealFragment extends BaseFragment implements View.OnClickListener {
    /** 搜索参数 */
    public static final String TYPE_SELLING = "0";   // 出售中
    public static final String TYPE_SELLOUT = "1";   // 已出售
    public static final String PRICE_NAVIGATION = "1";    // 价格正序
    public static final String PRICE_POSITIVE = "2";  // 价格倒序
    public static final String TIME_NAVIGATION = "0";   // 时间排序
    public static final String GAME_NAME = "gameName";
    private String mGameName = "";
    /**
     * Indexed by index in ascendingOrderWayChangedListenerImpl, so each rank_price tap moves to
     * the next entry and wraps: time, then "1", then "2", then time again.
     */
    private String[] sortWay = {TIME_NAVIGATION, PRICE_NAVIGATION, PRICE_POSITIVE};
    /**
     * Only ascendingOrderWayChangedListenerImpl moves index; dealPrice writes dealOrder without
     * updating it, so a later rank_price tap continues from index's own position rather than from
     * the current dealOrder.
     */
    private int index = 0;
    private String currentType = TYPE_SELLING;
    /**
     * Both page fields start at 1 so the first load-more check, 1 <= 1, lets a fetch through
     * before any total is known; each accepted response then advances page_next by one and stores
     * the server's total. Example: with 3 total pages, once pages 1 to 3 are in, page_next is 4
     * and load-more ends the list.
     */
    private int page_next = 1;    // 下一页
    private int page_total = 1;   // 总页数
    /**
     * getDealList bumps this whenever it asks for page 1, and a response is kept only if its
     * generation still matches, so replies to requests made before a reset are dropped.
     */
    private int listGeneration = 0;   // 每次从第一页重新加载时递增
    private DealAdapter2 adapter;
    /**
     * Backing list handed to DealAdapter2 in initViews; after onCreateView creates it, it is only
     * cleared and appended in place, so item positions from the adapter index it directly.
     */
    private List<DealBean.CBean.ListsBean> allDealData;
    private PopupWindow popupWindow;
    /**
     * Built once in initPopupWindow and afterwards only shown or dismissed; popupWindow, by
     * contrast, is rebuilt on each status tap and set to null when dismissed.
     */
    private PopupWindow popupWindowSell, popupWindowSystem;
    private TextView filtrateStatus;
    private TextView filtrateGame;
    private TextView filtrateGameName;
    private TextView activityTitle;
    private TextView rankPrice;
    private ImageView imageLeft;
    private ImageView toolbar_recording;
    private ImageView toolbar_customer_service;   // 客服
    private ImageView imageNotice;
    private ImageView imageSell;
    private ImageView imageRecord;
    private ImageView imageService;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView textViewPop1, textViewPop2;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    adapter.loadMoreEnd();
                    break;
                case 102:
                    adapter.loadMoreComplete();
                    break;
                case 103:
                    adapter.loadMoreFail();
                    break;
            }
        }
    };

    /**
     * Both overloads start DealNewActivity; the second also puts gameName in the intent under
     * GAME_NAME.
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, DealNewActivity.class);
        context.startActivity(intent);
    }

    public static void startSelf(Context context, String gameName) {
        Intent intent = new Intent(context, DealNewActivity.class);
        intent.putExtra(GAME_NAME, gameName);
        context.startActivity(intent);
    }

    /**
     * Order matters: allDealData and context must exist before initViews builds the adapter and
     * layout manager from them, and getDealList runs last because its callbacks touch adapter and
     * swipeRefreshLayout. fragment_view and context are inherited fields that the other methods
     * read.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.activity_deal, null);
        allDealData = new ArrayList<>();
        context = getActivity();
        initViews();
        initView2();
        initPopupWindow();
        getDealList();  // 交易大厅中的商品列表
        return fragment_view;
    }

    /**
     * Query values sent to the server on every fetch. dealOrder switches between "1" and "2" in
     * dealPrice() (and cycles through sortWay with rank_price), dealSell between "0" and "1" in
     * popupDealSell() and the status pop-up, and dealDeviceType between "2" and "3" in popupDealSystem().
     */
    String dealOrder = "0";
    String dealSell = "0";
    String dealDeviceType = "0";
    ConstraintLayout select_root;
    TextView deal_tv_latest_sale,deal_tv_system;
    ImageView deal_iv_latest_sale,deal_iv_system,deal_iv_price,deal_iv_search_games;
    LinearLayout deal_ll_latest_sale,deal_ll_system;
    /**
     * Binds the second filter bar; its text and icon views are kept so popupDealSell,
     * popupDealSystem and dealPrice can relabel them, and its four containers route taps to
     * onClick.
     */
    private void initView2() {
        deal_tv_latest_sale=fragment_view.findViewById(R.id.deal_tv_latest_sale);
        deal_tv_system=fragment_view.findViewById(R.id.deal_tv_system);
        deal_iv_latest_sale=fragment_view.findViewById(R.id.deal_iv_latest_sale);
        deal_iv_system=fragment_view.findViewById(R.id.deal_iv_system);
        deal_iv_price=fragment_view.findViewById(R.id.deal_iv_price);
        deal_iv_search_games=fragment_view.findViewById(R.id.deal_iv_search_games);
        deal_ll_latest_sale=fragment_view.findViewById(R.id.deal_ll_latest_sale);
        deal_ll_system=fragment_view.findViewById(R.id.deal_ll_system);

        fragment_view.findViewById(R.id.deal_ll_latest_sale).setOnClickListener(this);
        fragment_view.findViewById(R.id.deal_ll_system).setOnClickListener(this);
        fragment_view.findViewById(R.id.deal_ll_price).setOnClickListener(this);
        fragment_view.findViewById(R.id.deal_ll_search_games).setOnClickListener(this);
    }
    /**
     * 实例化布局控件
     */
    private void initViews() {
        // The three filter labels start with status highlighted and the game filter grey;
        // onActivityResult and the status pop-up swap these colours to show which filter is
        // active.
        select_root = (ConstraintLayout) fragment_view.findViewById(R.id.select_root);
        activityTitle = (TextView) fragment_view.findViewById(R.id.toolbar_title);
        activityTitle.setText("账号交易");
        toolbar_recording = (ImageView) fragment_view.findViewById(R.id.toolbar_recording);
        toolbar_customer_service = (ImageView) fragment_view.findViewById(R.id.toolbar_customer_service);
        toolbar_recording.setOnClickListener(this);
        toolbar_customer_service.setOnClickListener(this);
        fragment_view.findViewById(R.id.iv_deal_small).setOnClickListener(this);
        fragment_view.findViewById(R.id.iv_back).setOnClickListener(this);

        filtrateStatus = (TextView) fragment_view.findViewById(R.id.filtrate_status);
        filtrateStatus.setOnClickListener(this);
        filtrateGame = (TextView) fragment_view.findViewById(R.id.filtrate_game);
        filtrateGame.setOnClickListener(this);
        filtrateGameName = (TextView) fragment_view.findViewById(R.id.filtrate_game_name);
        filtrateGameName.setOnClickListener(this);
        filtrateStatus.setTextColor(getResources().getColor(R.color.common_text_gray_h));
        filtrateGame.setTextColor(getResources().getColor(R.color.common_text_gray_l));
        filtrateGameName.setTextColor(getResources().getColor(R.color.common_text_gray_l));

        rankPrice = (TextView) fragment_view.findViewById(R.id.rank_price);
        rankPrice.setOnClickListener(this);

        imageNotice = (ImageView) fragment_view.findViewById(R.id.image_notice);
        imageSell = (ImageView) fragment_view.findViewById(R.id.image_sell);
        imageRecord = (ImageView) fragment_view.findViewById(R.id.image_deal_record);
        imageService = (ImageView) fragment_view.findViewById(R.id.image_contact_service);
        imageNotice.setOnClickListener(this);
        imageSell.setOnClickListener(this);
        imageRecord.setOnClickListener(this);
        imageService.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) fragment_view.findViewById(R.id.refresh_layout);
        // Pull-to-refresh goes through getDealList_refresh, which also drops the game-name filter,
        // not getDealList_refresh2.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDealList_refresh();
            }
        });

        adapter = new DealAdapter2(R.layout.item_deal2, allDealData);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {   // 跳转到详情界面
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen gets 10 for listings on sale and 20 for sold ones, chosen from
                // currentType at tap time, with the id and from_recycle value of the tapped entry.
                if (currentType.equals(TYPE_SELLING)) {   // 出售中
                    DealDetailActivity.startSelf(context, allDealData.get(position).getId(), allDealData.get(position).getFrom_recycle(), 10);
                } else if (currentType.equals(TYPE_SELLOUT)) {  // 已出售
                    DealDetailActivity.startSelf(context, allDealData.get(position).getId(), allDealData.get(position).getFrom_recycle(), 20);
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) fragment_view.findViewById(R.id.deal_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Fetches the next page while page_next <= page_total; otherwise message 101 closes
        // load-more after one second. page_next only advances on an accepted response, so a failed
        // page is asked for again on the next load-more.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (page_next <= page_total) {
                    getDealList();
                } else {
                    handler.sendEmptyMessageDelayed(101, 1000);
                }
            }
        }, recyclerView);
    }

    /** 初始化出售状态和系统筛选的弹出窗口 */
    private void initPopupWindow() {

        // Taps on these pop-up items reach onClick, where the sell and clinch items go to
        // popupDealSell with "0" and "1" and the android and ios items go to popupDealSystem with
        // "2" and "3".
        View view = getLayoutInflater().inflate(R.layout.layout_deal_pop_sell, null);
        view.findViewById(R.id.popup_deal_sell).setOnClickListener(this);   //出售
        view.findViewById(R.id.popup_deal_clinch).setOnClickListener(this);   //成交
        popupWindowSell = PopupWindowUtil2.makePopupWindow(view,R.style.style_pop_animation);


        View view2 = getLayoutInflater().inflate(R.layout.layout_deal_pop_system, null);
        view2.findViewById(R.id.popup_deal_android).setOnClickListener(this);
        view2.findViewById(R.id.popup_deal_ios).setOnClickListener(this);
        popupWindowSystem = PopupWindowUtil2.makePopupWindow(view2,R.style.style_pop_animation);
    }

    private void showPopupWindowSell() {
        // The null checks cover calls made before initPopupWindow has run.
        if (popupWindowSell != null) {
            popupWindowSell.showAsDropDown(deal_ll_latest_sale);
        }
    }

    private void hidePopupWindowSell() {
        if (popupWindowSell != null) {
            popupWindowSell.dismiss();
        }
    }

    private void showPopupWindowSystem() {
        if (popupWindowSystem != null) {
            popupWindowSystem.showAsDropDown(deal_ll_system);
        }
    }

    private void hidePopupWindowSystem() {
        if (popupWindowSystem != null) {
            popupWindowSystem.dismiss();
        }
    }

    /** 刷新交易列表 */
    private void getDealList_refresh() {
        // Clearing and notifying first empties the screen at once, and resetting page_next to 1
        // makes getDealList start a new generation. Unlike getDealList_refresh2, this also clears
        // mGameName and shows the all-games label.
        allDealData.clear();
        adapter.notifyDataSetChanged();
        page_next = 1;
        page_total = 1;

        filtrateGameName.setText("全部");
        mGameName = "";

        getDealList();
    }

    /**
     * Same reset as getDealList_refresh but keeps mGameName, which onActivityResult has just set.
     */
    private void getDealList_refresh2() {
        allDealData.clear();
        adapter.notifyDataSetChanged();
        page_next = 1;
        page_total = 1;
        getDealList();
    }

    public int[] getSelectRootLocation() {
        // Filled by getLocationOnScreen as {x, y} in screen pixels for select_root.
        int[] location = new int[2];
        select_root.getLocationOnScreen(location);
        return location;
    }

    /** 交易大厅 => 获取交易中的商品列表 */
    private void getDealList() {   // 获取游戏商品列表
        String time, sell, deviceType;
        // The filter fields are read at call time, so a filter changed while this request is in
        // flight only affects later requests; the generation check below then discards this reply.
        time = dealOrder;
        sell = dealSell;      //出售状态
        deviceType = dealDeviceType;
        if (page_next == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        // The user id comes from SPUtil under "id" with "" as default, and the page number is sent
        // as a string.
        NetWork.getInstance().requestDealList(mGameName, (String) SPUtil.get("id", ""), time, sell, String.valueOf(page_next), deviceType, new OkHttpClientManager.ResultCallback<DealBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // The footer enters its failed state and the refresh spinner stops; page_next is
                // untouched, so the same page is requested again next time.
                handler.sendEmptyMessageDelayed(103, 100);
                swipeRefreshLayout.setRefreshing(false);
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(DealBean response) {
                // Sent before the status check, so the footer completes even when the server
                // reports failure; a value of A that is not an integer makes parseInt throw here.
                handler.sendEmptyMessageDelayed(102, 100);
                swipeRefreshLayout.setRefreshing(false);
                if (Integer.parseInt(response.getA()) > 0) {
                    // Keeps the page only if no reset happened since the request and it is the
                    // page the list expects next. Example: page 2 is requested at generation 1,
                    // then a filter change asks for page 1 and bumps the generation to 2; the late
                    // page-2 reply still carries 1 and is ignored. Likewise, of two overlapping
                    // page-2 replies, the second meets page_next 3 and is dropped.
                    if (generation == listGeneration && page_next == response.getC().getNow_page()) {
                        // 只添加列表中尚未存在的商品
                        for (int i = 0; i < response.getC().getLists().size(); i++) {
                            // Each incoming id is compared against every entry already shown, so
                            // an item that shifts onto a later page between requests is not listed
                            // twice.
                            boolean flag = false;
                            for (int j = 0; j < allDealData.size(); j++) {
                                if (response.getC().getLists().get(i).getId().equals(allDealData.get(j).getId())) {
                                    flag = true;
                                    break;
                                }
                            }
                            if (!flag) {
                                allDealData.add(response.getC().getLists().get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // page_total is replaced on every accepted page; a total of 0 or 1 makes
                        // the next load-more check fail and ends the list.
                        page_next++;
                        page_total = response.getC().getTotal_page();
                    }
                } else {
                    LogUtils.e("获取商品列表返回数据失败");
                }
            }
        });
    }

    /**
     * 监听被点击的filtrateStatus，并进行弹窗的建立
     */
    private void filtrateStatusInputListenerImpl() {
        // Builds a fresh status pop-up on every tap. Both items reset the game filter and call
        // getDealList_refresh, and they set currentType and dealSell together so the request and
        // item taps agree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_deal_pop_status, null);
        textViewPop1 = (TextView) view.findViewById(R.id.text_pop_1);
        textViewPop2 = (TextView) view.findViewById(R.id.text_pop_2);
        textViewPop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                currentType = TYPE_SELLING;
                dealSell = TYPE_SELLING;
                filtrateStatus.setText("最新出售");
                filtrateGame.setText("游戏筛选 : ");
                filtrateGameName.setText("全部");
                mGameName = "";
                filtrateStatus.setTextColor(getResources().getColor(R.color.common_text_gray_h));
                filtrateGame.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                filtrateGameName.setTextColor(getResources().getColor(R.color.common_text_gray_l));  // 灰色
                getDealList_refresh();   //刷新交易中的数据
            }
        });
        textViewPop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                currentType = TYPE_SELLOUT;
                dealSell = TYPE_SELLOUT;
                filtrateStatus.setText("最新成交");
                filtrateGame.setText("游戏筛选 : ");
                filtrateGameName.setText("全部");
                mGameName = "";
                filtrateStatus.setTextColor(getResources().getColor(R.color.common_text_gray_h));
                filtrateGame.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                filtrateGameName.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                getDealList_refresh();
            }
        });

        // Showing the pop-up dims the host window to half opacity; the dismiss listener restores
        // full opacity and clears popupWindow. Any exception while building or showing it is only
        // printed.
        try {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.half_transparent));//实例化一个ColorDrawable颜色为半透明
            popupWindow.setBackgroundDrawable(dw);
            int[] location = new int[2];
            filtrateStatus.getLocationOnScreen(location);
            popupWindow.setAnimationStyle(R.style.style_pop_animation);
            backgroundAlpha(0.5f);
            popupWindow.showAsDropDown(filtrateStatus);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow = null;//当popuWindow消失，让它为null
                    backgroundAlpha(1f);
                }
            });
            // Highlights the item matching the current status; the reference comparison holds
            // because currentType is only ever assigned the constants themselves.
            if (currentType == TYPE_SELLING) {
                textViewPop1.setTextColor(getResources().getColor(R.color.colorPrimary));
                textViewPop2.setTextColor(getResources().getColor(R.color.common_text_gray_l));
            } else {
                textViewPop1.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                textViewPop2.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置背景透明度
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host activity window, not just this fragment's view, and
        // needs the fragment attached because it goes through getActivity.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 监听filtrate_game filtrate_game_name,打开游戏筛选界面
     */
    private void filtrateGameInputListenerImpl() {
        // Request code 1; onActivityResult acts only on result code 2 and does not check the
        // request code.
        startActivityForResult(new Intent(getContext(),DealGameFilterActivity.class), 1);
    }

    /**
     * 监听rank_price,依次切换排序方式并刷新列表
     */
    private void ascendingOrderWayChangedListenerImpl() {
        // The modulo keeps index in 0 to 2; from 0, the first tap gives index 1 and dealOrder "1"
        // with the down arrow, the second gives index 2 and "2" with the up arrow, the third gives
        // back 0 and "0". The refresh also clears the game filter.
        index++;
        index = index % 3;
        dealOrder = sortWay[index];
        Drawable drawable = null;
        if (index == 0) {
            rankPrice.setText("时间");
            drawable = getResources().getDrawable(R.mipmap.rank_down);
        } else if (index == 1) {
            rankPrice.setText("价格");
            drawable = getResources().getDrawable(R.mipmap.rank_down);
        } else if (index == 2) {
            rankPrice.setText("价格");
            drawable = getResources().getDrawable(R.mipmap.rank_up);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rankPrice.setCompoundDrawables(null, null, drawable, null);
        }
        getDealList_refresh();
    }

    /** 弹出状态筛选窗口 */
    private void latestSale() {
        filtrateStatusInputListenerImpl();
    }
    /** 回调获取的游戏名 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 is taken as a chosen game whose name comes under "gameName"; any other
        // result code leaves the filters and list as they were.
        if (resultCode == 2) {
            mGameName = data.getStringExtra("gameName");
            filtrateGameName.setText(mGameName);
            filtrateStatus.setTextColor(getResources().getColor(R.color.common_text_gray_l));
            filtrateGame.setTextColor(getResources().getColor(R.color.common_text_gray_h));
            filtrateGameName.setTextColor(getResources().getColor(R.color.colorPrimary));
            getDealList_refresh2();
        }
    }
    /** 点击处理 */
    @Override
    public void onClick(View v) {
        // Login state is read from SPUtil on every tap, defaulting to false; the sell, record and
        // iv_deal_small entries show a toast and open LoginActivity instead of their screens when
        // it is false.
        Boolean is_login = (boolean) SPUtil.get("is_login", false);
        switch (v.getId()){
            case R.id.toolbar_recording:
                DealNoticeActivity.startSelf(context);
                break;
            case R.id.image_notice:
                DealDynamicActivity.startSelf(context);
                break;
            case R.id.image_sell:
                if (is_login) {
                    DealSellActivity.startSelfNew(context);
                } else {
                    Toast.makeText(context, "请先登陆!", Toast.LENGTH_SHORT).show();
                    LoginActivity.startSelf(context);
                }
                break;
            case R.id.image_deal_record:
                if (is_login) {
                    DealRecordActivity.startSelf(context);
                } else {
                    Toast.makeText(context, "请先登陆!", Toast.LENGTH_SHORT).show();
                    LoginActivity.startSelf(context);
                }
                break;
            case R.id.image_contact_service:
                JumpUtil.getInto(getActivity(), WantRecycleActivity_1.class, null);
                break;
            case R.id.toolbar_customer_service:
                Bundle bundle = new Bundle();
                bundle.putString("into_welfare_key", "into_main_service");
                JumpUtil.getInto(getActivity(), MainActivity.class, bundle);
                break;
            case R.id.filtrate_status:
                filtrateStatusInputListenerImpl();
                break;
            case R.id.filtrate_game:
            case R.id.filtrate_game_name:
                filtrateGameInputListenerImpl();
                break;
            case R.id.rank_price:
                ascendingOrderWayChangedListenerImpl();
                break;
            case R.id.popup_deal_ios:
                popupDealSystem("3");
                break;
            case R.id.popup_deal_android:
                popupDealSystem("2");
                break;
            case R.id.popup_deal_sell:
                popupDealSell("0");
                break;
            case R.id.popup_deal_clinch:
                popupDealSell("1");
                break;
            case R.id.deal_ll_latest_sale:
                showPopupWindowSell();
                break;
            case R.id.deal_ll_system:
                showPopupWindowSystem();
                break;
            case R.id.deal_ll_price:
                dealPrice();
                break;
            case R.id.deal_ll_search_games:
                filtrateGameInputListenerImpl();
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_deal_small:
                if (is_login) {
                    // The stored username, or "" when none is stored, is appended to the address
                    // built by HttpUrl.host.
                    String url = HttpUrl.host("http://sdk.gamebox.example/activity/Rushsale/index?username=") + SPUtil.get("username", "");
                    WebActivity.jumpWebActivity(getActivity(), url, "GM权限");
                } else {
                    Toast.makeText(context, "请先登陆!", Toast.LENGTH_SHORT).show();
                    LoginActivity.startSelf(context);
                }
                break;
        }
    }

    /**
     * popupDealSell, popupDealSystem and dealPrice share one pattern: empty the list, change one
     * query field, relabel, reset both page counters and fetch; unlike getDealList_refresh they
     * keep mGameName. Here "0" means on sale and any other value sold, and currentType is kept in
     * step.
     */
    private void popupDealSell(String dealSell2){
        allDealData.clear();
        adapter.notifyDataSetChanged();
        dealSell=dealSell2;
        hidePopupWindowSell();
        if ("0".equals(dealSell)) {
            deal_tv_latest_sale.setText("最新出售");
            currentType=TYPE_SELLING;
        } else {
            currentType=TYPE_SELLOUT;
            deal_tv_latest_sale.setText("最新成交");
        }

        page_next = 1;
        page_total = 1;
        getDealList();
    }

    private void popupDealSystem(String dealDeviceType2){
        allDealData.clear();
        adapter.notifyDataSetChanged();
        dealDeviceType=dealDeviceType2;
        hidePopupWindowSystem();
        // "2" labels the bar as Android and any other value as iOS; onClick only passes "2" or
        // "3".
        if ("2".equals(dealDeviceType)) {
            deal_tv_system.setText("安卓");
        } else {
            deal_tv_system.setText("苹果");
        }
        page_next = 1;
        page_total = 1;
        getDealList();

    }
    private void dealPrice(){
        allDealData.clear();
        adapter.notifyDataSetChanged();
        // Toggles between "1" and "2"; from the initial "0", or any value but "1", a tap gives
        // "1". Example: "0" becomes "1", then "2", then "1".
        if("1".equals(dealOrder)){
            dealOrder="2";
            deal_iv_price.setImageResource(R.mipmap.xialasangjiao_icon);
        }else{
            dealOrder="1";
            deal_iv_price.setImageResource(R.mipmap.sangjiaoxiangshang);
        }
        page_next = 1;
        page_total = 1;
        getDealList();
    }

    public void setPosition(int position) {
    }

}
