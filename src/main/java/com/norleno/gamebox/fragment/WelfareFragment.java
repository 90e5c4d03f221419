/*
 * Shows two lists of gift packs for one game, each filled by its own network request. The game id
 * and source go from getInstance into the fragment arguments, are read back in onCreate, and then
 * feed both requests and both adapters. onViewCreated must bind the views and build the adapters
 * and their lists before it starts the two fetches, because each response callback appends to a
 * list and notifies its adapter. Each list has a heading and a card, and these are shown only when
 * its request succeeds with at least one item.
 */
package com.norleno.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.DetailGiftAdapter;
import com.norleno.gamebox.domain.GameDetialGiftBag;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.JumpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class WelfareFragment extends Fragment {
    final String TAG = "WelfareFragment";
    // gid 游戏Id game_from 游戏来源
    private String gid, game_from;
    private RecyclerView listGift;
    private RecyclerView listGift2;
    private DetailGiftAdapter giftAdapter;
    private DetailGiftAdapter giftAdapter2;
    /**
     * Backing lists passed to the adapters. Each response appends here and then calls
     * notifyDataSetChanged on the matching adapter, so these lists are filled in place and never
     * replaced after initData.
     */
    private List<GameDetialGiftBag.CBean.ListsBean> giftDatas;
    private List<GameDetialGiftBag.CBean.ListsBean> giftDatas2;

    /**
     * Set in onViewCreated. The response callbacks check it and reach the adapter through it.
     */
    private WeakReference<WelfareFragment> weakReference;
    private TextView tv_chongzhi;
    private TextView tv_pingtai;
    private CardView card_chongzhi;
    private CardView card_pingtai;

    /**
     * Stores both values as fragment arguments so that onCreate can read them back. A null value
     * is stored as null.
     */
    public static Fragment getInstance(String gid, String game_from) {
        WelfareFragment welfareFragment = new WelfareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        bundle.putString("game_from", game_from);
        welfareFragment.setArguments(bundle);
        return welfareFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, gid and game_from stay null and are passed on as null to the requests
        // and the adapters.
        if (bundle != null) {
            gid = bundle.getString("gid");
            game_from = bundle.getString("game_from");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, and the returned view becomes the fragment's view.
        View view = inflater.inflate(R.layout.fragment_welfare_game__details, null, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the weak reference, views, lists and adapters must all exist before
        // the two requests go out, since both callbacks use them.
        weakReference = new WeakReference<>(this);
        iniView(view);
        initData();
        getGiftData();
        getGiftData2();
    }

    private void iniView(View view) {
        listGift = (RecyclerView) view.findViewById(R.id.jianjie_gift);
        listGift2 = (RecyclerView) view.findViewById(R.id.jianjie_gift2);
        tv_chongzhi = view.findViewById(R.id.tv_chongzhi);
        tv_pingtai = view.findViewById(R.id.tv_pingtai);
        card_chongzhi = view.findViewById(R.id.card_chongzhi);
        card_pingtai = view.findViewById(R.id.card_pingtai);
    }

    private void initData() {
        giftDatas = new ArrayList<>();
        giftDatas2 = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listGift.setLayoutManager(linearLayoutManager);
        // Both adapters get the same item layout and game source. The listener opens the login
        // screen when the adapter calls intoLogin.
        giftAdapter = new DetailGiftAdapter(this, R.layout.item_detail_gift, giftDatas, game_from, new DetailGiftAdapter.DetailGiftListener() {
            @Override
            public void intoLogin() {
                JumpUtil.getInto(getActivity(), LoginActivity.class, null);
            }
        });
        listGift.setAdapter(giftAdapter);
        // Nested scrolling is turned off, so the list scrolls with its parent instead of on its
        // own.
        listGift.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listGift2.setLayoutManager(linearLayoutManager2);
        giftAdapter2 = new DetailGiftAdapter(this, R.layout.item_detail_gift, giftDatas2, game_from, new DetailGiftAdapter.DetailGiftListener() {
            @Override
            public void intoLogin() {
                JumpUtil.getInto(getActivity(), LoginActivity.class, null);
            }
        });
        listGift2.setAdapter(giftAdapter2);
        listGift2.setNestedScrollingEnabled(false);
    }

    private void getGiftData() {
        // The list is cleared before the request, so a repeat call does not append duplicates. The
        // adapter is only notified when the response comes back.
        if (giftDatas != null) {
            giftDatas.clear();
        }
        // The arguments are the saved user id (empty if none), the game id, the agent id, the
        // saved phone type (default "0"), the game source and the value "71". getGiftData2 sends
        // the same request with "1" in that last place.
        NetWork.getInstance().getGameDetailsGiftBagUrl(SPUtil.get("id", ""), gid, APPUtil.getAgentId(), SPUtil.get("phoneType", "0"), game_from, "71", new OkHttpClientManager.ResultCallback<GameDetialGiftBag>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(GameDetialGiftBag response) {
                // The list is filled only when the fragment is still referenced, still has a
                // context, and the response status equals 1. In every other case the heading and
                // card are hidden.
                if (weakReference != null && weakReference.get() != null && getContext() != null && response.getA() == 1) {
                    // A successful response with a null or empty list also hides this section, but
                    // the adapter is still notified below.
                    if (giftDatas != null && response.getC().getLists() != null && response.getC().getLists().size() > 0) {
                        tv_chongzhi.setVisibility(View.VISIBLE);
                        card_chongzhi.setVisibility(View.VISIBLE);
                        giftDatas.addAll(response.getC().getLists());
                    } else {
                        tv_chongzhi.setVisibility(View.GONE);
                        card_chongzhi.setVisibility(View.GONE);
                    }

                    weakReference.get().giftAdapter.notifyDataSetChanged();
                } else {
                    tv_chongzhi.setVisibility(View.GONE);
                    card_chongzhi.setVisibility(View.GONE);
                }

            }
        });
    }

    private void getGiftData2() {
        if (giftDatas2 != null) {
            giftDatas2.clear();
        }
        // Works like getGiftData, but passes "1" instead of "71" and toggles the second heading
        // and card.
        NetWork.getInstance().getGameDetailsGiftBagUrl(SPUtil.get("id", ""), gid, APPUtil.getAgentId(), SPUtil.get("phoneType", "0"), game_from, "1", new OkHttpClientManager.ResultCallback<GameDetialGiftBag>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(GameDetialGiftBag response) {
                if (weakReference != null && weakReference.get() != null && getContext() != null && response.getA() == 1) {
                    if (giftDatas2 != null && response.getC().getLists() != null && response.getC().getLists().size() > 0) {
                        tv_pingtai.setVisibility(View.VISIBLE);
                        card_pingtai.setVisibility(View.VISIBLE);
                        giftDatas2.addAll(response.getC().getLists());
                    } else {
                        tv_pingtai.setVisibility(View.GONE);
                        card_pingtai.setVisibility(View.GONE);
                    }
                    weakReference.get().giftAdapter2.notifyDataSetChanged();
                } else {
                    tv_pingtai.setVisibility(View.GONE);
                    card_pingtai.setVisibility(View.GONE);
                }
            }
        });
    }
}
