// Stand-in for JShare (cn.jiguang.share.android.api.JShareInterface), not served by any registry.
// Sharing is done by the WeChat/QQ clients; none of them is reachable here, so every share ends
// in the listener's error callback with the "client not installed" code.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.util.Log;

public class JShareInterface {

    private static final int ERROR_CLIENT_NOT_INSTALLED = 40009;

    private static boolean debugMode;
    private static PlatformConfig platformConfig;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context, PlatformConfig config) {
        platformConfig = config;
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        Platform platform = new Platform(platformName);
        if (debugMode) {
            Log.d("JShare", "share to " + platformName + (platformConfig == null ? " before init" : ""));
        }
        if (listener != null) {
            listener.onError(platform, Platform.ACTION_SHARE, ERROR_CLIENT_NOT_INSTALLED,
                    new IllegalStateException(platformName + " client not installed"));
        }
    }
}
