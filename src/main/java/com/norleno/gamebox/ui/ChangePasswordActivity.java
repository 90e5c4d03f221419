/*
 * Lets the signed-in user change their password. The confirm button runs updatePassword, which
 * checks the fields in a fixed order and stops with a toast at the first failure. It then shows a
 * loading dialog and calls setPassUrl on a background thread with the old password, the new
 * password and the stored "id". On status "1" the server message is shown and the screen closes
 * through back(); any other status shows the message and keeps the screen open for another try.
 */
package com.norleno.gamebox.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cn.library.utils.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.YzmResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.view.dialog.LoadingDialog;

import java.util.regex.Pattern;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used as the fragment tag when the loading dialog is shown.
     */
    final String TAG = "ChangePasswordActivity";

    RelativeLayout rl_top;
    TextView tv_charge_title;
    EditText change_password_et_old_password;
    EditText change_password_et_new_password;
    EditText change_password_et_new_password2;
    LoadingDialog loadingDialog;

    TextView tv_forget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        initView();
        initTitle();
    }

    private void initView() {
        rl_top = findViewById(R.id.rl_top);
        tv_charge_title = findViewById(R.id.tv_charge_title);
        change_password_et_old_password = findViewById(R.id.change_password_et_old_password);
        change_password_et_new_password = findViewById(R.id.change_password_et_new_password);
        change_password_et_new_password2 = findViewById(R.id.change_password_et_new_password2);
        // One LoadingDialog is created here and reused for every attempt; showProgress and
        // hideProgress always act on this instance.
        loadingDialog = new LoadingDialog();

        tv_forget = findViewById(R.id.tv_forget);
        tv_forget.setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.charge_password_tv_confirm).setOnClickListener(this);
    }

    private void initTitle() {
        tv_charge_title.setText(getString(R.string.change_password_activity_tv_change_password));
    }

    private void showProgress() {
        loadingDialog.show(getSupportFragmentManager(), TAG);
    }

    private void hideProgress() {
        loadingDialog.dismissDialog();
    }

    private void back() {
        JumpUtil.back(this);
    }

    private void updatePassword() {
        // Both values are trimmed, so leading and trailing spaces are neither checked nor sent.
        final String oldPassword = change_password_et_old_password.getText().toString().trim();
        final String newPassword = change_password_et_new_password.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword)) {
            Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(change_password_et_new_password2.getText().toString().trim())) {
            Toast.makeText(this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compares the trimmed confirmation with the trimmed new password; for example, "abc123 "
        // matches "abc123".
        if (!change_password_et_new_password2.getText().toString().trim().equals(newPassword)) {
            Toast.makeText(this, "请确定俩次密码一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // Accepts only 6 to 12 characters inclusive with no character matched by pat; "abc12" (5)
        // fails and "abcdef" passes. The old password gets the same check before any request is
        // made.
        if (oldPassword.length() < 6 || oldPassword.length() > 12 || pat.matcher(oldPassword).find()) {
            Toast.makeText(this, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
            return;
        }
        if (newPassword.length() < 6 || newPassword.length() > 12 || pat.matcher(newPassword).find()) {
            Toast.makeText(this, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        new AsyncTask<Void, Void, YzmResult>() {
            @Override
            protected YzmResult doInBackground(Void... voids) {
                // Runs off the main thread; the account id comes from SPUtil with "" as the
                // default.
                return GetDataImpl.getInstance(ChangePasswordActivity.this).setPassUrl(oldPassword, newPassword, (String) SPUtil.get("id", ""));
            }

            @Override
            protected void onPostExecute(YzmResult yzmResult) {
                super.onPostExecute(yzmResult);
                // The dialog is dismissed before the result is inspected, so a null result simply
                // closes the spinner with no message.
                hideProgress();
                if (null == yzmResult)
                    return;
                if (yzmResult.getA().equals("1")) {
                    Toast.makeText(ChangePasswordActivity.this, yzmResult.getB(), Toast.LENGTH_SHORT).show();
                    back();
                } else {
                    Toast.makeText(ChangePasswordActivity.this, yzmResult.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Matches any single character in the Unicode range U+4E00 to U+9FA5; find() reports a match
     * anywhere in the string. As a field initializer it is ready before onCreate runs.
     */
    Pattern pat = Pattern.compile("[\u4E00-\u9FA5]");

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.charge_password_tv_confirm:
                updatePassword();
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is handled by back(), and false is returned instead of passing the
        // event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
