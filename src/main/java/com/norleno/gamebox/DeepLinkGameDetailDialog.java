/*
 * Dialog that inflates dialog_deeplink_game with the given theme and exposes its icon, name, type,
 * server-time and start views as public fields for the caller to fill.
 */
package com.norleno.gamebox;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 投币宝/外链打开时的游戏详情弹窗，视图由调用方直接填充
 */
public class DeepLinkGameDetailDialog extends Dialog {

    public ImageView iv_game_icon;
    public TextView tv_game_name, tv_game_type, tv_server_time;
    /**
     * Held as a plain View, so only View methods are available without a cast.
     */
    public View tv_start;

    public DeepLinkGameDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Views are looked up here, so the caller can use them right after construction.
        setContentView(R.layout.dialog_deeplink_game);
        iv_game_icon = findViewById(R.id.iv_game_icon);
        tv_game_name = findViewById(R.id.tv_game_name);
        tv_game_type = findViewById(R.id.tv_game_type);
        tv_server_time = findViewById(R.id.tv_server_time);
        tv_start = findViewById(R.id.tv_start);
    }
}
