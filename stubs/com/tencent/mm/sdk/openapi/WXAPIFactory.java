// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), not served by any
// registry. The WeChat client is not installed here, so nothing is sent. Only a test may put a
// client in place (setClient); that client answers a pay order by starting the app's
// wxapi.WXPayEntryActivity with the set result, which is unpaid unless the test says otherwise.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    static final String EXTRA_TYPE = "wxapi_resp_type";
    static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";
    static final String EXTRA_AUTH_CODE = "wxapi_resp_auth_code";

    private static boolean clientInstalled;
    private static int payErrCode = BaseResp.ErrCode.ERR_COMM;

    /** For tests only: whether a WeChat client is present, and how it answers a pay order. */
    public static void setClient(boolean installed, int payResult) {
        clientInstalled = installed;
        payErrCode = payResult;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * appId and checkSignature are ignored in this stub; the WeChat SDK binds the API to that app
     * id and, when checkSignature is true, checks the installed client's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext());
    }

    private static class Api implements IWXAPI {

        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            int type = intent.getIntExtra(EXTRA_TYPE, 0);
            BaseResp resp;
            if (type == SendAuth.TYPE) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                resp = auth;
            } else {
                resp = new BaseResp(type);
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return clientInstalled;
        }

        @Override
        public boolean registerApp(String appId) {
            // The appId argument is ignored in this stub, while the WeChat SDK registers the app
            // with the client under that id.
            return clientInstalled;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!clientInstalled || !(req instanceof PayReq)) {
                return false;
            }
            ComponentName entry = findEntry(".wxapi.WXPayEntryActivity");
            if (entry == null) {
                return false;
            }
            Intent answer = new Intent().setComponent(entry)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_TYPE, req.getType())
                    .putExtra(EXTRA_ERR_CODE, payErrCode);
            context.startActivity(answer);
            return true;
        }

        private ComponentName findEntry(String suffix) {
            try {
                ActivityInfo[] activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                if (activities != null) {
                    for (ActivityInfo info : activities) {
                        if (info.name.endsWith(suffix)) {
                            return new ComponentName(context.getPackageName(), info.name);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
