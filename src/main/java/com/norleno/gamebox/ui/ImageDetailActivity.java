/*
 * Full-screen photo viewer for a list of image urls. jumpImageDetailActivity packs the list and a
 * start position under the keys initData reads back. initData then builds an ImagePageAdapter over
 * them and opens the pager at that position. Each page inflates its own PhotoView and loads its
 * url with Glide.
 */
package com.norleno.gamebox.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.view.ImageViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:图片详情
 */
public class ImageDetailActivity extends AppCompatActivity implements View.OnClickListener {

    ImageViewPager image_view_pager;
    ImagePageAdapter adapter;
    int position;
    ArrayList<String> urls;

    /**
     * The keys must match those read in initData; position is a zero-based index into urls, so 1
     * opens the second image.
     */
    public static void jumpImageDetailActivity(Activity activity, ArrayList<String> urls, int position) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("url_list_key", urls);
        bundle.putInt("url_position_key", position);
        JumpUtil.getInto(activity, ImageDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        initView();
        initData();
        // Applied after the pager is filled: a transparent status bar with dark icons.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }

    private void initView() {
        image_view_pager = (ImageViewPager) findViewById(R.id.image_view_pager);

    }

    private void initData() {
        // urls starts as an empty list, so it is set even when there is no intent; the intent
        // extra replaces it when present.
        urls = new ArrayList<>();
        if (getIntent() != null) {
            urls = getIntent().getStringArrayListExtra("url_list_key");
            // Falls back to 0, the first image, when no position was passed.
            position = getIntent().getIntExtra("url_position_key", 0);
        }
        adapter = new ImagePageAdapter(urls, position, this);
        image_view_pager.setAdapter(adapter);
        image_view_pager.setCurrentItem(position);

    }


    @Override
    public void onClick(View view) {
        // Only iv_back is handled, going back through JumpUtil; other clicks are ignored.
        if (view.getId() == R.id.iv_back) {
            JumpUtil.back(this);
        }

    }

    /**
     * Builds a fresh page view for each position instead of reusing views. destroyItem removes it
     * again, so only the pages the ViewPager keeps stay attached.
     */
    public class ImagePageAdapter extends PagerAdapter {

        LayoutInflater listContainer; //视图容器
        Context context; //上下文
        List<String> list;
        int current;

        public ImagePageAdapter(List<String> list, int current, Context context) {
            this.list = list;
            this.current = current;
            this.context = context;
            this.listContainer = LayoutInflater.from(context); //创建视图容器并设置上下文
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent, then added to container by hand below.
            View itemView = listContainer.inflate(R.layout.item_image_detail, null);
            PhotoView photoView = (PhotoView) itemView.findViewById(R.id.photo_view);
            // Glide shows no_png while loading, when the url is null, and when loading fails.
            Glide.with(context)
                    .load(list.get(position))
                    .placeholder(R.mipmap.no_png)
                    .fallback(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .into(photoView);

            // Stores the page index on the PhotoView so it can be read back from the view.
            photoView.setTag(position);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the itemView returned by instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }


    }
}
