/*
 * Holds an int code, a banner picture string and one SignDataBean. SignDataBean carries status and
 * yunshi ints, prise and counter strings, a game's id, name, edition and picture, content text and
 * a sign_ew list of signNew rows, each pairing a days and a money string with an int status. All
 * three classes implement Serializable, and any field value of a type that is not serializable
 * makes serialization throw, so a new field type added here must also be Serializable.
 */
package com.norleno.gamebox.domain;

import java.io.Serializable;
import java.util.List;

public class WelfareCenterNewResult implements Serializable {
    private int code;
    private String banner_pic;
    private SignDataBean sign_data;

    public int getCode() {
        return code;
    }

    public String getBanner_pic() {
        return banner_pic;
    }

    public SignDataBean getSign_data() {
        return sign_data;
    }

    public static class SignDataBean implements Serializable {
        private int status;
        private int yunshi;
        private String prise;
        private String all_num;
        /**
         * month_num2 and month_num3 are strings, so they need parsing before any arithmetic.
         */
        private String month_num2;
        private String month_num3;
        private String gameid;
        private String gamename;
        private String edition;
        private String pic1;
        private String content;
        private List<signNew> sign_ew;

        public int getStatus() {
            return status;
        }

        public int getYunshi() {
            return yunshi;
        }

        public String getPrise() {
            return prise;
        }

        public String getAll_num() {
            return all_num;
        }

        public String getMonth_num2() {
            return month_num2;
        }

        public String getMonth_num3() {
            return month_num3;
        }

        public String getGameid() {
            return gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getEdition() {
            return edition;
        }

        public String getPic1() {
            return pic1;
        }

        public String getContent() {
            return content;
        }

        public List<signNew> getSign_ew() {
            return sign_ew;
        }
    }

    public static class signNew implements Serializable {
        private String days;
        private String money;
        private int status;

        public String getDays() {
            return days;
        }

        public String getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }
    }
}
