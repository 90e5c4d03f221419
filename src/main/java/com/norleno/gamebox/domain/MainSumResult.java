/*
 * Models a two-part result: a top item with title, picture and url, and a bottom collection with a
 * name and a list of gameData entries. The three nested static classes are plain holders linked
 * only by containment: MainSumResult owns one topData and one bottomData, and bottomData owns the
 * gameData list.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class MainSumResult {
    private topData top_data;
    /**
     * Unlike top_data, this field is public, so callers can read or replace it directly and bypass
     * the getter.
     */
    public bottomData bottom_data;

    public topData getTop_data() {
        return top_data;
    }

    public bottomData getBottom_data() {
        return bottom_data;
    }

    public static class topData {
        private String title;
        private String pic;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class bottomData {
        private String collection_name;
        private List<gameData> games;

        public String getCollection_name() {
            return collection_name;
        }

        public List<gameData> getGames() {
            return games;
        }
    }

    public static class gameData {
        private String id;
        private String edition;
        private String gamename;
        private String pic1;

        public String getId() {
            return id;
        }

        public String getEdition() {
            return edition;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }
    }
}
