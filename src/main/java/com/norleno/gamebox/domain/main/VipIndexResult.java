/*
 * Wraps a response made of code and msg strings and a nested VIPResult payload in data. VIPResult
 * holds fifteen strings, among them the jump_* fields, tx_pic, tb_pic, banner_pic, banner_str1,
 * banner_str2, now_exp and level_up_exp. Unlike the other result types in this package, neither
 * class implements Serializable.
 */
package com.norleno.gamebox.domain.main;

public class VipIndexResult {


    String code;
    String msg;
    /**
     * Starts null; getData returns null until setData is called, so callers check it before
     * reading payload fields.
     */
    VIPResult data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public VIPResult getData() {
        return data;
    }

    public void setData(VIPResult data) {
        this.data = data;
    }

    /**
     * An inner, non-static class: each instance holds a hidden reference to a VipIndexResult, and
     * code outside the class must create it as outer.new VIPResult(). No explicit constructor is
     * declared.
     */
    public class VIPResult   {

        /**
         * The four jump_* fields match those in CheckPacketResult by name but belong to a separate
         * type; nothing converts between them.
         */
        String jump_type;
        String jump_url;
        String jump_code;
        String jump_params;
        String tx_pic;
        String tb_pic;
        String banner_pic;
        String banner_str1;
        String banner_str2;
        String zyk_url;
        /**
         * show_banner is a string, not a boolean; this class does not interpret it, so callers
         * compare its text themselves.
         */
        String show_banner;
        /**
         * now_exp and level_up_exp are both strings, so a ratio such as now_exp over level_up_exp
         * needs each parsed first: "30" and "100" give 0.3 once parsed, and a level_up_exp of "0"
         * would divide by zero.
         */
        String now_exp;
        String level_up_exp;
        String notice;
        String content;

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getBanner_str2() {
            return banner_str2;
        }

        public void setBanner_str2(String banner_str2) {
            this.banner_str2 = banner_str2;
        }

        public String getBanner_str1() {
            return banner_str1;
        }

        public void setBanner_str1(String banner_str1) {
            this.banner_str1 = banner_str1;
        }

        public String getZyk_url() {
            return zyk_url;
        }

        public void setZyk_url(String zyk_url) {
            this.zyk_url = zyk_url;
        }

        public String getShow_banner() {
            return show_banner;
        }

        public void setShow_banner(String show_banner) {
            this.show_banner = show_banner;
        }

        public String getBanner_pic() {
            return banner_pic;
        }

        public void setBanner_pic(String banner_pic) {
            this.banner_pic = banner_pic;
        }

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getJump_code() {
            return jump_code;
        }

        public void setJump_code(String jump_code) {
            this.jump_code = jump_code;
        }

        public String getJump_params() {
            return jump_params;
        }

        public void setJump_params(String jump_params) {
            this.jump_params = jump_params;
        }

        public String getTx_pic() {
            return tx_pic;
        }

        public void setTx_pic(String tx_pic) {
            this.tx_pic = tx_pic;
        }

        public String getTb_pic() {
            return tb_pic;
        }

        public void setTb_pic(String tb_pic) {
            this.tb_pic = tb_pic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNow_exp() {
            return now_exp;
        }

        public void setNow_exp(String now_exp) {
            this.now_exp = now_exp;
        }

        public String getLevel_up_exp() {
            return level_up_exp;
        }

        public void setLevel_up_exp(String level_up_exp) {
            this.level_up_exp = level_up_exp;
        }
    }
}
