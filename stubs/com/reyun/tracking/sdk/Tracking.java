// Stand-in for Reyun tracking (com.reyun.tracking.sdk.Tracking), not served by any registry.
// No tracking service is reachable here: after init, events are only written to the debug log.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

public class Tracking {

    private static final String TAG = "Tracking";

    private static boolean debugMode;
    private static InitParameters parameters;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initWithKeyAndChannelId(Application application, InitParameters initParameters) {
        parameters = initParameters;
        log("init channel=" + initParameters.channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        log("register " + accountId);
    }

    public static void setEvent(String eventName) {
        log("event " + eventName);
    }

    public static void exitSdk() {
        log("exit");
        parameters = null;
    }

    private static void log(String what) {
        if (debugMode && parameters != null) {
            Log.d(TAG, what);
        }
    }
}
