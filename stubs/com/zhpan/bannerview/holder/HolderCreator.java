// Stand-in for BannerViewPager 2.x's HolderCreator (com.zhpan.bannerview.holder): gives the holder
// of each page.
package com.zhpan.bannerview.holder;

public interface HolderCreator {

    ViewHolder createViewHolder();
}
