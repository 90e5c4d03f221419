/*
 * Holds two string fields a and b and one CBean with an item's gid, name, image, price, quantity
 * and content, all kept as strings.
 */
package com.norleno.gamebox.domain;

public class MallDetialResult {
    private String a;
    private String b;
    private CBean c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private String gid;
        private String name;
        private String image;
        /**
         * Price and quantity are strings, so callers must parse them before any arithmetic, and a
         * non-numeric value fails only at that point.
         */
        private String price;
        private String quantity;
        private String content;

        public String getGid() {
            return gid;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getContent() {
            return content;
        }
    }
}
