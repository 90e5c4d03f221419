/*
 * Runs the search page. init wires the views and binds each adapter to a list it keeps sharing,
 * then initData loads saved history and requests hot games and tags. Every edit to the field calls
 * doSearch, which shows the dropdown pop_rv_search and asks the server for matching games; picking
 * one saves its name to history and opens the detail page chosen by its edition. The search
 * button, the popular tags and the history chips open AllGameActivity with a search key. History
 * is held in historySet, which is persisted through SharedPreferencesManager, and in historyList,
 * its displayed copy; each save trims the set to ten names and then reloads the list.
 */
package com.norleno.gamebox.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.search.SearchPopularAdapter;
import com.norleno.gamebox.adapter.recyclerview.search.SearchPopularTagsAdapter;
import com.norleno.gamebox.adapter.recyclerview.search.SearchPopupPopularAdapter;
import com.norleno.gamebox.domain.AllGameResult;
import com.norleno.gamebox.domain.SearchTagResult;
import com.norleno.gamebox.keep.SharedPreferencesManager;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.JumpUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Request;

/**
 * 搜索页面
 */
public class SearchActivity2 extends AppCompatActivity implements View.OnClickListener {

    LinearLayout search_ll_title;
    RecyclerView search_rv_popular_searches;//热门搜索
    TagFlowLayout search_tfl_popular_tags;//热门标签
    TagFlowLayout search_tfl_history_search;//搜索历史
    EditText search_et_enter;
    RecyclerView pop_rv_search;
    ImageView search_iv_popular_tags_title;//热门标签
    RecyclerView search_rv_popular_tags;//热门标签

    List<SearchTagResult.TagBean> popularList;//热门标签数据
    List<String> historyList;//搜索历史数据
    List<SearchTagResult.bean> beanList;//热门搜索
    List<AllGameResult.ListsBean> mAllSearchResultData;//搜索返回的游戏数据

    TagAdapter popularTagsAdapter;//热门标签适配器
    TagAdapter historySearchAdapter;//搜索历史适配器
    SearchPopularAdapter adapter;//热门搜索适配器
    SearchPopularTagsAdapter searchPopularTagsAdapter;//热门标签适配器
    SearchPopupPopularAdapter popularAdapter;//输入框下方推荐热门搜索适配器

    Set<String> historySet;//数据转成Set,保存至本地

    private WeakReference<SearchActivity2> weakReference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_2);
        weakReference = new WeakReference<>(SearchActivity2.this);
        init();
        initData();

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Order matters: initList must create the lists before the adapters wrap them, and
     * initHistorySearch must create historySearchAdapter before getHistoryData in initData
     * notifies it.
     */
    private void init() {
        initView();
        initList();
        initRecyclerView();
        initPopupRecyclerView();
        initPopularTagsSearch2();
        initHistorySearch();
    }

    private void initData() {
        // History is read from local storage first, so the chips fill while the network request
        // for hot data is still pending.
        getHistoryData();
        getSearchData();
    }

    private void initView() {

        search_ll_title = findViewById(R.id.search_ll_title);
        search_rv_popular_searches = findViewById(R.id.search_rv_popular_searches);
        search_tfl_popular_tags = findViewById(R.id.search_tfl_popular_tags);
        search_tfl_history_search = findViewById(R.id.search_tfl_history_search);
        search_et_enter = findViewById(R.id.search_et_enter);
        pop_rv_search = findViewById(R.id.pop_rv_search);
        search_iv_popular_tags_title = findViewById(R.id.search_iv_popular_tags_title);
        search_rv_popular_tags = findViewById(R.id.search_rv_popular_tags);

        search_et_enter.addTextChangedListener(mSearchWatch);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.search_tv_search).setOnClickListener(this);
        findViewById(R.id.search_tv_history_clear).setOnClickListener(this);
    }

    private void initList() {
        popularList = new ArrayList<>();
        historyList = new ArrayList<>();

        beanList = new ArrayList<>();//热门搜索
        mAllSearchResultData = new ArrayList<>();//引导热门，随搜索栏内容变化
    }

    private void initRecyclerView() {
        // Three columns of hot games; the adapter keeps beanList, which getSearchData refills in
        // place.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        search_rv_popular_searches.setLayoutManager(gridLayoutManager);
        adapter = new SearchPopularAdapter(SearchActivity2.this, beanList, new SearchPopularAdapter.OnSearchPopularListener() {
            @Override
            public void itemClick(int position, SearchTagResult.bean bean) {
                GameDetailsLIActivity2.jumpGameDetailsLIActivity2(SearchActivity2.this, bean.getId());
            }
        });
        search_rv_popular_searches.setAdapter(adapter);
    }

    private void initPopupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchActivity2.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pop_rv_search.setLayoutManager(linearLayoutManager);
        // Bound to mAllSearchResultData, which searchGame clears and refills in place, so the
        // dropdown changes only after popularAdapter is notified.
        popularAdapter = new SearchPopupPopularAdapter(SearchActivity2.this, mAllSearchResultData, new SearchPopupPopularAdapter.OnNewGameListener() {
            @Override
            public void itemClick(int position, AllGameResult.ListsBean bean) {
                // The name is saved and the dropdown hidden before leaving, so on return the
                // history chips include this game and the dropdown is closed.
                saveHistory(bean.getGamename());
                hidePopupRecyclerView();
                // Edition picks the detail page: "2" opens the H5 variant, "3" the boutique
                // variant, and null or any other value the standard page. For example, edition "1"
                // falls through to jumpGameDetailsLIActivity2.
                if(mAllSearchResultData.get(position).getEdition()!=null){
                    //按版本类型进入不同的详情页

                    if(bean.getEdition().equals("2")){
                        //H5
                        GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(SearchActivity2.this, mAllSearchResultData.get(position).getId());
                    }else if(mAllSearchResultData.get(position).getEdition().equals("3")){
                        GameDetailsLIActivity2.jumpGameDetailsLIActivity2Boutique(SearchActivity2.this, mAllSearchResultData.get(position).getId());
                    }else{
                        GameDetailsLIActivity2.jumpGameDetailsLIActivity2(SearchActivity2.this, mAllSearchResultData.get(position).getId());
                    }
                }else{
                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2(SearchActivity2.this, mAllSearchResultData.get(position).getId());
                }

            }
        });
        pop_rv_search.setAdapter(popularAdapter);

    }

    /**
     * Changes visibility only when it differs, and does nothing if the view was not found.
     */
    private void showPopupRecyclerView() {
        if (null != pop_rv_search) {
            if (pop_rv_search.getVisibility() != View.VISIBLE) {
                pop_rv_search.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hidePopupRecyclerView() {
        if (null != pop_rv_search) {
            if (pop_rv_search.getVisibility() != View.GONE) {
                // GONE rather than INVISIBLE, so the dropdown gives up its layout space.
                pop_rv_search.setVisibility(View.GONE);
            }
        }
    }

    private void initPopularTagsSearch2() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        search_rv_popular_tags.setLayoutManager(gridLayoutManager);
        // Tapping a tag runs a name search over all games with the tag's name instead of opening a
        // single game.
        searchPopularTagsAdapter = new SearchPopularTagsAdapter(SearchActivity2.this, popularList, new SearchPopularTagsAdapter.OnSearchPopularListener() {
            @Override
            public void itemClick(int position, SearchTagResult.TagBean bean) {
                jumpAllGameActivity(bean.getGameName());
            }
        });
        search_rv_popular_tags.setAdapter(searchPopularTagsAdapter);
    }

    /**
     * A flow-layout form of the popular tags, with an image on each chip; each chip click runs the
     * same name search as the grid form.
     */
    private void initPopularTagsSearch() {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        popularTagsAdapter = new TagAdapter<SearchTagResult.TagBean>(popularList) {

            @Override
            public View getView(FlowLayout parent, int position, SearchTagResult.TagBean s) {
                View view = mInflater.inflate(R.layout.item_search_popular_tags2,
                        search_tfl_popular_tags, false);
                TextView search_tv_play = (TextView) view.findViewById(R.id.item_search_tv_popular_tags);
                ImageView item_search_iv = (ImageView) view.findViewById(R.id.item_search_iv_popular_tags);
                search_tv_play.setText(s.getGameName());
                Glide.with(SearchActivity2.this).load(s.getPic()).into(item_search_iv);

                return view;
            }
        };

        //TFL选中事件
        search_tfl_popular_tags.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });

        //TFL点击事件
        search_tfl_popular_tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                jumpAllGameActivity(popularList.get(position).getGameName());
                return false;
            }
        });

        search_tfl_popular_tags.setAdapter(popularTagsAdapter);
    }

    private void initHistorySearch() {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Chips are rebuilt from historyList, so the layout shows changes only after
        // notifyDataChanged is called.
        historySearchAdapter = new TagAdapter<String>(historyList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = mInflater.inflate(R.layout.item_search_popular_tags,
                        search_tfl_popular_tags, false);
                TextView search_tv_play = (TextView) view.findViewById(R.id.item_search_tv_popular_tags);
                search_tv_play.setText(s);
                return view;
            }
        };

        //TFL选中事件
        search_tfl_history_search.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });

        //TFL点击事件
        search_tfl_history_search.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A history tap reruns that search without saving it again, so the stored history
                // stays as it was.
                jumpAllGameActivity(historyList.get(position));
                return false;
            }
        });

        search_tfl_history_search.setAdapter(historySearchAdapter);
    }

    private TextWatcher mSearchWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, so each keystroke or deletion sends its own request.
            doSearch();
        }
    };

    /**
     * 热门数据
     */
    private void getSearchData() {
        NetWork.getInstance().requestSearchTagUrl(new OkHttpClientManager.ResultCallback<SearchTagResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SearchTagResult json) {
                if (APPUtil.checkActivityNull(SearchActivity2.this)) return;
                if (json != null) {

                    // Each list is replaced only when the response carries entries; an empty or
                    // missing list keeps what was shown before.
                    if (json.getHot_games() != null && json.getHot_games().size() > 0) {
                        if (beanList != null) {
                            beanList.clear();
                            beanList.addAll(json.getHot_games());
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    if (json.getHot_tag() != null && json.getHot_tag().size() > 0) {
                        if (popularList != null) {
                            popularList.clear();
                            for (int i = 0; i < json.getHot_tag().size(); i++) {
                                // hot_tag and search_pic are parallel lists read by the same
                                // index: hot_tag ["A","B"] with search_pic ["p1","p2"] gives the
                                // tags (A,p1) and (B,p2). search_pic therefore needs at least as
                                // many entries as hot_tag.
                                SearchTagResult.TagBean tagBean = new SearchTagResult.TagBean((String) json.getHot_tag().get(i), (String) json.getSearch_pic().get(i));
                                popularList.add(tagBean);
                            }

                            if (searchPopularTagsAdapter != null) {
                                searchPopularTagsAdapter.notifyDataSetChanged();//新适配器
                            }

                        }
                    }

                    // The header image loads on every non-null response, even when both lists were
                    // empty.
                    Glide.with(SearchActivity2.this).load(json.getHot_pic()).into(search_iv_popular_tags_title);
                }
            }
        });
    }

    private void getHistoryData() {
        // historySet is kept as the working set that saveHistory and clearHistory change and
        // persist.
        historySet = SharedPreferencesManager.getSearchHistory(this);

        // The list takes the Set's iteration order, so the chip order follows the Set, not the
        // order in which searches were made.
        ArrayList<String> arrayList = new ArrayList<>(historySet);//Set转List
        historyList.clear();
        historyList.addAll(arrayList);

        historySearchAdapter.notifyDataChanged();//更新适配器
    }

    /**
     * Caps history at ten: when the set holds more than ten names, it removes the first size-10
     * names of list from the set. With ten saved names and a new one added, the set holds 11, so
     * num is 1 and list.get(0) is removed, while the new name, appended last, stays. The list
     * itself is not trimmed here; saveHistory reloads it from storage afterwards.
     */
    private void saveHistoryData(Set<String> set, List<String> list) {
        if (set != null) {
            int total = set.size();
            if (total > 10) {
                int num = set.size() - 10;
                for (int i = 0; i < num; i++) {
                    set.remove(list.get(i));
                }
            }
        }
        // Saved even when nothing was trimmed, and also with the empty set from clearHistory.
        SharedPreferencesManager.saveSearchHistory(set, this);
    }

    /**
     * Both copies are emptied so that the saved set and the displayed chips agree.
     */
    private void clearHistory() {
        historySet.clear();
        historyList.clear();
        saveHistoryData(historySet, historyList);
        historySearchAdapter.notifyDataChanged();
    }

    /**
     * Each response for the current text replaces the dropdown contents; a null response leaves it empty.
     */
    public void searchGame() {
        // The trimmed text is captured so the callback can check whether the field still holds it.
        final String searchTitle = search_et_enter.getText().toString().trim();
        NetWork.getInstance().requestSearchUrl(searchTitle, new OkHttpClientManager.ResultCallback<List<AllGameResult.ListsBean>>() {
            @Override
            public void onResponse(List<AllGameResult.ListsBean> json) {
                // Drops stale replies: if "a" and "ab" are both requested and the "a" reply
                // arrives while the field reads "ab", that reply is ignored, so older results
                // cannot overwrite newer ones.
                if (!searchTitle.equals(search_et_enter.getText().toString().trim())) return;
                mAllSearchResultData.clear();
                if (json != null) {
                    mAllSearchResultData.addAll(json);
                }

                popularAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    private void doSearch() {
        String mContent = search_et_enter.getText().toString().trim();
        // The trimmed text decides: "  " becomes empty and hides the dropdown instead of searching
        // for spaces.
        if (!TextUtils.isEmpty(mContent) && mContent.length() > 0) {
            showPopupRecyclerView();
            searchGame();
        } else {
            hidePopupRecyclerView();
        }
    }

    private void jumpAllGameActivity(String searchKey) {
        Bundle bundle = new Bundle();
        // edition is always 0 here; the key is added only when it is non-empty, so an empty search
        // opens AllGameActivity with no key.
        bundle.putInt("edition", 0);
        //设置搜索key
        if (!TextUtils.isEmpty(searchKey)) {
            bundle.putString("game_search_key", searchKey);
        }
        JumpUtil.getInto(SearchActivity2.this, AllGameActivity.class, bundle);
    }

    private void searchClick() {
        String searchKey = search_et_enter.getText().toString().trim();

        // An empty key is not saved, since saveHistory returns early, but the jump still happens.
        saveHistory(searchKey);

        jumpAllGameActivity(searchKey);
    }

    private void saveHistory(String str) {
        if (TextUtils.isEmpty(str)) return;
        // Added to both copies: to the set for storage, and to the list so that saveHistoryData
        // knows which names come first when trimming.
        historySet.add(str);
        historyList.add(str);
        saveHistoryData(historySet, historyList);

        // Reloads from storage so historyList matches the trimmed set and loses any duplicate that
        // was just appended.
        getHistoryData();
    }

    private void back() {
        // The keyboard is hidden before JumpUtil.back leaves the page.
        hideSoftKeyboard(SearchActivity2.this);
        JumpUtil.back(SearchActivity2.this);
    }

    /**
     * Needs the focused view's window token; when no view has focus, nothing is hidden.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() so the keyboard is closed first; super is not called
        // for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.search_tv_search:
                searchClick();
                break;
            case R.id.search_tv_history_clear:
                clearHistory();
                break;
        }
    }
}
