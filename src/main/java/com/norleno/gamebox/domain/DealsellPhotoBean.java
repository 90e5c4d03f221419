/*
 * Pairs a flag with a file path; both come from the constructor, can be replaced through setters
 * and are never checked.
 */
package com.norleno.gamebox.domain;

/**
 * 卖号选择照片bean
 */
public class DealsellPhotoBean {

    public static final int FLAG_NEW = 1;
    /**
     * Evaluates to 2, one above FLAG_NEW's 1, so the two flags stay distinct.
     */
    public static final int FLAG_NORMAL = FLAG_NEW + 1;

    private int mFlag;
    private String mPath;

    public DealsellPhotoBean(int flag, String path) {
        this.mFlag = flag;
        this.mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        this.mFlag = flag;
    }
}
