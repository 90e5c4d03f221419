/*
 * Handler message codes for the notice animation and the red envelope query, red envelope state
 * strings for the welfare center, and an "adv" tag.
 */
package com.norleno.gamebox.config;

public class MainFragmentConfig {

    /**
     * 101 and 102 must differ so the handler can tell the cycle step from the animation step.
     */
    public static final int MAIN_FRAGMENT_TEXT_ANIMATION_CYCLE = 102; // handler的标识(公告动画)
    public static final int MAIN_FRAGMENT_TEXT_ANIMATION = 101; // handler的标识(公告动画)
    public static final int MAIN_FRAGMENT_QUERY_RED_ENVELOPE = 103; // 查询闪屏领取优惠券

    /**
     * States are the signed numeric strings "-1", "0", "1" and "-2", compared as text.
     */
    public static final String MAIN_FRAGMENT_RED_ENVELOPE_DOES_NOT_EXIST = "-1"; // 福利中心_没有红包
    public static final String MAIN_FRAGMENT_RED_ENVELOPE_THROUGH = "0"; // 未注册
    public static final String MAIN_FRAGMENT_RED_ENVELOPE_CLAIMED = "1"; // 已领取
    public static final String MAIN_FRAGMENT_RED_ENVELOPE_UNBOUND = "-2"; // 未绑定

    public static final String MAIN_FRAGMENT_ADV = "adv";
}
