/*
 * Shows game lists in four swipeable pages under a custom tab row with a sliding underline.
 * onCreate styles the toolbar, binds views, then puts four fragments into a FragmentPagerAdapter,
 * each built with the same normal value. Tapping a tab or swiping calls resetImgs, which
 * highlights that tab's text and moves the slider to its column. The slider's first placement
 * waits for layout: a global-layout listener reads the first tab's left edge and posts to
 * mHandler, which sizes the slider. The pager sits in a static field that every instance of the
 * class shares.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norleno.gamebox.R;
import com.norleno.gamebox.fragment.AllGameFragment;
import com.norleno.gamebox.fragment.HotGameFragment;
import com.norleno.gamebox.fragment.NewGameFragment;
import com.norleno.gamebox.fragment.WishesServerFragment;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/*
 *游戏列表，4个分页标签
 */
public class NormalActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBtGame;
    private LinearLayout llGmGame;
    private ImageView ibsearch;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private ImageView iv_4;
    private LinearLayout ll_1;
    private LinearLayout ll_2;
    private LinearLayout ll_3;
    private LinearLayout ll_4;

    /**
     * 滑动的viewpager
     */
    public static ViewPager viewPager;
    /**
     * Returns mFragments by position, so page order is the order in which initData adds the
     * fragments.
     */
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;
    private ListView game_gv_sort;

    /**
     * tabs底部
     */
    private View v_slider;

    /**
     * Passed unchanged to every page fragment's factory.
     */
    private String normal = "1";
    /**
     * 滑块初始的左边距
     */
    private int firstTabLeft;

    /**
     * 布局完成后把滑块放到第一个标签下
     */
    private Handler mHandler = new Handler() {
        // Runs after the first layout pass, so ll_1.getWidth() returns a measured width rather
        // than 0. The slider is made as wide as one tab and starts at the first tab's left edge.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //设置滑块宽度和位置
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)
                    v_slider.getLayoutParams();
            flp.width = ll_1.getWidth();
            flp.leftMargin = firstTabLeft;
            v_slider.setLayoutParams(flp);
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity Context.
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, NormalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // A tab tap updates colours and the slider at once, then switches the page. When the page
        // actually changes, onPageSelected runs resetImgs again with the same index.
        switch (view.getId()) {
            case R.id.ll_1:
                resetImgs(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_2:
                resetImgs(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_3:
                resetImgs(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.ll_4:
                resetImgs(3);
                viewPager.setCurrentItem(3);
                break;
            case R.id.ib_search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            // Both header buttons simply close this screen.
            case R.id.ll_btgame:
                finish();
                break;
            case R.id.ll_gmgame:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normalgame);
        APPUtil.settoolbar(getWindow(), this);
        // initView must run before initData, because initData attaches the adapter to the
        // viewPager that initView finds.
        initView();
        initData();
    }

    private void initData() {
        mFragments = new ArrayList<>();
        mFragments.add(AllGameFragment.getInstance(normal));
        mFragments.add(HotGameFragment.getInstance(normal));
        mFragments.add(NewGameFragment.getInstance(normal));
        mFragments.add(WishesServerFragment.getInstance(normal));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        mAdapter = new FragmentPagerAdapter(supportFragmentManager) {

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        viewPager.setAdapter(mAdapter);
        //限制缓存的数量
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // Swipes do not pass through onClick, so the highlight and slider are re-applied
                // here for them.
                resetImgs(position);

            }

            // 手动滑动和 setPage 都会出发
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initView() {
        llBtGame = (LinearLayout) findViewById(R.id.ll_btgame);
        llBtGame.setOnClickListener(this);
        llGmGame = (LinearLayout) findViewById(R.id.ll_gmgame);
        llGmGame.setOnClickListener(this);
        ibsearch = (ImageView) findViewById(R.id.ib_search);
        ibsearch.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.vp_game);

        tv1 = (TextView) findViewById(R.id.tv_1);
        tv2 = (TextView) findViewById(R.id.tv_2);
        tv3 = (TextView) findViewById(R.id.tv_3);
        tv4 = (TextView) findViewById(R.id.tv_4);

        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        iv_3 = (ImageView) findViewById(R.id.iv_3);
        iv_4 = (ImageView) findViewById(R.id.iv_4);


        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        ll_2 = (LinearLayout) findViewById(R.id.ll_2);
        ll_3 = (LinearLayout) findViewById(R.id.ll_3);
        ll_4 = (LinearLayout) findViewById(R.id.ll_4);

        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);

        game_gv_sort = (ListView) findViewById(R.id.game_gv_sort);
        /**
         * 1.应该获取第一个tab
         * 2.得到该tabLeft得重要性：防止tab的text不足滑块边距有一段填充
         * 3.如果想要设置滑块当前的宽高，需要先获得该View，才能初始对应的LayoutParams，再设置
         */
        v_slider = findViewById(R.id.v_slider);
        // Listens on ll_1 because its left edge and width are only known after layout; read during
        // onCreate they would be 0.
        ll_1.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    //将onGlobalLayout在视图第一次绘制完成之后，调用一次，便移除监听
                    @Override
                    public void onGlobalLayout() {
                        //获取第一个字符的左边距
                        firstTabLeft = ll_1.getLeft();
                        //初始时设置滑块位置
                        mHandler.sendEmptyMessage(0);
                        ll_1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });


    }

    /**
     * Moves the slider under the tab at the given position and recolours the labels. Positions
     * outside 0 to 3 leave the colours alone but still move the slider. For example, with tabs 240
     * px wide, position 2 gives an offset of 240*2+1 = 481, so the slider's left margin becomes
     * 481 and its width 240.
     */
    public void resetImgs(int position) {
        /**
         *
         * 滚动字符时居左的位移(px)
         */
        int offset = ll_1.getWidth()*position + 1;
        LogUtils.e("字符左边距离" + position + "---" + offset);
        //高亮选中标签的文字
        switch (position) {
            case 0: {
                // The selected label takes common_black from resources, and the other three get
                // #333333.
                tv1.setTextColor(getResources().getColor(R.color.common_black));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));
                break;
            }
            case 1: {
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(getResources().getColor(R.color.common_black));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));

                break;
            }
            case 2: {
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(getResources().getColor(R.color.common_black));
                tv4.setTextColor(Color.parseColor("#333333"));

                break;
            }
            case 3: {
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(getResources().getColor(R.color.common_black));
                break;
            }
        }

        // The width is read from ll_1 on every call, so the offset math assumes all four tabs
        // share the first tab's width.
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) v_slider.getLayoutParams();
        flp.width = ll_1.getWidth();
        flp.leftMargin = offset;
        v_slider.setLayoutParams(flp);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static pager is cleared only while it still refers to this activity's view. If a
        // newer instance has already stored its own pager, that reference is kept.
        if (viewPager == findViewById(R.id.vp_game)) {
            viewPager = null;
        }
    }
}
