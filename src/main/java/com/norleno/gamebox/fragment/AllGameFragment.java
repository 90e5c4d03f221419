/*
 * Shows a paged list of games, filtered by category tab and by the text in the name field.
 * onCreateView inflates the layout and wires the views, then requests the category list. When that
 * list arrives, one tab is added per category, and selecting a tab loads page 1 of that category.
 * Later pages come from the adapter's load-more callback after a two-second delay and are appended
 * to mAllSearchResultData, the list the adapter displays. The fields pagecode, gameTypeId and
 * listSize carry paging state between the network callbacks and the scroll handlers.
 */
package com.norleno.gamebox.fragment;

import android.app.DownloadManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.library.utils.SPUtil;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.AllGameAdapter;
import com.norleno.gamebox.adapter.CategoryAdapter;
import com.norleno.gamebox.adapter.GameAdapter;
import com.norleno.gamebox.domain.AllGameResult;
import com.norleno.gamebox.domain.GameTypeResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AllGameFragment extends BaseFragment {
private NavigationView navigationView;

  private TextView tvCategory;
  private ListView allgame_lv_nav;
  private RelativeLayout allgame_relativelayout;
  EditText edit_gamename;
  boolean isRegister = false;
  boolean isCompelete = false;
  private AllGameAdapter adapter;
  private TabLayout tabLayout;
  private RecyclerView recyclerView;
  private SwipeRefreshLayout swipeRefreshLayout;
  private RecyclerView categoryRecyclerView;
  private GameAdapter gameAdapter;
  private CategoryAdapter categoryAdapter;
  private LinearLayoutManager mLayoutManager;
  /**
   * List shared with gameAdapter; getAllGameData clears it for page 1 and appends each response to
   * it.
   */
  private List<AllGameResult.ListsBean> mAllSearchResultData;
  private List<GameTypeResult.CBean> CategoryDatas;
  /**
   * Last page requested; starts at 1, grows with load-more and is reset to 1 on tab change or
   * refresh.
   */
  private int pagecode = 1;
  /**
   * Size of the most recent page response; load-more stops once a page had fewer than 6 games.
   */
  private int listSize;
  public int positionItem;
  private int lastVisibleItem = 0;
  private long lastDownloadId = 0;
  private DownloadManager downloadmanager = null;
  /**
   * Id of the selected category; responses requested for any other id are dropped.
   */
  private String gameTypeId = "";
  private boolean isDataOver = false;
  public static Double downloadPercent = 0.0;
  public static String gid = "";
  private String edition;

  /**
   * Factory that stores the edition on the new fragment before returning it.
   */
  public static AllGameFragment getInstance(String edition) {
    AllGameFragment sf = new AllGameFragment();
    sf.setEdition(edition);
    return sf;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getActivity();
    LogUtils.e("onCraeate");
    // Both lists are created here, before onCreateView, so the adapter and the network callbacks
    // find them non-null.
    mAllSearchResultData = new ArrayList<>();
    CategoryDatas = new ArrayList<>();
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    fragment_view = inflater.inflate(R.layout.fragment_allgeme_layout, null);


    initView();
    // Runs after initView because its callback adds tabs to tabLayout, which initView looks up.
    getTypeData();
    pagecode = 1;


    return fragment_view;
  }

  private void getTypeData() {
    NetWork.getInstance().getGameType(new OkHttpClientManager.ResultCallback<GameTypeResult>() {
      @Override
      public void onError(Request request, Exception e) {

      }

      @Override
      public void onResponse(GameTypeResult result) {
        if (result == null) {
          return;
        }
        // Only a code of 1 is treated as success; any other code shows the text from getB as a
        // toast.
        if (result.getA() == 1) {
          CategoryDatas.clear();

          // The first category becomes the current one; adding the first tab to the empty
          // TabLayout also selects it, which fires onTabSelected and loads page 1.
          gameTypeId = result.getC().get(0).getId();
          pagecode = 1;
          CategoryDatas.addAll(result.getC());
          for (int i = 0; i < CategoryDatas.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(CategoryDatas.get(i).getName()));
          }
          tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
          tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
          // getResources needs the fragment to be attached, so colour setup is skipped if the
          // response arrives after detach.
          if (isAdded()) {
            tabLayout.setTabTextColors(Color.BLACK, getResources().getColor(R.color.colorPrimary));
            tabLayout.setSelectedTabIndicatorColor(
                getResources().getColor(R.color.colorPrimary));
          }

        } else {
          Util.toast(getActivity(), result.getB());
        }
      }
    });
  }

  public void initView() {

    edit_gamename = fragment_view.findViewById(R.id.edit_gamename);
    recyclerView = fragment_view.findViewById(R.id.rv_newserver);
    swipeRefreshLayout = fragment_view.findViewById(R.id.refresh_layout);
    // Pull-to-refresh starts disabled, so the listener below runs only if the layout is enabled
    // elsewhere.
    swipeRefreshLayout.setEnabled(false);
    swipeRefreshLayout
        .setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
            android.R.color.holo_orange_light, android.R.color.holo_green_light);

    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        LogUtils.e("swipeRefreshLayout刷新");
        isDataOver = false;
        getAllGameData(1, gameTypeId);
        pagecode = 1;
      }
    });

    recyclerView.setHasFixedSize(true);
    recyclerView.setItemAnimator(null);
    mLayoutManager = new LinearLayoutManager(context);
    new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(mLayoutManager);
    // The adapter receives the same list object that the fragment fills, so notifyDataSetChanged
    // after changing mAllSearchResultData is enough to redraw.
    gameAdapter = new GameAdapter(getContext(), R.layout.game_item, mAllSearchResultData);
    recyclerView.setAdapter(gameAdapter);
    gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // position indexes mAllSearchResultData directly because the adapter shows that same list.
        GameDetailsLIActivity2.jumpGameDetailsLIActivity2(context,
            mAllSearchResultData.get(position).getId());
      }
    });

    tabLayout = fragment_view.findViewById(R.id.recycler_tab_layout);
    tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        pagecode = 1;
        // gameTypeId is updated only after the request starts; the callback compares its captured
        // id with this field, so a late response from the previous tab is discarded.
        getAllGameData(1, CategoryDatas.get(tab.getPosition()).getId());
        gameTypeId = CategoryDatas.get(tab.getPosition()).getId();
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    // Load-more fires when 3 items remain below the last visible one.
    gameAdapter.setPreLoadNumber(3);
    gameAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        recyclerView.postDelayed(new Runnable() {
          @Override
          public void run() {

            // A page with fewer than 6 entries is taken as the last one. For example, page 2
            // returns 4 games, listSize becomes 4, and the next scroll to the end calls
            // loadMoreEnd instead of asking for page 3.
            if (listSize < 6) {
              gameAdapter.loadMoreEnd();
            } else {
              // The page counter grows before the request; onError steps it back if it fails.
              pagecode++;
              getAllGameData(pagecode, gameTypeId);
              // loadMoreComplete runs right after the request is sent, not when it returns.
              gameAdapter.loadMoreComplete();
            }
          }

        }, 2000);
      }
    }, recyclerView);


  }


  /**
   * The parameters shadow the fields and are captured by the callbacks, so each response is judged
   * against the values it was requested with.
   */
  private void getAllGameData(final int pagecode, final String gameTypeId) {
    String keyword = null;
    if (edit_gamename != null) {
      keyword = edit_gamename.getText().toString().trim();
    }
    // Page 1 means a fresh list: old rows are removed and redrawn as gone before the request, so a
    // new category never shows the previous one's games.
    if (pagecode == 1) {
      if (mAllSearchResultData != null) {
        mAllSearchResultData.clear();
        gameAdapter.notifyDataSetChanged();
      }
    }
    NetWork.getInstance().requestAllGameMessage("0", pagecode, SPUtil.get("imei", ""), gameTypeId,
        keyword, null, null, new OkHttpClientManager.ResultCallback<AllGameResult>() {
          @Override
          public void onError(Request request, Exception e) {
            e.printStackTrace();
            // Steps the page back only if it is still the one this request raised and the category
            // is unchanged. For example, load-more raises pagecode from 2 to 3 and page 3 fails;
            // the field is still 3, so it returns to 2 and the next scroll asks for page 3 again.
            if (pagecode > 1 && AllGameFragment.this.pagecode == pagecode
                && TextUtils.equals(gameTypeId, AllGameFragment.this.gameTypeId)) {
              AllGameFragment.this.pagecode = pagecode - 1;
            }
          }

          @Override
          public void onResponse(AllGameResult result) {
            // Responses for a category that is no longer selected are ignored, so rows from two
            // categories never mix in the list.
            if (result == null || !TextUtils.equals(gameTypeId, AllGameFragment.this.gameTypeId)) {
              return;
            }
            listSize = result.getLists().size();
            mAllSearchResultData.addAll(result.getLists());
            // For page 1 the list is set on the adapter again through setNewData; later pages need
            // only the notify below.
            if (pagecode == 1) {
              gameAdapter.setNewData(mAllSearchResultData);
            }
            gameAdapter.notifyDataSetChanged();
            // Clears the refresh spinner after both first and later pages.
            swipeRefreshLayout.setRefreshing(false);
          }
        });
  }


  public void setEdition(String edition) {
    this.edition = edition;
  }
}
