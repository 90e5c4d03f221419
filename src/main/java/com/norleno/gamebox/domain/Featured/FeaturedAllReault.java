/*
 * Wraps a list of FeaturedResult items inside a CBean, reached with getC().getLists(); either step
 * may return null.
 */
package com.norleno.gamebox.domain.Featured;

import java.util.List;

public class FeaturedAllReault {
    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private List<FeaturedResult> lists;

        public List<FeaturedResult> getLists() {
            return lists;
        }
    }
}
