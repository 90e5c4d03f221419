/*
 * Carries the detail of one transfer: a message string plus a single TransferDetailData, on top of
 * BaseResult. The nested data pairs an "out" side and an "in" side (game, account, role, server,
 * money) as Strings, with comments and gift codes held as lists of types from the cashback
 * package. Both getData and getC expose the same data object, and every accessor simply stores or
 * returns references.
 */
package com.norleno.gamebox.domain.transfer;

import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.domain.cashback.Comment;
import com.norleno.gamebox.domain.cashback.GiftCode;

import java.io.Serializable;
import java.util.List;

/**
 * 转游详情
 */

public class TransferDetailResult extends BaseResult implements Serializable {
    /**
     * Message field declared here, separate from anything BaseResult may hold; it is null until
     * setMessage runs.
     */
    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A single object rather than a list, unlike ApplyBenefitsResult.data; null until setData
     * runs.
     */
    TransferDetailData data;

    /**
     * Static nested and Serializable; its Comment and GiftCode lists can be serialized only if
     * those element types are Serializable too.
     */
    public static class TransferDetailData implements Serializable {
        /**
         * @param id
         * @param in_gamename   入款游戏名称
         * @param in_pic1       入款游戏icon
         * @param in_xiaohao    入款游戏小号id
         * @param in_role_name  入款游戏角色名称
         * @param in_server_name    入款游戏区服名称
         * @param status    1代表申请中，2代表已到款
         * @param status_pic    状态图标
         * @param username  小号
         * @param ext_pt  派单平台
         * @param comments  评论内容
         * @param gift_code 给我充值的CDkey
         */
        String id, in_gamename, in_pic1, in_xiaohao, in_role_name, in_server_name, status, username, inquota, rule,
                out_gamename, out_pic1, out_xiaohao, out_role_id, out_role_name, in_role_id, out_server_name, sub_time, out_money, in_money, add_time, ext_pt,
                status_pic;

        /**
         * Lists reuse Comment and GiftCode from the cashback package, so changes to those classes
         * affect this detail as well.
         */
        List<Comment> comments;
        List<GiftCode> gift_code;

        public String getInquota() {
            return inquota;
        }

        public void setInquota(String inquota) {
            this.inquota = inquota;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        /**
         * Money on both sides is text; parse before arithmetic, and nothing here relates in_money
         * to out_money, inquota or rule.
         */
        public String getIn_money() {
            return in_money;
        }

        public void setIn_money(String in_money) {
            this.in_money = in_money;
        }

        /**
         * Role ids are kept beside role names; the two are set independently and never checked
         * against each other.
         */
        public String getOut_role_id() {
            return out_role_id;
        }

        public void setOut_role_id(String out_role_id) {
            this.out_role_id = out_role_id;
        }

        public String getIn_role_id() {
            return in_role_id;
        }

        public void setIn_role_id(String in_role_id) {
            this.in_role_id = in_role_id;
        }

        public String getSub_time() {
            return sub_time;
        }

        public void setSub_time(String sub_time) {
            this.sub_time = sub_time;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOut_gamename() {
            return out_gamename;
        }

        public void setOut_gamename(String out_gamename) {
            this.out_gamename = out_gamename;
        }

        public String getOut_pic1() {
            return out_pic1;
        }

        public void setOut_pic1(String out_pic1) {
            this.out_pic1 = out_pic1;
        }

        public String getOut_xiaohao() {
            return out_xiaohao;
        }

        public void setOut_xiaohao(String out_xiaohao) {
            this.out_xiaohao = out_xiaohao;
        }

        public String getOut_role_name() {
            return out_role_name;
        }

        public void setOut_role_name(String out_role_name) {
            this.out_role_name = out_role_name;
        }

        public String getOut_server_name() {
            return out_server_name;
        }

        public void setOut_server_name(String out_server_name) {
            this.out_server_name = out_server_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getOut_money() {
            return out_money;
        }

        public void setOut_money(String out_money) {
            this.out_money = out_money;
        }


        public String getIn_gamename() {
            return in_gamename;
        }

        public void setIn_gamename(String in_gamename) {
            this.in_gamename = in_gamename;
        }

        public String getIn_pic1() {
            return in_pic1;
        }

        public void setIn_pic1(String in_pic1) {
            this.in_pic1 = in_pic1;
        }

        /**
         * Named in_xiaohao here but in_xiaohao_id in ApplyBenefits, so moving data between the two
         * needs explicit mapping.
         */
        public String getIn_xiaohao() {
            return in_xiaohao;
        }

        public void setIn_xiaohao(String in_xiaohao) {
            this.in_xiaohao = in_xiaohao;
        }

        public String getIn_role_name() {
            return in_role_name;
        }

        public void setIn_role_name(String in_role_name) {
            this.in_role_name = in_role_name;
        }

        public String getIn_server_name() {
            return in_server_name;
        }

        public void setIn_server_name(String in_server_name) {
            this.in_server_name = in_server_name;
        }

        /**
         * Status is text, for example "1" or "2"; compare with equals, since comparing a String to
         * an int does not compile and == on strings compares references.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_pic() {
            return status_pic;
        }

        public void setStatus_pic(String status_pic) {
            this.status_pic = status_pic;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getExt_pt() {
            return ext_pt;
        }

        public void setExt_pt(String ext_pt) {
            this.ext_pt = ext_pt;
        }

        public List<Comment> getComments() {
            return comments;
        }

        public void setComments(List<Comment> comments) {
            this.comments = comments;
        }

        public List<GiftCode> getGift_code() {
            return gift_code;
        }

        public void setGift_code(List<GiftCode> gift_code) {
            this.gift_code = gift_code;
        }


    }

    /**
     * Returns the stored reference, or null if none was set.
     */
    public TransferDetailData getData() {
        return data;
    }

    /**
     * Returns the same object as getData, so changes made through either reach one shared
     * instance; it has no matching setter.
     */
    public TransferDetailData getC() {
        return data;
    }

    /**
     * Stores the reference as given; null clears the detail and both getters then return null.
     */
    public void setData(TransferDetailData data) {
        this.data = data;
    }
}
