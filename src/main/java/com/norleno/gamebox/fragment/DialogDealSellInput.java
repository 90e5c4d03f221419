/*
 * Text-input dialog whose title, hint, prefilled text and length bounds all come from the argument
 * Bundle. showDialog attaches the bundle and shows the dialog, and the caller then registers a
 * listener through setListener on the returned instance. A confirm click checks the trimmed length
 * before it passes the text on.
 */
package com.norleno.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.norleno.gamebox.R;

/**
 * 文字输入框，参数 title、hint、inputmin、inputmax（长度限制）、content（已填内容）
 */
public class DialogDealSellInput extends DialogFragment implements View.OnClickListener {

    /**
     * Set after showDialog returns and may stay null; in that case confirm only closes the dialog.
     */
    private OnInputCompleteListener listener;
    private EditText et_input;

    public interface OnInputCompleteListener {
        void onInputComplete(String content);
    }

    /**
     * The bundle is used as given, so it must carry the keys that onCreateView and onClick read.
     */
    public static DialogDealSellInput showDialog(FragmentTransaction transaction, Bundle bundle) {
        DialogDealSellInput dialog = new DialogDealSellInput();
        dialog.setArguments(bundle);
        dialog.show(transaction, DialogDealSellInput.class.getName());
        return dialog;
    }

    public void setListener(OnInputCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input, container, false);
        // Removes the window title bar so that only the layout's own tv_title shows a title.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle arguments = getArguments();
        ((TextView) view.findViewById(R.id.tv_title)).setText(arguments.getString("title"));
        et_input = view.findViewById(R.id.et_input);
        et_input.setHint(arguments.getString("hint"));
        et_input.setText(arguments.getString("content"));
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // The length check uses the trimmed text, so leading and trailing spaces neither count
            // nor reach the listener.
            String content = et_input.getText().toString().trim();
            int min = getArguments().getInt("inputmin", 0);
            // Missing bounds default to 0 and Integer.MAX_VALUE, which means no limit. For
            // example, with inputmin 2 and inputmax 10, entering "a" shows the toast "请输入2-10个字符"
            // and the dialog stays open.
            int max = getArguments().getInt("inputmax", Integer.MAX_VALUE);
            if (content.length() < min || content.length() > max) {
                Toast.makeText(getContext(), "请输入" + min + "-" + max + "个字符", Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.onInputComplete(content);
            }
        }
        // Both cancel and a valid confirm end here; the early return above keeps an invalid entry
        // from closing the dialog.
        dismiss();
    }
}
