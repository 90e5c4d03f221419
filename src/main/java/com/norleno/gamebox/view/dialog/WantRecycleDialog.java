/*
 * Confirms recycling an account. It shows the platform-coin amount from the "EARNING" argument,
 * asks for a title, and passes a non-blank title to OnSellListener.onSell(). Cancel closes the
 * dialog directly, while confirm leaves it open for the caller.
 */
package com.norleno.gamebox.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.norleno.gamebox.R;

/**
 * 小号回收确认：显示可得平台币（参数 EARNING），填写标题后提交
 */
public class WantRecycleDialog extends DialogFragment implements View.OnClickListener {

    OnSellListener listener;
    EditText et_input;

    public WantRecycleDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Without arguments, or without the key, the amount shown is 0.
        int earning = getArguments() == null ? 0 : getArguments().getInt("EARNING");
        ((TextView) view.findViewById(R.id.tv_title)).setText("确认回收");
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setVisibility(View.VISIBLE);
        tv_content.setText("回收成功后可获得 " + earning + " 平台币，小号回收后不可找回。");
        et_input = view.findViewById(R.id.et_input);
        et_input.setHint("请输入标题");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("确认回收");
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    public void setListener(OnSellListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only tv_cancel and tv_confirm are wired, so anything past this check is the confirm
        // button.
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }
        String title = et_input.getText().toString().trim();
        // A blank or whitespace-only title shows a toast and keeps the dialog open with the input
        // intact.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(getContext(), "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        // The caller dismisses and submits from onSell().
        if (listener != null) {
            listener.onSell(title);
        }
    }

    public interface OnSellListener {
        void onSell(String title);
    }
}
