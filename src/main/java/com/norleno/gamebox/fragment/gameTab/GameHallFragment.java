/*
 * Hosts the game hall screen: a search box that opens SearchActivity2, plus a five-page pager with
 * a tab bar for the game hall, a recommendation wall, new games, servers opening today and curated
 * collections. onAttach requires the host activity to implement two listener interfaces. initView
 * builds page titles and fragments in matching order, reusing any child fragment already
 * registered under a derived tag, and links pager and tabs both ways. Leaving the fragment
 * releases all GSY videos, and setSelcet jumps to a page and a wall scroll position.
 */
package com.norleno.gamebox.fragment.gameTab;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.viewpager.ExclusiveEventAdapter;
import com.norleno.gamebox.fragment.BaseFragment;
import com.norleno.gamebox.fragment.GameWallFragment;
import com.norleno.gamebox.fragment.NewUserFragment2;
import com.norleno.gamebox.fragment.WishesServerFragment;
import com.norleno.gamebox.fragment.main.MainFragment2;
import com.norleno.gamebox.fragment.newgame.CollectionFragment;
import com.norleno.gamebox.ui.SearchActivity2;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

public class GameHallFragment extends BaseFragment {
    String TAG = "AllGame2Activity";
    MainFragment2.AllRefreshInterface allRefreshinterface;
    NewUserFragment2.HomeNewUserFragmentListener homeNewUserFragmentListener;
    private String edition = "0";
    ViewPager mPager;
    TabLayout mTab;
    private List<String> pageList;
    private List<Fragment> fragments;
    SortFragment sortFragment;
    GameWallFragment gameWallFragment;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host context does not implement
        // MainFragment2.AllRefreshInterface and NewUserFragment2.HomeNewUserFragmentListener.
        allRefreshinterface = (MainFragment2.AllRefreshInterface) context;
        homeNewUserFragmentListener = (NewUserFragment2.HomeNewUserFragmentListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragment_view = (View) inflater.inflate(R.layout.fragment_game_hall, null, false);
        initView();
        return fragment_view;
    }

    private void initView() {
        mTab = fragment_view.findViewById(R.id.recycler_tab_layout);
        mPager = fragment_view.findViewById(R.id.game_pager);
        fragment_view.findViewById(R.id.home_search_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.getInto(getActivity(), SearchActivity2.class, null);
            }
        });

        //初始化
        pageList = new ArrayList<>();
        fragments = new ArrayList<>();


        // Titles are positional: index i here must match the fragment added at index i below,
        // since both lists go to the same adapter.
        pageList.add("游戏大厅");
        pageList.add("安利墙");
        pageList.add("新游首发");
        pageList.add("今日开服");
        pageList.add("精选合集");

        sortFragment = new SortFragment();//游戏大厅
        gameWallFragment = new GameWallFragment();//安利墙
        // sortFragment and gameWallFragment are kept as fields because setUserVisibleHint checks
        // sortFragment and setSelcet calls into gameWallFragment.
        fragments.add(instantiateFragment(mPager, 0, sortFragment));
        fragments.add(instantiateFragment(mPager, 1, gameWallFragment));
        fragments.add(instantiateFragment(mPager, 2, new NewGame2Fragment()));//新游首发
        fragments.add(instantiateFragment(mPager, 3, WishesServerFragment.getInstance(edition)));//开服
        fragments.add(instantiateFragment(mPager, 4, new CollectionFragment()));//精选

        // A limit of 4 with five pages keeps every page alive once created, so switching tabs does
        // not rebuild them.
        mPager.setOffscreenPageLimit(4);

        ExclusiveEventAdapter adapter = new ExclusiveEventAdapter<Fragment>(getChildFragmentManager(), fragments, pageList);
        mPager.setAdapter(adapter);
        mTab.setupWithViewPager(mPager);

        mPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTab));

        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPager.setCurrentItem(tab.getPosition());

                // Recolours only tabs that carry a custom view with a tv_title child: the selected
                // one yellow27, the rest black67; tabs without a custom view are skipped.
                if (null != mTab && mTab.getTabCount() > 0) {
                    for (int i = 0; i < mTab.getTabCount(); i++) {
                        TabLayout.Tab tab1 = mTab.getTabAt(i);
                        if (tab1 != null && tab1.getCustomView() != null) {
                            TextView t = tab1.getCustomView().findViewById(R.id.tv_title);
                            if (i == tab.getPosition()) {
                                t.setTextColor(ContextCompat.getColor(context, R.color.yellow27));
                            } else {
                                t.setTextColor(ContextCompat.getColor(context, R.color.black67));
                            }
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private Fragment instantiateFragment(ViewPager pager, int position, Fragment item) {
        // The tag joins TAG, the pager id and the position, e.g. "AllGame2Activity:" then the
        // pager id then ":2" for the third page; if the child fragment manager already holds a
        // fragment under it, that one is returned and item is dropped, otherwise item is used.
        final String tag = TAG + ":" + pager.getId() + ":" + position;
        Fragment fragmentByTag = getChildFragmentManager().findFragmentByTag(tag);
        final Fragment fragment;
        if (fragmentByTag != null) {
            fragment = fragmentByTag;
        } else {
            fragment = item;
        }
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When this fragment stops being visible, all GSY video playback is released, but only
        // once sortFragment has been created.
        if (!isVisibleToUser) {
            // 相当于Fragment的onPause
            Log.e("@@@", "isVisibleToUser1" + isVisibleToUser);
            if (sortFragment != null) {
                Log.e("@@@", "sortFragment");
                GSYVideoManager.releaseAllVideos();
            }
        }

    }

    /**
     * selset picks the pager page and selsetRecyclePosition goes to the wall fragment whichever
     * page is chosen; mPager must already exist, so call this only after onCreateView.
     */
    public void setSelcet(int selset, int selsetRecyclePosition) {
        mPager.setCurrentItem(selset);
        if (gameWallFragment != null) {
            gameWallFragment.setRecyclePosition(selsetRecyclePosition);
        }

    }
}
