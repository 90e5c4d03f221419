/*
 * The constructor sets the two int colours and only getters expose them, so they do not change
 * afterwards.
 */
package com.norleno.gamebox.domain.main;

/**
 * 标签栏渐变背景的起止颜色
 */
public class ColorEntity {
    private int startColor;
    private int endColor;

    public ColorEntity(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }
}
