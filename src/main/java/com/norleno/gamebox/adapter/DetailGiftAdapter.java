/*
 * Binds gift-pack rows for a game detail screen and runs the claim flow from each row's button.
 * The button reads as a view action when status is "1" and as a claim action otherwise. In both
 * cases a tap by a logged-in user fetches a GiftCode on an AsyncTask and, back on the main thread,
 * shows a DetailWelfareDialog whose confirm copies the code to the clipboard. A tap while the
 * stored is_login flag is false goes to the host through DetailGiftListener.intoLogin. The
 * fragment supplies the child fragment manager and context for the dialog and toasts.
 */
package com.norleno.gamebox.adapter;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.GameDetialGiftBag;
import com.norleno.gamebox.domain.GiftCode;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.view.dialog.DetailWelfareDialog;
import com.norleno.gamebox.view.dialog.ExchangeDialog;

import java.util.List;

public class DetailGiftAdapter extends BaseQuickAdapter<GameDetialGiftBag.CBean.ListsBean, BaseViewHolder> {


    /**
     * Passed unchanged as the third argument of every getCodeUrl request.
     */
    String game_from;
    AlertDialog customAlert = null;

    Fragment fragment;


    DetailGiftListener detailGiftListener;

    public interface DetailGiftListener {
        void intoLogin();
    }


    public DetailGiftAdapter(Fragment fragment, int datas, List<GameDetialGiftBag.CBean.ListsBean> datalist, String game_from, DetailGiftListener detailGiftListener) {
        super(datas, datalist);
        this.fragment = fragment;
        this.detailGiftListener = detailGiftListener;
        this.game_from = game_from;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GameDetialGiftBag.CBean.ListsBean item) {

        helper.setText(R.id.game_name, item.getName());
        helper.setText(R.id.gift_content, "礼包内容：" + item.getExcerpt());
        helper.setText(R.id.gift_num, "剩余：" + item.getRemain_precent());

        if (item.getStatus().equals("1")) {
            helper.setText(R.id.kf_hint_btn, "查看");
        } else {
            helper.setText(R.id.kf_hint_btn, "领取");
        }
        // The listener is replaced on every bind and captures this bind's item and holder, so a
        // tap acts on the row currently shown.
        helper.getView(R.id.kf_hint_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((boolean) SPUtil.get("is_login", false)) {
                    // The network call runs in doInBackground off the main thread; onPostExecute
                    // then runs on the main thread, where dialogs and toasts are allowed.
                    new AsyncTask<Void, Void, GiftCode>() {

                        @Override
                        protected GiftCode doInBackground(Void... voids) {
                            GetDataImpl instance = GetDataImpl.getInstance(mContext);
                            // Requests the code with the gift id, the user id read from SPUtil
                            // under "id", and game_from.
                            return instance.getCodeUrl(item.getId(), (String) SPUtil.get("id", ""), game_from);
                        }

                        @Override
                        protected void onPostExecute(GiftCode response) {
                            super.onPostExecute(response);
                            // Every step below uses the fragment's manager or context, so this
                            // guard must come first.
                            if (APPUtil.checkFragmentNull(fragment)) {
                                return;
                            }
                            // Nothing is shown once the fragment fails checkFragmentNull. The
                            // dialog is shown only when a is 1; every other case goes to the toast below.
                            if (response.getA() == 1) {

                                DetailWelfareDialog exchangeDialog = new DetailWelfareDialog();
                                Bundle bundle = new Bundle();
                                // The whole response goes to the dialog as a Serializable
                                // argument, so GiftCode must stay Serializable.
                                bundle.putSerializable("exchange_dialog", response);
                                exchangeDialog.setArguments(bundle);
                                exchangeDialog.show(fragment.getChildFragmentManager(), ExchangeDialog.class.getName());

                                // The confirm callback is attached after show and reuses this
                                // response to copy c's code.
                                exchangeDialog.setConfirmListener(new DetailWelfareDialog.ExchangeListener() {
                                    @Override
                                    public void confirm() {
                                        // SDK levels above 11 put the code on the clipboard as a
                                        // ClipData; lower levels use the older setText call. Both
                                        // branches then toast and switch this row's button to the
                                        // view label.
                                        if (Build.VERSION.SDK_INT > 11) {
                                            ClipboardManager cmb = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                            //将文本内容放到系统剪贴板里。
                                            ClipData clip = ClipData.newPlainText("simple text", response.getC().getCode());
                                            cmb.setPrimaryClip(clip);
                                            Toast.makeText(fragment.getContext(), "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
                                            helper.setText(R.id.kf_hint_btn, "查看");
                                            if (customAlert != null) {
                                                customAlert.dismiss();
                                            }
                                        } else {
                                            ClipboardManager cmb = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                            cmb.setText(response.getC().getCode());
                                            Toast.makeText(fragment.getContext(), "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
                                            helper.setText(R.id.kf_hint_btn, "查看");
                                            if (customAlert != null) {
                                                customAlert.dismiss();
                                            }
                                        }
                                    }
                                });
                            } else {
                                String msg = "";
                                // A null or empty b falls back to a generic failure message;
                                // otherwise b is shown as is.
                                if (response.getB() == null || response.getB().equals("")) {
                                    msg = "领取失败";
                                } else {
                                    msg = response.getB();
                                }
                                Toast.makeText(fragment.getContext(), msg, Toast.LENGTH_SHORT).show();

                            }
                        }
                    }.execute();

                } else {
                    detailGiftListener.intoLogin();
                }
            }
        });
    }
}
