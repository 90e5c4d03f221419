/*
 * Announces a newly earned badge. The picture comes from the "pic" argument through
 * Util.getDrawableId and Glide, and the badge name comes from "honour_name". The single visible
 * button hands control to ExchangeListener.confirm(). Without a listener, the button closes the
 * dialog itself through dismissDialog().
 */
package com.norleno.gamebox.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.norleno.gamebox.R;
import com.norleno.gamebox.util.Util;

/**
 * 勋章点亮弹框，参数 pic（勋章图）、honour_name（勋章名）
 */
public class HonourDialog extends DialogFragment {

    ExchangeListener listener;

    public HonourDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Arguments must be set before the dialog is shown, since both keys are read with no null
        // check on the bundle.
        Bundle arguments = getArguments();
        ImageView iv_pic = view.findViewById(R.id.iv_pic);
        iv_pic.setVisibility(View.VISIBLE);
        Glide.with(this).load(Util.getDrawableId(getContext(), arguments.getString("pic"))).into(iv_pic);
        ((TextView) view.findViewById(R.id.tv_title)).setText("恭喜获得勋章");
        ((TextView) view.findViewById(R.id.tv_content)).setText(arguments.getString("honour_name"));
        // Cancel is hidden, leaving confirm as the only button.
        view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        // The caller closes the dialog from confirm().
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.confirm();
            } else {
                dismissDialog();
            }
        });
        return view;
    }

    /**
     * Skips dismissal when the fragment is detached or its activity is finishing. It uses
     * dismissAllowingStateLoss so a call after state saving does not throw.
     */
    public void dismissDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    public void setConfirmListener(ExchangeListener listener) {
        this.listener = listener;
    }

    public interface ExchangeListener {
        void confirm();
    }
}
