/*
 * Request code 1001 for opening phone binding; AllMessageConfig uses the same value.
 */
package com.norleno.gamebox.config;

public class SafeConfig {

    public static final int SAFE_CONFIG_JUMP_PHONE_BIND_REQUEST_CODE = 1001; // 跳转绑定手机的请求码


}
