/*
 * Holds des_url and a list of ListBean groups, each with a title, an int adorn_num and a list of
 * Achieves. Achieves is a separate nested class declared directly in this class, not inside
 * ListBean, and it is the only type here with a setter.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 我的荣誉
 */
public class HonourListResult {
    private String des_url;
    private List<ListBean> data;

    public String getDes_url() {
        return des_url;
    }

    public List<ListBean> getData() {
        return data;
    }

    public static class ListBean {
        private String title;
        private int adorn_num;
        private List<Achieves> achieves;

        public String getTitle() {
            return title;
        }

        public int getAdorn_num() {
            return adorn_num;
        }

        public List<Achieves> getAchieves() {
            return achieves;
        }
    }

    public static class Achieves {
        private String id;
        private String honour_name;
        private String pic;
        private int status;

        public String getId() {
            return id;
        }

        public String getHonour_name() {
            return honour_name;
        }

        public String getPic() {
            return pic;
        }

        public int getStatus() {
            return status;
        }

        /**
         * setStatus is the only way to change an Achieves after creation, and it changes the entry
         * in place for every holder of it.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
