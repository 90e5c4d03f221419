/*
 * Shows a cancelable dialog with no title bar that inflates a layout holding a text field and an
 * ignore button; the button only dismisses the dialog.
 */
package com.norleno.gamebox.safe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.cn.library.widget.BaseDialogFragment;
import com.norleno.gamebox.R;

/**
 * 设置名称
 */
public class NickNameFragment extends BaseDialogFragment {


    private EditText mEditText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content view is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);


        View root = inflater.inflate(R.layout.gift_dialog, container);
        mEditText = (EditText) root.findViewById(R.id.dialog_et);
        setCancelable(true);


        //忽略
        root.findViewById(R.id.dialog_btn_ignore).setOnClickListener(v -> dismiss());


        return root;
    }


}
