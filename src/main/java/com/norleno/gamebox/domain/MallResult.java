/*
 * The outer class has no members of its own and only namespaces CBean, a read-only holder of an
 * item's image, name, price and quantity strings.
 */
package com.norleno.gamebox.domain;

public class MallResult {
    public static class CBean {
        private String image;
        private String name;
        private String price;
        private String quantity;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }
    }
}
