/*
 * Shows the trade hall by placing a new DealFragment into the layout's container, then sets a
 * transparent status bar with light icons and lets the window draw beyond the screen bounds.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;
import android.view.WindowManager;

import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.fragment.DealFragment;

/**
 * 交易大厅
 */
public class DealNewActivity extends BaseActivity {

    DealFragment dealFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_new);

        dealFragment = new DealFragment();
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, dealFragment).commitAllowingStateLoss();

        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}
