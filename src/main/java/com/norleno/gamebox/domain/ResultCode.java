/*
 * All four public parse methods delegate to one private parse, so they fill code, msg and data
 * identically.
 */
package com.norleno.gamebox.domain;

import org.json.JSONObject;

/**
 * 手动解析的接口结果：a 为状态码（"1" 成功），b 为提示，c 为数据（对象时保存其 JSON 文本）
 */
public class ResultCode {
    public String code;
    public String msg;
    public String data;

    public void parseAlipayJson(JSONObject json) {
        parse(json);
    }

    public void parseWXJson(JSONObject json) {
        parse(json);
    }

    public void parseGetMallJson(JSONObject json) {
        parse(json);
    }

    public void parseLoginJson(JSONObject json) {
        parse(json);
    }

    private void parse(JSONObject json) {
        // A missing a gives an empty code, while a missing b or c gives null.
        code = json.optString("a");
        msg = json.optString("b", null);
        data = json.optString("c", null);
    }
}
