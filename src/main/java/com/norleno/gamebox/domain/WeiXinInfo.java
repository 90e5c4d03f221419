/*
 * The public fields are set directly. toString prints openid, expires_in, scope and unionid but
 * leaves out both tokens.
 */
package com.norleno.gamebox.domain;

/**
 * 微信授权返回的 access_token 信息
 */
public class WeiXinInfo {
    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;

    @Override
    public String toString() {
        return "WeiXinInfo{openid=" + openid + ", expires_in=" + expires_in + ", scope=" + scope + ", unionid=" + unionid + "}";
    }
}
