/*
 * String keys naming each field of a share: icon URL, name, title, description, link and image
 * URL.
 */
package com.norleno.gamebox.config;

public class ShareSDKConfig {

    public static final String SHARE_ICON_URL_KEY = "shareIconUrl";
    public static final String SHARE_NAME_KEY = "shareName";
    public static final String SHARE_TITLE_KEY = "shareTitle";
    public static final String SHARE_DESCRIBE_KEY = "shareDescribe";
    public static final String SHARE_URL_KEY = "shareUrl"; // 链接
    public static final String SHARE_IMAGE_URL_KEY = "shareImageUrl"; // 图片链接
}
