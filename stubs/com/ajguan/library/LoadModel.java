// Stand-in for EasyRefreshLayout's LoadModel (com.ajguan.library.LoadModel), written from this app's
// calls: NONE turns load-more off, COMMON_MODEL loads more at the end of the content.
package com.ajguan.library;

public enum LoadModel {
    NONE,
    COMMON_MODEL
}
