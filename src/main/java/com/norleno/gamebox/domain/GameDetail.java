/*
 * Wraps a game detail result in four fields: an int a, a String b, a CBean c and an Object d.
 * CBean holds the game's own fields; it reuses the nested czActive type for five linked items and
 * PhotoBean for its photo list. All three nested classes only hold data, and their accessors read
 * or write a field with no checks, so any field never set stays null or 0. Several CBean fields
 * have package access instead of private, so code in the same package can reach them directly.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class GameDetail {

    /**
     * a is a primitive int and reads 0 when never set; b, c and d are references and read null.
     */
    private int a;
    private String b;
    private CBean c;
    /**
     * Typed Object, so getD carries no type information; a caller has to test with instanceof
     * before casting.
     */
    private Object d;

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public Object getD() {
        return d;
    }

    public void setD(Object d) {
        this.d = d;
    }

    /**
     * A static nested class, so it can be created without a GameDetail instance. It keeps Java's
     * default no-argument constructor. Each field starts null, except asknum, answernum,
     * six_status and turn_game_status, which start at 0.
     */
    public static class CBean {

        private String id;
        private String gamename;
        private String downloadnum;
        private String welfare;
        private String gamesize;
        private String content;
        private String apkname;
        private String ios_apkname;
        private String excerpt;
        private String gameDownUrl;
        private String weburl;
        private String typeword;
        /**
         * commentsnum and dealnum are Strings while asknum and answernum are ints. Code that
         * compares or sums these counts must parse the String ones first, and a non-numeric value
         * makes Integer.parseInt throw NumberFormatException.
         */
        private String commentsnum;
        private String dealnum;
        private int asknum;
        private int answernum;
        private String total_num;
        private String play_url;
        private String pic5;
        /**
         * This field, cz_active, yx_gonggao, yx_zixun and yx_gonglue all use czActive, so five
         * separate items share the same id, url, post_title, post_content and type_str shape.
         */
        private  czActive timeLimitedActivity;
        private  czActive cz_active;
        private String zx_num;  // 咨询数量
        /**
         * Separate from the type_str inside each czActive; setting one leaves the others
         * unchanged.
         */
        private String type_str;

        private czActive yx_gonggao;
        private czActive yx_zixun;
        private czActive yx_gonglue;
        private String favorite;


        private String pic1;
        private String fanli;
        private String box_content;
        private String box_fuli;


        private String vip;
        private String gamenotice;
        /**
         * Holds PhotoBean entries and is null until setPhoto is called, so callers must check
         * before iterating.
         */
        private List<PhotoBean> photo;


        /**
         * Stored by reference with no copy, like every list in this class.
         */
        private List<String> fuli;


        private String az_com_apkname;
        private String gametype;
        /**
         * From video_url down to turn_game_status the fields have package access. Their getters
         * and setters work like those of the private fields, but same-package code can also read
         * and write them directly.
         */
        String video_url;
        String pic3;
        String cp_name;
        String up_content;
        String game_upt;
        String game_num;

        String screen_str;
        /**
         * An int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
         */
        int six_status;
        String shareurl;
        String had_oss_apk;
        String coupon_money;//多少元代金券
        /**
         * AllGameResult.ListsBean has a field of the same name, also an int.
         */
        int turn_game_status;

        private String openurl;

        public String getZx_num() {
            return zx_num;
        }

        public void setZx_num(String zx_num) {
            this.zx_num = zx_num;
        }

        public int getTurn_game_status() {
            return turn_game_status;
        }

        public void setTurn_game_status(int turn_game_status) {
            this.turn_game_status = turn_game_status;
        }

        public String getType_str() {
            return type_str;
        }

        public void setType_str(String type_str) {
            this.type_str = type_str;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public void setCoupon_money(String coupon_money) {
            this.coupon_money = coupon_money;
        }

        public int getSix_status() {
            return six_status;
        }

        public void setSix_status(int six_status) {
            this.six_status = six_status;
        }

        public String getScreen_str() {
            return screen_str;
        }

        public void setScreen_str(String screen_str) {
            this.screen_str = screen_str;
        }

        public czActive getYx_gonggao() {
            return yx_gonggao;
        }

        public void setYx_gonggao(czActive yx_gonggao) {
            this.yx_gonggao = yx_gonggao;
        }

        public czActive getYx_zixun() {
            return yx_zixun;
        }

        public void setYx_zixun(czActive yx_zixun) {
            this.yx_zixun = yx_zixun;
        }

        public czActive getYx_gonglue() {
            return yx_gonglue;
        }

        public void setYx_gonglue(czActive yx_gonglue) {
            this.yx_gonglue = yx_gonglue;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getHad_oss_apk() {
            return had_oss_apk;
        }

        public void setHad_oss_apk(String had_oss_apk) {
            this.had_oss_apk = had_oss_apk;
        }

        public String getGame_num() {
            return game_num;
        }

        public void setGame_num(String game_num) {
            this.game_num = game_num;
        }

        public String getGame_upt() {
            return game_upt;
        }

        public void setGame_upt(String game_upt) {
            this.game_upt = game_upt;
        }

        public String getUp_content() {
            return up_content;
        }

        public void setUp_content(String up_content) {
            this.up_content = up_content;
        }

        public String getCp_name() {
            return cp_name;
        }

        public void setCp_name(String cp_name) {
            this.cp_name = cp_name;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getPic3() {
            return pic3;
        }

        public void setPic3(String pic3) {
            this.pic3 = pic3;
        }

        public String getPlay_url() {
            return play_url;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public String getPic5() {
            return pic5;
        }

        public void setPic5(String pic5) {
            this.pic5 = pic5;
        }

        public String getFavorite() {
            return favorite;
        }

        public void setFavorite(String favorite) {
            this.favorite = favorite;
        }

        public String getAz_com_apkname() {
            return az_com_apkname;
        }

        public void setAz_com_apkname(String az_com_apkname) {
            this.az_com_apkname = az_com_apkname;
        }

        public String getTotal_num() {
            return total_num;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public czActive getCz_active() {
            return cz_active;
        }

        public void setCz_active(czActive cz_active) {
            this.cz_active = cz_active;
        }

        public czActive getTimeLimitedActivity() {
            return timeLimitedActivity;
        }

        public void setTimeLimitedActivity(czActive timeLimitedActivity) {
            this.timeLimitedActivity = timeLimitedActivity;
        }

        public int getAsknum() {
            return asknum;
        }

        public void setAsknum(int asknum) {
            this.asknum = asknum;
        }

        public int getAnswernum() {
            return answernum;
        }

        public void setAnswernum(int answernum) {
            this.answernum = answernum;
        }

        public String getDealnum() {
            return dealnum;
        }

        public void setDealnum(String dealnum) {
            this.dealnum = dealnum;
        }

        public String getCommentsnum() {
            return commentsnum;
        }

        public void setCommentsnum(String commentsnum) {
            this.commentsnum = commentsnum;
        }

        public String getGamenotice() {
            return gamenotice;
        }

        public void setGamenotice(String gamenotice) {
            this.gamenotice = gamenotice;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
        }

        public String getTypeword() {
            return typeword;
        }

        public void setTypeword(String typeword) {
            this.typeword = typeword;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getDownloadnum() {
            return downloadnum;
        }

        public void setDownloadnum(String downloadnum) {
            this.downloadnum = downloadnum;
        }

        public String getWelfare() {
            return welfare;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }

        public String getGamesize() {
            return gamesize;
        }

        public void setGamesize(String gamesize) {
            this.gamesize = gamesize;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGametype() {
            return gametype;
        }

        public void setGametype(String gametype) {
            this.gametype = gametype;
        }

        public String getApkname() {
            return apkname;
        }

        public void setApkname(String apkname) {
            this.apkname = apkname;
        }

        public String getIos_apkname() {
            return ios_apkname;
        }

        public void setIos_apkname(String ios_apkname) {
            this.ios_apkname = ios_apkname;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }

        public String getFanli() {
            return fanli;
        }

        public void setFanli(String fanli) {
            this.fanli = fanli;
        }

        public String getBox_content() {
            return box_content;
        }

        public void setBox_content(String box_content) {
            this.box_content = box_content;
        }

        public String getBox_fuli() {
            return box_fuli;
        }

        public void setBox_fuli(String box_fuli) {
            this.box_fuli = box_fuli;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getGameDownUrl() {
            return gameDownUrl;
        }

        public void setGameDownUrl(String gameDownUrl) {
            this.gameDownUrl = gameDownUrl;
        }

        public String getWeburl() {
            return weburl;
        }

        public void setWeburl(String weburl) {
            this.weburl = weburl;
        }

        /**
         * Returns the stored list itself, so adding or removing items through it changes this
         * CBean's photo list.
         */
        public List<PhotoBean> getPhoto() {
            return photo;
        }

        public void setPhoto(List<PhotoBean> photo) {
            this.photo = photo;
        }

        public String getOpenurl() {
            return openurl;
        }

        public void setOpenurl(String openurl) {
            this.openurl = openurl;
        }


        /**
         * Reused by five CBean fields. It holds only id, url, post_title, post_content and
         * type_str, with accessors. The fields have package access, so code in this package can
         * read them without the getters.
         */
        public static class czActive {
            String id;
            String url;

            String post_title;
            String post_content;

            public String getType_str() {
                return type_str;
            }

            public void setType_str(String type_str) {
                this.type_str = type_str;
            }

            /**
             * Declared after its accessors. Java lets methods use a field declared later in the
             * class, so this order has no effect.
             */
            String type_str;



            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPost_title() {
                return post_title;
            }

            public void setPost_title(String post_title) {
                this.post_title = post_title;
            }

            public String getPost_content() {
                return post_content;
            }

            public void setPost_content(String post_content) {
                this.post_content = post_content;
            }


        }

        /**
         * One item of CBean.photo. All five fields are Strings, including is_video and
         * screen_type, so a check on is_video has to compare Strings with equals, not ==.
         */
        public static class PhotoBean {

            private String alt;
            private String url;
            /**
             * PhotoBean's own pic3, separate from CBean.pic3; setting one does not change the
             * other.
             */
            private String pic3;
            private String is_video;
            private String screen_type;

            public String getPic3() {
                return pic3;
            }

            public void setPic3(String pic3) {
                this.pic3 = pic3;
            }

            public String getScreen_type() {
                return screen_type;
            }

            public void setScreen_type(String screen_type) {
                this.screen_type = screen_type;
            }


            /**
             * Returns the raw String; nothing here converts it to a boolean.
             */
            public String getIs_video() {
                return is_video;
            }

            public void setIs_video(String is_video) {
                this.is_video = is_video;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getAlt() {
                return alt;
            }

            public void setAlt(String alt) {
                this.alt = alt;
            }


        }
    }
}
