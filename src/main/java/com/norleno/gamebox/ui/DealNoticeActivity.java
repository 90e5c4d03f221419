/*
 * Shows a static trade-notice page titled 交易须知, drawn behind a transparent status bar; the
 * image_finish and iv_back views both just close it.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;

public class DealNoticeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageLeft;

    /**
     * Starts this page from any Context; it takes no extras.
     */
    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, DealNoticeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_deal_notice);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default flags and the content is not laid out behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        initViews();
    }

    /**
     * Must run after setContentView, since every lookup here reads the inflated layout.
     */
    private void initViews() {
        imageLeft = (ImageView) findViewById(R.id.image_finish);
        imageLeft.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_charge_title)).setText("交易须知");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_finish:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
