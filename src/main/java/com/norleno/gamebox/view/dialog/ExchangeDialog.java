/*
 * Shows the outcome of a code redemption from the BaseResult argument: the title is picked from
 * the result code and the body is the server message. Only the confirm button stays visible, and
 * it just closes the dialog, with no listener involved.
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
import com.norleno.gamebox.domain.BaseResult;

/**
 * 兑换码兑换结果，参数 "exchange_dialog" 为服务器返回的 BaseResult
 */
public class ExchangeDialog extends DialogFragment {

    public ExchangeDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A result code of "1" selects the success title. Any other code, including null, gives
        // the failure title.
        BaseResult result = (BaseResult) getArguments().getSerializable("exchange_dialog");
        ((TextView) view.findViewById(R.id.tv_title)).setText("1".equals(result.getCode()) ? "兑换成功" : "兑换失败");
        ((TextView) view.findViewById(R.id.tv_content)).setText(result.getMsg());
        view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
        return view;
    }
}
