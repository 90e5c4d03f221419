/*
 * Holds a serializable pair of a string code and an int stop value, set together by the
 * constructor or separately through setters, and printed by toString.
 */
package com.norleno.gamebox.domain.test;

import java.io.Serializable;

/**
 * 测试
 */

public class GameDownload implements Serializable {

    String code;//游戏包名


    int stop;//下载停止状态

    /**
     * setter,getter
     */

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public int getStop() {
        return stop;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    /**
     * The parameter names differ from the fields: packages fills code and downloadStop fills stop.
     * With no no-argument constructor, every instance needs both values up front.
     */
    public GameDownload(String packages, int downloadStop) {
        this.code = packages;
        this.stop = downloadStop;
    }

    @Override
    public String toString() {
        return "GameDownload{" +
                "code='" + code + '\'' +
                ", stop=" + stop +
                '}';
    }
}
