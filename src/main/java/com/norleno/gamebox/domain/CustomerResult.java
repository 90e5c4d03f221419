/*
 * Holds five string fields with matching getters and no setters, so an instance is read-only once
 * filled, and any field never filled stays null.
 */
package com.norleno.gamebox.domain;

/**
 * 客服信息
 */
public class CustomerResult {
    private String a;
    private String tel;
    private String qq;
    private String qqqun;
    private String qunkeyan;

    public String getA() {
        return a;
    }

    public String getTel() {
        return tel;
    }

    public String getQq() {
        return qq;
    }

    public String getQqqun() {
        return qqqun;
    }

    public String getQunkeyan() {
        return qunkeyan;
    }
}
