/*
 * Shows a CircleBarView set with progress 50 and a second argument of 0, attaches a TextView to
 * it, and installs a listener whose text callback always returns the same fixed string, whatever
 * the progress.
 */
package com.norleno.gamebox.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.view.CircleBarView;

public class TestActivity extends Activity {

    private CircleBarView waveProgressView;
    private TextView tv;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        waveProgressView = (CircleBarView)findViewById(R.id.wpv);
        waveProgressView.setProgressNum(50, 0);


        tv = (TextView) findViewById(R.id.tv);

        waveProgressView.setTextView(tv);
        // howTiChangeProgressColor is left empty, so the paint passed in is not changed here.
        waveProgressView.setOnAnimationListener(new CircleBarView.OnAnimationListener() {
            @Override
            public void howTiChangeProgressColor(Paint mCirclePaint, float mPercentage, float defaultPercentage, float progress) {

            }

            @Override
            public String howToChangeText(float mPercentage,
                                          float defaultPercentage, float progress) {
                String str = "启动游戏";

                return str;
            }
        });
    }
}
