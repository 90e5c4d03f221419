/*
 * Holds one string, new_msg, readable only through its getter.
 */
package com.norleno.gamebox.domain.message;

public class AllMessageResult {
    private String new_msg;

    public String getNew_msg() {
        return new_msg;
    }
}
