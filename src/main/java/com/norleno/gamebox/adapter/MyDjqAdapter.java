/*
 * Renders coupon rows of two kinds. Type "3" shows a stored-value amount as a balance, and every
 * other type shows a discount with its minimum spend. Within each kind, pageType 1 picks a
 * coloured background and a label that depends on whether status is "3". pageType 2 and any other
 * value both use the grey background, each with its own expired label. Amounts pass through
 * setPlatformCurrency, and the constructor's context is used only to load label drawables.
 */
package com.norleno.gamebox.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.MyDjqResult;

import java.util.List;

public class MyDjqAdapter extends BaseQuickAdapter<MyDjqResult.ListsBean, BaseViewHolder> {
    Context context;

    public MyDjqAdapter(int layoutResId, @Nullable List<MyDjqResult.ListsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDjqResult.ListsBean item) {
        // Registers the row's click area, so taps on it reach the child-click listener that the
        // caller sets on the BaseQuickAdapter.
        helper.addOnClickListener(R.id.item_djq_ll_click);
        if("3".equals(item.getType())){
            //代金券
            helper.setText(R.id.item_djq_rmb, setPlatformCurrency(item.getAmount()));
            helper.setText(R.id.item_djq_min, "余额" + setPlatformCurrency(item.getAmount()) + "元");
            // pageType 1 uses the red background for both statuses; only the label changes when
            // status is "3".
            if(1 == item.getPageType()){
                if("3".equals(item.getStatus())){
                    helper.setBackgroundRes(R.id.item_djq_ll_money_background,R.mipmap.hong);
                    helper.setImageDrawable(R.id.item_djq_img, ContextCompat.getDrawable(context, R.mipmap.voucher_label_2));
                }else{
                    helper.setBackgroundRes(R.id.item_djq_ll_money_background,R.mipmap.hong);
                    helper.setImageDrawable(R.id.item_djq_img, ContextCompat.getDrawable(context, R.mipmap.voucher_label_1));
                }
            }else if(2 == item.getPageType()){
                helper.setImageDrawable(R.id.item_djq_img, ContextCompat.getDrawable(context, R.mipmap.voucher_expired_label_2));
                helper.setBackgroundRes(R.id.item_djq_ll_money_background,R.mipmap.item_djq_ll_money_background_gray);
            }else{
                helper.setImageDrawable(R.id.item_djq_img, ContextCompat.getDrawable(context, R.mipmap.voucher_expired_label_1));
                helper.setBackgroundRes(R.id.item_djq_ll_money_background,R.mipmap.item_djq_ll_money_background_gray);
            }


        }else {
            //优惠券
            helper.setText(R.id.item_djq_rmb, setPlatformCurrency(item.getCoupon_money()));
            // coupon_money is the face value and pay_money the spend threshold; a pay_money of
            // "100.00" shows as "满100元可用".
            helper.setText(R.id.item_djq_min, "满" + setPlatformCurrency(item.getPay_money()) + "元可用");
        if(1 == item.getPageType()){

            helper.setBackgroundRes(R.id.item_djq_ll_money_background,R.mipmap.juxingkuang1);
            if("3".equals(item.getStatus())){
                helper.setImageDrawable(R.id.item_djq_img, ContextCompat.getDrawable(context, R.mipmap.full_coupon_label_2));
            }else{
                helper.setImageDrawable(R.id.item_djq_img, ContextCompat.getDrawable(context, R.mipmap.full_coupon_label_1));
            }
        } else  if(2 == item.getPageType()){
            helper.setImageDrawable(R.id.item_djq_img, ContextCompat.getDrawable(context, R.mipmap.voucher_expired_label_2));
            helper.setBackgroundRes(R.id.item_djq_ll_money_background,R.mipmap.item_djq_ll_money_background_gray);
        }else{
            helper.setImageDrawable(R.id.item_djq_img, ContextCompat.getDrawable(context, R.mipmap.voucher_expired_label_1));
            helper.setBackgroundRes(R.id.item_djq_ll_money_background,R.mipmap.item_djq_ll_money_background_gray);
        }
        }
        // End time and coupon name are set after the branch, so both kinds show them.
        helper.setText(R.id.item_djq_time, item.getEnd_time());
        helper.setText(R.id.item_djq_number, item.getCoupon_name());
    }

    /**
     * Cuts at the first dot without rounding: "12.99" becomes "12", "5" stays "5", and null or
     * empty gives "0".
     */
    private String setPlatformCurrency(String s) {
        if (TextUtils.isEmpty(s)) {
            return "0";
        }
        int dot = s.indexOf(".");
        return dot >= 0 ? s.substring(0, dot) : s;
    }
}
