/*
 * Abstract activity base that implements BaseView with an empty intoLogin and sends the hardware
 * back key to JumpUtil.back instead of the default handling.
 */
package com.norleno.gamebox.ui.base;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.norleno.gamebox.util.JumpUtil;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void intoLogin(Class into, String data) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handed to JumpUtil.back and super.onKeyDown is skipped, so the default
        // back behaviour never runs for subclasses that keep this method.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JumpUtil.back(this);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void checkApp() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().detectActivityLeaks().penaltyDeath().penaltyLog().build());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
