/*
 * Shows a game's detail screen: it reads the game id from the launching intent, binds the header
 * views and click handlers, then requests the game's details over the network. When the response
 * arrives, it fills in the header (name, type and size, cover image, up to three perk labels),
 * sets up a one-page ViewPager holding an H5GameFragment for the game, and posts the detail object
 * on EventBus. An app bar offset listener shows the game name as the collapsed toolbar title, but
 * only once the detail has loaded. Clicks go to back, writing a comment, the download list, or
 * starting the H5 web game, and the comment and play actions check a stored login flag first. A
 * nested abstract listener reduces app bar offsets to expanded, collapsed and idle states.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.cn.library.utils.SPUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.GameDetail;
import com.norleno.gamebox.fragment.H5GameFragment;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.view.RoundTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 游戏详情
 */

public class H5GameDetailsActivity extends AppCompatActivity implements View.OnClickListener{

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private TextView mTextViewDownload;
    private ProgressBar mProgressDownload;
    private RelativeLayout mLayoutDownload;
    private TextView mTvGameName;
    private TextView mTvdescribe;
    private ImageView imageView;
    private int height;
    private RelativeLayout headlayout;
    private ImageView gamedetail_iv_share;
    private ImageView gamedetail_iv_download;
    private FragmentPagerAdapter mAdapter;
    /**
     * Stays null until the first successful response, so code that reads it must allow for the
     * case where details have not loaded yet.
     */
    private GameDetail mGameDetail;
    private String gid;
    private Toolbar toolbar;
    private ImageView simpleDraweeView;
    private ViewPager viewPager;
    private String gamename = null;
    private ImageView iv_write;
    private String weburl;
    private String openurl;
    private String notice = "";
    private View navigation;
    private Context context;
    private String imgl;
    private ImageView gamedetail_bakcground;

    private RoundTextView lab1, lab2,lab3;
    private List<Fragment> mFragments;

    /**
     * Passes the id under the "gid" extra, which onCreate reads back, so the two keys must match.
     */
    public static void startSelf(Context context, String gameId){
        Intent intent = new Intent(context, H5GameDetailsActivity.class);
        intent.putExtra("gid",gameId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_game_details);
        context = H5GameDetailsActivity.this;

        // If the activity was started without a "gid" extra, this is null and is sent to the
        // detail request as it is.
        gid = getIntent().getStringExtra("gid");
        LogUtils.e("康康gid:"+gid);
        // Must run after setContentView because it looks up views, and it also starts the network
        // load through initData.
        initView();
        APPUtil.settoolbar(getWindow(),this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar instance bound to this activity when the screen is destroyed.
        ImmersionBar.with(this).destroy();
    }

    private void initView() {

        mLayoutDownload = (RelativeLayout) findViewById(R.id.layout_download);
        mLayoutDownload.setOnClickListener(this);
        headlayout = (RelativeLayout) findViewById(R.id.head_layout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingtoolbar);
        mProgressDownload = (ProgressBar) findViewById(R.id.progress_download);
        // A maximum of 10,000 gives the bar much finer steps than the ProgressBar default of 100.
        mProgressDownload.setMax(10_000);
        // The progress bar, its text and the surrounding layout all fall through to the same
        // branch in onClick.
        mProgressDownload.setOnClickListener(this);

        mTextViewDownload = (TextView) findViewById(R.id.text_download);
        mTextViewDownload.setOnClickListener(this);

        mTvGameName = (TextView) findViewById(R.id.detail_game_name);
        mTvdescribe = (TextView) findViewById(R.id.detail_game_describe);
        toolbar = (Toolbar) findViewById(R.id.game_detail_toolbar);
        simpleDraweeView = (ImageView) findViewById(R.id.game_details_iv);
        imageView = (ImageView) findViewById(R.id.tv_back);
        iv_write = (ImageView) findViewById(R.id.gamedetail_iv_comment);
        iv_write.setOnClickListener(this);
        imageView.setOnClickListener(this);
        gamedetail_iv_share = findViewById(R.id.gamedetail_iv_share);

        gamedetail_iv_share.setOnClickListener(this);
        gamedetail_iv_download = (ImageView) findViewById(R.id.gamedetail_iv_download);

        gamedetail_iv_download.setOnClickListener(this);


        lab1 = findViewById(R.id.game_item_label1);
        lab2 = findViewById(R.id.game_item_label2);
        lab3 = findViewById(R.id.game_item_label3);

        viewPager = findViewById(R.id.vp_game_details);
        viewPager.setCurrentItem(0);
        // Keeps up to four pages on each side of the current one attached instead of recreating
        // them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The request is asynchronous, so the offset listener below may fire before any data
        // arrives, which is why it checks mGameDetail for null.
        initData();
        appBarLayout = findViewById(R.id.game_detail_appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Negated header height. For example, a 300px header gives -300, so the threshold
                // is -200, and the title appears once the bar has scrolled up by at least 200px.
                double headlayoutheight = -headlayout.getHeight();

                // Show the game name as title once the header is mostly collapsed
                if (verticalOffset <= headlayoutheight/1.5 && mGameDetail != null) {
                    collapsingToolbarLayout.setTitle(mGameDetail.getC().getGamename());
                } else {
                    collapsingToolbarLayout.setTitle("");
                }
            }
        });
    }

    /**
     * Sends the stored "imei" and "phoneType" values, defaulting to "" and "0". On failure it
     * shows an indefinite Snackbar whose retry action calls initData again, and a null result is
     * dropped silently with the views left empty.
     */
    private void initData() {
        NetWork.getInstance().getGameDetailsUrl(true, gid, SPUtil.get("imei",""), SPUtil.get("phoneType","0"), null, new OkHttpClientManager.ResultCallback<GameDetail>() {
            @Override
            public void onError(Request request, Exception e) {
                Snackbar.make(findViewById(android.R.id.content), "加载失败", Snackbar.LENGTH_INDEFINITE)
                        .setAction("重试", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initData();
                            }
                        }).show();
            }

            @Override
            public void onResponse(GameDetail r) {
                if(r == null){
                    return;
                }
                // Stored before the views are filled so that the offset listener and the click
                // handlers can see the loaded detail.
                mGameDetail = r;


                setSupportActionBar(toolbar);
                gamename = r.getC().getGamename();
                mTvGameName.setText(gamename);
                weburl = r.getC().getWeburl();
                openurl = r.getC().getOpenurl();
                notice = r.getC().getGamenotice();
                imgl = r.getC().getPic1();
                // Replaces the id from the intent with the server's id, and the fragment, comment
                // and answer intents all use this value from here on.
                gid = r.getC().getId();
                String a = "";
                if (r.getC().getTypeword()!=null){
                    a = r.getC().getTypeword();
                }
                // For example, a null type word and size "50M" give " · 50M", while "RPG" gives
                // "RPG · 50M".
                mTvdescribe.setText(a + " · " + r.getC().getGamesize());
                // Image load errors are swallowed so the rest of the response is still applied.
                try {

                    Glide.with(context).load(Uri.parse(mGameDetail.getC().getPic1())).into(simpleDraweeView);

                }catch (Exception e){

                }

                // A fresh list and adapter are built on every successful response, replacing any
                // adapter set before.
                mFragments = new ArrayList<>();

                mFragments.add(H5GameFragment.getInstance(gid));


                mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return mFragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return mFragments.size();
                    }



                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        LogUtils.e("实例化fragment"+position);
                        return super.instantiateItem(container, position);
                    }
                };
                viewPager.setAdapter(mAdapter);

                // The loop stops at the list size and handles only the first three entries, so
                // extra entries are ignored. For example, a list of two shows lab1 and lab2 and
                // leaves lab3 as it was in the layout.
                if (mGameDetail.getC().getFuli()!=null) {
                    List<String> fuli = mGameDetail.getC().getFuli();
                    for (int i = 1; i <= fuli.size(); i++) {
                        switch (i) {
                            case 1:
                                lab1.setText(fuli.get(0));
                                lab1.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                lab2.setText(fuli.get(1));
                                lab2.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                lab3.setText(fuli.get(2));
                                lab3.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
                // A plain post, not a sticky one, so only subscribers registered at this moment
                // receive the detail.
                EventBus.getDefault().post(r);

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_back:
                finish();
                break;
            case R.id.cv_answer:
                    Intent intent = new Intent(context,AnswerActivity.class);
                    intent.putExtra("gid",gid);
                    // Sticky, so AnswerActivity or any other subscriber that registers after this
                    // launch still receives the detail.
                    EventBus.getDefault().postSticky(mGameDetail);
                    startActivity(intent);
                break;
            case R.id.gamedetail_iv_comment:

                    // The "is_login" flag defaults to false, so a missing value sends the user to
                    // LoginActivity.
                    if (SPUtil.get("is_login", false)) {
                        Intent intent1 = new Intent(H5GameDetailsActivity.this, WriteCommentsActivity.class);
                        intent1.putExtra("gid", gid);
                        startActivity(intent1);
                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }


                break;
            case R.id.gamedetail_iv_download:
                startActivity(new Intent(H5GameDetailsActivity.this, GameDownloadActivity.class));
                break;

            case R.id.layout_download:
            case R.id.text_download:
            case R.id.progress_download:


                if(SPUtil.get("is_login",false)){

                    // Passes weburl as the game url and openurl as the server base. Before the
                    // detail response arrives, all three values are still null.
                    H5WebActivity.startself(context,gamename,weburl,openurl);

                }else{
                    LoginActivity.startSelf(context);
                }
                break;
        }
    }

    /**
     * Reports only state transitions: an offset of 0 is EXPANDED, an absolute offset at or beyond
     * the total scroll range is COLLAPSED, and anything between is IDLE. It starts as IDLE, so the
     * first partial offset fires nothing. For example, with a range of 400, the offsets 0, -150,
     * -400 fire EXPANDED, IDLE and COLLAPSED once each.
     */
    public static abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
        public enum State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }

        private State mCurrentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            if (i == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                mCurrentState = State.IDLE;
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }




}
