/*
 * Shows the user's rebate application records in a list that loads once, when the view is set up,
 * using the stored username or "" if none is saved. getData appends the server's records to
 * mBeans, the list the adapter was built on. Tapping a row opens CashBackDetailActivity for that
 * record's id, with 100 as the last argument.
 */
package com.norleno.gamebox.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.ApplyRecordBrvah;
import com.norleno.gamebox.domain.RebateRecord;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.CashBackDetailActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RebateRecordFragment extends WishesBaseFragment {
    private RecyclerView recyclerView;
    private ApplyRecordBrvah brvah;
    private List<RebateRecord.CBean> mBeans = new ArrayList<>();

    @Override
    protected void dealView(View view) {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_rebate_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        brvah = new ApplyRecordBrvah(R.layout.item_rebate_record, mBeans);
        // The adapter shows this empty layout while mBeans has no items, including before the
        // first reply.
        brvah.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.view_empty, null));
        recyclerView.setAdapter(brvah);
        // needClear is false, so this first load only appends and relies on mBeans being empty at
        // setup.
        getData(false, (String) SPUtil.get("username", ""));
        brvah.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CashBackDetailActivity.jumpCashBackDetailActivity(RebateRecordFragment.this.getActivity(),mBeans.get(position).getId(),100);
            }
        });
    }

    public void getData(boolean needClear, String username) {
        NetWork.getInstance().requestRebateRecord(new OkHttpClientManager.ResultCallback<RebateRecord>() {

            @Override
            public void onError(Request request, Exception e) {
                // getActivity() is null while the fragment is detached, and the toast is skipped
                // then.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(RebateRecord record) {
                if (record == null) return;
                if (needClear) mBeans.clear();
                // Records are added only when field a is anything other than "-1". A null reply
                // returns earlier, before any clearing.
                if (!record.getA().equals("-1")) {
                    if (mBeans != null)
                        mBeans.addAll(record.getC());
                    if (brvah != null)
                        brvah.notifyDataSetChanged();
                }
            }
        }, username);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_rebate_record;
    }

}
