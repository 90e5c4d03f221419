/*
 * Binds rows of a game list in a multi-type RecyclerView adapter, picking one of three layouts
 * from each item's type value (0, 2 or 3). Types 0 and 2 show an icon, name and type text, and the
 * first three rows get their own backgrounds with white text. Type 3 shows either a video player
 * or a still image, plus an optional button text and up to three fuli labels. convert dispatches
 * on the view type. For type 3 it first stores a fresh option builder in a field, which bindVideo
 * then configures and builds onto the row's player; the player's fullscreen button goes through
 * resolveFullBtn.
 */
package com.norleno.gamebox.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.domain.AllGameResult;
import com.norleno.gamebox.util.video.SampleCoverVideo;

import java.util.List;

/**
 * Each item supplies its row type through the base adapter's multi-item mechanism, and that value
 * must match one of the types registered in the constructor.
 */
public class GameSortAdapter extends BaseMultiItemQuickAdapter<AllGameResult.ListsBean, BaseViewHolder> {
    /**
     * Holds the Activity given to the constructor; Glide loads and the fullscreen window both use
     * it.
     */
    private Context context;
    List<AllGameResult.ListsBean> datas;
    private OnItemClickListener onItemClickListener;
    /**
     * Replaced on every type-3 bind; bindVideo reads this field, so it must be assigned before
     * bindVideo is called.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    public GameSortAdapter(Activity context, List<AllGameResult.ListsBean> datas) {
        super(datas);
        // Registers the layout for each item type value; the view type seen in convert is one of
        // these keys.
        addItemType(0, R.layout.item_sort_game);
        addItemType(2, R.layout.item_sort_game2);
        addItemType(3, R.layout.item_sort_item_3);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllGameResult.ListsBean item) {
        // The view type is the registered key, so it also tells which layout's views exist in this
        // holder.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType){
            case 0:
                helper.setText(R.id.item_sort_name, item.getGamename());
                helper.setText(R.id.item_sort_content, item.getTypename());
                ImageView img = helper.getView(R.id.boutique_iv_icon);
                Glide.with(context).load(item.getPic1())
                        .placeholder(R.mipmap.no_png)
                        .fallback(R.mipmap.no_png)//url为空的时候,显示的图片
                        .error(R.mipmap.no_png)//不支持url为空
                        .into(img);
                // All three labels are hidden first because holders are recycled. A row that had
                // three labels and is rebound with one item would otherwise keep showing the old
                // second and third labels.
                helper.setVisible(R.id.boutique_tv_label_1,false);
                helper.setVisible(R.id.boutique_tv_label_2,false);
                helper.setVisible(R.id.boutique_tv_label_3,false);
                // The item_zhuan badge is shown only when is_new is exactly 1. It is set to GONE
                // otherwise so a recycled row does not keep it.
                if (item.getIs_new() == 1){
                    helper.getView(R.id.item_zhuan).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.item_zhuan).setVisibility(View.GONE);

                }

                // Only indices 0 to 2 fill a label; later entries fall through the switch. For
                // example, a list of five shows the first three, and a list of one shows only
                // label 1.
                if(item.getFuli()!=null&&item.getFuli().size()>0){
                    for(int i =0 ;i < item.getFuli().size();i++){
                        switch (i){
                            case 0:
                                helper.setText(R.id.boutique_tv_label_1, item.getFuli().get(i));
                                helper.setVisible(R.id.boutique_tv_label_1,true);
                                break;
                            case 1:
                                helper.setText(R.id.boutique_tv_label_2, item.getFuli().get(i));
                                helper.setVisible(R.id.boutique_tv_label_2,true);
                                break;
                            case 2:
                                helper.setText(R.id.boutique_tv_label_3, item.getFuli().get(i));
                                helper.setVisible(R.id.boutique_tv_label_3,true);
                                break;

                        }

                    }

                }
                // The adapter position on screen picks the styling: rows 0, 1 and 2 each get their
                // own background drawable, with white text and bg_wtite_c3_un label backgrounds.
                // Every branch sets all colours and backgrounds, so a holder moving from a top row
                // to a lower one is fully restyled.
                if(helper.getLayoutPosition()==0){
                    helper.setBackgroundRes(R.id.item_rl,R.drawable.jins_tu1);
                    helper.setTextColor(R.id.item_sort_name, ContextCompat.getColor(BTApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.item_sort_content, ContextCompat.getColor(BTApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.boutique_tv_label_1, ContextCompat.getColor(BTApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.boutique_tv_label_2, ContextCompat.getColor(BTApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.boutique_tv_label_3, ContextCompat.getColor(BTApplication.getContext(), R.color.white));

                    helper.setBackgroundRes(R.id.boutique_tv_label_1,R.drawable.bg_wtite_c3_un);
                    helper.setBackgroundRes(R.id.boutique_tv_label_2,R.drawable.bg_wtite_c3_un);
                    helper.setBackgroundRes(R.id.boutique_tv_label_3,R.drawable.bg_wtite_c3_un);
                }else if(helper.getLayoutPosition()==1){
                    helper.setBackgroundRes(R.id.item_rl,R.drawable.yin_tu2);
                    helper.setTextColor(R.id.item_sort_name, ContextCompat.getColor(BTApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.item_sort_content, ContextCompat.getColor(BTApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.boutique_tv_label_1, ContextCompat.getColor(BTApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.boutique_tv_label_2, ContextCompat.getColor(BTApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.boutique_tv_label_3, ContextCompat.getColor(BTApplication.getContext(), R.color.white));

                    helper.setBackgroundRes(R.id.boutique_tv_label_1,R.drawable.bg_wtite_c3_un);
                    helper.setBackgroundRes(R.id.boutique_tv_label_2,R.drawable.bg_wtite_c3_un);
                    helper.setBackgroundRes(R.id.boutique_tv_label_3,R.drawable.bg_wtite_c3_un);
                }else if(helper.getLayoutPosition()==2){
                    helper.setBackgroundRes(R.id.item_rl,R.drawable.tong_tu3);
                    helper.setTextColor(R.id.item_sort_name, ContextCompat.getColor(BTApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.item_sort_content, ContextCompat.getColor(BTApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.boutique_tv_label_1, ContextCompat.getColor(BTApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.boutique_tv_label_2, ContextCompat.getColor(BTApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.boutique_tv_label_3, ContextCompat.getColor(BTApplication.getContext(), R.color.white));

                    helper.setBackgroundRes(R.id.boutique_tv_label_1,R.drawable.bg_wtite_c3_un);
                    helper.setBackgroundRes(R.id.boutique_tv_label_2,R.drawable.bg_wtite_c3_un);
                    helper.setBackgroundRes(R.id.boutique_tv_label_3,R.drawable.bg_wtite_c3_un);
                }else{
                    // Every row from position 3 on uses the plain background, with f333 for the
                    // name, f999 for the type text and f74 for the labels.
                    helper.setBackgroundRes(R.id.item_rl,R.drawable.white_noshape_bg);
                    helper.setTextColor(R.id.item_sort_name, ContextCompat.getColor(BTApplication.getContext(), R.color.f333));
                    helper.setTextColor(R.id.item_sort_content, ContextCompat.getColor(BTApplication.getContext(), R.color.f999));
                    helper.setTextColor(R.id.boutique_tv_label_1, ContextCompat.getColor(BTApplication.getContext(), R.color.f74));
                    helper.setTextColor(R.id.boutique_tv_label_2, ContextCompat.getColor(BTApplication.getContext(), R.color.f74));
                    helper.setTextColor(R.id.boutique_tv_label_3, ContextCompat.getColor(BTApplication.getContext(), R.color.f74));
                    helper.setBackgroundRes(R.id.boutique_tv_label_1,R.drawable.bg_f74_c3_un);
                    helper.setBackgroundRes(R.id.boutique_tv_label_2,R.drawable.bg_f74_c3_un);
                    helper.setBackgroundRes(R.id.boutique_tv_label_3,R.drawable.bg_f74_c3_un);
                }
                break;
            case 2:
                helper.setText(R.id.item_sort_name, item.getGamename());
                helper.setText(R.id.item_sort_content, item.getTypename());
                // This layout has an extra title line filled from typeword; it has no fuli labels.
                helper.setText(R.id.item_sort_title, item.getTypeword());
                ImageView img2 = helper.getView(R.id.boutique_iv_icon);

                Glide.with(context).load(item.getPic1())
                        .placeholder(R.mipmap.no_png)
                        .fallback(R.mipmap.no_png)//url为空的时候,显示的图片
                        .error(R.mipmap.no_png)//不支持url为空
                        .into(img2);
                if (item.getIs_new() == 1){
                    helper.getView(R.id.item_zhuan).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.item_zhuan).setVisibility(View.GONE);
                }
                // Uses the same top-three rule as type 0. Here the title is recoloured instead of
                // the labels: white in the top rows, f74 otherwise.
                if(helper.getLayoutPosition()==0){
                    helper.setBackgroundRes(R.id.item_rl,R.drawable.jins_tu1);
                    helper.setTextColor(R.id.item_sort_name, ContextCompat.getColor(BTApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.item_sort_content, ContextCompat.getColor(BTApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.item_sort_title, ContextCompat.getColor(BTApplication.getContext(), R.color.white));

                }else if(helper.getLayoutPosition()==1){
                    helper.setBackgroundRes(R.id.item_rl,R.drawable.yin_tu2);
                    helper.setTextColor(R.id.item_sort_name, ContextCompat.getColor(BTApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.item_sort_content, ContextCompat.getColor(BTApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.item_sort_title, ContextCompat.getColor(BTApplication.getContext(), R.color.white));

                }else if(helper.getLayoutPosition()==2){
                    helper.setBackgroundRes(R.id.item_rl,R.drawable.tong_tu3);
                    helper.setTextColor(R.id.item_sort_name, ContextCompat.getColor(BTApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.item_sort_content, ContextCompat.getColor(BTApplication.getContext(), R.color.white));
                    helper.setTextColor(R.id.item_sort_title, ContextCompat.getColor(BTApplication.getContext(), R.color.white));

                }else{
                    helper.setBackgroundRes(R.id.item_rl,R.drawable.white_noshape_bg);
                    helper.setTextColor(R.id.item_sort_name, ContextCompat.getColor(BTApplication.getContext(), R.color.f333));
                    helper.setTextColor(R.id.item_sort_content, ContextCompat.getColor(BTApplication.getContext(), R.color.f999));
                    helper.setTextColor(R.id.item_sort_title, ContextCompat.getColor(BTApplication.getContext(), R.color.f74));
                }
                break;
            case 3:
                // A new builder is made for each bind, so options from a previously bound row are
                // not carried over.
                gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
                helper.setText(R.id.item_sort_name,item.getGamename());
                SampleCoverVideo videoView = helper.getView(R.id.videoView);
                ImageView imgIcon = helper.getView(R.id.boutique_iv_icon);
                ImageView imgVideoHuan = helper.getView(R.id.boutique_iv_video);
                // A null or empty video_url shows the pic2 image instead of the player. That image
                // uses shiping_morentu as the placeholder, fallback and error image.
                if(!TextUtils.isEmpty(item.getVideo_url())){
                    videoView.setVisibility(View.VISIBLE);
                    imgVideoHuan.setVisibility(View.GONE);
                    bindVideo(helper.getLayoutPosition(),item.getGamename(), item.getVideo_url(),item,videoView);
                }else{
                    videoView.setVisibility(View.GONE);
                    imgVideoHuan.setVisibility(View.VISIBLE);
                    Glide.with(context).load(item.getPic2())
                            .placeholder(R.mipmap.shiping_morentu)
                            .fallback(R.mipmap.shiping_morentu)//url为空的时候,显示的图片
                            .error(R.mipmap.shiping_morentu)//不支持url为空
                            .into(imgVideoHuan);
                }
                // The icon load has no placeholder, unlike the other image loads in this adapter.
                Glide.with(context).load(item.getPic1())
                        .into(imgIcon);
                // The button text is shown only when btn_status is 1; any other value hides the
                // view.
                if(item.getBtn_status()==1){
                    helper.getView(R.id.item_tv_content).setVisibility(View.VISIBLE);
                    helper.setText(R.id.item_tv_content,item.getBtn_str());
                }else{
                    helper.getView(R.id.item_tv_content).setVisibility(View.GONE);
                }

                helper.setVisible(R.id.boutique_tv_label_1,false);
                helper.setVisible(R.id.boutique_tv_label_2,false);
                helper.setVisible(R.id.boutique_tv_label_3,false);
                // This layout drives the item_zhuan badge from turn_game_status rather than
                // is_new.
                if (item.getTurn_game_status() == 1){
                    helper.setVisible(R.id.item_zhuan,true);
                }else {
                    helper.setVisible(R.id.item_zhuan,false);
                }

                // Uses the same up-to-three label fill as type 0, after all labels were hidden
                // just above.
                if(item.getFuli()!=null&&item.getFuli().size()>0){
                    for(int i =0 ;i < item.getFuli().size();i++){
                        switch (i){
                            case 0:
                                helper.setText(R.id.boutique_tv_label_1, item.getFuli().get(i));
                                helper.setVisible(R.id.boutique_tv_label_1,true);
                                break;
                            case 1:
                                helper.setText(R.id.boutique_tv_label_2, item.getFuli().get(i));
                                helper.setVisible(R.id.boutique_tv_label_2,true);
                                break;
                            case 2:
                                helper.setText(R.id.boutique_tv_label_3, item.getFuli().get(i));
                                helper.setVisible(R.id.boutique_tv_label_3,true);
                                break;

                        }

                    }

                }
                break;
        }
    }

    /**
     * Configures the row's player for one video. It relies on gsyVideoOptionBuilder having just
     * been created in convert.
     */
    private void bindVideo(int position, String title, String url, AllGameResult.ListsBean bean, SampleCoverVideo videoView) {
        // The player is paused before it is rebound, since a recycled player may still be running
        // the video of the row it showed before.
        videoView.onVideoPause();
        // Touch gestures are off and the video is not cached while playing. The play tag and the
        // row position are recorded on the player, tying playback to this list row.
        gsyVideoOptionBuilder.setIsTouchWiget(false)
                .setUrl(url)
                .setVideoTitle(title)
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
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
                        /* 全屏不静音*/
                        GSYVideoManager.instance().setNeedMute(false);
                        // Takes the first extra argument of the callback, cast to String, as the
                        // title shown in the fullscreen player.
                        videoView.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                }).build(videoView);

        // The player's cover uses pic2, the same image the non-video branch shows.
        videoView.loadCoverImage2(bean.getPic2());
        // The inline player hides its title and back button; the title only appears through the
        // fullscreen callback above.
        videoView.getTitleTextView().setVisibility(View.GONE);
        videoView.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(videoView);
            }
        });
    }

    /**
     * Opens the player in a fullscreen window over the Activity held in context.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }

    /**
     * Declared for row clicks; setOnItemClickListener stores an instance of it in the adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
