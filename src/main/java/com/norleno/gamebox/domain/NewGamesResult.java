/*
 * Carries a status reply with its coupon list: an int code and msg text, two int flags, two amount
 * strings, and a list of CouponData items that each have a name, an amount and an int type. Fields
 * are private and exposed only through getters and setters, with no checks or derived values. The
 * int fields read 0 until set, so an absent code cannot be told apart from an explicit 0.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class NewGamesResult {

    private int code;
    private String msg;
    private int show_status;
    /**
     * Money amounts here and in CouponData are Strings. They keep whatever formatting they arrive
     * with and need parsing before any arithmetic.
     */
    private String all_money;
    private String get_num;
    private int is_get;
    private List<CouponData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getShow_status() {
        return show_status;
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    public String getAll_money() {
        return all_money;
    }

    public void setAll_money(String all_money) {
        this.all_money = all_money;
    }

    public String getGet_num() {
        return get_num;
    }

    public void setGet_num(String get_num) {
        this.get_num = get_num;
    }

    public int getIs_get() {
        return is_get;
    }

    public void setIs_get(int is_get) {
        this.is_get = is_get;
    }

    public List<CouponData> getData() {
        return data;
    }

    public void setData(List<CouponData> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so code that builds one directly needs an enclosing
     * NewGamesResult, as in outer.new CouponData().
     */
    public class CouponData {
        private String cname;
        private String cmoney;
        private int ctype;

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getCmoney() {
            return cmoney;
        }

        public void setCmoney(String cmoney) {
            this.cmoney = cmoney;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }
    }
}
