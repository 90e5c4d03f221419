/*
 * Pairs a code string with tips_num; tips_num is kept as text, so a caller wanting a count must
 * parse it and handle null.
 */
package com.norleno.gamebox.domain.main;

import java.io.Serializable;

public class FanliTipsResult implements Serializable {

    String code;
    String tips_num;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTips_num() {
        return tips_num;
    }

    public void setTips_num(String tips_num) {
        this.tips_num = tips_num;
    }
}
