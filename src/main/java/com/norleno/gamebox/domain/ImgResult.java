/*
 * Holds four string fields with getters and no setters, so each reads null when never filled.
 */
package com.norleno.gamebox.domain;

/**
 * 启动页广告：a 状态，b 图片地址，c 游戏 id，g 公告
 */
public class ImgResult {
    private String a;
    private String b;
    private String c;
    private String g;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getG() {
        return g;
    }
}
