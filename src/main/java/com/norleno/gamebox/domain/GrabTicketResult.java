/*
 * Holds four strings, title, url, status and countdown; countdown is text, so a timer must parse
 * it first.
 */
package com.norleno.gamebox.domain;

/**
 * 抢券活动
 */
public class GrabTicketResult {
    private String title;
    private String url;
    private String status;
    private String countdown;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }

    public String getCountdown() {
        return countdown;
    }
}
