package com.norleno.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norleno.gamebox.R;

/**
 * 已购小号使用说明
 */
public class DialogDealHowtouse extends DialogFragment {

    public static void showDialog(FragmentManager manager) {
        new DialogDealHowtouse().show(manager, DialogDealHowtouse.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("如何使用");
        ((TextView) view.findViewById(R.id.tv_content)).setText("1. 下载并打开对应游戏；\n"
                + "2. 使用购买时的盒子账号登录游戏；\n"
                + "3. 在小号列表中选择已购买的小号进入游戏即可。");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("知道了");
        view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
        return view;
    }
}
