/*
 * Asks the user to confirm a transfer. A tap on tv_confirm calls the listener and dismisses only
 * when check_box is ticked; otherwise a toast asks for the rules to be confirmed and the dialog
 * stays open. iv_cancel dismisses without notifying anyone, and the back key is swallowed, so
 * those two buttons are the only ways to close it.
 */
package com.norleno.gamebox.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.norleno.gamebox.R;

/**
 * 确认转游弹框
 */
public class SubmitTransferDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set through setConfirmListener. confirm() calls it without a null check, so it must be set
     * before the confirm button can be tapped.
     */
    SubmitTransferListener listener;
    CheckBox check_box;

    public SubmitTransferDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_submit_transfer, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        initView(view);
        return view;
    }

    private void initView(View view) {
        check_box = view.findViewById(R.id.check_box);
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }


    public void dismissDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    public void setConfirmListener(SubmitTransferListener tellMeListener) {
        this.listener = tellMeListener;
    }


    private void confirm(){
        // A null check box, as before the view is built, is treated the same as an unticked one,
        // so the toast shows and nothing else happens.
        if(check_box == null || !check_box.isChecked()){
            Toast.makeText(getContext(),"请确认转游规则",Toast.LENGTH_LONG).show();
            return;
        }
        // The listener runs before dismissal, while the dialog is still attached to its activity.
        listener.confirm();
        dismissDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_cancel:
                dismissDialog();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
        }
    }

    public interface SubmitTransferListener {
        void confirm();
    }


}
