/*
 * Full-screen pager with two modes chosen by the boolean "flag" extra. When it is false, each url
 * in the "imgurl" string array becomes an ImageFragment page and the pager opens at the "index"
 * extra; a missing array sends the user to SplashActivity instead. When it is true, it saves
 * "isFirstInstalled" as "false" and pages through three bare ImageViews. In that mode tv_slide
 * gets a click listener leading to SplashActivity only once page 2 is reached.
 */
package com.norleno.gamebox.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norleno.gamebox.R;
import com.norleno.gamebox.db.SaveUserInfoManager;
import com.norleno.gamebox.fragment.ImageFragment;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends FragmentActivity {

    
    private ViewPager image_vp;
    /**
     * Pages for the url mode, one per url in array order; the adapter serves them by position.
     */
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;
    private String[] imageUrls;
    /**
     * Value of the "flag" extra, defaulting to false, which selects between the url mode and the
     * three-page mode.
     */
    private boolean isShow3;
    /**
     * Views for the three-page mode; the PagerAdapter adds and removes these same instances
     * instead of creating new ones.
     */
    private List<View> viewList;
    private TextView tv_slide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        APPUtil.settoolbar(getWindow(),this);
        isShow3 = getIntent().getBooleanExtra("flag", false);
        mFragments = new ArrayList<>();
        viewList = new ArrayList<>();

        image_vp = (ViewPager) findViewById(R.id.image_vp);
        tv_slide = (TextView)findViewById(R.id.tv_slide);

        if (isShow3==false){

            imageUrls = getIntent().getStringArrayExtra("imgurl");
            if (imageUrls != null&& ! imageUrls.equals("")) {
                for (int i = 0; i < imageUrls.length; i++) {
                    mFragments.add(ImageFragment.getInstance(imageUrls[i]));
                }
                // FragmentPagerAdapter detaches fragments it pages away from rather than
                // destroying them; instantiateItem only logs the position before the default
                // lookup.
                mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return mFragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return mFragments.size();
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        LogUtils.e("实例化fragment" + position);
                        return super.instantiateItem(container, position);
                    }
                };


                image_vp.setAdapter(mAdapter);
                // Opening page from the "index" extra, 0 when absent; for example, index 2 with
                // four urls opens on the third image.
                image_vp.setCurrentItem(getIntent().getIntExtra("index", 0));
            } else {
                Util.skip(this, SplashActivity.class);
            }

        }else {
            // Stored through SaveUserInfoManager as the string "false", not a boolean.
            SaveUserInfoManager.getInstance(this).save("isFirstInstalled","false");

            // Each branch adds one new ImageView, with no image set here. The i == 2 branch also
            // makes tv_slide visible, so it shows from the first page onward.
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    ImageView imageView = new ImageView(this);
                    viewList.add(imageView);
                } else if (i == 1) {
                    ImageView imageView = new ImageView(this);
                    viewList.add(imageView);
                } else if (i == 2) {
                    tv_slide.setVisibility(View.VISIBLE);
                    ImageView imageView = new ImageView(this);
                    viewList.add(imageView);
                }
            }

            image_vp.setAdapter(new PagerAdapter() {

                @Override
                public int getCount() {
                    return viewList.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    // Each page object is the view itself, so an identity check is enough.
                    return view == o;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Removes the view from the container but keeps it in viewList, so
                    // instantiateItem can add the same view back.
                    container.removeView(viewList.get(position));
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    container.addView(viewList.get(position));

                    return viewList.get(position);
                }
            });

            // Both callbacks attach tv_slide's click listener when position is 2, the last of the
            // three pages, whether that page is reached by scrolling or by selection. Until then
            // this code sets no listener on tv_slide.
            image_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float v, int i1) {
                    if (position == 2) {
                        tv_slide.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 2) {
                                    Util.skip(ImageActivity.this, SplashActivity.class);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 2) {
                        tv_slide.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 2) {
                                    Util.skip(ImageActivity.this, SplashActivity.class);
                                }
                            }
                        });
                    }
                }


                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    
}
