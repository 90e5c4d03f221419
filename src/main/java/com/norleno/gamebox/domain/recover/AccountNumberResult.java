/*
 * Two-level result. data lists games, each game holds its own data list of AccountXiaohao entries,
 * and tuijian lists AccountRecommend games. All three nested classes are static and have getters
 * only, so the tree can only be filled reflectively and is only read here.
 */
package com.norleno.gamebox.domain.recover;

import java.util.List;

public class AccountNumberResult {
    /**
     * Outer list of games. Each AccountGame below carries its own nested list under the same name,
     * data, so the two levels must not be confused.
     */
    private List<AccountGame> data;
    private List<AccountRecommend> tuijian;

    public List<AccountGame> getData() {
        return data;
    }

    public List<AccountRecommend> getTuijian() {
        return tuijian;
    }

    /**
     * Its gameid, gamename, pic1 and xuhao match setters of the same names on Account, so a game
     * can be copied into an Account row field for field.
     */
    public static class AccountGame {
        private String gameid;
        private String gamename;
        private String pic1;
        private String xuhao;
        private List<AccountXiaohao> data;

        public String getGameid() {
            return gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getXuhao() {
            return xuhao;
        }

        public List<AccountXiaohao> getData() {
            return data;
        }
    }

    /**
     * Every field here also has a same-named setter on Account. Repeating gameid lets an entry be
     * matched to its game without the enclosing AccountGame.
     */
    public static class AccountXiaohao {
        private String gameid;
        private String uid;
        private String username;
        private String xiaohao;
        private String xiaohao_id;
        private String nickname;
        private String all_money;

        public String getGameid() {
            return gameid;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getXiaohao() {
            return xiaohao;
        }

        public String getXiaohao_id() {
            return xiaohao_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAll_money() {
            return all_money;
        }
    }

    /**
     * Has only the three game fields and no nested entry list.
     */
    public static class AccountRecommend {
        private String gameid;
        private String gamename;
        private String pic1;

        public String getGameid() {
            return gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }
    }
}
