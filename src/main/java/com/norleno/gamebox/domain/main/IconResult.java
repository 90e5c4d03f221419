/*
 * Stores twelve string fields, active_start and active_success plus five app_* values that each
 * have a counterpart with a 2 suffix, with plain accessors and no other behavior. There is no
 * explicit constructor, so all twelve start null until set.
 */
package com.norleno.gamebox.domain.main;

import java.io.Serializable;

public class IconResult implements Serializable{



    /**
     * active_start and active_success share their names with fields in CheckPacketResult, but the
     * two classes share no type and are filled separately.
     */
    String active_start;
    String active_success;
    /**
     * app_home, app_jiaoyi, app_fanli, app_fuli and app_mine each have a matching field with a 2
     * suffix declared below; nothing here chooses between the two sets, so the caller decides
     * which to use.
     */
    String app_home;
    String app_jiaoyi;
    String app_fanli;
    String app_fuli;
    String app_mine;
    String app_home2;
    String app_jiaoyi2;
    String app_fanli2;
    String app_fuli2;
    String app_mine2;

    public String getActive_start() {
        return active_start;
    }

    public void setActive_start(String active_start) {
        this.active_start = active_start;
    }

    public String getActive_success() {
        return active_success;
    }

    public void setActive_success(String active_success) {
        this.active_success = active_success;
    }

    public String getApp_home() {
        return app_home;
    }

    public void setApp_home(String app_home) {
        this.app_home = app_home;
    }

    public String getApp_jiaoyi() {
        return app_jiaoyi;
    }

    public void setApp_jiaoyi(String app_jiaoyi) {
        this.app_jiaoyi = app_jiaoyi;
    }

    public String getApp_fanli() {
        return app_fanli;
    }

    public void setApp_fanli(String app_fanli) {
        this.app_fanli = app_fanli;
    }

    public String getApp_fuli() {
        return app_fuli;
    }

    public void setApp_fuli(String app_fuli) {
        this.app_fuli = app_fuli;
    }

    public String getApp_mine() {
        return app_mine;
    }

    public void setApp_mine(String app_mine) {
        this.app_mine = app_mine;
    }

    public String getApp_home2() {
        return app_home2;
    }

    public void setApp_home2(String app_home2) {
        this.app_home2 = app_home2;
    }

    public String getApp_jiaoyi2() {
        return app_jiaoyi2;
    }

    public void setApp_jiaoyi2(String app_jiaoyi2) {
        this.app_jiaoyi2 = app_jiaoyi2;
    }

    public String getApp_fanli2() {
        return app_fanli2;
    }

    public void setApp_fanli2(String app_fanli2) {
        this.app_fanli2 = app_fanli2;
    }

    public String getApp_fuli2() {
        return app_fuli2;
    }

    public void setApp_fuli2(String app_fuli2) {
        this.app_fuli2 = app_fuli2;
    }

    public String getApp_mine2() {
        return app_mine2;
    }

    public void setApp_mine2(String app_mine2) {
        this.app_mine2 = app_mine2;
    }
}
