/*
 * Shows the review rules as a single-button notice from TipDialog.notice. The button closes the
 * dialog through TipDialog.onClick, which also calls confirm() if a listener has been set.
 */
package com.norleno.gamebox.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 评论规则说明
 */
public class ReviewRulesDialog extends TipDialog {

    public ReviewRulesDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return notice(inflater, container, "评论规则", "1. 评论内容需与游戏相关，真实描述游戏体验；\n"
                + "2. 禁止发布广告、联系方式、违法违规及人身攻击内容；\n"
                + "3. 评论经审核通过后展示，违规评论将被删除。", "我知道了");
    }
}
