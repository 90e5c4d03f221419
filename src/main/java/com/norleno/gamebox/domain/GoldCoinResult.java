/*
 * Holds strings a and b and a CBean whose three balances, gold, money and score, are all strings,
 * so any arithmetic on them needs parsing first.
 */
package com.norleno.gamebox.domain;

/**
 * 金币/代金券/积分余额
 */
public class GoldCoinResult {
    private String a;
    private String b;
    private CBean c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private String gold;
        private String money;
        private String score;

        public String getGold() {
            return gold;
        }

        public String getMoney() {
            return money;
        }

        public String getscore() {
            return score;
        }
    }
}
