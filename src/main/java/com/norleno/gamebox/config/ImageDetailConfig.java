/*
 * Keys for handing an image viewer its URL list, passed as Serializable, and an int index into it.
 */
package com.norleno.gamebox.config;

public class ImageDetailConfig {

    /* ArrayList */
    public static final String IMAGE_DETAIL_URL_LIST_KEY = "url_list_key"; // Serializable传递(url图片集合)

    /* Int */
    public static final String IMAGE_DETAIL_URL_POSITION_KEY = "url_position_key"; // Int传递(下标)
}
