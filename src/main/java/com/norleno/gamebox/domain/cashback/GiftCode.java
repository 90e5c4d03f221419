/*
 * Serializable read-only pair of strings, used as the element type of the cashback detail's
 * gift_code list.
 */
package com.norleno.gamebox.domain.cashback;

import java.io.Serializable;

/**
 * 礼包码：n 为名称，c 为兑换码
 */
public class GiftCode implements Serializable {
    private String n;
    private String c;

    public String getN() {
        return n;
    }

    public String getC() {
        return c;
    }
}
