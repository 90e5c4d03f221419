/*
 * Fills its two fields from a JSONObject through parseJson.
 */
package com.norleno.gamebox.domain.transfer;

import org.json.JSONObject;

/**
 * 账号记录查询结果：a 为状态码，b 为提示
 */
public class AccountRecoedResult {
    private String a;
    private String b;

    /**
     * optString does not throw on absent keys.
     */
    public void parseJson(JSONObject json) {
        a = json.optString("a");
        b = json.optString("b");
    }
}
