/*
 * Shows a game search list. onCreate builds the RecyclerView around the shared data list, then
 * getData fetches every game and keeps those whose name contains the text in et_charge_title.
 * Tapping iv_ingame relabels the header, empties data and fetches again, so the results follow the
 * text in the field at the moment the response arrives. Tapping a row opens GameDetailsLIActivity2
 * with that game's id under "gid". The back view hides the soft keyboard before finishing.
 */
package com.norleno.gamebox.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.SearchAdapter;
import com.norleno.gamebox.domain.AllSearchResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SearchActivity extends BaseActivity implements View.OnClickListener{

    private EditText et_charge_title;
    private TextView tvtitle;
    private ImageView iv_back;
    private TextView tv_seach;
    private RecyclerView rlv_search_content;
    private List<AllSearchResult> data;
    private Context context;
    private SearchAdapter adapter;
    private SimpleDraweeView ll_allsearch_sdv;
    private TextView tv_allsearch_tv;
    public int positionItem;
    /**
     * Static, so one value is shared across every instance of this activity rather than held per
     * screen.
     */
    public static String gid="";//游戏id
    public static Double downloadPercent=0.0;//下载进度
    private String gameName;
    private ImageView iv_ingame;

    boolean isRegister=false;//是否登录
    boolean isCompelete=false;//是否完善信息
    private long lastDownloadId;
    private DownloadManager downloadmanager=null;
    private boolean isDataOver=false;//是否加载完成
    private Thread downloadThread=null;
    private boolean running=true;
    private boolean canDownload=true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context=this;
        downloadmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        initView();
        // Runs once at start, so the first list is filtered by whatever the field holds at that
        // point.
        getData();
        APPUtil.settoolbar(getWindow(), SearchActivity.this);
    }


    private void initView() {
        data=new ArrayList<>();
        tv_seach=findViewById(R.id.tv_seach);
        rlv_search_content=findViewById(R.id.rlv_search_content);
        // With no item animator, the full redraws from notifyDataSetChanged happen without change
        // animations.
        rlv_search_content.setItemAnimator(null);
        et_charge_title=findViewById(R.id.et_charge_title);
        et_charge_title.setVisibility(View.VISIBLE);
        ll_allsearch_sdv=findViewById(R.id.game_item_sdv);
        tv_allsearch_tv=findViewById(R.id.tv_console);
        iv_ingame=findViewById(R.id.iv_ingame);
        iv_ingame.setVisibility(View.VISIBLE);
        iv_ingame.setOnClickListener(this);

        iv_back=findViewById(R.id.tv_back);
        iv_back.setOnClickListener(this);
        tvtitle=findViewById(R.id.navigation_title);
        tvtitle.setVisibility(View.GONE);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_search_content.setLayoutManager(layoutManager);
        // The adapter holds the same list object as data, so adds and clears on data appear after
        // a notify call without passing the adapter a new list.
        adapter=new SearchAdapter(data,this);
        adapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, AllSearchResult bean) {
                Intent intent=new Intent(SearchActivity.this, GameDetailsLIActivity2.class);
                intent.putExtra("gid",bean.getId());
                startActivity(intent);
            }
        });
        rlv_search_content.setAdapter(adapter);
    }

    /**
     * Each response is appended to data, keeping the games whose name holds the typed text (all of
     * them while it is empty), so calling this twice shows the same results twice.
     */
    private void getData(){//网络请求
        NetWork.getInstance().requestAllSearchUrl(new OkHttpClientManager.ResultCallback<List<AllSearchResult>>() {
            @Override
            public void onResponse(List<AllSearchResult> json) {
                // The key is read when the response lands, not when the request was sent, so text
                // typed in between decides the filter. contains is case-sensitive, so "Go" does
                // not match "go".
                String key = et_charge_title.getText().toString();
                for (int i=0;i<json.size();i++){
                    if (json.get(i).getGamename().contains(key)) {
                        data.add(json.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
                adapter.notifyItemRemoved(adapter.getItemCount());
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Hides the console text, relabels the header and lists the games matching the typed text.
            case R.id.iv_ingame:
                tv_allsearch_tv.setVisibility(View.GONE);
                tv_seach.setText("搜索结果：");
                // Clearing first matters because getData only appends; without it the old matches
                // would stay above the new ones.
                data.clear();
                adapter.notifyDataSetChanged();
                getData();
                break;
            case R.id.tv_back:
                // The keyboard is dismissed through the focused view's window token, so this step
                // is skipped when no view holds focus.
                if (getCurrentFocus()!=null){
                InputMethodManager manager= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
        }
    }
}
