/*
 * A mutable holder filled through its setters with a game name, an app name and a Drawable icon.
 * Each getter returns whatever was last set, or null before that.
 */
package com.norleno.gamebox.domain;

import android.graphics.drawable.Drawable;

/**
 * 已下载游戏的信息（本地生成，非接口数据）
 */
public class MyAppInfo {
    private String gameName;
    private String appName;
    private Drawable image;

    public String getGameName() {
        return gameName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getImage() {
        return image;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }
}
