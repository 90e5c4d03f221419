/*
 * Distinct request codes: 16 and 17 for permission requests, 32 and 33 for camera and album
 * results.
 */
package com.norleno.gamebox.config;

public class NewUserFragmentConfig {

    public static final int CAMERA_PERMISSION_REQUEST_CODE = 16; // 相机
    public static final int READ_PERMISSION_REQUEST_CODE = 17; // 读写内存
    public static final int START_CAMERA_REQUEST_CODE = 32; // 启动相机
    public static final int START_ALBUM_REQUEST_CODE = 33; // 启动相册
}
