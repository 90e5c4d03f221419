/*
 * Draws a grey full ring with an orange arc over it, starting at 12 o'clock, whose sweep is
 * progressNum out of 100. setProgressNum animates toward a clamped target. Each frame goes through
 * update, which stores the value, lets the listener recolour the arc paint, refreshes the optional
 * TextView and invalidates so onDraw repaints.
 */
package com.norleno.gamebox.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 圆形进度条（下载进度），可同步一个 TextView 显示进度文字
 */
public class CircleBarView extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float maxNum = 100;
    private float progressNum;
    private ValueAnimator mAnimator;
    private TextView textView;
    private OnAnimationListener onAnimationListener;

    public interface OnAnimationListener {
        /**
         * @param interpolatedTime 动画进度 0-1
         * @param updateNum        当前进度值
         * @param maxNum           最大进度值
         */
        String howToChangeText(float interpolatedTime, float updateNum, float maxNum);

        /**
         * Given the arc paint itself, so any change the listener makes to it shows from the next
         * onDraw.
         */
        void howTiChangeProgressColor(Paint paint, float interpolatedTime, float updateNum, float maxNum);
    }

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three dp in pixels, e.g. 9 px at density 3; both rings use this width.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(Color.parseColor("#E5E5E5"));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(stroke);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setColor(Color.parseColor("#FF8A00"));
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnAnimationListener(OnAnimationListener onAnimationListener) {
        this.onAnimationListener = onAnimationListener;
    }

    /**
     * Moves the bar from its current value to progressNum (0-100) over time milliseconds; 0 jumps.
     */
    public void setProgressNum(float progressNum, int time) {
        final float from = this.progressNum;
        // Clamped to 0-100, so 150 animates to a full ring and -5 to an empty one.
        final float to = Math.max(0, Math.min(maxNum, progressNum));
        if (mAnimator != null) {
            // A new call cancels the running animation; from was read first, so the bar continues
            // from wherever it had reached.
            mAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator = animator;
        animator.setDuration(time);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // Linear in the animated value: from 20 to 80, an animated value of 0.5 gives 50.
            update(fraction, from + (to - from) * fraction);
        });
        // Applies the start value at once, so the text and arc are right even before the first
        // frame.
        update(0f, from);
        animator.start();
    }

    private void update(float interpolatedTime, float value) {
        progressNum = value;
        if (onAnimationListener != null) {
            onAnimationListener.howTiChangeProgressColor(mCirclePaint, interpolatedTime, value, maxNum);
        }
        if (textView != null) {
            // Without a listener the text is the value cut to an integer, e.g. 42.7 shows as
            // "42%".
            textView.setText(onAnimationListener != null
                    ? onAnimationListener.howToChangeText(interpolatedTime, value, maxNum)
                    : (int) value + "%");
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the stroke's outer edge stays inside the view; the ring fits
        // the smaller side, anchored top-left.
        float half = mCirclePaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        mRect.set(half, half, size - half, size - half);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        canvas.drawArc(mRect, -90, 360 * progressNum / maxNum, false, mCirclePaint);
    }
}
