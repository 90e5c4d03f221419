/*
 * Runs the home tab: a view pager of child fragments whose tabs come from a server-supplied game
 * menu, under a top bar with search, messages, downloads and red-envelope and coupon entry points.
 * Once the view exists it asks for coupon availability, for red-envelope status when
 * MainActivity.isCheckPacket is set, and for the menu. When the menu arrives, getGameMenu maps
 * each entry's menu type to a child fragment and builds the adapter and styled tabs. Red-envelope
 * state is shared through baseResult, baseResult2 and checkPacket, which getCheckPacket's callback
 * writes and openRedEnvelope and claimed read.
 */
package com.norleno.gamebox.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.cn.library.utils.SPUtil;
import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.norleno.gamebox.R;
import com.norleno.gamebox.config.LoginConfig;
import com.norleno.gamebox.config.MainConfig;
import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.domain.CanReciveResult;
import com.norleno.gamebox.domain.CouponListResult;
import com.norleno.gamebox.domain.GameMenuResult;
import com.norleno.gamebox.domain.MessageEvent;
import com.norleno.gamebox.domain.main.CheckPacketResult;
import com.norleno.gamebox.domain.main.ColorEntity;
import com.norleno.gamebox.domain.message.AllMessageResult;
import com.norleno.gamebox.fragment.main.MainBoutiqueFragment;
import com.norleno.gamebox.fragment.main.MainFragment2;
import com.norleno.gamebox.fragment.main.MainH5Fragment2;
import com.norleno.gamebox.network.HttpUrl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDownloadActivity;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.PhoneBindActivity;
import com.norleno.gamebox.ui.SearchActivity2;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.ui.WebEvent2Activity;
import com.norleno.gamebox.ui.message.AllMessageActivity;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.view.ViewPagerSlide;
import com.norleno.gamebox.view.dialog.GameVoucherDialog;
import com.norleno.gamebox.view.dialog.RegressDialog;
import com.norleno.gamebox.view.floatView.CFloatingManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab2Fragment extends BaseFragment implements View.OnClickListener {
    private int GmPosition;
    List<AllMessageResult> list;
    private SwipeRefreshLayout tab_srl_refresh;
    private ImageView red_envelope_iv;
    List<Fragment> fragments;
    List<String> pageList;
    private TabLayout tabLayout;
    private ViewPagerSlide viewPager;
    private WeakReference<Tab2Fragment> weakReference;
    private LinearLayout tab_ll_top, tab_ll_top2;
    private RelativeLayout tab_rl;
    MainFragment2 mainFragment2;
    MainH5Fragment2 mainH5Fragment2;
    WebFragment webFragment;
    GmFragment gmFragment;
    /**
     * Receives a check-packet response whose ac_type is "2"; showRegressDialog passes it to the
     * dialog.
     */
    CheckPacketResult baseResult2;
    /**
     * Receives every other check-packet response; claimed uses it to decide where to navigate.
     */
    CheckPacketResult baseResult;
    boolean isScrollTop = true;
    /**
     * Code string of the latest non-"2" check response; openRedEnvelope branches on "-2", "0" and
     * "1", and it is null until a check has returned.
     */
    String checkPacket;
    /**
     * Set on tab selection: position 0 gives 10000, 1 gives 10002 and 2 gives 10001, while other
     * positions keep the previous value.
     */
    int fragmentCode = 10000;
    private ImageView main_iv_red_envelope, main_iv_red_envelope2, tab_iv_message, tab_iv_download;
    private HashMap<String, ColorEntity> colorEntityHashMap;
    ColorEntity myColorEntity;
    private TextView tab_tv_number;
    /**
     * Becomes true after a successful getCoupon; from then on openRedEnvelope claims directly
     * instead of checking checkPacket.
     */
    boolean isOpenRedEnvelope = false;
    /**
     * Set while a check-packet request is in flight so repeated taps send only one request; both
     * callbacks clear it.
     */
    boolean isQueryRedEnvelope = false;
    private RelativeLayout search;
    MainFragment2.AllRefreshInterface allRefreshinterface;
    MainBoutiqueFragment boutiqueFragment;
    NewUserFragment2.HomeNewUserFragmentListener homeNewUserFragmentListener;
    /**
     * Counts getSearchLocation calls made before the top bar existed; the runnable posted in
     * initView starts the guide pages only when it is positive.
     */
    int complete = 0;
    CFloatingManager.FloatingImp floatingImp;
    /**
     * Set while a coupon-list request is in flight so repeated taps open only one voucher dialog.
     */
    boolean isReplacingGoldCoupons = false;
    TextView tv_dingzhi;
    /**
     * Download tasks restored in onResume; only used to pick the download icon.
     */
    private List<DownloadTask> mListTask;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement both listener interfaces; otherwise these casts throw
        // ClassCastException during attach.
        allRefreshinterface = (MainFragment2.AllRefreshInterface) context;
        homeNewUserFragmentListener = (NewUserFragment2.HomeNewUserFragmentListener) context;
    }
    List<GameMenuResult.listBean> menuList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not applied against
        // a container.
        fragment_view = inflater.inflate(R.layout.fragment_tab, null, false);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first because it creates the child fragments that getGameMenu later
        // places in the pager.
        initView();
        initData();
        return fragment_view;
    }

    /**
     * Copies the incoming entries and appends them to menuList, creating the list on first use.
     * Repeated calls accumulate entries, and a null argument throws in addAll. A later server
     * response in getNetGameMenu replaces the whole list.
     */
    public void setData(List<GameMenuResult.listBean> listData){
        List<GameMenuResult.listBean> dataAll=new ArrayList<>();
        dataAll.addAll(listData);
        if (menuList == null) {
            menuList = new ArrayList<>();
        }
       menuList.addAll(dataAll);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        weakReference = new WeakReference<>(this);
        getAllMessageData();
        getCanRecive();
        // The red-envelope status is fetched on start only when MainActivity's static switch is
        // on; otherwise it waits for a tap or a post-login refresh.
        if (MainActivity.isCheckPacket) {
            getCheckPacket(false,false);
        }
        getNetGameMenu();
    }

    //游戏菜单
    private void getNetGameMenu(){
        String username=SPUtil.get("username","");
        String agent_id= APPUtil.getAgentId();
        OkHttpClientManager.ResultCallback<GameMenuResult> bt = new OkHttpClientManager.ResultCallback<GameMenuResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(GameMenuResult response) {
                // Stops when APPUtil.checkFragmentNull returns true, so no views are touched in
                // that state.
                if (APPUtil.checkFragmentNull(Tab2Fragment.this)) {
                    return;
                }
                if(response!=null){
                    // Only code 1 is accepted. menuList is replaced rather than appended, so the
                    // built tabs match the server list exactly.
                    if(1==response.getCode()){
                        menuList =new ArrayList<>();
                        menuList.addAll(response.getData());
                        getGameMenu();
                    }
                }
            }
        };
        NetWork.getInstance().requestGameMenu(username, agent_id, bt);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Static one-shot flag: it is reset before reloading, so each time it is set triggers one
        // refresh.
        if (MainConfig.MAIN_TAB_FRAGMENT_REFRESH_MESSAGE) {
            MainConfig.MAIN_TAB_FRAGMENT_REFRESH_MESSAGE = false;
            getAllMessageData();
        }
        // After login the welfare flag asks for a refresh. getCheckPacket runs with isUpdate true,
        // so it stores the new status and icon without navigating, then coupon availability and
        // both main children reload.
        if (LoginConfig.LOGIN_WELFARE_RED_ENVELOPE_UPDATE_STATUS) {
            LoginConfig.LOGIN_WELFARE_RED_ENVELOPE_UPDATE_STATUS = false;
            getCheckPacket(false,true);
            getCanRecive();

            mainFragment2.refreshData();
            mainH5Fragment2.refreshData();
        }
        // Re-reads persisted download tasks on every resume; any existing task switches the
        // download icon to its alternate drawable.
        mListTask = OkDownload.restore(DownloadManager.getInstance().getAll());
        if (mListTask!=null&&mListTask.size()>0){
            tab_iv_download.setImageResource(R.drawable.xiazzai_tichi_icon);
        }else {
            tab_iv_download.setImageResource(R.drawable.xiazai_wuts_icon);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy balances the registration in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        search = fragment_view.findViewById(R.id.home_search_edit);
        search.setOnClickListener(this);
        tv_dingzhi = fragment_view.findViewById(R.id.tv_dingzhi);
        tv_dingzhi.setOnClickListener(this);

        viewPager = (ViewPagerSlide) fragment_view.findViewById(R.id.fragment_tab_viewpager);

        tabLayout = fragment_view.findViewById(R.id.fragment_tab_tablayout);

        tab_srl_refresh = fragment_view.findViewById(R.id.tab_srl_refresh);
        tab_tv_number = fragment_view.findViewById(R.id.tab_tv_number_2);

        tab_ll_top = fragment_view.findViewById(R.id.tab_ll_top1);
        tab_ll_top2 = fragment_view.findViewById(R.id.tab_ll_top);
        tab_rl = fragment_view.findViewById(R.id.tab_rl);
        main_iv_red_envelope2 = fragment_view.findViewById(R.id.main_iv_red_envelope2);
        main_iv_red_envelope = fragment_view.findViewById(R.id.main_iv_red_envelope);
        tab_iv_download = fragment_view.findViewById(R.id.tab_iv_download);

        main_iv_red_envelope.setOnClickListener(this);
        tab_iv_message = fragment_view.findViewById(R.id.tab_iv_message);
        fragment_view.findViewById(R.id.tab_iv_message).setOnClickListener(this);
        fragment_view.findViewById(R.id.tab_iv_download).setOnClickListener(this);
        fragment_view.findViewById(R.id.main_iv_red_envelope2).setOnClickListener(this);
        // Pull-to-refresh is disabled; allRefreshEnd only clears a running indicator.
        tab_srl_refresh.setEnabled(false);
        pageList = new ArrayList<>();
        fragments = new ArrayList<>();
        // Child fragments are created once per view and reused by getGameMenu by menu type; only
        // entries of other types get a new WebFragment each.
        mainFragment2 = MainFragment2.getInstance(BT);
        webFragment =new WebFragment();
        mainH5Fragment2 = MainH5Fragment2.getInstance(BT);
        boutiqueFragment = MainBoutiqueFragment.getInstance(BT);
        gmFragment =new GmFragment();
        // The post runs after the top bar is laid out. If getSearchLocation was called too early
        // and bumped complete, the host is asked to start its guide pages now.
        tab_ll_top2.post(new Runnable() {
            @Override
            public void run() {
                if (complete > 0) {
                    allRefreshinterface.startGuidePages();
                }
            }
        });
    }

    private void initData() {
        list = new ArrayList<>();
        // Initial capacity 8; the map is otherwise unused in this class.
        colorEntityHashMap = new HashMap<>(8);
    }

    private void jumpGameDetailsLIActivity() {
        JumpUtil.getInto(getActivity(), GameDownloadActivity.class, null);
    }

    //查询红包
    public void getCheckPacket(boolean redEnvelopeClick,boolean isUpdate) {
        if (!isQueryRedEnvelope) {
            isQueryRedEnvelope = true;
            String username = SPUtil.get("username", "");
            String imei = APPUtil.IMEI(getActivity());
            OkHttpClientManager.ResultCallback<CheckPacketResult> bt = new OkHttpClientManager.ResultCallback<CheckPacketResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    // The flag is cleared before anything else in both callbacks, so a failed or
                    // discarded response does not block later checks.
                    isQueryRedEnvelope = false;
                    e.printStackTrace();
                }

                @Override
                public void onResponse(CheckPacketResult response) {
                    isQueryRedEnvelope = false;
                    if (APPUtil.checkFragmentNull(Tab2Fragment.this)) {
                        return;
                    }
                    if (response != null) {
                        // An ac_type of "2" selects the regress dialog path and leaves baseResult
                        // and checkPacket unchanged.
                        if ("2".equals(response.getAc_type())) {
                            baseResult2 = response;
                            showRegressDialog();
                        } else {
                            baseResult = response;
                            // active_begin is loaded with Glide as an image into the floating
                            // red-envelope icon; an empty value keeps the current image.
                            if (main_iv_red_envelope != null && !TextUtils.isEmpty(response.getActive_begin())) {
                                Glide.with(getActivity()).load(response.getActive_begin()).into(main_iv_red_envelope);
                            }
                            checkPacket = response.getCode();
                            if(isUpdate) {return;}
                            boolean login = (boolean) SPUtil.get("is_login", false);
                            // A logged-out user is sent to login only when the check came from a
                            // tap; background checks stay silent.
                            if (!login) {
                                if(redEnvelopeClick){
                                    jumpLoginActivity();
                                }
                            } else {
                                // Codes "-2" and "0" have no action here. Only "1" together with a
                                // tap leads to claiming; openRedEnvelope handles the other codes.
                                if ("-2".equals(response.getCode())) {
                                } else if ("0".equals(response.getCode())) {
                                } else if ("1".equals(response.getCode())) {
                                    //领取红包
                                    if(redEnvelopeClick){
                                        claimed(baseResult);
                                    }
                                }
                            }
                        }
                    }
                }
            };
            NetWork.getInstance().requestCheckPacketUrl(username, imei, bt);
        }
    }

    /**
     * Asks the server to grant the red-envelope coupon. Code "1" switches the envelope to its
     * opened state; any other code shows the server message.
     */
    private void getCoupon() {
        String username = SPUtil.get("username", "");
        String imei = APPUtil.IMEI(getActivity());
        OkHttpClientManager.ResultCallback<BaseResult> bt = new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult response) {
                if (response != null) {
                    if ("1".equals(response.getCode())) {
                        setRedEnvelopeContent();
                    } else {
                        Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        NetWork.getInstance().requestGetCouponUrl(username, imei, bt);

    }

    //申请回复
    private void getReback() {
        String username = SPUtil.get("username", "");
        String imei = APPUtil.IMEI(getActivity());
        OkHttpClientManager.ResultCallback<BaseResult> bt = new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult response) {
                if (response != null) {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        };
        NetWork.getInstance().requestGetReback(username, imei, bt);
    }

    //屏幕点击领取
    private void redEnvelopeClick() {
        // Runs a fresh check with tap semantics rather than relying on cached state, so login and
        // claim decisions use the latest status.
        getCheckPacket(true,false);
    }


    /**
     * Decision order: an already opened envelope is claimed. A logged-out user goes to login.
     * Otherwise checkPacket "-2" shows the message and opens phone binding with request code 1001,
     * "0" requests the coupon, and "1" shows the message and claims. Any other value, including
     * null, only dismisses.
     */
    private void openRedEnvelope() {
        if (isOpenRedEnvelope) {
            redEnvelopeDismiss();
            claimed(baseResult);
        } else {
            boolean login = (boolean) SPUtil.get("is_login", false);
            if (!login) {
                jumpLoginActivity();
            } else {
                if ("-2".equals(checkPacket)) {
                    if (baseResult != null) {
                        Toast.makeText(getActivity(), baseResult.getMsg(), Toast.LENGTH_LONG).show();
                    }
                    PhoneBindActivity.jumpPhoneBindActivity2(getActivity(), true, 1001);
                    redEnvelopeDismiss();
                } else if ("0".equals(checkPacket)) {
                    //领取红包
                    getCoupon();
                } else if ("1".equals(checkPacket)) {
                    redEnvelopeDismiss();
                    if (baseResult != null) {
                        Toast.makeText(getActivity(), baseResult.getMsg(), Toast.LENGTH_LONG).show();
                    }
                    claimed(baseResult);
                } else {
                    redEnvelopeDismiss();
                }
            }
        }
    }

    /**
     * A jump_type of "1" opens a web page, or login if jump_url is empty. Any other type
     * dispatches through JumpUtil by numeric jump_code. A null response also goes to login.
     */
    private void claimed(CheckPacketResult response) {
        if (response != null) {
            if ("1".equals(response.getJump_type())) {
                String title="";
                if(TextUtils.isEmpty(response.getJump_url())){
                    JumpUtil.getInto(getActivity(), LoginActivity.class, null);
                }else {
                    try {
                        // jump_params holds JSON members without braces, so they are wrapped
                        // before parsing. For example, "title":"Gift" becomes {"title":"Gift"} and
                        // gives the title Gift. A parse failure leaves the title empty, and the
                        // page still opens.
                        String str = "{" + response.getJump_params() + "}";
                        JSONObject jsonObject = new JSONObject(str);
                        title = jsonObject.getString("title");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jumpWebActivity(response.getJump_url(), title);
                }
            } else {
                if(!TextUtils.isEmpty(response.getJump_code())){
                    // jump_code must be an integer string; a non-numeric value throws
                    // NumberFormatException from parseInt. An empty code skips navigation.
                    JumpUtil.intoActivity(Integer.parseInt(response.getJump_code()), response.getJump_params(), getActivity(), homeNewUserFragmentListener, false);
                }
            }
        }else {
            JumpUtil.getInto(getActivity(), LoginActivity.class, null);
        }
    }

    private void setRedEnvelopeContent() {
        isOpenRedEnvelope = true;
        red_envelope_iv.setImageResource(R.mipmap.vip_icon_9);
    }

    private void redEnvelopeDismiss() {
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The message icon requires login and opens the
        // message list with request code 102.
        switch (v.getId()) {
            case R.id.tv_dingzhi:
                String username = SPUtil.get("username", "");
                // Builds the custom page address from HttpUrl.host plus the caller's agent id and
                // stored username, then opens it in WebEvent2Activity with no id or share URL.
                jumpWebEventActivity("", HttpUrl.host("http://custom.example/?id=10&cn=") + APPUtil.getAgentId(context) + "&username=" + username, "定制版", null);
                break;
            case R.id.main_iv_red_envelope2:
                getCouponList();
                break;
            case R.id.home_search_edit:
                JumpUtil.getInto(getActivity(), SearchActivity2.class, null);
                break;
            case R.id.red_envelope_iv_close:
                redEnvelopeDismiss();
                break;
            case R.id.main_iv_red_envelope:
                redEnvelopeClick();
                break;
            case R.id.red_envelope_iv:
                openRedEnvelope();
                break;
            case R.id.tab_iv_message:
                if (SPUtil.get("is_login", false)) {
                    JumpUtil.getIntoForResult(getActivity(), AllMessageActivity.class, null, 102);
                } else {
                    JumpUtil.getInto(getActivity(), LoginActivity.class, null);
                }
                break;
            case R.id.tab_iv_download:
                jumpGameDetailsLIActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Bundle keys must match the ones WebEvent2Activity reads; a null shareUrl is stored as-is.
     */
    private void jumpWebEventActivity(String id, String url, String title, String shareUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("id_key", id);
        bundle.putString("url_key", url);
        bundle.putString("title_key", title);
        bundle.putString("share_url_key", shareUrl);
        JumpUtil.getInto(getActivity(), WebEvent2Activity.class, bundle);
    }

    /**
     * Passes baseResult2 to the dialog as a Serializable argument under "regress"; confirming
     * sends the reback request, and cancelling does nothing.
     */
    private void showRegressDialog() {
        RegressDialog regressDialog = new RegressDialog();
        regressDialog.setConfirmListener(new RegressDialog.RegressListener() {
            @Override
            public void confirm() {
                getReback();
            }

            @Override
            public void cancel() {

            }
        });
        Bundle bundle = new Bundle();
        bundle.putSerializable("regress", baseResult2);
        regressDialog.setArguments(bundle);
        regressDialog.show(getFragmentManager(), RegressDialog.class.getName());
    }

    /**
     * Null check covers calls made before initView has bound the refresh layout.
     */
    public void allRefreshEnd() {
        if (tab_srl_refresh != null) {
            tab_srl_refresh.setRefreshing(false);
        }
    }

    /**
     * Sticky subscription on the main thread, so the most recent posted MessageEvent is delivered
     * as soon as the fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventComments(MessageEvent event) {
    }

    public void getFirstData() {
        // All three children are created together in initView, so this reloads them only after the
        // view has been built.
        if (mainFragment2 != null && mainH5Fragment2 != null && boutiqueFragment != null) {
            mainFragment2.getData3();
            mainH5Fragment2.initData();
            boutiqueFragment.initData();
        }
    }

    //查询红包领取一状态
    private void getCanRecive() {
        String username = SPUtil.get("username", "");
        OkHttpClientManager.ResultCallback<CanReciveResult> bt = new OkHttpClientManager.ResultCallback<CanReciveResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(CanReciveResult response) {
                if (APPUtil.checkFragmentNull(Tab2Fragment.this)) {
                    return;
                }
                if (response != null) {
                    if ("1".equals(response.getCode())) {
                        main_iv_red_envelope2.setVisibility(View.VISIBLE);
                    } else {
                        main_iv_red_envelope2.setVisibility(View.GONE);
                    }
                }
            }
        };
        NetWork.getInstance().requestCanRecive(username, null, bt);
    }

    public void getAllMessageData() {
    }

    //游戏列
    private void getGameMenu() {
        int size=menuList.size();
        String[] pageTitle=new String[size];
        for (int i =0;i<menuList.size();i++){
            pageTitle[i]=menuList.get(i).getMenu_name();
            if(menuList.get(i).getMenu_type()==1){
                fragments.add(mainFragment2);
                mainFragment2.setGmPositon(menuList.get(i).getPosition());
                mainFragment2.setGmPositon2(menuList.get(i).getPosition2());
            }else if(menuList.get(i).getMenu_type() == 2){
                fragments.add(gmFragment);
            }
            else if(menuList.get(i).getMenu_type() == 3){
                fragments.add(boutiqueFragment);
            }else if(menuList.get(i).getMenu_type() == 4){
                fragments.add(mainH5Fragment2);
            }else {
                fragments.add(WebFragment.getInstance(menuList.get(i).getMenu_url()));
            }
        }
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }
        };
        viewPager.setAdapter(mAdapter);
        // The offscreen limit equals the page count, so every page stays loaded once created and
        // switching tabs does not recreate it.
        viewPager.setOffscreenPageLimit(size);
        // Tabs are added by hand rather than bound to the pager, so the listeners further down
        // keep the two in sync.
        for (int i = 0; i < size; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(pageTitle[i]));
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_main);
            TextView tab_tag = (TextView) tab.getCustomView().findViewById(R.id.tab_tag);
            if (TextUtils.isEmpty(menuList.get(i).getMenu_tag())) {
                tab_tag.setVisibility(View.INVISIBLE);
            } else {
                tab_tag.setVisibility(View.VISIBLE);
                tab_tag.setText(menuList.get(i).getMenu_tag());
            }
            // Tab 0 starts with the selected style (bold, size 19); the rest start normal at size
            // 15, matching what the selection listener applies later.
            if (i == 0) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setTextColor(getActivity().getResources().getColor(R.color.f74));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextSize(19);
            } else {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setTextColor(getActivity().getResources().getColor(R.color.black1));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextSize(15);
            }
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(pageTitle[i]);
        }
        // Pager swipes move the tab selection; the tab listener then moves the pager, which
        // completes the two-way link.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    fragmentCode = 10000;
                } else if (position == 1) {
                    fragmentCode = 10002;
                } else if (position == 2) {
                    fragmentCode = 10001;
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setTextColor(getActivity().getResources().getColor(R.color.f74));
                textView.setTextSize(19);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Setting the pager to the tab's own position keeps taps on tabs and the shown
                // page aligned.
                viewPager.setCurrentItem(position);
                tab.getCustomView().setPadding(0, 0, 0, 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setTextColor(getActivity().getResources().getColor(R.color.black1));
                textView.setTextSize(15);
                tab.getCustomView().setPadding(0, 0, 0, 0);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The position is a pager index, so it must be below the number of menu entries that have
     * loaded.
     */
    public void setGm(int position){
        viewPager.setCurrentItem(position);
    }

    public void setAnli(int position) {
        // Casts the host directly, so this works only when the fragment sits inside MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setGameWall(position);
    }

    /**
     * Fetches the user's coupon list and shows it in the voucher dialog. The in-flight flag is
     * cleared in both callbacks before the fragment check.
     */
    private void getCouponList() {
        if (isReplacingGoldCoupons) {
            return;
        }
        isReplacingGoldCoupons = true;
        String username = SPUtil.get("username", "");
        OkHttpClientManager.ResultCallback<CouponListResult> mcode = new OkHttpClientManager.ResultCallback<CouponListResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                isReplacingGoldCoupons = false;
            }

            @Override
            public void onResponse(CouponListResult response) {
                isReplacingGoldCoupons = false;
                if (APPUtil.checkFragmentNull(Tab2Fragment.this)) {
                    return;
                }
                if (response != null) {
                    showGameVoucherDialog(response);
                }
            }
        };
        NetWork.getInstance().requestCouponList(username, null, mcode);
    }

    //领取游戏券
    private void getCouponVoucher() {
        // Claims the voucher. Coupon availability is always re-queried and the server message
        // shown; "-1" leads to login, "-2" to phone binding with request code 1001, and any other
        // code sets a static flag for the boutique screen.
        String username = SPUtil.get("username", "");
        OkHttpClientManager.ResultCallback<BaseResult> mcode = new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult response) {
                if (APPUtil.checkFragmentNull(Tab2Fragment.this)) {
                    return;
                }
                if (response != null) {
                    getCanRecive();
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_LONG).show();
                    if ("-1".equals(response.getCode())) {
                        JumpUtil.getInto(getActivity(), LoginActivity.class, null);
                    } else if ("-2".equals(response.getCode())) {
                        JumpUtil.getIntoForResult(getActivity(), PhoneBindActivity.class, null, 1001);
                    } else {
                        MainConfig.MAIN_BOUTIQUE_GAMES_OBTAIN_VOUCHER = true;
                    }
                }
            }
        };
        NetWork.getInstance().requestGetCoupon(username, null, null, mcode);
    }

    //显示游戏券
    private void showGameVoucherDialog(CouponListResult result) {
        GameVoucherDialog gameVoucherDialog = new GameVoucherDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("game_voucher_dialog", result);
        gameVoucherDialog.setArguments(bundle);
        gameVoucherDialog.setConfirmListener(new GameVoucherDialog.ExchangeListener() {
            @Override
            public void confirm() {
                // Confirming requires login; a logged-out user is sent to login and no claim is
                // sent.
                boolean isLogin = (boolean) SPUtil.get("is_login", false);
                if (!isLogin) {
                    jumpLoginActivity();
                    return;
                }
                getCouponVoucher();
            }

            @Override
            public void cancel() {

            }

            @Override
            public void use() {

            }
        });
        // The dialog is shown only while an activity and fragment manager are present, since show
        // needs a manager.
        if (getActivity() != null && getFragmentManager() != null) {
            gameVoucherDialog.show(getFragmentManager(), GameVoucherDialog.class.getName());
        }
    }

    private void jumpLoginActivity() {
        JumpUtil.getInto(getActivity(), LoginActivity.class, null);
    }

    private void jumpWebActivity(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("urlKey", url);
        bundle.putString("titleKey", title);
        JumpUtil.getInto(getActivity(), WebActivity.class, bundle);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab becomes hidden, every GSY video player is released so playback does not
        // continue off screen.
        if (!getUserVisibleHint()) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    /**
     * Returns the top bar's on-screen x and y. Before the view exists it returns null and bumps
     * complete, so the runnable posted in initView knows to start the guide pages once layout
     * finishes.
     */
    public int[] getSearchLocation() {
        if (tab_ll_top2 != null) {
            int[] location = new int[2];
            tab_ll_top2.getLocationOnScreen(location);
            return location;
        } else {
            complete += 1;
        }
        return null;
    }

}
