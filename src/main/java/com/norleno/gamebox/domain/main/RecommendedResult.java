/*
 * The outer class has no members and only holds Bean. Bean is a static nested, read-only entry
 * with a game name, a picture, and the ishot and hot_tag strings.
 */
package com.norleno.gamebox.domain.main;

public class RecommendedResult {
    public static class Bean {
        private String gamename;
        private String pic1;
        private String ishot;
        private String hot_tag;

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getIshot() {
            return ishot;
        }

        public String getHot_tag() {
            return hot_tag;
        }
    }
}
