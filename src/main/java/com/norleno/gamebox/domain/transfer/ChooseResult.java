/*
 * Holds one page of target-game choices: page counters, a list of ChooseData entries and a list of
 * Recommend entries. Unlike the other result classes shown, it does not extend BaseResult, so it
 * has only the fields declared here. Page numbers and ids are all Strings, and each ChooseData
 * entry can carry its own recommendation list besides the top-level one.
 */
package com.norleno.gamebox.domain.transfer;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选入游返回结果
 */

public class ChooseResult implements Serializable {
    /**
     * Both page values are text, so compare them only after parsing: as strings
     * "10".compareTo("9") is negative, which would wrongly put page 10 before page 9.
     */
    String total_page;//	总页数
    String now_page;//	当前页码

    /**
     * Null until setLists runs; the getter returns this same reference.
     */
    List<ChooseData> lists;

    List<Recommend> tuijian;//	推荐的游戏数据

    public List<Recommend> getTuijian() {
        return tuijian;
    }

    public void setTuijian(List<Recommend> tuijian) {
        this.tuijian = tuijian;
    }

    public List<ChooseData> getLists() {
        return lists;
    }

    public void setLists(List<ChooseData> lists) {
        this.lists = lists;
    }

    public String getNow_page() {
        return now_page;
    }

    public void setNow_page(String now_page) {
        this.now_page = now_page;
    }

    public String getTotal_page() {
        return total_page;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    /**
     * Its fields are declared in two places: the String block after the doc comment and typename
     * and fuli further down; all have package access.
     */
    public static class ChooseData implements Serializable {
        /**
         * @param gamename	游戏名称
         * @param id	游戏id
         * @param pic1	游戏图标
         * @param excerpt	游戏简介
         * @param typename	游戏类型,多个用逗号分隔
         * @param fuli	福利描述,条目是个数组
         * @param rule	转游规则
         * @param inquota	最大可接额度
         */
        String id, pic1, excerpt, gamename, rule, inquota;

        public String getInquota() {
            return inquota;
        }

        public void setInquota(String inquota) {
            this.inquota = inquota;
        }

        /**
         * Recommendations attached to a single entry, separate from the outer tuijian list;
         * setting one never changes the other.
         */
        List<Recommend> tuijian;

        public List<Recommend> getTuijian() {
            return tuijian;
        }

        public void setTuijian(List<Recommend> tuijian) {
            this.tuijian = tuijian;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        /**
         * Fuli is the only list of plain strings here; every other descriptive value is a single
         * String.
         */
        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }

        /**
         * All types sit in one String; splitting is up to the caller, e.g. "a,b".split(",") gives
         * two items, and an empty string gives one empty item.
         */
        String typename;
        List<String> fuli;

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }


    }


    /**
     * Here the game id is named gameid, while ChooseData calls it id, so mapping code must use the
     * right name for each type.
     */
    public static class Recommend implements Serializable {
        /**
         * @param gameid 	游戏id
         * @param pic1	游戏图标
         * @param gamename	游戏名称
         */
        String gameid, pic1, gamename;

        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }
    }
}
