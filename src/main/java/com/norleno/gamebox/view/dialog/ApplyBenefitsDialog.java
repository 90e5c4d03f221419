/*
 * Configures the base tip dialog with a fixed cancel-request title and message, passing null for
 * the last two tip arguments.
 */
package com.norleno.gamebox.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 取消转游申请确认框
 */
public class ApplyBenefitsDialog extends TipDialog {

    public ApplyBenefitsDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return tip(inflater, container, "取消申请", "确定要取消该转游申请吗？", null, null);
    }

    public void setConfirmListener(ApplyBenefitsListener listener) {
        // Stores into the listener field inherited from TipDialog; the sub-interface adds no
        // methods of its own.
        this.listener = listener;
    }

    public interface ApplyBenefitsListener extends Listener {
    }
}
