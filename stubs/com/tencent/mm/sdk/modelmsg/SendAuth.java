// Stand-in for the old WeChat SDK's SendAuth (com.tencent.mm.sdk.modelmsg): the login answer.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {

    public static final int TYPE = 1;

    public static class Resp extends BaseResp {

        public String code;

        public Resp() {
            super(TYPE);
        }
    }
}
