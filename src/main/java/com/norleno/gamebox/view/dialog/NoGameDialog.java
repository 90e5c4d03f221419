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
 * 小号回收：找不到游戏时的说明
 */
public class NoGameDialog extends DialogFragment {

    public NoGameDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("找不到游戏？");
        ((TextView) view.findViewById(R.id.tv_content)).setText("只有在本平台登录过并有充值记录的游戏小号才可回收，"
                + "未充值的小号不会出现在列表中。");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("知道了");
        view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
        return view;
    }
}
