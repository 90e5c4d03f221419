/*
 * Page type ints 1 to 3 for the unused, expired and used voucher pages, plus voucher codes.
 */
package com.norleno.gamebox.config;

public class MyDjqConfig {

    public static final int MY_DJQ_PAGE_TYPE_UNUSED = 1;  // 适配我的代金券页面_未使用
    public static final int MY_DJQ_PAGE_TYPE_EXPIRED = 2; // 适配我的代金券页面_已过期
    public static final int MY_DJQ_PAGE_TYPE_USED = 3; // 适配我的代金券页面_已使用


    /**
     * Same string "3" as the type code below.
     */
    public static final String MY_DJQ_STATUS_VOUCHER = "3"; // Activity回传_抵用券

    public static final String MY_DJQ_TYPE_VOUCHER = "3"; // 代金券类型_抵用券
}
