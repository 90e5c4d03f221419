/*
 * Builds and fills the home page of a game-store screen: a top banner that also tints the host's
 * tab bar, a rotating text announcement, a middle banner, several game lists, a category grid, a
 * promotional "game activity" card and a timed coupon panel with a countdown. onCreate creates the
 * backing lists, onCreateView inflates the layout, wires each view to its adapter and listener in
 * init, and then getData starts eleven network requests. Each callback replaces the contents of a
 * shared list and notifies its adapter, then adds one to a counter that tells the host activity
 * when a full refresh has finished. A single-thread scheduler posts to a main-thread Handler every
 * five seconds to animate the next announcement.
 */
package com.norleno.gamebox.fragment.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.ShouYeRecommendAdapter2;
import com.norleno.gamebox.adapter.bannerholder.MainMiddleBannerHolder;
import com.norleno.gamebox.adapter.bannerholder.MainTopBannerHolder;
import com.norleno.gamebox.adapter.recyclerview.main.NewGameAdapter;
import com.norleno.gamebox.adapter.recyclerview.main.PopularAdapter;
import com.norleno.gamebox.adapter.recyclerview.main.SellWellAdapter;
import com.norleno.gamebox.adapter.recyclerview.main.TopCategoriesAdapter;
import com.norleno.gamebox.adapter.recyclerview.main.VariousGamesAdapter;
import com.norleno.gamebox.domain.AllGameResult;
import com.norleno.gamebox.domain.BannerBean;
import com.norleno.gamebox.domain.GrabTicketResult;
import com.norleno.gamebox.domain.RecommendResult;
import com.norleno.gamebox.domain.RecommendedGameBean;
import com.norleno.gamebox.domain.SlideResult;
import com.norleno.gamebox.domain.SyGameResult;
import com.norleno.gamebox.domain.main.AdvertisementResult;
import com.norleno.gamebox.domain.main.ColorEntity;
import com.norleno.gamebox.domain.main.GameListNewResult;
import com.norleno.gamebox.domain.main.QualitySelectionResult;
import com.norleno.gamebox.domain.main.SellWellResult;
import com.norleno.gamebox.domain.main.TextBroadcastResult;
import com.norleno.gamebox.domain.main.TopCategoriesResult;
import com.norleno.gamebox.domain.main.VariousGamesResult;
import com.norleno.gamebox.domain.main.VariousGamesResultGame;
import com.norleno.gamebox.fragment.BaseFragment;
import com.norleno.gamebox.network.HttpUrl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.AllGameActivity;
import com.norleno.gamebox.ui.EventActivity;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.H5GameDetailsActivity;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.NewGameActivity;
import com.norleno.gamebox.ui.RankActivity;
import com.norleno.gamebox.ui.TaskClassifyActivity;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.ui.WishesServerActivity;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.AndroidVersionUtils;
import com.norleno.gamebox.util.DimensionUtil;
import com.norleno.gamebox.util.JumpUtil;
import com.zhpan.bannerview.BannerViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

/**
 * The host activity must implement MainFragment2.AllRefreshInterface, because onAttach casts it.
 * The host then receives tab-background changes, scroll-top changes, the end-of-refresh signal and
 * the "more" click from the recommendation list.
 */
public class MainH5Fragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView game_rv_new;
    private List<RecommendResult> mRecommendListData;
    private List<AllGameResult.ListsBean> mHotGamedatas;
    private List<AllGameResult.ListsBean> mNewGameDatas;
    List<GameListNewResult> gameListNewResults;
    private LinearLayoutManager mLayoutManager2;
    private MainActivity mActivity;
    private List<String> networkImages;
    private String gameName;
    private ShouYeRecommendAdapter2 recommendAdapter;
    BannerViewPager mBannerViewPager;
    private RecommendedGameBean gameBean;
    private BannerBean bannerData;
    /**
     * These fields are static, so every instance of this fragment and any other class reading them
     * share one value; setEdition and getIntentData write edition through this shared field.
     */
    public static Double downloadPercent = 0.0;//下载百分比
    public static Boolean isHotGame = true;//是否点击推荐游戏
    public static String gid = "";
    /**
     * Holds the edition string. jumpAllGameActivity parses it as an int, and the banner and
     * recommendation clicks compare it with H5 to choose between the H5 details screen and the
     * native details screen.
     */
    public static String edition = "0";
    public static String game_from = "h5";
    private RecyclerView recyclerView;
    private RelativeLayout search;
    private int positionItem;
    private ScheduledExecutorService executorService;
    private LinearLayoutManager mLayoutManager;
    private boolean isOverLollipop;
    private RecyclerView main_rv_newgame;
    private PopularAdapter popularAdapter;
    private RecyclerView main_rv_newgame2;
    private PopularAdapter popularAdapter2;
    private NewGameAdapter newGameAdapter;
    TextView tv_broadcast_before;
    RecyclerView main_rv_best_seller;
    private LinearLayoutManager mNewGameLayoutManager;

    /**
     * True while the scroll view sits at Y 0; initNestedScrollView updates it on every scroll
     * change and passes it to the host.
     */
    public static boolean isScrollTopH5 = true;//滚动到顶部
    RecyclerView main_rv_various_games;
    RecyclerView main_rv_top_categories;
    RecyclerView main_rv_new_game;

    RelativeLayout main_rl_grab_ticket;
    LinearLayout main_ll_grab_votes_countdown;
    TextView main_tv_grab_ticket_processing;
    ImageView main_iv_grab_ticket;
    TextView main_tv_quality_selection;
    final String TAG = "MainH5Fragment";
    NestedScrollView main_nsv;
    ImageView main_iv_game_activity;
    ImageView main_iv_advertising;
    TextView main_tv_game_activity;
    LinearLayout main_ll_all;
    /**
     * The positionOffset from the previous onPageScrolled call; comparing against it tells whether
     * the top banner is moving toward the next page.
     */
    float oldBannerOffset;
    BannerViewPager middleBannerViewPager;
    /**
     * Filled with the six colour-analysis image views by setGlideImageBackground, which clears it
     * first so a repeated call does not add duplicates.
     */
    List<ImageView> glideColorImage = new ArrayList<>();
    ImageView main_iv_glide_color_analysis_1;
    ImageView main_iv_glide_color_analysis_2;
    ImageView main_iv_glide_color_analysis_3;
    ImageView main_iv_glide_color_analysis_4;
    ImageView main_iv_glide_color_analysis_5;
    ImageView main_iv_glide_color_analysis_6;
    ImageView red_envelope_iv;
    TextView main_tv_countdown_1;
    TextView main_tv_countdown_2;
    TextView main_tv_countdown_3;
    TextView main_tv_countdown_4;
    TextView main_tv_countdown_5;
    TextView main_tv_countdown_6;
    /**
     * Set only from the response of the advertisement request made without the "adv" type; stays
     * null until that arrives, and jumpGameActivityClick does nothing while it is null.
     */
    AdvertisementResult advertisementResultGame;
    private AnimatorSet animatorSet;
    /**
     * At most one countdown runs at a time: setGrabTicketCountdown cancels the old timer before
     * creating a new one, and onDestroyView cancels the current one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Banner page holder for a list of image URL strings: createView makes one full-bleed
     * ImageView and UpdateUI loads the page's URL into it.
     */
    public class NetworkImageHolderView implements Holder<String> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches the image to the view's bounds, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Loads with the fragment's activity, so it needs the fragment to be attached when a
            // page is bound.
            Glide.with(getActivity())
                    .load(data)
                    .into(imageView);
        }
    }

    List<ColorEntity> colorEntities = new ArrayList<>();
    TopCategoriesAdapter topCategoriesAdapter;
    VariousGamesAdapter mainFragmentVariousGamesAdapter;
    SellWellAdapter mainFragmentSellWellAdapter;
    int colorEntityDefault = 0;
    boolean isRegister = false;
    boolean isCompelete = false;
    List<VariousGamesResult> variousGamesResults;
    List<TopCategoriesResult> topCategoriesResults;
    GrabTicketResult grabTicketResult;
    List<TextBroadcastResult> textBroadcastResults;
    MainFragment2.AllRefreshInterface allRefreshinterface;
    /**
     * Writes the edition into the static field at once and also stores it under "edition" in the
     * arguments; getIntentData restores the value from the saved instance state rather than from
     * these arguments.
     */
    public static MainH5Fragment getInstance(String gameEdition) {
        MainH5Fragment mainFragment2 = new MainH5Fragment();
        mainFragment2.setEdition(gameEdition);
        Bundle bundle = new Bundle();
        bundle.putString("edition", gameEdition);
        mainFragment2.setArguments(bundle);
        return mainFragment2;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement the refresh interface, so only
        // such an activity can host this fragment.
        this.allRefreshinterface = (MainFragment2.AllRefreshInterface) context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isOverLollipop = AndroidVersionUtils.overLollipop();
        // Caches the activity as the shared context used by the adapters, toasts and detail-screen
        // launches.
        context = getActivity();
        // The lists are created here, before onCreateView, because each adapter built in init
        // keeps a reference to its list object; the network callbacks therefore clear and refill
        // these lists instead of reassigning them, so the adapters keep seeing the data.
        networkImages = new ArrayList<>();
        mHotGamedatas = new ArrayList<>();
        mNewGameDatas = new ArrayList<>();
        mRecommendListData = new ArrayList<>();
        qualitySelectionImages = new ArrayList<>();
        variousGamesResults = new ArrayList<>();
        topCategoriesResults = new ArrayList<>();
        textBroadcastResults = new ArrayList<>();
        gameListNewResults = new ArrayList<>();
        // Created on the main thread without an explicit Looper, so it uses the main thread's
        // looper and runs the announcement animation there, even when messages come from the
        // scheduler thread.
        mHandler = new MainFragmentHandler(this);

        // Restores edition only when the fragment is being recreated; on a fresh start the value
        // set by getInstance stays.
        getIntentData(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Banners are null until onCreateView runs, so the null checks cover a resume before the
        // view exists.
        if (mBannerViewPager != null) {
            mBannerViewPager.startLoop();
        }
        if (middleBannerViewPager != null) {
            middleBannerViewPager.startLoop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-scrolling while the fragment is not visible; onResume restarts it.
        if (mBannerViewPager != null) {
            mBannerViewPager.stopLoop();
        }
        if (middleBannerViewPager != null) {
            middleBannerViewPager.stopLoop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves edition so getIntentData can put it back in the shared static field after
        // recreation.
        outState.putString("edition", edition);
    }

    private void getIntentData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            edition = savedInstanceState.getString("edition");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the root's layout parameters are not resolved against the
        // container.
        fragment_view = inflater.inflate(R.layout.fragment_main_h5, null);
        // init must run before getData, because the request callbacks write into adapters and
        // views that init creates.
        init();
        getData();
        getNotRefreshData();
        return fragment_view;
    }

    private void init() {
        initView();

        setGlideImageBackground();
        initRecyclerViewGameRecommendation();
        initRecyclerViewPopular();
        initRecyclerViewPopular2();
        // initBroadcast must run before initTiming ticks matter: the scheduler only posts
        // animation messages after the post queued here has set isTextLoade.
        initBroadcast();
        initTiming();
        initSellWell();
        initVariousGames();
        initTopCategories();
        initGrabATicket();
        initNewGame();
        initNestedScrollView();

    }

    private void getData() {
        // Starts eleven requests, matching allRefreshNetwork; every callback, success or error,
        // adds one to isAllRefreshComplete.
        getTextBroadcastData();//文字播放公告
        getSlideData();//轮播图
        getQualitySelectionData();//精品游戏
        getRecommendedData(); //推荐游戏
        // A null typeSource asks for the default page of every game group; itemUpdateClick later
        // passes a comma-joined page list.
        getVariousGamesData(null);
        getTopCategoriesData();
        // The advertisement request is made twice: with a null type it fills the game-activity
        // card, and with "adv" it only counts toward refresh completion.
        getAdvertisementData(null);
        getAdvertisementData("adv");
        getGrabTicketData();//限时抢
        getHotGameData2();
        getGameListNewUrl();
    }

    private void getNotRefreshData() {

    }

    public void setEdition(String edition) {
        // Assigns the static field through this, so the new value applies to every instance.
        this.edition = edition;
    }

    private void initView() {
        mBannerViewPager = (BannerViewPager) fragment_view.findViewById(R.id.banner_view);
        game_rv_new = (RecyclerView) fragment_view.findViewById(R.id.game_rv_new);
        main_rv_newgame = (RecyclerView) fragment_view.findViewById(R.id.main_rv_newgame);
        main_rv_newgame2 = (RecyclerView) fragment_view.findViewById(R.id.main_rv_newgame2);
        tv_broadcast_before = (TextView) fragment_view.findViewById(R.id.tv_broadcast_before);
        main_rv_best_seller = (RecyclerView) fragment_view.findViewById(R.id.main_rv_best_seller);
        middleBannerViewPager = (BannerViewPager) fragment_view.findViewById(R.id.main_middle_banner);
        main_tv_quality_selection = (TextView) fragment_view.findViewById(R.id.main_tv_quality_selection);
        main_rv_various_games = (RecyclerView) fragment_view.findViewById(R.id.main_rv_various_games);
        main_rv_top_categories = (RecyclerView) fragment_view.findViewById(R.id.main_rv_top_categories);
        main_rv_new_game = (RecyclerView) fragment_view.findViewById(R.id.main_rv_new_game);
        main_nsv = (NestedScrollView) fragment_view.findViewById(R.id.main_nsv);
        main_iv_game_activity = (ImageView) fragment_view.findViewById(R.id.main_iv_game_activity);
        main_iv_advertising = (ImageView) fragment_view.findViewById(R.id.main_iv_advertising);
        main_tv_game_activity = (TextView) fragment_view.findViewById(R.id.main_tv_game_activity);
        main_ll_all = (LinearLayout) fragment_view.findViewById(R.id.main_ll_all);
        main_iv_grab_ticket = (ImageView) fragment_view.findViewById(R.id.main_iv_grab_ticket);
        main_rl_grab_ticket = (RelativeLayout) fragment_view.findViewById(R.id.main_rl_grab_ticket);
        main_tv_grab_ticket_processing = (TextView) fragment_view.findViewById(R.id.main_tv_grab_ticket_processing);
        main_ll_grab_votes_countdown = (LinearLayout) fragment_view.findViewById(R.id.main_ll_grab_votes_countdown);
        main_iv_glide_color_analysis_1 = (ImageView) fragment_view.findViewById(R.id.main_iv_glide_color_analysis_1);
        main_iv_glide_color_analysis_2 = (ImageView) fragment_view.findViewById(R.id.main_iv_glide_color_analysis_2);
        main_iv_glide_color_analysis_3 = (ImageView) fragment_view.findViewById(R.id.main_iv_glide_color_analysis_3);
        main_iv_glide_color_analysis_4 = (ImageView) fragment_view.findViewById(R.id.main_iv_glide_color_analysis_4);
        main_iv_glide_color_analysis_5 = (ImageView) fragment_view.findViewById(R.id.main_iv_glide_color_analysis_5);
        main_iv_glide_color_analysis_6 = (ImageView) fragment_view.findViewById(R.id.main_iv_glide_color_analysis_6);

        main_tv_countdown_1 = (TextView) fragment_view.findViewById(R.id.main_tv_countdown_1);
        main_tv_countdown_2 = (TextView) fragment_view.findViewById(R.id.main_tv_countdown_2);
        main_tv_countdown_3 = (TextView) fragment_view.findViewById(R.id.main_tv_countdown_3);
        main_tv_countdown_4 = (TextView) fragment_view.findViewById(R.id.main_tv_countdown_4);
        main_tv_countdown_5 = (TextView) fragment_view.findViewById(R.id.main_tv_countdown_5);
        main_tv_countdown_6 = (TextView) fragment_view.findViewById(R.id.main_tv_countdown_6);

        // Every registered view routes to onClick, which dispatches on the view id.
        main_rl_grab_ticket.setOnClickListener(this);
        tv_broadcast_before.setOnClickListener(this);

        fragment_view.findViewById(R.id.fragment_layout_all_game).setOnClickListener(this);
        fragment_view.findViewById(R.id.fragment_layout_ranking).setOnClickListener(this);
        fragment_view.findViewById(R.id.fragment_layout_open_service).setOnClickListener(this);
        fragment_view.findViewById(R.id.fragment_layout_welfare).setOnClickListener(this);

        fragment_view.findViewById(R.id.main_ll_popular).setOnClickListener(this);
        fragment_view.findViewById(R.id.main_ll_sell_well).setOnClickListener(this);
        fragment_view.findViewById(R.id.main_iv_game_activity).setOnClickListener(this);
        fragment_view.findViewById(R.id.main_ll_new_game).setOnClickListener(this);
    }
    private boolean isDateOver = false;
    private int lastVisibleItem = 0, pagecode = 1;
    /**
     * Becomes true once the announcement TextView has been laid out; the scheduler thread reads it
     * before posting each animation message.
     */
    boolean isTextLoade = false;

    private void setGlideImageBackground() {
        glideColorImage.clear();
        glideColorImage.add(main_iv_glide_color_analysis_1);
        glideColorImage.add(main_iv_glide_color_analysis_2);
        glideColorImage.add(main_iv_glide_color_analysis_3);
        glideColorImage.add(main_iv_glide_color_analysis_4);
        glideColorImage.add(main_iv_glide_color_analysis_5);
        glideColorImage.add(main_iv_glide_color_analysis_6);
    }

    private void initTopBannerViewPager(List<String> networkImages, List<SlideResult> result) {

        // Auto-plays in a loop every 3000 ms with a 1000 ms page scroll; the page margin and
        // reveal width are converted from 10 dp to pixels for the current density.
        mBannerViewPager
                .showIndicator(true)//开启指示器
                .setInterval(3000)//自动播放的间隔时间，单位毫秒
                .setAutoPlay(true)//是否自动播放
                .setCanLoop(true)//是否可循环播放
                .setIndicatorSlideMode(2)//滑动模式
                .setIndicatorRadius(DimensionUtil.dip2px(getContext(), 2))//圆点半径
                .setPageStyle(0)//样式
                .setPageMargin(DimensionUtil.dip2px(getContext(), 10))
                .setRevealWidth(DimensionUtil.dip2px(getContext(), 10))
                .setIndicatorColor(ContextCompat.getColor(getContext(), R.color.gray23), ContextCompat.getColor(getContext(), R.color.yellow11))//指示器颜色设置
                .setIndicatorGravity(0)//指示器方向
                .setScrollDuration(1000)//滚动速度
                .setHolderCreator(new MainTopBannerHolder(getContext(), new MainTopBannerHolder.OnMainTopBannerListener() {
                    @Override
                    public void itemDrawable(Drawable drawable, String urlPath) {
                        // Forwards the drawable loaded for a page to the host so its tab bar can
                        // match the banner; skipped while there are no image URLs.
                        if (networkImages != null && networkImages.size() > 0) {
                            allRefreshinterface.setTabBackground(drawable, urlPath, 10001);
                        }
                    }
                }))
                .setOnPageClickListener(position -> {
                    // A slide whose gid is null or "0" shows a "no game bound" toast instead of
                    // opening anything.
                    if (result.get(position).getGid() == null) {
                        Toast.makeText(context, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                    } else if (result.get(position).getGid().equals("0")) {
                        Toast.makeText(context, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                    } else {
                        // When edition equals H5 the H5 details screen opens; for any other
                        // edition the native details screen opens with the same gid.
                        if (H5.equals(edition)) {
                            H5GameDetailsActivity.startSelf(context, result.get(position).getGid());
                        } else {
                            GameDetailsLIActivity2.jumpGameDetailsLIActivity2(context, result.get(position).getGid());
                        }

                    }

                })
                .create(networkImages);

        mBannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (networkImages != null && networkImages.size() > 0) {
                    // A rising offset means the user is dragging toward the next page, so the tab
                    // bar shows the next image, wrapping to the first. Example with 3 images:
                    // position 2 with offset rising from 0.3 to 0.5 selects image 0; a falling
                    // offset keeps image 2.
                    if (positionOffset > oldBannerOffset) {
                        if (networkImages.size() > (position + 1)) {
                            allRefreshinterface.setTabBackground(null, networkImages.get(position + 1), 10001);
                        } else {
                            allRefreshinterface.setTabBackground(null, networkImages.get(0), 10001);
                        }
                    } else {
                        allRefreshinterface.setTabBackground(null, networkImages.get(position), 10001);
                    }
                }

                // Saved after the comparison so the next callback compares against this frame's
                // offset.
                oldBannerOffset = positionOffset;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void initMiddleBannerViewPager(List<String> networkImages, List<QualitySelectionResult> result) {
        // The middle banner hides its indicator and auto-plays every 5000 ms; its pages are built
        // by MainMiddleBannerHolder.
        middleBannerViewPager
                .setIndicatorVisibility(View.GONE)
                .setInterval(5000)//自动播放的间隔时间，单位毫秒
                .setCanLoop(true)//是否可循环播放
                .setAutoPlay(true)//是否自动播放
                .setPageStyle(8)//样式
                .setPageMargin(DimensionUtil.dip2px(getContext(), 10))
                .setRevealWidth(DimensionUtil.dip2px(getContext(), 10))
                .setIndicatorColor(ContextCompat.getColor(getContext(), R.color.gray23), ContextCompat.getColor(getContext(), R.color.yellow11))//指示器颜色设置
                .setIndicatorGravity(0)//指示器方向
                .setScrollDuration(1000)//滚动速度
                .setHolderCreator(new MainMiddleBannerHolder(getContext()))
                .setOnPageClickListener(position -> {
                    // Middle-banner items carry the game in getId, not getGid; null or "0" gives
                    // the same "no game bound" toast.
                    if (result.get(position).getId() == null) {
                        Toast.makeText(context, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                    } else if (result.get(position).getId().equals("0")) {
                        Toast.makeText(context, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (H5.equals(edition)) {
                            H5GameDetailsActivity.startSelf(context, result.get(position).getId());
                        } else {
                            GameDetailsLIActivity2.jumpGameDetailsLIActivity2(context, result.get(position).getId());
                        }
                    }

                })
                .create(result);
    }


    private void initNestedScrollView() {
        main_nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any offset above zero counts as scrolled away from the top; only Y 0 counts as
                // top.
                if (scrollY > 0) {
                    isScrollTopH5 = false;
                } else {
                    isScrollTopH5 = true;
                }
                // Called on every scroll change, not only when the top state flips, so the host
                // receives the flag many times per scroll.
                allRefreshinterface.resetTabBackground(isScrollTopH5);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The ranking entry, the popular title and the best-seller title all open RankActivity
            // on tab 0 with the current edition and the static game_from value.
            case R.id.fragment_layout_ranking:
                RankActivity.startSelf(getActivity(), 0, edition, game_from);
                break;
            case R.id.fragment_layout_welfare:
                // The welfare entry and the new-game title both open NewGameActivity.
                jumpNewGameActivity();
                break;
            case R.id.fragment_layout_all_game:
                jumpAllGameActivity();
                break;
            case R.id.fragment_layout_open_service:
                JumpUtil.getInto(getActivity(), WishesServerActivity.class, null);//心愿单
                break;
            case R.id.main_ll_popular://热门游戏'区域标题'
                RankActivity.startSelf(getActivity(), 0, edition, game_from);
                break;
            case R.id.main_ll_sell_well://热销游戏'区域标题'
                RankActivity.startSelf(getActivity(), 0, edition, game_from);
                break;
            case R.id.main_iv_game_activity://游戏活动'区域标题'
                jumpGameActivityClick();
                break;
            case R.id.main_ll_new_game:
                jumpNewGameActivity();
                break;
            case R.id.tv_broadcast_before:
                setTextBroadcastClick();
                break;
            case R.id.main_rl_grab_ticket:
                grabTicketClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Shutting the scheduler stops further announcement ticks; the coupon pulse repeats
        // forever, so it must be cancelled here too, along with any running countdown.
        executorService.shutdown();
        if (animatorSet != null) animatorSet.cancel();
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The scheduler is shut down again when the fragment is destroyed; a second shutdown on an
        // executor has no further effect.
        executorService.shutdown();
        super.onDestroy();
    }

    /**
     * Static and holding only a weak reference, so messages waiting in the queue do not keep the
     * fragment in memory.
     */
    public static class MainFragmentHandler extends Handler {
        WeakReference<MainH5Fragment> softReference;

        MainFragmentHandler(MainH5Fragment mainFragment2) {
            softReference = new WeakReference<MainH5Fragment>(mainFragment2);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_TEXT_BROAD_CAST_ANIMATION:
                    // The only message this handler acts on; any other what value is ignored.
                    softReference.get().startTextAnimation();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Message code sent by the scheduler in initTiming and matched in handleMessage.
     */
    private static final int MESSAGE_TEXT_BROAD_CAST_ANIMATION = 101;

    private long lastDownloadId = 0;
    private DownloadManager downloadmanager = null;

    /**
     * 标记播报文字控件已完成布局
     */
    private void initBroadcast() {
        // A posted Runnable runs after the view has been laid out, so getHeight is non-zero by the
        // time startTextAnimation uses it.
        tv_broadcast_before.post(new Runnable() {
            @Override
            public void run() {
                isTextLoade = true;
            }
        });


    }

    /**
     * 刷新全部数据
     */
    public void refreshData() {
        // Resets the completion counter before starting the eleven requests again, so
        // allRefreshEnd fires once when all of them have called back.
        isAllRefreshComplete = 0;
        getData();
    }

    /**
     * Count of request callbacks received since the last reset; both onError and onResponse
     * increment it.
     */
    int isAllRefreshComplete = 0;
    /**
     * Equals the number of requests getData starts; isAllRefreshComplete compares the counter with
     * it.
     */
    int allRefreshNetwork = 11;
    /**
     * Passed as the first argument to each of the eleven requests that getData starts.
     */
    String urlH5 = "gameH5";

    /**
     * 判断刷新数据是否加载完成
     */
    private void isAllRefreshComplete() {
        // Fires only on exact equality, so the host is told once per refresh, when the eleventh
        // callback arrives.
        if (isAllRefreshComplete == allRefreshNetwork) {
            allRefreshinterface.allRefreshEnd();
        }
    }

    /**
     * 开启启动文字动画
     */
    private void startTextAnimation() {
        // The first animation slides the current text upward by four fifths of its height in 200
        // ms.
        AnimatorSet scaleAnim1 = new AnimatorSet();
        scaleAnim1.playSequentially(
                ObjectAnimator.ofFloat(tv_broadcast_before, "translationY", 0.0F, -tv_broadcast_before.getHeight() * 4 / 5)

        );
        scaleAnim1.setDuration(200);
        scaleAnim1.start();

        // The second animation brings the new text in from one full height below its place back to
        // 0, in 200 ms.
        AnimatorSet scaleAnim2 = new AnimatorSet();
        scaleAnim2.playSequentially(
                ObjectAnimator.ofFloat(tv_broadcast_before, "translationY", tv_broadcast_before.getHeight(), 0.0F)
        );
        scaleAnim2.setDuration(200);

        // Chaining through the end listener makes the swap happen while the text is off its place:
        // text moves up, the content changes, then the new text slides in.
        scaleAnim1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The next announcement is set before the slide-in starts, so the text that
                // appears is already the new one.
                setTextBroadcast();
                scaleAnim2.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Index of the next announcement to show; after each display it points one past the item on
     * screen.
     */
    int textBroadcastPosition = 0;

    /**
     * 计时跑马灯
     */
    private void initTiming() {
        // A single background thread drives the announcement rotation; it is created each time the
        // view is built and shut down in onDestroyView.
        executorService = Executors.newSingleThreadScheduledExecutor();
        executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // No message is sent until the view has been laid out, so the first animation
                // never runs with a zero height.
                if (isTextLoade) {
                    Message message = new Message();
                    message.what = MESSAGE_TEXT_BROAD_CAST_ANIMATION;
                    // The Runnable runs on the scheduler thread, so it hands the work to the
                    // main-thread Handler, which is allowed to touch views.
                    mHandler.sendMessage(message);
                }
            }
        }, 2L, 5, TimeUnit.SECONDS);

    }

    private void setTextBroadcast() {
        if (textBroadcastResults != null && textBroadcastResults.size() > 0) {
            // Wraps the index when it runs past the end or the list shrank after a refresh.
            // Example with 3 items: indices 0, 1, 2 are shown, the index reaches 3 and resets to
            // 0.
            if (textBroadcastResults.size() <= textBroadcastPosition) {
                textBroadcastPosition = 0;
            }

            if (tv_broadcast_before != null) {
                // Builds the line from four string resources joined with the user name, game name
                // and amount, and parses it as HTML so markup in the resources is rendered.
                tv_broadcast_before.setText(Html.fromHtml(getString(R.string.main_fragment_tv_text_broadcast_1) + textBroadcastResults.get(textBroadcastPosition).getUsername() + getString(R.string.main_fragment_tv_text_broadcast_2) + textBroadcastResults.get(textBroadcastPosition).getGamename() +
                        getString(R.string.main_fragment_tv_text_broadcast_3) + textBroadcastResults.get(textBroadcastPosition).getMoney() + getString(R.string.main_fragment_tv_text_broadcast_4)));
            }
            // Advanced after display, so index minus one is the item on screen;
            // setTextBroadcastClick relies on this.
            textBroadcastPosition++;
        } else {
            if (tv_broadcast_before != null) {
                // With no announcements the text is cleared, but the timer keeps animating the
                // empty view.
                tv_broadcast_before.setText(null);
            }
        }
    }

    private void setTextBroadcastClick() {
        // Opens the game of the item currently shown. Example: after showing index 2 the index is
        // 3, the list holds 3 items, so get(2) is used; before the first display the index is 0
        // and a click does nothing.
        if (textBroadcastPosition > 0) {
            if (textBroadcastResults != null && textBroadcastResults.size() >= textBroadcastPosition) {
                jumpGameDetailsLIActivity(textBroadcastResults.get(textBroadcastPosition - 1).getGid());
            }
        }
    }


    private void initRecyclerViewGameRecommendation() {
        // The fixed size and the null item animator keep the row from animating when
        // notifyDataSetChanged replaces its contents.
        game_rv_new.setHasFixedSize(true);
        game_rv_new.setItemAnimator(null);
        mLayoutManager2 = new LinearLayoutManager(context);
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        game_rv_new.setLayoutManager(mLayoutManager2);

        // The adapter shares mRecommendListData, which getRecommendedData refills in place.
        recommendAdapter = new ShouYeRecommendAdapter2(mRecommendListData, context);
        game_rv_new.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new ShouYeRecommendAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same edition rule as the banners: H5 details for the H5 edition, native details
                // otherwise.
                if (H5.equals(edition)) {
                    H5GameDetailsActivity.startSelf(context, mRecommendListData.get(position).getId());
                } else {
                    jumpGameDetailsLIActivity(mRecommendListData.get(position).getId());
                }
            }

            @Override
            public void onItemEndClick() {
                //更多按钮点击
                allRefreshinterface.mainGameCenterClick();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }


            @Override
            public void onImageLoadEnd() {

            }
        });
    }

    private void initRecyclerViewPopular() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        main_rv_newgame.setLayoutManager(manager);
        // mAdvDatas is initialised by its field declaration, which runs before onCreate, so the
        // adapter never gets a null list.
        popularAdapter = new PopularAdapter(getContext(), mAdvDatas, new PopularAdapter.OnPopularHolderListener() {
            @Override
            public void itemClick(int position, AllGameResult.ListsBean gameResult) {
                jumpGameDetailsLIActivity(gameResult.getId());
            }

            @Override
            public void itemWelfareClick(int position, AllGameResult.ListsBean gameResult) {
                jumpGameDetailsLIActivity(gameResult.getId());
            }
        });
        main_rv_newgame.setAdapter(popularAdapter);
    }

    private void initRecyclerViewPopular2() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        main_rv_newgame2.setLayoutManager(manager);
        // The second popular list shows a separate slice of the same response, held in mAdvDatas2.
        popularAdapter2 = new PopularAdapter(getContext(), mAdvDatas2, new PopularAdapter.OnPopularHolderListener() {
            @Override
            public void itemClick(int position, AllGameResult.ListsBean gameResult) {
                jumpGameDetailsLIActivity(gameResult.getId());
            }

            @Override
            public void itemWelfareClick(int position, AllGameResult.ListsBean gameResult) {
                jumpGameDetailsLIActivity(gameResult.getId());
            }
        });
        main_rv_newgame2.setAdapter(popularAdapter2);
    }

    /**
     * Filled by getHotGameData2: mAdvDatas takes items 0 to 4 of the hot-game response and
     * mAdvDatas2 takes items 10 to 14.
     */
    private List<AllGameResult.ListsBean> mAdvDatas = new ArrayList<>();
    private List<AllGameResult.ListsBean> mAdvDatas2 = new ArrayList<>();
    /**
     * Assigned in onCreate and used by the scheduler thread to post announcement ticks.
     */
    Handler mHandler;


    private void initSellWell() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The adapter shares sellWelldatas; the item click and its button click both open the
        // game's details.
        mainFragmentSellWellAdapter = new SellWellAdapter(getContext(), sellWelldatas, new SellWellAdapter.OnSellWellHolderListener() {

            @Override
            public void itemClick(int position, SellWellResult.ListsBean sellWellResult) {
                jumpGameDetailsLIActivity(sellWellResult.getId());
            }

            @Override
            public void itemSellWellClick(int position, SellWellResult.ListsBean sellWellResult) {
                jumpGameDetailsLIActivity(sellWellResult.getId());
            }
        });

        main_rv_best_seller.setLayoutManager(manager);
        main_rv_best_seller.setAdapter(mainFragmentSellWellAdapter);
    }

    private void initVariousGames() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mainFragmentVariousGamesAdapter = new VariousGamesAdapter(getContext(), variousGamesResults, new VariousGamesAdapter.OnVariousGamesHolderListener() {

            @Override
            public void itemClick(int position, VariousGamesResultGame variousGamesResultGame) {
                jumpGameDetailsLIActivity(variousGamesResultGame.getId());
            }

            @Override
            public void itemUpdateClick(int position, VariousGamesResult variousGamesResult) {
                // Advances the page of the clicked group only, then joins the page of every group
                // with commas. Example: pages "1", "1", "2" with position 1 clicked give "1,2,2".
                String typeSource = null;
                if (variousGamesResults != null && variousGamesResults.size() > 0) {
                    for (int i = 0; i < variousGamesResults.size(); i++) {
                        if (i == position) {
                            // Integer.parseInt throws NumberFormatException if a group's page is
                            // not a decimal number.
                            int page = Integer.parseInt(variousGamesResults.get(i).getPage()) + 1;
                            variousGamesResults.get(i).setPage(String.valueOf(page));
                        }
                        if (i == 0) {
                            typeSource = variousGamesResults.get(i).getPage();
                        } else {
                            typeSource = typeSource + "," + variousGamesResults.get(i).getPage();
                        }
                    }
                }
                // Requests all groups with the new pages; the response replaces the whole list, so
                // every group may change, not only the clicked one. It also adds one to the
                // refresh counter.
                getVariousGamesData(typeSource);
            }
        });
        main_rv_various_games.setLayoutManager(manager);
        main_rv_various_games.setAdapter(mainFragmentVariousGamesAdapter);
    }

    private void initTopCategories() {

        // Four-column vertical grid.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);
        topCategoriesAdapter = new TopCategoriesAdapter(getContext(), topCategoriesResults, new TopCategoriesAdapter.OnTopCategoriesListener() {
            @Override
            public void itemClick(int position, TopCategoriesResult topCategoriesResult) {
                // The category id is parsed as an int in jumpAllGameActivityTab, so a non-numeric
                // id throws NumberFormatException.
                jumpAllGameActivityTab(topCategoriesResult.getId());
            }
        });

        main_rv_top_categories.setLayoutManager(manager);
        main_rv_top_categories.setAdapter(topCategoriesAdapter);
    }

    private void initGrabATicket() {
        // Pulses the coupon icon by scaling both axes from 0.8 to 1.0 over 500 ms with a
        // decelerating curve; a repeat count of -1 is ValueAnimator.INFINITE, so it runs until
        // onDestroyView cancels it.
        animatorSet = new AnimatorSet();
        ObjectAnimator animatorUp = ObjectAnimator.ofFloat(main_iv_grab_ticket, "scaleX", 0.8F, 1.0F);
        ObjectAnimator animatorDown = ObjectAnimator.ofFloat(main_iv_grab_ticket, "scaleY", 0.8F, 1.0F);
        animatorUp.setRepeatCount(-1);
        animatorDown.setRepeatCount(-1);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        //两个动画同时执行
        animatorSet.play(animatorUp).with(animatorDown);
        animatorSet.start();

    }

    private void initNewGame() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        newGameAdapter = new NewGameAdapter(getActivity(), gameListNewResults, new NewGameAdapter.OnNewGameListener() {

            @Override
            public void itemClick(int position, GameListNewResult gameListNewResult) {
                jumpGameDetailsLIActivity(gameListNewResult.getId());
            }
        });

        main_rv_new_game.setLayoutManager(manager);
        main_rv_new_game.setAdapter(newGameAdapter);
    }

    private void getQualitySelectionData() {
        // Fills the middle banner: its section title comes from the first item and its pages from
        // each item's pic3 URL.
        NetWork.getInstance().requestQualitySelectionUrl(urlH5, new OkHttpClientManager.ResultCallback<List<QualitySelectionResult>>() {
            @Override
            public void onError(Request request, Exception e) {
                isAllRefreshComplete++;
                isAllRefreshComplete();
                Log.e(TAG, "getQualitySelectionData:" + e.getMessage());
            }

            @Override
            public void onResponse(List<QualitySelectionResult> response) {
                // Cleared before the null check, so an empty or null response leaves the URL list
                // empty and the banner is not rebuilt.
                qualitySelectionImages.clear();
                isAllRefreshComplete++;
                isAllRefreshComplete();
                if (response != null && response.size() > 0) {
                    main_tv_quality_selection.setText(response.get(0).getTitle());
                    for (int i = 0; i < response.size(); i++) {
                        qualitySelectionImages.add(response.get(i).getPic3());
                    }
                    initMiddleBannerViewPager(qualitySelectionImages, response);
                }
            }
        });
    }

    private List<SellWellResult.ListsBean> sellWelldatas = new ArrayList<>();

    /**
     * Replaces sellWelldatas with the lists of the requested page and notifies the best-seller
     * adapter.
     */
    private void getSellWellData(int pageCode) {
        NetWork.getInstance().requestSellWellUrl(edition, SPUtil.get("phoneType", "0"), APPUtil.getAgentId(context), SPUtil.get("imei", ""), pageCode, new OkHttpClientManager.ResultCallback<SellWellResult>() {
            @Override
            public void onError(Request request, Exception e) {
                isAllRefreshComplete++;
                isAllRefreshComplete();
                Log.e(TAG, "getSellWellData:" + e.getMessage());
            }

            @Override
            public void onResponse(SellWellResult response) {
                if (sellWelldatas != null) sellWelldatas.clear();
                isAllRefreshComplete++;
                isAllRefreshComplete();
                if (response != null) {
                    sellWelldatas.addAll(response.getLists());
                }

                mainFragmentSellWellAdapter.notifyDataSetChanged();

            }
        });
    }

    private void getGameListNewUrl() {
        // Fills the horizontal new-game row.
        NetWork.getInstance().requestGameListNewUrl(edition, urlH5, new OkHttpClientManager.ResultCallback<List<GameListNewResult>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                isAllRefreshComplete++;
                isAllRefreshComplete();
            }

            @Override
            public void onResponse(List<GameListNewResult> response) {
                isAllRefreshComplete++;
                isAllRefreshComplete();
                // Contents are replaced only when the response is non-null, so a null response
                // keeps the previous games on screen.
                if (gameListNewResults != null && response != null) {
                    gameListNewResults.clear();
                    gameListNewResults.addAll(response);
                    newGameAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void getTextBroadcastData() {
        NetWork.getInstance().requestTextBroadcastUrl(urlH5, new OkHttpClientManager.ResultCallback<List<TextBroadcastResult>>() {
            @Override
            public void onError(Request request, Exception e) {
                isAllRefreshComplete++;
                isAllRefreshComplete();
                Log.e(TAG, "getTextBroadcastData:" + e.getMessage());
            }

            @Override
            public void onResponse(List<TextBroadcastResult> response) {
                // The shared list is replaced in place; the next scheduler tick reads it, and
                // setTextBroadcast wraps its index if the list became shorter.
                textBroadcastResults.clear();
                isAllRefreshComplete++;
                isAllRefreshComplete();
                if (response != null) {
                    textBroadcastResults.addAll(response);
                }

            }
        });
    }

    private void getTopCategoriesData() {
        NetWork.getInstance().requestTopCategoriesUrl(urlH5, new OkHttpClientManager.ResultCallback<List<TopCategoriesResult>>() {
            @Override
            public void onError(Request request, Exception e) {
                isAllRefreshComplete++;
                isAllRefreshComplete();
                Log.e(TAG, "getTopCategoriesData:" + e.getMessage());
            }

            @Override
            public void onResponse(List<TopCategoriesResult> response) {
                // Cleared even when the response is null, so the category grid then shows nothing.
                if (topCategoriesResults != null) topCategoriesResults.clear();
                isAllRefreshComplete++;
                isAllRefreshComplete();
                if (response != null) topCategoriesResults.addAll(response);
                topCategoriesAdapter.notifyDataSetChanged();

            }
        });
    }

    private List<String> qualitySelectionImages;

    private void getSlideData() {
        // Sends the stored user name with the request; an empty string when none has been stored.
        String username = SPUtil.get("username", "");
        NetWork.getInstance().requestSlideUrl(urlH5, edition, username,
                new OkHttpClientManager.ResultCallback<List<SlideResult>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        isAllRefreshComplete++;
                        isAllRefreshComplete();
                    }

                    @Override
                    public void onResponse(final List<SlideResult> response) {
                        // The same URL list object is passed to the banner and read by its scroll
                        // listener, so clearing and refilling it here updates what that listener
                        // sees.
                        networkImages.clear();
                        isAllRefreshComplete++;
                        isAllRefreshComplete();
                        // On a null response the URL list stays empty and the old banner pages are
                        // kept.
                        if (response == null) return;
                        for (int i = 0; i < response.size(); i++) {
                            networkImages.add(response.get(i).getSlide_pic());
                        }
                        initTopBannerViewPager(networkImages, response);

                    }

                });
    }

    private void getRecommendedData() {
        NetWork.getInstance().requestRecommendUrl(urlH5, edition, SPUtil.get("phoneType", "0"), APPUtil.getAgentId(context), SPUtil.get("imei", ""), 1,
                new OkHttpClientManager.ResultCallback<List<RecommendResult>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i(TAG, "getRecommendedData:" + e.getMessage());
                        isAllRefreshComplete++;
                        isAllRefreshComplete();
                    }

                    @Override
                    public void onResponse(List<RecommendResult> response) {
                        if (mRecommendListData != null) {
                            mRecommendListData.clear();
                        }
                        isAllRefreshComplete++;
                        isAllRefreshComplete();
                        // A null response leaves the row empty, because the list was already
                        // cleared above.
                        if (response == null) return;
                        mRecommendListData.addAll(response);
                        // Appends one blank RecommendResult after the server items, so the row
                        // always ends with an extra entry beyond the returned games.
                        RecommendResult result3 = new RecommendResult();
                        mRecommendListData.add(result3);
                        recommendAdapter.notifyDataSetChanged();
                    }
                });
    }


    private void getVariousGamesData(String typeSource) {
        NetWork.getInstance().requestVariousGamesUrl(urlH5, typeSource,
                new OkHttpClientManager.ResultCallback<List<VariousGamesResult>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        isAllRefreshComplete++;
                        isAllRefreshComplete();
                        Log.e(TAG, "getVariousGamesData:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(List<VariousGamesResult> response) {
                        // Replaced in place because the VariousGamesAdapter and itemUpdateClick
                        // both read this list.
                        if (variousGamesResults != null)
                            variousGamesResults.clear();
                        isAllRefreshComplete++;
                        isAllRefreshComplete();
                        if (response != null) variousGamesResults.addAll(response);
                        mainFragmentVariousGamesAdapter.notifyDataSetChanged();
                    }

                });
    }


    private void getHotGameData2() {
        // One hot-game request feeds both popular lists by slicing its results.
        NetWork.getInstance().requestGameListNewUrl(
                urlH5,
                edition, SPUtil.get("phoneType", "0"), APPUtil.getAgentId(context), SPUtil.get("imei", ""), 1,
                new OkHttpClientManager.ResultCallback<SyGameResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        isAllRefreshComplete++;
                        isAllRefreshComplete();
                    }

                    @Override
                    public void onResponse(SyGameResult response) {
                        isAllRefreshComplete++;
                        isAllRefreshComplete();
                        // The three lists are cleared only for a usable response; a null response
                        // or null lists keep the previous contents.
                        if (response != null && response.getLists() != null) {
                            if (mAdvDatas != null) mAdvDatas.clear();
                            if (sellWelldatas != null) sellWelldatas.clear();
                            if (mAdvDatas2 != null) mAdvDatas2.clear();
                            int size = response.getLists().size();
                            // Example with 12 results: mAdvDatas gets items 0 to 4, and since 12 >
                            // 10, mAdvDatas2 gets items 10 and 11.
                            for (int i = 0; i < 5 && i < size; i++) {
                                mAdvDatas.add(response.getLists().get(i));
                            }
                            if (size > 10) {
                                for (int i = 10; i < 15 && i < size; i++) {
                                    mAdvDatas2.add(response.getLists().get(i));
                                }
                            }
                        }

                        // Both adapters are notified even when nothing changed, which is harmless
                        // for a redraw.
                        popularAdapter.notifyDataSetChanged();
                        popularAdapter2.notifyDataSetChanged();
                    }
                });

    }

    private void getHotGameData(int pagecode) {
        NetWork.getInstance().requestSyHotGameUrl(edition, SPUtil.get("phoneType", "0"), APPUtil.getAgentId(context), SPUtil.get("imei", ""), pagecode, new OkHttpClientManager.ResultCallback<SyGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "getHotGameData:" + e.getMessage());
                isAllRefreshComplete++;
                isAllRefreshComplete();
            }

            @Override
            public void onResponse(SyGameResult syGameResult) {
                // Page 1 replaces the popular list; any later page appends to it.
                if (pagecode == 1) {
                    mAdvDatas.clear();
                }
                isAllRefreshComplete++;
                isAllRefreshComplete();
                if (syGameResult != null) {
                    mAdvDatas.addAll(syGameResult.getLists());
                }

                popularAdapter.notifyDataSetChanged();

            }
        });
    }

    private void getAdvertisementData(String type) {
        String user_name = SPUtil.get("username", "");
        // The agent id and stored user name are sent with the advertisement request.
        String api = APPUtil.getAgentId(getActivity());
        NetWork.getInstance().requestAdvertisementUrl(urlH5, type, user_name, api, new OkHttpClientManager.ResultCallback<AdvertisementResult>() {

            @Override
            public void onError(Request request, Exception e) {
                isAllRefreshComplete++;
                isAllRefreshComplete();
                e.printStackTrace();
            }

            @Override
            public void onResponse(AdvertisementResult advertisementResult) {
                isAllRefreshComplete++;
                isAllRefreshComplete();
                //游戏活动
                if (advertisementResult != null && !"adv".equals(type)) {
                    advertisementResultGame = advertisementResult;
                    main_tv_game_activity.setText(advertisementResult.getTitle());
                    // Glide is given a context only while the fragment is attached; a response
                    // after detachment updates the title but not the image.
                    if (getContext() != null) Glide.with(getContext()).load(advertisementResult.getSlide_pic()).into(main_iv_game_activity);
                }
            }
        });
    }

    private void getGrabTicketData() {
        NetWork.getInstance().requestGrabTicketUrl(urlH5,
                new OkHttpClientManager.ResultCallback<GrabTicketResult>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        isAllRefreshComplete++;
                        isAllRefreshComplete();
                    }

                    @Override
                    public void onResponse(GrabTicketResult _grabTicketResult) {
                        isAllRefreshComplete++;
                        isAllRefreshComplete();
                        // Kept so grabTicketClick can use the server's URL.
                        grabTicketResult = _grabTicketResult;
                        setGrabTicketView(_grabTicketResult);
                    }
                });
    }

    private void setGrabTicketView(GrabTicketResult _grabTicketResult) {
        // Status "0" or "1" shows the countdown, "2" shows the in-progress text, and a null
        // result, an empty status or any other value hides the whole panel.
        if (_grabTicketResult == null || TextUtils.isEmpty(_grabTicketResult.getStatus())) {
            main_rl_grab_ticket.setVisibility(View.GONE);
        } else if ("0".equals(_grabTicketResult.getStatus()) || "1".equals(_grabTicketResult.getStatus())) {
            main_rl_grab_ticket.setVisibility(View.VISIBLE);
            main_tv_grab_ticket_processing.setVisibility(View.GONE);
            main_ll_grab_votes_countdown.setVisibility(View.VISIBLE);
            setGrabTicketCountdown(_grabTicketResult.getCountdown());
        } else if ("2".equals(_grabTicketResult.getStatus())) {
            main_rl_grab_ticket.setVisibility(View.VISIBLE);
            main_tv_grab_ticket_processing.setVisibility(View.VISIBLE);
            main_ll_grab_votes_countdown.setVisibility(View.GONE);
        } else {
            main_rl_grab_ticket.setVisibility(View.GONE);
        }
    }

    private void setGrabTicketCountdown(String countdown) {
        // The countdown string holds whole seconds and throws NumberFormatException if it is not
        // numeric. Example: "3725" gives 3,725,000 ms.
        int time = Integer.parseInt(countdown) * 1000;
        // Cancels the previous timer so a refresh does not leave two timers writing the same
        // digits.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into hours, minutes and seconds. Example: 3,725,000 ms
                // gives 1 hour, 2 minutes and 5 seconds, shown as 01 02 05.
                long hour2 = millisUntilFinished / (1000 * 60 * 60);
                long minute2 = (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60);
                long second2 = ((millisUntilFinished % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
                setGrabTicketViewTime(main_tv_countdown_1, main_tv_countdown_2, hour2);
                setGrabTicketViewTime(main_tv_countdown_3, main_tv_countdown_4, minute2);
                setGrabTicketViewTime(main_tv_countdown_5, main_tv_countdown_6, second2);
            }

            //结束事件
            @Override
            public void onFinish() {
                // Only the seconds pair is reset to 00 on finish; the hour and minute digits keep
                // their last values.
                setGrabTicketViewTime(main_tv_countdown_5, main_tv_countdown_6, 0);
            }
        };
        countDownTimer.start();

    }

    private void setGrabTicketViewTime(TextView tv_1, TextView tv_2, long time_num) {
        // Each value fills two digit views: a one-digit value is padded with a leading "0", so 5
        // shows as "0" and "5", and 12 shows as "1" and "2".
        String time_last_num = String.valueOf(time_num);
        if (!TextUtils.isEmpty(time_last_num)) {
            if (time_last_num.length() > 1) {
                tv_1.setText(time_last_num.substring(0, 1));
                tv_2.setText(time_last_num.substring(1, 2));
            } else if (time_last_num.length() > 0) {
                tv_1.setText("0");
                tv_2.setText(time_last_num);
            }
        }
    }

    private void jumpLoginActivity() {
        JumpUtil.getInto(getActivity(), LoginActivity.class, null);
    }

    private void jumpEventActivity() {
        JumpUtil.getInto(getActivity(), EventActivity.class, null);
    }

    private void jumpNewGameActivity() {
        JumpUtil.getInto(getActivity(), NewGameActivity.class, null);
    }

    private void jumpAllGameActivity() {
        Bundle bundle = new Bundle();
        // Integer.valueOf throws NumberFormatException if edition is not a number; the value is
        // passed as an int under "edition".
        bundle.putInt("edition", Integer.valueOf(edition));
        JumpUtil.getInto(getActivity(), AllGameActivity.class, bundle);
    }

    private void jumpGameDetailsLIActivity(String gid) {
        GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(), gid);
    }

    private void jumpAllGameActivityTab(String gid) {
        Bundle bundle = new Bundle();
        // Passes the tapped category's id as an int under "game_tab_key".
        bundle.putInt("game_tab_key", Integer.valueOf(gid));
        JumpUtil.getInto(getActivity(), AllGameActivity.class, bundle);
    }

    private void jumpWebActivity(String jumpUrl, String title) {
        Bundle bundle = new Bundle();
        // WebActivity reads the page URL under "urlKey" and the title under "titleKey".
        bundle.putString("urlKey", jumpUrl);
        bundle.putString("titleKey", title);
        JumpUtil.getInto(getActivity(), WebActivity.class, bundle);
    }

    //游戏活动点击
    private void jumpGameActivityClick() {
        // Nothing happens until the untyped advertisement response has been received.
        if (advertisementResultGame == null) {
            return;
        }
        // A non-empty slide URL opens in the web screen with the ad title; otherwise the ad's gid
        // opens the native game details.
        if (!TextUtils.isEmpty(advertisementResultGame.getSlide_url())) {
            jumpWebActivity(advertisementResultGame.getSlide_url(), advertisementResultGame.getTitle());
        } else {
            GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(), advertisementResultGame.getGid());
        }
    }

    private void jumpTaskClassifyActivity() {
        // The stored "is_login" flag decides the route; a missing flag counts as logged out and
        // opens the login screen.
        if (!(Boolean) SPUtil.get("is_login", false)) {
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("taskType", 1);
            JumpUtil.getInto(getActivity(), TaskClassifyActivity.class, bundle);
        }
    }

    private void grabTicketClick() {
        // Users who are not logged in are sent to the login screen instead of the coupon page.
        if (!(Boolean) SPUtil.get("is_login", false)) {
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
        } else {
            String title = getString(R.string.main_activity_tv_limited_time_grab);
            // Starts from the default page built by HttpUrl.host with the stored user id appended;
            // once a coupon result has arrived, its own URL plus "?userId=" and the id is used
            // instead.
            String jumpUrl = HttpUrl.host("http://coupon.example/qiangquan?userId=") + SPUtil.get("id", "");
            if (grabTicketResult != null){
                jumpUrl = grabTicketResult.getUrl() + "?userId=" + SPUtil.get("id", "");
            }
            jumpWebActivity(jumpUrl, title);
        }
    }

}
