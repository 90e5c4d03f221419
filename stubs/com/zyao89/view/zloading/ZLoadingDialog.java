// Stand-in for ZLoadingDialog (com.zyao89.view.zloading), not served by any registry: a Dialog
// showing a spinning progress bar.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class ZLoadingDialog extends Dialog {

    public ZLoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
