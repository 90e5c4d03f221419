/*
 * Receives WeChat login callbacks and turns an authorization code into a stored user profile.
 * onResp builds the token URL into the static codeRequest, creates handlerWX, then starts a thread
 * running WXGetAccessToken, which fetches that URL and posts the body to handlerWX. That handler
 * parses the token JSON, saves openid and expiry data, builds userRequest and starts a second
 * thread whose result goes to handlerWeChatUserInfo. The second handler saves nickname, avatar and
 * login type, then finishes. Each handler is built before the thread that posts to it starts.
 */
package com.norleno.gamebox.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cn.library.utils.SPUtil;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.domain.WeChatUserInfo;
import com.norleno.gamebox.domain.WeiXinInfo;
import com.norleno.gamebox.network.HttpUrl;
import com.norleno.gamebox.network.NetworkManage;
import com.norleno.gamebox.util.LogUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXEntryActivity.class.getSimpleName();

    private IWXAPI api;

    /**
     * Token-exchange URL shared with the background thread: getCodeRequest writes it before the
     * thread starts, and WXGetAccessToken reads it.
     */
    private static String codeRequest;

    /**
     * Profile URL set by the token handler just before the second thread starts; getUserWeChatData
     * reads it from here.
     */
    private static String userRequest;

    /**
     * Fills every APPID, SECRET and CODE placeholder of the URL template, each value URL-encoded,
     * and also caches the result in codeRequest; onResp ignores the return value and relies on
     * that cache.
     */
    public static String getCodeRequest(String code) {
        codeRequest = HttpUrl.GET_CODE_REQUEST.replace("APPID", urlEnodeUTF8("YOUR_WECHAT_APP_ID"))
                .replace("SECRET", urlEnodeUTF8("YOUR_WECHAT_APP_SECRET"))
                .replace("CODE", urlEnodeUTF8(code));
        return codeRequest;
    }

    /**
     * Builds the profile URL by substituting the encoded token and openid; unlike getCodeRequest,
     * it stores nothing.
     */
    public static String getUserInfo(String access_token, String openId) {
        return HttpUrl.GET_USER_INFO.replace("ACCESS_TOKEN", urlEnodeUTF8(access_token)).replace("OPENID", urlEnodeUTF8(openId));

    }

    /**
     * Encodes as UTF-8, so "a b&c" becomes "a+b%26c"; if encoding throws, the input is returned
     * unchanged.
     */
    public static String urlEnodeUTF8(String str) {
        String result = str;
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private LinearLayout ll_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entry);
        // The API object must exist before handleIntent, which dispatches the launching intent to
        // onReq or onResp.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Fires the back listener at once, so finish() is requested right after the intent has
        // been handled.
        ll_back.performClick();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current for the reused instance before the new callback is
        // dispatched.
        setIntent(intent);
        api.handleIntent(intent, this);

    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not processed; the activity just closes.
        finish();
    }

    private Thread thread;

    private Handler handlerWX;

    @Override
    public void onResp(BaseResp resp) {
        if (resp == null) {
            return;
        }
        // Only ERR_OK starts the network chain; cancel, denial and any other code show a toast and
        // finish through showToast.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                String code = ((SendAuth.Resp) resp).code;
                LogUtils.e("第三方登录获取code=" + code);
                // The return value is not needed here; the call matters because it stores
                // codeRequest before the thread reads it.
                getCodeRequest(code);
                // The handler has to be assigned before the thread starts, since WXGetAccessToken
                // posts to handlerWX.
                handlerWeChat();
                thread = new Thread(downloadRun);
                thread.start();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                showToast("发送取消");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                showToast("发送被拒绝");
                break;
            default:
                showToast("发送返回");
                break;
        }
    }

    public Runnable downloadRun = new Runnable() {
        @Override
        public void run() {
            WXGetAccessToken();
        }
    };

    /**
     * Runs on the background thread as a blocking GET of codeRequest, passing the raw body under
     * key "token"; if anything throws, it prints the error and sends no message, so the chain
     * stops here.
     */
    private void WXGetAccessToken() {
        try {
            String getCodeResult = NetworkManage.getInstance().doGetHttpResponse(codeRequest);
            Message message = new Message();
            Bundle bundle = new Bundle();//存放数据
            bundle.putString("token", getCodeResult);
            message.setData(bundle);
            handlerWX.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONObject wxgson;

    private void handlerWeChat() {
        // The no-argument Handler binds to the looper of the thread that calls handlerWeChat, so
        // handleMessage runs there rather than on the network thread.
        handlerWX = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = msg.getData().getString("token");
                try {
                    wxgson = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WeiXinInfo weiXinInfo = new WeiXinInfo();
                // Fields are read in this order, and a missing key throws and leaves that field
                // and all later ones at their defaults; for example, a response without unionid
                // leaves only unionid unset.
                try {
                    weiXinInfo.access_token = wxgson.getString("access_token");
                    weiXinInfo.openid = wxgson.getString("openid");
                    weiXinInfo.expires_in = wxgson.getInt("expires_in");
                    weiXinInfo.refresh_token = wxgson.getString("refresh_token");
                    weiXinInfo.scope = wxgson.getString("scope");
                    weiXinInfo.unionid = wxgson.getString("unionid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.e("weixininfo=" + weiXinInfo.toString());
                // openid goes to persistent preferences, while the expiry and unionid are kept
                // only in static application fields.
                SPUtil.put("openid", weiXinInfo.openid);
                BTApplication.expires_in = weiXinInfo.expires_in;
                BTApplication.unionid = weiXinInfo.unionid;
                LogUtils.e("微信第三方登录openID="+weiXinInfo.openid);
                // userRequest must be set before WXGetUserInfo starts the thread that reads it.
                userRequest = getUserInfo(weiXinInfo.access_token, weiXinInfo.openid);
                WXGetUserInfo(userRequest);
            }
        };
    }

    /**
     * Follows the same order as the token step: it creates handlerWeChatUserInfo first, then
     * starts the fetch thread.
     */
    private void WXGetUserInfo(String url) {
        handlerUserInfo();
        threadUserInfo = new Thread(downloadWeChatUserInfo);
        threadUserInfo.start();
    }


    public Runnable downloadWeChatUserInfo = new Runnable() {
        @Override
        public void run() {
            getUserWeChatData();
        }
    };

    private Handler handlerWeChatUserInfo;

    private void handlerUserInfo() {
        handlerWeChatUserInfo = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = msg.getData().getString("user");
                Gson gson = new Gson();
                // Gson returns null for a null or empty body; in that case nothing is saved and
                // the handler does not finish the activity.
                WeChatUserInfo weChatUser = gson.fromJson(result, WeChatUserInfo.class);
                if (weChatUser == null) {
                    return;
                }
                LogUtils.e("微信第三方登录nickname=" + weChatUser.nickname);
                SPUtil.put("username", weChatUser.nickname);
                SPUtil.put("headimgurl", weChatUser.headimgurl);
                // Records the login source alongside the profile, then closes the activity, which
                // ends the chain.
                SPUtil.put("loginType", "weixin");
                finish();
            }
        };
    }

    private Context mContext = this;

    /**
     * Mirrors WXGetAccessToken as a blocking GET of userRequest, passing the body under key
     * "user"; on failure it prints the error and posts nothing.
     */
    private void getUserWeChatData() {
        try {
            String getUserResult = NetworkManage.getInstance().doGetHttpResponse(userRequest);
            Message message = new Message();
            Bundle bundle = new Bundle();//存放数据
            bundle.putString("user", getUserResult);
            message.setData(bundle);
            handlerWeChatUserInfo.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Thread threadUserInfo = null;

    /**
     * Every non-success branch of onResp comes through here, so showing the message also closes
     * the activity.
     */
    private void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
        finish();
    }
}
