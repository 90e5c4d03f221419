/*
 * A transparent, non-cancelable loading indicator. show() is guarded so a reused instance is not
 * added twice. dismissDialog() hides it without throwing when the host is going away.
 */
package com.norleno.gamebox.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norleno.gamebox.R;

/**
 * 加载等待框
 */
public class LoadingDialog extends DialogFragment {

    public LoadingDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_loading, container, false);
    }

    /**
     * The same instance is shown again for each request; a second show while it is up is ignored.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Runs queued transactions first, so a show() committed just before is reflected in
        // isAdded().
        manager.executePendingTransactions();
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    /**
     * Does nothing if the fragment is detached or its activity is finishing.
     * dismissAllowingStateLoss lets it close after the activity has saved its state.
     */
    public void dismissDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }
}
