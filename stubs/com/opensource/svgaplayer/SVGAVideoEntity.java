// Stand-in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer): a decoded animation.
// The stand-in parser decodes nothing, so none is ever made.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    SVGAVideoEntity() {
    }
}
