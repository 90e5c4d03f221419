/*
 * Shows an app update prompt built from an UpdateResult in the arguments and relays the user's
 * choice. initView fills in the version and change text, and shows the reward label only when the
 * stored login flag is set. It also takes the non-cancellable branch when getForced_update() is
 * "1". Tapping layout_download hands the update to ConfirmListener, while tv_url opens
 * getDownload_url2() in an external viewer. The caller then drives progress_download through
 * setAppProgressMax and setAppProgress, which drop calls unless the dialog is showing.
 */
package com.norleno.gamebox.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.UpdateResult;

/**
 * 更新app弹框
 */
public class UpdateAppDialog extends DialogFragment implements View.OnClickListener {

    TextView dialog_update_tv_new_version,dialog_update_tv_update_reward,dialog_update_tv_content;
    TextView tv_url;
    ProgressBar progress_download;
    ConfirmListener listener;
    UpdateResult result;

    public static final String UPDATE_APP_DIALOG_KEY = "update_app_key";
    public static final String UPDATE_APP_DIALOG_SCHEDULE_KEY = "update_app_schedule_key";


    public UpdateAppDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with the activity's inflater and no parent, so the root's layout params are
        // ignored and window sizing comes from setLayout here and in onStart.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_update_app, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back key events are consumed whatever setCancel later chooses, so the back key
                // never closes this dialog.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        initView(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);
    }

    private void initView(View view) {
        dialog_update_tv_new_version = view.findViewById(R.id.dialog_update_tv_new_version);
        dialog_update_tv_update_reward = view.findViewById(R.id.dialog_update_tv_update_reward);
        dialog_update_tv_content = view.findViewById(R.id.dialog_update_tv_content);
        progress_download = view.findViewById(R.id.progress_download);
        view.findViewById(R.id.layout_download).setOnClickListener(this);
        view.findViewById(R.id.tv_url).setOnClickListener(this);

        Bundle arguments = getArguments();
        if(arguments !=null){
            // Cast without a type check: a value of another type under this key throws
            // ClassCastException. A missing key gives null, which both setData and setCancel
            // accept.
            result = (UpdateResult) arguments.getSerializable(UPDATE_APP_DIALOG_KEY);
            setData(result);
            setCancel(result);
        }
    }

    private void setData(UpdateResult result) {
        // Without result or getC(), the text views keep their layout contents, but the reward
        // label is still decided below from the login flag.
        if (result != null && result.getC() != null) {
            dialog_update_tv_new_version.setText(result.getC().getC_version());
            dialog_update_tv_content.setText(result.getC().getText());
        }
        // 判断是否是登录的情况下才加上奖金
        boolean is_login = (boolean) SPUtil.get("is_login", false);
        if (is_login) {
            dialog_update_tv_update_reward.setVisibility(View.VISIBLE);
        } else {
            dialog_update_tv_update_reward.setVisibility(View.GONE);
        }
    }

    private void setCancel(UpdateResult result){
        // Only the exact string "1" marks a forced update; null, any other value, or a missing
        // result takes the cancelable branch.
        if (result != null && result.getC() != null && "1".equals(result.getC().getForced_update())) {//强制更新
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        } else {
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_download:
                // Only hands off to the listener, which must already be set. The dialog stays
                // open, which is what lets setAppProgress update it afterwards.
                listener.updateApp();
                break;
            case R.id.tv_url:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Relies on result and getC() having been set from the arguments. The URL goes to
                // whatever activity handles ACTION_VIEW for it.
                intent.setData(Uri.parse(result.getC().getDownload_url2()));
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window dialogWindow = dialog.getWindow();
            // Runs after onCreateView, so this width replaces the WRAP_CONTENT set there. On a
            // 1080-pixel-wide screen the window becomes (int)(1080 * 0.85) = 918 pixels wide, and
            // the height still wraps the content.
            dialogWindow.setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    public void dismissDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.listener = confirmListener;
    }

    /**
     * Silently ignored before the dialog is showing, after dismissal, or before the views exist.
     * ProgressBar clamps the value to its range, so set the max first: with max 500, progress 250
     * shows half.
     */
    public void setAppProgress(int progress){
        if (getActivity() == null || getDialog() == null || !getDialog().isShowing() || progress_download == null) {
            return;
        }
        progress_download.setProgress(progress);
    }

    /**
     * Uses the same guards as setAppProgress, so a max passed before the dialog is showing is lost
     * and the bar keeps its previous max.
     */
    public void setAppProgressMax(int max){
        if (getActivity() == null || getDialog() == null || !getDialog().isShowing() || progress_download == null) {
            return;
        }
        progress_download.setMax(max);
    }


    public interface ConfirmListener {
        void updateApp();
    }
}
