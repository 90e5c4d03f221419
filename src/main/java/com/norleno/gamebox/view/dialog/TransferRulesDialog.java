/*
 * Shows transfer rules passed in the arguments: HTML rule text, a minimum recharge amount placed
 * into the title, and an optional rule type. Normally the user must tick check_box before
 * tv_confirm calls the listener's confirm and dismisses. When the type equals
 * TRANSFER_RULES_DIALOG_RULE_CODE, the dialog becomes a plain notice: the box is pre-ticked and
 * its row hidden, so confirm goes straight through. iv_cancel calls the listener's cancel before
 * dismissing, and the back key is swallowed, so only these two buttons close it.
 */
package com.norleno.gamebox.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.norleno.gamebox.R;

/**
 * 转游规则弹框
 */
public class TransferRulesDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Keys for the HTML rule text and the recharge amount; together with
     * TRANSFER_RULES_DIALOG_RULE_KEY below, initView reads all three as strings.
     */
    public static final String TRANSFER_RULES_DIALOG_KEY = "transfer_rules_key";
    public static final String TRANSFER_RULES_DIALOG_MONEY_KEY = "rule_money";

    TextView tv_confirm,tv_title, tv_content;

    CheckBox check_box;
    /**
     * Set through setConfirmListener and called by both buttons without a null check, so it must
     * be set before the dialog is shown.
     */
    NoInternetDialog.RegressListener listener;

    LinearLayout ll_check;

    public TransferRulesDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_transfer_rules, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        initView(view);
        return view;
    }


    private void initView(View view) {
        tv_content = view.findViewById(R.id.tv_content);
        check_box = view.findViewById(R.id.check_box);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_title = view.findViewById(R.id.tv_title);
        ll_check = view.findViewById(R.id.ll_check);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            String rule_description = arguments.getString(TRANSFER_RULES_DIALOG_KEY);
            String type = arguments.getString(TRANSFER_RULES_DIALOG_RULE_KEY);
            String money = arguments.getString(TRANSFER_RULES_DIALOG_MONEY_KEY);
            // Html.fromHtml renders the rule markup as styled text instead of showing the tags.
            tv_content.setText(Html.fromHtml(rule_description));
            // The amount is spliced in exactly as given; for example, money "100" yields
            // 老小号需要充值100元以上，可转入本游戏！
            tv_title.setText("老小号需要充值"+money+"元以上，可转入本游戏！");
            // Comparing from the constant means a missing type (null) cannot throw; it simply
            // keeps the normal tick-to-confirm mode.
            if(TRANSFER_RULES_DIALOG_RULE_CODE.equals(type)){
                tv_confirm.setText("确定");
                check_box.setChecked(true);
                ll_check.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The third argument key, and the one value for it that switches initView into notice mode.
     */
    public static final String TRANSFER_RULES_DIALOG_RULE_KEY = "rule";
    public static final String TRANSFER_RULES_DIALOG_RULE_CODE = "rule_code";

    public void dismissDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    public void setConfirmListener(NoInternetDialog.RegressListener tellMeListener) {
        this.listener = tellMeListener;
    }


    private void confirm(){
        if(!check_box.isChecked()){
            Toast.makeText(getContext(),"请确认转游规则",Toast.LENGTH_LONG).show();
            return;
        }
        listener.confirm();
        dismissDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_cancel:
                listener.cancel();
                dismissDialog();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
        }
    }

    public interface RegressListener {
        void cancel();
        void confirm();
    }
}
