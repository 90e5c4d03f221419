/*
 * Holds a flat record of fifteen string fields: back_content and three back_prise values, ac_type,
 * three active_* strings, four jump_* fields, code, msg and user_nicename. It has only getters and
 * setters and the implicit no-argument constructor, so every field starts null and is filled one
 * at a time.
 */
package com.norleno.gamebox.domain.main;

import java.io.Serializable;

public class CheckPacketResult implements Serializable{


    /**
     * Every field is a String, code included, so callers compare or parse it as text; no value is
     * validated here.
     */
    String back_content;
    String back_prise1;
    String back_prise2;
    String back_prise3;
    String ac_type;
    /**
     * active_begin, active_start and active_success are three independent strings; nothing here
     * ties their values together or orders them.
     */
    String active_begin;
    String active_start;
    String active_success;
    /**
     * The four jump_* fields are set independently; the class does not check that they agree with
     * one another.
     */
    String jump_type;
    String jump_url;
    String jump_code;
    String jump_params;
    /**
     * code and msg sit beside the payload fields in the same flat object, unlike VipIndexResult,
     * which nests its payload under data.
     */
    String code;
    String msg;

    String user_nicename;

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getBack_content() {
        return back_content;
    }

    public void setBack_content(String back_content) {
        this.back_content = back_content;
    }

    public String getBack_prise1() {
        return back_prise1;
    }

    public void setBack_prise1(String back_prise1) {
        this.back_prise1 = back_prise1;
    }

    public String getBack_prise2() {
        return back_prise2;
    }

    public void setBack_prise2(String back_prise2) {
        this.back_prise2 = back_prise2;
    }

    public String getBack_prise3() {
        return back_prise3;
    }

    public void setBack_prise3(String back_prise3) {
        this.back_prise3 = back_prise3;
    }

    public String getAc_type() {
        return ac_type;
    }

    public void setAc_type(String ac_type) {
        this.ac_type = ac_type;
    }

    public String getActive_begin() {
        return active_begin;
    }

    public void setActive_begin(String active_begin) {
        this.active_begin = active_begin;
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
}
