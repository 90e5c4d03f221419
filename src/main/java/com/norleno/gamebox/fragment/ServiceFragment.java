/*
 * Customer-service tab that copies the phone number, QQ number and player group from static
 * BTApplication fields into three text views. Tapping a row opens the dialer, copies the QQ number
 * and opens a chat, or opens a group-join link. The text views are refreshed both in onResume and
 * when the page becomes visible. Every intent goes through startOrToast, which shows a short
 * message when the launch fails.
 */
package com.norleno.gamebox.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplication;

/**
 * 客服 tab: 客服电话、客服QQ、玩家QQ群, 数据由 BTApplicationLike 启动时获取
 */
public class ServiceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView and still null before then, which setUserVisibleHint checks.
     */
    private TextView tv_service_phone, tv_service_qq, tv_service_group;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_service, container, false);
        context = getActivity();
        tv_service_phone = fragment_view.findViewById(R.id.tv_service_phone);
        tv_service_qq = fragment_view.findViewById(R.id.tv_service_qq);
        tv_service_group = fragment_view.findViewById(R.id.tv_service_group);
        fragment_view.findViewById(R.id.ll_service_phone).setOnClickListener(this);
        fragment_view.findViewById(R.id.ll_service_qq).setOnClickListener(this);
        fragment_view.findViewById(R.id.ll_service_group).setOnClickListener(this);
        return fragment_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 客服信息是异步获取的, 每次显示时重新读取
        showCustomer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 切换到本页时 (ViewPager 不会再次调用 onResume)
        if (isVisibleToUser && tv_service_phone != null) {
            showCustomer();
        }
    }

    private void showCustomer() {
        tv_service_phone.setText(BTApplication.phoneNumber);
        tv_service_qq.setText(BTApplication.customer_server_qq);
        tv_service_group.setText(BTApplication.player_group);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_service_phone:
                // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
                // permission.
                startOrToast(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + BTApplication.phoneNumber)), "暂时无法拨打电话");
                break;
            case R.id.ll_service_qq:
                // The number is copied before the chat intent, so the user still has it if the
                // chat link cannot be opened.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("qq", BTApplication.customer_server_qq));
                Toast.makeText(context, "客服QQ已复制", Toast.LENGTH_SHORT).show();
                startOrToast(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + BTApplication.customer_server_qq)), "请先安装QQ");
                break;
            case R.id.ll_service_group:
                // Only player_group_key goes into the join link, while player_group is used just
                // for display.
                startOrToast(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + BTApplication.player_group_key)), "暂时无法加入该群");
                break;
        }
    }

    private void startOrToast(Intent intent, String msg) {
        // startActivity throws when no installed app handles the intent; catching Exception turns
        // that and any other launch failure into the toast.
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
