/*
 * Shows the beginner's guide as a fixed string resource in the activity_screen_text layout, under
 * the title 新手指南.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.norleno.gamebox.R;

/**
 * 新手指南
 */
public class UserGuidanceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_text);
        initTitle(R.id.navigation_title, R.id.tv_back, "新手指南");
        ((TextView) findViewById(R.id.tv_screen_text)).setText(R.string.user_guidance_text);
    }
}
