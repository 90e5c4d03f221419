/*
 * Shows the featured-games home tab. The page is a vertical game list whose header holds a banner,
 * two featured entries, a four-column grid and shortcut buttons, with a "see more" footer below
 * the list. initView builds the header and footer, ties the adapters to the data and jpEjData
 * lists, and sets up pull-to-refresh. getBoutiqueGamesData fetches one response and fills the
 * banner, list, entries and grid from it, refilling the same list objects it gave the adapters.
 * Loading runs from onViewCreated unless MainConfig.MAIN_FIRST_GET_DATA is set, on
 * pull-to-refresh, on resume after the voucher flag, and through initData or refreshData.
 */
package com.norleno.gamebox.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.library.utils.SPUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.JPGameGridAdapter;
import com.norleno.gamebox.adapter.JPGameListAdapter;
import com.norleno.gamebox.config.MainConfig;
import com.norleno.gamebox.domain.BoutiqueGamesDataResult;
import com.norleno.gamebox.domain.JPGameListParEntry;
import com.norleno.gamebox.domain.SlideResult;
import com.norleno.gamebox.domain.main.BoutiqueGameResult;
import com.norleno.gamebox.fragment.BaseFragment;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.CollectCouponsActivity;
import com.norleno.gamebox.ui.DealNewActivity;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.NewGameActivity;
import com.norleno.gamebox.ui.RebateActivity;
import com.norleno.gamebox.ui.WebEvent2Activity;
import com.norleno.gamebox.ui.WebGameActivity;
import com.norleno.gamebox.ui.WishesServerActivity;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.ImageUtils;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 精品游戏
 */
public class MainBoutiqueFragment extends BaseFragment {
    public static boolean isScrollTopBoutique = true;
    private ImageView iv_cover_1;
    private ImageView iv_game_icon_1;
    private TextView tv_game_title_1;
    private TextView tv_game_tro_1;
    private LinearLayout ll_game_1;
    private ImageView iv_cover_2;
    private ImageView iv_game_icon_2;
    private TextView tv_game_title_2;
    private TextView tv_game_tro_2;
    private LinearLayout ll_game_2;
    private TextView tv_title_1;
    private TextView tv_title_2;

    private Banner banner;
    private RecyclerView rec_game_jp_grid;
    RecyclerView recyclerView;
    /**
     * Rows of the vertical list. The response callback clears and refills this list from the
     * nested list of response entry 1, and item clicks index into it.
     */
    List<BoutiqueGameResult> data = new ArrayList<>();
    /**
     * Items of the four-column grid in the header, refilled from the nested list of response entry
     * 0.
     */
    List<BoutiqueGameResult> jpEjData = new ArrayList<>();
    private JPGameListAdapter jpGameListAdapter;
    private JPGameGridAdapter jpGameGridAdapter;

    /**
     * Inflated in initView and attached as the list adapter's header. The banner, grid and
     * featured-entry fields are all looked up inside it, not in fragment_view.
     */
    private View newGameHeadView;
    /**
     * Footer of the list adapter; its click listener is replaced on each successful response so it
     * uses the latest tag id.
     */
    private View newGameFootView;

    /**
     * Gives the fragment an empty arguments Bundle; nothing is read from it in this class.
     */
    public static MainBoutiqueFragment getInstance(String title) {
        MainBoutiqueFragment fragment = new MainBoutiqueFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast to MainFragment2.AllRefreshInterface, so attaching to an
        // activity that does not implement it throws ClassCastException.
        allRefreshinterface = (MainFragment2.AllRefreshInterface) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent and kept in fragment_view, a field inherited from
        // BaseFragment.
        fragment_view = inflater.inflate(R.layout.fragment_main_boutique, null);
        return fragment_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run before any load, because the response callbacks use
        // swipe_refresh_layout, banner and both adapters, which are only assigned there.
        initView(view);
        if (!MainConfig.MAIN_FIRST_GET_DATA)
            initData();//请求数据
    }

    MainFragment2.AllRefreshInterface allRefreshinterface;

    @Override
    public void onResume() {
        super.onResume();
        if (MainConfig.MAIN_BOUTIQUE_GAMES_OBTAIN_VOUCHER) {
            // The flag is cleared before reloading, so each time it is set to true it causes
            // exactly one reload on a later resume.
            MainConfig.MAIN_BOUTIQUE_GAMES_OBTAIN_VOUCHER = false;
            initData();//精品游戏领取代金券之后刷新首频数据
        }
    }

    public void initData() {
        getBoutiqueGamesData();
    }

    SwipeRefreshLayout swipe_refresh_layout;

    private void getBoutiqueGamesData() {
        // The agent id is sent as the type parameter, and the stored username, or "" when none is
        // saved, is sent with it.
        String type = APPUtil.getAgentId();
        String username = (String) SPUtil.get("username", "");
        NetWork.getInstance().getBoutiqueGamesData(username, type, new OkHttpClientManager.ResultCallback<BoutiqueGamesDataResult>() {

            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks stop the pull-to-refresh spinner, so a refresh started by the
                // user always ends, whether the request fails or succeeds.
                swipe_refresh_layout.setRefreshing(false);
                e.printStackTrace();
            }

            @Override
            public void onResponse(BoutiqueGamesDataResult response) {
                swipe_refresh_layout.setRefreshing(false);
                // Returns when APPUtil.checkFragmentNull reports the fragment unusable. Apart from
                // the spinner, no view has been touched at that point.
                if (APPUtil.checkFragmentNull(MainBoutiqueFragment.this)) return;
                // The response list must have at least two entries. Entry 0 feeds the first
                // featured entry and the grid, entry 1 feeds the second entry and the vertical
                // list, and fewer entries throw IndexOutOfBoundsException.
                List<SlideResult> bannerData = response.getData().getSlide();
                // A new banner adapter is built for every response. The banner is also registered
                // as a lifecycle observer of this fragment and given a rectangle indicator.
                banner.setAdapter(new BannerImageAdapter<SlideResult>(bannerData) {
                    @Override
                    public void onBindView(BannerImageHolder holder, SlideResult data, int position, int size) {
                        //图片加载自己实现
                        Glide.with(getActivity()).load(data.getSlide_pic()).into((ImageView) holder.itemView);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // isJumpLoginActivity has already opened the login screen when it
                                // returns false, so the click only returns.
                                if (!isJumpLoginActivity()) {
                                    return;
                                }
                                // jump_url must be non-null because isEmpty is called on it. With
                                // jump_url "X?id=5" and username "u1", the event page gets
                                // "X?id=5&username=u1". The "&" assumes jump_url already carries a
                                // query string.
                                if (!data.getJump_url().isEmpty()) {//jump_url有值时跳转活动网页
                                    jumpWebEventActivity(data.getGid(), data.getJump_url() + "&username=" + (String) SPUtil.get("username", ""), data.getGamename(), null);
                                } else {
                                    jumpGameDetailsLIActivity(data.getGid());
                                }
                            }
                        });
                    }
                }).addBannerLifecycleObserver(MainBoutiqueFragment.this).setIndicator(new RectangleIndicator(getActivity()));

                //精品游戏榜单
                data.clear();
                // The nested list of entry 1 becomes the vertical list's rows.
                // notifyDataSetChanged then redraws the rows from the refilled data list.
                data.addAll(response.getData().getList().get(1).getList());
                jpGameListAdapter.notifyDataSetChanged();
                //精品好游2个入口
                tv_title_1.setText(response.getData().getList().get(0).getTag_name());//标题
                // The icon is loaded through ImageUtils.loadRoundsUrl2 with 15 as its last
                // argument, while the cover uses plain Glide.
                ImageUtils.loadRoundsUrl2(getActivity(), response.getData().getList().get(0).getPic1(), iv_game_icon_1, 15);
                Glide.with(getActivity()).load(response.getData().getList().get(0).getPic2()).into(iv_cover_1);
                tv_game_title_1.setText(response.getData().getList().get(0).getGamename());
                tv_game_tro_1.setText(response.getData().getList().get(0).getTypename());
                // The listener keeps the response object, so a click reads the id from the
                // response that set it, not from any newer one.
                ll_game_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpGameDetailsLIActivity(response.getData().getList().get(0).getId());
                    }
                });
                tv_title_2.setText(response.getData().getList().get(1).getTag_name());//标题
                ImageUtils.loadRoundsUrl2(getActivity(), response.getData().getList().get(1).getPic1(), iv_game_icon_2, 15);
                Glide.with(getActivity()).load(response.getData().getList().get(1).getPic2()).into(iv_cover_2);
                tv_game_title_2.setText(response.getData().getList().get(1).getGamename());
                tv_game_tro_2.setText(response.getData().getList().get(1).getTypename());
                ll_game_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpGameDetailsLIActivity(response.getData().getList().get(1).getId());
                    }
                });
                //猜你喜欢
                jpEjData.clear();
                // The grid shows the nested list of entry 0, the same entry that feeds the first
                // featured slot.
                jpEjData.addAll(response.getData().getList().get(0).getList());
                jpGameGridAdapter.notifyDataSetChanged();
                //查看更多(页面跳转)
                newGameFootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setGameHall(0);//点击查看更多，跳转到游戏大厅
                        getActivity().sendBroadcast(new Intent("tagId").putExtra("tagId", response.getData().getTag_id()));
                    }
                });
            }
        });
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        // Both views are inflated without a parent because the list adapter attaches them as its
        // header and footer.
        newGameHeadView = getActivity().getLayoutInflater().inflate(R.layout.new_game_head_view, null);
        newGameFootView = getActivity().getLayoutInflater().inflate(R.layout.new_game_foot_view, null);

        // The grid lives inside the header, so it scrolls with the list and does not scroll on its
        // own.
        rec_game_jp_grid = (RecyclerView) newGameHeadView.findViewById(R.id.rec_game_jp_grid);//精品游戏方格

        ll_game_1 = (LinearLayout) newGameHeadView.findViewById(R.id.ll_game_1);
        tv_title_1 = (TextView) newGameHeadView.findViewById(R.id.tv_title_1);
        iv_cover_1 = (ImageView) newGameHeadView.findViewById(R.id.iv_cover_1);
        iv_game_icon_1 = (ImageView) newGameHeadView.findViewById(R.id.iv_game_icon_1);
        tv_game_title_1 = (TextView) newGameHeadView.findViewById(R.id.tv_game_title_1);
        tv_game_tro_1 = (TextView) newGameHeadView.findViewById(R.id.tv_game_tro_1);
        ll_game_2 = (LinearLayout) newGameHeadView.findViewById(R.id.ll_game_2);
        tv_title_2 = (TextView) newGameHeadView.findViewById(R.id.tv_title_2);
        iv_cover_2 = (ImageView) newGameHeadView.findViewById(R.id.iv_cover_2);
        iv_game_icon_2 = (ImageView) newGameHeadView.findViewById(R.id.iv_game_icon_2);
        tv_game_title_2 = (TextView) newGameHeadView.findViewById(R.id.tv_game_title_2);
        tv_game_tro_2 = (TextView) newGameHeadView.findViewById(R.id.tv_game_tro_2);

        //banner
        banner = (Banner) newGameHeadView.findViewById(R.id.banner);
        //精品游戏
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given the fragment's data list. Later loads refill that list in place and
        // do not pass a new one.
        jpGameListAdapter = new JPGameListAdapter(data);
        jpGameListAdapter.addHeaderView(newGameHeadView);
        jpGameListAdapter.addFooterView(newGameFootView);
        jpGameListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the click position as an index into data to get the game id.
                jumpGameDetailsLIActivity(data.get(position).getId());
            }
        });
        recyclerView.setAdapter(jpGameListAdapter);
        //猜你喜欢游戏
        GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 4);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rec_game_jp_grid.setLayoutManager(layoutManager2);
        jpGameGridAdapter = new JPGameGridAdapter(jpEjData);
        jpGameGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jumpGameDetailsLIActivity(jpEjData.get(position).getId());
            }
        });
        rec_game_jp_grid.setAdapter(jpGameGridAdapter);

        //下拉刷新
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh calls the loader directly. MainConfig flags are not checked here, and
        // the spinner is stopped by either callback.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBoutiqueGamesData();
            }
        });

        //页面跳转
        //新游戏
        newGameHeadView.findViewById(R.id.fragment_layout_welfare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpNewGameActivity();
            }
        });
        //开服表
        newGameHeadView.findViewById(R.id.fragment_layout_open_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.getInto(getActivity(), WishesServerActivity.class, null);
            }
        });
        //全部游戏
        newGameHeadView.findViewById(R.id.fragment_layout_all_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAllGameActivity();
            }
        });
        //申请返利
        newGameHeadView.findViewById(R.id.fragment_layout_collect_coupons2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebates and coupons need a login. When the user is not logged in,
                // isJumpLoginActivity opens LoginActivity and these screens are not opened.
                if (isJumpLoginActivity())
                    JumpUtil.getInto(getActivity(), RebateActivity.class, null);
            }
        });
        //领取优惠券
        newGameHeadView.findViewById(R.id.fragment_layout_collect_coupons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isJumpLoginActivity())
                    JumpUtil.getInto(getActivity(), CollectCouponsActivity.class);
            }
        });
    }


    private void jumpAllGameActivity() {
        JumpUtil.getInto(getActivity(), DealNewActivity.class, null);
    }

    private void jumpNewGameActivity() {
        JumpUtil.getInto(getActivity(), NewGameActivity.class, null);
    }

    /**
     * Reads "is_login" from SPUtil with false as the default. It returns true only when that is
     * true. Otherwise it starts LoginActivity and returns false, so callers go on only when it
     * returns true.
     */
    private boolean isJumpLoginActivity() {
        Boolean isLogin = (Boolean) SPUtil.get("is_login", false);
        if (!isLogin) {
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
            return false;
        }
        return true;
    }

    /**
     * 跳转H5游戏详情界面
     *
     * @param gid
     */
    private void jumpGameDetailsLIActivity2H5(String gid) {
        // Passes the game id to GameDetailsLIActivity2's static H5 helper with the current
        // activity.
        GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(getActivity(), gid);
    }

    /**
     * 游戏详情
     *
     * @param gid
     */
    private void jumpGameDetailsLIActivity(String gid) {
        // Opens the game details screen. The banner, both featured entries, the list and the grid
        // all use it.
        GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(), gid);
    }

    /**
     * 跳转网页游戏
     *
     * @param gid
     * @param gameUrl
     * @param title
     * @param icon
     */
    private void jumpWebGameActivity(String gid, String gameUrl, String title, Bitmap icon) {
        // Passes the id, URL, title and icon bitmap straight to WebGameActivity's static launcher.
        WebGameActivity.jumpWebGameActivityUrl(getActivity(), gid, gameUrl, title, icon);
    }


    /**
     * 网页游戏活动
     *
     * @param gid
     * @param gameUrl
     * @param title
     * @param url
     */
    private void jumpWebEventActivity(String gid, String gameUrl, String title, String url) {
        // WebEvent2Activity gets its id, URL, title and share URL in this bundle. From the banner
        // path the last argument is null, so share_url_key is stored as null.
        Bundle bundle = new Bundle();
        bundle.putString("id_key", gid);//id
        bundle.putString("url_key", gameUrl);//url
        bundle.putString("title_key", title);//title
        bundle.putString("share_url_key", url);//url
        JumpUtil.getInto(getActivity(), WebEvent2Activity.class, bundle);
    }

    /**
     * Public way to reload; it does the same as initData and does not check the MainConfig flags.
     */
    public void refreshData() {
        initData();
    }

    /**
     * 跳转游戏大厅页面
     */
    public void setGameHall(int type) {
        ((MainActivity) getActivity()).setGameHall(type);
    }
}
