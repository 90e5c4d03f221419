/*
 * A DialogFragment on the shared input layout with two modes chosen by type: 1 shows a gift code
 * read-only with a copy button, and any other value shows an editable nickname prefilled with
 * text. Text and type live in the arguments bundle and are read back in onCreateView, so a
 * recreated dialog rebuilds the same form. Confirm hands the code or the trimmed entry to the
 * listener, and the dialog stays open, leaving dismissal to the caller.
 */
package com.norleno.gamebox.view;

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
 * type 1：显示礼包码，确认即复制；type 2：输入新昵称
 */
public class WancmsDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The gift code, or the current nickname placed in the field.
     */
    private String text;
    private int type;
    private ClickListenerInterface clickListenerInterface;
    private EditText et_input;

    /**
     * Called with the gift code (type 1) or the entered nickname (type 2).
     */
    public interface ClickListenerInterface {
        void doConfirm(String text);
    }

    /**
     * Used by the system when it recreates the dialog; text and type come back from the
     * arguments, no listener is set then.
     */
    public WancmsDialog() {
    }

    public WancmsDialog(String text, int type) {
        Bundle arguments = new Bundle();
        arguments.putString("text", text);
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        text = getArguments().getString("text");
        type = getArguments().getInt("type");
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        et_input = view.findViewById(R.id.et_input);
        if (type == 1) {
            tv_title.setText("礼包码");
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(text);
            et_input.setVisibility(View.GONE);
            // This button passes the code to the listener; the copying itself happens there.
            tv_confirm.setText("复制");
        } else {
            tv_title.setText("修改昵称");
            et_input.setHint("请输入新昵称");
            et_input.setText(text);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }
        // Type 1 sends the stored text unchanged; otherwise the field is trimmed, so "  " counts
        // as empty.
        String value = type == 1 ? text : et_input.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            // The same nickname prompt is shown when a type 1 code is empty.
            Toast.makeText(getContext(), "请输入昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a listener, e.g. after recreation, confirm does nothing.
        if (clickListenerInterface != null) {
            clickListenerInterface.doConfirm(value);
        }
    }
}
