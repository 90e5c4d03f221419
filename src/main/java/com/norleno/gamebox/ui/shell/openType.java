/*
 * Serializable holder for a single open_type string, with its getter and setter.
 */
package com.norleno.gamebox.ui.shell;

import java.io.Serializable;

public class openType implements Serializable {
    String open_type;

    public String getOpen_type() {
        return open_type;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }
}
