package com.norleno.gamebox.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A progress dialog with a fixed message. It is made on first show, so the helper may be built
 * before the activity is created.
 */
public class DialogUtil {

    private Activity activity;
    private String message;
    private ProgressDialog progressDialog;

    public DialogUtil(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void showProgress() {
        if (activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
