/*
 * Holds a single list of strings, c, readable only through its getter.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class WelfareMessageResult {
    private List<String> c;

    public List<String> getC() {
        return c;
    }
}
