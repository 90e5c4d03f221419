/*
 * Nested holders for a paged comment list: a String a and a CBean c, whose fields hold the page
 * numbers, an int isgame, one MainBean and a list of ListsBean rows. Each ListsBean can carry a
 * list of listscomments replies. All fields are read-only except id, good and isgood on ListsBean.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 游戏评论/问答列表
 */
public class CommentsResult {
    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    /**
     * Page numbers and isgame are ints that read 0 when unset; main and lists read null.
     */
    public static class CBean {
        private int now_page;
        private int total_page;
        private int isgame;
        private MainBean main;
        private List<ListsBean> lists;

        public int getNow_page() {
            return now_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public int getIsgame() {
            return isgame;
        }

        public MainBean getMain() {
            return main;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * 一级评论
         */
        public static class MainBean {
            /**
             * Every MainBean field is a String, including good and number_reply, so those values
             * must be parsed before any arithmetic.
             */
            private String full_name;
            private String content;
            private String good;
            private String number_reply;
            private String createtime;

            public String getFull_name() {
                return full_name;
            }

            public String getContent() {
                return content;
            }

            public String getGood() {
                return good;
            }

            public String getNumber_reply() {
                return number_reply;
            }

            public String getCreatetime() {
                return createtime;
            }
        }

        /**
         * The only class here with setters: id, good and isgood can be changed after it is built,
         * while its other fields are read-only.
         */
        public static class ListsBean {
            private String id;
            private String avatar;
            private String full_name;
            private String content;
            private String createtime;
            /**
             * good is a String while isgood is an int; setGood and setIsgood each change one field
             * on its own, and nothing here keeps the two in step.
             */
            private String good;
            private int isgood;
            private String number_reply;
            private String score;
            private String vip_pic;
            /**
             * honour and listscomments read null when the field was never set, not an empty list.
             */
            private List<String> honour;
            private List<listscomments> listscomments;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getFull_name() {
                return full_name;
            }

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getGood() {
                return good;
            }

            public void setGood(String good) {
                this.good = good;
            }

            public int getIsgood() {
                return isgood;
            }

            public void setIsgood(int isgood) {
                this.isgood = isgood;
            }

            public String getNumber_reply() {
                return number_reply;
            }

            public String getScore() {
                return score;
            }

            public String getVip_pic() {
                return vip_pic;
            }

            public List<String> getHonour() {
                return honour;
            }

            public List<listscomments> getListscomments() {
                return listscomments;
            }

            /**
             * 回复
             */
            public static class listscomments {
                /**
                 * Each reply carries only a name and content, both Strings with getters only.
                 */
                private String full_name;
                private String content;

                public String getFull_name() {
                    return full_name;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
