/*
 * Read-only holder of two strings, a and b, with getters only.
 */
package com.norleno.gamebox.domain.cashback;

public class LeaveMsg {
    private String a;
    private String b;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
