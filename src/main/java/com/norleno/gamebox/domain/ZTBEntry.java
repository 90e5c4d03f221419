/*
 * Read-only record of six string fields. There is no setter or constructor, so only reflection can
 * fill them, and any field left unfilled reads back as null.
 */
package com.norleno.gamebox.domain;

public class ZTBEntry {
    private String id;
    private String name;
    private String pic;
    private String type;
    private String apptype;
    private String server;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getType() {
        return type;
    }

    public String getApptype() {
        return apptype;
    }

    public String getServer() {
        return server;
    }
}
