/*
 * Mutable list row in which each of its thirteen string fields has a setter, so one object can be
 * filled field by field. The type value decides which kind of row it is, and fields that do not
 * apply to that kind can stay null.
 */
package com.norleno.gamebox.domain.recover;

/**
 * 回收/转游列表的一行：type "1" 游戏，"0" 小号，"2" 分隔行
 */
public class Account {
    private String type;
    /**
     * Kept as a string rather than a boolean. Callers set whatever values mark selection, and
     * nothing here checks them.
     */
    private String selected;
    private String gameid;
    private String gamename;
    private String pic1;
    /**
     * Opaque string that is stored and returned unchanged.
     */
    private String xuhao;
    private String xiaohao_id;
    private String nickname;
    /**
     * Kept as a string, so totals across rows need parsing by the caller.
     */
    private String all_money;
    private String position;
    private String uid;
    private String username;
    private String xiaohao;

    public String getType() {
        return type;
    }

    /**
     * Accepts any string. Nothing here limits type to the documented values, so other values pass
     * through unchecked.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getXuhao() {
        return xuhao;
    }

    public void setXuhao(String xuhao) {
        this.xuhao = xuhao;
    }

    public String getXiaohao_id() {
        return xiaohao_id;
    }

    public void setXiaohao_id(String xiaohao_id) {
        this.xiaohao_id = xiaohao_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAll_money() {
        return all_money;
    }

    public void setAll_money(String all_money) {
        this.all_money = all_money;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setXiaohao(String xiaohao) {
        this.xiaohao = xiaohao;
    }
}
