/*
 * Asks whether to wear the selected badges before leaving the badge page, using TipDialog's
 * two-button layout. Confirm is the save choice and cancel is the discard choice.
 * TipDialog.onClick closes the dialog and then calls confirm() or cancel() on the listener set
 * here.
 */
package com.norleno.gamebox.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 退出勋章页确认框：保存（佩戴已选勋章）或直接退出
 */
public class HonourFinishDialog extends TipDialog {

    public HonourFinishDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return tip(inflater, container, "佩戴勋章", "是否佩戴已选择的勋章？", "不保存", "保存");
    }

    public void setConfirmListener(ApplyBenefitsListener listener) {
        this.listener = listener;
    }

    public interface ApplyBenefitsListener extends Listener {
    }
}
