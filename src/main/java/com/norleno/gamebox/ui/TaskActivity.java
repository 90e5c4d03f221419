/*
 * Task hub screen with a back button, a link to VouchersActivity and three cards that open the
 * daily check-in, gated by login, or TaskClassifyActivity filtered by task type. On creation it
 * binds the views, then requests the record once and marks the new-user card as finished when the
 * response's A value is "1".
 */
package com.norleno.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cn.library.utils.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.ABCResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;

import okhttp3.Request;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener {

    private ConstraintLayout cl_daily,cl_new,cl_achievement;
    private TextView task_text_everyday, task_text_new, task_text_achievement;
    // 顶部
    private ImageView iv_back;
    private TextView goto_coin_mall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);

        initView();

        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .init();
    }

    private void initView() {
        // 控件初始化
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 前往金币商城
        goto_coin_mall = findViewById(R.id.goto_coin_mall);
        goto_coin_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskActivity.this, VouchersActivity.class);
                startActivity(intent);
            }
        });

        // 每日签到
        cl_daily = findViewById(R.id.cl_daily);
        cl_daily.setOnClickListener(this);
        // 新手任务
        cl_new = findViewById(R.id.cl_new);
        cl_new.setOnClickListener(this);
        // 成就任务
        cl_achievement = findViewById(R.id.cl_achievement);
        cl_achievement.setOnClickListener(this);

        task_text_everyday = findViewById(R.id.task_text_everyday);

        task_text_new = findViewById(R.id.task_text_new);


        task_text_achievement = findViewById(R.id.task_text_achievement);

        // Fetched once per onCreate; returning to this screen from another one does not refresh
        // the label.
        getdata();

    }

    @Override
    public void onClick(View v) {

        // Built up front but started only by the new-user and achievement cards, with taskType 2
        // or 3; the daily card uses its own intents.
        Intent intent = new Intent(this,TaskClassifyActivity.class);
        switch (v.getId()){
            case R.id.cl_daily:// 每日任务
                // The cast unboxes the stored login flag; with no saved flag the default false
                // sends the user to LoginActivity.
                if ((boolean) SPUtil.get("is_login", false)) {
                    Intent intent1 = new Intent(this, QianDaoActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent2 = new Intent(this, LoginActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.cl_new:// 新手任务
                intent.putExtra("taskType", 2);
                startActivity(intent);
                break;
            case R.id.cl_achievement:// 成就任务
                intent.putExtra("taskType", 3);
                startActivity(intent);
                break;
        }

    }

    private void getdata() {

        NetWork.getInstance().getnewrecord(new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onResponse(ABCResult result) {
                // Only the value "1" changes the label; any other value, and any request error,
                // which is ignored below, leave the layout's own text.
                if (result.getA().equals("1")) {
                    task_text_new.setText("已完成");
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });

    }



}
