/*
 * Renders one card per BoutiqueGameResult in a DelegateAdapter section, filling in the name, type
 * text, icon, tags and a coupon badge, and showing either an inline video player or a static
 * picture. onCreateViewHolder inflates the card, and the holder looks up its views once.
 * onBindViewHolder passes the list entry to initData, which fills text and images and, when a
 * video URL exists, configures the player through bindVideo. Tapping the card releases all GSY
 * videos and opens the game detail screen for the bound item's id. Every player is built with the
 * same play tag, TAG.
 */
package com.norleno.gamebox.adapter.recyclerview.main.boutique;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.main.BoutiqueGameResult;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.util.video.SampleCoverVideo;

import java.util.List;

public class BoutiqueGameAdapter extends DelegateAdapter.Adapter {
    private Activity context;
    private LayoutHelper layoutHelper;
    /**
     * Held by reference rather than copied, so later changes to the caller's list show after a
     * notify call; null is allowed and yields no rows.
     */
    List<BoutiqueGameResult> list;

    public BoutiqueGameAdapter(Activity context, LayoutHelper layoutHelper, List<BoutiqueGameResult> list) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.list = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(this.context).inflate(R.layout.item_main_boutique_boutique_game,parent,false);
        return new BoutiqueGameHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The null and size checks stop an empty or null list from being indexed, and the type
        // check skips holders of any other type.
        if (  list != null && list.size() > 0 && holder instanceof BoutiqueGameHolder){
            ((BoutiqueGameHolder)holder).initData(this.context,position,list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the section shows nothing instead of throwing.
        return  list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    class BoutiqueGameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * One builder per holder, reused on every bind; each bind overwrites its settings before
         * build applies them to the player.
         */
        GSYVideoOptionBuilder gsyVideoOptionBuilder;
        ImageView boutique_iv_video, boutique_iv_icon,boutique_tv_voucher;
        SampleCoverVideo videoView;
        TextView boutique_tv_game_name,boutique_tv_label_1,boutique_tv_label_2,boutique_tv_label_3,boutique_tv_label_4,item_tv_content;
        /**
         * Item last bound to this holder; onClick reads its id, so the click handler depends on
         * initData having run first.
         */
        BoutiqueGameResult data;
        BoutiqueGameHolder(View itemView) {
            super(itemView);
            initView(itemView);
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        }

        private void initView(View itemView){
            videoView = (SampleCoverVideo)itemView.findViewById(R.id.videoView);
            boutique_iv_video = itemView.findViewById(R.id.boutique_iv_video);
            boutique_tv_game_name = itemView.findViewById(R.id.boutique_tv_game_name);
            item_tv_content = itemView.findViewById(R.id.item_tv_content);
            boutique_iv_icon = itemView.findViewById(R.id.boutique_iv_icon);
            boutique_tv_voucher = itemView.findViewById(R.id.boutique_tv_voucher);
            boutique_tv_label_1 = itemView.findViewById(R.id.boutique_tv_label_1);
            boutique_tv_label_2 = itemView.findViewById(R.id.boutique_tv_label_2);
            boutique_tv_label_3 = itemView.findViewById(R.id.boutique_tv_label_3);
            boutique_tv_label_4 = itemView.findViewById(R.id.boutique_tv_label_4);
            // Only the boutique_ll container reacts to clicks, with the holder itself as the
            // listener.
            itemView.findViewById(R.id.boutique_ll).setOnClickListener(this);
        }

        public void initData(Context context, int position, BoutiqueGameResult dataResult) {
            data = dataResult;
            boutique_tv_game_name.setText(dataResult.getGamename());
            item_tv_content.setText(dataResult.getTypeword());
            boutique_tv_label_1.setText(dataResult.getTypename());
            // The icon comes from pic1, while pic2 serves as the video cover or as the fallback
            // picture below.
            Glide.with(context).load(dataResult.getPic1()).into(boutique_iv_icon);

            // Label 1 shows the type name, and labels 2 to 4 show the tag list.
            setLabel(dataResult.getCp_tag());

            // With a video URL the player replaces the picture; otherwise the player is hidden and
            // pic2 is loaded into the image view. Both visibilities are set in each branch because
            // a recycled holder may still carry the other state.
            if ( !TextUtils.isEmpty(dataResult.getVideo_url()) ) {
                videoView.setVisibility(View.VISIBLE);
                boutique_iv_video.setVisibility(View.GONE);
                // The play position adds the item's video offset to the row position; for example,
                // row 2 with an offset of 10 gives 12.
                bindVideo(position + dataResult.getVideoPosition(),dataResult.getGamename(), dataResult.getVideo_url(),dataResult);
            }else {
                videoView.setVisibility(View.GONE);
                boutique_iv_video.setVisibility(View.VISIBLE);
                Glide.with(context).load(dataResult.getPic2()).into(boutique_iv_video);
            }

            // Only the exact string "1" selects the coupon icon; null, empty or any other value
            // shows the other icon.
            if ( "1".equals(dataResult.getIs_coupon()) ){
                boutique_tv_voucher.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.jp_ssc_icon));
            }else {
                boutique_tv_voucher.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.jpyx_xz_icon));
            }

        }

        /**
         * Applies the shared builder to videoView, then loads the cover image and hides the title
         * and back button. Here position is the combined play position from initData, not the
         * adapter position.
         */
        private void bindVideo(int position,String title, String url, BoutiqueGameResult result) {
            int id = position % 2;
            // 设置视频链接及标题
            gsyVideoOptionBuilder
                    .setIsTouchWiget(false)
                    .setUrl(url)
                    .setVideoTitle(title)
                    .setCacheWithPlay(false)
                    .setRotateViewAuto(true)
                    .setLockLand(true)
                    .setPlayTag(BoutiqueGameAdapter.TAG)
                    .setShowFullAnimation(true)
                    .setNeedLockFull(true)
                    .setPlayPosition(position)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            videoView.isIfCurrentIsFullscreen();
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            // Entering fullscreen turns off muting on the shared video manager,
                            // and the fullscreen player's title is set from the first callback
                            // argument cast to String.
                            GSYVideoManager.instance().setNeedMute(false);
                            videoView.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    })
                    .build(videoView);
            //加载封面
            videoView.loadCoverImage2(result.getPic2());
            // 隐藏标题与返回
            videoView.getTitleTextView().setVisibility(View.GONE);
            videoView.getBackButton().setVisibility(View.GONE);
            // 设置全屏按钮功能
            videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fullscreen button is routed through resolveFullBtn instead of the
                    // player's own handler.
                    resolveFullBtn(videoView);
                }
            });
        }

        /**
         * 全屏幕按键处理
         */
        private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
            // Uses the adapter's Activity, taken from the enclosing instance, as the context for
            // the fullscreen window.
            standardGSYVideoPlayer.startWindowFullscreen(BoutiqueGameAdapter.this.context, true, true);
        }

        /**
         * Hides labels 2 to 4 first so a recycled holder does not keep tags from an earlier item,
         * then shows one label per tag in order. Only the first three tags appear: ["a","b"] sets
         * label 2 to a and label 3 to b and leaves label 4 hidden, while a fourth tag is skipped.
         */
        private void setLabel(List<String> cp_tag){
            boutique_tv_label_2.setVisibility(View.GONE);
            boutique_tv_label_3.setVisibility(View.GONE);
            boutique_tv_label_4.setVisibility(View.GONE);

            if( cp_tag != null && cp_tag.size()>0){
                for( int i = 0 ; i < cp_tag.size() ; i++ ){
                    if ( i == 0 ){
                        boutique_tv_label_2.setText(cp_tag.get(i));
                        boutique_tv_label_2.setVisibility(View.VISIBLE);
                    }else if ( i == 1){
                        boutique_tv_label_3.setText(cp_tag.get(i));
                        boutique_tv_label_3.setVisibility(View.VISIBLE);
                    }else if (i == 2 ){
                        boutique_tv_label_4.setText(cp_tag.get(i));
                        boutique_tv_label_4.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onClick(View view){
            int id = view.getId();
            if ( id == R.id.boutique_ll ){
                // All videos are released before leaving, so none keep playing behind the detail
                // screen.
                GSYVideoManager.releaseAllVideos();
                // Uses the id of the item stored by initData and opens the boutique variant of the
                // detail screen.
                GameDetailsLIActivity2.jumpGameDetailsLIActivity2Boutique(BoutiqueGameAdapter.this.context,data.getId());
            }
        }
    }
    /**
     * Play tag passed to every player built in this adapter.
     */
    public static final String TAG = "BoutiqueGameAdapter";
}
