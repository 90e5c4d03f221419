/*
 * A static help screen that sets its layout and status bar colour, shows the title "赚钱攻略" and
 * closes when the back arrow is tapped.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;

public class MoneyStrategyActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView tv_back;
    private TextView navigation_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_strategy);
        // Tints the status bar with the primary colour once the content view has been set.
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary).init();

        tv_back = (ImageView) findViewById(R.id.tv_back);
        navigation_title = (TextView) findViewById(R.id.navigation_title);

        tv_back.setOnClickListener(this);
        navigation_title.setText("赚钱攻略");

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so the default branch is not
        // reached from this screen.
        switch (v.getId()) {
            //返回
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
