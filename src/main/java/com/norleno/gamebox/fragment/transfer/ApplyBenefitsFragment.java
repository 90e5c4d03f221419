/*
 * Lists the current user's benefit applications, reloading them on each resume with the username
 * saved in `SPUtil`. The host activity must implement `TransferInterface`. It receives the count
 * the server reports, and after a successful cancellation it gets `updateData(0)`. Clicking an
 * item opens a screen chosen by the item's status. Cancelling asks for confirmation in a dialog,
 * then sends the cancel request, and on success reloads the list.
 */
package com.norleno.gamebox.fragment.transfer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.transfer.ApplyBenefitsAdapter;
import com.norleno.gamebox.domain.BaseResult2;
import com.norleno.gamebox.domain.transfer.ApplyBenefitsResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.transfer.ApplyActivity;
import com.norleno.gamebox.ui.transfer.TransferDetailActivity;
import com.norleno.gamebox.ui.transfer.TransferInterface;
import com.norleno.gamebox.view.dialog.ApplyBenefitsDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ApplyBenefitsFragment extends Fragment {
    final String TAG = "ApplyBenefitsFragment";
    RecyclerView recyclerView;
    List<ApplyBenefitsResult.ApplyBenefits> list;
    ApplyBenefitsAdapter adapter;
    TransferInterface transferInterface;

    public static ApplyBenefitsFragment getInstance() {
        return new ApplyBenefitsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws `ClassCastException` when the host does not implement
        // `TransferInterface`.
        transferInterface = (TransferInterface) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_benefits,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initRecyclerView();
        initData();
    }
    @Override
    public void onResume() {
        super.onResume();
        getTurnGameList();
    }

    private void initData() {
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ApplyBenefitsAdapter(getContext(), list, new ApplyBenefitsAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(ApplyBenefitsResult.ApplyBenefits appyBenefits,int index) {
                if (appyBenefits != null){
                    setStatus(appyBenefits);
                }
            }

            @Override
            public void onItemCancel(ApplyBenefitsResult.ApplyBenefits appyBenefits,int index) {
               showDialog(appyBenefits.getId());
            }

        });
        recyclerView.setAdapter(adapter);
    }

    private void getTurnGameList() {
        // The username saved by `SPUtil` identifies whose applications are fetched.
        String username = (String) SPUtil.get("username", "");
        NetWork.getInstance().requestTurnGameListUrl(username, new OkHttpClientManager.ResultCallback<ApplyBenefitsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                Log.e(TAG, "TurnGameIndexUrl:" + e.getMessage());
            }
            @Override
            public void onResponse(ApplyBenefitsResult applyBenefitsResult) {
                // A null result or null data leaves the list and the host's count unchanged.
                if (applyBenefitsResult != null && applyBenefitsResult.getData() != null) {
                    // The count shown by the host comes from the server's `num`, not from the size
                    // of the list.
                    int num = applyBenefitsResult.getNum();
                    if (list != null) {
                        // Each load replaces the list contents instead of appending.
                        list.clear();
                        if (applyBenefitsResult.getData() != null){
                            list.addAll(applyBenefitsResult.getData());
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    transferInterface.setNumberOfBenefits(num);
                }
            }
        });
    }

    private void turnGameCancel(String id) {
        NetWork.getInstance().requestTurnGameCancelUrl(id, new OkHttpClientManager.ResultCallback<BaseResult2>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                Log.e(TAG, "TurnGameIndexUrl:" + e.getMessage());
            }
            @Override
            public void onResponse(BaseResult2 applyBenefitsResult) {
                if (applyBenefitsResult != null) {
                    // Only "1" in `a` triggers a reload and a host update. The server's message in
                    // `b` is shown whether or not the cancel succeeded.
                    if ("1".equals(applyBenefitsResult.getA())) {
                        getTurnGameList();
                        transferInterface.updateData(0);
                    }
                    Toast.makeText(getActivity(), applyBenefitsResult.getB(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Only confirming sends the cancel request for this id; dismissing with cancel does nothing.
     */
    private void showDialog(String id) {
        ApplyBenefitsDialog dialog = new ApplyBenefitsDialog();
        dialog.setConfirmListener(new ApplyBenefitsDialog.ApplyBenefitsListener() {
            @Override
            public void confirm() {
                turnGameCancel(id);
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show(getFragmentManager(),ApplyBenefitsDialog.class.getName());
    }

    private void jumpTransferDetailActivity(String id) {
        TransferDetailActivity.jumpTransferDetailActivity(getActivity(), id);
    }

    /**
     * Status "1" or "-1" opens the transfer details, and "0" opens the apply screen to continue
     * the application. An empty status or any other value does nothing.
     */
    private void setStatus(ApplyBenefitsResult.ApplyBenefits appyBenefits) {
        if (appyBenefits != null && !TextUtils.isEmpty(appyBenefits.getZhuangtai())){
            String zhuangtai = appyBenefits.getZhuangtai();
            switch (zhuangtai){
                case "1":
                case "-1":
                    jumpTransferDetailActivity(appyBenefits.getId());
                    break;
                case "0":
                    ApplyActivity.jumpApplyActivity(getActivity(), appyBenefits.getId());
                    break;
            }
        }
    }

}
