/*
 * Collects a message through the dialog_input layout with two fields, a title or contact line and
 * the message body. Submitting requires a non-blank body, passes both trimmed values to
 * LeaveMessageListener.submit() and then closes the dialog. The cancel button closes without
 * calling the listener.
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
 * 留言弹框：联系方式/标题 + 留言内容，提交交给调用方
 */
public class LeaveMessageDialog extends DialogFragment implements View.OnClickListener {

    LeaveMessageListener listener;
    /**
     * Kept as fields because onClick reads them after onCreateView has assigned them.
     */
    EditText et_input, et_input2;

    public LeaveMessageDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("留言");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("提交");
        et_input = view.findViewById(R.id.et_input);
        et_input2 = view.findViewById(R.id.et_input2);
        et_input.setHint("标题 / 联系QQ");
        et_input2.setHint("请输入留言内容");
        // The second input row is shown here; WantRecycleDialog uses the same layout with only the
        // first input.
        view.findViewById(R.id.ll_input2).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    public void setConfirmListener(LeaveMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            String content = et_input2.getText().toString().trim();
            // Only the body is required, so an empty title is passed on as an empty string. A
            // blank body shows a toast and returns before dismiss(), so the typed text is kept.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getContext(), "请输入留言内容", Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.submit(et_input.getText().toString().trim(), content);
            }
        }
        dismiss();
    }

    public interface LeaveMessageListener {
        void submit(String title, String content);
    }
}
