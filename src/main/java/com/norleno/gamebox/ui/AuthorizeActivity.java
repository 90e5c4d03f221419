/*
 * Shows an authorization prompt for a game, with the game name and picture passed in the intent
 * and the logged-in user's avatar and account label read from SPUtil. The auth code from the
 * intent is persisted with SharedPreferencesManager, and initData reads it back from there before
 * sending it with the username to the server. A user who is not logged in is sent to LoginActivity
 * with isAuthor set, and this screen closes. A logged-in user authorizes with the button, or
 * automatically through isCanFinish. Success closes the screen; failure is only logged.
 */
package com.norleno.gamebox.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cn.library.utils.SPUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.UinfoAuthResult;
import com.norleno.gamebox.keep.SharedPreferencesManager;
import com.norleno.gamebox.network.GetDataImpl;

import java.util.List;

public class AuthorizeActivity extends BaseActivity implements View.OnClickListener {


    private TextView tvName, user_tv_account;
    private ImageView tvPic;

    private String authCode;
    private String name;
    private String pic;
    private SimpleDraweeView iv_avatar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();

        tvName = findViewById(R.id.tv_name);
        user_tv_account = findViewById(R.id.user_tv_account);
        tvPic = findViewById(R.id.game_pic);
        iv_avatar = findViewById(R.id.iv_avatar);

        Intent intent = getIntent();
        if (intent.hasExtra("actionId")) {
            intent.getStringExtra("actionId");
        }
        if (intent.hasExtra("gamename")) {
            name = intent.getStringExtra("gamename");
        }
        if (intent.hasExtra("authcode")) {
            authCode = intent.getStringExtra("authcode");
            // Saved because initData reads the code from SharedPreferencesManager, not from this
            // field.
            SharedPreferencesManager.saveAuthCode(authCode, AuthorizeActivity.this);
        }
        if (intent.hasExtra("pic")) {
            pic = intent.getStringExtra("pic");
        }
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_login_sjh).setOnClickListener(this);

        if (!SPUtil.get("is_login", false)) {
            Intent intent2 = new Intent(AuthorizeActivity.this, LoginActivity.class);
            intent2.putExtra("isAuthor", true);
            startActivityForResult(intent2, 1);
            finish();
        } else {
            tvName.setText(name);
            // context is the field set in BaseActivity.onCreate.
            Glide.with(context).load(pic).into(tvPic);

            String headimgurl = SPUtil.get("headimgurl", "");
            Log.e("userIcon",headimgurl);
            // Default icon first; it is replaced by the stored URL unless that is empty or the
            // literal text null.
            iv_avatar.setImageDrawable(getResources().getDrawable(R.mipmap.user_icon));
            if (TextUtils.isEmpty(headimgurl) || "null".equals(headimgurl)) {
                Log.e("userIcon","2");
                iv_avatar.setImageDrawable(getResources().getDrawable(R.mipmap.user_icon));
            }else {
                Log.e("userIcon","1");
                Uri uri = Uri.parse(SPUtil.get("headimgurl", ""));
                iv_avatar.setImageURI(uri);
            }



            // A missing role key yields the default prompt text, which is shown; a stored empty
            // role shows the username instead.
            String role = SPUtil.get("role", "点击立即登陆");
            if (role.equals("")) {
                user_tv_account.setText(SPUtil.get("username", ""));
            } else {
                user_tv_account.setText(SPUtil.get("role", ""));
            }
        }
        // When isCanFinish is true and the user is logged in, the authorization is submitted right
        // away, without waiting for the button.
        if (intent.hasExtra("isCanFinish")) {

            boolean isCanFinish = intent.getBooleanExtra("isCanFinish", false);
            if (isCanFinish && SPUtil.get("is_login", false)) {
                initData();
            }
        }

    }


    private void initData() {
        new AsyncTask<Void, Void, UinfoAuthResult>() {

            @Override
            protected UinfoAuthResult doInBackground(Void... voids) {
                Log.e("~~~", SPUtil.get("username", ""));
                authCode = SharedPreferencesManager.getAuthCode(AuthorizeActivity.this);
                // Sends the persisted auth code with the stored username, or with the default
                // prompt text if no username is stored.
                return GetDataImpl.getInstance(context).setUibfoAuth(authCode, (String) SPUtil.get("username", "点击立即登陆"));
            }

            @Override
            protected void onPostExecute(UinfoAuthResult results) {
                super.onPostExecute(results);


                // A result of 1 closes the screen; any other value is only logged and the user
                // stays here.
                if (results.getA().equals("1")) {
                    Log.e("~~~", results.getA());
                    finish();
                } else {
                    Log.e("~~~", results.getA());
                }
            }
        }.execute();
    }

    /**
     * Finishes every task of this app and removes each from the recent tasks list, which ends all
     * of its activities.
     */
    private void exitAPP() {
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTaskList = manager.getAppTasks();
        for (ActivityManager.AppTask appTask : appTaskList) {
            appTask.finishAndRemoveTask();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_login_sjh:
                // The same login split as in onCreate: logged-in users submit, others go to login
                // with isAuthor set.
                if (SPUtil.get("is_login", false)) {
                    initData();

                } else {

                    Intent intent = new Intent(AuthorizeActivity.this, LoginActivity.class);
                    intent.putExtra("isAuthor", true);
                    startActivityForResult(intent, 1);
                    finish();

                }
                break;

        }

    }

    /**
     * Only delegates to the base class; no result is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
