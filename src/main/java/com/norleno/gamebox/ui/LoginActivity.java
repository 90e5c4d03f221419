/*
 * Signs the user in by account and password or by phone and SMS code, toggled by two tabs, and
 * starts WeChat authorization whose result is handled by another screen. login() captures the
 * current mode and inputs, runs the request in an AsyncTask and, on a "1" answer, saveLogin writes
 * the user to the local stores other screens read before loginFinish closes this screen, opening
 * AuthorizeActivity when started with isAuthor. Registration returns through onActivityResult with
 * code 200 and skips saveLogin.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.config.LoginConfig;
import com.norleno.gamebox.db.UserLoginInfoDao;
import com.norleno.gamebox.domain.RealLoginResult;
import com.norleno.gamebox.domain.YzmResult;
import com.norleno.gamebox.keep.SharedPreferencesManager;
import com.norleno.gamebox.keep.noLogin.NoLoginManagement;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.CountDownTimerUtils;
import com.norleno.gamebox.util.RegisterDialogUtil;
import com.norleno.gamebox.util.Util;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Request;

/**
 * 登录: 账号密码 / 手机验证码 / 微信; 注册、忘记密码入口
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for RegisterActivity; onActivityResult matches it together with result code
     * 200.
     */
    private static final int REQUEST_REGISTER = 100;

    private TextView tv_login_account, tv_login_phone;
    private View ll_login_account, ll_login_phone;
    private EditText et_username, et_pwd, et_phone, et_yzm;
    private Button btn_get_identifycode;
    /**
     * Selects which pair of fields login() reads; changed only by setLoginType.
     */
    private boolean isPhoneLogin = false;
    /* 来自游戏授权页, 登录后回到授权 */
    private boolean isAuthor;
    RegisterDialogUtil registerDialogUtil = new RegisterDialogUtil();

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitle(R.id.navigation_title, R.id.tv_back, "登录");
        // Read once; when true, loginFinish opens AuthorizeActivity before closing.
        isAuthor = getIntent().getBooleanExtra("isAuthor", false);
        tv_login_account = findViewById(R.id.tv_login_account);
        tv_login_phone = findViewById(R.id.tv_login_phone);
        ll_login_account = findViewById(R.id.ll_login_account);
        ll_login_phone = findViewById(R.id.ll_login_phone);
        et_username = findViewById(R.id.et_username);
        et_pwd = findViewById(R.id.et_pwd);
        et_phone = findViewById(R.id.et_phone);
        et_yzm = findViewById(R.id.et_yzm);
        btn_get_identifycode = findViewById(R.id.btn_get_identifycode);
        // Prefills the username saved by the last successful login (see saveLogin).
        et_username.setText(SharedPreferencesManager.getUsername(this));
        int[] clicks = {R.id.tv_login_account, R.id.tv_login_phone, R.id.btn_get_identifycode, R.id.btn_login,
                R.id.tv_register, R.id.tv_forget, R.id.iv_login_wx};
        for (int id : clicks) {
            findViewById(id).setOnClickListener(this);
        }
        // Starts on the account/password tab.
        setLoginType(false);
    }

    /**
     * Switches the visible input block and the tab colors; the hidden block's text stays, so
     * switching back keeps what was typed.
     */
    private void setLoginType(boolean phone) {
        isPhoneLogin = phone;
        ll_login_account.setVisibility(phone ? View.GONE : View.VISIBLE);
        ll_login_phone.setVisibility(phone ? View.VISIBLE : View.GONE);
        tv_login_account.setTextColor(getResources().getColor(phone ? R.color.common_black : R.color.common_green_title));
        tv_login_phone.setTextColor(getResources().getColor(phone ? R.color.common_green_title : R.color.common_black));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_account:
                setLoginType(false);
                break;
            case R.id.tv_login_phone:
                setLoginType(true);
                break;
            case R.id.btn_get_identifycode:
                getYzm();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                // Registration is started for a result so a finished sign-up can close this screen
                // too.
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.iv_login_wx:
                weixinLogin();
                break;
        }
    }

    private void getYzm() {
        if (Util.isFastClick()) {
            return;
        }
        String phone = et_phone.getText().toString().trim();
        // Only the length is checked, so any 11 characters pass on to the code request.
        if (phone.length() != 11) {
            Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        //2 验证码状态 2登录时用
        NetWork.getInstance().requestYzmUrl(phone, "2", new OkHttpClientManager.ResultCallback<YzmResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(LoginActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(YzmResult response) {
                // The countdown locks the code button for 60 s only on success; otherwise the
                // server's message is shown.
                if ("1".equals(response.getA())) {
                    new CountDownTimerUtils(LoginActivity.this, btn_get_identifycode, 60000, 1000, false).start();
                    Toast.makeText(LoginActivity.this, "获取验证码成功,请查看手机!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, response.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void login() {
        // Mode and inputs are copied into finals before the task starts, so switching tabs while
        // the request runs does not change what is sent or saved.
        final boolean phoneLogin = isPhoneLogin;
        final String account = (phoneLogin ? et_phone : et_username).getText().toString().trim();
        final String secret = (phoneLogin ? et_yzm : et_pwd).getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, phoneLogin ? "请输入手机号" : "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(secret)) {
            Toast.makeText(this, phoneLogin ? "请输入验证码" : "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress dialog stays up until onPostExecute dismisses it.
        registerDialogUtil.showDialog(context, "登录中，请稍后...");
        new AsyncTask<Void, Void, RealLoginResult>() {
            @Override
            protected RealLoginResult doInBackground(Void... voids) {
                GetDataImpl impl = GetDataImpl.getInstance(context);
                String agent = APPUtil.getAgentId(context);
                // Phone login sends the code, channel, the system http.agent property and the
                // OAID; account login sends only account, password and channel.
                return phoneLogin
                        ? impl.requestLoginYzmUrl(account, secret, agent, System.getProperty("http.agent"),
                        SharedPreferencesManager.getOaid(BTApplication.application))
                        : impl.requestLoginUrl(account, secret, agent);
            }

            @Override
            protected void onPostExecute(RealLoginResult result) {
                try {
                    registerDialogUtil.dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success needs a "1" code and a user object in c; any other answer shows the
                // server text b, or "登录失败" when it is empty.
                if ("1".equals(result.getA()) && result.getC() != null) {
                    // Phone login stores an empty password, so only account logins leave a
                    // reusable password in the local stores.
                    saveLogin(result, phoneLogin ? "" : secret);
                } else {
                    Toast.makeText(context, TextUtils.isEmpty(result.getB()) ? "登录失败" : result.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * 保存登录信息到各处读取的位置
     */
    private void saveLogin(RealLoginResult result, String pwd) {
        // A missing nickname or avatar is stored as an empty string, so later reads of role and
        // headimgurl get "" rather than null.
        String username = result.getC().getUsername();
        String id = String.valueOf(result.getC().getId());
        String role = result.getC().getNicename() == null ? "" : result.getC().getNicename();
        String avatar = result.getC().getAvatar() == null ? "" : result.getC().getAvatar();
        UserLoginInfoDao dao = UserLoginInfoDao.getInstance(this);
        // An existing record for this name is removed first, so the save below does not sit beside
        // an older entry.
        if (dao.findUserLoginInfoByName(username)) {
            dao.deleteUserLoginByName(username);
        }
        dao.saveUserLoginInfo(username, pwd);
        SPUtil.put("username", username);
        SPUtil.put("id", id);
        // is_login, id and username are keys other screens read, e.g. the transfer button checks
        // is_login and the deal and exchange screens send id as the user id.
        SPUtil.put("is_login", true);
        SPUtil.put("role", role);
        SPUtil.put("headimgurl", avatar);
        SPUtil.put("phoneType", "0");
        SPUtil.put("loginType", "normal");
        // The same identity is also passed to Util.saveLogin and, with the server code, to
        // NoLoginManagement.
        Util.saveLogin(this, "1", id, username, role, avatar, pwd);
        NoLoginManagement.saveClearCode(this, username, result.getC().getCode(), role, avatar);
        // Feeds the username prefill in onCreate next time.
        SharedPreferencesManager.saveUsername(username, this);
        LoginConfig.setLoginNewStatus();
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        loginFinish();
    }

    private void loginFinish() {
        // When launched from the authorization flow, the user is sent back to AuthorizeActivity
        // with isCanFinish set before this screen closes.
        if (isAuthor) {
            Intent intent = new Intent(this, AuthorizeActivity.class);
            intent.putExtra("isCanFinish", true);
            startActivity(intent);
        }
        finish();
    }

    private void weixinLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, BTApplication.WX_APPID, true);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "请安装微信后在进行授权登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // The app id is registered before sending, and the state value comes back with the
        // authorization response.
        api.registerApp(BTApplication.WX_APPID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        // 授权结果由 wxapi.WXEntryActivity 处理
        api.sendReq(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册页注册成功后已完成登录并保存, 返回 200
        if (requestCode == REQUEST_REGISTER && resultCode == 200) {
            // Only loginFinish runs here; any other result code keeps the login screen open.
            loginFinish();
        }
    }
}
