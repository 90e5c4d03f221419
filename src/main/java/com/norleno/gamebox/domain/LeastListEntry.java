/*
 * Wraps one list of BoutiqueGameResult items, exposed only through a getter and null until
 * assigned.
 */
package com.norleno.gamebox.domain;

import com.norleno.gamebox.domain.main.BoutiqueGameResult;

import java.util.List;

public class LeastListEntry {
    private List<BoutiqueGameResult> list;

    public List<BoutiqueGameResult> getList() {
        return list;
    }
}
