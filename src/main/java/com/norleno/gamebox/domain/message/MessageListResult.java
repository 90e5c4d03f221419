/*
 * Serializable message record with twenty fields, nineteen of them strings and one an int. It can
 * be built empty or with every field at once. There are no setters, so the values only change
 * through the constructor or reflection. The no-argument constructor leaves every string null and
 * jump_to at 0.
 */
package com.norleno.gamebox.domain.message;

import java.io.Serializable;

public class MessageListResult implements Serializable {
    private String id;
    private String content;
    private String gid;
    private String cpsid;
    private String uid;
    /**
     * Both times are strings, so ordering messages by them needs parsing.
     */
    private String addtime;
    private String sendtime;
    private String title;
    private String status;
    private String adduser;
    private String type;
    private String post_id;
    private String h5_url;
    /**
     * is_new and haveRead are separate strings, and nothing in this class keeps them consistent
     * with each other.
     */
    private String is_new;
    private String card;
    private String jump_type;
    private String url;
    /**
     * The only primitive field: when missing it reads as 0 rather than null, so it cannot be told
     * apart from an explicit 0.
     */
    private int jump_to;
    private String haveRead;
    private String params;

    /**
     * Declared explicitly because the all-field constructor suppresses Java's implicit default
     * constructor. Without it, no-argument or reflective creation would fail.
     */
    public MessageListResult() {
    }

    /**
     * Takes all twenty values by position, and most share the String type. Swapping two arguments
     * still compiles and only shows up as wrong data.
     */
    public MessageListResult(String id, String content, String gid, String cpsid, String uid, String addtime, String sendtime, String title, String status, String adduser, String type, String post_id, String h5_url, String is_new, String card, String jump_type, String url, int jump_to, String haveRead, String params) {
        this.id = id;
        this.content = content;
        this.gid = gid;
        this.cpsid = cpsid;
        this.uid = uid;
        this.addtime = addtime;
        this.sendtime = sendtime;
        this.title = title;
        this.status = status;
        this.adduser = adduser;
        this.type = type;
        this.post_id = post_id;
        this.h5_url = h5_url;
        this.is_new = is_new;
        this.card = card;
        this.jump_type = jump_type;
        this.url = url;
        this.jump_to = jump_to;
        this.haveRead = haveRead;
        this.params = params;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getGid() {
        return gid;
    }

    public String getCpsid() {
        return cpsid;
    }

    public String getUid() {
        return uid;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getAdduser() {
        return adduser;
    }

    public String getType() {
        return type;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getCard() {
        return card;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getUrl() {
        return url;
    }

    public int getJump_to() {
        return jump_to;
    }

    public String getHaveRead() {
        return haveRead;
    }

    public String getParams() {
        return params;
    }
}
