/*
 * Welcomes a returning user. The title is built from the nickname, and the body from the return
 * text and up to three reward lines of the "regress" argument. Buttons and callbacks come from
 * TipDialog, with the listener set through setConfirmListener.
 */
package com.norleno.gamebox.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norleno.gamebox.domain.main.CheckPacketResult;

/**
 * 老用户回归礼弹框，参数 "regress" 为 CheckPacketResult（回归文案与奖励）
 */
public class RegressDialog extends TipDialog {

    public RegressDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments or a missing key leave result null, which gives a title with no name
        // and an empty body.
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
        return tip(inflater, container, "欢迎回来 " + name, content.toString(), "关闭", "立即领取");
    }

    private static void append(StringBuilder sb, String line) {
        if (!TextUtils.isEmpty(line)) {
            // Adds a newline only between lines and skips null or empty ones. For example, A, an
            // empty string and B produce A and B on two lines.
            sb.append(sb.length() > 0 ? "\n" : "").append(line);
        }
    }

    public void setConfirmListener(RegressListener listener) {
        this.listener = listener;
    }

    public interface RegressListener extends Listener {
    }
}
