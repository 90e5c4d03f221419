/*
 * Holds an int a and a CBean with title, excerpt and img strings; a reads 0 and c reads null when
 * never filled.
 */
package com.norleno.gamebox.domain;

/**
 * 邀请分享内容
 */
public class InvateMessageResult {
    private int a;
    private CBean c;

    public int getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private String title;
        private String excerpt;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public String getImg() {
            return img;
        }
    }
}
