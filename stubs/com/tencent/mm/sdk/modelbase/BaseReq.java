// Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase), not served by any
// registry: a request to the WeChat client; its type is also the type of the answer.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
