/*
 * Shared base for the app's screens. It keeps the activity as context, applies the APPUtil toolbar
 * setup, offers initTitle for the title bar, hides the soft keyboard on touches that no view takes
 * and on resume and pause, and releases ImmersionBar on destroy.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.util.APPUtil;

import java.util.Objects;

/**
 * activity 的基类
 */

public class BaseActivity extends FragmentActivity {
    /**
     * Set in onCreate, so subclasses can use it only after calling super.onCreate.
     */
    protected Context context;
    private TextView navigation_title;
    private ImageView tv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        APPUtil.settoolbar(getWindow(), this);
    }

    /**
     * setContentView must have run first so that both ids resolve; tapping the back view finishes
     * the activity.
     */
    protected void initTitle(int res_title, int res_back, String title) {
        navigation_title = (TextView) findViewById(res_title);
        navigation_title.setText(title);
        tv_back = findViewById(res_back);
        tv_back.setOnClickListener(view -> {finish();});

    }

    /**
     *
     * 点击空白处隐藏键盘
     *
     * **/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity only receives touches that no view consumed, so lifting a finger on empty
        // space closes the keyboard of the focused view.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

            }
        }
        return super.onTouchEvent(event);
    }
    @Override
    protected void onResume() {
        // On resume and pause, any keyboard still open for the focused view is hidden before the
        // base lifecycle step.
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            getCurrentFocus().requestFocus();
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), 0);

        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            getCurrentFocus().requestFocus();
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), 0);

        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the ImmersionBar state tied to this activity before the base teardown.
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }
}
