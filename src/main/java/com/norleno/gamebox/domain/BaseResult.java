/*
 * Serializable pair of String fields: code has a getter and a setter, and msg has a getter only.
 */
package com.norleno.gamebox.domain;

import java.io.Serializable;

public class BaseResult implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }
}
