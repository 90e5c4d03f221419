// Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer), not served by any registry.
// There is no SVGA decoder here: every decode reports an error.
package com.opensource.svgaplayer;

import android.content.Context;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        callback.onError();
    }
}
