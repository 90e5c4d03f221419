/*
 * Holds an int a and a string b, each with only a getter.
 */
package com.norleno.gamebox.domain;

public class RegisterResult {
    private int a;
    private String b;

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
