/*
 * Lists games in a paged RecyclerView and lets the user narrow the list with a top TabLayout, two
 * search boxes and a right-hand drawer holding three tag groups (game source, collections, play
 * types). onCreate wires the views, builds the drawer tag adapters and reads the intent extras. It
 * then sends three requests: categories, play types and collections. When the category response
 * arrives, the tabs are added and the initial source and type are chosen, which starts the first
 * page load. Every list load goes through getAllGameData. The paging fields and the remembered
 * query are shared by the filters and by the refresh/load-more handlers, so each filter change
 * resets to page 1 before it requests.
 */
package com.norleno.gamebox.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.cn.library.utils.SPUtil;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.CategoryAdapter;
import com.norleno.gamebox.adapter.GameAdapter;
import com.norleno.gamebox.domain.AllGameResult;
import com.norleno.gamebox.domain.AllGameTypeResult;
import com.norleno.gamebox.domain.GameTypeResult;
import com.norleno.gamebox.domain.SyGameResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.Util;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import okhttp3.Request;

/**
 * 搜索
 */
public class AllGameActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack, imgSearch;
    /**
     * Backing list of the game adapter; a page-1 response replaces its contents and later pages
     * are appended to it.
     */
    private List<AllGameResult.ListsBean> mAllSearchResultData = new ArrayList<>();
    /**
     * Categories from getTypeData. The id at index 0 serves as the default game type, and the
     * game_tab_key extra picks an entry by index.
     */
    private List<GameTypeResult.CBean> CategoryDatas = new ArrayList<>();
    /**
     * Current page, starting at 1. Load-more increments it, a failed later page decrements it
     * again, and every filter change sets it back to 1.
     */
    private int pagecode = 1;
    /**
     * Game type sent with drawer-filter and tab loads: either the first category id or a
     * comma-separated list of play tag ids such as "4,7".
     */
    private String gameTypeId = "";
    /**
     * Set when a response holds fewer than 8 items; the load-more handler then switches loading
     * off.
     */
    private boolean isDataOver = false;
    /**
     * Edition from the intent, "0" when missing. The item click handler compares it with "h5" and
     * "3" when an item carries no edition of its own.
     */
    private String edition = "0";
    private EasyRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private GameAdapter gameAdapter;
    private int listSize;
    private EditText et_charge_title;
    private TabLayout tabLayout;
    private RecyclerView categoryRecyclerView;
    private CategoryAdapter categoryAdapter;
    /**
     * Query remembered by each page-1 request, so that refresh and load-more repeat the same
     * search and type.
     */
    private String mLastSearchName = "";
    private String mLastGameType = "";
    /**
     * Guard for onTabSelected and getDefaultData. It stays false while setTabLayoutData2 adds
     * tabs, so the automatic selection of the first added tab does not start a load; setTabSelect2
     * sets it to true.
     */
    boolean setTab = false;
    /**
     * Shared by both search boxes. It only trims the text; searches start from the click handlers,
     * which read the box text themselves.
     */
    private TextWatcher mSearchWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The framework normally passes a non-null Editable, but the guard keeps trim from
            // failing if it does not.
            if (editable == null) {
                return;
            }
            String gameNameKey = editable.toString().trim();
        }
    };

    public int positionItem;

    private TextView tab, distab, h5tab;
    DrawerLayout all_game_dl;
    TagAdapter gameTagAdapter;
    TagAdapter typeTagAdapter;
    TagAdapter playTagAdapter;
    /**
     * Drawer tag sources. gameTagList holds three fixed entries, while typeTagList and playTagList
     * are refilled from network responses.
     */
    List<AllGameTypeResult> gameTagList;
    List<AllGameTypeResult> typeTagList;
    List<AllGameTypeResult> playTagList;
    TagFlowLayout all_game_tfl_game;
    TagFlowLayout all_game_tfl_type;
    TagFlowLayout all_game_tfl_play;

    /**
     * 跳转游戏页
     */
    public static void jumpAllGameActivity(Activity activity, String edition) {
        Bundle b = new Bundle();
        // initData reads this extra and turns an empty or missing value into "0".
        b.putString("edition_key", edition);
        JumpUtil.getInto(activity, AllGameActivity.class, b);
    }

    /**
     * 带筛选分类跳转
     */
    public static void jumpAllGameActivityH5(Activity activity, String index, String edition) {
        Bundle b = new Bundle();
        // The value "h5" makes initData and setTabSelect2 preselect the third source tag and the
        // third top tab.
        b.putString("game_from_key", index);
        b.putString("edition_key", edition);
        JumpUtil.getInto(activity, AllGameActivity.class, b);
    }

    /**
     * 带筛选游戏类型跳转
     */
    public static void jumpAllGameActivityTab(Activity activity, String index, String edition) {
        Bundle b = new Bundle();
        // Integer.valueOf throws NumberFormatException when index is not numeric. The stored int
        // is used by setTabSelect2 as a category index, and minus one as a play tag index.
        b.putInt("game_tab_key", Integer.valueOf(index));
        b.putString("edition_key", edition);
        JumpUtil.getInto(activity, AllGameActivity.class, b);
    }

    /**
     * 带筛选游戏类型跳转
     */
    public static void jumpAllGameActivityTab(Activity activity, int index, String type, String edition) {
        Bundle b = new Bundle();
        // Example: index 3 selects category 3 and play tag 2.
        b.putInt("game_tab_key", index);
        b.putString("game_from_key", type);
        b.putString("edition_key", edition);
        JumpUtil.getInto(activity, AllGameActivity.class, b);
    }

    public static String gid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_allgeme_layout);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
        // Order matters: initRightView must run before initData, which checks gameTagAdapter, and
        // the requests go last so their callbacks find the adapters and tags already built.
        pagecode = 1;
        initView();
        initRightView();
        initData();
        getTypeData();
        getAllGameType();
        getAllGameCollection();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_newserver);
        refreshLayout = (EasyRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView.setHasFixedSize(true); //设置固定大小
        // Without item animations, the notifyDataSetChanged after every page does not animate the
        // rows.
        recyclerView.setItemAnimator(null);
        tab = (TextView) findViewById(R.id.bt_tab);
        distab = (TextView) findViewById(R.id.dis_tab);
        h5tab = (TextView) findViewById(R.id.h5_tab);
        imgBack = (ImageView) findViewById(R.id.search_back);
        imgBack.setOnClickListener(this);
        et_charge_title = findViewById(R.id.edit_gamename);
        et_charge_title.addTextChangedListener(mSearchWatch);
        searchGame = (RelativeLayout) findViewById(R.id.home_search_edit);

        all_game_dl = findViewById(R.id.all_game_dl);
        all_game_tfl_game = findViewById(R.id.all_game_tfl_game);
        all_game_tfl_type = findViewById(R.id.all_game_tfl_type);
        all_game_tfl_play = findViewById(R.id.all_game_tfl_play);
        all_game_et_search = findViewById(R.id.all_game_et_search);
        all_game_et_search.addTextChangedListener(mSearchWatch);
        findViewById(R.id.all_game_ll_right).setOnClickListener(this);
        findViewById(R.id.all_game_tv_filter).setOnClickListener(this);
        findViewById(R.id.img_search2).setOnClickListener(this);
        findViewById(R.id.all_game_tv_search).setOnClickListener(this);

        searchGame.setOnClickListener(this);
        tab.setOnClickListener(this);
        h5tab.setOnClickListener(this);
        distab.setOnClickListener(this);

        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        gameAdapter = new GameAdapter(this, R.layout.game_item, mAllSearchResultData);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.view_empty3, null);
        gameAdapter.setEmptyView(view);
        recyclerView.setAdapter(gameAdapter);
        // The item's own edition decides the detail page: "2" opens the H5 variant, "3" the
        // boutique variant, anything else the default. A null edition falls back to the activity
        // edition, where "h5" and "3" play the same roles.
        gameAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (mAllSearchResultData.get(position).getEdition() != null) {
                if (mAllSearchResultData.get(position).getEdition().equals("2")) {
                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(AllGameActivity.this, mAllSearchResultData.get(position).getId());

                } else if (mAllSearchResultData.get(position).getEdition().equals("3")) {
                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2Boutique(AllGameActivity.this, mAllSearchResultData.get(position).getId());
                } else {
                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2(AllGameActivity.this, mAllSearchResultData.get(position).getId());

                }
            } else {
                if ("h5".equals(edition)) {
                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(AllGameActivity.this, mAllSearchResultData.get(position).getId());
                } else if ("3".equals(edition)) {
                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2Boutique(AllGameActivity.this, mAllSearchResultData.get(position).getId());
                } else {
                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2(AllGameActivity.this, mAllSearchResultData.get(position).getId());
                }
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.recycler_tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Page 1 is reloaded only after setTabSelect2 has armed setTab. Note that it uses
                // the top search box, not the drawer box.
                if (setTab) {
                    isDataOver = false;
                    pagecode = 1;
                    refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                    String gameNameKey = et_charge_title != null ? et_charge_title.getText().toString().trim() : null;
                    // Tab position p picks gameTagList entry p as game_from: 0 gives id "1", 1
                    // gives "3", 2 gives "2". This matches the three tabs added in
                    // setTabLayoutData2.
                    setPlay2(tab);
                    getAllGameData(pagecode, gameTypeId, gameNameKey);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // The request is asynchronous, so the isDataOver check below still reflects the
                // previous response. Loading is switched off on the pull after a short page has
                // arrived.
                pagecode++;
                //发送网络请求
                getAllGameData(pagecode, mLastGameType, mLastSearchName);
                if (isDataOver) {
                    //数据全部加载完毕
                    refreshLayout.loadMoreComplete();
                    refreshLayout.setLoadMoreModel(LoadModel.NONE);
                } else {
                    //拉取数据完成
                    refreshLayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {

                // Paging is reset and load-more is rearmed. After one second the same remembered
                // query reloads page 1. refreshComplete is called as soon as the request has been
                // sent, not when its response arrives.
                pagecode = 1;
                isDataOver = false;
                refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                //设置延迟
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //开启网络请求
                        getAllGameData(pagecode, mLastGameType, mLastSearchName);
                        //刷新数据
                        refreshLayout.refreshComplete();
                    }
                }, 1000);
            }
        });
    }

    private void setPlay(TabLayout.Tab tab) {
        // Maps tab position p to play tag p-1; position 0 clears the play tag selection.
        if (playTagList != null && playTagList.size() >= tab.getPosition()) {
            if (tab.getPosition() > 0) {

                playTagAdapter.setSelectedList(tab.getPosition() - 1);
            } else {
                HashSet<Integer> set = new HashSet<>();
                playTagAdapter.setSelectedList(set);
            }

        }

    }


    private void setPlay2(TabLayout.Tab tab) {
        // Syncs the drawer source tag with the top tab at the same index and sets game_from from
        // it.
        if (gameTagList != null && gameTagList.size() >= tab.getPosition() && tab.getPosition() >= 0) {
            game_from = gameTagList.get(tab.getPosition()).getId();
            gameTagAdapter.setSelectedList(tab.getPosition());
        }

    }


    /**
     * Source id sent with every list request. It is null when the user taps the already selected
     * source tag, or when the intent carries no game_from_key.
     */
    String game_from;
    EditText all_game_et_search;

    private void initRightView() {
        gameTagList = new ArrayList<>();
        typeTagList = new ArrayList<>();
        playTagList = new ArrayList<>();
        initRightGame();
        initRightType();
        initRightPlay();

    }

    private void initRightGame() {
        gameTagList.add(new AllGameTypeResult("1", "BT游戏"));
        gameTagList.add(new AllGameTypeResult("3", "精品游戏"));
        gameTagList.add(new AllGameTypeResult("2", "H5游戏"));
        // The default source is id "1". initData later overwrites it with the game_from_key extra.
        game_from = gameTagList.get(0).getId();
        LayoutInflater mInflater = LayoutInflater.from(this);
        gameTagAdapter = new TagAdapter<AllGameTypeResult>(gameTagList) {
            TextView tv;

            @Override
            public View getView(FlowLayout parent, int position, AllGameTypeResult commonTagBeans) {
                View tagView = mInflater.inflate(R.layout.fragment_allgeme_layout_right_text, all_game_tfl_game, false);
                tv = (TextView) tagView.findViewById(R.id.item_search_tv_popular_tags);
                tv.setText(commonTagBeans.getName());
                return tagView;
            }
        };
        all_game_tfl_game.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the current source clears game_from; otherwise the tapped id is taken.
                // selectedTab then moves the top tab, and through onTabSelected this reloads page
                // 1, but only when the position differs from the selected tab.
                if (gameTagList == null || gameTagList.get(position) == null || gameTagList.get(position).getId().equals(game_from)
                ) {
                    game_from = null;
                } else {
                    game_from = gameTagList.get(position).getId();
                }
                selectedTab(position);
                return true;
            }
        });
        all_game_tfl_game.setAdapter(gameTagAdapter);
    }

    /**
     * Comma-separated ids of the selected collection tags, sent with every request; null when none
     * are selected.
     */
    String typeTag;

    private void initRightType() {
        LayoutInflater mInflater = LayoutInflater.from(this);

        typeTagAdapter = new TagAdapter<AllGameTypeResult>(typeTagList) {
            TextView tv;

            @Override
            public View getView(FlowLayout parent, int position, AllGameTypeResult commonTagBeans) {
                View tagView = mInflater.inflate(R.layout.fragment_allgeme_layout_right_text, all_game_tfl_game, false);
                tv = (TextView) tagView.findViewById(R.id.item_search_tv_popular_tags);
                tv.setText(commonTagBeans.getName());
                return tagView;
            }
        };
        all_game_tfl_type.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (typeTagList == null || typeTagList.get(position) == null) {
                    typeTag = null;
                } else {
                    String str = null;
                    boolean contai = false;
                    // Toggles the tapped id in typeTag. Example: "5,8" with 8 tapped gives str
                    // "5", and contai makes it "5"; then tapping 9 gives "5,9"; with "5", tapping
                    // 5 leaves str null, so typeTag becomes null.
                    List<String> strings = separateText(typeTag);
                    if (strings != null && strings.size() > 0) {
                        for (String gameType : strings) {
                            if (!gameType.equals(typeTagList.get(position).getId())) {
                                if (!TextUtils.isEmpty(str)) {
                                    str = str + "," + gameType;
                                } else {
                                    str = gameType;
                                }
                            } else {
                                contai = true;
                            }
                        }
                        if (!contai) {
                            typeTag = str + "," + typeTagList.get(position).getId();
                        } else {
                            typeTag = str;
                        }
                    } else {
                        typeTag = typeTagList.get(position).getId();
                    }
                }
                conditionalQuery();
                return true;
            }
        });
        all_game_tfl_type.setAdapter(typeTagAdapter);
    }

    private void initRightPlay() {
        LayoutInflater mInflater = LayoutInflater.from(this);

        playTagAdapter = new TagAdapter<AllGameTypeResult>(playTagList) {
            TextView tv;

            @Override
            public View getView(FlowLayout parent, int position, AllGameTypeResult commonTagBeans) {
                View tagView = mInflater.inflate(R.layout.fragment_allgeme_layout_right_text, all_game_tfl_game, false);
                tv = (TextView) tagView.findViewById(R.id.item_search_tv_popular_tags);
                tv.setText(commonTagBeans.getName());
                return tagView;
            }
        };
        all_game_tfl_play.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // With no categories or no tapped entry, gameTypeId falls back to the first
                // category id, provided categories exist.
                if (CategoryDatas == null || CategoryDatas.size() <= 0 || playTagList == null || playTagList.get(position) == null) {
                    if (CategoryDatas != null && CategoryDatas.size() > 0) {
                        gameTypeId = CategoryDatas.get(0).getId();
                    }
                } else {
                    String str = "";
                    boolean contai = false;
                    // Toggles the tapped play id in gameTypeId and drops the default id D (the
                    // first category id). Example: "D", tap 4 gives "4"; tap 7 gives "4,7"; tap 4
                    // gives "7"; tap 7 leaves str empty, so it returns to "D".
                    List<String> strings = separateText(gameTypeId);
                    if (strings != null && strings.size() > 0) {
                        for (String gameType : strings) {
                            if (!gameType.equals(playTagList.get(position).getId())) {
                                if (!TextUtils.isEmpty(str)) {
                                    if (!gameType.trim().equals(CategoryDatas.get(0).getId())) {
                                        str = str + "," + gameType;
                                    }
                                } else {
                                    if (!gameType.trim().equals(CategoryDatas.get(0).getId())) {
                                        str = gameType;
                                    }

                                }
                            } else {
                                contai = true;
                            }
                        }
                        if (!contai) {
                            if (!TextUtils.isEmpty(str)) {
                                gameTypeId = str + "," + playTagList.get(position).getId();
                            } else {
                                gameTypeId = playTagList.get(position).getId();
                            }
                        } else {
                            // The last play tag was removed, so the type returns to the default
                            // category id rather than becoming empty.
                            if (TextUtils.isEmpty(str)) {
                                gameTypeId = CategoryDatas.get(0).getId();

                            } else {
                                gameTypeId = str;
                            }
                        }
                    } else {
                        gameTypeId = playTagList.get(position).getId();
                    }
                }
                conditionalQuery();
                return true;
            }
        });
        all_game_tfl_play.setAdapter(playTagAdapter);
    }

    /**
     * Splits on commas without trimming: "4,7" gives ["4","7"] and "4," gives ["4",""]. Null or
     * empty input returns null instead of an empty list, so callers check for null.
     */
    private List<String> separateText(String gameTypeId) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(gameTypeId)) {
            int i = gameTypeId.indexOf(",");
            while (i != -1) {
                String s = gameTypeId.substring(0, i);
                gameTypeId = gameTypeId.substring(i + 1, gameTypeId.length());
                list.add(s);
                i = gameTypeId.indexOf(",");
            }
            list.add(gameTypeId);
            return list;
        }

        return null;
    }

    /**
     * 若存在搜索字段信息
     */
    private void initData() {
        edition = getIntent().getStringExtra("edition_key");
        // Replaces the default source from initRightGame; the value is null when the extra is
        // absent.
        game_from = getIntent().getStringExtra("game_from_key");
        if (TextUtils.isEmpty(edition)) {
            edition = "0";
        }
        // "h5" preselects source tag index 2, whose id is "2".
        if ("h5".equals(game_from)) {
            if (gameTagAdapter != null) {
                gameTagAdapter.setSelectedList(2);
            }
        }
        // performClick runs the bt_tab case in onClick: it styles the first segment button and
        // resets paging, but sends no request.
        tab.performClick();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The game_search_key extra pre-fills the top search box. Setting the text fires the
            // watcher but starts no search.
            String gameNameKey = getIntent().getExtras().getString("game_search_key");
            if (!TextUtils.isEmpty(gameNameKey)) {
                et_charge_title.setText(gameNameKey);
                et_charge_title.setSelection(gameNameKey.length());
            }
        }
    }

    /**
     * 初始化页面选定
     */
    private void setTabSelect() {
        // Runs only once. It loads category 0 directly when the extra index is 0, then selects the
        // tab at that index.
        if (!setTab) {
            setTab = true;
            int index = 0;
            if (getIntent() != null && getIntent().getExtras() != null) {
                index = getIntent().getExtras().getInt("game_tab_key", 0);
                if (index == 0) {
                    getDefaultData(index);
                }
            }
            if (tabLayout != null) {
                tabLayout.getTabAt(index).select();
            }
        }
    }

    /**
     * 初始化页面选定
     */
    private void setTabSelect2() {
        // Called once categories have arrived. The game_tab_key value must be below the category
        // count, because it indexes CategoryDatas below.
        setTab = true;
        int index = 0;
        if (getIntent() != null && getIntent().getExtras() != null) {
            index = getIntent().getExtras().getInt("game_tab_key", 0);

        }
        // The play tag at index-1 is highlighted here and again in setPlay, since the play type
        // response may arrive before or after the categories.
        int pos = index - 1;
        if (playTagList != null && playTagList.size() >= pos && pos >= 0) {
            playTag = pos;
            playTagAdapter.setSelectedList(pos);
        }
        gameTypeId = CategoryDatas.get(index).getId();
        // For "h5", selectedTab(2) reloads through onTabSelected, so the method returns early.
        if ("h5".equals(game_from)) {
            if (gameTagAdapter != null) {
                gameTagAdapter.setSelectedList(2);
                selectedTab(2);
                return;
            }
        }
        gameTagAdapter.setSelectedList(0);
        selectedTab(0);
        // Loads directly, since selectedTab(0) does nothing while tab 0 is already selected.
        getDefaultData(index);

    }

    /**
     * Index of the play tag chosen from the intent, or -1 when none.
     */
    int playTag = -1;

    private void getDefaultData(int position) {
        // Resets paging, sets gameTypeId to the category at position and loads page 1 with the top
        // box text.
        if (setTab) {
            isDataOver = false;
            pagecode = 1;
            refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            String gameNameKey = et_charge_title != null ? et_charge_title.getText().toString().trim() : null;
            gameTypeId = CategoryDatas.get(position).getId();
            getAllGameData(pagecode, CategoryDatas.get(position).getId(), gameNameKey);
        }
    }

    /**
     * Loads one page of games. The request carries the page number, edition, the play types, the name key,
     * game_from and the topics.
     */
    private void getAllGameData(int pagecode, String gameType, String mGameNameKey) {
        // A page-1 request records its query for refresh and load-more and rearms loading.
        if (pagecode == 1) {
            mLastSearchName = mGameNameKey;
            mLastGameType = gameType;
            isDataOver = false;
            if (refreshLayout != null) refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }
        // The device id comes from shared preferences, with "" as default. game_from and typeTag
        // are read from fields at call time, not from parameters.
        NetWork.getInstance().requestAllGameMessage(edition, pagecode, SPUtil.get("imei", ""), gameType, mGameNameKey, game_from, typeTag, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onResponse(AllGameResult response) {

                // A null response is ignored, and the load-more indicator is not completed for it.
                if (response == null) {
                    return;
                }
                listSize = response.getLists().size();

                // Fewer than 8 items marks the last page; for example, 5 items sets isDataOver.
                if (response.getLists().size() < 8) {
                    isDataOver = true;
                }

                // This pagecode is the parameter, the page this request asked for, not the field.
                if (pagecode == 1) {

                    mAllSearchResultData.clear();

                }

                mAllSearchResultData.addAll(response.getLists());
                gameAdapter.notifyDataSetChanged();
                if (refreshLayout != null) {
                    refreshLayout.loadMoreComplete();

                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // Rolls the page back only if the field still points at the failed page, so a
                // later reset to 1 is not undone. Example: page 3 fails while the field is 3, so
                // it becomes 2 and the next load-more retries page 3.
                if (pagecode > 1 && AllGameActivity.this.pagecode == pagecode) {
                    AllGameActivity.this.pagecode--;
                }
                if (refreshLayout != null) {
                    refreshLayout.loadMoreComplete();
                }
            }
        });
    }

    /**
     * 游戏分类
     */
    private void getTypeData() {
        // A response with getA() equal to 1 counts as success; otherwise getB() is shown as a
        // toast. Errors are dropped silently.
        NetWork.getInstance().getGameType(new OkHttpClientManager.ResultCallback<GameTypeResult>() {
            @Override
            public void onResponse(GameTypeResult response) {
                if (response == null) {
                    return;
                }
                if (response.getA() == 1) {
                    CategoryDatas.clear();
                    // Before CategoryDatas is refilled, the default type becomes the first
                    // category, and the tabs are added before setTabSelect2 selects them by index.
                    gameTypeId = response.getC().get(0).getId();
                    pagecode = 1;
                    CategoryDatas.addAll(response.getC());

                    setTabLayoutData2();
                    setTabSelect2();
                } else {
                    Util.toast(context, response.getB());
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * 设置顶部布局
     */
    private void setTabLayoutData1() {
        // Adds one scrollable tab per category and colours the selected text and indicator with
        // the primary colour.
        for (int a = 0; a < CategoryDatas.size(); a++) {
            tabLayout.addTab(tabLayout.newTab().setText(CategoryDatas.get(a).getName()));
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setTabTextColors(Color.BLACK, getResources().getColor(R.color.colorPrimary));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * 设置顶部布局
     */
    private void setTabLayoutData2() {
        // The three tab labels follow the order of gameTagList, so tab indexes and source tags
        // line up.
        tabLayout.addTab(tabLayout.newTab().setText("福利"));
        tabLayout.addTab(tabLayout.newTab().setText("精品"));
        tabLayout.addTab(tabLayout.newTab().setText("在线"));
        tabLayout.setTabTextColors(Color.BLACK, getResources().getColor(R.color.colorPrimary));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Highlights play tag index-1 from the intent; index 0 or less selects nothing.
     */
    private void setPlay() {
        int index = 0;
        int pos = 0;
        if (getIntent() != null && getIntent().getExtras() != null) {
            index = getIntent().getExtras().getInt("game_tab_key", 0);

        }
        pos = index - 1;
        if (playTagList != null && playTagList.size() >= pos && pos >= 0) {
            playTag = pos;
            playTagAdapter.setSelectedList(pos);
        }
    }

    private void getAllGameType() {
        NetWork.getInstance().requestGetAllGametype(new OkHttpClientManager.ResultCallback<List<AllGameTypeResult>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(List<AllGameTypeResult> response) {
                // The list is replaced in place because the adapter holds this same list; a null
                // response leaves it empty.
                playTagList.clear();
                if (response != null) {
                    playTagList.addAll(response);
                }
                playTagAdapter.notifyDataChanged();
                setPlay();
            }
        });
    }

    private void getAllGameCollection() {
        NetWork.getInstance().requestGetAllCollection(new OkHttpClientManager.ResultCallback<List<AllGameTypeResult>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(List<AllGameTypeResult> response) {
                // Refills the collection tags in place for the adapter; no selection is restored.
                typeTagList.clear();
                if (response != null) {
                    typeTagList.addAll(response);
                }
                typeTagAdapter.notifyDataChanged();
            }
        });
    }

    /**
     * 请求搜索想要的游戏
     */
    private void doSearch(String gameNameKey) {
        // Records the top box text, then loads page 1 with type "0" and the given key.
        mLastSearchName = et_charge_title.getText().toString().trim();
        pagecode = 1;
        getAllGameData(1, "0", gameNameKey);
    }


    private void searchEndFromNet() {
        mLastSearchName.equals(et_charge_title.getText().toString().trim());
    }

    /**
     * 筛选搜索
     */
    private void conditionalQuery() {
        // Drawer filters use the drawer search box and the current gameTypeId; game_from and
        // typeTag reach the request through their fields.
        String gameNameKey = all_game_et_search != null ? all_game_et_search.getText().toString().trim() : null;
        pagecode = 1;
        getAllGameData(1, gameTypeId, gameNameKey);
    }

    public void selectedTab(final int position) {
        // Skips tab changes once the activity is destroyed.
        if (isDestroyed()) {
            return;
        }
        if (tabLayout != null && position != tabLayout.getSelectedTabPosition()) {
            // Posted with zero delay, so the tab changes after the current click callback returns.
            tabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tabLayout != null && tabLayout.getTabAt(position) != null) {
                        tabLayout.getTabAt(position).select();
                    }
                }
            }, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private RelativeLayout searchGame;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_search:
            case R.id.all_game_tv_search:
                // Searches with the top box text and type "0", ignoring the drawer play tags.
                String gameNameKey = et_charge_title != null ? et_charge_title.getText().toString().trim() : null;
                pagecode = 1;
                getAllGameData(1, "0", gameNameKey);
                break;
            // The three segment buttons only restyle themselves and reset paging; none of them
            // sends a request.
            case R.id.bt_tab:
                tab.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                distab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                h5tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                tab.setTextColor(Color.parseColor("#ffff802f"));
                distab.setTextColor(Color.parseColor("#ff99a6a0"));
                h5tab.setTextColor(Color.parseColor("#ff99a6a0"));
                isDataOver = false;
                pagecode = 1;
                refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                break;
            case R.id.dis_tab:
                tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                distab.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                h5tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                tab.setTextColor(Color.parseColor("#ff99a6a0"));
                distab.setTextColor(Color.parseColor("#ffff802f"));
                h5tab.setTextColor(Color.parseColor("#ff99a6a0"));
                isDataOver = false;
                pagecode = 1;
                refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                break;

            case R.id.h5_tab:
                tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                distab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                h5tab.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                tab.setTextColor(Color.parseColor("#ff99a6a0"));
                distab.setTextColor(Color.parseColor("#ff99a6a0"));
                h5tab.setTextColor(Color.parseColor("#ffff802f"));
                isDataOver = false;
                pagecode = 1;
                refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                break;
            case R.id.search_back:
                finish();
                break;
            case R.id.all_game_tv_filter:
                // Opens the filter drawer from the right edge.
                all_game_dl.openDrawer(Gravity.RIGHT);
                break;
            case R.id.img_search2:
                // Searches with the drawer box text and type "0".
                String gameNameKey2 = all_game_et_search != null ? all_game_et_search.getText().toString().trim() : null;
                pagecode = 1;
                getAllGameData(1, "0", gameNameKey2);
                break;

            case R.id.all_game_ll_right:
                break;

            default:
                break;

        }

    }
}
