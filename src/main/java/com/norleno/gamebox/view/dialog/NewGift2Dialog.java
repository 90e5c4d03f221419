/*
 * Offers the new-user gift pack with a close button and a claim button. Claiming calls
 * ExchangeListener.confirm() and leaves closing to the caller. Closing, or claiming with no
 * listener set, ends the dialog through dismissDialog().
 */
package com.norleno.gamebox.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norleno.gamebox.R;

/**
 * 新人礼包弹框：领取交给调用方（打开礼包页），关闭只关弹框
 */
public class NewGift2Dialog extends DialogFragment implements View.OnClickListener {

    ExchangeListener listener;

    public NewGift2Dialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("新人礼包");
        ((TextView) view.findViewById(R.id.tv_content)).setText("新用户专享礼包已为你准备好，快去领取吧！");
        ((TextView) view.findViewById(R.id.tv_cancel)).setText("关闭");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("立即领取");
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    /**
     * Returns silently when the fragment is detached or its activity is finishing. It uses
     * dismissAllowingStateLoss so it still works after state saving, which lets callers use it
     * from confirm().
     */
    public void dismissDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    public void setConfirmListener(ExchangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // On this branch the dialog stays open, and the caller must dismiss it.
        if (view.getId() == R.id.tv_confirm && listener != null) {
            listener.confirm();
        } else {
            dismissDialog();
        }
    }

    public interface ExchangeListener {
        void confirm();
    }
}
