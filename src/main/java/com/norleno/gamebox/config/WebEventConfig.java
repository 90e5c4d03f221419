/*
 * Extra keys for opening an event detail page with an id, title, page URL, share URL and a flag
 * for the bottom claim button.
 */
package com.norleno.gamebox.config;

public class WebEventConfig {

    /**
     * "id_key", "title_key" and "url_key" match WebGameConfig's values, so both pages read the
     * same extra names.
     */
    public static final String WEB_EVENT_ID_KEY = "id_key";             // Activity跳转_活动详情页_活动id
    public static final String WEB_EVENT_TITLE_KEY = "title_key";        // Activity跳转_活动详情页_活动标题
    public static final String WEB_EVENT_SHARE_URL_KEY = "share_url_key";         // Activity跳转_活动详情页_活动的url和分享功能的url
    public static final String WEB_EVENT_URL_KEY = "url_key";           // Activity跳转_活动详情页_活动的url
    public static final String WEB_EVENT_SHOW_BOTTOM = "show_bottom";           // Activity跳转_活动详情页_是否显示底下的领取按钮
}
