/*
 * Holds two flags, is_need and is_force, as Strings. It is Serializable and offers an empty
 * constructor plus one that sets both flags.
 */
package com.norleno.gamebox.domain;

import java.io.Serializable;

public class VerifiedResult implements Serializable{
    /**
     * Both flags are Strings, so callers compare them as text.
     */
    public VerifiedResult(String is_need, String is_force) {
        this.is_need = is_need;
        this.is_force = is_force;
    }

    public VerifiedResult() {
    }

    /**是否需要实名认证*/
    String is_need;
    /**是否强制*/
    String is_force;

    public String getIs_need() {
        return is_need;
    }

    public void setIs_need(String is_need) {
        this.is_need = is_need;
    }

    public String getIs_force() {
        return is_force;
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }
}
