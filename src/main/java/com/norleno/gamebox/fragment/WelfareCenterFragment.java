/*
 * Shows a welfare screen with a gold balance, a seven-day sign-in strip, a sign-in button and up
 * to four task rows. onViewCreated binds the views, builds the VIP link text and fills the sign-in
 * view lists, then starts three asynchronous requests: sign-in status, grab-ticket info, and gold
 * and task data. Each response is cached in a field, and the click handlers later read those
 * fields, so a tap before its response arrives either does nothing or falls back to defaults.
 * Login state comes from SPUtil "is_login", and every guarded action sends a logged-out user to
 * LoginActivity. A static flag in LoginConfig makes onResume reload all three requests once.
 */
package com.norleno.gamebox.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.config.LoginConfig;
import com.norleno.gamebox.domain.GrabTicketResult;
import com.norleno.gamebox.domain.WelfareCenterResult;
import com.norleno.gamebox.domain.WelfareDataResult;
import com.norleno.gamebox.domain.WelfareMessageResult;
import com.norleno.gamebox.network.HttpUrl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.TaskClassifyActivity;
import com.norleno.gamebox.ui.VouchersActivity;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.Md5Util;
import com.norleno.gamebox.view.dialog.SignInDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * One listener serves every clickable view, and onClick dispatches on the view id.
 */
public class WelfareCenterFragment extends Fragment implements View.OnClickListener {

    private TextView welfare_center_tv_gold_coin;
    private TextView welfare_center_tv_sign_in;
    private TextView welfare_center_tv_accumulative;
    private TextView welfare_center_tv_vip_introduction;
    private ImageView welfare_center_iv_novice_task_mark;
    private ImageView welfare_center_iv_novice_task_mark2;
    private LinearLayout welfare_center_fragment_ll_novice_task;
    private LinearLayout welfare_center_fragment_ll_daily_task;
    private LinearLayout welfare_center_fragment_ll_time_limited_task;
    private LinearLayout welfare_center_fragment_ll_vip_task;
    /**
     * getRestGoldEnd uses these as pairs. Each task's describe text goes to _1.._4, and its
     * content in parentheses goes to _11.._14; data index 2 fills pair 4/14 (VIP) and index 3
     * fills pair 3/13 (time-limited).
     */
    private TextView welfare_tv_content_1;
    private TextView welfare_tv_content_2;
    private TextView welfare_tv_content_3;
    private TextView welfare_tv_content_4;
    private TextView welfare_tv_content_11;
    private TextView welfare_tv_content_12;
    private TextView welfare_tv_content_13;
    private TextView welfare_tv_content_14;
    /**
     * Seven prize cells, one per day of the sign-in strip; setSignIn reaches them through signIns
     * by position.
     */
    private TextView welfare_tv_sign_in_1;
    private TextView welfare_tv_sign_in_2;
    private TextView welfare_tv_sign_in_3;
    private TextView welfare_tv_sign_in_4;
    private TextView welfare_tv_sign_in_5;
    private TextView welfare_tv_sign_in_6;
    private TextView welfare_tv_sign_in_7;

    /**
     * Day labels under the prize cells, recoloured to show whether that day has been reached.
     */
    private TextView welfare_tv_sign_in_day_1;
    private TextView welfare_tv_sign_in_day_2;
    private TextView welfare_tv_sign_in_day_3;
    private TextView welfare_tv_sign_in_day_4;
    private TextView welfare_tv_sign_in_day_5;
    private TextView welfare_tv_sign_in_day_6;
    private TextView welfare_tv_sign_in_day_7;
    /**
     * Loaded once in initData and shared by every cell in setSignInDrawable; these stay null until
     * initData has run.
     */
    private Drawable signInsDrawable;
    private Drawable signInsDrawableNo;
    private int signInDaysColor;
    private int signInDaysColorNo;
    /**
     * Index i stands for day i+1 in both lists. setSignIn indexes the two lists in parallel, so
     * the add order in initData must stay aligned.
     */
    private List<TextView> signIns;
    private List<TextView> signInDays;

    private final String TAG = "WelfareCenterFragment";
    /**
     * Created in onViewCreated. Together with getContext() it lets network callbacks skip UI work
     * once the fragment has been detached.
     */
    private WeakReference<WelfareCenterFragment> weakReference;
    /**
     * Last responses from getRestGold, getSignInData and getGrabTicketData. Each is null until its
     * request answers, and a null response overwrites an earlier result.
     */
    WelfareDataResult welfareDataResult;
    WelfareCenterResult welfareCenterResult;
    GrabTicketResult grabTicketResult;
    /**
     * True while the sign-in request is in flight. Both callbacks reset it, so repeated taps
     * cannot send a second request before the first finishes.
     */
    private boolean doSignIn = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes are not applied; the fragment manager
        // attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_welfare_center, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before any request starts, so every callback can test attachment.
        weakReference = new WeakReference<>(this);
        // initView must come first, because setVipText and initData read the bound views.
        initView(view);
        setVipText();
        initData();
        getSignInData();
        getGrabTicketData();
        getRestGold();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before reloading means one setting of the flag causes exactly one
        // refresh.
        if (LoginConfig.LOGIN_WELFARE_CENTER_FRAGMENT_UPDATE_STATUS) {
            LoginConfig.LOGIN_WELFARE_CENTER_FRAGMENT_UPDATE_STATUS = false;
            getSignInData();
            getGrabTicketData();
            getRestGold();
        }
    }

    /**
     * All three must hold: the reference exists, it has not been cleared, and the fragment still
     * has a context.
     */
    private boolean isWelfareCenterFragmentAttached() {
        return weakReference != null && weakReference.get() != null && getContext() != null;
    }

    private void initView(View view) {
        welfare_center_tv_gold_coin = view.findViewById(R.id.welfare_center_tv_gold_coin);
        welfare_center_tv_sign_in = view.findViewById(R.id.welfare_center_tv_sign_in);
        welfare_center_tv_accumulative = view.findViewById(R.id.welfare_center_tv_accumulative);
        welfare_center_tv_vip_introduction = view.findViewById(R.id.welfare_center_tv_vip_introduction);
        welfare_center_iv_novice_task_mark = view.findViewById(R.id.welfare_center_iv_novice_task_mark);
        welfare_center_iv_novice_task_mark2 = view.findViewById(R.id.welfare_center_iv_novice_task_mark2);
        welfare_center_fragment_ll_novice_task = view.findViewById(R.id.welfare_center_fragment_ll_novice_task);
        welfare_center_fragment_ll_daily_task = view.findViewById(R.id.welfare_center_fragment_ll_daily_task);
        welfare_center_fragment_ll_time_limited_task = view.findViewById(R.id.welfare_center_fragment_ll_time_limited_task);
        welfare_center_fragment_ll_vip_task = view.findViewById(R.id.welfare_center_fragment_ll_vip_task);
        welfare_tv_content_1 = view.findViewById(R.id.welfare_tv_content_1);
        welfare_tv_content_2 = view.findViewById(R.id.welfare_tv_content_2);
        welfare_tv_content_3 = view.findViewById(R.id.welfare_tv_content_3);
        welfare_tv_content_4 = view.findViewById(R.id.welfare_tv_content_4);
        welfare_tv_content_11 = view.findViewById(R.id.welfare_tv_content_11);
        welfare_tv_content_12 = view.findViewById(R.id.welfare_tv_content_12);
        welfare_tv_content_13 = view.findViewById(R.id.welfare_tv_content_13);
        welfare_tv_content_14 = view.findViewById(R.id.welfare_tv_content_14);
        welfare_tv_sign_in_1 = view.findViewById(R.id.welfare_tv_sign_in_1);
        welfare_tv_sign_in_2 = view.findViewById(R.id.welfare_tv_sign_in_2);
        welfare_tv_sign_in_3 = view.findViewById(R.id.welfare_tv_sign_in_3);
        welfare_tv_sign_in_4 = view.findViewById(R.id.welfare_tv_sign_in_4);
        welfare_tv_sign_in_5 = view.findViewById(R.id.welfare_tv_sign_in_5);
        welfare_tv_sign_in_6 = view.findViewById(R.id.welfare_tv_sign_in_6);
        welfare_tv_sign_in_7 = view.findViewById(R.id.welfare_tv_sign_in_7);
        welfare_tv_sign_in_day_1 = view.findViewById(R.id.welfare_tv_sign_in_day_1);
        welfare_tv_sign_in_day_2 = view.findViewById(R.id.welfare_tv_sign_in_day_2);
        welfare_tv_sign_in_day_3 = view.findViewById(R.id.welfare_tv_sign_in_day_3);
        welfare_tv_sign_in_day_4 = view.findViewById(R.id.welfare_tv_sign_in_day_4);
        welfare_tv_sign_in_day_5 = view.findViewById(R.id.welfare_tv_sign_in_day_5);
        welfare_tv_sign_in_day_6 = view.findViewById(R.id.welfare_tv_sign_in_day_6);
        welfare_tv_sign_in_day_7 = view.findViewById(R.id.welfare_tv_sign_in_day_7);

        // The six views below all route to onClick. The task rows are looked up again by the same
        // ids held in the fields.
        welfare_center_tv_sign_in.setOnClickListener(this);
        view.findViewById(R.id.welfare_center_fragment_tv_coin_mall).setOnClickListener(this);
        view.findViewById(R.id.welfare_center_fragment_ll_novice_task).setOnClickListener(this);
        view.findViewById(R.id.welfare_center_fragment_ll_daily_task).setOnClickListener(this);
        view.findViewById(R.id.welfare_center_fragment_ll_time_limited_task).setOnClickListener(this);
        view.findViewById(R.id.welfare_center_fragment_ll_vip_task).setOnClickListener(this);
    }

    private void setVipText() {
        // Characters 8 to 12 (end exclusive, four characters) get the click, underline and colour
        // spans. The string resource must be at least 12 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        SpannableString smartClickablePartSpannableString = new SpannableString(getString(R.string.welfare_center_fragment_tv_vip_introduction));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red16));

        smartClickablePartSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // isJumpLoginActivity opens login and returns false when logged out. Otherwise the
                // VIP page opens with the stored username appended and refreshKey "1".
                if (isJumpLoginActivity()) {
                    String url = HttpUrl.host("http://member.site.example/activity/uservip/index?from_app=1&username=")
                            + SPUtil.get("username", "");
                    jumpVipWebActivity(url, "VIP","1");
                }
            }
        }, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        smartClickablePartSpannableString.setSpan(underlineSpan, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        smartClickablePartSpannableString.setSpan(foregroundColorSpan, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        welfare_center_tv_vip_introduction.setText(smartClickablePartSpannableString);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        welfare_center_tv_vip_introduction.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initData() {
        // Called from onViewCreated, where getContext() is non-null.
        signInsDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.flzx_qd_hy);
        signInsDrawableNo = ContextCompat.getDrawable(getContext(), R.mipmap.flsc_qd_by);
        signInDaysColor = ContextCompat.getColor(getContext(), R.color.black12);
        signInDaysColorNo = ContextCompat.getColor(getContext(), R.color.gray8);
        signIns = new ArrayList<>();
        signInDays = new ArrayList<>();
        signIns.add(welfare_tv_sign_in_1);
        signIns.add(welfare_tv_sign_in_2);
        signIns.add(welfare_tv_sign_in_3);
        signIns.add(welfare_tv_sign_in_4);
        signIns.add(welfare_tv_sign_in_5);
        signIns.add(welfare_tv_sign_in_6);
        signIns.add(welfare_tv_sign_in_7);
        signInDays.add(welfare_tv_sign_in_day_1);
        signInDays.add(welfare_tv_sign_in_day_2);
        signInDays.add(welfare_tv_sign_in_day_3);
        signInDays.add(welfare_tv_sign_in_day_4);
        signInDays.add(welfare_tv_sign_in_day_5);
        signInDays.add(welfare_tv_sign_in_day_6);
        signInDays.add(welfare_tv_sign_in_day_7);
    }

    /**
     * onClick passes 2 for the novice row and 1 for the daily row. A logged-out user goes to
     * LoginActivity instead, with no task type.
     */
    private void jumpTaskClassifyActivity(int taskType) {
        if (SPUtil.get("is_login", false)) {
            Bundle bundle = new Bundle();
            bundle.putInt("taskType", taskType);
            JumpUtil.getInto(getActivity(), TaskClassifyActivity.class,bundle);
        } else {
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
        }
    }

    private void jumpVouchersActivity() {
        if (SPUtil.get("is_login", false)) {
            JumpUtil.getInto(getActivity(), VouchersActivity.class, null);
        } else {
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
        }
    }

    /**
     * Signs in straight away with no confirmation dialog, using the same login and in-flight
     * guards as signInClick2.
     */
    private void signInClick() {
        if (!SPUtil.get("is_login", false)) {
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
            return;
        }

        if (doSignIn) return;
        getDoSignInData();
    }

    /**
     * Uses the cached status. "0" opens the confirmation dialog, and any other value shows a toast
     * saying the user already signed in today. With no cached result it only re-requests the
     * status, so the user has to tap again.
     */
    private void signInClick2() {
        if (!SPUtil.get("is_login", false)) {
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
            return;
        }

        if (doSignIn) return;
        if (welfareCenterResult != null && welfareCenterResult.getData() != null) {
            if ("0".equals(welfareCenterResult.getData().getStatus())) {
                showSignInDialog(welfareCenterResult);
            } else {
                Toast.makeText(getContext(), "今日已签到", Toast.LENGTH_LONG).show();
            }
        } else {
            getSignInData();
        }
    }

    /**
     * The fragment comes from the weak reference. The strip, button, gold text and day counts are
     * all filled from the same response. Both counts are format arguments of the string resource,
     * and Html.fromHtml applies any markup in it.
     */
    private void getSignInDataEnd(WelfareCenterResult welfareCenterResult, WelfareCenterFragment welfareCenterFragment) {
        if (welfareCenterResult != null && welfareCenterResult.getData() != null) {
            setSignIn(welfareCenterResult.getData().getPrize(), welfareCenterFragment.signIns,
                    welfareCenterFragment.signInDays, welfareCenterResult.getData().getDays());

            setSignInButton(welfareCenterResult, welfareCenterFragment);

            welfareCenterFragment.welfare_center_tv_gold_coin.setText(welfareCenterResult.getData().getGold());
            welfare_center_tv_accumulative.setText(Html.fromHtml(
                    getResources().getString(R.string.welfare_center_fragment_tv_check_days,
                    welfareCenterResult.getData().getLx_days(), welfareCenterResult.getData().getLj_days())));
        }
    }

    /**
     * Status "1" shows the greyed signed-in look. Any other value, null included, shows the active
     * look.
     */
    private void setSignInButton(WelfareCenterResult welfareCenterResult, WelfareCenterFragment welfareCenterFragment) {
        if ("1".equals(welfareCenterResult.getData().getStatus())) {
            welfareCenterFragment.welfare_center_tv_sign_in.setTextColor(ContextCompat.getColor(getContext(), R.color.gray9));
            welfareCenterFragment.welfare_center_tv_sign_in.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.qiandao2_fl_icon));
        } else {
            welfareCenterFragment.welfare_center_tv_sign_in.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            welfareCenterFragment.welfare_center_tv_sign_in.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.qiandao_fl_icon));
        }
    }

    /**
     * Example: days "3" with seven prizes gives cells 0 to 2 the reached colour and drawable and
     * cells 3 to 6 the unreached ones. When prize has fewer entries than days, nothing is updated.
     * A non-numeric days value makes parseInt throw NumberFormatException. prize is expected to
     * hold at most seven entries, one per cell.
     */
    private void setSignIn(List<String> prize, List<TextView> signIns, List<TextView> signInDays, String days) {
        if (TextUtils.isEmpty(days) || prize == null) return;

        int day = Integer.parseInt(days);

        if (prize.size() >= day) {
            for (int i = 0; i < prize.size(); i++) {
                if (i < day) {
                    if (i == 6) {
                        setSignInDrawable(signIns.get(i), signInDays.get(i), prize.get(i), true, true);
                    } else {
                        setSignInDrawable(signIns.get(i), signInDays.get(i), prize.get(i), false, true);
                    }
                } else {
                    if (i == 6) {
                        setSignInDrawable(signIns.get(i), signInDays.get(i), prize.get(i), true, false);
                    } else {
                        setSignInDrawable(signIns.get(i), signInDays.get(i), prize.get(i), false, false);
                    }
                }
            }
        }
    }

    /**
     * result picks reached or unreached styling. isMax, passed only for the seventh cell, keeps
     * that cell's background from the layout, so only its day label colour changes.
     */
    private void setSignInDrawable(TextView textViews, TextView signInDays, String day, boolean isMax, boolean result) {
        textViews.setText(day);
        if (result) {
            signInDays.setTextColor(signInDaysColor);
            if (!isMax) {
                textViews.setBackground(signInsDrawable);
            }
        } else{
            signInDays.setTextColor(signInDaysColorNo);
            if (!isMax) {
                textViews.setBackground(signInsDrawableNo);
            }
        }
    }

    /**
     * doSignIn is set before the request and cleared in both callbacks, even when the fragment has
     * detached. On status "1" the status is reloaded so the strip and button show the new sign-in.
     */
    private void getDoSignInData() {
        doSignIn = true;
        String username = (String) SPUtil.get("username", "");
        NetWork.getInstance().requestDoSigninUrl(username, new OkHttpClientManager.ResultCallback<WelfareCenterResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "getDoSignInData:" + e.getMessage());
                doSignIn = false;
            }

            @Override
            public void onResponse(WelfareCenterResult response) {
                if (isWelfareCenterFragmentAttached() && response != null) {
                    Toast.makeText(getContext(), response.getMsg(), Toast.LENGTH_LONG).show();
                    if ("1".equals(response.getStatus())) {
                        getSignInData();
                    }
                }
                doSignIn = false;
            }
        });
    }

    /**
     * loginTime is a 14-digit local timestamp built from the current time, and the same value is
     * sent both in the request and inside the signature.
     */
    private void getSignInData() {

        String loginTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())).trim();
        String username = (String) SPUtil.get("username", "");
        // Request signature: MD5 over username, key, login time and salt
        String sign = Md5Util.md5("username=" + username +
                "&key=YOUR_SIGN_KEY&logintime=" + loginTime + "&YOUR_SIGN_SALT");

        NetWork.getInstance().requestSignInUrl(
                username, loginTime, sign, "1", new OkHttpClientManager.ResultCallback<WelfareCenterResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "getSignInData:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(WelfareCenterResult response) {
                        // Stored before the attachment check, so the cache stays current even when
                        // the UI is gone. A null response here makes signInClick2 fetch again.
                        welfareCenterResult = response;
                        if (isWelfareCenterFragmentAttached()) {
                            getSignInDataEnd(response, weakReference.get());
                        }
                    }
                });
    }

    /**
     * The response only replaces the default title and url in grabTicketClick; a failed request
     * leaves the field null and the defaults in use.
     */
    private void getGrabTicketData() {
        NetWork.getInstance().requestGrabTicketUrl2("gameBT", new OkHttpClientManager.ResultCallback<GrabTicketResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(GrabTicketResult response) {
                grabTicketResult = response;
            }
        });
    }

    /**
     * Only the first three strings are shown, in content views 1 to 3, and later entries are
     * ignored. A null or empty list leaves the views unchanged.
     */
    private void getTaskDescribeData() {
        NetWork.getInstance().requestTaskDescribeUrl(new OkHttpClientManager.ResultCallback<WelfareMessageResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(WelfareMessageResult response) {
                if (response == null || response.getC() == null || response.getC().size() <= 0) return;

                for (int i = 0; i <response.getC().size(); i++) {
                    switch (i) {
                        case 0:
                            welfare_tv_content_1.setText(response.getC().get(i));
                            break;
                        case 1:
                            welfare_tv_content_2.setText(response.getC().get(i));
                            break;
                        case 2:
                            welfare_tv_content_3.setText(response.getC().get(i));
                            break;
                    }
                }
            }
        });
    }

    /**
     * The response is cached before the emptiness check, so the VIP and time-limited handlers see
     * even an empty result. An empty list leaves the rows as the layout set them.
     */
    private void getRestGold() {
        String username = SPUtil.get("username", " ");
        NetWork.getInstance().requestGetRestGold(username, new OkHttpClientManager.ResultCallback<WelfareDataResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(WelfareDataResult response) {
                welfareDataResult = response;
                if (response == null || response.getData() == null || response.getData().size() <= 0) return;
                getRestGoldEnd(response.getData());
            }
        });
    }

    /**
     * Fills [0] with x and [1] with y of the sign-in button on screen. initView must have run
     * first.
     */
    public @NonNull int[] getRootLocation() {
        int[] rootLoc = new int[2];
        welfare_center_tv_sign_in.getLocationOnScreen(rootLoc);
        return rootLoc;
    }

    /**
     * All four rows are hidden first, and only entries with show_status "1" are shown again. Rows
     * with no matching entry stay hidden, and indices 4 and above are ignored.
     */
    private void getRestGoldEnd(List<WelfareDataResult.WelfareData> data) {
        welfare_center_fragment_ll_novice_task.setVisibility(View.GONE);
        welfare_center_fragment_ll_daily_task.setVisibility(View.GONE);
        welfare_center_fragment_ll_time_limited_task.setVisibility(View.GONE);
        welfare_center_fragment_ll_vip_task.setVisibility(View.GONE);

        for (int i = 0; i < data.size(); i++) {
            switch (i) {
                case 0:
                    isShowStatus(welfare_center_fragment_ll_novice_task, welfare_tv_content_11,
                            welfare_tv_content_1, data.get(i).getShow_status(), data.get(i).getContent(),
                            data.get(i).getDiscribe());
                    break;
                case 1:
                    isShowStatus(welfare_center_fragment_ll_daily_task, welfare_tv_content_12,
                            welfare_tv_content_2, data.get(i).getShow_status(), data.get(i).getContent(),
                            data.get(i).getDiscribe());
                    break;
                case 2:
                    isShowStatus(welfare_center_fragment_ll_vip_task, welfare_tv_content_14,
                            welfare_tv_content_4, data.get(i).getShow_status(), data.get(i).getContent(),
                            data.get(i).getDiscribe());
                    break;
                case 3:
                    isShowStatus(welfare_center_fragment_ll_time_limited_task, welfare_tv_content_13,
                            welfare_tv_content_3, data.get(i).getShow_status(), data.get(i).getContent(),
                            data.get(i).getDiscribe());
                    break;

            }
        }
    }

    /**
     * Only ever makes the row visible; hiding depends on the caller. Empty content leaves the
     * previous bracketed text, while the describe text is always overwritten.
     */
    private void isShowStatus(View fragment, TextView content1, TextView content2, String show_status, String str1, String str2) {
        if ("1".equals(show_status)) {
            fragment.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(str1)) {
            content1.setText("(" + str1 + ")");
        }

        content2.setText(str2);
    }

    /**
     * Without a cached grab-ticket result it uses the resource title and the default url.
     * Otherwise it uses the server title and url, with the stored id appended as userId.
     */
    private void grabTicketClick() {
        if (!SPUtil.get("is_login", false)) {
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
            return;
        }

        String titleKey = getString(R.string.main_activity_tv_limited_time_grab);
        String url = HttpUrl.host("http://ticket.shop.example/qiangquan?userId=") + SPUtil.get("id", "");

        if (grabTicketResult != null) {
            titleKey = grabTicketResult.getTitle();
            url = grabTicketResult.getUrl() + "?userId=" + SPUtil.get("id", "");
        }

        jumpWebActivity(url, titleKey);
    }

    /**
     * Takes the last entry of the list, not a fixed index. With four entries that is index 3, the
     * same item getRestGoldEnd shows in the time-limited row.
     */
    private void grabTicketClick2() {
        if (!SPUtil.get("is_login", false)) {
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
            return;
        }
        if (welfareDataResult == null || welfareDataResult.getData() == null ||
                welfareDataResult.getData().size() <= 0) return;

        WelfareDataResult.WelfareData welfareData =
                welfareDataResult.getData().get(welfareDataResult.getData().size() - 1);

        if (welfareData != null) {
            setInto(welfareData);
        }
    }

    /**
     * Jump type "1" opens WebActivity with describe as the title, "2" hands the url to an external
     * viewer, and "3" opens an in-app screen from jump_to. "0", empty and unknown types do
     * nothing. A non-numeric jump_to makes parseInt throw.
     */
    private void setInto(WelfareDataResult.WelfareData welfareData) {
        if (welfareData == null || TextUtils.isEmpty(welfareData.getJump_type()) ||
                "0".equals(welfareData.getJump_type())) return;

        switch (welfareData.getJump_type()) {
            case "1":
                jumpWebActivity(welfareData.getUrl(), welfareData.getDiscribe());
                break;
            case "2":
                openNewWindow(welfareData.getUrl());
                break;
            case "3":
                JumpUtil.intoActivity(Integer.parseInt(welfareData.getJump_to()),
                        welfareData.getParams(), getActivity(), null, true);
                break;
        }
    }

    /**
     * An empty url does nothing. When no installed app handles the VIEW intent, the exception is
     * caught and only logged.
     */
    private void openNewWindow(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void jumpWebActivity(String urlKey, String titleKey) {
        Bundle bundle = new Bundle();
        bundle.putString("urlKey", urlKey);
        bundle.putString("titleKey", titleKey);
        JumpUtil.getInto(getActivity(), WebActivity.class, bundle);
    }

    /**
     * Same as jumpWebActivity but also puts refreshKey; both callers pass "1".
     */
    private void jumpVipWebActivity(String urlKey, String titleKey, String refreshKey) {
        Bundle bundle = new Bundle();
        bundle.putString("urlKey", urlKey);
        bundle.putString("titleKey", titleKey);
        bundle.putString("refreshKey",refreshKey);
        JumpUtil.getInto(getActivity(), WebActivity.class, bundle);
    }

    /**
     * Callers proceed only on true. On false the login screen has already been launched.
     */
    private boolean isJumpLoginActivity() {
        if (!SPUtil.get("is_login", false)) {
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
            return false;
        }
        return true;
    }

    /**
     * The whole result goes to the dialog as a Serializable under "sign_in". Confirming sends the
     * sign-in request; the doSignIn check is made earlier, in signInClick2, not when confirming.
     */
    private void showSignInDialog(WelfareCenterResult data) {
        SignInDialog dialog = new SignInDialog(new SignInDialog.SignInListener() {
            @Override
            public void confirm() {
                getDoSignInData();
            }
        });
        Bundle bundle = new Bundle();
        bundle.putSerializable("sign_in", data);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), SignInDialog.class.getName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.welfare_center_tv_sign_in:
                signInClick2();
                break;
            case R.id.welfare_center_fragment_tv_coin_mall:
                jumpVouchersActivity();
                break;
            case R.id.welfare_center_fragment_ll_novice_task:
                // The "new" mark is hidden before the login check, so it disappears even when the
                // tap leads to login.
                welfare_center_iv_novice_task_mark.setVisibility(View.GONE);
                jumpTaskClassifyActivity(2);
                break;
            case R.id.welfare_center_fragment_ll_daily_task:
                welfare_center_iv_novice_task_mark2.setVisibility(View.GONE);
                jumpTaskClassifyActivity(1);
                break;
            case R.id.welfare_center_fragment_ll_time_limited_task:
                // Uses the cached gold data, so the tap does nothing until getRestGold has
                // answered with a non-empty list.
                grabTicketClick2();
                break;
            case R.id.welfare_center_fragment_ll_vip_task:
                // Index 2 matches the VIP row in getRestGoldEnd. With three or fewer entries or no
                // cached data, the tap does nothing.
                if (isJumpLoginActivity()) {
                    if (welfareDataResult != null && welfareDataResult.getData() != null
                            && welfareDataResult.getData().size() > 2) {
                        WelfareDataResult.WelfareData data = welfareDataResult.getData().get(2);
                        jumpVipWebActivity(data.getUrl(), "VIP","1");
                    }
                }
                break;
        }
    }
}
