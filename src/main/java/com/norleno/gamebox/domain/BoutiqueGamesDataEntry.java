/*
 * Groups the data of one boutique game page: a slide list, two status strings, a single least_list
 * entry, a list of JPGameListParEntry items and a tag id. Each is exposed through a getter and
 * setter with no checks.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class BoutiqueGamesDataEntry {
    /**
     * Has package access rather than private, so classes in this package can read or replace it
     * without calling setSlide.
     */
    List<SlideResult> slide;
    private String first_coupon_status;
    private String fanli_status;
    private LeastListEntry least_list;
    private List<JPGameListParEntry> list;
    private String tag_id;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public List<SlideResult> getSlide() {
        return slide;
    }

    public LeastListEntry getLeast_list() {
        return least_list;
    }

    public void setLeast_list(LeastListEntry least_list) {
        this.least_list = least_list;
    }

    public void setSlide(List<SlideResult> slide) {
        this.slide = slide;
    }

    public String getFirst_coupon_status() {
        return first_coupon_status;
    }

    public void setFirst_coupon_status(String first_coupon_status) {
        this.first_coupon_status = first_coupon_status;
    }

    public String getFanli_status() {
        return fanli_status;
    }

    public void setFanli_status(String fanli_status) {
        this.fanli_status = fanli_status;
    }

    public List<JPGameListParEntry> getList() {
        return list;
    }

    public void setList(List<JPGameListParEntry> list) {
        this.list = list;
    }


}
