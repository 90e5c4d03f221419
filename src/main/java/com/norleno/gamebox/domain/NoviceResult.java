/*
 * The outer class only namespaces ListsBean, which holds a name, card image, excerpt and remaining
 * count as strings, plus an int status that reads 0 when unset.
 */
package com.norleno.gamebox.domain;

public class NoviceResult {
    public static class ListsBean {
        private String name;
        private String card_image;
        private String excerpt;
        private String remain_num;
        private int status;

        public String getName() {
            return name;
        }

        public String getCard_image() {
            return card_image;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public String getRemain_num() {
            return remain_num;
        }

        public int getStatus() {
            return status;
        }
    }
}
