package com.norleno.gamebox.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.main.CheckPacketResult;

/**
 * 老用户回归礼弹框，参数 "regress" 为 CheckPacketResult（回归文案与奖励）
 */
public class RegressDialog extends DialogFragment implements View.OnClickListener {

    RegressListener listener;

    public RegressDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        CheckPacketResult result = getArguments() == null ? null : (CheckPacketResult) getArguments().getSerializable("regress");
        StringBuilder content = new StringBuilder();
        String name = "";
        if (result != null) {
            name = result.getUser_nicename() == null ? "" : result.getUser_nicename();
            append(content, result.getBack_content());
            append(content, result.getBack_prise1());
            append(content, result.getBack_prise2());
            append(content, result.getBack_prise3());
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText("欢迎回来 " + name);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content.toString());
        ((TextView) view.findViewById(R.id.tv_cancel)).setText("关闭");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("立即领取");
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    private static void append(StringBuilder sb, String line) {
        if (!TextUtils.isEmpty(line)) {
            sb.append(sb.length() > 0 ? "\n" : "").append(line);
        }
    }

    public void setConfirmListener(RegressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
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

    public interface RegressListener {
        void confirm();

        void cancel();
    }
}
