/*
 * Carries a list of transfer-benefit application records plus an int count, on top of what
 * BaseResult holds. Each nested ApplyBenefits record keeps every value as a String, including ids,
 * amounts, times and status codes, so callers must parse before comparing or doing arithmetic. The
 * outer result and its records are plain holders: setters store what they are given and getters
 * hand it back, with no checks or derived values.
 */
package com.norleno.gamebox.domain.transfer;

import com.norleno.gamebox.domain.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 转游福利
 */

public class ApplyBenefitsResult extends BaseResult implements Serializable {

    /**
     * Count stored on its own; nothing here ties it to data.size(), so the two can disagree and
     * neither is updated when the other changes.
     */
    int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Null until setData runs; getData returns this same list reference, so a caller that adds or
     * removes items changes what this result holds.
     */
    List<ApplyBenefits> data;

    /**
     * Static nested, so a record can be created without an outer ApplyBenefitsResult. Serializable
     * so it can go along inside the outer result's list.
     */
    public static class ApplyBenefits implements Serializable {
        /**
         * @param id
         * @param turn_type
         * @param zhuangtai            转游状态，1待审核，2已通过，3已到账，4已取消，5已驳回
         * @param describe             状态描述
         * @param connect              申请处理结果
         * @param username             小号账号（顾客自己申请的）
         * @param out_gamename         转游出游戏
         * @param out_game_id          转游出游戏内部ID号
         * @param out_xiaohao_id       转游出小号id
         * @param out_money            转游出金额
         * @param out_pic1             转游出游戏LOGO地址
         * @param out_server_name      转游出游戏服务器区服名称
         * @param out_role_name        转游出游戏角色命
         * @param in_gamename          转游入游戏
         * @param in_game_id           转游入游戏内部ID号
         * @param in_xiaohao_id        转游入礼包ID号
         * @param in_money             转游入金额
         * @param in_pic1              转游入游戏LOGO地址
         * @param in_server_name       转游入游戏服务器区服名称
         * @param in_role_name         转游入游戏角色命
         * @param status               转游金币当前状态
         * @param add_time             申请时间
         * @param sub_time             提交时间
         * @param up_time              审核时间
         * @param proposer             受理人。
         * @param ext_pt               客户端渠道
         * @param quota                申请额度。
         * @param gift_code            金币发送凭证。
         * @param get_tips             领取礼包教程
         */
        String id, username, out_xiaohao_id, out_game_id, out_money, out_gamename,
                turn_type, out_pic1, out_server_name, out_role_name, in_game_id,
                in_xiaohao_id, in_money, in_gamename, in_pic1, in_server_name, in_role_name,
                status, add_time, sub_time, up_time, ext_pt, quota, connect, proposer, gift_code,
                get_tips, zhuangtai, describe;

        public String getIn_gamename() {
            return in_gamename;
        }

        public void setIn_gamename(String in_gamename) {
            this.in_gamename = in_gamename;
        }

        /**
         * The status code comes back as text, so a check reads "2".equals(getZhuangtai()) rather
         * than comparing to the int 2, and null must be handled first when the field was never
         * set.
         */
        public String getZhuangtai() {
            return zhuangtai;
        }

        public void setZhuangtai(String zhuangtai) {
            this.zhuangtai = zhuangtai;
        }

        /**
         * Free text kept separately from zhuangtai; nothing here keeps the description in step
         * with the code.
         */
        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getOut_gamename() {
            return out_gamename;
        }

        public void setOut_gamename(String out_gamename) {
            this.out_gamename = out_gamename;
        }

        public String getTurn_type() {
            return turn_type;
        }

        public void setTurn_type(String turn_type) {
            this.turn_type = turn_type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getOut_xiaohao_id() {
            return out_xiaohao_id;
        }

        public void setOut_xiaohao_id(String out_xiaohao_id) {
            this.out_xiaohao_id = out_xiaohao_id;
        }

        public String getOut_game_id() {
            return out_game_id;
        }

        public void setOut_game_id(String out_game_id) {
            this.out_game_id = out_game_id;
        }

        public String getOut_pic1() {
            return out_pic1;
        }

        public void setOut_pic1(String out_pic1) {
            this.out_pic1 = out_pic1;
        }

        public String getOut_server_name() {
            return out_server_name;
        }

        public void setOut_server_name(String out_server_name) {
            this.out_server_name = out_server_name;
        }

        public String getOut_role_name() {
            return out_role_name;
        }

        public void setOut_role_name(String out_role_name) {
            this.out_role_name = out_role_name;
        }

        /**
         * Amount as text; arithmetic needs parsing, for example new BigDecimal(getOut_money()),
         * which throws NullPointerException on null and NumberFormatException on non-numeric text.
         */
        public String getOut_money() {
            return out_money;
        }

        public void setOut_money(String out_money) {
            this.out_money = out_money;
        }

        public String getIn_xiaohao_id() {
            return in_xiaohao_id;
        }

        public void setIn_xiaohao_id(String in_xiaohao_id) {
            this.in_xiaohao_id = in_xiaohao_id;
        }

        public String getIn_game_id() {
            return in_game_id;
        }

        public void setIn_game_id(String in_game_id) {
            this.in_game_id = in_game_id;
        }

        public String getIn_pic1() {
            return in_pic1;
        }

        public void setIn_pic1(String in_pic1) {
            this.in_pic1 = in_pic1;
        }

        public String getIn_server_name() {
            return in_server_name;
        }

        public void setIn_server_name(String in_server_name) {
            this.in_server_name = in_server_name;
        }

        public String getIn_role_name() {
            return in_role_name;
        }

        public void setIn_role_name(String in_role_name) {
            this.in_role_name = in_role_name;
        }

        /**
         * Same as out_money: text that must be parsed before use, and nothing here relates
         * in_money to out_money.
         */
        public String getIn_money() {
            return in_money;
        }

        public void setIn_money(String in_money) {
            this.in_money = in_money;
        }

        /**
         * A second status field, independent of zhuangtai; the setters change only their own
         * field, so the two can hold conflicting values.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Times are stored as plain strings with no format enforced here, so ordering records by
         * add_time, sub_time or up_time depends on the text format they arrive in.
         */
        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getSub_time() {
            return sub_time;
        }

        public void setSub_time(String sub_time) {
            this.sub_time = sub_time;
        }

        public String getUp_time() {
            return up_time;
        }

        public void setUp_time(String up_time) {
            this.up_time = up_time;
        }

        public String getExt_pt() {
            return ext_pt;
        }

        public void setExt_pt(String ext_pt) {
            this.ext_pt = ext_pt;
        }

        /**
         * Quota is text as well; compare it with an amount only after parsing both sides.
         */
        public String getQuota() {
            return quota;
        }

        public void setQuota(String quota) {
            this.quota = quota;
        }

        public String getConnect() {
            return connect;
        }

        public void setConnect(String connect) {
            this.connect = connect;
        }

        public String getProposer() {
            return proposer;
        }

        public void setProposer(String proposer) {
            this.proposer = proposer;
        }

        /**
         * Here gift_code is a single String, whereas TransferDetailData keeps gift_code as a List
         * of GiftCode, so code moving between the two classes can't copy it across directly.
         */
        public String getGift_code() {
            return gift_code;
        }

        public void setGift_code(String gift_code) {
            this.gift_code = gift_code;
        }

        public String getGet_tips() {
            return get_tips;
        }

        public void setGet_tips(String get_tips) {
            this.get_tips = get_tips;
        }
    }


    /**
     * May return null when setData was never called or was given null; callers iterating the list
     * should check first.
     */
    public List<ApplyBenefits> getData() {
        return data;
    }

    /**
     * The parameter name gift_lists does not match, but it fills data; the list reference is
     * stored as given and null is accepted.
     */
    public void setData(List<ApplyBenefits> gift_lists) {
        this.data = gift_lists;
    }
}
