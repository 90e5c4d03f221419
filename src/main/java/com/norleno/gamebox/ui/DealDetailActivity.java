/*
 * Shows one trade listing of a game account, fetched by listing id, and fits its bottom bar to the
 * mode passed in the launching intent. Both start helpers pack the id, the recycle flag and the
 * mode into extras. onCreate reads them, then initViews binds the views, picks the bottom layout
 * for the mode and calls request. The response fills listing fields that onClick later forwards to
 * the payment screen, and onActivityResult closes this screen when that screen returns. Depending
 * on the mode, owners can also edit a listing, take it down or read usage help.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jiguang.share.android.utils.Logger;

import com.bumptech.glide.Glide;
import com.cn.library.utils.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.ABCResult;
import com.norleno.gamebox.domain.DealDetail;
import com.norleno.gamebox.fragment.DialogDealHowtouse;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DealDetailActivity extends BaseActivity implements  View.OnClickListener{

    /**
     * Intent extra keys shared by both startSelf overloads and onCreate; the recycle flag travels
     * as the string "0" or "1", not as a boolean.
     */
    public static final String ID = "id";
    public static final String MODEL = "model";
    public static final String FROM_RECYCLE = "from_recycle";
    /**
     * Modes 0 to 5 are the owner's own listings and double as indexes into the status, color and
     * visibility arrays in initViews, so their values must stay 0..5 and in the same order as
     * those arrays.
     */
    public static final int DD_MINE_OFFSHELF = 0; // 已下架
    public static final int DD_MINE_EXAMINE_FAIL = 1; // 审核失败
    public static final int DD_MINE_EXAMINE = 2; // 审核中
    public static final int DD_MINE_SELLING = 3; // 出售中
    public static final int DD_MINE_SELLOUT = 4; // 已出售
    public static final int DD_MINE_BUY = 5; // 已购买
    /**
     * Modes 10 and 20 show the public buyer layout instead and are never used as array indexes.
     */
    public static final int DD_ALL_SELLING = 10; // 所有出售中
    public static final int DD_ALL_SELLOUT = 20; // 所有已出售

    private TextView activityTitle;
    private ImageView imageLeft;
    private LinearLayout container;
    private ImageView gameImage;
    private TextView gameName;
    private TextView putAwayTime;
    private TextView number;
    private TextView text_game_area_service;
    private TextView text_creation_time;
    private TextView text_cumulative_recharge;
    private TextView price;
    private TextView infoTitle;
    private TextView infoContent;
    private TextView textViewModelDes;
    private ConstraintLayout mLayoutModelA;
    private ConstraintLayout mLayoutModelB;
    private Button btnBuy;

    private TextView textViewStatus;
    private TextView textViewModify;
    private TextView textViewOffshelf;
    private TextView textViewHowtouse;
    private LinearLayout llModify;
    private LinearLayout llOffshelf;
    private LinearLayout llHowtouse;

    /**
     * Mode read from the MODEL extra; it defaults to DD_ALL_SELLOUT when the extra is absent.
     */
    private int mModel;
    private String mID;
    private String gameId;
    private String mGameName;
    private String mDealTitle;
    private String mDealDesc;
    /**
     * Listing fields kept from the detail response so the buy click can pass them to
     * DealPayActivity; they stay null until the response arrives.
     */
    private String mDealPrice;
    private String mDealPic;
    private String mDealId;

    public boolean available = false;
    /**
     * Recycle flag; only the exact value "1" changes behavior, so null or any other value acts
     * like "0".
     */
    private String mFromRecycle = "0";


    /**
     * Launches the detail screen for a normal listing, with the recycle flag fixed to "0".
     */
    public static void startSelf(Context context, String id, int model) {
        Intent intent = new Intent(context, DealDetailActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(FROM_RECYCLE, "0");
        intent.putExtra(MODEL, model);
        context.startActivity(intent);
    }

    /**
     * Variant that lets the caller pass the recycle flag, which switches the buy button text and
     * the info section.
     */
    public static void startSelf(Context context, String id, String fromRecycle, int model) {
        Intent intent = new Intent(context, DealDetailActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(FROM_RECYCLE, fromRecycle);
        intent.putExtra(MODEL, model);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_detail);
        APPUtil.settoolbar(getWindow(),this);
        Intent intent = getIntent();
        mID = intent.getStringExtra(ID);
        mFromRecycle = intent.getStringExtra(FROM_RECYCLE);

        mModel = intent.getIntExtra(MODEL, DD_ALL_SELLOUT);
        // initViews runs only after the extras are read, because it branches on mModel and
        // mFromRecycle and ends by sending the network request.
        initViews();
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();
    }

    private void initViews() {
        activityTitle = findViewById(R.id.toolbar_title);
        activityTitle.setText("商品详情");
        imageLeft = findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);
        container = findViewById(R.id.container_image_show);
        gameImage = findViewById(R.id.image_game);
        gameName = findViewById(R.id.text_game_name);
        findViewById(R.id.ll_game_download).setOnClickListener(this);
        putAwayTime = findViewById(R.id.text_putaway_time);

        number = findViewById(R.id.text_number_content);
        text_game_area_service = findViewById(R.id.text_game_area_service);
        text_creation_time = findViewById(R.id.text_creation_time);
        text_cumulative_recharge = findViewById(R.id.text_cumulative_recharge);
        price = findViewById(R.id.text_price2);

        infoTitle = findViewById(R.id.text_info_title);
        infoContent = findViewById(R.id.text_info_content);
        textViewModelDes = findViewById(R.id.text_model_des);
        mLayoutModelA = findViewById(R.id.bottom_zone_model_a);
        mLayoutModelB = findViewById(R.id.bottom_zone_model_b);
        btnBuy = findViewById(R.id.btn_buy);

        textViewStatus = findViewById(R.id.text_status);
        textViewModify = findViewById(R.id.text_modify);
        textViewOffshelf = findViewById(R.id.text_offshelf);
        textViewHowtouse = findViewById(R.id.text_howtouse);
        textViewModify.setOnClickListener(this);
        textViewOffshelf.setOnClickListener(this);
        textViewHowtouse.setOnClickListener(this);
        llModify = findViewById(R.id.ll_modify);
        llOffshelf = findViewById(R.id.ll_offshelf);
        llHowtouse = findViewById(R.id.ll_howtouse);
        // Parallel per-mode tables indexed by mModel 0..5: status text, text color, and whether
        // the modify, take-down and how-to-use rows show. For example, mode 2 (under review) shows
        // modify and take-down, mode 3 (selling) shows only take-down, and mode 5 (bought) shows
        // only how-to-use.
        String[] sta = {"已下架", "审核未通过", "审核中", "出售中", "已出售", "已购买"};
        int[] fontColor = {R.color.common_text_gray_l,
                R.color.common_red,
                R.color.common_text_gray_h,
                R.color.common_text_gray_h,
                R.color.common_text_gray_h,
                R.color.common_text_gray_h,};

        int[] modifyVisibility = {View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE};
        int[] offshelfVisibility = {View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE};
        int[] howTouseVisibility = {View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE};

        Logger.e("jiguang", "status@@" + mModel);
        // A mode outside 0..5, 10 and 20 matches no case, so the layouts keep their XML state and
        // the button gets no listener, but the request still runs.
        switch (mModel) {
            case DD_MINE_OFFSHELF: // 0
            case DD_MINE_EXAMINE_FAIL: // 1
            case DD_MINE_EXAMINE: // 2
            case DD_MINE_SELLING: // 3
            case DD_MINE_SELLOUT: // 4
            case DD_MINE_BUY: // 5
                textViewModelDes.setVisibility(View.GONE);
                // Owner modes hide layout A with INVISIBLE rather than GONE, so it still takes up
                // its space while layout B is shown; the buy button gets no click listener in
                // these modes.
                mLayoutModelA.setVisibility(View.INVISIBLE);
                mLayoutModelB.setVisibility(View.VISIBLE);
                textViewStatus.setText(sta[mModel]);
                textViewStatus.setTextColor(getResources().getColor(fontColor[mModel]));
                llModify.setVisibility(modifyVisibility[mModel]);
                llOffshelf.setVisibility(offshelfVisibility[mModel]);
                llHowtouse.setVisibility(howTouseVisibility[mModel]);
                break;
            case DD_ALL_SELLING: // 10
                // Selling mode is the only one that attaches the buy listener; the button text
                // depends on whether the listing came from the recycle flow.
                if ("1".equals(mFromRecycle))
                    btnBuy.setText("立即抢购");
                else
                    btnBuy.setText("立即购买");
                mLayoutModelA.setVisibility(View.VISIBLE);
                mLayoutModelB.setVisibility(View.GONE);
                btnBuy.setBackgroundResource(R.drawable.bt_bc_active);
                btnBuy.setOnClickListener(this);
                textViewModelDes.setText("(信息已审核)");
                break;
            // Sold-out mode shows an inactive button with no click listener, so tapping it does
            // nothing.
            case DD_ALL_SELLOUT: // 20
                mLayoutModelA.setVisibility(View.VISIBLE);
                mLayoutModelB.setVisibility(View.GONE);
                btnBuy.setText("角色已售出");
                btnBuy.setBackgroundResource(R.drawable.bt_bc_inactive);
                textViewModelDes.setText("(已出售)");
                break;
        }
        // The detail request is sent for every mode once the layout is set.
        request();
    }

    /**
     * Fetches listing mID for the stored user id; neither outcome retries, and each one only
     * adjusts the screen.
     */
    private void request() {
        String user = SPUtil.get("id", "");
        NetWork.getInstance().requestDealDetail(user, mID, new OkHttpClientManager.ResultCallback<DealDetail>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e("onError");
                // On a network failure the buy button is disabled and greyed, and the other fields
                // keep their layout defaults.
                btnBuy.setEnabled(false);
                btnBuy.setBackgroundResource(R.drawable.bt_bc_inactive);
            }

            @Override
            public void onResponse(DealDetail response) {
                // Stops when the activity check reports the screen gone, so a late response does
                // not touch its views.
                if (APPUtil.checkActivityNull(DealDetailActivity.this)) return;
                showDealData(response.getC().getTransaction_info());
                showGameData(response.getC().getGameinfo());
                // A flag of "0" from the server disables buying even in selling mode; any other
                // value leaves the button as initViews set it.
                if(response.getC().getFlag().equals("0")){
                    btnBuy.setEnabled(false);
                    btnBuy.setBackgroundResource(R.drawable.bt_bc_inactive);
                }
            }
        });
    }

    private void showDealData(DealDetail.CBean.TransactionInfoBean bean) {
        // Stores the values the buy click forwards; only the first picture becomes mDealPic, which
        // stays null for a listing without pictures.
        mDealPrice = bean.getPrices();
        mDealTitle = bean.getTitle();
        mDealDesc = bean.getDescribe();
        mDealId = bean.getId();
        if (bean.getPic() != null && bean.getPic().size() > 0) mDealPic = bean.getPic().get(0);
        putAwayTime.setText(bean.getTime());
        price.setText(bean.getPrices());
        number.setText(bean.getNickname());
        text_game_area_service.setText("区服 : " + bean.getServer());
        text_creation_time.setText(bean.getDay() + "天");
        text_cumulative_recharge.setText(bean.getHint() + "元");
        // In recycle mode the title and body come from string resources, with the body parsed as
        // HTML, instead of the seller's own title and description.
        if ("1".equals(mFromRecycle)) {
            infoTitle.setText(getString(R.string.activity_deal_detail_tv_title));
            infoContent.setText(Html.fromHtml(getString(R.string.activity_deal_detail_tv_prompt)));
        } else {
            infoTitle.setText(bean.getTitle());
            infoContent.setText(bean.getDescribe());
        }
        // Adds one full-width image per picture URL; the null check in the loop condition means a
        // missing list adds nothing.
        for (int i = 0; bean.getPic() != null && i < bean.getPic().size(); i++) {
            addImageToContainer(bean.getPic(), i);
        }
    }

    private void showGameData(DealDetail.CBean.GameinfoBean bean) {
        // gameId is kept for the game-details click, which passes null if the response has not
        // arrived yet.
        gameId = bean.getId();
        Glide.with(this).load(bean.getPic1()).centerCrop().into(gameImage);
        gameName.setText(bean.getGamename());
        mGameName = bean.getGamename();
    }

    /**
     * Builds one tappable picture: full width, with its height taken from the image's aspect
     * through adjustViewBounds and a 10 px top margin.
     */
    private void addImageToContainer(final List<String> items, final int position) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 10;
        imageView.setLayoutParams(lp);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image viewer with the whole list, cast to ArrayList, and the tapped
                // index so that the viewer starts on that picture.
                ImageDetailActivity.jumpImageDetailActivity(DealDetailActivity.this, (ArrayList<String>) items, position);
            }
        });
        Glide.with(this).load(items.get(position)).into(imageView);
        container.addView(imageView);
    }

    /**
     * Requests take-down of listing mID for the stored user id; here the listing id comes first,
     * the reverse of the detail request.
     */
    private void offShelfListenerImpl() {
        String user = SPUtil.get("id", "");
        NetWork.getInstance().requestDealsealOff(mID, user, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(DealDetailActivity.this, "提交下架失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult response) {
                // Field A is parsed as an integer, so a non-numeric value throws. Zero or more
                // counts as success, which opens the trade record screen and closes this one; a
                // negative value shows message B.
                int result = Integer.parseInt(response.getA());
                if (result >= 0) {
                    Toast.makeText(DealDetailActivity.this, "下架成功", Toast.LENGTH_SHORT).show();
                    DealRecordActivity.startSelf(DealDetailActivity.this);
                    finish();
                } else {
                    Toast.makeText(DealDetailActivity.this, response.getB(), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;
            case R.id.btn_buy:
                // Buying requires the stored login flag; without it the user is sent to login and
                // this screen stays open.
                if (!SPUtil.get("is_login", false)) {
                    Toast.makeText(this, "请先登陆!", Toast.LENGTH_SHORT).show();
                    LoginActivity.startSelf(this);
                    return;
                }

                // Forwards the listing fields kept from the detail response; request code 200 is
                // the value onActivityResult checks before closing this screen.
                Intent intent = new Intent(this, DealPayActivity.class);
                intent.putExtra("DEAL_ID", mDealId);
                intent.putExtra("DEAL_PIC", mDealPic);
                intent.putExtra("DEAL_TITLE", mDealTitle);
                intent.putExtra("DEAL_DESC", mDealDesc);
                intent.putExtra("DEAL_PRICE", mDealPrice);
                intent.putExtra("DEAL_GAMENAME", mGameName);
                intent.putExtra(FROM_RECYCLE, mFromRecycle);
                startActivityForResult(intent, 200);
                break;
            case R.id.ll_game_download:
                GameDetailsLIActivity2.jumpGameDetailsLIActivity2(this, gameId);
                break;
            case R.id.text_modify:
                // Opens the sell screen in modify mode for this listing, then closes the detail
                // screen.
                DealSellActivity.startSelfModify(this, mID);
                finish();
                break;
            case R.id.text_offshelf:
                offShelfListenerImpl();
                break;
            case R.id.text_howtouse:
                // Shows the how-to-use dialog, the only action row shown in bought mode.
                DialogDealHowtouse.showDialog(getSupportFragmentManager());
                break;
            default:

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the payment screen closes this screen, whatever its result code or data.
        if (requestCode == 200) {
            finish();
        }
    }
}
