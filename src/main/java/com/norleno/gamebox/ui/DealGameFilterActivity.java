/*
 * Lets the user search games by keyword and hands the name of the tapped game back to the caller.
 * initObject builds the adapter and its click callback before initViews attaches that adapter to
 * the list. The search button sends the keyword, and each successful reply replaces the list. A
 * tap returns the name as the extra gameName with result code RESULT_CODE and closes the screen.
 */
package com.norleno.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.FilterAdapter;
import com.norleno.gamebox.domain.FilterGameBean;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.CommonRecyclerAdapter;
import com.norleno.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DealGameFilterActivity extends BaseActivity  implements  View.OnClickListener{

    /**
     * Request code for callers, and the result code this screen sets when a game is picked.
     */
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE = 2;

    private ImageView imageLeft;      // ----------------------------头部左侧，返回
    private EditText editSearch;      // ----------------------------搜索
    private TextView searchView;      // ----------------------------搜索
    private RecyclerView recyclerView;
    private FilterAdapter adapter;
    private List<FilterGameBean.CBean> data;          // 搜索到的游戏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_game_filter);
        APPUtil.settoolbar(getWindow(),this);
        // The adapter must exist before initViews sets it on the RecyclerView.
        initObject();
        initViews();
    }

    private void initObject() {
        data = new ArrayList<>();
        adapter = new FilterAdapter(data,R.layout.item_filter_game);
        adapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener(){

            @Override
            public void onClick(String str) {
                // Reuses the launching intent as the result intent and adds the chosen name to it.
                Intent intent = getIntent();
                intent.putExtra("gameName", str);
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
    }

    private void initViews() {
        imageLeft = findViewById(R.id.image_quit);
        imageLeft.setOnClickListener(this);
        editSearch = findViewById(R.id.edit_search_game_name);

        searchView = findViewById(R.id.search_text);
        searchView.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void searchViewOnClickImpl() {
        // The keyword is sent as typed, even when it is an empty string.
        String keyword = editSearch.getText().toString();
        searchGame(keyword);
    }

    private void searchGame(String keyword) {
        NetWork.getInstance().requestGameList(keyword, new OkHttpClientManager.ResultCallback<FilterGameBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request is only logged; the list keeps its previous results.
                LogUtils.e("");
            }

            @Override
            public void onResponse(FilterGameBean response) {
                if (response.getA().equals("1")) {
                    // 从服务器获取数据设置到adapter中！
                    if (response.getC().size() == 0)
                        Toast.makeText(DealGameFilterActivity.this, "没有搜索到你想要的游戏", Toast.LENGTH_SHORT).show();
                    adapter.setData(response.getC());
                    adapter.notifyDataSetChanged();
                } else {
                    // Any code other than "1" shows message B and leaves the list as it was.
                    Toast.makeText(DealGameFilterActivity.this, response.getB(), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_quit:
                finish();
                break;
            case R.id.search_text:
                searchViewOnClickImpl();
                break;
            default:
                break;
        }
    }
}
