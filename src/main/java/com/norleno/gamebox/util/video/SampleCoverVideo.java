/*
 * Extends the standard GSY player with a bottom-start mute toggle, a Glide cover loader and a way
 * to hide the start and mute controls. The toggle flips GSYVideoManager's mute flag and then
 * redraws its own icon.
 */
package com.norleno.gamebox.util.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norleno.gamebox.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 带封面图和静音按钮的视频播放器
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    /**
     * 静音开关，图标随 GSYVideoManager 的静音状态切换
     */
    public ImageView mVoice;

    public SampleCoverVideo(Context context) {
        this(context, null);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVoice = new ImageView(context);
        // Sets the icon before the first click so it matches whatever mute state the manager
        // already holds.
        updateVoice();
        mVoice.setOnClickListener(v -> {
            // Mute is read from and written to the manager instance, not kept in this view, so the
            // icon follows that shared flag.
            GSYVideoManager.instance().setNeedMute(!GSYVideoManager.instance().isNeedMute());
            updateVoice();
        });
        addView(mVoice, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    private void updateVoice() {
        mVoice.setImageResource(GSYVideoManager.instance().isNeedMute() ? R.drawable.iv_game_voice_un : R.drawable.iv_game_voice);
    }

    public void loadCoverImage2(String url) {
        // The application context keeps the Glide request from being tied to an Activity, and the
        // same default picture covers both loading and failure.
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .placeholder(R.mipmap.shiping_morentu)
                .error(R.mipmap.shiping_morentu)
                .into(mCoverImage);
    }

    /**
     * 没有视频地址时隐藏开始按钮，只显示封面
     */
    public void setStartFalse() {
        mStartButton.setVisibility(View.GONE);
        mVoice.setVisibility(View.GONE);
    }
}
