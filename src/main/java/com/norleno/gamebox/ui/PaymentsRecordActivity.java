/*
 * Shows a user's recharge records in two pages, switched by two buttons or by swiping. initView
 * binds the header, sets the title, and fills a ViewPager with two ChargeRecordFragment instances
 * made with index 0 and 1. select(i) restyles the buttons, changes the column label, hides the
 * no-data view and moves the pager. Button taps and onPageSelected both end in select, so buttons
 * and page stay matched. getData and getpayrecord each fetch one page of records on a background
 * AsyncTask and append it to lists, the list behind paymentRecordAdapter.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.PaymentRecordAdapter;
import com.norleno.gamebox.domain.PayRecordsResult;
import com.norleno.gamebox.fragment.ChargeRecordFragment;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/*
 *充值记录
 */
public class PaymentsRecordActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Grows by appending each fetched page. Nothing here clears it, so earlier pages stay in the
     * list.
     */
    private List<PayRecordsResult.DataBean.ListsBean> lists;
    private LinearLayoutManager mLayoutManager;
    private PaymentRecordAdapter paymentRecordAdapter;
    /**
     * Set to true once a response reports its current page equal to its total page count. Nothing
     * in this class sets it back to false.
     */
    private boolean isDataOver = false;
    /**
     * The fetch methods take the page number as a parameter that shadows this field, so they
     * neither read nor change it.
     */
    private int pagecode=1;
    private int lastVisibleItem = 0;
    private Context context;
    private ImageView imageView;
    private TextView navigation_title;
    private Button payment_btn1;
    private Button payment_btn2;
    private Button payment_btn3;
    private LinearLayout payment_ll_nodata;
    private TextView payments_tv_payway;
    private int type = 0;

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments_record);
        lists=new ArrayList<>();
        initView();
        APPUtil.settoolbar(getWindow(),this);
        context = this;
    }

    //点击充值方式跟充值游戏切换位置，然后显示不同的fragment
    private void initView() {
        payment_btn1 = (Button) findViewById(R.id.payment_btn1);
        payment_btn2 = (Button) findViewById(R.id.payment_btn2);
        payment_ll_nodata = (LinearLayout) findViewById(R.id.payment_ll_nodata);
        payments_tv_payway = (TextView) findViewById(R.id.payments_tv_payway);
        payment_btn1.setOnClickListener(this);
        payment_btn2.setOnClickListener(this);
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        navigation_title.setText("充值记录");
        imageView = (ImageView) findViewById(R.id.tv_back);
        imageView.setOnClickListener(this);

        mLayoutManager = new LinearLayoutManager(context);
        paymentRecordAdapter = new PaymentRecordAdapter(context, lists);

        viewPager = (ViewPager) findViewById(R.id.payrecord_viewpager);
        List<Fragment> mFragments = new ArrayList<>();
        // The argument matches the page index, and select uses the same 0 and 1, so button, label
        // and fragment line up.
        mFragments.add(ChargeRecordFragment.getInstance(0));
        mFragments.add(ChargeRecordFragment.getInstance(1));
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            // Logs the position and then delegates, so pages are created exactly as the default
            // adapter would create them.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LogUtils.e("实例化fragment"+position);
                return super.instantiateItem(container, position);
            }
        };
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Keeps the buttons and label in step when the user swipes instead of tapping.
                select(i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * doInBackground queries searchPtbOrder with the stored id and username, using the literal
     * default when no username is stored. onPostExecute then handles the result on the UI thread.
     */
    private void getData(int pagecode){
        new AsyncTask<Void, Void, PayRecordsResult>() {
            @Override
            protected PayRecordsResult doInBackground(Void... voids) {
                PayRecordsResult payRecords = GetDataImpl.getInstance(PaymentsRecordActivity.this).
                        searchPtbOrder(SPUtil.get("id", ""),
                                SPUtil.get("username","点击立即登陆"),pagecode);
                return payRecords;
            }

            @Override
            protected void onPostExecute(PayRecordsResult payRecordsResult) {
                super.onPostExecute(payRecordsResult);
                // A null result or a null list shows the no-data view and leaves lists unchanged.
                if (payRecordsResult == null || payRecordsResult.getData().getLists() == null) {
                    payment_ll_nodata.setVisibility(View.VISIBLE);
                } else {
                    // For example, total_page 3 with now_page 3 marks the data as over, while
                    // now_page 2 leaves the flag as it was.
                    if (payRecordsResult.getData().getTotal_page() == payRecordsResult.getData().getNow_page()) {
                        isDataOver = true;
                    }
                    // Appends item by item, so a second page lands after the first one's records.
                    for (int index = 0; index < payRecordsResult.getData().getLists().size(); index++) {
                        lists.add(payRecordsResult.getData().getLists().get(index));
                    }
                    paymentRecordAdapter.notifyDataSetChanged();
                }

            }
        }.execute();
    }
    /**
     * Follows the same flow as getData but queries getGamePayRecords, and the page number again
     * shadows the field.
     */
    private void getpayrecord(int pagecode){
        new AsyncTask<Void, Void, PayRecordsResult>() {
            @Override
            protected PayRecordsResult doInBackground(Void... voids) {
                PayRecordsResult payRecords = GetDataImpl.getInstance(PaymentsRecordActivity.this).
                        getGamePayRecords(SPUtil.get("id", ""),
                                SPUtil.get("username","点击立即登陆"),pagecode);
                return payRecords;
            }

            @Override
            protected void onPostExecute(PayRecordsResult payRecordsResult) {
                super.onPostExecute(payRecordsResult);
                // The adapter is notified once before the result is inspected, and again after any
                // records are appended.
                paymentRecordAdapter.notifyDataSetChanged();
                if (payRecordsResult.getData().getLists() == null) {
                    payment_ll_nodata.setVisibility(View.VISIBLE);
                } else {

                    if (payRecordsResult.getData().getTotal_page() == payRecordsResult.getData().getNow_page()) {
                        isDataOver = true;
                    }
                    for (int index = 0; index < payRecordsResult.getData().getLists().size(); index++) {
                        lists.add(payRecordsResult.getData().getLists().get(index));
                    }
                    paymentRecordAdapter.notifyDataSetChanged();
                }

            }
        }.execute();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.payment_btn1:
                select(0);
                break;
            case R.id.payment_btn2:
                select(1);

                break;
        }


    }

    /**
     * Values other than 0 and 1 change nothing.
     */
    private void select(int i) {
        if (i == 0) {
            // The no-data view is hidden on every switch, so the new page starts without it until
            // a fetch shows it again.
            payment_ll_nodata.setVisibility(View.GONE);
            payments_tv_payway.setText("充值方式");
            payment_btn1.setBackgroundResource(R.drawable.squre_green_bg);
            payment_btn2.setBackgroundResource(R.color.common_white);
            payment_btn1.setTextColor(getResources().getColor(R.color.common_white));
            payment_btn2.setTextColor(getResources().getColor(R.color.common_green_title));
            viewPager.setCurrentItem(0);

        } else if (i == 1) {
            payment_ll_nodata.setVisibility(View.GONE);
            payments_tv_payway.setText("充值游戏");
            payment_btn1.setBackgroundResource(R.color.common_white);
            payment_btn2.setBackgroundResource(R.drawable.squre_green_bg);
            payment_btn1.setTextColor(getResources().getColor(R.color.common_green_title));
            payment_btn2.setTextColor(getResources().getColor(R.color.common_white));
            viewPager.setCurrentItem(1);
        }
    }
}
