/*
 * Holds an int code and a list of listBean menu entries. Each entry pairs three strings with three
 * ints, menu_type, position and position2. The ints read 0 when never filled, so a zero position
 * cannot be told apart from a missing one.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 首页顶部菜单
 */
public class GameMenuResult {
    private int code;
    private List<listBean> data;

    public int getCode() {
        return code;
    }

    public List<listBean> getData() {
        return data;
    }

    public static class listBean {
        private String menu_name;
        private String menu_tag;
        private String menu_url;
        private int menu_type;
        private int position;
        private int position2;

        public String getMenu_name() {
            return menu_name;
        }

        public String getMenu_tag() {
            return menu_tag;
        }

        public String getMenu_url() {
            return menu_url;
        }

        public int getMenu_type() {
            return menu_type;
        }

        public int getPosition() {
            return position;
        }

        public int getPosition2() {
            return position2;
        }
    }
}
