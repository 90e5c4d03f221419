/*
 * Base screen that inflates the subclass's setLayout() resource and keeps its root view. onCreate
 * runs beforeLayout, sets the content, then runs implement.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public abstract class WishesBaseActivity extends AppCompatActivity {

    public static final String TAG = "BaseActivity";

    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeLayout();
        view = LayoutInflater.from(this).inflate(setLayout(), null);
        setContentView(view);
        implement();
    }

    protected void beforeLayout() {

    }

    protected void implement() {

    }

    protected abstract int setLayout();

    /**
     * Unchecked cast: a wrong target type fails with ClassCastException at the caller's
     * assignment.
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V findViewByIdSelf(int id) {
        return (V) view.findViewById(id);
    }
}
