// Stand-in for JPush (cn.jpush.android.api.JPushInterface), not served by any registry.
// No push service runs here: the device never registers, so there is no registration id and
// tags cannot be set.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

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
