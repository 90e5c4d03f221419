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
 * 评论规则说明
 */
public class ReviewRulesDialog extends DialogFragment {

    public ReviewRulesDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("评论规则");
        ((TextView) view.findViewById(R.id.tv_content)).setText("1. 评论内容需与游戏相关，真实描述游戏体验；\n"
                + "2. 禁止发布广告、联系方式、违法违规及人身攻击内容；\n"
                + "3. 评论经审核通过后展示，违规评论将被删除。");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("我知道了");
        view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
        return view;
    }
}
