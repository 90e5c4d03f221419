/*
 * Presents the user agreement and privacy policy with a link, an agree button and a disagree
 * button. Agreeing calls PrivacyPolicyListener.confirm() and closes the dialog. Disagreeing closes
 * it and finishes the hosting activity. The link opens UerAgreementActivity while the dialog stays
 * up. onDismiss restores the host window's alpha whichever way the dialog closes.
 */
package com.norleno.gamebox.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norleno.gamebox.R;
import com.norleno.gamebox.ui.UerAgreementActivity;
import com.norleno.gamebox.util.PopupWindowUtil;

/**
 * 用户协议与隐私政策：同意后由调用方保存；不同意则关闭当前页面
 */
public class PrivacyPolicyDialog extends DialogFragment implements View.OnClickListener {

    PrivacyPolicyListener listener;

    public PrivacyPolicyDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside touches cannot skip the choice.
        setCancelable(false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("用户协议与隐私政策");
        ((TextView) view.findViewById(R.id.tv_content)).setText("感谢使用本应用！我们会严格按照用户协议与隐私政策保护你的个人信息。"
                + "为向你提供游戏下载、账号登录、福利领取等服务，我们需要收集设备信息及必要的账号信息。"
                + "请你在使用前仔细阅读并同意以上条款。");
        TextView tv_link = view.findViewById(R.id.tv_link);
        tv_link.setVisibility(View.VISIBLE);
        tv_link.setText("《用户协议与隐私政策》");
        ((TextView) view.findViewById(R.id.tv_cancel)).setText("不同意");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("同意");
        tv_link.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    public void setConfirmListener(PrivacyPolicyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_link:
                // There is no dismiss here, so the dialog is still showing when the user comes
                // back from the agreement screen.
                startActivity(new Intent(getActivity(), UerAgreementActivity.class));
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    // confirm() runs before dismiss(), while the fragment is still attached to its
                    // activity.
                    listener.confirm();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                // Disagreeing ends the hosting screen as well as the dialog.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The caller dims its window while this dialog shows.
        if (getActivity() != null) {
            // Alpha 1 is fully opaque. The getActivity() check covers dismissals after the
            // fragment has lost its activity.
            PopupWindowUtil.setBackgroundAlpha(1f, getActivity());
        }
    }

    public interface PrivacyPolicyListener {
        void confirm();
    }
}
