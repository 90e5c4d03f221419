/*
 * Shows a non-cancellable sign-in card that flips over to reveal a reward result taken from the
 * fragment arguments. The layout starts with sign_in_rl showing. A tap on sign_in_ll_flop2 runs
 * setViewTurn, which swaps in the flip frame, fills and colours it from welfareCenterResult when
 * present, plays the flip animation, and then notifies the SignInListener. On the flipped card,
 * the confirm image opens the matching game details screen and then dismisses, while the cancel
 * image only dismisses. Every dismissal goes through dismissDialog, and the back key is swallowed,
 * so those buttons are the only ways out.
 */
package com.norleno.gamebox.view.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.WelfareCenterNewResult;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;

/**
 * 签到页面
 */
public class SignInDialog extends DialogFragment implements View.OnClickListener {

    FrameLayout sign_in_fl_flip;
    RelativeLayout sign_in_rl;
    LinearLayout sign_in_flip_ll;
    ImageView sign_in_flip_iv_title, sign_in_flip_iv_confirm, sign_in_flip_iv_icon, sign_in_flip_iv_line, sign_in_flip_iv_background;
    TextView sign_in_flip_tv_content, sign_in_flip_tv_game_name;
    /**
     * Read once from the arguments in initView. It stays null when there are no arguments or no
     * WelfareCenterNewResult under SIGNIN_DIALOG_DATA_KEY (the old welfare centre passes its
     * WelfareCenterResult), and every use checks for that.
     */
    WelfareCenterNewResult welfareCenterResult;

    /**
     * Argument key for the serializable result; initView reads it behind an instanceof check, so a
     * value of any other type is ignored rather than cast.
     */
    public static final String SIGNIN_DIALOG_DATA_KEY = "sign_in";

    /**
     * Notified after the card flips; it stays null when the no-argument constructor was used,
     * which onClick guards against.
     */
    SignInListener listener;

    public SignInDialog(SignInListener listener) {
        this.listener = listener;
    }

    /**
     * Used by the system when it recreates the dialog; no listener is set then.
     */
    public SignInDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout params are dropped and the window
        // layout set below decides the size.
        View view = inflater.inflate(R.layout.dialog_sign_in2, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes both the down and up events of the back key, so back
                // never closes or cancels the dialog; other keys fall through to default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        initView(view);
        return view;
    }

    private void initView(View view) {
        sign_in_fl_flip = view.findViewById(R.id.sign_in_fl_flip);
        sign_in_rl = view.findViewById(R.id.sign_in_rl);
        sign_in_flip_ll = view.findViewById(R.id.sign_in_flip_ll);
        sign_in_flip_iv_title = view.findViewById(R.id.sign_in_flip_iv_title);
        sign_in_flip_iv_confirm = view.findViewById(R.id.sign_in_flip_iv_confirm);
        sign_in_flip_tv_content = view.findViewById(R.id.sign_in_flip_tv_content);
        sign_in_flip_tv_game_name = view.findViewById(R.id.sign_in_flip_tv_game_name);
        sign_in_flip_iv_icon = view.findViewById(R.id.sign_in_flip_iv_icon);
        sign_in_flip_iv_line = view.findViewById(R.id.sign_in_flip_iv_line);
        sign_in_flip_iv_background = view.findViewById(R.id.sign_in_flip_iv_background);
        sign_in_flip_iv_confirm.setOnClickListener(this);
        view.findViewById(R.id.sign_in_flip_iv_cancel).setOnClickListener(this);
        view.findViewById(R.id.sign_in_ll_flop2).setOnClickListener(this);
        Bundle arguments = getArguments();
        // The instanceof test is also false for null, so a missing key leaves the field null
        // without any cast failure.
        if (arguments != null && arguments.getSerializable(SIGNIN_DIALOG_DATA_KEY) instanceof WelfareCenterNewResult) {
            welfareCenterResult = (WelfareCenterNewResult) arguments.getSerializable(SIGNIN_DIALOG_DATA_KEY);
        }
    }

    /**
     * Order matters: the front panel is hidden and the flip frame shown before the animation
     * starts, so the frame being animated is visible. Without sign_data the frame still flips but
     * keeps the layout's default images, colours and text.
     */
    private void setViewTurn() {
        sign_in_rl.setVisibility(View.GONE);
        sign_in_fl_flip.setVisibility(View.VISIBLE);
        if (welfareCenterResult != null && welfareCenterResult.getSign_data() != null) {
            setViewData(welfareCenterResult);
            setRandomValue(welfareCenterResult.getSign_data().getYunshi());
        }
        setAnimation(sign_in_fl_flip);
    }

    /**
     * Picks the card's colour scheme from the yunshi value. 1, 2 and 3 each select a background
     * colour and four images, and any other value matches no case and leaves the layout defaults.
     * For example, yunshi 2 gives red18 with the zhongji images.
     */
    private void setRandomValue(int type) {
        switch (type) {
            case 1:
                setViewColor(ContextCompat.getColor(getContext(), R.color.red17), ContextCompat.getDrawable(getContext(), R.mipmap.fl_dj_d), ContextCompat.getDrawable(getContext(), R.mipmap.fl_daji_qkk),
                        ContextCompat.getDrawable(getContext(), R.mipmap.fl_daji_hengxian), ContextCompat.getDrawable(getContext(), R.mipmap.fl_daji_beijin));

                break;
            case 2:
                setViewColor(ContextCompat.getColor(getContext(), R.color.red18), ContextCompat.getDrawable(getContext(), R.mipmap.fl_zhongji_ding), ContextCompat.getDrawable(getContext(), R.mipmap.fuli_zhongji_qkk),
                        ContextCompat.getDrawable(getContext(), R.mipmap.fuli_zhongji_heng), ContextCompat.getDrawable(getContext(), R.mipmap.fl_zhongji_beijin));
                break;
            case 3:
                setViewColor(ContextCompat.getColor(getContext(), R.color.yellow26), ContextCompat.getDrawable(getContext(), R.mipmap.fl_zhongji_dingbu), ContextCompat.getDrawable(getContext(), R.mipmap.fl_xiaoji_qkk),
                        ContextCompat.getDrawable(getContext(), R.mipmap.fl_xiaoji_heng), ContextCompat.getDrawable(getContext(), R.mipmap.fl_xiaoji_beijin));
                break;
        }


    }

    /**
     * The cast requires sign_in_flip_ll's background to be a GradientDrawable; any other
     * background type throws ClassCastException here. setColor then recolours that shape's fill.
     */
    private void setViewColor(int color, Drawable title, Drawable btnB, Drawable line, Drawable background) {
        GradientDrawable gradientDrawable = (GradientDrawable) sign_in_flip_ll.getBackground();
        gradientDrawable.setColor(color);
        sign_in_flip_iv_title.setImageDrawable(title);
        sign_in_flip_iv_confirm.setImageDrawable(btnB);
        sign_in_flip_iv_line.setImageDrawable(line);
        sign_in_flip_iv_background.setImageDrawable(background);
    }

    private void setViewData(WelfareCenterNewResult welfareCenterResult) {
        // Glide shows no_png while loading, when pic1 is null and when the load fails, so the icon
        // always has an image. DATA caches the fetched source bytes on disk rather than resized
        // results.
        Glide.with(getContext()).load(welfareCenterResult.getSign_data().getPic1())
                .placeholder(R.mipmap.no_png)
                .fallback(R.mipmap.no_png)
                .error(R.mipmap.no_png)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(sign_in_flip_iv_icon);
        // Text colour pairs with setRandomValue: yunshi 1 gets orange21, and every other value,
        // including ones setRandomValue ignores, gets white.
        if (welfareCenterResult.getSign_data().getYunshi() == 1) {
            sign_in_flip_tv_game_name.setTextColor(ContextCompat.getColor(getContext(), R.color.orange21));
            sign_in_flip_tv_content.setTextColor(ContextCompat.getColor(getContext(), R.color.orange21));
        } else {
            sign_in_flip_tv_game_name.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            sign_in_flip_tv_content.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        sign_in_flip_tv_game_name.setText(welfareCenterResult.getSign_data().getGamename());
        sign_in_flip_tv_content.setText(welfareCenterResult.getSign_data().getContent());
    }

    /**
     * Plays a one-second flip: a full 0 to 360 degree turn around the Y axis while both scales
     * grow from 0.3 to 1, all on one decelerating interpolator. The card therefore ends unrotated
     * at full size and slows as it settles.
     */
    private void setAnimation(View view) {
        AnimatorSet animatorSet = new AnimatorSet(); //组合动画
        ObjectAnimator rotationY = ObjectAnimator.ofFloat(view, "rotationY", 0f, 360f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.3f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.3f, 1f);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(rotationY, scaleY, scaleX);//设置动画
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    /**
     * Routes by edition string: "2" opens the H5 details variant, "3" the boutique variant, and
     * anything else, including null, the standard one. equals is called on the literal, so a null
     * edition cannot throw.
     */
    private void jumpGameDetailsLIActivity2(String edition, String gameId) {
        if ("2".equals(edition)) {
            GameDetailsLIActivity2.jumpGameDetailsLIActivity2H5(getActivity(), gameId);
        } else {
            if ("3".equals(edition)) {
                GameDetailsLIActivity2.jumpGameDetailsLIActivity2Boutique(getActivity(), gameId);
            } else {
                GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(), gameId);
            }
        }
    }

    /**
     * Dismisses only while attached to an activity that is not finishing. dismissAllowingStateLoss
     * also permits dismissal after the activity's state has been saved, where plain dismiss would
     * throw IllegalStateException.
     */
    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_in_ll_flop2:
                setViewTurn();
                if (listener != null) {
                    listener.confirm();
                }
                break;
            case R.id.sign_in_flip_iv_cancel:
                dismissDialog();
                break;
            case R.id.sign_in_flip_iv_confirm:
                // Navigation happens only when sign_data is present; the dialog is dismissed
                // either way.
                if (welfareCenterResult != null && welfareCenterResult.getSign_data() != null) {
                    jumpGameDetailsLIActivity2(welfareCenterResult.getSign_data().getEdition(), welfareCenterResult.getSign_data().getGameid());
                }
                dismissDialog();
                break;
        }
    }

    public interface SignInListener {
        void confirm();
    }
}
