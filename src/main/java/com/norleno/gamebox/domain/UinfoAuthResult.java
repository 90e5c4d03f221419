/*
 * Holds one read-only string a, null until assigned.
 */
package com.norleno.gamebox.domain;

public class UinfoAuthResult {
    private String a;

    public String getA() {
        return a;
    }
}
