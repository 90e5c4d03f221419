/*
 * Shows a paged list of payment records. Each page is fetched in an AsyncTask and appended to the
 * list that backs the adapter. The type argument picks which of two GetDataImpl calls supplies the
 * pages. isLoading and isDataOver gate requests: a new page is asked for only when the list rests
 * at its bottom, no request is running and the last response was not the final page. An unusable
 * response ends paging for this fragment.
 */
package com.norleno.gamebox.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.PaymentRecordAdapter;
import com.norleno.gamebox.domain.PayRecordsResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.util.APPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录(type 0, 平台币充值) / 消费记录(type 1, 游戏内充值), 滑到底部加载下一页
 */
public class ChargeRecordFragment extends BaseFragment {

    /**
     * 0 selects searchPtbOrder, and any other value selects getGamePayRecords.
     */
    private int type;
    /**
     * The last page added successfully. The next request asks for pagecode + 1.
     */
    private int pagecode = 1;
    /**
     * Set once the server reports the last page or a response is unusable. It is never reset, so
     * paging then stops for this fragment instance.
     */
    private boolean isDataOver = false;
    /**
     * True while a request is in flight, so repeated scroll events cannot start a second fetch of
     * the same page.
     */
    private boolean isLoading = false;
    private List<PayRecordsResult.DataBean.ListsBean> lists = new ArrayList<>();
    private PaymentRecordAdapter adapter;
    private TextView tv_charge_empty;

    /**
     * The type travels in the arguments Bundle, which the system keeps when it recreates the
     * fragment.
     */
    public static ChargeRecordFragment getInstance(int type) {
        ChargeRecordFragment fragment = new ChargeRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_charge_record, container, false);
        context = getActivity();
        // Precondition: the fragment must be created through getInstance so that getArguments() is
        // not null.
        type = getArguments().getInt("type");
        tv_charge_empty = fragment_view.findViewById(R.id.tv_charge_empty);
        ListView lv_charge = fragment_view.findViewById(R.id.lv_charge);
        adapter = new PaymentRecordAdapter(context, lists);
        lv_charge.setAdapter(adapter);
        lv_charge.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only once scrolling has stopped and the list cannot move further down.
                // Example: after page 1 of 3 loads, reaching the bottom requests page 2.
                if (scrollState == SCROLL_STATE_IDLE && !view.canScrollVertically(1) && !isDataOver && !isLoading) {
                    getData(pagecode + 1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // If the view is recreated while this instance survives, lists already holds rows, so page
        // 1 is not fetched and appended a second time.
        if (lists.isEmpty() && !isLoading) {
            getData(1);
        }
        return fragment_view;
    }

    private void getData(int page) {
        // Set on the main thread before the task starts, so the scroll listener sees it
        // immediately.
        isLoading = true;
        new AsyncTask<Void, Void, PayRecordsResult>() {
            @Override
            protected PayRecordsResult doInBackground(Void... voids) {
                GetDataImpl impl = GetDataImpl.getInstance(context);
                // Reads the stored id and username. A missing username falls back to the default
                // given here.
                String id = SPUtil.get("id", "");
                String username = SPUtil.get("username", "点击立即登陆");
                // Runs off the main thread and returns null or a partial result the same way
                // whichever call is used.
                return type == 0 ? impl.searchPtbOrder(id, username, page) : impl.getGamePayRecords(id, username, page);
            }

            @Override
            protected void onPostExecute(PayRecordsResult result) {
                // Cleared before the early return, so a finished request never leaves loading
                // stuck on.
                isLoading = false;
                // Returns early when APPUtil.checkFragmentNull says so, which skips every list and
                // view update below.
                if (APPUtil.checkFragmentNull(ChargeRecordFragment.this)) {
                    return;
                }
                // Any missing level of the response ends paging, while lists keeps the rows it
                // already had.
                if (result == null || result.getData() == null || result.getData().getLists() == null) {
                    isDataOver = true;
                } else {
                    // pagecode moves only on success, so it always names the last page actually
                    // added.
                    pagecode = page;
                    lists.addAll(result.getData().getLists());
                    // Example: now_page 2 with total_page 3 leaves paging open, while now_page 3
                    // of 3 closes it.
                    isDataOver = result.getData().getNow_page() >= result.getData().getTotal_page();
                    adapter.notifyDataSetChanged();
                }
                // Runs on both branches, so the empty label always matches the final list.
                tv_charge_empty.setVisibility(lists.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }
}
