/*
 * Lists the user's vouchers in pages under three tabs, numbered 1 to 3. The page number, tab type
 * and end-of-list flag are shared between the tab clicks, the adapter's load-more hook and the
 * network callbacks. Switching tabs resets this state and fetches page 1 again. Tapping a child
 * view in a row opens a usage dialog for that voucher.
 */
package com.norleno.gamebox.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.MyDjqAdapter;
import com.norleno.gamebox.domain.MyDjqResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MyDjqActivity extends Activity implements View.OnClickListener {

    private ImageView tv_back;
    private TextView navigation_title;
    private TextView my_djq_text1, my_djq_text2, my_djq_text3;
    private MyDjqAdapter adapter;
    /**
     * A single list instance that is shared with the adapter, so items appended in getdata appear
     * after notifyDataSetChanged.
     */
    private List<MyDjqResult.ListsBean> datas;
    private RecyclerView my_djq_list;
    private boolean isOver = false;
    /**
     * pagecode is the page to request next, and type is the selected tab, which is sent to the
     * server as a string.
     */
    private int pagecode = 1, type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_djq);
        ImmersionBar.with(this).statusBarColor(R.color.common_white).init();
        init();
        getdata();
    }

    public void init() {
        tv_back = findViewById(R.id.tv_back);
        navigation_title = findViewById(R.id.navigation_title);
        tv_back.setOnClickListener(this);
        navigation_title.setText("我的代金券");

        my_djq_text1 = findViewById(R.id.my_djq_text1);
        my_djq_text2 = findViewById(R.id.my_djq_text2);
        my_djq_text3 = findViewById(R.id.my_djq_text3);
        my_djq_text1.setOnClickListener(this);
        my_djq_text2.setOnClickListener(this);
        my_djq_text3.setOnClickListener(this);

        datas = new ArrayList<>();
        my_djq_list = findViewById(R.id.my_djq_list);
        adapter = new MyDjqAdapter(R.layout.item_my_djq2, datas, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        my_djq_list.setLayoutManager(manager);
        my_djq_list.setAdapter(adapter);
        // On each load-more request, the handler either ends loading once the last page has
        // arrived or advances the page and fetches it.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isOver) {
                    adapter.loadMoreEnd();
                } else {
                    pagecode++;
                    getdata();
                }
            }
        }, my_djq_list);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DJqUseIntroduceDialog dJqUseIntroduceDialog = new DJqUseIntroduceDialog(MyDjqActivity.this);
                dJqUseIntroduceDialog.setdatas(datas.get(position));
                // Widens the dialog to the full screen width. This runs before show so that the
                // window already has this size when it appears.
                dJqUseIntroduceDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dJqUseIntroduceDialog.show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // All three tab cases follow the same steps: highlight the chosen tab, reset the page
            // to 1 and isOver to false, empty the shared list and refetch.
            case R.id.my_djq_text1:
                my_djq_text1.setTextColor(Color.parseColor("#ffffff"));
                my_djq_text2.setTextColor(Color.parseColor("#888888"));
                my_djq_text3.setTextColor(Color.parseColor("#888888"));
                my_djq_text1.setBackgroundResource(R.drawable.round_orgen_radius);
                my_djq_text2.setBackgroundResource(R.drawable.round_while_radius);
                my_djq_text3.setBackgroundResource(R.drawable.round_while_radius);
                pagecode = 1;
                type = 1;
                isOver = false;
                datas.clear();
                adapter.setNewData(datas);
                adapter.notifyDataSetChanged();
                getdata();
                break;
            case R.id.my_djq_text2:
                my_djq_text1.setTextColor(Color.parseColor("#888888"));
                my_djq_text2.setTextColor(Color.parseColor("#ffffff"));
                my_djq_text3.setTextColor(Color.parseColor("#888888"));
                my_djq_text1.setBackgroundResource(R.drawable.round_while_radius);
                my_djq_text2.setBackgroundResource(R.drawable.round_orgen_radius);
                my_djq_text3.setBackgroundResource(R.drawable.round_while_radius);
                pagecode = 1;
                type = 2;
                isOver = false;
                datas.clear();
                adapter.setNewData(datas);
                adapter.notifyDataSetChanged();
                getdata();
                break;
            case R.id.my_djq_text3:
                my_djq_text1.setTextColor(Color.parseColor("#888888"));
                my_djq_text2.setTextColor(Color.parseColor("#888888"));
                my_djq_text3.setTextColor(Color.parseColor("#ffffff"));
                my_djq_text1.setBackgroundResource(R.drawable.round_while_radius);
                my_djq_text2.setBackgroundResource(R.drawable.round_while_radius);
                my_djq_text3.setBackgroundResource(R.drawable.round_orgen_radius);
                pagecode = 1;
                type = 3;
                isOver = false;
                datas.clear();
                adapter.setNewData(datas);
                adapter.notifyDataSetChanged();
                getdata();
                break;
        }
    }

    public void getdata() {
        NetWork netWork = NetWork.getInstance();
        // The tab is captured when the request starts so that stale replies can be dropped. For
        // example, if page 2 of tab 1 is in flight and the user switches to tab 3, the reply
        // arrives with reqType 1 not equal to type 3 and is ignored.
        final int reqType = type;
        netWork.getMyDjqDatas(new OkHttpClientManager.ResultCallback<MyDjqResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                if (reqType != type) return;
                // The page is rolled back so the next load-more asks for it again. For example, a
                // failed page 3 sets pagecode to 2, and the next request increments it back to 3.
                if (pagecode > 1) pagecode--;
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(MyDjqResult response) {
                if (reqType != type) return;
                // A non-null response must also return a non-null list, since size() is called on
                // it.
                if (response != null && response.getLists().size() > 0) {
                    // This loop variable shadows the datas field, so inside the loop "datas"
                    // refers to a single item.
                    for (MyDjqResult.ListsBean datas : response.getLists()) {
                        // Items are tagged with the type at request time.
                        datas.setPageType(reqType);
                    }
                    datas.addAll(response.getLists());
                    // The list is marked complete when the current page equals the total. For
                    // example, page 2 of 2 sets isOver, and the next load-more only calls
                    // loadMoreEnd.
                    if (response.getNow_page() == response.getTotal_page())
                        isOver = true;
                    adapter.notifyDataSetChanged();
                }
                // The loading footer is completed even when the response is null or empty.
                adapter.loadMoreComplete();
            }
        }, pagecode + "", type + "");
    }
}
