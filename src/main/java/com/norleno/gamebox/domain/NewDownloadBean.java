/*
 * Holds three read-only strings a, b and c, each null until assigned.
 */
package com.norleno.gamebox.domain;

public class NewDownloadBean {
    private String a;
    private String b;
    private String c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }
}
