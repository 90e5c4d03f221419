/*
 * Offers to add an H5 game to the home screen, with a confirm button, a cancel button and a link
 * to a permission guide. Clicks are forwarded to RealNameListener. When no listener is set, any
 * click closes the dialog through dismissDialog().
 */
package com.norleno.gamebox.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norleno.gamebox.R;

/**
 * H5 游戏添加桌面快捷方式：添加（confirm）、取消（cancel）、查看权限教程（jump）
 */
public class H5Dialog extends DialogFragment implements View.OnClickListener {

    RealNameListener listener;

    public H5Dialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("添加到桌面");
        ((TextView) view.findViewById(R.id.tv_content)).setText("将游戏添加到手机桌面，下次点击图标即可直接进入游戏");
        // The link is made visible and wired to onClick, so tapping it reaches jump().
        TextView tv_link = view.findViewById(R.id.tv_link);
        tv_link.setVisibility(View.VISIBLE);
        tv_link.setText("添加不成功？查看开启权限教程");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("添加");
        tv_link.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    /**
     * Does nothing when the fragment has no activity or its activity is finishing. It uses
     * dismissAllowingStateLoss, so calling it after the activity has saved its state does not
     * throw.
     */
    public void dismissDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    public void setConfirmListener(RealNameListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The caller dismisses from confirm() and cancel(); jump() leaves the dialog open.
        if (listener == null) {
            dismissDialog();
            return;
        }
        // Only these three ids are registered with onClick, so the switch covers every click that
        // reaches here.
        switch (view.getId()) {
            case R.id.tv_confirm:
                listener.confirm();
                break;
            case R.id.tv_cancel:
                listener.cancel();
                break;
            case R.id.tv_link:
                listener.jump();
                break;
        }
    }

    public interface RealNameListener {
        void confirm();

        void cancel();

        void jump();
    }
}
