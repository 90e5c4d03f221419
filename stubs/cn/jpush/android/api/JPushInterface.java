// Stand-in for JPush (cn.jpush.android.api.JPushInterface), not served by any registry.
// No push service runs here: the device never registers, so there is no registration id and
// tags cannot be set. A push arrives as JPush delivers it, a broadcast to the app's receiver with the
// action and extra names below.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The custom message's body. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** The notification's extra fields, a JSON object. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Result code for tag/alias calls made while the device is not registered. */
    private static final int ERROR_NOT_REGISTERED = 6001;

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(ERROR_NOT_REGISTERED, null, tags);
        }
    }
}
