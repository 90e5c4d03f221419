/*
 * Read-only holder of two strings, a and b, with no setters.
 */
package com.norleno.gamebox.domain;

public class YzmResult {
    private String a;
    private String b;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
