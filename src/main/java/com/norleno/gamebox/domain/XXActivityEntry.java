/*
 * Groups three entries: a private fanli of type FlEntry and two CZEntry fields, changzhu and
 * xianshi, each with a getter and setter.
 */
package com.norleno.gamebox.domain;

public class XXActivityEntry {
    private FlEntry fanli;
    /**
     * These two are public, so callers can assign them directly and bypass the setters, unlike
     * fanli.
     */
    public CZEntry changzhu,xianshi;

    /**
     * Static nested, with public String fields and no accessors, so values are read and written
     * directly; show_status is text here.
     */
    public static class FlEntry {
        public String show_status;
        public String jump_url;
        public String title;
        public String type;
        public String content;
    }

    public FlEntry getFanli() {
        return fanli;
    }

    public void setFanli(FlEntry fanli) {
        this.fanli = fanli;
    }

    public CZEntry getChangzhu() {
        return changzhu;
    }

    public void setChangzhu(CZEntry changzhu) {
        this.changzhu = changzhu;
    }

    public CZEntry getXianshi() {
        return xianshi;
    }

    public void setXianshi(CZEntry xianshi) {
        this.xianshi = xianshi;
    }
}
