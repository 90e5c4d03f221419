/*
 * Binds a phone number to the logged-in account in two steps. onClick first checks that the
 * trimmed number has 11 characters. It then either asks for an SMS code through getYzm, or, when a
 * code has been typed, calls bind. getYzm starts a 60-second countdown on the code button once the
 * server answers "1". bind shows a progress dialog and posts the user id, phone and code on an
 * AsyncTask. On success it sets a result code and finishes, so the caller learns of the binding.
 */
package com.norleno.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.config.SafeConfig;
import com.norleno.gamebox.domain.BindResult;
import com.norleno.gamebox.domain.YzmResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.CountDownTimerUtils;
import com.norleno.gamebox.util.RegisterDialogUtil;
import com.norleno.gamebox.util.Util;

import okhttp3.Request;

/**
 * 绑定手机号: 获取短信验证码后绑定到当前账号
 */
public class PhoneBindActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone, et_yzm;
    private Button btn_get_identifycode;
    /**
     * Holds the progress dialog from the moment bind shows it until its onPostExecute dismisses
     * it.
     */
    RegisterDialogUtil registerDialogUtil = new RegisterDialogUtil();

    /**
     * isBind/gid 由调用方传入, 绑定流程相同; 结果由请求码 1001 返回
     */
    public static void jumpPhoneBindActivity(Activity activity, boolean isBind, String gid, int requestCode) {
        // The screen is started for a result, so the caller receives the code set in bind through
        // onActivityResult for this requestCode.
        activity.startActivityForResult(new Intent(activity, PhoneBindActivity.class), requestCode);
    }

    public static void jumpPhoneBindActivity2(Activity activity, boolean isBind, int requestCode) {
        jumpPhoneBindActivity(activity, isBind, null, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        initTitle(R.id.navigation_title, R.id.tv_back, "绑定手机");
        et_phone = findViewById(R.id.et_phone);
        et_yzm = findViewById(R.id.et_yzm);
        btn_get_identifycode = findViewById(R.id.btn_get_identifycode);
        btn_get_identifycode.setOnClickListener(this);
        findViewById(R.id.btn_bind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = et_phone.getText().toString().trim();
        // The check runs before either button's action, so even asking for a code needs an
        // 11-character number. Only the length is tested.
        if (phone.length() != 11) {
            Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (v.getId() == R.id.btn_get_identifycode) {
            if (!Util.isFastClick()) {
                getYzm(phone);
            }
        } else {
            String yzm = et_yzm.getText().toString().trim();
            if (TextUtils.isEmpty(yzm)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            bind(phone, yzm);
        }
    }

    private void getYzm(String phone) {
        //1 验证码状态 1绑定手机时用
        NetWork.getInstance().requestYzmUrl(phone, "1", new OkHttpClientManager.ResultCallback<YzmResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(PhoneBindActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(YzmResult yzmResult) {
                if ("1".equals(yzmResult.getA())) {
                    Toast.makeText(PhoneBindActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                    // 60000 ms in 1000 ms ticks makes the button count down for 60 seconds. It
                    // starts only after the server accepts the request.
                    new CountDownTimerUtils(PhoneBindActivity.this, btn_get_identifycode, 60000, 1000, false).start();
                } else {
                    Toast.makeText(PhoneBindActivity.this, yzmResult.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void bind(String phone, String yzm) {
        // The dialog is shown before the task starts and dismissed first thing in onPostExecute,
        // whatever the outcome.
        registerDialogUtil.showDialog(this, "绑定中，请稍后...");
        new AsyncTask<Void, Void, BindResult>() {
            @Override
            protected BindResult doInBackground(Void... voids) {
                // Blocking call made in the background. The account is the stored "id", or "" if
                // none is stored.
                return GetDataImpl.getInstance(context).getBindingUrl(SPUtil.get("id", ""), phone, yzm);
            }

            @Override
            protected void onPostExecute(BindResult bindResult) {
                try {
                    // Dismissal is wrapped in a try so that a failure there still lets the result
                    // below be handled.
                    registerDialogUtil.dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This status is an int compared with 1, unlike the string "1" checks on the other
                // responses.
                if (bindResult.getA() == 1) {
                    Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                    // 调用方收到 1001 后重新查询绑定状态
                    setResult(SafeConfig.SAFE_CONFIG_JUMP_PHONE_BIND_REQUEST_CODE);
                    finish();
                } else {
                    Toast.makeText(context, bindResult.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
