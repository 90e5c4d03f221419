/*
 * Models one detail record. The outer object holds only a CBean, which groups a flag string, a
 * GameinfoBean with an id, name and image, and a TransactionInfoBean with the entry's text fields
 * and a list of picture strings. All three nested classes are static, so each can be created
 * without an outer instance, and every member is read through getters only.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 交易详情
 */
public class DealDetail {
    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {
        /**
         * flag is kept as a string, so compare it with equals, not ==, because two equal strings
         * need not be the same object.
         */
        private String flag;
        private GameinfoBean gameinfo;
        private TransactionInfoBean transaction_info;

        public String getFlag() {
            return flag;
        }

        public GameinfoBean getGameinfo() {
            return gameinfo;
        }

        public TransactionInfoBean getTransaction_info() {
            return transaction_info;
        }

        public static class GameinfoBean {
            private String id;
            private String gamename;
            private String pic1;

            public String getId() {
                return id;
            }

            public String getGamename() {
                return gamename;
            }

            public String getPic1() {
                return pic1;
            }
        }

        public static class TransactionInfoBean {
            private String id;
            private String title;
            private String describe;
            private String prices;
            private String nickname;
            private String server;
            private String day;
            private String hint;
            private String time;
            /**
             * getPic returns this list itself, so a caller that changes it changes the stored
             * record too.
             */
            private List<String> pic;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public String getPrices() {
                return prices;
            }

            public String getNickname() {
                return nickname;
            }

            public String getServer() {
                return server;
            }

            public String getDay() {
                return day;
            }

            public String getHint() {
                return hint;
            }

            public String getTime() {
                return time;
            }

            public List<String> getPic() {
                return pic;
            }
        }
    }
}
