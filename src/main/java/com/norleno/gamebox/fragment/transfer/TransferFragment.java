/*
 * Shows the current user's sub-accounts, grouped by game, for a game transfer ("1") or a zone
 * transfer ("2"), and leads the user into starting one. Each resume requests the account index for
 * the stored username and type, flattens it into header, sub-account and footer rows in one shared
 * list, and preselects the first sub-account; when no rows come back, a second panel shows up to
 * eight recommended games instead. Confirm reads the selected row index: game transfer opens the
 * choose screen directly, while zone transfer fetches the target, shows its rules dialog, checks
 * eligibility and then opens the apply screen.
 */
package com.norleno.gamebox.fragment.transfer;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.transfer.TransferAdapter;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.domain.recover.Account;
import com.norleno.gamebox.domain.recover.AccountNumberResult;
import com.norleno.gamebox.domain.transfer.ChooseResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.transfer.ApplyActivity;
import com.norleno.gamebox.ui.transfer.ChooseActivity;
import com.norleno.gamebox.ui.transfer.TransferInterface;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.view.dialog.NoInternetDialog;
import com.norleno.gamebox.view.dialog.TransferRulesDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class TransferFragment extends Fragment implements View.OnClickListener {

    final String TAG = "TransferFragment";

    RecyclerView recyclerView;
    TransferAdapter adapter;
    Button bt_confirm;

    FrameLayout fl_1;
    FrameLayout fl_2;
    ImageView iv_1;
    ImageView iv_2;
    ImageView iv_3;
    ImageView iv_4;
    ImageView iv_5;
    ImageView iv_6;
    ImageView iv_7;
    ImageView iv_8;

    TextView tv_1;
    TextView tv_2;
    TextView tv_3;
    TextView tv_4;
    TextView tv_5;
    TextView tv_6;
    TextView tv_7;
    TextView tv_8;

    /**
     * Backing rows for the adapter; getTurnGameIndex clears and refills this same object in place
     * and then notifies the adapter it was handed to, so the field is never reassigned after
     * initRecyclerView.
     */
    List<Account> list;
    /**
     * Last index response, kept even when null; imageClick reads its recommendation list to map a
     * tapped slot to a game id.
     */
    AccountNumberResult accountNumberResult;
    TransferInterface transferInterface;
    //转游1/转区2
    String type = "1";
    //选中的子账号
    int selected = -1;
    //是否正在获取可转游戏
    boolean isHetTurnGameLst = false;

    /**
     * Stores the transfer type under the "transfer" key, which initData reads back into the type
     * field; pass "1" or "2", since other values leave confirm doing nothing.
     */
    public static TransferFragment getInstance(String type) {
        TransferFragment transferFragment = new TransferFragment();
        Bundle bundle = new Bundle();
        bundle.putString("transfer", type);
        transferFragment.setArguments(bundle);
        return transferFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement TransferInterface, otherwise this cast throws
        // ClassCastException during attach.
        transferInterface = (TransferInterface) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transfer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the adapter is built and the button text is set, and initData
        // sets type before onResume sends the first request with it.
        initView(view);
        initRecyclerView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, for example when the user comes back from another screen,
        // which also resets the selection to the first sub-account of the first game.
        getTurnGameIndex();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        bt_confirm = view.findViewById(R.id.bt_confirm);
        fl_1 = view.findViewById(R.id.fl_1);
        fl_2 = view.findViewById(R.id.fl_2);
        iv_1 = view.findViewById(R.id.iv_1);
        iv_2 = view.findViewById(R.id.iv_2);
        iv_3 = view.findViewById(R.id.iv_3);
        iv_4 = view.findViewById(R.id.iv_4);
        iv_5 = view.findViewById(R.id.iv_5);
        iv_6 = view.findViewById(R.id.iv_6);
        iv_7 = view.findViewById(R.id.iv_7);
        iv_8 = view.findViewById(R.id.iv_8);
        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        tv_3 = view.findViewById(R.id.tv_3);
        tv_4 = view.findViewById(R.id.tv_4);
        tv_5 = view.findViewById(R.id.tv_5);
        tv_6 = view.findViewById(R.id.tv_6);
        tv_7 = view.findViewById(R.id.tv_7);
        tv_8 = view.findViewById(R.id.tv_8);

        view.findViewById(R.id.bt_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_customer_service).setOnClickListener(this);
        view.findViewById(R.id.ll_1).setOnClickListener(this);
        view.findViewById(R.id.ll_2).setOnClickListener(this);
        view.findViewById(R.id.ll_3).setOnClickListener(this);
        view.findViewById(R.id.ll_4).setOnClickListener(this);
        view.findViewById(R.id.ll_5).setOnClickListener(this);
        view.findViewById(R.id.ll_6).setOnClickListener(this);
        view.findViewById(R.id.ll_7).setOnClickListener(this);
        view.findViewById(R.id.ll_8).setOnClickListener(this);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TransferAdapter(getContext(), list, new TransferAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemEndClick(Account account, int position) {
                // Only selection flags change here, but two rows (the old and new selection) need
                // redrawing, so the whole data set is refreshed.
                updateAccount(position);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // If the argument is missing, getString returns null and type becomes null instead of the
        // "1" default.
        type = getArguments().getString("transfer");
        if ("2".equals(type)) {
            bt_confirm.setText("确认转区");
        } else {
            bt_confirm.setText("确认转游");
        }
    }

    public void getTurnGameIndex() {
        // An empty username is sent when none has been saved.
        String username = SPUtil.get("username", "");
        NetWork.getInstance().requestTurnGameIndexUrl(username, type, new OkHttpClientManager.ResultCallback<AccountNumberResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                Log.e(TAG, "TurnGameIndexUrl:" + e.getMessage());
            }

            @Override
            public void onResponse(AccountNumberResult accountNumberResult) {
                // Stored before the null check, so a null response also clears what imageClick can
                // open.
                TransferFragment.this.accountNumberResult = accountNumberResult;
                if (null != accountNumberResult) {
                    List<Account> accountList = setAccount(accountNumberResult);
                    if (null != list) {
                        list.clear();
                        // The list is emptied even when the new result has no rows, so stale
                        // accounts from an earlier load never remain.
                        if (null != accountList && accountList.size() > 0)
                            list.addAll(accountList);
                    }
                    if (null != adapter)
                        adapter.notifyDataSetChanged();
                    // Any game in the response yields at least a header and a footer row, so the
                    // account panel shows whenever the server returned a game, even one without
                    // sub-accounts.
                    if (null != list && list.size() > 0 && null != fl_1 && null != fl_2) {
                        fl_1.setVisibility(View.VISIBLE);
                        fl_2.setVisibility(View.GONE);
                    } else if (null != fl_1 && null != fl_2) {
                        fl_1.setVisibility(View.GONE);
                        fl_2.setVisibility(View.VISIBLE);
                        // The recommendation panel is only filled when there are no rows; with
                        // rows it stays hidden and keeps whatever it showed before.
                        setAccountRecommend(accountNumberResult.getTuijian());
                    }
                }
            }
        });
    }

    /**
     * Flattens the nested response into adapter rows: per game a type "1" header with its game
     * index as position, its sub-accounts as type "0", then an empty type "2" footer. Example:
     * game A with two sub-accounts and game B with none gives A header (0), A sub 1 (1), A sub 2
     * (2), footer (3), B header (4), footer (5), and selected becomes 1.
     */
    private List<Account> setAccount(AccountNumberResult accountNumberResult) {
        List<Account> accountList = new ArrayList<>();
        // Reset first, so a response whose first game has no sub-accounts leaves nothing selected.
        selected = -1;
        for (int i = 0; i < accountNumberResult.getData().size(); i++) {
            Account account = new Account();
            account.setGameid(accountNumberResult.getData().get(i).getGameid());
            account.setGamename(accountNumberResult.getData().get(i).getGamename());
            account.setPic1(accountNumberResult.getData().get(i).getPic1());
            account.setPosition(String.valueOf(i));
            account.setXuhao(accountNumberResult.getData().get(i).getXuhao());
            account.setType("1");
            accountList.add(account);
            if (null != accountNumberResult.getData().get(i).getData() && accountNumberResult.getData().get(i).getData().size() > 0) {
                for (int j = 0; j < accountNumberResult.getData().get(i).getData().size(); j++) {
                    Account account1 = new Account();
                    // Only the first sub-account of the first game is preselected, and selected
                    // gets its row index (1 in the example above). If the first game has no
                    // sub-accounts, selected stays -1.
                    if (i == 0 && j == 0) {
                        // accountList.size() before the add is the index this row is about to
                        // take.
                        selected = accountList.size();
                        account1.setSelected("1");
                    } else {
                        account1.setSelected("0");
                    }
                    account1.setGameid(accountNumberResult.getData().get(i).getData().get(j).getGameid());
                    account1.setUsername(accountNumberResult.getData().get(i).getData().get(j).getUsername());
                    account1.setAll_money(accountNumberResult.getData().get(i).getData().get(j).getAll_money());
                    account1.setXiaohao(accountNumberResult.getData().get(i).getData().get(j).getXiaohao());
                    account1.setXiaohao_id(accountNumberResult.getData().get(i).getData().get(j).getXiaohao_id());
                    account1.setNickname(accountNumberResult.getData().get(i).getData().get(j).getNickname());
                    account1.setUid(accountNumberResult.getData().get(i).getData().get(j).getUid());
                    // Sub-account rows copy the game name from their parent game, not from the
                    // nested item.
                    account1.setGamename(accountNumberResult.getData().get(i).getGamename());
                    account1.setType("0");
                    accountList.add(account1);
                }
            }
            Account account1 = new Account();
            account1.setType("2");
            accountList.add(account1);
        }
        return accountList;
    }

    /**
     * Selection is single-choice: only the row at position gets "1" and every other row "0". A
     * position outside the list clears every row's flag but leaves selected at its old value.
     */
    private void updateAccount(int position) {
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (position == i) {
                    selected = position;
                    list.get(i).setSelected("1");
                } else {
                    list.get(i).setSelected("0");
                }
            }
        }
    }

    private void setAccountRecommend(List<AccountNumberResult.AccountRecommend> tuijian) {
        if (null != tuijian) {
            // The order of these two lists matches ll_1..ll_8 in onClick, so slot index i always
            // refers to recommendation i.
            List<ImageView> list = new ArrayList<>();
            List<TextView> list1 = new ArrayList<>();
            list.add(iv_1);
            list.add(iv_2);
            list.add(iv_3);
            list.add(iv_4);
            list.add(iv_5);
            list.add(iv_6);
            list.add(iv_7);
            list.add(iv_8);
            list1.add(tv_1);
            list1.add(tv_2);
            list1.add(tv_3);
            list1.add(tv_4);
            list1.add(tv_5);
            list1.add(tv_6);
            list1.add(tv_7);
            list1.add(tv_8);
            setImageData(tuijian, list, list1);
        }
    }

    private void setImageData(List<AccountNumberResult.AccountRecommend> tuijian, List<ImageView> list, List<TextView> list1) {
        // All eight slots are hidden first so that slots filled by an earlier, longer
        // recommendation list do not stay visible.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setVisibility(View.INVISIBLE);
            list1.get(i).setVisibility(View.INVISIBLE);
        }
        if (null != tuijian && tuijian.size() > 0) {
            for (int i = 0; i < tuijian.size(); i++) {
                // Recommendations beyond the eight slots are ignored; with three, slots 0 to 2
                // show and 3 to 7 stay invisible.
                if (i < list.size()) {
                    list.get(i).setVisibility(View.VISIBLE);
                    list1.get(i).setVisibility(View.VISIBLE);
                    // Loads through the application context, so the request is not bound to this
                    // fragment's lifecycle; the same placeholder covers loading, null URL and
                    // failure, and DATA caches the original downloaded data on disk.
                    Glide.with(BTApplication.getContext()).load(tuijian.get(i).getPic1())
                            .placeholder(R.mipmap.no_png)
                            .fallback(R.mipmap.no_png)
                            .error(R.mipmap.no_png)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(list.get(i));
                    list1.get(i).setText(tuijian.get(i).getGamename());
                }
            }
        }
    }

    /**
     * position is a slot index 0..7; the size check makes a tap on an empty slot do nothing.
     */
    private void imageClick(int position) {
        if (null != accountNumberResult && null != accountNumberResult.getTuijian() && accountNumberResult.getTuijian().size() > position) {
            if (null != accountNumberResult.getTuijian().get(position)) {
                GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(), accountNumberResult.getTuijian().get(position).getGameid());
            }
        }
    }

    /**
     * With no selection, a prompt is shown. A "1" (game transfer) goes straight to the choose screen,
     * while a "2" (zone transfer) first fetches the target list and shows the rules.
     */
    private void jumpChooseActivity() {
        // The fallback of 0 is never used for navigation, because the branch below also requires
        // selected != -1.
        int postion = 0;
        if (selected != -1) {
            postion = selected;
        }
        if (selected != -1 && null != list && list.size() > postion && null != list.get(postion)) {
            // Any type other than "1" or "2" matches neither branch, so nothing happens and no
            // prompt is shown.
            if (type.equals("1")) {
                ChooseActivity.jumpChooseActivity(getActivity(), list.get(postion).getXiaohao_id(), null);
            } else if (type.equals("2")) {
                // The rules dialog and eligibility check follow asynchronously from this request.
                getTurnGameLst(list.get(postion).getGameid(), list.get(postion).getXiaohao_id());
            }
        } else {
            Toast.makeText(BTApplication.getContext(), "请选择小号", Toast.LENGTH_LONG).show();
        }
    }

    private void getTurnGameLst(String gameid, String xiaohao) {
        // Ignores repeated taps while a request is in flight; the flag is cleared in both
        // callbacks, so a failed request does not block later attempts.
        if (!isHetTurnGameLst) {
            isHetTurnGameLst = true;
            NetWork.getInstance().requestTurnGameListUrl2(gameid, xiaohao, null, new OkHttpClientManager.ResultCallback<ChooseResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    isHetTurnGameLst = false;
                    e.printStackTrace();
                    Log.e(TAG, "getTurnGameLst:" + e.getMessage());
                }

                @Override
                public void onResponse(ChooseResult chooseResult) {
                    isHetTurnGameLst = false;
                    // Only the first target in the list is used; an empty or null list shows
                    // nothing.
                    if (null != chooseResult && null != chooseResult.getLists() && !chooseResult.getLists().isEmpty()
                            && null != chooseResult.getLists().get(0)) {
                        ChooseResult.ChooseData chooseData = chooseResult.getLists().get(0);
                        // The target's own id, not the source game id, is passed on and later sent
                        // to the eligibility check and the apply screen.
                        showDialog(chooseData.getRule(), chooseData.getId(), chooseData.getInquota(), xiaohao);
                    }
                }
            });
        }
    }

    /**
     * rules and money reach the dialog only through its argument bundle keys; gameid and xiaohao
     * are held by the listener until the user confirms.
     */
    private void showDialog(String rules, String gameid, String money, String xiaohao) {
        TransferRulesDialog transferRulesDialog = new TransferRulesDialog();
        Bundle bundle = new Bundle();
        bundle.putString("transfer_rules_key", rules);
        bundle.putString("rule_money", money);
        transferRulesDialog.setArguments(bundle);
        // Confirm starts the eligibility check; cancel just closes without any request.
        transferRulesDialog.setConfirmListener(new NoInternetDialog.RegressListener() {
            @Override
            public void confirm() {
                getTurnGameCheck(gameid, xiaohao);
            }

            @Override
            public void cancel() {

            }
        });
        // Shown through the child fragment manager, so the dialog belongs to this fragment rather
        // than the activity.
        transferRulesDialog.show(getChildFragmentManager(),
                TransferRulesDialog.class.getName());
    }

    /**
     * A null response does nothing; code "1" opens the apply screen with the same target game and
     * sub-account, and any other code shows the server message as a toast.
     */
    private void getTurnGameCheck(String gameid, String xiaoHao) {
        NetWork.getInstance().requestTurnGameCheckUrl(xiaoHao, gameid, new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                Log.e(TAG, "getTurnGameApply:" + e.getMessage());
            }

            @Override
            public void onResponse(BaseResult baseResult) {
                if (null != baseResult) {
                    if ("1".equals(baseResult.getCode())) {
                        ApplyActivity.jumpApplyActivity(getActivity(), gameid, xiaoHao);
                    } else {
                        Toast.makeText(getActivity(), baseResult.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the confirm button, the customer service link and the eight
        // recommendation containers registered in initView.
        switch (v.getId()) {
            case R.id.bt_confirm:
                jumpChooseActivity();
                break;
            case R.id.tv_customer_service:
                // The service link opens MainActivity with a bundle value that MainActivity reads
                // to choose its service entry.
                Bundle bundle = new Bundle();
                bundle.putString("into_welfare_key", "into_main_service");
                JumpUtil.getInto(getActivity(), MainActivity.class, bundle);
                break;
            // Containers ll_1..ll_8 map to recommendation indexes 0..7, in the same order as the
            // slot lists in setAccountRecommend.
            case R.id.ll_1:
                imageClick(0);
                break;
            case R.id.ll_2:
                imageClick(1);
                break;
            case R.id.ll_3:
                imageClick(2);
                break;
            case R.id.ll_4:
                imageClick(3);
                break;
            case R.id.ll_5:
                imageClick(4);
                break;
            case R.id.ll_6:
                imageClick(5);
                break;
            case R.id.ll_7:
                imageClick(6);
                break;
            case R.id.ll_8:
                imageClick(7);
                break;
        }
    }
}
