/*
 * Shows an SVGA animation view and plays the animation named "angel" each time the text view is
 * tapped.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.opensource.svgaplayer.SVGAImageView;
import com.norleno.gamebox.R;
import com.norleno.gamebox.util.SvgaUtils;

/**
 * SVAG图片
 */
public class SVAGActivity extends AppCompatActivity{
    private ImageView image;
    private SVGAImageView svgaImage;
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_v_a_g);

        svgaImage = (SVGAImageView) findViewById(R.id.svga);
        tv = (TextView) findViewById(R.id.tv);
        //1.初始化动画
        SvgaUtils svgaUtils = new SvgaUtils(SVAGActivity.this, svgaImage);
        // The animator is set up once here, before any tap can reach startAnimator on the same
        // SvgaUtils instance, which the click listener captures.
        svgaUtils.initAnimator();

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                svgaUtils.startAnimator("angel");
            }
        });
    }

}
