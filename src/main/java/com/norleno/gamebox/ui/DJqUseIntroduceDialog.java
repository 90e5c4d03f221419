/*
 * Dialog that explains how one voucher (a MyDjqResult.ListsBean) is used and offers a jump to its
 * game. The caller constructs it, passes the bean with setdatas, then shows it. onCreate inflates
 * dialog_djq_use, binds the views in init and fills them in initData. initData branches on the
 * voucher type for the rule text and on gid and edition for the game button.
 */
package com.norleno.gamebox.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.MyDjqResult;

public class DJqUseIntroduceDialog extends AlertDialog {


    private TextView dialog_my_djq_said;
    private TextView dialog_my_djq_endtime;
    private TextView dialog_my_djq_name;
    private TextView dialog_my_djq_remark;
    /**
     * Must be set through setdatas before the dialog is shown, because initData dereferences it
     * during onCreate.
     */
    private MyDjqResult.ListsBean datas;
    private TextView tv_btn;
    /**
     * Kept so the button can start the game detail screen.
     */
    private Context context;
    private TextView dialog_djq_tv_content_1;
    private TextView dialog_djq_tv_content_2;
    private TextView dialog_djq_tv_content_3;
    private TextView dialog_djq_tv_content_4;
    private LinearLayout dialog_djq_ll_content_4;

    /**
     * Protected, so it can be called only from this package or from a subclass.
     */
    protected DJqUseIntroduceDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_djq_use);
        // init must come first, since initData writes into the views it binds.
        init();
        initData();
    }

    public void init() {
        dialog_my_djq_said = (TextView) findViewById(R.id.dialog_my_djq_said);
        dialog_my_djq_endtime = (TextView) findViewById(R.id.dialog_my_djq_endtime);
        dialog_my_djq_name = (TextView) findViewById(R.id.dialog_my_djq_name);
        dialog_my_djq_remark = (TextView) findViewById(R.id.dialog_my_djq_remark);
        tv_btn = (TextView) findViewById(R.id.tv_btn);

        dialog_djq_tv_content_1 = (TextView) findViewById(R.id.dialog_djq_tv_content_1);
        dialog_djq_tv_content_2 = (TextView) findViewById(R.id.dialog_djq_tv_content_2);
        dialog_djq_tv_content_3 = (TextView) findViewById(R.id.dialog_djq_tv_content_3);
        dialog_djq_tv_content_4 = (TextView) findViewById(R.id.dialog_djq_tv_content_4);
        dialog_djq_ll_content_4 = (LinearLayout) findViewById(R.id.dialog_djq_ll_content_4);
    }

    private void initData() {
        dialog_my_djq_name.setText(datas.getLimit_area());
        dialog_my_djq_endtime.setText(datas.getEnd_time());
        dialog_my_djq_remark.setText(datas.getExcerpt());

        // Type "3" gets the fixed "any amount" text and four rule lines, so the fourth row is
        // shown. Any other type gets a threshold taken from pay_money, e.g. "满50元可用" when
        // pay_money is 50, with three rules and the fourth row hidden.
        if ("3".equals(datas.getType())){//代金券
            dialog_my_djq_said.setText("满任意金额可用");
            dialog_djq_ll_content_4.setVisibility(View.VISIBLE);
            dialog_djq_tv_content_1.setText("1.订单金额达0元以上可用，该代金券余额为0元时不可用");
            dialog_djq_tv_content_2.setText("2.如果消费金额存在小数点，小数点部分按1元计算");
            dialog_djq_tv_content_3.setText("3.该代金券可多次使用，可拆分或叠加使用（最多叠加10张）");
            dialog_djq_tv_content_4.setText("4.最终解释权归本平台所有");
        }else {
            dialog_my_djq_said.setText("满" + datas.getPay_money()  + "元可用");
            dialog_djq_ll_content_4.setVisibility(View.GONE);
            dialog_djq_tv_content_1.setText("1.每张代金券只能使用一次，该代金券不可叠加使用");
            dialog_djq_tv_content_2.setText("2.订单金额达"+datas.getPay_money()+"元可用，过期无效");
            dialog_djq_tv_content_3.setText("3.最终解释权归本平台所有");
        }

        // A gid of "0" hides the jump button. gid must be non-null, since equals is called on it.
        if (datas.getGid().equals("0")) {
            tv_btn.setVisibility(View.GONE);
        } else {
            tv_btn.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edition "2" opens the H5 variant of the game detail screen; other editions open
                // the regular one. Both receive the gid.
                if ("2".equals(datas.getEdition())){
                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(context,datas.getGid());
                }else {
                    GameDetailsLIActivity2.jumpGameDetailsLIActivity2(context, datas.getGid());
                }
                // The dialog closes after starting the game screen.
                dismiss();
            }
        });
    }

    public void setdatas(MyDjqResult.ListsBean datas) {
        this.datas = datas;

    }
}
