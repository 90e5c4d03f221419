/*
 * Holds an int a, a string b and a list of CBean entries, each an id and a name string, with
 * getters only and no setters.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 游戏分类
 */
public class GameTypeResult {
    private int a;
    private String b;
    private List<CBean> c;

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
