/*
 * Reuses the shared input layout as a two-field DialogFragment for binding a phone (type 1) or
 * changing a password (any other type). The type travels in the arguments bundle so it survives
 * recreation, and onCreateView reads it to set hints, input types and the code button. onClick
 * trims both fields, checks them and hands the values to the listener set by setClicklistener,
 * which does the actual work.
 */
package com.norleno.gamebox.view;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.norleno.gamebox.R;

/**
 * 绑定手机（type 1：手机号 + 验证码）或修改密码（type 2：原密码 + 新密码）弹框
 */
public class BindDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Only the two-argument constructor sets it; it is the context the validation toasts use.
     */
    private Context context;
    private int type;
    private ClickListenerInterface clickListenerInterface;
    private EditText et_input, et_input2;
    private Button btn_code;

    /**
     * Callbacks for the dialog's buttons; doBind receives the first and second field, which for
     * type 2 are the old and new passwords rather than a phone and a code.
     */
    public interface ClickListenerInterface {
        void doCancel();

        void doBind(String phone, String code);

        /**
         * Receives the button itself so the caller can change it.
         */
        void getCode(String phone, Button btn_get_identifycode);
    }

    /**
     * Used by the system when it recreates the dialog; the type comes back from the arguments,
     * no listener is set then.
     */
    public BindDialog() {
    }

    public BindDialog(Context context, int type) {
        this.context = context;
        // Stored in the arguments rather than only in a field, so a recreated fragment still knows
        // which form to build.
        Bundle arguments = new Bundle();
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
        type = getArguments().getInt("type");
        et_input = view.findViewById(R.id.et_input);
        et_input2 = view.findViewById(R.id.et_input2);
        btn_code = view.findViewById(R.id.btn_code);
        // Both forms need two fields, so the second row is shown either way.
        view.findViewById(R.id.ll_input2).setVisibility(View.VISIBLE);
        TextView tv_title = view.findViewById(R.id.tv_title);
        if (type == 1) {
            tv_title.setText("绑定手机");
            et_input.setHint("请输入手机号");
            et_input.setInputType(InputType.TYPE_CLASS_PHONE);
            et_input2.setHint("请输入验证码");
            et_input2.setInputType(InputType.TYPE_CLASS_NUMBER);
            btn_code.setVisibility(View.VISIBLE);
            btn_code.setOnClickListener(this);
        } else {
            tv_title.setText("修改密码");
            et_input.setHint("请输入原密码");
            et_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_input2.setHint("请输入新密码");
            et_input2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Without a listener every button, cancel included, does nothing; this is the state after
        // recreation until a listener is set again.
        if (clickListenerInterface == null) {
            return;
        }
        String first = et_input.getText().toString().trim();
        String second = et_input2.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_cancel:
                clickListenerInterface.doCancel();
                break;
            case R.id.btn_code:
                // Only checks that the phone field is non-empty; its format is left to the
                // listener.
                if (TextUtils.isEmpty(first)) {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                clickListenerInterface.getCode(first, btn_code);
                break;
            case R.id.tv_confirm:
                if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
                    Toast.makeText(context, type == 1 ? "请输入手机号和验证码" : "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                clickListenerInterface.doBind(first, second);
                break;
        }
    }
}
