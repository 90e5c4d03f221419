/*
 * Lets the user write a comment for the game whose id arrives in the "gid" extra. A text watcher
 * keeps a "n/500" counter beside the input. The publication link shows ReviewDialog, and its
 * confirm callback checks the stored "is_login" flag. A logged-out user is sent to LoginActivity;
 * otherwise sendComments posts the trimmed text on an AsyncTask and, on result code "1", closes
 * the screen.
 */
package com.norleno.gamebox.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.WriteCommentResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.JumpUtil;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.util.Util;
import com.norleno.gamebox.view.dialog.ReviewDialog;
import com.norleno.gamebox.view.dialog.ReviewRulesDialog;

/**
 * 发布文章
 *
 */
public class WriteCommentsActivity extends BaseActivity implements View.OnClickListener{

    private String gid;

    private EditText etContent;

    private ReviewDialog reviewDialog;

    private ReviewRulesDialog rulesDialog;

    private Button btnSend;

    private TextView writecomments_tv_content_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writecomments);
        APPUtil.settoolbar (getWindow(), WriteCommentsActivity.this);
        // Missing extra leaves gid null, and it is passed unchanged to sendCommentUrl.
        gid = getIntent().getStringExtra("gid");
        initView();
        initTitle(R.id.navigation_title,R.id.tv_back,"评论");
    }

    private void initView() {
        etContent = (EditText) findViewById(R.id.writecomments_content);
        writecomments_tv_content_number= (TextView) findViewById(R.id.writecomments_tv_content_number);
        btnSend = (Button) findViewById(R.id.writecomments_send);

        rulesDialog = new ReviewRulesDialog();
        reviewDialog = new ReviewDialog(new ReviewDialog.ReviewListener() {
            @Override
            public void confirm() {
                // The default of false means a flag that was never stored counts as logged out.
                // The comment is not sent in that case; confirming again after logging in goes
                // through sendComments.
                if (!SPUtil.get("is_login", Boolean.valueOf(false)).booleanValue()) {
                    Util.toast(WriteCommentsActivity.this,"请先登录");
                    Intent intent = new Intent(WriteCommentsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    sendComments();
                }
            }
        });

        btnSend.setOnClickListener(this);
        findViewById(R.id.tv_review_rules).setOnClickListener(this);
        findViewById(R.id.tv_audit_specifications).setOnClickListener(this);
        findViewById(R.id.tv_publication).setOnClickListener(this);

        //监听输入框的长度 超过500个字时提示
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The displayed count is capped at 500. Typing to 520 characters shows "500/500"
                // and a toast, and 499 shows "499/500". Because the check is >499, reaching
                // exactly 500 already shows the toast, and it repeats on every change at or above
                // that length.
                int length=charSequence.length();
                if(charSequence.length()>499){
                    length=500;
                    Toast toast = Toast.makeText(WriteCommentsActivity.this, "最多输入500个字", Toast.LENGTH_LONG);
                    toast.show() ;
                }
                writecomments_tv_content_number.setText(length+"/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    private void showReviewRulesDialog(){
        rulesDialog.show(getSupportFragmentManager(), ReviewRulesDialog.class.getName());
    }

    private void showReviewDialog(){
        reviewDialog.show(getSupportFragmentManager(), ReviewDialog.class.getName());
    }

    @Override
    public void onClick(View v) {
        // Each case opens a separate destination: a rules activity, the rules dialog, or the
        // confirm dialog that leads to sending.
        switch (v.getId()){
            case R.id.tv_audit_specifications:
                JumpUtil.getInto(WriteCommentsActivity.this, CommentAuditSpecificationsActivity.class);
                break;
            case R.id.tv_review_rules:
                showReviewRulesDialog();
                break;
            case R.id.tv_publication:
                showReviewDialog();
                break;
        }

    }


    private void sendComments(){
        // Trimming makes whitespace-only input count as empty, so it is rejected by the check
        // below.
        final String text = etContent.getText().toString().trim();
        if ("".equals(text)){
            Util.toast(this,"文章内容不能为空");
            return;
        }
        new AsyncTask<Void, Void, WriteCommentResult>() {
            @Override
            protected WriteCommentResult doInBackground(Void... params) {
                // Runs off the main thread using the context field inherited from BaseActivity;
                // the "0" argument is always the same.
                return GetDataImpl.getInstance(WriteCommentsActivity.this.context).sendCommentUrl(gid, "0", text);
            }

            @Override
            protected void onPostExecute(WriteCommentResult result) {
                super.onPostExecute(result);
                // onPostExecute runs on the main thread, so the server message in getB() is
                // toasted directly. Only code "1" in getA() closes the screen; any other code
                // leaves the text in place for another attempt.
                Util.toast(WriteCommentsActivity.this,result.getB());
                if(result.getA().equals("1")){
                    finish();// 评论发送成功就finish
                }
            }
        }.execute();
    }

}
