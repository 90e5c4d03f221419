/*
 * Extends BaseResult with one more field, num, stored as a String with plain accessors.
 */
package com.norleno.gamebox.domain;

public class UserTipsResult extends BaseResult {
    String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
