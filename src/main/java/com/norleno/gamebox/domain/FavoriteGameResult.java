/*
 * Holds two string fields, a and b, read through getters only.
 */
package com.norleno.gamebox.domain;

public class FavoriteGameResult {
    private String a;
    private String b;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
