/*
 * Lists a game's vouchers from the CouponListResult argument and routes clicks to
 * ExchangeListener. The allReceived flag is computed once while the view is built. It sets the
 * bottom button's label and decides whether that button calls use() or confirm(). Clicks on list
 * items decide per item instead. Every click dismisses the dialog before the listener is told.
 */
package com.norleno.gamebox.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.GameVoucherDialogAdapter;
import com.norleno.gamebox.domain.CouponListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏代金券列表，参数 "game_voucher_dialog" 为 CouponListResult。
 * 还有未领取的券时按钮为一键领取（confirm），全部领取后为去使用（use）。
 */
public class GameVoucherDialog extends DialogFragment implements View.OnClickListener {

    ExchangeListener listener;
    /**
     * Starts true and can only turn false, so an empty or null voucher list counts as all received
     * and shows the use label.
     */
    boolean allReceived = true;

    public GameVoucherDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_game_voucher, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        CouponListResult result = (CouponListResult) getArguments().getSerializable("game_voucher_dialog");
        // A null data list is replaced by an empty one, so the loop and the adapter always get a
        // list.
        List<CouponListResult.Bean> list = result.getData() == null ? new ArrayList<>() : result.getData();
        for (CouponListResult.Bean bean : list) {
            // Any voucher whose is_get is not 1 clears the flag. For example, is_get values 1, 0,
            // 1 leave allReceived false, and the button is labelled for claiming all.
            if (bean.getIs_get() != 1) {
                allReceived = false;
            }
        }
        RecyclerView rv_voucher = view.findViewById(R.id.rv_voucher);
        rv_voucher.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item callback: a voucher with is_get 1 leads to use(). Anything else, including a null
        // data item, leads to confirm().
        rv_voucher.setAdapter(new GameVoucherDialogAdapter(getContext(), list, (position, data) -> {
            dismiss();
            if (listener != null) {
                if (data != null && data.getIs_get() == 1) {
                    listener.use();
                } else {
                    listener.confirm();
                }
            }
        }));
        ((TextView) view.findViewById(R.id.tv_confirm)).setText(allReceived ? "去使用" : "一键领取");
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    public void setConfirmListener(ExchangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener == null) {
            return;
        }
        // tv_cancel maps to cancel(). The only other registered view is tv_confirm, which follows
        // allReceived.
        if (view.getId() == R.id.tv_cancel) {
            listener.cancel();
        } else if (allReceived) {
            listener.use();
        } else {
            listener.confirm();
        }
    }

    public interface ExchangeListener {
        void confirm();

        void cancel();

        void use();
    }
}
