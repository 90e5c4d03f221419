/*
 * Hosts a three-page home screen of child fragments behind a tab bar and a pull-to-refresh layout,
 * and runs the header's network-driven badges and popups. Tab selection sets fragmentCode, which
 * decides which child refreshes on a pull and which background color calls take effect. Colors
 * taken from child drawables are cached per code in colorEntityHashMap and are switched by
 * resetTabBackground as the scroll state changes. Red-envelope, coupon and message requests share
 * the logged-in state from SPUtil, and two boolean guards stop repeat queries while one is in
 * flight.
 */
package com.norleno.gamebox.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.palette.graphics.Palette;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.cn.library.utils.SPUtil;
import com.google.android.material.tabs.TabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.norleno.gamebox.R;
import com.norleno.gamebox.config.LoginConfig;
import com.norleno.gamebox.config.MainConfig;
import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.domain.CanReciveResult;
import com.norleno.gamebox.domain.CouponListResult;
import com.norleno.gamebox.domain.main.CheckPacketResult;
import com.norleno.gamebox.domain.main.ColorEntity;
import com.norleno.gamebox.domain.message.AllMessageResult;
import com.norleno.gamebox.fragment.main.MainBoutiqueFragment;
import com.norleno.gamebox.fragment.main.MainFragment2;
import com.norleno.gamebox.fragment.main.MainH5Fragment2;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.GameDownloadActivity;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.PhoneBindActivity;
import com.norleno.gamebox.ui.SearchActivity2;
import com.norleno.gamebox.ui.WebActivity;
import com.norleno.gamebox.ui.message.AllMessageActivity;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.ImageUtil;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.PopupWindowUtil;
import com.norleno.gamebox.view.ViewPagerSlide;
import com.norleno.gamebox.view.dialog.GameVoucherDialog;
import com.norleno.gamebox.view.dialog.RegressDialog;
import com.norleno.gamebox.view.floatView.CFloatingManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must implement both callback interfaces cast in onAttach, or attaching throws
 * ClassCastException.
 */
public class TabFragment extends BaseFragment implements View.OnClickListener{
    private View tab_view_background;
    private View tab_view_background2;

    private LinearLayout tab_ll_top;
    private LinearLayout tab_ll_top2;

    private TextView tab_tv_number;

    private TabLayout tabLayout;
    private ViewPagerSlide viewPager;
    private RelativeLayout search;
    /**
     * Starts true so the first scroll away from the top is seen as a change by resetTabBackground.
     */
    boolean isScrollTop=true;

    /**
     * Last color cached for the current tab while scrolled down; resetTabBackground restores it
     * when the list returns to the top.
     */
    ColorEntity myColorEntity;

    /**
     * Maps a caller-supplied code to its extracted gradient, so palette extraction runs once per
     * code.
     */
    private HashMap<String,ColorEntity> colorEntityHashMap;


    MainBoutiqueFragment boutiqueFragment;

    //刷新
    private SwipeRefreshLayout tab_srl_refresh;

    List<AllMessageResult> list;

    /**
     * 10000 is the first page, 10002 the second page and 10001 the third page; setTabBackground
     * and the refresh listener compare against these values.
     */
    int fragmentCode=10000;

    private RelativeLayout tab_rl;
    PopupWindow popupWindowRedEnvelope;
    private ImageView red_envelope_iv;
    private ImageView tab_iv_download;

    /**
     * Callbacks reach the views through this reference and skip the update when it is cleared.
     */
    private WeakReference<TabFragment> weakReference;

    /**
     * Becomes true once a coupon is fetched, after which a tap on the popup image claims instead
     * of querying again.
     */
    boolean isOpenRedEnvelope=false;

    private ImageView main_iv_red_envelope;
    private ImageView main_iv_red_envelope2;

    CFloatingManager.FloatingImp floatingImp;

    //引导页
    int complete = 0;

    //回调
    MainFragment2.AllRefreshInterface allRefreshinterface;
    //福利游戏的点击事件的回调
    NewUserFragment2.HomeNewUserFragmentListener homeNewUserFragmentListener;

    MainH5Fragment2 mainH5Fragment2;

    MainFragment2 mainFragment2;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts require the host context to implement the interfaces; these listeners are
        // used later for guide pages and for claim jumps.
        allRefreshinterface= (MainFragment2.AllRefreshInterface) context;
        //福利游戏的点击事件的回调
        homeNewUserFragmentListener= (NewUserFragment2.HomeNewUserFragmentListener) context;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params come from the container.
        fragment_view=inflater.inflate(R.layout.fragment_tab, null, false);
        return fragment_view;
    }

    CheckPacketResult baseResult;
    CheckPacketResult baseResult2;
    String checkPacket;

    /**
     * Guards getCheckPacket so only one check request runs at a time; both network callbacks clear
     * it.
     */
    boolean isQueryRedEnvelope=false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order below matters: initView finds the views that every later step uses, and
        // initData creates the list and color map before the message request can answer.
        weakReference=new WeakReference<TabFragment>(this);
        initView();
        initRedEnvelope();
        initData();
        initSwipeRefreshLayout();
        getAllMessageData();
        getCanRecive();
        // Only queried at startup when the activity flag is set; both booleans false means the
        // popup may show automatically.
        if(MainActivity.isCheckPacket){

            //程序刚启动的时候查询
            getCheckPacket(false,false);

        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Each flag is cleared before its requests are sent, so one setting causes one refresh per
        // resume.
        if(MainConfig.MAIN_TAB_FRAGMENT_REFRESH_MESSAGE) {
            MainConfig.MAIN_TAB_FRAGMENT_REFRESH_MESSAGE=false;
            getAllMessageData();
        }


        if(LoginConfig.LOGIN_WELFARE_RED_ENVELOPE_UPDATE_STATUS){//当前状态的更新
            LoginConfig.LOGIN_WELFARE_RED_ENVELOPE_UPDATE_STATUS=false;
            getCheckPacket(false,true);//查询用户在福利页面有没有我的红包
            getCanRecive();//查询用户在福利页面有没有我的兑换券
            // Assumes initView already ran, since mainFragment2 is created there.
            mainFragment2.refreshData();
        }
    }

    private void initView(){
        search= (RelativeLayout) fragment_view.findViewById(R.id.home_search_edit);
        search.setOnClickListener(this);

        viewPager= (ViewPagerSlide) fragment_view.findViewById(R.id.fragment_tab_viewpager);
        tabLayout= (TabLayout)fragment_view.findViewById(R.id.fragment_tab_tablayout);

        tab_srl_refresh=(SwipeRefreshLayout)fragment_view.findViewById(R.id.tab_srl_refresh);
        tab_tv_number=(TextView)fragment_view.findViewById(R.id.tab_tv_number_2);

        tab_view_background=fragment_view.findViewById(R.id.tab_view_background);
        tab_view_background2=fragment_view.findViewById(R.id.tab_view_background2);

        tab_ll_top=(LinearLayout)fragment_view.findViewById(R.id.tab_ll_top1);
        tab_ll_top2=(LinearLayout)fragment_view.findViewById(R.id.tab_ll_top);

        tab_rl=(RelativeLayout)fragment_view.findViewById(R.id.tab_rl);

        main_iv_red_envelope2=(ImageView)fragment_view.findViewById(R.id.main_iv_red_envelope2);
        main_iv_red_envelope=(ImageView)fragment_view.findViewById(R.id.main_iv_red_envelope);
        main_iv_red_envelope.setOnClickListener(this);

        fragment_view.findViewById(R.id.tab_iv_message).setOnClickListener(this);
        fragment_view.findViewById(R.id.tab_iv_download).setOnClickListener(this);
        fragment_view.findViewById(R.id.main_iv_red_envelope2).setOnClickListener(this);

        // Page order here must match the casts in FragmentAdapter.instantiateItem: main, boutique,
        // then H5.
        List<Fragment> list=new ArrayList<>();

        mainFragment2=MainFragment2.getInstance(BT);

        mainH5Fragment2=MainH5Fragment2.getInstance(BT);

        boutiqueFragment=MainBoutiqueFragment.getInstance(BT);

        list.add(mainFragment2);

        list.add(boutiqueFragment);
        list.add(mainH5Fragment2);

        FragmentAdapter adapter=new FragmentAdapter(getChildFragmentManager(),list);

        // With only three pages, a limit of 3 keeps every child alive, so their refreshData calls
        // have views to work on.
        viewPager.setOffscreenPageLimit(3);

        viewPager.setAdapter(adapter);

        // Keeps the tab indicator in step with swipes; the tab listener below moves the pager when
        // a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position=tab.getPosition();
                if(position==0){
                    fragmentCode=10000;
                    // Passing the child's static scroll flag re-applies or clears the gradient to
                    // match where that page was left.
                    resetTabBackground(MainFragment2.isScrollTopBt);
                }else if(position==1){
                    fragmentCode=10002;
                    resetTabBackground(MainBoutiqueFragment.isScrollTopBoutique);
                }else if(position==2){
                    // The H5 page sets its code but does not touch the background, so whatever
                    // state the previous tab left stays.
                    fragmentCode=10001;
                }
                viewPager.setCurrentItem(position);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Posted so it runs after layout; if getSearchLocation was asked before the header
        // existed, complete is above zero and the guide starts now.
        tab_ll_top2.post(new Runnable() {
            @Override
            public void run() {
                if(complete>0) {//引导页
                    allRefreshinterface.startGuidePages();
                }
            }
        });


    }

    /**
     * 下拉刷新
     * */
    private void initSwipeRefreshLayout(){
        // The refresh spinner is not stopped here; it keeps turning until allRefreshEnd is called.
        tab_srl_refresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        tab_srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                getCanRecive();//下拉刷新的时候会刷新礼券
                getAllMessageData();

                // The H5 page (10001) gets no child refresh; only messages and coupon visibility
                // reload for it.
                if(fragmentCode==10002){//精品

                    boutiqueFragment.refreshData();

                }else if(fragmentCode==10000){
                    mainFragment2.refreshData();
                }
            }
        });
    }

    private void initData(){
        list=new ArrayList<>();
        // Keys are the codes passed to setTabBackground; the capacity of 8 only sizes the table
        // and sets no limit.
        colorEntityHashMap=new HashMap<>(8);
    }

    /**
     * 获取消息管理数据
     * */
    public void getAllMessageData(){


        // An empty username is sent as is when no user is logged in.
        String username= (String) SPUtil.get("username","");

        // Joins four saved type flags with commas, each defaulting to "0", giving for example
        // "0,0,0,0" on a fresh install.
        String type=(String) SPUtil.get("all_message_type_activity","0")+","+(String) SPUtil.get("all_message_type_game","0")+","
                +(String) SPUtil.get("all_message_type_system","0")+","+(String) SPUtil.get("all_message_type_transaction","0");


        NetWork.getInstance().requestGetMessageAllListUrl(username, type, new OkHttpClientManager.ResultCallback<List<AllMessageResult>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(List<AllMessageResult> allMessageResults) {
                // Drops the response when the fragment is no longer usable, so views are never
                // touched after detach.
                if(APPUtil.checkFragmentNull(TabFragment.this))return;

                if(list!=null){
                    list.clear();
                }

                int newMessageNumber=0;

                if(allMessageResults!=null&&list!=null){

                    list.addAll(allMessageResults);

                    if(list!=null&&list.size()>0) {

                        // Sums each category's new-message count, for example "3" and "2" give a
                        // badge of 5; empty counts are skipped.
                        for (int i = 0; i < list.size(); i++) {
                            if (!TextUtils.isEmpty(list.get(i).getNew_msg())) {
                                newMessageNumber += Integer.parseInt(list.get(i).getNew_msg());
                            }
                        }

                    }
                }

                if(weakReference!=null&&weakReference.get()!=null) {

                    if(newMessageNumber>0) {
                        weakReference.get().tab_tv_number.setText(String.valueOf(newMessageNumber));
                        weakReference.get().tab_tv_number.setVisibility(View.VISIBLE);
                    }else {
                        // INVISIBLE rather than GONE, so the header layout does not shift when the
                        // badge hides.
                        weakReference.get().tab_tv_number.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

    }

    private void jumpGameDetailsLIActivity(){
        JumpUtil.getInto(getActivity(),GameDownloadActivity.class,null);
    }

    /**
     * The background of tab_view_background must be a GradientDrawable; only the two gradient stop
     * colors are replaced.
     */
    public void setTabBackgroundColor(ColorEntity entity){
        if(entity!=null) {
            GradientDrawable drawable = (GradientDrawable) tab_view_background.getBackground();
            drawable.setColors(new int[]{entity.getStartColor(), entity.getEndColor()});
        }
    }


    /**
     * Acts only when the caller's firstPosition equals the current fragmentCode, so off-screen
     * tabs cannot recolor the header.
     */
    public void setTabBackground(Drawable drawable,String code,int firstPosition){
        if(fragmentCode==firstPosition) {
            if (isScrollTop) {

                if (colorEntityHashMap != null && colorEntityHashMap.get(code) != null) {

                    // With a cached color, a null drawable re-applies it; a non-null drawable
                    // leaves the current gradient as it is.
                    if (drawable == null) {
                        setTabBackgroundColor(colorEntityHashMap.get(code));
                    }

                } else {
                    //获取颜色
                    if (weakReference != null && weakReference.get() != null) {
                        // No cached color yet: extract one from the drawable, which also stores it
                        // under code.
                        getIconColor(weakReference.get(), drawable, code);
                    }
                }
            }else {

                if(colorEntityHashMap!=null&&colorEntityHashMap.get(code)!=null){
                    // While scrolled down the gradient is hidden, so the cached color is only
                    // remembered for resetTabBackground to restore.
                    myColorEntity=colorEntityHashMap.get(code);
                }

            }
        }

    }


    /**
     * Acts only on a change of state: true after false restores the saved gradient, false after
     * true swaps in the scrolled image background.
     */
    public void resetTabBackground(boolean isScrollTop){
        if(isScrollTop) {

            if(!this.isScrollTop) {

                if (weakReference != null && weakReference.get() != null) {

                    setTabBackgroundColor(myColorEntity);
                }
            }

        }else {

            if(this.isScrollTop) {

                if (weakReference != null && weakReference.get() != null) {

                    if(weakReference.get().tab_ll_top!=null) {

                        // Sizes the second background to the header's current height so the image
                        // covers it exactly.
                        ViewGroup.LayoutParams params = weakReference.get().tab_view_background2.getLayoutParams();

                        params.height = weakReference.get().tab_ll_top.getHeight();

                        weakReference.get().tab_view_background2.setLayoutParams(params);
                    }

                    weakReference.get().tab_view_background2.setBackgroundResource(R.mipmap.beijing2);
                    GradientDrawable drawable = (GradientDrawable) tab_view_background.getBackground();
                    // Both stops fully transparent, so only the image background behind stays
                    // visible.
                    drawable.setColors(new int[]{0x00000000, 0x00000000});
                }
            }
        }

        // Stored last, so the checks above compare against the previous state.
        this.isScrollTop=isScrollTop;

    }



    /**
     * A null drawable does nothing and caches nothing, so a later call with a drawable will try
     * again.
     */
    private void getIconColor(final TabFragment fragment, Drawable drawable, final String code) {
        if(drawable!=null) {

            Bitmap bitmap = ImageUtil.DrawableToBitmap(drawable);

            // Palette runs the analysis off the main thread and reports through the listener.
            Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {

                    if (palette != null) {
                        setPalette(fragment, palette, code);
                    }
                }
            });
        }
    }

    /**
     * Swatch priority is vibrant, light vibrant, muted, then light muted; if none are found the
     * gradient and cache stay unchanged.
     */
    private void setPalette(TabFragment fragment,Palette palette,String code){

        GradientDrawable drawable=(GradientDrawable)fragment.tab_view_background.getBackground();

        int end_transparent=ContextCompat.getColor(getContext(),(R.color.full_transparent));

        Palette.Swatch Vibrant = palette.getVibrantSwatch();

        Palette.Swatch LightVibrant = palette.getLightVibrantSwatch();

        Palette.Swatch Muted = palette.getMutedSwatch();

        Palette.Swatch LightMuted = palette.getLightMutedSwatch();

        // Alpha of 51 out of 255, about 20 percent opacity, for the faded end of the gradient.
        int transparent=51;

        if(Vibrant!=null){

            setViewBackground(drawable,Vibrant.getRgb(),end_transparent,transparent,code);

        }else if(LightVibrant!=null){

            setViewBackground(drawable,LightVibrant.getRgb(),end_transparent,transparent,code);

        }else if(Muted!=null){

            setViewBackground(drawable,Muted.getRgb(),end_transparent,transparent,code);

        }else if(LightMuted!=null){

            setViewBackground(drawable,LightMuted.getRgb(),end_transparent,transparent,code);
        }



    }

    /**
     * The gradient fades from the full swatch color to the same color at the given alpha, and the
     * pair is cached under code.
     */
    private void setViewBackground(GradientDrawable drawable, int startColor, int endColor, int transparent,String code ){

        int end_transparent=resetTransparent(startColor,transparent);

        drawable.setColors(new int[]{startColor,end_transparent});

        colorEntityHashMap.put(code,new ColorEntity(startColor,end_transparent));
    }

    /**
     * Masks out the alpha channel and rebuilds the color with the given alpha; for example
     * 0xFF3366CC with 51 becomes 0x333366CC.
     */
    private int resetTransparent(int color,int transparent){

        int rgb=Color.rgb(((color&0xFF0000)>>16),((color&0x00FF00)>>8),color&(0x0000FF));

        return Color.argb(transparent,Color.red(rgb),Color.green(rgb),Color.blue(rgb));
    }

    private void initRedEnvelope(){
        // Built once and reused, so the popup keeps state such as the opened image between
        // showings.
        View popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_red_envelope, null,
                false);
        red_envelope_iv=(ImageView) popupWindow_view.findViewById(R.id.red_envelope_iv);
        popupWindow_view.findViewById(R.id.red_envelope_iv_close).setOnClickListener(this);
        popupWindow_view.findViewById(R.id.red_envelope_iv).setOnClickListener(this);

       popupWindowRedEnvelope = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowRedEnvelope.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindowRedEnvelope.setOutsideTouchable(true);

        // An empty ColorDrawable supplies the background that outside-touch dismissal requires.
        popupWindowRedEnvelope.setBackgroundDrawable(new ColorDrawable());

        //防止虚拟软键盘被弹出菜单遮住
        popupWindowRedEnvelope.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindowRedEnvelope.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {//关闭的事件
                // Undoes the dimming set in redEnvelopeShow, however the popup was closed.
                PopupWindowUtil.setBackgroundAlpha(1.0f,getActivity());
            }
        });
    }

    private void redEnvelopeShow(){
        // Skips showing when the fragment is detached, since showAtLocation needs a live window
        // token.
        if(APPUtil.checkFragmentNull(TabFragment.this))return;
        if(tab_rl!=null){
            // Dims the activity to 20 percent before showing; the dismiss listener restores full
            // opacity.
            PopupWindowUtil.setBackgroundAlpha(0.2f,getActivity());
            popupWindowRedEnvelope.showAtLocation(tab_rl, Gravity.CENTER,0,0);
        }
    }

    private void redEnvelopeDismiss(){

        if(popupWindowRedEnvelope!=null){
            popupWindowRedEnvelope.dismiss();
        }
    }

    /**
     * 查询红包状态，请求未返回前不会重复查询
     * */
    public void getCheckPacket(final boolean isRedEnvelopeClick, final boolean isUpdateData){

        if(!isQueryRedEnvelope) {

            isQueryRedEnvelope=true;

            String username= (String) SPUtil.get("username","");
            String imie= APPUtil.IMEI(getActivity());



            NetWork.getInstance().requestCheckPacketUrl(username, imie, new OkHttpClientManager.ResultCallback<CheckPacketResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    isQueryRedEnvelope=false;
                    e.printStackTrace();
                }

                @Override
                public void onResponse(CheckPacketResult checkPacketResult) {

                    // Cleared before the fragment check, so a detached fragment cannot leave later
                    // queries blocked.
                    isQueryRedEnvelope=false;
                    if(APPUtil.checkFragmentNull(TabFragment.this))return;

                    if(checkPacketResult!=null){

                        // Type "2" is a return-user offer shown as a dialog; any other type is the
                        // welfare red envelope.
                        if("2".equals(checkPacketResult.getAc_type())){//获取弹窗信息 . 回归
                            baseResult2=checkPacketResult;

                            showRegressDialog();

                        }else {//福利红包

                            baseResult = checkPacketResult;

                            if (main_iv_red_envelope != null && !TextUtils.isEmpty(checkPacketResult.getActive_begin())) {
                                Glide.with(getActivity()).load(checkPacketResult.getActive_begin()).into(main_iv_red_envelope);
                            }

                            // Saved for openRedEnvelope, which branches on this code when the
                            // popup image is tapped.
                            checkPacket = checkPacketResult.getCode();

                            if (isUpdateData) return;


                            if (SPUtil.get("is_login", false)) {

                                // Logged in: codes "0" and "-2" show the popup, and code "1" only
                                // claims on a tap; other codes do nothing.
                                if ("0".equals(checkPacketResult.getCode()) || "-2".equals(checkPacketResult.getCode())) {

                                    redEnvelopeShow();

                                } else {

                                    if ("1".equals(checkPacketResult.getCode()) && isRedEnvelopeClick) {

                                        claimed(baseResult);
                                    }
                                }
                            } else {

                                // Logged out: an automatic check shows the popup to invite login,
                                // while a tap goes straight to login.
                                if (!isRedEnvelopeClick) {
                                    redEnvelopeShow();
                                } else {
                                    jumpLoginActivity();
                                }
                            }

                        }
                    }
                }
            });

        }

    }

    private void getCoupon(){
        String username= (String) SPUtil.get("username","");
        String imei= APPUtil.IMEI(getActivity());
        NetWork.getInstance().requestGetCouponUrl(username, imei, new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult baseResult) {

                if(APPUtil.checkFragmentNull(TabFragment.this))return;
                if(baseResult!=null){

                    // Success swaps the popup image and marks the envelope opened; failure shows
                    // the server's message.
                    if("1".equals(baseResult.getCode())){//获取成功
                        setRedEnvelopeContent();
                    }else {//领取失败
                        Toast.makeText(getActivity(),baseResult.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    /**
     * 获取回归信息
     * */
    private void getReback(){
        String username=(String)SPUtil.get("username","");
        String imei=APPUtil.IMEI(getActivity());
        NetWork.getInstance().requestGetReback(username, imei, new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult baseResult) {
                if(baseResult!=null){
                    Toast.makeText(getActivity(),baseResult.getMsg(),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 点击红包事件
     * */
    private void redEnvelopeClick(){
        getCheckPacket(true,false);
    }

    /**
     * 打开红包
     * isOpenRedEnvelope 是否已经获取红包
     * */
    private void openRedEnvelope(){
        // Before opening, the saved checkPacket code decides the step; once opened, any tap
        // dismisses and claims.
        if(!isOpenRedEnvelope) {
            if (SPUtil.get("is_login", false)) {
                if ("-2".equals(checkPacket)) {

                    if(baseResult!=null) {

                        Toast.makeText(getActivity(),baseResult.getMsg(),Toast.LENGTH_LONG).show();
                    }

                    // Request code 1001 ties the phone-binding result back to the host activity.
                    PhoneBindActivity.jumpPhoneBindActivity2(getActivity(), true, 1001);
                    redEnvelopeDismiss();
                } else if ("0".equals(checkPacket)) {
                    // Code "0" fetches the coupon; the popup stays open so setRedEnvelopeContent
                    // can show the opened image.
                    getCoupon();
                } else if ("1".equals(checkPacket)) {
                    redEnvelopeDismiss();

                    if(baseResult!=null) {
                        Toast.makeText(getActivity(),baseResult.getMsg(),Toast.LENGTH_LONG).show();
                    }

                    claimed(baseResult);
                } else {
                    redEnvelopeDismiss();
                }
            } else {
                // Logged out: opens login and leaves the popup showing.
                jumpLoginActivity();

            }
        }else {
            redEnvelopeDismiss();
            claimed(baseResult);
        }
    }

    private void claimed(CheckPacketResult baseResult){

        if(baseResult!=null){

            // Jump type "1" opens a web page; an empty URL, like a null result, falls back to the
            // login screen.
            if("1".equals(baseResult.getJump_type())){//如果类型是1，是网址
                if(TextUtils.isEmpty(baseResult.getJump_url())){
                    JumpUtil.getInto(getActivity(),LoginActivity.class,null);
                }else{

                    JSONObject json=null;
                    String title="";
                    try {

                        // The params are stored without braces, so they are wrapped into a JSON
                        // object; for example "title":"Gift" gives title Gift, and a parse failure
                        // keeps an empty title.
                        String url="{"+baseResult.getJump_params()+"}";

                        json = new JSONObject(url);

                        title=json.getString("title");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    jumpWebActivity(baseResult.getJump_url(),title);
                }

            }else {

                if(!TextUtils.isEmpty(baseResult.getJump_code())){

                    // Other jump types dispatch by numeric code through JumpUtil with the welfare
                    // listener from onAttach.
                    JumpUtil.intoActivity(Integer.parseInt(baseResult.getJump_code()),baseResult.getJump_params(),getActivity(),homeNewUserFragmentListener,false);

                }
            }

        }else {
            JumpUtil.getInto(getActivity(),LoginActivity.class,null);
        }
    }

    /**
     * 设置红包的内容
     * */
    private void setRedEnvelopeContent(){
        isOpenRedEnvelope=true;
        red_envelope_iv.setImageResource(R.mipmap.vip_icon_9);
    }

    /**
     * The dialog reads the stored return-user result from its arguments under "regress";
     * confirming requests the reward.
     */
    private void showRegressDialog(){
        RegressDialog dialog=new RegressDialog();
        dialog.setConfirmListener(new RegressDialog.RegressListener() {
            @Override
            public void confirm() {
                getReback();
            }

            @Override
            public void cancel() {

            }
        });
        Bundle bundle=new Bundle();
        bundle.putSerializable("regress",baseResult2);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(),RegressDialog.class.getName());
    }

    /**
     * 第一次进来的是默认是选择BT
     * */
    public void getFirstData(){
        if(mainFragment2!=null&&mainH5Fragment2!=null&&boutiqueFragment!=null){
            mainFragment2.getData3();
            boutiqueFragment.initData();
        }
    }

    private void getCanRecive() {

        String username= (String)SPUtil.get("username","");

        NetWork.getInstance().requestCanRecive(username, null, new OkHttpClientManager.ResultCallback<CanReciveResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(CanReciveResult result) {

                if(APPUtil.checkFragmentNull(TabFragment.this))return;

                if(result!=null){

                    if("1".equals(result.getCode())){

                        // Code "1" shows the second envelope icon that opens the coupon list; any
                        // other code hides it with GONE.
                        main_iv_red_envelope2.setVisibility(View.VISIBLE);

                    }else{

                        main_iv_red_envelope2.setVisibility(View.GONE);
                    }

                }
            }
        });

    }

    /**
     * Guards getCouponList the same way isQueryRedEnvelope guards getCheckPacket.
     */
    boolean isReplacingGoldCoupons = false;

    private void getCouponList(){

        if(!isReplacingGoldCoupons){

            isReplacingGoldCoupons=true;
            String username= (String)SPUtil.get("username","");

            NetWork.getInstance().requestCouponList(username, null, new OkHttpClientManager.ResultCallback<CouponListResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    isReplacingGoldCoupons=false;
                }

                @Override
                public void onResponse(CouponListResult result) {

                    // Cleared before the fragment check so the guard cannot stay set after detach.
                    isReplacingGoldCoupons=false;
                    if(APPUtil.checkFragmentNull(TabFragment.this))return;
                    if(result!=null){
                        showGameVoucherDialog(result);
                    }

                }
            });

        }

    }

    private void getCouponVoucher(){
        String username= (String)SPUtil.get("username","");

        NetWork.getInstance().requestGetCoupon(username, null, null, new OkHttpClientManager.ResultCallback<BaseResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult result) {

                if(APPUtil.checkFragmentNull(TabFragment.this))return;
                if(result!=null){

                    // Re-checks coupon availability after any answer, so the icon hides once
                    // nothing is left to claim.
                    getCanRecive();

                    Toast.makeText(getActivity(),result.getMsg(), Toast.LENGTH_LONG).show();

                    if("-1".equals(result.getCode())){//-1未登陆，
                        JumpUtil.getInto(getActivity(),LoginActivity.class,null);

                    }else if("-2".equals(result.getCode())){//未绑定手机
                        JumpUtil.getIntoForResult(getActivity(),PhoneBindActivity.class,null,1001);
                    }else {

                        // Any code other than "-1" or "-2" sets a shared flag that the boutique
                        // page reads.
                        MainConfig.MAIN_BOUTIQUE_GAMES_OBTAIN_VOUCHER=true;

                    }

                }
            }
        });

    }

    //显示福利券
    private void showGameVoucherDialog(CouponListResult result){
        GameVoucherDialog dialog=new GameVoucherDialog();
        Bundle bundle=new Bundle();
        bundle.putSerializable("game_voucher_dialog",result);
        dialog.setArguments(bundle);
        dialog.setConfirmListener(new GameVoucherDialog.ExchangeListener() {
            @Override
            public void confirm() {
                // Exchanging requires login; otherwise the user is sent to the login screen.
                if(SPUtil.get("is_login",false)){
                    getCouponVoucher();
                }else{
                    jumpLoginActivity();
                }
            }

            @Override
            public void use() {

            }

            @Override
            public void cancel() {

            }
        });

        // Shown only while attached, since show needs a fragment manager.
        if(getActivity()!=null&&getFragmentManager()!=null)
            dialog.show(getFragmentManager(),GameVoucherDialog.class.getName());
    }


    private void jumpLoginActivity(){
        JumpUtil.getInto(getActivity(), LoginActivity.class,null);
    }

    private void jumpWebActivity(String url,String title){

        Bundle bundle=new Bundle();
        bundle.putString("urlKey",url);
        bundle.putString("titleKey",title);
        JumpUtil.getInto(getActivity(),WebActivity.class,bundle);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Releases all players whenever this fragment becomes hidden, so child videos stop playing
        // off-screen.
        if (!getUserVisibleHint()) {
            GSYVideoManager.releaseAllVideos();
        }
    }


    /**
     * Pages come from the list built in initView; getCount follows its size.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        String [] title={"BT游戏","H5游戏"};

        private List<Fragment> fragmentList;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragmentList = fragments;
        }
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
        @Override
        public int getCount() {
            return fragmentList.size();
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a state restore the manager may return an existing fragment rather than the
            // new one, so the list and the three fields are repointed to the instance actually
            // attached.
            Fragment fragment=(Fragment) super.instantiateItem(container, position);
            fragmentList.set(position,fragment);
            // The casts assume the page order set in initView.
            if(position==0){
                mainFragment2=(MainFragment2) fragment;
            }else if(position==1){
                boutiqueFragment=(MainBoutiqueFragment) fragment;
            }else if(position==2){
                mainH5Fragment2=(MainH5Fragment2) fragment;
            }
            return fragment;
        }
    }


    /**
     * 引导页
     * */

    public int[] getSearchLocation(){
        if(tab_ll_top2!=null) {
            int [] array=new int[2];
            tab_ll_top2.getLocationOnScreen(array);
            return array;
        }else {
            complete+=1;
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.home_search_edit:
                JumpUtil.getInto(getActivity(),SearchActivity2.class,null);
                break;
            case R.id.main_iv_red_envelope:
                redEnvelopeClick();

                break;
            case R.id.red_envelope_iv_close:
                redEnvelopeDismiss();

                break;
            case R.id.red_envelope_iv:
                openRedEnvelope();

                break;
            case R.id.tab_iv_message:

                if(SPUtil.get("is_login",false)){
                    // Request code 102 lets the host handle the return from the message list.
                    JumpUtil.getIntoForResult(getActivity(),AllMessageActivity.class,null,102);
                }else {
                    JumpUtil.getInto(getActivity(),LoginActivity.class,null);
                }

                break;

            case R.id.tab_iv_download:
                jumpGameDetailsLIActivity();
                break;

            case R.id.main_iv_red_envelope2:
                getCouponList();
                break;
        }
    }

    /**
     * Stops the pull-to-refresh spinner; the refresh listener never does this itself.
     */
    public void allRefreshEnd(){
        if(tab_srl_refresh!=null){
            tab_srl_refresh.setRefreshing(false);
        }
    }
}
