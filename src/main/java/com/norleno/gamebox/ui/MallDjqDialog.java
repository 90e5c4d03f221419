/*
 * A dialog that shows one voucher's details and lets the user exchange coins for it. Call setData
 * before the dialog is first shown, because onCreate fills every view from that item. Call
 * getjiekou before the confirm button can succeed, because a successful exchange calls the
 * registered callback. Confirming sends a background request with the item id and reports the
 * outcome in a toast.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.cn.library.application.BaseApplicationLike;
import com.norleno.gamebox.R;
import com.norleno.gamebox.config.LoginConfig;
import com.norleno.gamebox.domain.ABCResult;
import com.norleno.gamebox.domain.DjqItemResult;
import com.norleno.gamebox.network.GetDataImpl;

public class MallDjqDialog extends AlertDialog implements View.OnClickListener {

    private TextView dialog_djq_cancle, dialog_djq_sure;
    private ImageView dialog_djq_heatimg;
    private TextView dialog_djq_name, dialog_djq_needcoin, dialog_djq_number,
            dialog_djq_game, dialog_djq_time, dialog_djq_surplus, dialog_djq_usenum;
    private RelativeLayout dialog_djq_re1;
    /**
     * The item being displayed. It is set by setData and read in initViews and in the background
     * request, so it must be non-null by the time the dialog is shown.
     */
    private DjqItemResult.ListsBean datas;
    private Context context;
    VouchersActivity.MyInterface myInterface;
    /**
     * Stores the callback that getReceiveResult runs after a successful exchange, so the calling
     * screen can react.
     */
    public void getjiekou(VouchersActivity.MyInterface myInterface) {
        this.myInterface = myInterface;
    }

    /**
     * Applies the style_dialog theme here, but the content view is only inflated in onCreate,
     * which runs when the dialog is first shown.
     */
    protected MallDjqDialog(Context context) {
        super(context, R.style.style_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dialog_mall);
        initViews();
    }

    public void initViews() {
        dialog_djq_re1 = findViewById(R.id.dialog_djq_re1);
        dialog_djq_heatimg = findViewById(R.id.dialog_djq_heatimg);
        dialog_djq_number = findViewById(R.id.dialog_djq_number);
        dialog_djq_game = findViewById(R.id.dialog_djq_game);
        dialog_djq_usenum = findViewById(R.id.dialog_djq_usenum);
        dialog_djq_time = findViewById(R.id.dialog_djq_time);
        dialog_djq_surplus = findViewById(R.id.dialog_djq_surplus);
        dialog_djq_needcoin = findViewById(R.id.dialog_djq_needcoin);
        dialog_djq_name = findViewById(R.id.dialog_djq_name);
        dialog_djq_cancle = findViewById(R.id.dialog_djq_cancle);
        dialog_djq_sure = findViewById(R.id.dialog_djq_sure);
        dialog_djq_cancle.setOnClickListener(this);
        dialog_djq_sure.setOnClickListener(this);
        dialog_djq_needcoin.setText("消耗" + datas.getConsume() + "金币");
        dialog_djq_name.setText(datas.getName());
        dialog_djq_number.setText(datas.getQuota());
        dialog_djq_game.setText(datas.getGamename());
        dialog_djq_time.setText(datas.getEffective());
        dialog_djq_surplus.setText(datas.getRemain());
        dialog_djq_usenum.setText(datas.getLimit());
        Glide.with(BaseApplicationLike.context)
                .load(datas.getPic())
                .into(dialog_djq_heatimg);
        // Both flags are compared with equals called on the item's field, so each field must be
        // non-null. Status "1" disables the confirm button and gives it a grey background.
        if (datas.getGetstatus().equals("1")) {
            dialog_djq_sure.setEnabled(false);
            dialog_djq_sure.setBackgroundResource(R.drawable.bt_huise_active);
        }if (datas.getEnough().equals("1")){
            dialog_djq_re1.setVisibility(View.INVISIBLE);
        }
    }

    public void setData(DjqItemResult.ListsBean datas) {
        this.datas = datas;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_djq_cancle:
                dismiss();
                break;
            case R.id.dialog_djq_sure:
                getReceiveResult();
                break;
        }
    }

    /**
     * The request runs in doInBackground, off the UI thread, and onPostExecute handles the result
     * back on the main thread. A result whose A is "1" counts as success; for any other value, the
     * B text is shown as the message.
     */
    public void getReceiveResult() {
        new AsyncTask<Void, Void, ABCResult>() {

            @Override
            protected ABCResult doInBackground(Void... voids) {
                ABCResult result = GetDataImpl.getInstance(getContext()).getReceiveResult(datas.getId());
                return result;
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                if (result.getA().equals("1")) {
                    Toast.makeText(getContext(), "兑换成功", Toast.LENGTH_SHORT).show();
                    // On success the login status is updated before the callback runs. The dialog
                    // itself is not dismissed here.
                    LoginConfig.setLoginNewStatus();
                    myInterface.sayYourName();
                } else
                    Toast.makeText(getContext(), result.getB(), Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }
}
