/*
 * A share sheet whose five buttons each forward to one method of a listener the caller sets. With
 * no listener set, any tap only dismisses it.
 */
package com.norleno.gamebox.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.norleno.gamebox.R;

/**
 * 分享面板：微信、朋友圈、QQ、QQ空间
 */
public class InvateDialog extends Dialog implements View.OnClickListener {

    private ClickListenerInterface clickListenerInterface;

    /**
     * Each method maps to one button; no branch dismisses the dialog once a listener is set, so
     * closing after a tap, cancel included, is the listener's job.
     */
    public interface ClickListenerInterface {
        void doWechatShare();

        void doWechatZonehare();

        void doQQShare();

        void doQQZoneShare();

        void doCancel();
    }

    /**
     * The layout is set in the constructor, so the views exist and are wired as soon as the dialog
     * is built, before show.
     */
    public InvateDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_invate_share);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_wechat_moments).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_qq_zone).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public void onClick(View v) {
        if (clickListenerInterface == null) {
            dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_wechat:
                clickListenerInterface.doWechatShare();
                break;
            case R.id.tv_wechat_moments:
                clickListenerInterface.doWechatZonehare();
                break;
            case R.id.tv_qq:
                clickListenerInterface.doQQShare();
                break;
            case R.id.tv_qq_zone:
                clickListenerInterface.doQQZoneShare();
                break;
            case R.id.tv_cancel:
                clickListenerInterface.doCancel();
                break;
        }
    }
}
