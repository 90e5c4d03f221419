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
 * 无网络提示框：返回（cancel）或留在当前页（confirm）
 */
public class NoInternetDialog extends DialogFragment implements View.OnClickListener {

    RegressListener listener;

    public NoInternetDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("网络异常");
        ((TextView) view.findViewById(R.id.tv_content)).setText("当前网络不可用，请检查网络设置");
        ((TextView) view.findViewById(R.id.tv_cancel)).setText("返回");
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    public void setConfirmListener(RegressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (view.getId() == R.id.tv_confirm) {
            listener.confirm();
        } else {
            listener.cancel();
        }
    }

    public interface RegressListener {
        void confirm();

        void cancel();
    }
}
