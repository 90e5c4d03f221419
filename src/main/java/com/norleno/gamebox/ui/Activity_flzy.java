/*
 * Shows the fixed transfer explanation text on the shared text-screen layout and turns its action
 * button into an entry that opens TransferActivity for a logged-in user and LoginActivity
 * otherwise.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.ui.transfer.TransferActivity;
import com.norleno.gamebox.util.JumpUtil;

/**
 * 福利转游: 转游说明, 进入转游中心(需登录)
 */
public class Activity_flzy extends BaseActivity {

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, Activity_flzy.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_text);
        initTitle(R.id.navigation_title, R.id.tv_back, "福利转游");
        ((TextView) findViewById(R.id.tv_screen_text)).setText(R.string.flzy_text);
        Button btn = findViewById(R.id.btn_screen_action);
        btn.setVisibility(View.VISIBLE);
        btn.setText("立即转游");
        // is_login is read at click time, so after logging in and coming back, the same button
        // opens TransferActivity without this screen being recreated.
        btn.setOnClickListener(v -> JumpUtil.getInto(this,
                SPUtil.get("is_login", false) ? TransferActivity.class : LoginActivity.class, null));
    }
}
