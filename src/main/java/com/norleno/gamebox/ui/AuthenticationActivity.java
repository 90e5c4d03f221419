/*
 * Lets the logged-in user submit a real name and ID card number for verification, or shows the
 * record already on file. On start, a background request looks up the status for the stored user
 * id. A success result fills both fields, makes them read-only and disables the button, and clears
 * isCheck so confirm does nothing. Otherwise confirm validates the input locally and sends it,
 * closing the screen when the server answers with success.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.CheckResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.IDCardValidate;

import java.text.ParseException;

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;

    private TextView tv_title;

    private EditText et_name;

    private EditText et_number;

    private Button btn_confirm;

    /**
     * Hides BaseActivity's context field; both end up pointing at this activity.
     */
    private Context context;

    /**
     * True until the server reports an existing verification; while false, the confirm branch is
     * skipped.
     */
    private boolean isCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        context = this;
        initView();
        initData();
        APPUtil.settoolbar(getWindow(), this);
    }

    private void initView() {
        img_back = findViewById(R.id.tv_back);
        img_back.setOnClickListener(this);
        tv_title = findViewById(R.id.navigation_title);
        tv_title.setText("实名认证");
        et_name = findViewById(R.id.authentication_et_name);
        et_number = findViewById(R.id.authentication_et_number);
        btn_confirm = findViewById(R.id.authentication_btn_confirm);
        btn_confirm.setOnClickListener(this);
    }

    private void initData() {
        new AsyncTask<Void, Void, CheckResult>() {

            @Override
            protected CheckResult doInBackground(Void... voids) {
                // Uses the user id stored in SPUtil under id, or an empty string when absent.
                return GetDataImpl.getInstance(context)
                        .getAuthentication(SPUtil.get("id", ""));
            }

            @Override
            protected void onPostExecute(CheckResult result) {
                super.onPostExecute(result);
                if (result.getA().equals("1")) {

                    isCheck = false;
                    et_name.setText(result.getC().getRealname());
                    // Removing the key listener makes the EditText non-editable while keeping the
                    // shown text.
                    et_name.setKeyListener(null);
                    et_number.setText(result.getC().getId_card());
                    et_number.setKeyListener(null);
                    btn_confirm.setEnabled(false);

                }
            }
        }.execute();


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_back:
                finish();
                break;
            case R.id.authentication_btn_confirm:
                if (isCheck) {
                    // Trimmed and upper-cased, so a lowercase x check character becomes X before
                    // validation and sending.
                    final String number = et_number.getText().toString().trim().toUpperCase();
                    final String name = et_name.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(number)) {
                        Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    try {
                        // The validator returns an empty string for a valid number and a message
                        // otherwise, which is shown as a toast.
                        String valid = IDCardValidate.IDCardValidate(number);
                        if (!valid.equals("")) {
                            Toast.makeText(this, "" + valid, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if ("".equals(name)) {
                            return;
                        }

                    } catch (ParseException e) {
                        // A ParseException from the validator aborts the submission after printing
                        // the stack trace.
                        e.printStackTrace();
                        return;
                    }

                    new AsyncTask<Void, Void, CheckResult>() {

                        @Override
                        protected CheckResult doInBackground(Void... voids) {
                            return GetDataImpl.getInstance(context)
                                    .setAuthentication(SPUtil.get("id", ""), number, name);
                        }

                        @Override
                        protected void onPostExecute(CheckResult result) {
                            super.onPostExecute(result);

                            // The server's b message is shown either way; only a result of 1 locks
                            // the fields and closes the screen.
                            if (result.getA().equals("1")) {
                                Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                                et_name.setKeyListener(null);
                                et_number.setKeyListener(null);
                                btn_confirm.setEnabled(false);
                                finish();

                            } else {
                                Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();

                            }

                        }
                    }.execute();
                }
        }
    }

}
