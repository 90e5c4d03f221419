/*
 * Holds three String fields a, b and c, each with a getter and a setter; nothing here checks or
 * converts their values.
 */
package com.norleno.gamebox.domain;

/**
 * 通用返回：a 状态码，b 提示信息，c 数据
 */
public class ABCResult {
    private String a;
    private String b;
    private String c;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
