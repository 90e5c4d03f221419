/*
 * Shows the H5 game home tab: a pull-to-refresh vertical list whose header view holds a slide
 * banner, two featured game cards, a four-column featured grid and a four-column newest-games
 * grid, and whose footer leads to the game hall. initView must run first, because it builds the
 * header and footer, looks up their views and binds three adapters to the field lists data,
 * jpEjData and leaveListData. getBoutiqueGamesData then fetches one response and fills every
 * section by clearing and refilling those same lists in place and notifying the adapters. Reloads
 * start from onViewCreated, from onResume when a MainConfig flag is set, from the swipe gesture or
 * from refreshData.
 */
package com.norleno.gamebox.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import com.norleno.gamebox.adapter.LeastGameGridAdapter;
import com.norleno.gamebox.config.MainConfig;
import com.norleno.gamebox.domain.BoutiqueGamesDataResult;
import com.norleno.gamebox.domain.SlideResult;
import com.norleno.gamebox.domain.main.BoutiqueGameResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.AllGameActivity;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.WebEvent2Activity;
import com.norleno.gamebox.ui.WebGameActivity;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.ImageUtils;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * The host activity must implement MainFragment2.AllRefreshInterface (cast in onAttach) and be a
 * MainActivity (cast in setGameHall).
 */
public class MainH5Fragment2 extends Fragment {
    public View fragment_view;
    final String TAG = "MainH5Fragment2";
    private Banner banner;
    private View newGameHeadView, newGameFootView;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipe_refresh_layout;
    /**
     * These three lists are handed to the adapters in initView and are only cleared and refilled
     * afterwards, so the adapters keep seeing them; assigning new list objects would leave the
     * adapters showing the old ones.
     */
    List<BoutiqueGameResult> data = new ArrayList<>();
    List<BoutiqueGameResult> jpEjData = new ArrayList<>();
    List<BoutiqueGameResult> leaveListData = new ArrayList<>();
    private LinearLayout ll_least, ll_game_1, ll_game_2;
    private RecyclerView rec_game_jp_grid, rec_game_least_grid;
    private TextView tv_title_0,

    tv_title_1, tv_game_title_1, tv_game_tro_1,

    tv_title_2, tv_game_title_2, tv_game_tro_2;

    private ImageView iv_cover_1, iv_game_icon_1,

            iv_cover_2, iv_game_icon_2;
    private JPGameListAdapter jpGameListAdapter;
    private JPGameGridAdapter jpGameGridAdapter;
    private LeastGameGridAdapter leastGameGridAdapter;
    /**
     * Static, so it is shared by all instances; jumpAllGameActivityTabH5 passes it to
     * AllGameActivity together with the "h5" type.
     */
    public static String edition = "0";//游戏版本
    public static boolean isScrollTopBoutique = true;

    /**
     * Returns a new fragment whose arguments always carry the fixed string "2" under the key
     * "edition".
     */
    public static MainH5Fragment2 getInstance(String edition) {
        MainH5Fragment2 sf = new MainH5Fragment2();
        Bundle b = new Bundle();
        b.putString("edition", "2");
        sf.setArguments(b);
        return sf;
    }
    MainFragment2.AllRefreshInterface allRefreshinterface;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host context does not implement
        // MainFragment2.AllRefreshInterface.
        allRefreshinterface=( MainFragment2.AllRefreshInterface) context;
    }
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup paramViewG, Bundle savedInstanceState) {
        fragment_view = layoutInflater.inflate(R.layout.fragment_main_h5_2, null);
        return fragment_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // When MainConfig.MAIN_FIRST_GET_DATA is true the first load is skipped here, and the
        // lists stay empty until onResume, the swipe gesture or refreshData calls a load.
        if (!MainConfig.MAIN_FIRST_GET_DATA) {
            initData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // One-shot flag: it is cleared before the reload, so later resumes do not fetch again
        // until other code sets it back to true.
        if (MainConfig.MAIN_BOUTIQUE_GAMES_OBTAIN_VOUCHER) {
            MainConfig.MAIN_BOUTIQUE_GAMES_OBTAIN_VOUCHER = false;
            initData();
        }

    }

    /**
     * 初始化数据
     */
    public void initData() {
        //获取精品游戏
        getBoutiqueGamesData();
    }


    /**
     * 获取精品游戏数据
     */

    private void getBoutiqueGamesData() {
        String agentId = APPUtil.getAgentId();  //代理id
        // The account is an empty string when no username has been stored.
        String account = SPUtil.get("username", "");//账号

        NetWork.getInstance().geth5Gamelist(account, agentId, new OkHttpClientManager.ResultCallback<BoutiqueGamesDataResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On failure only the spinner is stopped; every section keeps whatever the
                        // previous response put there.
                        swipe_refresh_layout.setRefreshing(false);
                        e.printStackTrace();
                    }


                    @Override
                    public void onResponse(BoutiqueGamesDataResult response) {
                        // The spinner is stopped before the detach check so it never stays
                        // spinning; once the fragment has no activity nothing else is touched,
                        // since Glide and the jump helpers need getActivity.
                        swipe_refresh_layout.setRefreshing(false);
                        if (getActivity() == null) {
                            return;
                        }
                        //加载bannner
                        List<SlideResult> slide = response.getData().getSlide();
                        // A new banner adapter is built on each response;
                        // addBannerLifecycleObserver binds the banner to this fragment's
                        // lifecycle.
                        banner.setAdapter(new BannerImageAdapter<SlideResult>(slide) {

                            @Override
                            public void onBindView(BannerImageHolder holder, SlideResult data, int position, int size) {
                                // Inside onBindView the name data is the SlideResult parameter,
                                // which shadows the field list data.
                                Glide.with(getActivity()).load(data.getSlide_pic()).into((ImageView) holder.itemView);
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping a slide while not logged in opens LoginActivity
                                        // and goes no further.
                                        if (!isJumpLoginActivity()) {
                                            return;
                                        }
                                        // A non-empty jump URL opens the event page with
                                        // "&username=" plus the stored username appended, so the
                                        // URL is expected to carry a query already, e.g. "…?a=1"
                                        // becomes "…?a=1&username=u1"; no share image is passed.
                                        if (!data.getJump_url().isEmpty()) {
                            /*
                             * 游戏id
                             * 游戏url
                             * 游戏名字
                             */
                                            jumpWebEventActivity(data.getGid(), data.getJump_url() + "&username=" + SPUtil.get("username", ""), data.getGamename(), null);
                                        } else {
                                            // An empty jump URL opens the regular, non-H5 game
                                            // details page.
                                            jumpGameDetailsLIActivity(data.getGid());
                                        }
                                    }
                                });
                            }
                        }).addBannerLifecycleObserver(MainH5Fragment2.this)
                                .setIndicator(new RectangleIndicator(getActivity()));
                        //加载精品游戏列表数据
                        data.clear();
                        // getList() needs at least two entries or this throws
                        // IndexOutOfBoundsException: entry 1's nested list fills the main vertical
                        // list, and entry 0's nested list fills the featured grid further down.
                        data.addAll(response.getData().getList().get(1).getList());
                        jpGameListAdapter.notifyDataSetChanged();

                        // Card 1 uses the top-level fields of entry 0: tag name as heading, icon
                        // with corner radius 15, cover image, game name and type name.
                        tv_title_1.setText(response.getData().getList().get(0).getTag_name());
                        ImageUtils.loadRoundsUrl2(getActivity(), response.getData().getList().get(0).getPic1(), iv_game_icon_1, 15);
                        Glide.with(getActivity()).load(response.getData().getList().get(0).getPic2()).into(iv_cover_1);
                        tv_game_title_1.setText(response.getData().getList().get(0).getGamename());
                        tv_game_tro_1.setText(response.getData().getList().get(0).getTypename());
                        // The listener is replaced on every response and captures that response,
                        // so a tap always opens the id from the latest load.
                        ll_game_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jumpGameDetailsLIActivity2H5(response.getData().getList().get(0).getId());
                            }
                        });

                        // Card 2 is filled the same way from entry 1.
                        tv_title_2.setText(response.getData().getList().get(1).getTag_name());
                        ImageUtils.loadRoundsUrl2(getActivity(), response.getData().getList().get(1).getPic1(), iv_game_icon_2, 15);
                        Glide.with(getActivity()).load(response.getData().getList().get(1).getPic2()).into(iv_cover_2);
                        tv_game_title_2.setText(response.getData().getList().get(1).getGamename());
                        tv_game_tro_2.setText(response.getData().getList().get(1).getTypename());
                        ll_game_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jumpGameDetailsLIActivity2H5(response.getData().getList().get(1).getId());
                            }
                        });

                        jpEjData.clear();
                        jpEjData.addAll(response.getData().getList().get(0).getList());
                        jpGameGridAdapter.notifyDataSetChanged();

                        // The newest-games section comes from least_list, separate from the tagged
                        // entries.
                        leaveListData.clear();
                        leaveListData.addAll(response.getData().getLeast_list().getList());
                        // An empty list hides the whole section rather than showing an empty grid;
                        // the adapter is only notified when there is something to show.
                        if (leaveListData.size() == 0) {
                            ll_least.setVisibility(View.GONE);
                        } else {
                            ll_least.setVisibility(View.VISIBLE);
                            leastGameGridAdapter.notifyDataSetChanged();
                        }

                        // The footer switches MainActivity to hall index 0, then broadcasts an
                        // Intent with action "tagId" carrying the response's tag id under the
                        // extra "tagId", for receivers registered elsewhere.
                        newGameFootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setGameHall(0);
                                getActivity().sendBroadcast(new Intent("tagId").putExtra("tagId", response.getData().getTag_id()));
                            }
                        });

                    }
                }
        );
    }

    /**
     * Decodes a Base64 string into a Bitmap using the default Base64 flags.
     */
    public static Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            // Invalid Base64 input lands here and leaves bitmap null; bytes that BitmapFactory
            // cannot decode also give null, so callers must check the result.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 初始化
     *
     * @param view view
     */
    private void initView(View view) {
        // Header and footer are inflated without a parent, because the list adapter attaches them;
        // getActivity is assumed non-null as this runs from onViewCreated.
        newGameHeadView = getActivity().getLayoutInflater().inflate(R.layout.game_head_view, null);
        newGameFootView = getActivity().getLayoutInflater().inflate(R.layout.new_game_foot_view, null);
        ImageView iv_game_foot = newGameFootView.findViewById(R.id.iv_game_foot);

                // The footer image is a fixed drawable, not loaded from the response.
                iv_game_foot.setImageResource(R.mipmap.bg_vy_game_hallzx_foot);


        // Every header widget is looked up on newGameHeadView, not on the fragment's root view,
        // because the header is a separate inflated tree.
        rec_game_jp_grid = newGameHeadView.findViewById(R.id.rec_game_jp_grid);

        ll_least = newGameHeadView.findViewById(R.id.ll_least);
        rec_game_least_grid = newGameHeadView.findViewById(R.id.rec_game_least_grid);


        tv_title_0 = newGameHeadView.findViewById(R.id.tv_title_0);

        ll_game_1 = newGameHeadView.findViewById(R.id.ll_game_1);
        tv_title_1 = newGameHeadView.findViewById(R.id.tv_title_1);
        iv_cover_1 = newGameHeadView.findViewById(R.id.iv_cover_1);
        iv_game_icon_1 = newGameHeadView.findViewById(R.id.iv_game_icon_1);
        tv_game_title_1 = newGameHeadView.findViewById(R.id.tv_game_title_1);
        tv_game_tro_1 = newGameHeadView.findViewById(R.id.tv_game_tro_1);

        ll_game_2 = newGameHeadView.findViewById(R.id.ll_game_2);
        tv_title_2 = newGameHeadView.findViewById(R.id.tv_title_2);
        iv_cover_2 = newGameHeadView.findViewById(R.id.iv_cover_2);
        iv_game_icon_2 = newGameHeadView.findViewById(R.id.iv_game_icon_2);
        tv_game_title_2 = newGameHeadView.findViewById(R.id.tv_game_title_2);
        tv_game_tro_2 = newGameHeadView.findViewById(R.id.tv_game_tro_2);


        banner = newGameHeadView.findViewById(R.id.banner);


        // The main list is the only RecyclerView in the fragment's own layout; banner, cards and
        // grids scroll with it as its header.
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        jpGameListAdapter = new JPGameListAdapter(data, true);
        // Header and footer are added before setAdapter so they appear from the first layout pass.
        jpGameListAdapter.addHeaderView(newGameHeadView);
        jpGameListAdapter.addFooterView(newGameFootView);
        jpGameListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used as an index into the field data, the same list this
                // adapter displays.
                jumpGameDetailsLIActivity2H5(data.get(position).getId());
            }
        });
        recyclerView.setAdapter(jpGameListAdapter);


        // Four columns, so eight featured games lay out as two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rec_game_jp_grid.setLayoutManager(gridLayoutManager);
        jpGameGridAdapter = new JPGameGridAdapter(jpEjData);
        jpGameGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jumpGameDetailsLIActivity2H5(jpEjData.get(position).getId());
            }
        });
        rec_game_jp_grid.setAdapter(jpGameGridAdapter);

        // The newest-games grid also uses four columns and its own layout manager, since a layout
        // manager cannot be shared between RecyclerViews.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        rec_game_least_grid.setLayoutManager(gridLayoutManager2);
        leastGameGridAdapter = new LeastGameGridAdapter(leaveListData);
        leastGameGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jumpGameDetailsLIActivity2H5(leaveListData.get(position).getId());
            }
        });
        rec_game_least_grid.setAdapter(leastGameGridAdapter);


        swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout);
        // A swipe calls the fetch directly; both callbacks stop the spinner again.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBoutiqueGamesData();
            }
        });
    }


    /**
     * 刷新数据
     */
    public void refreshData() {
        // Same as initData; it exists so outside code can trigger a reload.
        initData();
    }


    /**
     * 跳转H5游戏详情页
     */
    private void jumpGameDetailsLIActivity2H5(String gameId) {
        // Opens the H5 variant of the details page; grid, list and card taps use this one.
        GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(getActivity(), gameId);
    }

    /**
     * 跳转游戏详情页
     */
    private void jumpGameDetailsLIActivity(String gameId) {
        // Opens the non-H5 details page; only banner slides without a jump URL use it.
        GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(), gameId);
    }

    /**
     * 跳转游戏页
     */
    private void jumpWebGameActivity(String gameId, String url, String gameName, Bitmap bitmap) {
        // Opens the game page with its URL, name and an optional bitmap.
        WebGameActivity.jumpWebGameActivityUrl(getActivity(), gameId, url, gameName, bitmap);
    }

    /**
     * 跳转活动页
     */
    private void jumpWebEventActivity(String gameId, String eventUrl, String eventTitle, String imgUrl) {
        // These bundle keys are what WebEvent2Activity receives; imgUrl is stored under
        // "share_url_key".
        Bundle b = new Bundle();
        b.putString("id_key", gameId);
        b.putString("url_key", eventUrl);
        b.putString("title_key", eventTitle);
        b.putString("share_url_key", imgUrl);
        JumpUtil.getInto(getActivity(), WebEvent2Activity.class, b);
    }

    /**
     * 进入全部游戏界面
     *
     * @param hallIndex 大厅索引
     */
    private void jumpAllGameActivityTabH5(int hallIndex) {
        // Opens the all-games screen on the given hall tab, typed "h5" with the static edition.
        AllGameActivity.jumpAllGameActivityTab(getActivity(), hallIndex, "h5" ,edition );

    }

    /**
     * 获取登录状态, 是否跳转登录页面
     */
    private boolean isJumpLoginActivity() {
        // SPUtil returns the stored value as an object that is cast to boolean; the default false
        // sends users with no stored login state to LoginActivity.
        boolean isLogin = (boolean) SPUtil.get("is_login", false);
        if (!isLogin) {
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
            return false;
        }
        return true;
    }

    /**
     * 切换大厅
     */
    public void setGameHall(int gameNavIndex) {
        ((MainActivity) getActivity()).setGameHall(gameNavIndex);
    }


}
