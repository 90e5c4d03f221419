/*
 * Supplies a single banner row to a vlayout DelegateAdapter. When the string list has entries, one
 * SlideHolder is bound, which sets up a BannerViewPager with those strings as its pages and the
 * SlideResult list as the per-page click targets. Index i of both lists is treated as the same
 * slide. As the banner loads images or scrolls, the holder reports a drawable or a list entry to
 * the AllRefreshInterface callback, always with the code 10002. A click opens a game detail page,
 * a web page or an interface-driven destination, depending on the slide's fields.
 */
package com.norleno.gamebox.adapter.recyclerview.main.boutique;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.bannerholder.MainTopBannerHolder;
import com.norleno.gamebox.domain.SlideResult;
import com.norleno.gamebox.domain.main.TopCategoriesResult;
import com.norleno.gamebox.fragment.main.MainFragment2;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.ui.WebEventActivity;
import com.norleno.gamebox.util.DimensionUtil;
import com.norleno.gamebox.util.JumpUtil;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

public class SlideAdapter extends DelegateAdapter.Adapter {
    private Activity context;
    private LayoutHelper layoutHelper;
    private String edition;
    /**
     * Banner page data handed to create(). While scrolling, its entries are also passed in the
     * color slot of setTabBackground, so the scroll code expects one entry per page.
     */
    private List<String> list;
    /**
     * Slide records looked up by click position. A click whose index is at or beyond this list's
     * size does nothing.
     */
    private List<SlideResult> listItem;
    /**
     * Receives background updates both from the image-load callback and from scroll tracking.
     */
    private MainFragment2.AllRefreshInterface allRefreshinterface;


    public SlideAdapter(Activity context, LayoutHelper layoutHelper, List<SlideResult> listItem, List<String> list, MainFragment2.AllRefreshInterface allRefreshinterface, String edition) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.listItem = listItem;
        this.list = list;
        this.allRefreshinterface = allRefreshinterface;
        this.edition = edition;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {

        // Returns the helper given at construction, so the caller decides how this row is laid
        // out.
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SlideHolder(LayoutInflater.from(context).inflate(R.layout.item_main_boutique_top_slide, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the same condition as getItemCount, so initData never gets a null or empty page
        // list.
        if (list != null && list.size() > 0) {
            if (holder instanceof SlideHolder) {
                ((SlideHolder) holder).initData(context, position, list, listItem);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The whole carousel takes one row. The count is 1 when list has entries and 0 otherwise,
        // which removes the section.
        int count = 0;

        if (list != null && list.size() > 0) {
            count++;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public interface OnTopCategoriesListener {
        void itemClick(int position, TopCategoriesResult result);
    }

    class SlideHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        BannerViewPager mBannerViewPager;
        public String H5 = "2";

        //记录上一次偏移量
        float oldBannerOffset;

        SlideHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            mBannerViewPager = (BannerViewPager) view.findViewById(R.id.banner_view);
            mBannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        /**
         * Configures and creates the banner on every bind, then installs a scroll listener that
         * tints the tab background. The position argument is not read, since this adapter has at
         * most one row.
         */
        public void initData(Activity activity, int position, List<String> list, List<SlideResult> listItem) {
            // DimensionUtil.dip2px turns 2, 10 and 10 into pixel sizes for the indicator radius,
            // the page margin and the reveal width. The auto-play interval is 3000 and the page
            // scroll duration is 1000.
            mBannerViewPager
                    //是否显示指示器
                    .showIndicator(true)
                    //轮播图片间隔时间
                    .setInterval(3000)
                    //自动轮播
                    .setAutoPlay(true)
                    //可循环播放
                    .setCanLoop(true)
                    //滑动模式指示器性质
                    .setIndicatorSlideMode(2)
                    //指示器半径
                    .setIndicatorRadius(DimensionUtil.dip2px(activity, 2))
                    //指定是圆角还是矩形
                    .setPageStyle(0)
                    //两个item中间的间隔
                    .setPageMargin(DimensionUtil.dip2px(activity, 10))
                    //两个item的左右页面可见部分的宽度
                    .setRevealWidth(DimensionUtil.dip2px(activity, 10))
                    //指示器的色值
                    .setIndicatorColor(ContextCompat.getColor(activity, R.color.gray23), ContextCompat.getColor(activity, R.color.yellow11))
                    //指示器的位置
                    .setIndicatorGravity(0)
                    //banner切换时间
                    .setScrollDuration(1000)
                    //视图的绑定
                    .setHolderCreator(new MainTopBannerHolder(activity, new MainTopBannerHolder.OnMainTopBannerListener() {
                        @Override
                        public void itemDrawable(Drawable drawable, String color) {
                            // Forwards the drawable and color reported by MainTopBannerHolder, but
                            // only while the page list has entries.
                            if (list != null && list.size() > 0) {
                                allRefreshinterface.setTabBackground(drawable, color, 10002);
                            }
                        }
                    }))
                    .setOnPageClickListener(clickPosition -> {
                        // Missing data ends the click quietly. An out-of-range index or an empty
                        // gid leads to no navigation, and neither does a null edition when both
                        // jump fields are empty.
                        if (null != listItem && listItem.size() > clickPosition) {
                            if (!TextUtils.isEmpty(listItem.get(clickPosition).getGid())) {
                                if (listItem.get(clickPosition).getGid() == null) {
                                    Toast.makeText(activity, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                                }
                                // A gid of "0" marks a slide with no bound game, and the click
                                // only shows a toast.
                                if (listItem.get(clickPosition).getGid().equals("0")) {
                                    //表示没有绑定游戏
                                    Toast.makeText(activity, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Precedence runs as follows. A non-empty jump_to wins. Next,
                                    // a non-empty jump_url opens a web page. Only when both are
                                    // empty does the gid open a game detail page, chosen by
                                    // edition "2", "3" or any other value.
                                    if (TextUtils.isEmpty(listItem.get(clickPosition).getJump_to())) {
                                        if (TextUtils.isEmpty(listItem.get(clickPosition).getJump_url())) {
                                            //没有带参数，根据id跳转游戏详情
                                            if (listItem.get(clickPosition).getEdition() != null) {
                                                if ("2".equals(listItem.get(clickPosition).getEdition())) {
                                                    //表示H5
                                                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5((Activity) activity, listItem.get(clickPosition).getGid());
                                                } else if ("3".equals(listItem.get(clickPosition).getEdition())) {
                                                    //表示精品
                                                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2Boutique((Activity) activity, listItem.get(clickPosition).getGid());
                                                } else {
                                                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2((Activity) activity, listItem.get(clickPosition).getGid());
                                                }
                                            }
                                        } else {
                                            // The gid, URL and slide name become the web page's
                                            // id, url and title, and the share URL is passed as
                                            // null.
                                            jumpWebEventActivity(listItem.get(clickPosition).getGid(), listItem.get(clickPosition).getJump_url(), listItem.get(clickPosition).getSlide_name(), null);
                                        }
                                    } else {
                                        //通过接口的跳转方式跳转
                                        int jumpTo = -1;
                                        // A non-numeric jump_to leaves jumpTo at -1 after the
                                        // stack trace is printed, and the check below then skips
                                        // navigation. Negative numbers are skipped the same way.
                                        try {
                                            jumpTo = Integer.parseInt(listItem.get(clickPosition).getJump_to());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (jumpTo >= 0) {
                                            // Hands the numeric target and the slide's params to
                                            // JumpUtil for routing.
                                            JumpUtil.intoActivity(jumpTo, listItem.get(clickPosition).getParams(), activity, null, true);
                                        }
                                    }
                                }
                            }
                        }
                    }).create(list);
            // Derives the tab color from live scroll progress, so the background changes during a
            // swipe rather than only after a page settles.
            mBannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (list != null && list.size() > 0) {
                        // A rising offset is read as moving forward, so the next page's entry is
                        // used. For example, with 3 entries at position 2 the next index 3 does
                        // not exist, so it wraps to entry 0. A falling or equal offset keeps the
                        // current page's entry.
                        if (positionOffset > oldBannerOffset) {//如果上一次左右轮播的偏移量小于此次偏移量，则证明是向右轮播
                            if (list.size() > position + 1) {
                                allRefreshinterface.setTabBackground(null, list.get(position + 1), 10002);
                            } else {
                                allRefreshinterface.setTabBackground(null, list.get(0), 10002);
                            }
                        } else {
                            allRefreshinterface.setTabBackground(null, list.get(position), 10002);
                        }
                    }

                    // Stored after the comparison, so the next callback compares against this
                    // call's offset.
                    oldBannerOffset = positionOffset;
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        /**
         * Packs the four values into a Bundle under fixed string keys. It then starts
         * WebEventActivity from the adapter's own context rather than from the activity passed to
         * initData.
         */
        private void jumpWebEventActivity(String index, String url, String title, String callBackUrl) {
            Bundle bundle = new Bundle();
            bundle.putString("id_key", index);
            bundle.putString("url_key", url);
            bundle.putString("title_key", title);
            bundle.putString("share_url_key", callBackUrl);
            JumpUtil.getInto(context, WebEventActivity.class, bundle);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            }

        }
    }
}
