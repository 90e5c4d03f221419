/*
 * Shows a fixed "how to use" notice. It takes no arguments, so the text never varies, and the view
 * comes from the inherited notice helper.
 */
package com.norleno.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.norleno.gamebox.view.dialog.TipDialog;

/**
 * 已购小号使用说明
 */
public class DialogDealHowtouse extends TipDialog {

    /**
     * The class name is used as the fragment tag, so the FragmentManager can find the dialog by
     * it.
     */
    public static void showDialog(FragmentManager manager) {
        new DialogDealHowtouse().show(manager, DialogDealHowtouse.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return notice(inflater, container, "如何使用", "1. 下载并打开对应游戏；\n"
                + "2. 使用购买时的盒子账号登录游戏；\n"
                + "3. 在小号列表中选择已购买的小号进入游戏即可。", "知道了");
    }
}
