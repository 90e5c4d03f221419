/*
 * Registers an account by username and password, then logs in at once with the same credentials.
 * The register button runs local checks, sends the register request on an AsyncTask and, when it
 * succeeds, calls doLogin, a second AsyncTask. A successful login is written to the local
 * login-info store, SPUtil preferences and two event trackers before the host activity finishes
 * with result 200. A progress dialog is shown before each request and dismissed in each
 * onPostExecute. The two agreement links open an agreement page, and the eye icon switches both
 * password fields between hidden and visible text.
 */
package com.norleno.gamebox.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.library.utils.SPUtil;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.reyun.tracking.sdk.Tracking;
import com.norleno.gamebox.R;
import com.norleno.gamebox.config.LoginConfig;
import com.norleno.gamebox.db.UserLoginInfoDao;
import com.norleno.gamebox.domain.RealLoginResult;
import com.norleno.gamebox.domain.RegisterResult;
import com.norleno.gamebox.keep.noLogin.NoLoginManagement;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.network.HttpUrl;
import com.norleno.gamebox.ui.UerAgreementActivity;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.RegisterDialogUtil;
import com.norleno.gamebox.util.Util;

import java.util.regex.Pattern;

/***
 *
 * 功   能： 注册界面 根据用户名进行注册
 *
 */
public class UserNameFragment extends BaseFragment implements View.OnClickListener {


    private CheckBox checkBox;//协议勾选
    private Button btn_register;//注册
    private ImageView iv_pwdishow;//密码可视
    private EditText et_username;//账号
    private EditText et_password;//密码
    private EditText et_yzm;//确认密码
    /**
     * Stored as fields because both async tasks read the credentials after onClick has returned.
     */
    private String username;//用户名
    /**
     * password2 holds et_password's text and password holds et_yzm's; requests send password,
     * which equals password2 once validation passes.
     */
    private String password2;//密码
    private String password;//确认密码
    private TextView tv_ageement;//注册协议
    private TextView tv_yinsi;//隐私协议

    /**
     * True while both password fields show plain text; it starts false to match the closed-eye
     * icon.
     */
    private boolean is_pwdshow = false;
    /**
     * One dialog helper is shared by the register and login steps, so each onPostExecute checks
     * isShowing before dismissing.
     */
    RegisterDialogUtil registerDialogUtil = new RegisterDialogUtil();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        fragment_view = inflater.inflate(R.layout.fragment_user_name,
                container, false);
        // context is taken from the host activity; doLogin later calls setResult and finish on it.
        context = getActivity();

        initView();

        return fragment_view;
    }



    private void initView() {

        iv_pwdishow = (ImageView) fragment_view.findViewById(R.id.iv_pwdishow);
        iv_pwdishow.setOnClickListener(this);
        btn_register = (Button) fragment_view.findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);

        //账号
        et_username = (EditText) fragment_view.findViewById(R.id.et_username);
        et_password = (EditText) fragment_view.findViewById(R.id.et_pwd);
        et_yzm = (EditText) fragment_view.findViewById(R.id.et_yzm);

        // 分别设置 用户服务协议  //隐私协议
        tv_ageement = (TextView) fragment_view.findViewById(R.id.tv_user_protocol);
        tv_ageement.setOnClickListener(this);
        tv_yinsi = (TextView) fragment_view.findViewById(R.id.tv_privacy_protocol);
        tv_yinsi.setOnClickListener(this);

        // 协议勾选
        checkBox = (CheckBox) fragment_view.findViewById(R.id.login_check);

        //过滤空格和换行
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
            // When an inserted chunk has spaces or line breaks, the stripped text replaces it, so
            // pasting "ab c\n" inserts "abc"; returning null keeps input as typed.
            if (source.toString().contains(" ") || source.toString().contains("\n")) {
                return source.toString().replace(" ", "").replace("\n", "");
            }
            return null;

        };

        // Only the username gets this filter; the password fields accept spaces.
        et_username.setFilters(new InputFilter[]{inputFilter});


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_pwdishow:
                if (iv_pwdishow != null) {
                    if(is_pwdshow){
                        is_pwdshow = false;
                        iv_pwdishow.setImageResource(R.drawable.mima_biyan_icon);
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Editable etable = et_password.getText();
                        // Changing the input type can move the cursor, so it is put back at the
                        // end of each field.
                        Selection.setSelection(etable, etable.length());

                        et_yzm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Editable etable2 = et_yzm.getText();
                        Selection.setSelection(etable2, etable2.length());

                    }else{
                        iv_pwdishow.setImageResource(R.drawable.mima_zhengyan_icon);
                        is_pwdshow = true;
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        Editable etable = et_password.getText();
                        Selection.setSelection(etable, etable.length());

                        et_yzm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        Editable etable2 = et_yzm.getText();
                        Selection.setSelection(etable2, etable2.length());

                    }
                }

                break;
            case R.id.btn_register:
                username = et_username.getText().toString();//账号的取值
                password2 = et_password.getText().toString();
                password = et_yzm.getText().toString();//确认密码的取值
                // Finds any character in the common CJK ideograph block; other symbols are not
                // caught by this pattern.
                Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
                // Checks run in order: agreement, empty fields, username length and characters,
                // password length and characters, then equality; the first failure shows a message
                // and breaks out of the switch before any request.
                if(!checkBox.isChecked()){
                    Toast.makeText(context,"请勾选协议",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    break;
                }else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                    break;
                }else if (TextUtils.isEmpty(password2)) {
                    Toast.makeText(context, "请再次输入密码", Toast.LENGTH_SHORT).show();
                    break;
                }else  if(username.length()<6 || username.length()>12 ||
                        pattern.matcher(username).find() ){
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    break;
                }else if (password.length()<6 || password.length()>12 ||
                        pattern.matcher(password).find() ){
                    Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    break;
                }else if(!password.equals(password2)) {
                    Toast.makeText(context, "请保证前后输入的密码一致", Toast.LENGTH_SHORT).show();
                    break;
                }

                /**
                 * 调方法获取渠道号码
                 */
                String channel =  APPUtil.getAgentId(context);

                registerDialogUtil.showDialog(context,"登陆中，请稍后...");
                //请求网络，执行普通注册
                new AsyncTask<Void, Void, RegisterResult>(){
                    @Override
                    protected RegisterResult doInBackground(Void... voids) {
                        // Runs off the main thread; the returned result reaches onPostExecute on
                        // the main thread.
                        return  GetDataImpl.getInstance(context).requestNormalRegisterUrl(username, password,channel);
                    }

                    @Override
                    protected void onPostExecute(RegisterResult registerResult) {
                        super.onPostExecute(registerResult);
                        if (registerDialogUtil.isShowing()) {
                            try {
                                registerDialogUtil.dismissDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A value of 1 marks a successful registration, so the dialog is shown
                        // again for the login that follows; otherwise the server's message in b is
                        // shown.
                        if (registerResult.getA() == 1) {
                            registerDialogUtil.showDialog(context,"登陆中，请稍后...");
                            doLogin();

                        }else {
                            Toast.makeText(context , registerResult.getB(),Toast.LENGTH_SHORT).show();
                        }
                    }

                }.execute();

                break;
            case R.id.tv_user_protocol:
                Intent intent = new Intent(context, UerAgreementActivity.class);
                intent.putExtra("title", "注册协议");
                intent.putExtra("url", HttpUrl.host("http://www.agreement-host.example/cdcloud/user/information"));
                startActivity(intent);
                break;

            case R.id.tv_privacy_protocol:
                Intent intent2 = new Intent(context, UerAgreementActivity.class);
                intent2.putExtra("title", "隐私协议");
                intent2.putExtra("url", HttpUrl.host("http://www.agreement-host.example/cdcloud/user/yinsi"));
                startActivity(intent2);
                break;

        }
    }





    /**
     * 执行登陆
     */
    private void doLogin() {

        /**
         * 请求网络，执行登陆
         */

        new AsyncTask<Void, Void, RealLoginResult>(){

            @Override
            protected RealLoginResult doInBackground(Void... voids) {
                // Logs in with the same username and password just registered; the agent id is
                // read again here rather than reusing the register call's channel.
                return GetDataImpl.getInstance(context).requestLoginUrl(username, password, APPUtil.getAgentId(context));
            }

            @Override
            protected void onPostExecute(RealLoginResult realLoginResult) {
                super.onPostExecute(realLoginResult);
                if(registerDialogUtil.isShowing()) {
                    try {
                        registerDialogUtil.dismissDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Login success is the string "1", while the register result compares an int.
                if (realLoginResult.getA().equals("1")) {

                    // 保存登陆成功的信息
                    if(!UserLoginInfoDao.getInstance(context).findUserLoginInfoByName(realLoginResult.getC().getUsername())){
                        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
                    }else {
                        // 保存登陆成功的信息
                        UserLoginInfoDao.getInstance(context).deleteUserLoginByName(username);
                        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
                    }
                    // These values are written before Util.saveLogin, which reads id, username and
                    // role back from SPUtil; the fallback strings only apply if a key is missing.
                    SPUtil.put("username", username);
                    SPUtil.put("id", realLoginResult.getC().getId());
                    SPUtil.put("is_login", true);
                    SPUtil.put("role", realLoginResult.getC().getNicename());

                    // The register event is sent only when shenma_status is 1, while the tracking
                    // call below runs on every successful login.
                    if (realLoginResult.getC().getShenma_status()==1) {
                        GismSDK.onEvent(GismEventBuilder.onRegisterEvent().registerType("mobile").isRegisterSuccess(true).build());//联运sdk注册回调
                    }
                    Tracking.setRegisterWithAccountID(realLoginResult.getC().getId());
                    //保存登陆信息
                    Util.saveLogin(context,"1", SPUtil.get("id", ""),
                            (String) SPUtil.get("username", "点击立即登陆"), (String) SPUtil.get("role", "点击立即登陆"), password);

                    Toast.makeText(context , "注册成功" ,Toast.LENGTH_SHORT).show();

                    //记录注册登录成功后的状态
                    LoginConfig.setLoginNewStatus();
                    // Saves the server's code together with username, nickname and avatar for the
                    // no-login feature.
                    NoLoginManagement.saveClearCode(context , realLoginResult.getC().getUsername(),
                            realLoginResult.getC().getCode(),realLoginResult.getC().getNicename(),realLoginResult.getC().getAvatar()
                    );

                    saveUserText(username);
                    // The result code 200 is set before finish so the launching activity receives
                    // it.
                    context.setResult(200);
                    context.finish();
                } else {
                    Toast.makeText(context , realLoginResult.getB(),Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();

    }

    /**
     * Each call starts a new plain thread so the write stays off the main thread; nothing waits
     * for it or reports failure.
     */
    private void saveUserText(String userText) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                APPUtil.saveUserText(context, userText);

            }
        }).start();
    }

}
