package com.norleno.gamebox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Called back by the launcher once a pinned shortcut was added.
 */
public class CallBackReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "已添加到桌面", Toast.LENGTH_SHORT).show();
    }
}
