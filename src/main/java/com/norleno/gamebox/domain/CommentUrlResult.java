/*
 * Holds one url String, readable through a getter only.
 */
package com.norleno.gamebox.domain;

public class CommentUrlResult {
    private String url;

    public String getUrl() {
        return url;
    }
}
