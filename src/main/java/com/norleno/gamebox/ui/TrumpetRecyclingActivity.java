/*
 * Displays the activity_trumpet_recycling layout and does nothing else.
 */
package com.norleno.gamebox.ui;

import android.app.Activity;
import android.os.Bundle;

import com.norleno.gamebox.R;

public class TrumpetRecyclingActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trumpet_recycling);
    }
}
