/*
 * Holds int a, string b and a CBean carrying one code string. Both classes implement Serializable,
 * so an instance can pass through Java serialization whole.
 */
package com.norleno.gamebox.domain;

import java.io.Serializable;

/**
 * 领取礼包返回的礼包码
 */
public class GiftCode implements Serializable {
    private int a;
    private String b;
    private CBean c;

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean implements Serializable {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
