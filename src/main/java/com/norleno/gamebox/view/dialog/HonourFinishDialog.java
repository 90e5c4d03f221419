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
 * 退出勋章页确认框：保存（佩戴已选勋章）或直接退出
 */
public class HonourFinishDialog extends DialogFragment implements View.OnClickListener {

    ApplyBenefitsListener listener;

    public HonourFinishDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("佩戴勋章");
        ((TextView) view.findViewById(R.id.tv_content)).setText("是否佩戴已选择的勋章？");
        ((TextView) view.findViewById(R.id.tv_cancel)).setText("不保存");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("保存");
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    public void setConfirmListener(ApplyBenefitsListener listener) {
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

    public interface ApplyBenefitsListener {
        void confirm();

        void cancel();
    }
}
