/*
 * Holds search-page suggestions: a list of search_pic strings, one hot_pic string, a list of
 * hot_tag strings, and a list of hot game entries of the inner class bean. The outer class and
 * bean both implement Serializable, so a whole result can go through Java serialization. TagBean
 * is a separate static holder of a game name and picture, with both an empty and a two-argument
 * constructor; no field of the outer class refers to it.
 */
package com.norleno.gamebox.domain;

import java.io.Serializable;
import java.util.List;

public class SearchTagResult implements Serializable {

    /**获取推荐词图片*/
    List<String> search_pic;
    /**
     * A single String, unlike search_pic, which is a list.
     */
    String hot_pic;
    /**推荐词*/
    List<String> hot_tag;
    /**热门游戏*/
    List<bean> hot_games;

    public List<String> getSearch_pic() {
        return search_pic;
    }

    public void setSearch_pic(List<String> search_pic) {
        this.search_pic = search_pic;
    }

    public String getHot_pic() {
        return hot_pic;
    }

    public void setHot_pic(String hot_pic) {
        this.hot_pic = hot_pic;
    }

    public List<String> getHot_tag() {
        return hot_tag;
    }

    public void setHot_tag(List<String> hot_tag) {
        this.hot_tag = hot_tag;
    }

    public List<bean> getHot_games() {
        return hot_games;
    }

    public void setHot_games(List<bean> hot_games) {
        this.hot_games = hot_games;
    }

    public  static class TagBean{
        String gameName;
        String pic;

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        /**
         * Sets both fields at once. The no-argument constructor below leaves them null so setters
         * can fill them.
         */
        public TagBean(String gameName, String pic) {
            this.gameName = gameName;
            this.pic = pic;
        }

        public TagBean() {
        }
    }

    /**
     * Non-static, so each bean holds a hidden reference to its enclosing SearchTagResult.
     * Serializing a bean on its own also writes that enclosing object.
     */
    public class bean implements Serializable {
        String id;
        String gamename;
        String pic1;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }
    }
}
