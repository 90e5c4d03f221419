/*
 * Shows a menu of tool rows and opens a different screen for each tapped row. onCreate inflates
 * the layout, looks up the rows re1, re2, re3, re5, re6, re7 and re_back, and registers the
 * activity as the one click listener for all of them. onClick switches on the view id to pick the
 * destination. A Handler can also make those rows visible by message code.
 */
package com.norleno.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.norleno.gamebox.R;

public class MyToolActivity extends Activity implements View.OnClickListener{

    /**
     * Only the rows looked up in onCreate hold views. re4, re8 and re9 stay null, so any code that
     * touches them must assign them first.
     */
    private RelativeLayout re1,re2,re3,re4,re5,re6,re7,re8,re9,re_back;
    /**
     * Reused for each navigation, so it only holds the Intent most recently built in onClick.
     */
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tool);
        re1 = (RelativeLayout) findViewById(R.id.re1);
        re2 = (RelativeLayout) findViewById(R.id.re2);
        re3 = (RelativeLayout) findViewById(R.id.re3);
        re5 = (RelativeLayout) findViewById(R.id.re5);
        re6 = (RelativeLayout) findViewById(R.id.re6);
        re7 = (RelativeLayout) findViewById(R.id.re7);
        re_back = (RelativeLayout) findViewById(R.id.re_back);
        re_back.setOnClickListener(this);
        re1.setOnClickListener(this);
        re2.setOnClickListener(this);
        re3.setOnClickListener(this);
        re5.setOnClickListener(this);
        re6.setOnClickListener(this);
        re7.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case maps one row id to one destination. re_back closes this screen and returns to
        // whatever started it.
        switch (view.getId()){
            case R.id.re_back:
                finish();
                break;
            case R.id.re1:
                intent = new Intent(MyToolActivity.this,AllGameActivity.class);
                startActivity(intent);
                break;
            case R.id.re2:
                intent = new Intent(MyToolActivity.this,RebateActivity.class);
                startActivity(intent);
                break;
            case R.id.re3:
                intent = new Intent(MyToolActivity.this,EventActivity.class);
                startActivity(intent);
                break;
            case R.id.re5:
                intent = new Intent(MyToolActivity.this,InvateActivity.class);
                startActivity(intent);
                break;
            case R.id.re6:
                // re6 is started through Activity_flzy.startSelf rather than a local Intent, so
                // the intent field is left as it was.
                Activity_flzy.startSelf(MyToolActivity.this);
                break;
            case R.id.re7:
                intent = new Intent(MyToolActivity.this,VouchersActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Maps msg.what to the row of the same number, so 1 shows re1 and 6 shows re6. There is no
     * case 4, and other codes are ignored. The Handler is built while the activity is constructed,
     * so messages are handled on that thread and may touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    re1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    re2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    re3.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    re5.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    re6.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    re7.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };



}
