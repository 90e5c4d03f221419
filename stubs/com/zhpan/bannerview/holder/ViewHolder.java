// Stand-in for BannerViewPager 2.x's ViewHolder (com.zhpan.bannerview.holder): the layout of one
// banner page and how its data is bound.
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {

    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
