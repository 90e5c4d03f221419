/*
 * Drives a phone-registration form: the user requests a verification code for the typed account,
 * then submits account, password and code. When the server accepts the registration, the same
 * credentials are logged in straight away. onClick dispatches the four clickable views. The
 * register branch runs an AsyncTask whose success path calls doLogin, which runs a second
 * AsyncTask and, on success, persists the login locally, sends tracking events and finishes the
 * host activity with result 200. The username and password fields are shared by both tasks, so
 * doLogin sends what they held when register was pressed.
 */
package com.norleno.gamebox.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cn.library.utils.SPUtil;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.reyun.tracking.sdk.Tracking;
import com.norleno.gamebox.R;
import com.norleno.gamebox.config.LoginConfig;
import com.norleno.gamebox.db.UserLoginInfoDao;
import com.norleno.gamebox.domain.RealLoginResult;
import com.norleno.gamebox.domain.YzmResult;
import com.norleno.gamebox.keep.noLogin.NoLoginManagement;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.UerAgreementActivity;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.CountDownTimerUtils;
import com.norleno.gamebox.util.RegisterDialogUtil;
import com.norleno.gamebox.util.Util;

import java.util.regex.Pattern;

import okhttp3.Request;

public class PhoneFragment extends BaseFragment implements View.OnClickListener {

    private ImageView iv_pwdishow;
    private EditText et_username, et_password, et_yzm;
    private Button btn_register, btn_get_identifycode;
    private TextView tv_ageement;
    private String username, password, yzm;
    private Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
    /**
     * Tracks whether the password field currently shows plain text; flipped on each eye-icon
     * click.
     */
    private boolean is_pwdshow = false;
    /**
     * One dialog helper is reused for the register request and the follow-up login, so each
     * onPostExecute checks isShowing before dismissing.
     */
    RegisterDialogUtil registerDialogUtil = new RegisterDialogUtil();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // context is set before initView wires the listeners, because every click handler and both
        // background tasks use it.
        context = getActivity();
        fragment_view = inflater.inflate(R.layout.fragment_phone, container, false);
        initView();
        return fragment_view;
    }

    private void initView() {
        iv_pwdishow = fragment_view.findViewById(R.id.iv_pwdishow);
        iv_pwdishow.setOnClickListener(this);
        et_username = fragment_view.findViewById(R.id.et_username);
        et_password = fragment_view.findViewById(R.id.et_pwd);
        et_yzm = fragment_view.findViewById(R.id.et_yzm);
        btn_register = fragment_view.findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        btn_get_identifycode = fragment_view.findViewById(R.id.btn_get_identifycode);
        btn_get_identifycode.setOnClickListener(this);
        tv_ageement = fragment_view.findViewById(R.id.tv_agement);
        tv_ageement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_identifycode: // 发送验证码
                // Ignores rapid repeat taps as judged by Util.isFastClick, so a double tap does
                // not send two code requests.
                if (Util.isFastClick()) {
                    return;
                }
                username = et_username.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Requests a code only for 6 to 12 characters with no CJK ideograph: "abc12" (5
                // chars) and "user名字12" (8 chars, two ideographs) both fall to the else toast.
                if ((username.length() >= 6 && username.length() <= 12) && !pat.matcher(username).find()) {
                    NetWork.getInstance().requestYzmUrl(username, "4", new OkHttpClientManager.ResultCallback<YzmResult>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(YzmResult response) {
                            // A getA() value of "1" marks success; any other value shows getB() as
                            // the message.
                            if (response.getA().equals("1")) {
                                Toast.makeText(context, "验证码已经发送", Toast.LENGTH_SHORT).show();
                                // Starts a 60000 ms countdown ticking every 1000 ms on the code
                                // button, that is 60 one-second ticks, only after a successful
                                // server answer.
                                new CountDownTimerUtils(context, btn_get_identifycode, 60000, 1000, false).start();
                            } else {
                                Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } else {
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_register: // 注册
                username = et_username.getText().toString();
                password = et_password.getText().toString();
                yzm = et_yzm.getText().toString();
                // Checks run in a fixed order (empty account, password, code, then lengths), so
                // only the first failing rule is reported and nothing is sent.
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(yzm)) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!(username.length() >= 6 && username.length() <= 12) || pat.matcher(username).find()) {
                    Toast.makeText(context, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Same 6–12 length and no-CJK rule as the account; for example, a 13-character
                // password is rejected before any request.
                if (!(password.length() >= 6 && password.length() <= 12) || pat.matcher(password).find()) {
                    Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The code must be exactly six characters; its content is not checked.
                if (yzm.length() != 6) {
                    Toast.makeText(context, "验证码格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog stays up while the register call runs on a background thread.
                registerDialogUtil.showDialog(context, "登陆中，请稍后...");
                new AsyncTask<Void, Void, YzmResult>() {

                    @Override
                    protected YzmResult doInBackground(Void... params) {
                        GetDataImpl mtd = GetDataImpl.getInstance(context);
                        // Blocking network call made off the UI thread; its result reaches
                        // onPostExecute on the UI thread.
                        YzmResult yzmResult = mtd.requestPhoneResgisterUrl(username, yzm, password, APPUtil.getAgentId(context));
                        return yzmResult;
                    }

                    @Override
                    protected void onPostExecute(YzmResult yzmResult) {
                        super.onPostExecute(yzmResult);
                        // 关闭对话框
                        if (registerDialogUtil.isShowing()) {
                            try {
                                registerDialogUtil.dismissDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A null result closes the dialog without any message; only a non-null
                        // result is inspected.
                        if (yzmResult != null) {
                            if (yzmResult.getA().equals("1")) {
                                // Reopens the dialog just closed so it covers the login step;
                                // doLogin's onPostExecute closes it again.
                                registerDialogUtil.showDialog(context, "登陆中，请稍后...");
                                doLogin();
                            } else { //失败
                                Toast.makeText(context, yzmResult.getB(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }.execute();
                break;

            case R.id.iv_pwdishow:
                if (iv_pwdishow != null) {
                    // Both branches put the cursor back at the end after changing the input type;
                    // with 8 typed characters the caret lands at index 8.
                    if (is_pwdshow) {
                        is_pwdshow = false;
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_close);
                        //隐藏密码
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Editable etext = et_password.getText();
                        Selection.setSelection(etext, etext.length());
                    } else {
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_open);
                        is_pwdshow = true;
                        //显示密码
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        Editable etext = et_password.getText();
                        Selection.setSelection(etext, etext.length());
                    }
                }
                break;
            case R.id.tv_agement:
                Intent uer_agreement = new Intent(context, UerAgreementActivity.class);
                startActivity(uer_agreement);
                break;
        }
    }

    /**
     * Persists the username through APPUtil on a new plain thread so the UI thread is not blocked;
     * nothing waits for it to finish.
     */
    private void saveUserText(final String username) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                APPUtil.saveUserText(context, username);
            }
        }).start();
    }

    /**
     * Logs in with the username and password fields set by the register branch; it is called only
     * after a successful register response, with the dialog already shown.
     */
    private void doLogin() {
        new AsyncTask<Void, Void, RealLoginResult>() {

            @Override
            protected RealLoginResult doInBackground(Void... params) {
                GetDataImpl mtd = GetDataImpl.getInstance(context);
                RealLoginResult realLoginResult = mtd.requestLoginUrl(username, password, APPUtil.getAgentId(context));
                return realLoginResult;
            }

            @Override
            protected void onPostExecute(RealLoginResult realLoginResult) {
                super.onPostExecute(realLoginResult);
                // 关闭对话框
                if (registerDialogUtil.isShowing()) {
                    try {
                        registerDialogUtil.dismissDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Unlike the register step, a null login result shows a network-error toast.
                if (realLoginResult == null) {
                    Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (realLoginResult.getA().equals("1")) { // 登录成功
                    // 保存到本地
                    if (!UserLoginInfoDao.getInstance(context).findUserLoginInfoByName(realLoginResult.getC().getUsername())) {
                        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
                    } else { // 已经存在 删除后再添加
                        UserLoginInfoDao.getInstance(context).deleteUserLoginByName(username);
                        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
                    }
                    // These SPUtil writes must come before Util.saveLogin below, which reads id,
                    // username and role back from SPUtil; the second arguments there are only
                    // defaults for missing keys.
                    SPUtil.put("username", username);
                    SPUtil.put("id", realLoginResult.getC().getId());
                    SPUtil.put("is_login", true);
                    //用户角色
                    SPUtil.put("role", realLoginResult.getC().getNicename());

                    // The Gism register event is sent only when the server sets shenma_status to
                    // 1, while the Tracking register call below runs for every successful login.
                    if (realLoginResult.getC().getShenma_status() == 1) {

                        GismSDK.onEvent(GismEventBuilder
                                .onRegisterEvent()
                                .registerType("mobile")
                                .isRegisterSuccess(true)
                                .build());
                    }
                    /*热云统计注册*/
                    Tracking.setRegisterWithAccountID(realLoginResult.getC().getId());
                    Util.saveLogin(context, "1", SPUtil.get("id", ""), SPUtil.get("username", "点击立即登陆"), SPUtil.get("role", "点击立即登陆"), password);
                    Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
                    LoginConfig.setLoginNewStatus();
                    NoLoginManagement.saveClearCode(context, realLoginResult.getC().getUsername(), realLoginResult.getC().getCode(), realLoginResult.getC().getNicename(), realLoginResult.getC().getAvatar());
                    saveUserText(username);
                    // context is used as the host Activity here: result code 200 is set for its
                    // caller before it closes.
                    context.setResult(200);
                    context.finish();
                } else { //失败
                    Toast.makeText(context, realLoginResult.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
