/*
 * Public nickname and headimgurl strings, read and written directly without accessors.
 */
package com.norleno.gamebox.domain;

public class WeChatUserInfo {
    public String nickname;
    public String headimgurl;
}
