/*
 * Explains, in a single-button notice built by TipDialog.notice, why an account may be missing
 * from the recycling list. Pressing the button closes it through TipDialog.onClick.
 */
package com.norleno.gamebox.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 小号回收：找不到游戏时的说明
 */
public class NoGameDialog extends TipDialog {

    public NoGameDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return notice(inflater, container, "找不到游戏？", "只有在本平台登录过并有充值记录的游戏小号才可回收，"
                + "未充值的小号不会出现在列表中。", "知道了");
    }
}
