/*
 * Shows the buyer notice dialog, with its view built by the inherited notice helper. showDialog
 * stores the from_recycle flag in the arguments, and onCreateView reads it back to choose the
 * first notice line.
 */
package com.norleno.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.norleno.gamebox.view.dialog.TipDialog;

/**
 * 买家须知（购买或抢购回收小号前）
 */
public class DialogDealBuyNotice extends TipDialog {

    /**
     * fromRecycle travels as a string, and only the exact value "1" selects the recycled-account
     * wording. Any other value, including null, gets the ordinary purchase wording.
     */
    public static void showDialog(FragmentManager manager, String fromRecycle) {
        DialogDealBuyNotice dialog = new DialogDealBuyNotice();
        Bundle bundle = new Bundle();
        bundle.putString("from_recycle", fromRecycle);
        dialog.setArguments(bundle);
        dialog.show(manager, DialogDealBuyNotice.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Calling equals on the literal means a missing key (null) does not throw and counts as
        // not recycled.
        boolean fromRecycle = "1".equals(getArguments().getString("from_recycle"));
        return notice(inflater, container, "买家须知", (fromRecycle
                ? "1. 该小号为平台回收的小号，抢购成功后将转入你的账号；\n"
                : "1. 角色信息、截图均已通过官方审核，购买后小号将转入你的账号；\n")
                + "2. 购买后在游戏中使用当前账号登录，选择对应小号即可进入；\n"
                + "3. 交易完成后不支持退款，请确认信息后再付款。", "我已知晓");
    }
}
