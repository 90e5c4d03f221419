// Stand-in for HumeSDK (com.bytedance.hume.readapk.HumeSDK), not served by any registry. It reads
// channel data written into the installed APK; this APK carries none, so there is nothing to read.
package com.bytedance.hume.readapk;

public class HumeSDK {

    public static String getVersion() {
        return "";
    }
}
