/*
 * Displays the comment review rules resource in the shared text-screen layout under its own title;
 * nothing else is wired up.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.norleno.gamebox.R;

/**
 * 评论审核规范
 */
public class CommentAuditSpecificationsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_text);
        initTitle(R.id.navigation_title, R.id.tv_back, "评论审核规范");
        ((TextView) findViewById(R.id.tv_screen_text)).setText(R.string.comment_audit_text);
    }
}
