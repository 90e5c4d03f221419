/*
 * A draggable wrapper around an inflated layout. It takes all touches itself, moves by translation
 * while dragged, and stays vertically inside its parent. On release it either snaps to the nearer
 * side edge, optionally half hidden, or treats the touch as a click. The hidden flag set by
 * moveToEdge decides which end callback notifyEnd fires, and whether a tap reveals the view
 * instead of clicking.
 */
package com.norleno.gamebox.view.floatView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 悬浮按钮：可拖动，松手后吸附到左右边缘（可半隐藏），点击回调 onClick
 */
public class CFloatingView extends FrameLayout {

    /**
     * The inflated content layout.
     */
    public View view;
    private final MagnetViewListener listener;
    private final boolean isMovable;
    private final boolean isHideEdge;
    /**
     * System touch slop in pixels. Movement up to this distance from the down point still counts
     * as a tap.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates of the down point and of the last processed move.
     */
    private float downX, downY, lastX, lastY;
    private boolean moved;
    /**
     * True after a snap that left half of the view past the edge.
     */
    private boolean hidden;

    public interface MagnetViewListener {
        void onRemove(CFloatingView view);

        void onClick(CFloatingView view);

        void onEndAppear(CFloatingView view);

        void onEndHide(CFloatingView view);
    }

    public CFloatingView(Context context, int layoutId, MagnetViewListener listener, boolean isMovable, boolean isHideEdge) {
        super(context);
        this.listener = listener;
        this.isMovable = isMovable;
        this.isHideEdge = isHideEdge;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        view = LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch goes to this view's onTouchEvent, so child views of the inflated layout
        // never receive touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isMovable) {
                    // Raw coordinates are used because translation moves the view, which would
                    // shift view-relative coordinates under the finger.
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(clampY(getTranslationY() + event.getRawY() - lastY));
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    // moved never resets during a gesture, so a drag that returns to its start
                    // still is not treated as a click.
                    if (Math.abs(lastX - downX) > touchSlop || Math.abs(lastY - downY) > touchSlop) {
                        moved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    moveToEdge(isHideEdge);
                } else if (hidden) {
                    moveToEdge(false);
                } else if (listener != null) {
                    listener.onClick(this);
                }
                break;
        }
        return true;
    }

    /**
     * Snaps to the nearer side; with hide, half of the view goes past the edge.
     */
    void moveToEdge(boolean hide) {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float left = getLeft() + getTranslationX();
        // The side is chosen by comparing the view's visual centre with the parent's centre.
        boolean toLeft = left + getWidth() / 2f < parent.getWidth() / 2f;
        float offset = hide ? getWidth() / 2f : 0;
        // For example, with parent width 1080, view width 200 and hiding on, the left target is
        // -100 and the right target is 980, each leaving half the view visible.
        float targetLeft = toLeft ? -offset : parent.getWidth() - getWidth() + offset;
        // Set before the animation starts, so notifyEnd at its end reports the new state.
        hidden = hide;
        animate().translationX(targetLeft - getLeft()).setDuration(200).withEndAction(this::notifyEnd).start();
    }

    void notifyEnd() {
        if (listener == null) {
            return;
        }
        if (hidden) {
            listener.onEndHide(this);
        } else {
            listener.onEndAppear(this);
        }
    }

    void notifyRemove() {
        if (listener != null) {
            listener.onRemove(this);
        }
    }

    private float clampY(float translationY) {
        View parent = (View) getParent();
        if (parent == null) {
            return translationY;
        }
        // The bounds keep the view's top at or below the parent's top and its bottom at or above
        // the parent's bottom. With top 1500, bottom 1650 and parent height 2000, translation
        // stays between -1500 and 350.
        float min = -getTop();
        float max = parent.getHeight() - getBottom();
        return Math.max(min, Math.min(max, translationY));
    }
}
