// Stand-in for Gism's onOaidGetCallback (com.gism.sdk.callback): receives the device's OAID.
package com.gism.sdk.callback;

public interface onOaidGetCallback {

    void onOaidGet(String oaid);
}
