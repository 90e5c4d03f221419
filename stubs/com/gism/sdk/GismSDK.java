// Stand-in for the Gism ad-tracking SDK (com.gism.sdk.GismSDK), not served by any registry.
// No tracking service is reachable here: events are only written to the debug log, and no OAID
// is available, so getOaid never answers.
package com.gism.sdk;

import android.util.Log;

import com.gism.sdk.callback.onOaidGetCallback;

public class GismSDK {

    private static final String TAG = "GismSDK";

    private static GismConfig config;

    public static void init(GismConfig gismConfig) {
        config = gismConfig;
    }

    public static void getOaid(onOaidGetCallback callback) {
        // This device has no OAID provider.
    }

    public static void onEvent(GismEvent event) {
        log(event.toString());
    }

    public static void onLaunchApp() {
        log("launch");
    }

    public static void onExitApp() {
        log("exit");
    }

    private static void log(String what) {
        if (config != null) {
            Log.d(TAG, config + ": " + what);
        }
    }
}
