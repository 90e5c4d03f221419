/*
 * Reports that the network is unavailable, using TipDialog's two-button layout. It relabels the
 * cancel button and keeps the layout's own confirm text.
 */
package com.norleno.gamebox.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 无网络提示框：返回（cancel）或留在当前页（confirm）
 */
public class NoInternetDialog extends TipDialog {

    public NoInternetDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside touches cannot close it. The user must pick a button, which
        // dismisses the dialog and calls cancel() or confirm().
        setCancelable(false);
        return tip(inflater, container, "网络异常", "当前网络不可用，请检查网络设置", "返回", null);
    }

    public void setConfirmListener(RegressListener listener) {
        this.listener = listener;
    }

    public interface RegressListener extends Listener {
    }
}
