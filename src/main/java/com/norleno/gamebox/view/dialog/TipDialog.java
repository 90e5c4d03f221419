/*
 * Base for the two-button prompts. Subclasses call tip() or notice() from onCreateView to fill the
 * dialog_tip layout, and TipDialog handles every button click itself. Each subclass stores its own
 * listener subtype in the shared listener field, so click dispatch is written once, here.
 */
package com.norleno.gamebox.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norleno.gamebox.R;

/**
 * 确认/取消提示框的共同部分：dialog_tip 的标题、内容和两个按钮，点击后关闭并通知 listener
 */
public abstract class TipDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Package-private so subclass setters can assign it. It stays null when no setter is called,
     * and then clicks only close the dialog.
     */
    Listener listener;

    /**
     * dialog_tip with its title and content; a null button text keeps the layout's word
     */
    protected View tip(LayoutInflater inflater, ViewGroup container, String title, String content, String cancel, String confirm) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        // Called while the view is being created, before the dialog gets its content view, which
        // requestWindowFeature requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        if (cancel != null) {
            ((TextView) view.findViewById(R.id.tv_cancel)).setText(cancel);
        }
        if (confirm != null) {
            ((TextView) view.findViewById(R.id.tv_confirm)).setText(confirm);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    /** dialog_tip with one button, confirm, that closes it. */
    protected View notice(LayoutInflater inflater, ViewGroup container, String title, String content, String confirm) {
        // The cancel button stays wired to onClick but is set to GONE, leaving confirm as the only
        // visible button.
        View view = tip(inflater, container, title, content, null, confirm);
        view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Closing happens before the callback, so listeners see the dialog already dismissed. Any
        // view other than tv_confirm counts as cancel.
        dismiss();
        if (listener == null) {
            return;
        }
        if (view.getId() == R.id.tv_confirm) {
            listener.confirm();
        } else {
            listener.cancel();
        }
    }

    public interface Listener {
        void confirm();

        void cancel();
    }
}
