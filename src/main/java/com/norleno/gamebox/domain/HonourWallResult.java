/*
 * Holds int code and status, a msg string, and a plain list of strings that getData returns as
 * stored.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 荣誉墙：data 为已佩戴勋章的图片名
 */
public class HonourWallResult {
    private int code;
    private String msg;
    private int status;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }
}
