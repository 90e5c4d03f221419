// Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer), not served by any registry:
// an ImageView. With no decoded animation it shows only what is set on it as an image.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {

    private SVGAVideoEntity videoItem;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    /** Plays the set animation; an entity from this stand-in has no frames, so nothing moves. */
    public void startAnimation() {
        if (videoItem != null) {
            invalidate();
        }
    }
}
