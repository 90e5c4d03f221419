/*
 * Holds an int code and a DataBean whose single edition string is reached through
 * getData().getEdition().
 */
package com.norleno.gamebox.domain;

/**
 * 游戏所属版本
 */
public class GameEditionResult {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String edition;

        public String getEdition() {
            return edition;
        }
    }
}
