/*
 * Wraps a single string value, fanli, with a getter and setter; a new instance holds null until it
 * is set.
 */
package com.norleno.gamebox.domain.exclusive;

import java.io.Serializable;

public class FanliResult implements Serializable{

    private String fanli;


    public String getFanli() {
        return fanli;
    }

    public void setFanli(String fanli) {
        this.fanli = fanli;
    }



}
