/*
 * Serializable record of public String fields plus an int priority, with no methods or checks.
 */
package com.norleno.gamebox.domain;

import java.io.Serializable;

/**
 * 下载任务附带的游戏信息，存放在 Progress.extra1 中
 */
public class ApkModel implements Serializable {
    public String id;
    public String name;
    public String packagename;
    public String iconUrl;
    public String url;
    public int priority;
}
