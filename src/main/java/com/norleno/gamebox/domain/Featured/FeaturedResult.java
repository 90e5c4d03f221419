/*
 * Describes one item with six string fields, including an icon image and a detail link, each read
 * through a getter. With no setters, values come only from outside filling.
 */
package com.norleno.gamebox.domain.Featured;

public class FeaturedResult {
    private String id;
    private String name;
    private String subject;
    private String qishu;
    private String icon_pic;
    private String detail_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    public String getQishu() {
        return qishu;
    }

    public String getIcon_pic() {
        return icon_pic;
    }

    public String getDetail_url() {
        return detail_url;
    }
}
