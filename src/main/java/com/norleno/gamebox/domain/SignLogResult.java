/*
 * Holds a string a and a CBean whose only field is the is_check string, null until assigned.
 */
package com.norleno.gamebox.domain;

public class SignLogResult {
    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private String is_check;

        public String getIs_check() {
            return is_check;
        }
    }
}
