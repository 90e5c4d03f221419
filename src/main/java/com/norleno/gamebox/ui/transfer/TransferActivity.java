/*
 * Hosts the transfer home screen: three tabs in a ViewPager, with custom tab views whose title
 * colour follows the selected tab. The pages are two TransferFragment instances created with "1"
 * and "2", plus ApplyBenefitsFragment. Fragments report back through TransferInterface:
 * setNumberOfBenefits draws a badge on the third tab, and updateData refreshes the first tab's
 * data. On the first visit, detected by an empty stored transfer flag, the flag is saved and the
 * rules web page opens automatically; the rule button opens it again at any time.
 */
package com.norleno.gamebox.ui.transfer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.viewpager.ExclusiveEventAdapter;
import com.norleno.gamebox.fragment.transfer.ApplyBenefitsFragment;
import com.norleno.gamebox.fragment.transfer.TransferFragment;
import com.norleno.gamebox.keep.SharedPreferencesManager;
import com.norleno.gamebox.network.HttpUrl;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

/**转游：
 * 首页
 */
public class TransferActivity extends AppCompatActivity implements TransferInterface, View.OnClickListener {

    String TAG = "TransferActivity";

    TabLayout tab_layout;
    ViewPager view_pager;

    /**
     * Held as fields so updateData can call into the first transfer page.
     */
    TransferFragment transferFragment1;
    TransferFragment transferFragment2;

    private List<String> pageList; //标题集合
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();

        initView();
        initViewPager();
        initFirst();
    }

    private void initView(){
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_rule).setOnClickListener(this);
    }


    private void initViewPager(){
        //页面标题
        pageList = new ArrayList<>();
        fragments = new ArrayList<>();
        // Titles are matched to pages by index, so their order must follow the fragment order
        // added below.
        pageList.add("转游");
        pageList.add("转区");
        pageList.add("申请福利");

        transferFragment1 = TransferFragment.getInstance("1");
        transferFragment2 = TransferFragment.getInstance("2");

        // Each position reuses a fragment the FragmentManager already holds under this activity's
        // tag for that position, and otherwise takes the new instance.
        fragments.add(instantiateFragment(view_pager, 0, transferFragment1));
        fragments.add(instantiateFragment(view_pager, 1, transferFragment2));
        fragments.add(instantiateFragment(view_pager, 2, ApplyBenefitsFragment.getInstance()));

        //添加tab选项卡
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tab_layout.newTab();//创建Tab选项卡
            View view = View.inflate(this, R.layout.tab_activity_transfer_layout, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            // Only the first tab starts highlighted because the pager opens on page 0.
            if (i == 0) {
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.yellow27));
            }
            tv_title.setText(pageList.get(i));
            tab.setCustomView(view);

            tab_layout.addTab(tab);//添加tab选项
        }
        // With three pages, a limit of 3 keeps every page's fragment alive while switching tabs.
        view_pager.setOffscreenPageLimit(3);
        //给ViewPager设置适配器
        ExclusiveEventAdapter adapter = new ExclusiveEventAdapter(getSupportFragmentManager(), fragments, pageList);
        view_pager.setAdapter(adapter);
        //将tabLayout与ViewPager连接起来
        view_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));

        //设置联动
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab title is then recoloured: yellow27 for the selected position and
                // black67 for the rest.
                view_pager.setCurrentItem(tab.getPosition());

                //设置tab的颜色
                if (tab_layout != null && tab_layout.getTabCount() > 0) {
                    for (int i = 0; i < tab_layout.getTabCount(); i++) {
                        TabLayout.Tab tabChild = tab_layout.getTabAt(i);
                        if (tab.getCustomView() != null) {
                            TextView tvTitle = tabChild.getCustomView().findViewById(R.id.tv_title);
                            if (i == tab.getPosition()) {
                                tvTitle.setTextColor(ContextCompat.getColor(TransferActivity.this, R.color.yellow27));
                            } else {
                                tvTitle.setTextColor(ContextCompat.getColor(TransferActivity.this, R.color.black67));
                            }
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    private Fragment instantiateFragment(ViewPager container, int position, Fragment defaultValue) {
        // The lookup succeeds only when a fragment was added under exactly this tag, built as TAG,
        // container id and position joined by colons.
        String name = TAG + ":" + container.getId() + ":" + position;
        Fragment instantiate = getSupportFragmentManager().findFragmentByTag(name);
        if (instantiate != null) {
            return instantiate;
        }
        return defaultValue;
    }

    private void initFirst(){
        String is_Transfer = SharedPreferencesManager.getTransfer(this);
        // An empty value means the flag was never saved; saving "1" before opening the page makes
        // the automatic jump happen only once.
        if (TextUtils.isEmpty(is_Transfer)){
            SharedPreferencesManager.saveTransfer(this,"1");

            jumpWebActivity();
        }
    }

    /**
     * 设置角标
     * @param unreadCount 数量
     */
    private void setTabSize(int unreadCount){
        // The badge lives only on the third tab (index 2), and the method returns quietly until
        // that tab and its custom view exist.
        if (tab_layout == null || tab_layout.getTabAt(2) == null){
            return;
        }
        //获取tab
        TabLayout.Tab tab = tab_layout.getTabAt(2);
        if (tab == null || tab.getCustomView() == null){
            return;
        }
        TextView tv_number = tab.getCustomView().findViewById(R.id.tv_number);

        // Counts above 99 show "99+", so 150 gives "99+" and 42 gives "42"; zero or a negative
        // count hides the badge.
        if (unreadCount > 0){
            tv_number.setVisibility(View.VISIBLE);
            if (unreadCount > 99){
                tv_number.setText("99+");
            }else {
                tv_number.setText(String.valueOf(unreadCount));
            }
        }else {
            tv_number.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转web页
     */
    private void jumpWebActivity(){
        Bundle bundle = new Bundle();
        // The rules page address goes through HttpUrl.host before it is passed to WebActivity.
        bundle.putString("urlKey",HttpUrl.host("http://sdk.transfer.example/cdcloud/turngame/guize"));
        bundle.putString("titleKey","转游说明");
        JumpUtil.getInto(this,WebActivity.class,bundle);
    }


    @Override
    public void setNumberOfBenefits(int number) {
        // Called by a fragment through TransferInterface to update the third tab's badge count.
        setTabSize(number);
    }

    @Override
    public void updateData(int currentItem) {
        // Only page 0 is refreshed; any other index is ignored.
        if (currentItem == 0){
            transferFragment1.getTurnGameIndex();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                JumpUtil.back(this);
                break;

            case R.id.tv_rule:
                jumpWebActivity();
                break;
        }
    }
}
