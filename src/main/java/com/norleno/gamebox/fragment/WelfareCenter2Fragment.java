/*
 * Drives a welfare screen that shows today's sign-in state, four cumulative sign-in reward tiles,
 * a monthly sign-in list, and new-user and daily task lists, and turns taps on them into server
 * requests or screen jumps. initData sends five kinds of request (sign-in data, month list, task
 * lists of type "2" and "1", and the comment URL). Each callback writes only its own views, list
 * or field, and the sign-in response is kept in result for later taps. Every claim action
 * (sign-in, tile reward, task reward, big prize) calls initData again on success, so the whole
 * screen is refetched after a change.
 */
package com.norleno.gamebox.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.MonthList2Adapter;
import com.norleno.gamebox.adapter.MyTaskAdapter;
import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.domain.CommentUrlResult;
import com.norleno.gamebox.domain.MonthResult;
import com.norleno.gamebox.domain.MyTaskResult;
import com.norleno.gamebox.domain.WelfareCenterNewResult;
import com.norleno.gamebox.domain.WelfareCenterResult;
import com.norleno.gamebox.domain.main.VipIndexResult;
import com.norleno.gamebox.network.HttpUrl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.NewGameActivity;
import com.norleno.gamebox.ui.RebateActivity;
import com.norleno.gamebox.ui.SafeActivity2;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.ui.recover.WantRecycleActivity_1;
import com.norleno.gamebox.ui.transfer.TransferActivity;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.view.dialog.SignInDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing View.OnClickListener lets one onClick switch serve every view registered in
 * initClick. Task rows do not go through it; they use the listeners set on their adapters.
 */
public class WelfareCenter2Fragment extends Fragment implements View.OnClickListener {

    /**
     * The four reward tiles are filled in order from sign_ew entries 0 to 3 in getWelfareData. The
     * day count each tile shows comes from its entry's getDays(), not from the field name.
     */
    LinearLayout ll_welfare_third, ll_welfare_seven, ll_welfare_fifteen, ll_welfare_twenty;
    /**
     * Amount text for each tile. It is recolored together with the matching symbol text on the
     * next line whenever the entry status changes.
     */
    TextView tv_welfare_third, tv_welfare_seven, tv_welfare_fifteen, tv_welfare_twenty;
    TextView tv_welfare_symbol_seven, tv_welfare_symbol_third, tv_welfare_symbol_fifteen, tv_welfare_symbol_twenty;

    /**
     * tv_welfare_sign_show is hidden when the sign data status is 1 and shown for any other
     * status.
     */
    TextView tv_welfare_sign, tv_welfare_sign_show, tv_welfare_num2, tv_welfare_num3;
    TextView tv_welfare_content_third, tv_welfare_content_seven, tv_welfare_content_fifteen, tv_welfare_content_twenty, tv_welfare_sum_day;
    /**
     * The month list is shown or hidden by the two expand and collapse texts handled in onClick.
     */
    RecyclerView Monthrecycler;
    /**
     * These lists are created once in initView and given to the adapters. The fetch callbacks
     * clear and refill the same objects and then call notifyDataSetChanged, so the adapters keep
     * the list instances they were built with.
     */
    List<MonthResult.monthData> monthList;
    List<MyTaskResult.TaskData> newTaskList, dayTaskList;
    MonthList2Adapter monthListAdapter;
    MyTaskAdapter newTaskAdapter, dayTaskAdapter;
    TextView tv_sign_zhankai, tv_sign_shouqi;
    RecyclerView recycler_new_task, recycler_day_task;
    //新手任务券
    TextView tv_quan1_left, tv_quan1_right;
    LinearLayout ll_quan1;
    /**
     * Holds only the set built by the most recent shakeAnimator call, and resetAnimator plays into
     * whichever set is stored here. Sets started earlier are no longer referenced by the fragment.
     */
    AnimatorSet animatorSet;
    //每日任务券
    TextView tv_quan2_left, tv_quan2_right;
    LinearLayout ll_quan2;
    LinearLayout ll_new_task;

    /**
     * Written by getCommentUrl's response and read when a task row with tid 21 or the tv_plyj text
     * is tapped. It is null until that response has arrived.
     */
    private String commentUrl;

    //轮播图
    ImageView iv_welfare_banner;
    /**
     * The last sign-in response with code 1, which signInClick2, showSignInDialog and the tile
     * taps read. It stays null until such a response arrives.
     */
    WelfareCenterNewResult result;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent and attachToRoot false; the fragment machinery attaches the
        // returned view to its container.
        return inflater.inflate(R.layout.fragment_welfare_center2, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because the recycler setup and click wiring below read the
        // views and lists it assigns.
        initView(view);
        //签到月积分
        initMonthRecycler();
        //新手任务
        initNewTaskRecycler();
        // No data is requested here. onResume, and setUserVisibleHint when the fragment becomes
        // visible, call initData once the views and adapters exist.
        initDayTaskRecycler();
        //点击集合
        initClick(view);
    }

    /**
     * Builds the daily task list with a vertical layout. Its row taps either send the user to
     * where a task is done or claim the task's reward.
     */
    private void initDayTaskRecycler() {
        dayTaskAdapter = new MyTaskAdapter(dayTaskList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_day_task.setLayoutManager(layoutManager);
        recycler_day_task.setAdapter(dayTaskAdapter);
        // A row tap branches on finished: -1 opens the screen where the task is done, chosen by
        // tid; 0 claims the reward for that tid through getAchieveData; any other value does
        // nothing.
        dayTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // adapter.getData() is the list the adapter was built with, so position indexes
                // dayTaskList as last refilled by getMyTaskData("1").
                MyTaskResult.TaskData item = (MyTaskResult.TaskData) adapter.getData().get(position);
                if (item.getFinished() == -1) {
                    // 如果任务未完成  -1，则前往数据tid来确定跳转哪个
                    if (item.getFinished() == -1) {
                        // tids 20, 27 and 246 all open MainActivity with the same into_welfare_key
                        // extra. 21 opens the comment web page and 247 opens NewGameActivity. Any
                        // other unfinished tid falls through with no action.
                        if (item.getTid() == 20) {
                            Bundle bundle = new Bundle();
                            bundle.putString("into_welfare_key", "into_game_wall");
                            JumpUtil.getInto(getActivity(), MainActivity.class, bundle);
                        } else if (item.getTid() == 21) {
                            Bundle bundle = new Bundle();
                            // Passes commentUrl as it currently stands; if getCommentUrl has not
                            // answered yet, the extra holds null.
                            bundle.putString("urlKey", commentUrl);
                            bundle.putString("titleKey", "评论有奖");
                            JumpUtil.getInto(getActivity(), WebActivity.class, bundle);
                        } else if (item.getTid() == 27) {
                            Bundle bundle = new Bundle();
                            bundle.putString("into_welfare_key", "into_game_wall");
                            JumpUtil.getInto(getActivity(), MainActivity.class, bundle);
                        } else if (item.getTid() == 246) {
                            Bundle bundle = new Bundle();
                            bundle.putString("into_welfare_key", "into_game_wall");
                            JumpUtil.getInto(getActivity(), MainActivity.class, bundle);
                        } else if (item.getTid() == 247) {
                            // This overload takes null for the extras bundle, so NewGameActivity
                            // starts with no extras.
                            JumpUtil.getInto(getActivity(), NewGameActivity.class, null);
                        }
                    }
                } else if (item.getFinished() == 0) {
                    //如果任务已完成，但未领取奖励   0，则通过tid  获取任务奖励
                    getAchieveData(item.getTid() + "");
                }
            }
        });
    }

    /**
     * Same layout and finished-code handling as the daily list, but with its own tid table. The
     * list is filled by getMyTaskData("2").
     */
    private void initNewTaskRecycler() {
        newTaskAdapter = new MyTaskAdapter(newTaskList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_new_task.setLayoutManager(layoutManager);
        recycler_new_task.setAdapter(newTaskAdapter);
        newTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyTaskResult.TaskData item = (MyTaskResult.TaskData) adapter.getData().get(position);
                // finished -1 means not done, so the tap navigates; finished 0 means done but
                // unclaimed, so the tap claims by tid; other values are ignored.
                if (item.getFinished() == -1) {
                    // 如果任务未完成  -1，则前往数据tid来确定跳转哪个
                    if (item.getTid() == 15 || item.getTid() == 16 || item.getTid() == 17 || item.getTid() == 18) {
                        // Started with a plain Intent rather than JumpUtil, so no extras are
                        // attached.
                        Intent intent = new Intent(getActivity(), SafeActivity2.class);
                        startActivity(intent);
                    } else if (item.getTid() == 25) {
                        Intent intent = new Intent(getActivity(), RebateActivity.class);
                        startActivity(intent);
                    } else if (item.getTid() == 244) {
                        jumpWebActivity();
                    } else if (item.getTid() == 245) {
                        JumpUtil.getInto(getActivity(), WantRecycleActivity_1.class, null);
                    }
                } else if (item.getFinished() == 0) {
                    //如果任务已完成，但未领取奖励   0，则通过tid  获取任务奖励
                    getAchieveData(item.getTid() + "");
                }
            }
        });
    }

    /**
     * Opens WebActivity with the address returned by HttpUrl.host and a fixed title. It uses the
     * urlKey and titleKey extras that every WebActivity jump in this file uses.
     */
    private void jumpWebActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("urlKey", HttpUrl.host("http://sdk.gamebox.example/cdcloud/turngame/guize"));
        bundle.putString("titleKey", "转游说明");
        JumpUtil.getInto(getActivity(), WebActivity.class, bundle);
    }


    /**
     * The month list uses the default vertical LinearLayoutManager. The adapter's click callback
     * ignores its three strings, so tapping a month row has no effect here.
     */
    private void initMonthRecycler() {
        monthListAdapter = new MonthList2Adapter(monthList, new MonthList2Adapter.OnItemClickListener() {
            @Override
            public void onClick(String one, String two, String three) {
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        Monthrecycler.setLayoutManager(layoutManager);
        // monthList is still empty at this point; getMonthData fills it later and notifies this
        // adapter.
        Monthrecycler.setAdapter(monthListAdapter);
    }

    /**
     * Every id registered here needs a matching case in onClick. An id without one reaches the
     * default branch and the tap does nothing.
     */
    private void initClick(View view) {
        view.findViewById(R.id.rl_welfare_sign).setOnClickListener(this);
        view.findViewById(R.id.iv_welfare_vip).setOnClickListener(this);

        // The tiles are registered through their stored fields, so initView must have assigned
        // them before this runs.
        ll_welfare_third.setOnClickListener(this);
        ll_welfare_seven.setOnClickListener(this);
        ll_welfare_fifteen.setOnClickListener(this);
        ll_welfare_twenty.setOnClickListener(this);

        // Taps on the banner image open RebateActivity in onClick, whatever picture Glide loaded
        // into it.
        view.findViewById(R.id.iv_welfare_banner).setOnClickListener(this);


        // The expand and collapse texts are both registered; onClick keeps exactly one of them
        // visible.
        view.findViewById(R.id.tv_sign_zhankai).setOnClickListener(this);
        view.findViewById(R.id.tv_sign_shouqi).setOnClickListener(this);

        // Four shortcut texts, each handled by its own case in onClick, which opens a web page or
        // an activity.
        view.findViewById(R.id.tv_yjda).setOnClickListener(this);
        view.findViewById(R.id.tv_plyj).setOnClickListener(this);
        view.findViewById(R.id.tv_zyfl).setOnClickListener(this);
        view.findViewById(R.id.tv_xhhs).setOnClickListener(this);
        // ll_task_1 and ll_task_2 claim the big prize for task types "2" and "1", the same type
        // codes getMyTaskData uses for the new-user and daily lists.
        view.findViewById(R.id.ll_task_1).setOnClickListener(this);
        view.findViewById(R.id.ll_task_2).setOnClickListener(this);
    }

    /**
     * Refreshes every time the fragment resumes, including when the user returns from a screen
     * opened here. A task finished elsewhere therefore shows its new state without a manual
     * refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        // initData is called after super.onResume(), so the fragment is resumed before any
        // requests go out.
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visible hint issues the full set of requests again; nothing here suppresses a
        // repeat that follows onResume.
        if (isVisibleToUser) {
            initData();
        }
    }

    //请求数据
    private void initData() {
        // Sign-in data and tiles.
        getWelfareData();
        // Month list.
        getMonthData();
        //先请求新手任务，再请求每日任务
        getMyTaskData("2");
        // The two task requests only leave in this order. Each response updates only the section
        // for its own captured type, so whichever arrives second cannot overwrite the other list.
        getMyTaskData("1");
        // Refreshes commentUrl, which task tid 21 and tv_plyj read.
        getCommentUrl();
    }

    //请求签到数据
    private void getWelfareData() {
        // The account name comes from SPUtil, with "" as the default when none is stored, and is
        // sent as is.
        String account = (String) SPUtil.get("username", "");
        NetWork.getInstance().requestFuliCenterUrl(account, new OkHttpClientManager.ResultCallback<WelfareCenterNewResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request is only logged, so the previous result and tile states stay on
                // screen.
                Log.e("@@@", "getSignInData:" + e.getMessage());
            }

            @Override
            public void onResponse(WelfareCenterNewResult response) {
                // When APPUtil.checkFragmentNull returns true, the callback stops here, before any
                // getActivity() or view access below.
                if (APPUtil.checkFragmentNull(WelfareCenter2Fragment.this)) return;
                // The code is compared as an int here, while BaseResult codes elsewhere are
                // compared with the string "1".
                if (response != null && response.getCode() == 1) {
                    // Stored before the views are updated so later taps read the same data that
                    // the tiles display.
                    result = response;
                    //显示轮播图
                    Glide.with(getActivity())
                            .load(result.getBanner_pic())
                            .placeholder(R.mipmap.no_png)
                            .fallback(R.mipmap.no_png)
                            .error(R.mipmap.no_png)
                            .into(iv_welfare_banner);

                    // Status 1 hides the hint and any other value shows it. signInClick2
                    // separately treats status 0 as not yet signed and any other status as already
                    // signed.
                    if (response.getSign_data().getStatus() == 1) {
                        tv_welfare_sign_show.setVisibility(View.GONE);
                    } else {
                        tv_welfare_sign_show.setVisibility(View.VISIBLE);
                    }
                    //月签积分数
                    tv_welfare_sign.setText(response.getSign_data().getPrise());
                    //累计积分数
                    tv_welfare_num2.setText(response.getSign_data().getMonth_num2());
                    // Both counts are set with setText exactly as received from the sign data.
                    tv_welfare_num3.setText(response.getSign_data().getMonth_num3());
                    //签到天数
                    tv_welfare_sum_day.setText("我已累计签到" + response.getSign_data().getAll_num() + "天");
                    //处理累计积分
                    if (response.getSign_data().getSign_ew() != null) {
                        // Entry i fills tile i for i from 0 to 3, and entries past index 3 are
                        // ignored. For example, with two entries only the third and seven tiles
                        // are rewritten, and the other two keep whatever they showed before.
                        for (int i = 0; i < response.getSign_data().getSign_ew().size(); i++) {
                            WelfareCenterNewResult.signNew item = response.getSign_data().getSign_ew().get(i);
                            // Every tile block below follows the same rule: status 2 greys the
                            // tile, status 1 highlights it and starts a shake, and any other
                            // status highlights it without shaking.
                            if (i == 0) {
                                tv_welfare_third.setText(item.getMoney());
                                tv_welfare_content_third.setText("签到" + item.getDays() + "天");
                                //判断未领取还是已领取  1未领  2已领
                                if (item.getStatus() == 2) {
                                    tv_welfare_third.setTextColor(getActivity().getResources().getColor(R.color.b77));
                                    tv_welfare_symbol_third.setTextColor(getActivity().getResources().getColor(R.color.b77));
                                    tv_welfare_content_third.setTextColor(getActivity().getResources().getColor(R.color.aaa));
                                    ll_welfare_third.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_ff7_c5));
                                } else if (item.getStatus() == 1) {
                                    // Status 1 uses the highlighted background and colors and also
                                    // starts shaking this tile. Each refresh that still reports
                                    // status 1 builds and starts another shake set for the same
                                    // view.
                                    ll_welfare_third.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_f69_fb8_c5));
                                    tv_welfare_third.setTextColor(getActivity().getResources().getColor(R.color.ff9));
                                    tv_welfare_symbol_third.setTextColor(getActivity().getResources().getColor(R.color.ff9));
                                    tv_welfare_content_third.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    //抖动动画
                                    shakeAnimator(ll_welfare_third);
                                } else {
                                    // Any status other than 1 or 2 keeps the highlighted look but
                                    // does not shake.
                                    ll_welfare_third.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_f69_fb8_c5));
                                    tv_welfare_third.setTextColor(getActivity().getResources().getColor(R.color.ff9));
                                    tv_welfare_symbol_third.setTextColor(getActivity().getResources().getColor(R.color.ff9));
                                    tv_welfare_content_third.setTextColor(getActivity().getResources().getColor(R.color.white));
                                }
                            } else if (i == 1) {
                                // Second entry, same status rules as the first tile.
                                tv_welfare_seven.setText(item.getMoney());
                                tv_welfare_content_seven.setText("签到" + item.getDays() + "天");
                                //判断未领取还是已领取  1未领  2已领
                                if (item.getStatus() == 2) {
                                    tv_welfare_seven.setTextColor(getActivity().getResources().getColor(R.color.b77));
                                    tv_welfare_symbol_seven.setTextColor(getActivity().getResources().getColor(R.color.b77));
                                    tv_welfare_content_seven.setTextColor(getActivity().getResources().getColor(R.color.aaa));
                                    ll_welfare_seven.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_ff7_c5));
                                } else if (item.getStatus() == 1) {
                                    ll_welfare_seven.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_f69_fb8_c5));
                                    tv_welfare_seven.setTextColor(getActivity().getResources().getColor(R.color.ff9));
                                    tv_welfare_symbol_seven.setTextColor(getActivity().getResources().getColor(R.color.ff9));
                                    tv_welfare_content_seven.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    //抖动动画
                                    shakeAnimator(ll_welfare_seven);
                                } else {
                                    ll_welfare_seven.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_f69_fb8_c5));
                                    tv_welfare_seven.setTextColor(getActivity().getResources().getColor(R.color.ff9));
                                    tv_welfare_symbol_seven.setTextColor(getActivity().getResources().getColor(R.color.ff9));
                                    tv_welfare_content_seven.setTextColor(getActivity().getResources().getColor(R.color.white));
                                }
                            } else if (i == 2) {
                                // Third entry, same status rules.
                                tv_welfare_fifteen.setText(item.getMoney());
                                tv_welfare_content_fifteen.setText("签到" + item.getDays() + "天");
                                //判断未领取还是已领取  1未领  2已领
                                if (item.getStatus() == 2) {
                                    ll_welfare_fifteen.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_ff7_c5));
                                    tv_welfare_fifteen.setTextColor(getActivity().getResources().getColor(R.color.b77));
                                    tv_welfare_symbol_fifteen.setTextColor(getActivity().getResources().getColor(R.color.b77));
                                    tv_welfare_content_fifteen.setTextColor(getActivity().getResources().getColor(R.color.aaa));
                                } else if (item.getStatus() == 1) {
                                    // Here the shake starts before the colors are set; either
                                    // order gives the same result because both only touch this
                                    // tile.
                                    ll_welfare_fifteen.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_f69_fb8_c5));
                                    //抖动动画
                                    shakeAnimator(ll_welfare_fifteen);
                                    tv_welfare_fifteen.setTextColor(getActivity().getResources().getColor(R.color.ff9));
                                    tv_welfare_symbol_fifteen.setTextColor(getActivity().getResources().getColor(R.color.ff9));
                                    tv_welfare_content_fifteen.setTextColor(getActivity().getResources().getColor(R.color.white));
                                } else {
                                    ll_welfare_fifteen.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_f69_fb8_c5));
                                    tv_welfare_fifteen.setTextColor(getActivity().getResources().getColor(R.color.ff9));
                                    tv_welfare_symbol_fifteen.setTextColor(getActivity().getResources().getColor(R.color.ff9));
                                    tv_welfare_content_fifteen.setTextColor(getActivity().getResources().getColor(R.color.white));
                                }
                            } else if (i == 3) {
                                // Fourth entry, same status rules.
                                tv_welfare_twenty.setText(item.getMoney());
                                tv_welfare_content_twenty.setText("签到" + item.getDays() + "天");
                                //判断未领取还是已领取  1未领  2已领
                                if (item.getStatus() == 2) {
                                    ll_welfare_twenty.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_ff7_c5));
                                    tv_welfare_twenty.setTextColor(getActivity().getResources().getColor(R.color.b77));
                                    tv_welfare_symbol_twenty.setTextColor(getActivity().getResources().getColor(R.color.b77));
                                    tv_welfare_content_twenty.setTextColor(getActivity().getResources().getColor(R.color.aaa));
                                } else if (item.getStatus() == 1) {
                                    ll_welfare_twenty.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_f69_fb8_c5));
                                    tv_welfare_twenty.setTextColor(getActivity().getResources().getColor(R.color.ff9));
                                    tv_welfare_symbol_twenty.setTextColor(getActivity().getResources().getColor(R.color.ff9));
                                    tv_welfare_content_twenty.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    //抖动动画
                                    shakeAnimator(ll_welfare_twenty);
                                } else {
                                    ll_welfare_twenty.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_f69_fb8_c5));
                                    tv_welfare_twenty.setTextColor(getActivity().getResources().getColor(R.color.ff9));
                                    tv_welfare_symbol_twenty.setTextColor(getActivity().getResources().getColor(R.color.ff9));
                                    tv_welfare_content_twenty.setTextColor(getActivity().getResources().getColor(R.color.white));
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Creates the three data lists and looks up every stored view. It must run before the adapters
     * are built, since they receive these lists, and before any response callback writes to the
     * views.
     */
    private void initView(View view) {
        monthList = new ArrayList<>();
        newTaskList = new ArrayList<>();
        dayTaskList = new ArrayList<>();

        // Each lookup casts the view found in fragment_welfare_center2; an id absent from that
        // layout would leave the field null.
        ll_welfare_third = (LinearLayout) view.findViewById(R.id.ll_welfare_third);
        ll_welfare_seven = (LinearLayout) view.findViewById(R.id.ll_welfare_seven);
        ll_welfare_fifteen = (LinearLayout) view.findViewById(R.id.ll_welfare_fifteen);
        ll_welfare_twenty = (LinearLayout) view.findViewById(R.id.ll_welfare_twenty);
        tv_welfare_sign = (TextView) view.findViewById(R.id.tv_welfare_sign);
        tv_welfare_sign_show = (TextView) view.findViewById(R.id.tv_welfare_sign_show);
        tv_welfare_num2 = (TextView) view.findViewById(R.id.tv_welfare_num2);
        tv_welfare_num3 = (TextView) view.findViewById(R.id.tv_welfare_num3);
        tv_welfare_third = (TextView) view.findViewById(R.id.tv_welfare_third);
        tv_welfare_seven = (TextView) view.findViewById(R.id.tv_welfare_seven);
        tv_welfare_fifteen = (TextView) view.findViewById(R.id.tv_welfare_fifteen);
        tv_welfare_twenty = (TextView) view.findViewById(R.id.tv_welfare_twenty);
        tv_welfare_content_third = (TextView) view.findViewById(R.id.tv_welfare_content_third);
        tv_welfare_content_seven = (TextView) view.findViewById(R.id.tv_welfare_content_seven);
        tv_welfare_content_fifteen = (TextView) view.findViewById(R.id.tv_welfare_content_fifteen);
        tv_welfare_content_twenty = (TextView) view.findViewById(R.id.tv_welfare_content_twenty);
        tv_welfare_sum_day = (TextView) view.findViewById(R.id.tv_welfare_sum_day);
        tv_welfare_symbol_seven = (TextView) view.findViewById(R.id.tv_welfare_symbol_seven);
        tv_welfare_symbol_third = (TextView) view.findViewById(R.id.tv_welfare_symbol_third);
        tv_welfare_symbol_fifteen = (TextView) view.findViewById(R.id.tv_welfare_symbol_fifteen);
        tv_welfare_symbol_twenty = (TextView) view.findViewById(R.id.tv_welfare_symbol_twenty);
        // The month list's layout id is recycler_month, even though the field is named
        // Monthrecycler.
        Monthrecycler = (RecyclerView) view.findViewById(R.id.recycler_month);
        tv_sign_zhankai = (TextView) view.findViewById(R.id.tv_sign_zhankai);
        tv_sign_shouqi = (TextView) view.findViewById(R.id.tv_sign_shouqi);
        tv_quan1_left = (TextView) view.findViewById(R.id.tv_quan1_left);
        ll_quan1 = (LinearLayout) view.findViewById(R.id.ll_quan1);
        tv_quan2_left = (TextView) view.findViewById(R.id.tv_quan2_left);
        ll_quan2 = (LinearLayout) view.findViewById(R.id.ll_quan2);
        recycler_new_task = (RecyclerView) view.findViewById(R.id.recycler_new_task);
        recycler_day_task = (RecyclerView) view.findViewById(R.id.recycler_day_task);
        iv_welfare_banner = (ImageView) view.findViewById(R.id.iv_welfare_banner);
        tv_quan1_right = (TextView) view.findViewById(R.id.tv_quan1_right);
        tv_quan2_right = (TextView) view.findViewById(R.id.tv_quan2_right);
        // ll_new_task is shown or hidden by the new-user coupon state in getMyTaskData.
        ll_new_task = (LinearLayout) view.findViewById(R.id.ll_new_task);
    }

    //动画
    private void shakeAnimator(View view) {
        // Rotation keyframes of -5, +5 and -5 degrees over 1000 ms, repeated forever, rock the
        // view five degrees each way around its pivot once per second. A new set replaces the
        // field on every call.
        animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", -5f, +5f, -5f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // playSequentially with a single animator simply plays that one animator.
        animatorSet.playSequentially(animator);
        animatorSet.start();
    }

    /**
     * Does nothing if no shake has ever been started. Otherwise it adds an animator that holds the
     * given view's rotation at 0 to the stored set and starts that set.
     */
    private void resetAnimator(View view) {
        if (animatorSet != null) {
            // Keyframes 0, 0 and 0 keep the rotation at zero for every repeat of the one-second
            // cycle.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0, 0, 0);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animatorSet.playSequentially(animator);
            animatorSet.start();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // One switch handles every id registered in initClick.
        switch (v.getId()) {
            case R.id.rl_welfare_sign:
                // The next step depends on whether result has arrived and on its sign status.
                signInClick2();
                break;
            case R.id.iv_welfare_banner:
                // Opens RebateActivity with no extras, the same target as new-user task tid 25.
                intent = new Intent(getActivity(), RebateActivity.class);
                startActivity(intent);
                break;

            // Expanding shows the month list together with the collapse text; collapsing below
            // reverses both and shows the expand text again.
            case R.id.tv_sign_zhankai:
                tv_sign_shouqi.setVisibility(View.VISIBLE);
                Monthrecycler.setVisibility(View.VISIBLE);
                tv_sign_zhankai.setVisibility(View.GONE);
                break;
            case R.id.tv_sign_shouqi:
                tv_sign_shouqi.setVisibility(View.GONE);
                Monthrecycler.setVisibility(View.GONE);
                tv_sign_zhankai.setVisibility(View.VISIBLE);
                break;
            // hasSignEw checks that the entry behind this tile exists before it is read. The
            // entry's getDays() value goes to the server, and v is passed so resetAnimator acts on
            // the tapped tile once the claim succeeds.
            case R.id.ll_welfare_third:
                if (hasSignEw(0))
                    getPriseData(result.getSign_data().getSign_ew().get(0).getDays(), v);
                break;
            case R.id.ll_welfare_seven:
                if (hasSignEw(1))
                    getPriseData(result.getSign_data().getSign_ew().get(1).getDays(), v);
                break;
            case R.id.ll_welfare_fifteen:
                if (hasSignEw(2))
                    getPriseData(result.getSign_data().getSign_ew().get(2).getDays(), v);
                break;
            case R.id.ll_welfare_twenty:
                if (hasSignEw(3))
                    getPriseData(result.getSign_data().getSign_ew().get(3).getDays(), v);
                break;
            // Same page and title as daily task tid 21, and subject to the same null commentUrl
            // case before getCommentUrl has answered.
            case R.id.tv_plyj:
                Bundle bundle2 = new Bundle();
                bundle2.putString("urlKey", commentUrl);
                bundle2.putString("titleKey", "评论有奖");
                JumpUtil.getInto(getActivity(), WebActivity.class, bundle2);
                break;
            case R.id.tv_zyfl:
                // Uses the JumpUtil overload without a bundle argument.
                JumpUtil.getInto(getActivity(), TransferActivity.class);
                break;
            case R.id.tv_xhhs:
                JumpUtil.getInto(getActivity(), WantRecycleActivity_1.class, null);
                break;
            case R.id.tv_yjda:
                Bundle bundle = new Bundle();
                // The username is appended after HttpUrl.host has returned, not passed through it.
                // When no username is stored, "" is appended.
                bundle.putString("urlKey", HttpUrl.host("http://sdk.gamebox.example/Activity/mark/sign_act?from_app=1&username=") + SPUtil.get("username", ""));
                bundle.putString("titleKey", "有奖打卡");
                JumpUtil.getInto(getActivity(), WebActivity.class, bundle);
                break;
            case R.id.ll_task_1://领取新手任务大礼
                // Task type "2" is the one the new-user list is requested with.
                getBigPriseData("2");
                break;
            case R.id.ll_task_2://领取每日任务大礼
                // Task type "1" is the one the daily list is requested with.
                getBigPriseData("1");
                break;
            case R.id.iv_welfare_vip://点击VIP
                // The VIP image first asks the server where to go; vipAdClick then picks the
                // screen from the reply.
                getVipData();
                break;
            default:
                break;
        }
    }

    // A reward tile is filled from entry i of the sign-in data; before that data has come, or when
    // the server sends fewer entries, the tile has nothing to claim.
    private boolean hasSignEw(int i) {
        return result != null && result.getSign_data().getSign_ew() != null && result.getSign_data().getSign_ew().size() > i;
    }

    //签到点击   没签到就显示弹窗签到  签到了就显示今日已签
    private void signInClick2() {
        // Status 0 shows the dialog. A null result sends a fresh getWelfareData instead, so the
        // user has to tap again after it arrives. Any other status shows the already-signed toast.
        if (result != null && result.getSign_data().getStatus() == 0) {
            //未签到，就显示弹窗
            showSignInDialog(result);
        } else if (result == null) {
            getWelfareData();
        } else {
            //已签到，显示吐司，今日已签到
            Toast.makeText(getContext(), "今日已签到", Toast.LENGTH_LONG).show();
        }
    }

    //显示签到弹窗，每日签到
    private void showSignInDialog(WelfareCenterNewResult result) {
        // Confirming in the dialog submits the sign-in through getDoSignInData; closing it without
        // confirming sends nothing.
        SignInDialog signInDialog = new SignInDialog(new SignInDialog.SignInListener() {
            @Override
            public void confirm() {
                getDoSignInData();
            }
        });
        Bundle bundle = new Bundle();
        // putSerializable compiles only because WelfareCenterNewResult is Serializable. The dialog
        // is given the same object the tiles were drawn from.
        bundle.putSerializable("sign_in", result);
        signInDialog.setArguments(bundle);
        // The tag is SignInDialog's class name, and getFragmentManager is the manager that hosts
        // this fragment.
        signInDialog.show(getFragmentManager(), SignInDialog.class.getName());
    }

    //签到提交
    private void getDoSignInData() {
        // Same account lookup as the other requests, with "" when none is stored.
        String account = (String) SPUtil.get("username", "");
        // This reply is a WelfareCenterResult, whose status is compared as the string "1" rather
        // than by code.
        NetWork.getInstance().requestDoSigninUrl(account, new OkHttpClientManager.ResultCallback<WelfareCenterResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(WelfareCenterResult response) {
                if (APPUtil.checkFragmentNull(WelfareCenter2Fragment.this)) return;
                //签到提交后。如果成功，刷新界面
                if (response != null) {
                    // The server's message is shown for any non-null reply, success or not; only
                    // status "1" triggers the full refresh.
                    Toast.makeText(getContext(), response.getMsg(), Toast.LENGTH_LONG).show();
                    if ("1".equals(response.getStatus())) {
                        //刷新数据
                        initData();
                    }
                }
            }
        });
    }

    //领取积分
    private void getPriseData(String days, final View v) {
        // days is the getDays() value of the tile's sign_ew entry, sent unchanged.
        String account = (String) SPUtil.get("username", "");
        NetWork.getInstance().requestwePriseUrl(account, days, new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseResult response) {
                if (APPUtil.checkFragmentNull(WelfareCenter2Fragment.this)) return;
                // On success the tile's animation is reset and the screen refetched before the
                // toast. On a failure code only the toast appears, and the tile keeps its state.
                if (response != null && response.getCode().equals("1")) {
                    resetAnimator(v);
                    //刷新数据
                    initData();
                }
                if (response != null) {
                    Toast.makeText(getContext(), response.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    //请求评论有奖Url
    private void getCommentUrl() {
        // The account is read on each call, so a change of user is picked up at the next initData.
        String account = (String) SPUtil.get("username", "");
        NetWork.getInstance().requestCommentUrl(account, new OkHttpClientManager.ResultCallback<CommentUrlResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(CommentUrlResult response) {
                // Only this field is written, so the comment web page opened later uses the latest
                // URL received.
                commentUrl = response.getUrl();
            }
        });
    }

    //领取任务奖励
    private void getAchieveData(String tid) {
        // tid arrives as a string built from the row's int tid.
        String account = (String) SPUtil.get("username", "");
        NetWork.getInstance().requestAchieveUrl(account, tid, new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseResult response) {
                if (APPUtil.checkFragmentNull(WelfareCenter2Fragment.this)) return;
                // A reward is marked claimed only after the refetch, when getMyTaskData redraws
                // the rows with the server's new finished values.
                if (response != null && response.getCode().equals("1")) {
                    //重新刷新数据
                    initData();
                }
                if (response != null) {
                    Toast.makeText(getContext(), response.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    //领取大礼
    private void getBigPriseData(String task_type) {
        // task_type is "2" or "1", matching the list whose big prize is claimed.
        String account = (String) SPUtil.get("username", "");
        NetWork.getInstance().requestBigPriseUrl(account, task_type, new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseResult response) {
                if (APPUtil.checkFragmentNull(WelfareCenter2Fragment.this)) return;
                // On success the coupon background is redrawn by the refetched getMyTaskData
                // responses.
                if (response != null && response.getCode().equals("1")) {
                    //重新刷新数据
                    initData();
                }
                if (response != null) {
                    Toast.makeText(getContext(), response.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    //月签数据
    private void getMonthData() {
        // No user check is made here; the stored name, or "", is sent.
        String account = (String) SPUtil.get("username", "");
        NetWork.getInstance().requestMonthSignUrl(account, new OkHttpClientManager.ResultCallback<MonthResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(MonthResult response) {
                // The list is replaced only on code 1. Clearing and refilling, rather than
                // assigning a new list, keeps the instance the adapter was built with.
                if (response != null && response.getCode() == 1) {
                    monthList.clear();
                    monthList.addAll(response.getData());
                    monthListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //任务列表
    private void getMyTaskData(final String type) {
        // type is captured by the callback, so each response knows which section it belongs to.
        String account = (String) SPUtil.get("username", "");
        NetWork.getInstance().requestMyTaskUrl(account, type, new OkHttpClientManager.ResultCallback<MyTaskResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(MyTaskResult response) {
                if (APPUtil.checkFragmentNull(WelfareCenter2Fragment.this)) return;
                // Only code 1 replies change anything; other replies leave both sections as they
                // were.
                if (response != null && response.getCode() == 1) {
                    //处理最外层的券
                    if (type.equals("2")) {//新手任务
                        //左侧金额
                        tv_quan1_left.setText(response.getCoupon_data().getTitle());
                        // Coupon finished 0 gives red backgrounds and shows the new-user section.
                        // Any other value greys the coupon and hides the whole section, so the
                        // new-user tasks disappear once the coupon is no longer at 0.
                        if (response.getCoupon_data().getFinished() == 0) {
                            ll_new_task.setVisibility(View.VISIBLE);
                            ll_quan1.setBackground(getResources().getDrawable(R.drawable.xinren_quan_zuo_hong));
                            tv_quan1_right.setBackground(getResources().getDrawable(R.drawable.xinren_quanyou_hong));
                        } else {
                            ll_quan1.setBackground(getResources().getDrawable(R.drawable.xinren_quan_zuo_hui));
                            tv_quan1_right.setBackground(getResources().getDrawable(R.drawable.xinren_quan_you_hong));
                            ll_new_task.setVisibility(View.GONE);
                        }
                        //处理数据
                        if (response.getData() != null && response.getData().size() > 0) {
                            // Marks only the last row as the end. For example, with three rows,
                            // indexes 0 and 1 get setEnd(false) and index 2 gets setEnd(true).
                            for (int i = 0; i < response.getData().size(); i++) {
                                if (i == response.getData().size() - 1) {
                                    response.getData().get(i).setEnd(true);
                                } else {
                                    response.getData().get(i).setEnd(false);
                                }
                            }
                            // The rows are replaced only when the reply has at least one task; a
                            // null or empty list leaves the previous rows showing.
                            newTaskList.clear();
                            newTaskList.addAll(response.getData());
                            newTaskAdapter.notifyDataSetChanged();
                        }
                    } else if (type.equals("1")) {//每日任务
                        // The daily coupon follows the same color rule but never hides its
                        // section.
                        tv_quan2_left.setText(response.getCoupon_data().getTitle());
                        if (response.getCoupon_data().getFinished() == 0) {
                            ll_quan2.setBackground(getResources().getDrawable(R.drawable.xinren_quan_zuo_hong));
                            tv_quan2_right.setBackground(getResources().getDrawable(R.drawable.xinren_quanyou_hong));
                        } else {
                            ll_quan2.setBackground(getResources().getDrawable(R.drawable.xinren_quan_zuo_hui));
                            tv_quan2_right.setBackground(getResources().getDrawable(R.drawable.xinren_quan_you_hong));
                        }
                        //处理数据
                        if (response.getData() != null && response.getData().size() > 0) {
                            // Same end-row marking as the new-user list.
                            for (int i = 0; i < response.getData().size(); i++) {
                                if (i == response.getData().size() - 1) {
                                    response.getData().get(i).setEnd(true);
                                } else {
                                    response.getData().get(i).setEnd(false);
                                }
                            }
                            // Same replace-only-when-non-empty rule as the new-user list.
                            dayTaskList.clear();
                            dayTaskList.addAll(response.getData());
                            dayTaskAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    //点击VIP的方法
    private void getVipData() {
        String account = (String) SPUtil.get("username", "");
        // The channel comes from APPUtil.getAgentId; the third argument is the fixed string "1".
        String channel_num = APPUtil.getAgentId(getActivity());
        NetWork.getInstance().requestVipIndexUrl(account, channel_num, "1", new OkHttpClientManager.ResultCallback<VipIndexResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(VipIndexResult response) {
                if (APPUtil.checkFragmentNull(WelfareCenter2Fragment.this)) return;
                // The response goes on even when it is null; vipAdClick then opens LoginActivity.
                vipAdClick(response);
            }
        });
    }

    //VIP点击方法
    private void vipAdClick(VipIndexResult result) {
        // A null reply or null data opens LoginActivity in the else branch below.
        if (result != null && result.getData() != null) {
            // Jump type "1" means a web page; any other type jumps by numeric code through
            // JumpUtil.intoActivity.
            if ("1".equals(result.getData().getJump_type())) {//页面
                // An empty or null page address opens LoginActivity instead of a page.
                if (TextUtils.isEmpty(result.getData().getJump_url())) {//网络地址为空,跳转登录
                    JumpUtil.getInto(getActivity(), LoginActivity.class, null);
                } else {
                    String title = "";
                    try {
                        // Braces are added around jump_params before parsing. For example, params
                        // "title":"A" become {"title":"A"}, and title is A.
                        String ss = "{" + result.getData().getJump_params() + "}";
                        JSONObject jsonObject = new JSONObject(ss);
                        // getString throws JSONException when "title" is missing, and the same
                        // happens when the wrapped text is not valid JSON. The catch leaves title
                        // as "".
                        title = jsonObject.getString("title");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // "1" goes out as refreshKey, which only this jump sets.
                    jumpVipWebActivity(result.getData().getJump_url(), title, "1");
                }
            } else {
                // An empty code means nothing happens. Otherwise Integer.parseInt needs a decimal
                // integer, and any other text throws NumberFormatException here, since it is not
                // caught.
                if (!TextUtils.isEmpty(result.getData().getJump_code())) {
                    JumpUtil.intoActivity(Integer.parseInt(result.getData().getJump_code()), result.getData().getJump_params(), getActivity(), null, false);
                }
            }
        } else {
            // Without usable VIP data the user is sent to LoginActivity.
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
        }
    }

    //跳转活动详情
    private void jumpVipWebActivity(String url, String title, String refresh) {
        // Uses the urlKey and titleKey pair of the other WebActivity jumps plus refreshKey, which
        // is passed through unchanged.
        Bundle bundle = new Bundle();
        bundle.putString("urlKey", url);
        bundle.putString("titleKey", title);
        bundle.putString("refreshKey", refresh);
        JumpUtil.getInto(getActivity(), WebActivity.class, bundle);
    }
}
