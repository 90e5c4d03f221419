/*
 * Three string codes "1" to "3" for quota transfer kinds, and the extra key carrying them.
 */
package com.norleno.gamebox.config;

public class TransferConfig {

    /* 额度转换常量 */
    public static final String TRANSFER = "1";
    public static final String TRANSFER_ZONE = "2";
    public static final String TRANSFER_LINE = "3";
    public static final String TRANSFER_KEY = "transfer";
}
