/*
 * Holds a single String code, readable through its getter only.
 */
package com.norleno.gamebox.domain;

public class CanReciveResult {
    private String code;

    public String getCode() {
        return code;
    }
}
