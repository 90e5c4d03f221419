/*
 * Shows a title and text in the tip layout with a single 知道了 button that closes it, with the
 * cancel button hidden.
 */
package com.norleno.gamebox.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norleno.gamebox.R;

/**
 * 任务说明弹框
 */
public class TaskDialog extends Dialog {

    public TaskDialog(Context context, String title, String content) {
        // The style is fixed here, so callers supply only the title and content.
        super(context, R.style.style_dialog);
        setContentView(R.layout.dialog_tip);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        ((TextView) findViewById(R.id.tv_confirm)).setText("知道了");
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
