/*
 * Serializable read-only pair of strings, master and content, with getters only.
 */
package com.norleno.gamebox.domain.cashback;

import java.io.Serializable;

public class Comment implements Serializable {
    private String master;
    private String content;

    public String getMaster() {
        return master;
    }

    public String getContent() {
        return content;
    }
}
