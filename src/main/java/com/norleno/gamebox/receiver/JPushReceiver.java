/*
 * Splits incoming push broadcasts by action: a custom message's JSON body gets an unread flag and
 * is saved through DbService, while an opened notification starts SplashActivity with selected
 * fields of the notification's JSON extras copied onto the intent. Any other action is ignored,
 * and each parse failure is only logged, never passed on.
 */
package com.norleno.gamebox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norleno.gamebox.db.message.DbConfig;
import com.norleno.gamebox.db.message.DbService;
import com.norleno.gamebox.domain.message.MessageListResult;
import com.norleno.gamebox.ui.SplashActivity;

/**
 * 极光推送接收：自定义消息存入本地消息库（消息中心），点击通知打开 SplashActivity 按推送参数跳转。
 */
public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than these two reaches neither branch, so the broadcast is dropped
        // without effect.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            saveMessage(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            openNotification(context, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        }
    }

    /**
     * The message body is one MessageListResult as JSON (id, type, uid, title, content, sendtime,
     * jump_type, url, jump_to, params …). It is stored unread.
     */
    private void saveMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JsonObject json = JsonParser.parseString(message).getAsJsonObject();
            // The flag is written into the JSON before Gson maps it, so a haveRead field sent in
            // the body is replaced and the stored message starts unread.
            json.addProperty("haveRead", DbConfig.MESSAGE_UNREAD_READ);
            DbService.getInstance2().saveMessage(new Gson().fromJson(json, MessageListResult.class));
        } catch (RuntimeException e) {
            // A malformed body, or a message id already stored.
            Log.e(TAG, "saveMessage: " + e.getMessage());
        }
    }

    /**
     * The notification's extras carry what SplashActivity routes by: actionId and deal as numbers,
     * gid, share_key and param as text.
     */
    private void openNotification(Context context, String extras) {
        Intent intent = new Intent(context, SplashActivity.class);
        // A receiver's context is not an activity, so starting one from it needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(extras)) {
            try {
                JsonObject json = JsonParser.parseString(extras).getAsJsonObject();
                // getAsInt throws on a non-numeric value such as "deal":"abc"; the catch then
                // skips the remaining keys, but the intent is still started below.
                for (String key : new String[]{"actionId", "deal"}) {
                    if (json.has(key)) {
                        intent.putExtra(key, json.get(key).getAsInt());
                    }
                }
                for (String key : new String[]{"gid", "share_key", "param"}) {
                    if (json.has(key)) {
                        JsonElement value = json.get(key);
                        // A primitive goes in as its text, so a gid of 105 arrives as "105", while
                        // an object or array goes in as its JSON text.
                        intent.putExtra(key, value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "openNotification: " + e.getMessage());
            }
        }
        // Reached with empty or unparseable extras too, so the app opens either way, just without
        // routing data.
        context.startActivity(intent);
    }
}
