/*
 * Receives WeChat payment results and reports them to the user. onCreate and onNewIntent pass
 * their intent to the API, which calls back onResp. Responses of type 5 become a toast, after
 * which the activity sets result code 600 and closes. Requests are ignored.
 */
package com.norleno.gamebox.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXPayEntryActivity.class.getSimpleName();

    private IWXAPI api;

    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent first keeps getIntent() in step with the callback about to
        // run.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null) {
            if (resp.getType() == 5) {
                // Starts with the failure text, so any errCode not listed below, such as an
                // authorization denial, is reported as a failure.
                String page = "支付失败!";
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_COMM:
                        page = "支付失败!";
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        page = "您取消了支付!";
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        page = "支付成功!";
                        break;
                }
                Toast.makeText(mContext, page, Toast.LENGTH_SHORT).show();
                // The same result code is set for every handled response, success or not, before
                // finishing.
                setResult(600);
                finish();
            }
        }
    }
}
