/*
 * Shows a gift code from the GiftCode passed under the "exchange_dialog" argument, with a close
 * button and a copy button. Both buttons close the dialog in onClick. Only the copy button then
 * reaches the caller through ExchangeListener.confirm(), which is where any copying happens.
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
import com.norleno.gamebox.domain.GiftCode;

/**
 * 礼包领取成功，显示礼包码；确认（复制）交给调用方
 */
public class DetailWelfareDialog extends DialogFragment implements View.OnClickListener {

    ExchangeListener listener;

    public DetailWelfareDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The argument must be present and must hold a GiftCode. The code shown comes from
        // giftCode.getC().getCode().
        GiftCode giftCode = (GiftCode) getArguments().getSerializable("exchange_dialog");
        ((TextView) view.findViewById(R.id.tv_title)).setText("领取成功");
        ((TextView) view.findViewById(R.id.tv_content)).setText("礼包码：" + giftCode.getC().getCode());
        ((TextView) view.findViewById(R.id.tv_cancel)).setText("关闭");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("复制");
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    public void setConfirmListener(ExchangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Both buttons dismiss first, so confirm() runs while the dialog is already closing. With
        // no listener set, copy only closes the dialog.
        dismiss();
        if (view.getId() == R.id.tv_confirm && listener != null) {
            listener.confirm();
        }
    }

    public interface ExchangeListener {
        void confirm();
    }
}
