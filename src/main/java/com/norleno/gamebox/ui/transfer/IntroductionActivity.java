/*
 * Shows a static introduction layout under a transparent status bar; its only behaviour is the
 * back button, which leaves through JumpUtil.back.
 */
package com.norleno.gamebox.ui.transfer;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.util.JumpUtil;

public class IntroductionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        // Uses dark status bar icons, unlike the other transfer screens here, which set light
        // ones.
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(true).init();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.back(IntroductionActivity.this);
            }
        });
    }
}
