/*
 * A read-only holder of title, subject, url, picture, icon and vname strings, each null until
 * assigned, since no setter or constructor sets them.
 */
package com.norleno.gamebox.domain;

public class WebShareModel {
    private String title;
    private String subject;
    private String url;
    private String pic;
    private String icon;
    private String vname;

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }

    public String getIcon() {
        return icon;
    }

    public String getVname() {
        return vname;
    }
}
