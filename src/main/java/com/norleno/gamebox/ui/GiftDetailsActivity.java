/*
 * Opens the gift detail screen, which only inflates its layout and attaches no data or listeners.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;

import com.norleno.gamebox.R;

public class GiftDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftdetail);
    }
}
