/*
 * Describes one server entry for a game: sid and gid, servername and gamename, android_url,
 * gamesize, apkname, pic, gametype, welfare, servestop, start_time and content. Each of the
 * thirteen fields is a private String with a plain getter and setter, so no field is parsed,
 * validated or derived. Times, sizes and ids all stay as text, and any comparison by start_time
 * works on strings unless the caller parses them.
 */
package com.norleno.gamebox.domain;

public class NewServerResult {
    /**
     * sid and gid are separate values; nothing here enforces any relation between them.
     */
    private String sid;
    private String gid;
    private String servername;
    private String gamename;
    private String android_url;
    private String gamesize;
    private String apkname;
    private String pic;
    private String gametype;
    private String welfare;
    private String servestop;
    /**
     * Kept as a String, and string comparison orders by characters. For example, "9" sorts after
     * "10", so parse the values before ordering by time.
     */
    private String start_time;
    private String content;

    public String getServestop() {
        return servestop;
    }

    public void setServestop(String servestop) {
        this.servestop = servestop;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getGamesize() {
        return gamesize;
    }

    public void setGamesize(String gamesize) {
        this.gamesize = gamesize;
    }

    public String getApkname() {
        return apkname;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getGametype() {
        return gametype;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }
}
