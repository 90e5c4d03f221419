/*
 * Resets an account password in two steps: the user first asks for a verification code for an
 * account, then submits the account, the code and the new password twice. Both steps check input
 * locally and show a toast for the first failed rule, so nothing is sent until every check passes.
 * The code request uses the asynchronous NetWork callback and, on success, starts a 60-second
 * countdown on the code button. The reset runs in an AsyncTask through GetDataImpl while a
 * progress dialog is shown, and a successful result closes the screen.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.YzmResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.CountDownTimerUtils;
import com.norleno.gamebox.util.RegisterDialogUtil;
import com.norleno.gamebox.util.Util;

import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * 重置密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_get_identifycode;
    private Button btn_register;
    private TextView tv_title;
    private EditText et_username;
    private EditText et_password;
    private EditText et_pwd2;
    private EditText et_yzm;
    private Context context;
    private ImageView iv_back;
    private ImageView visi;
    private String username;
    private String password;
    private String password2;
    private String yzm;
    /**
     * Matches one character in the common CJK ideograph range; because find() is used, a single
     * such character anywhere in the input rejects it.
     */
    private Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");//中文

    /**
     * Tracks whether both password fields currently show plain text; the eye icon toggles it.
     */
    private boolean isvisi = false;

    RegisterDialogUtil registerDialogUtil = new RegisterDialogUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        context = this;
        initView();
        APPUtil.settoolbar(getWindow(), this);
    }

    private void initView() {
        tv_title = findViewById(R.id.navigation_title);
        tv_title.setText("忘记密码");
        visi = findViewById(R.id.iv_pwdishow);
        visi.setOnClickListener(this);
        iv_back = findViewById(R.id.tv_back);
        iv_back.setOnClickListener(this);

        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_pwd);
        et_yzm = findViewById(R.id.et_yzm);
        et_pwd2 = findViewById(R.id.et_pwd2);
        et_pwd2.setOnClickListener(this);

        btn_register = findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        btn_get_identifycode = findViewById(R.id.btn_get_identifycode);
        btn_get_identifycode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:  //返回
                finish();
                break;
            case R.id.iv_pwdishow: //密码可见不可见
                // Both password fields switch together so they always share one visibility, and
                // the icon is swapped to match.
                if (isvisi) {
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_pwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    visi.setImageResource(R.drawable.mima_biyan_icon);
                    isvisi = false;
                } else {
                    isvisi = true;
                    visi.setImageResource(R.drawable.mima_zhengyan_icon);
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    et_pwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;

            case R.id.btn_get_identifycode: //获取验证码
                //防止快速点击
                if (Util.isFastClick()) {
                    return;
                }
                username = et_username.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                } else if (username.length() < 6 || username.length() > 12 || pat.matcher(username).find()) {
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                } else {
                    // The error callback only shows a toast and does not lock the button, so the
                    // user can try again at once, subject to the fast-click guard.
                    NetWork.getInstance().requestYzmUrl(username, "5", new OkHttpClientManager.ResultCallback<YzmResult>() {      //5 验证码状态 5忘记密码时用
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(ForgetPwdActivity.this.context, "获取验证码失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(YzmResult response) {
                            if (response.getA().equals("1")) {
                                // The countdown lasts 60000 ms with a 1000 ms tick, so 60 ticks,
                                // and starts only when getA() returns "1"; any other value shows
                                // the getB() text instead.
                                new CountDownTimerUtils(ForgetPwdActivity.this.context, btn_get_identifycode, 60000, 1000, true).start();
                                Toast.makeText(ForgetPwdActivity.this.context, "获取验证码成功,请查看手机!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ForgetPwdActivity.this.context, response.getB(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }

                break;
            case R.id.btn_register:
                username = et_username.getText().toString();
                password = et_password.getText().toString();
                password2 = et_pwd2.getText().toString();
                yzm = et_yzm.getText().toString();
                // Checks run in this order: empty account, empty code, empty new password, empty
                // confirmation, then the format rules, so the user sees only the first problem.
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入绑定的手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(yzm)) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password2)) {
                    Toast.makeText(context, "请再次输入密码", Toast.LENGTH_SHORT).show();
                } else if (username.length() != 11 || pat.matcher(username).find()) {
                    Toast.makeText(context, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else if (password.length() < 6 || password.length() > 12 || pat.matcher(password).find()) {
                    Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                } else {
                    // The mismatch and code-length checks come after the format checks; for
                    // example, a 5-digit code passes the empty check but stops here with a format
                    // message.
                    if (!password.equals(password2)) {
                        Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (yzm.length() != 6) {
                        Toast.makeText(context, "验证码格式错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The dialog is shown before the task starts and is dismissed in
                    // onPostExecute, which runs on the main thread.
                    registerDialogUtil.showDialog(context, "重置密码中，请稍后...");
                    new AsyncTask<Void, Void, YzmResult>() {

                        @Override
                        protected YzmResult doInBackground(Void... params) {
                            // Runs on a background thread because requestForgetPwdUrl is called
                            // synchronously and hands its result straight back.
                            YzmResult data = GetDataImpl.getInstance(ForgetPwdActivity.this.context).requestForgetPwdUrl(username, yzm,
                                    password, password2, APPUtil.getAgentId(ForgetPwdActivity.this.context));
                            return data;
                        }

                        @Override
                        protected void onPostExecute(YzmResult data) {
                            super.onPostExecute(data);
                            try {
                                // Dismissal is wrapped in a try block so an exception here does
                                // not stop the result handling below.
                                registerDialogUtil.dismissDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A null result ends silently, with no toast, after the dialog is
                            // closed.
                            if (data == null) {
                                return;
                            }
                            // Only "1" from getA() counts as success, and the screen then closes;
                            // any other value shows the getB() text.
                            if (data.getA().equals("1")) { //请求成功
                                Toast.makeText(ForgetPwdActivity.this.context, "密码重置成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(ForgetPwdActivity.this.context, data.getB(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }.execute();
                }
                break;
        }


    }

}
