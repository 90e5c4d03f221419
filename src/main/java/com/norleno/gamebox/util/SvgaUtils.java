/*
 * Wraps one SVGAImageView and a parser that is made on first use, so calling initAnimator first is
 * optional. startAnimator builds the asset file name and hands the decoding to the parser.
 */
package com.norleno.gamebox.util;

import android.content.Context;
import android.util.Log;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * 播放 assets 中的 SVGA 动画（名字不带 .svga 后缀）
 */
public class SvgaUtils {

    private final Context context;
    private final SVGAImageView svgaImage;
    private SVGAParser parser;

    public SvgaUtils(Context context, SVGAImageView svgaImage) {
        this.context = context;
        this.svgaImage = svgaImage;
    }

    public void initAnimator() {
        parser = new SVGAParser(context);
    }

    public void startAnimator(String name) {
        if (parser == null) {
            initAnimator();
        }
        // Results come back through this callback: on success the decoded entity is set on the
        // view and started, and on failure only the name is logged, leaving the view unchanged.
        // For example, "star" reads star.svga.
        parser.decodeFromAssets(name + ".svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImage.setVideoItem(videoItem);
                svgaImage.startAnimation();
            }

            @Override
            public void onError() {
                Log.e("SvgaUtils", "decode failed: " + name);
            }
        });
    }
}
