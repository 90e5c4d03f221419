/*
 * Holds at most one progress dialog. showDialog closes any earlier one before showing a new one
 * that cannot be cancelled, and dismissDialog clears the reference so that isShowing then reports
 * false.
 */
package com.norleno.gamebox.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog shown while logging in or registering.
 */
public class RegisterDialogUtil {

    private ProgressDialog dialog;

    public void showDialog(Context context, String message) {
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
