/*
 * Drives the sell-account form in two modes picked by the optional id extra: a new listing, or an
 * edit that first prefills text fields from requestDealDetail. The game and small account come
 * back from DealSellSelectActivity, screenshots from ImageSelector into a grid-backed list, and
 * the SMS code from requestDealsellYZM. sell() checks the fields in a fixed order and shows only
 * the first failure, then sends the photo files through GetDataImpl; a "1" result opens
 * DealRecordActivity and closes the form.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.library.utils.SPUtil;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.DealsellPhotoAdapter;
import com.norleno.gamebox.domain.ABCResult;
import com.norleno.gamebox.domain.DealDetail;
import com.norleno.gamebox.domain.DealsellPhotoBean;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.CountDownTimerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 我要卖号 / 修改商品: 选择游戏和小号, 填写区服、价格、标题、描述、二级密码, 上传截图, 短信验证后提交审核
 */
public class DealSellActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the deal id; present only when opened through startSelfModify.
     */
    private static final String ID = "id";
    private static final int REQUEST_CODE = 11;
    private static final int REQUEST_CODE_SELECT_GAME = 111;
    /**
     * Upper bound on screenshots; once reached, the add tile is dropped from the grid.
     */
    private static final int MAX_PHOTO = 12;

    private TextView show_game, show_xiaohao;
    private RadioButton rb_ios;
    private EditText input_zone, et_price, et_title, et_describe, et_second_pwd, et_yzm;
    private Button btn_get_identifycode;
    /**
     * Holds the chosen photos (FLAG_NORMAL) in order, followed by one FLAG_NEW add tile while
     * fewer than 12 photos are chosen; sell() turns the first getPhotoCount() entries into files,
     * so the add tile must stay last.
     */
    private List<DealsellPhotoBean> mListPhoto = new ArrayList<>();
    private DealsellPhotoAdapter adapterPhoto;
    /**
     * Set only by the game/account picker result or, for gameId, by loadDeal; sell() refuses to
     * submit while either is empty.
     */
    private String gameId, xiaohaoId;
    /* 修改时的商品id, 新发布时为空 */
    private String dealId;

    public static void startSelfNew(Context context) {
        context.startActivity(new Intent(context, DealSellActivity.class));
    }

    public static void startSelfModify(Context context, String id) {
        Intent intent = new Intent(context, DealSellActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_sell);
        dealId = getIntent().getStringExtra(ID);
        initTitle(R.id.navigation_title, R.id.tv_back, dealId == null ? "我要卖号" : "修改商品");
        show_game = findViewById(R.id.show_game);
        show_xiaohao = findViewById(R.id.show_xiaohao);
        rb_ios = findViewById(R.id.rb_ios);
        input_zone = findViewById(R.id.input_zone);
        et_price = findViewById(R.id.et_price);
        et_title = findViewById(R.id.et_title);
        et_describe = findViewById(R.id.et_describe);
        et_second_pwd = findViewById(R.id.et_second_pwd);
        et_yzm = findViewById(R.id.et_yzm);
        btn_get_identifycode = findViewById(R.id.btn_get_identifycode);
        btn_get_identifycode.setOnClickListener(this);
        findViewById(R.id.select_game_root).setOnClickListener(this);
        findViewById(R.id.btn_sell).setOnClickListener(this);

        // 最后一格是"添加"格
        mListPhoto.add(new DealsellPhotoBean(DealsellPhotoBean.FLAG_NEW, ""));
        adapterPhoto = new DealsellPhotoAdapter(R.layout.item_deal_sell_photo, mListPhoto);
        adapterPhoto.setOnItemChildClickListener((adapter, view, position) -> {
            // Only two clicks act: the image of the add tile opens the picker, and the delete icon
            // of a real photo removes it.
            if (view.getId() == R.id.image_photo && mListPhoto.get(position).getFlag() == DealsellPhotoBean.FLAG_NEW) {
                // The picker is capped at the free slots, e.g. 4 chosen photos allow 8 more, so
                // the list cannot exceed 12 photos.
                ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false)
                        .setMaxSelectCount(MAX_PHOTO - getPhotoCount()).start(this, REQUEST_CODE);
            } else if (view.getId() == R.id.image_delete && mListPhoto.get(position).getFlag() == DealsellPhotoBean.FLAG_NORMAL) {
                mListPhoto.remove(position);
                // Deleting from a full grid of 12 leaves 11 photos with no add tile at the end, so
                // one is appended; in every other case the tile is already last.
                if (mListPhoto.get(mListPhoto.size() - 1).getFlag() != DealsellPhotoBean.FLAG_NEW) {
                    mListPhoto.add(new DealsellPhotoBean(DealsellPhotoBean.FLAG_NEW, ""));
                }
                adapterPhoto.notifyDataSetChanged();
            }
        });
        RecyclerView recycler_photo = findViewById(R.id.recycler_photo);
        recycler_photo.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_photo.setAdapter(adapterPhoto);
        // Edit mode only; a new listing starts with blank fields.
        if (dealId != null) {
            loadDeal();
        }
    }

    /* 修改: 读取原商品信息, 小号和截图需重新选择 */
    private void loadDeal() {
        NetWork.getInstance().requestDealDetail(SPUtil.get("id", ""), dealId, new OkHttpClientManager.ResultCallback<DealDetail>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(DealSellActivity.this, "获取商品信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(DealDetail response) {
                if (response == null || response.getC() == null) {
                    return;
                }
                // Only text fields and the game are restored; xiaohaoId stays null, so sell()
                // blocks until a small account is picked again.
                DealDetail.CBean.TransactionInfoBean info = response.getC().getTransaction_info();
                et_price.setText(info.getPrices());
                et_title.setText(info.getTitle());
                et_describe.setText(info.getDescribe());
                input_zone.setText(String.valueOf(info.getServer()));
                gameId = response.getC().getGameinfo().getId();
                show_game.setText(response.getC().getGameinfo().getGamename());
            }
        });
    }

    /**
     * Counts real photos by flag and skips the add tile, e.g. [p1, p2, add] gives 2.
     */
    private int getPhotoCount() {
        int count = 0;
        for (DealsellPhotoBean bean : mListPhoto) {
            if (bean.getFlag() == DealsellPhotoBean.FLAG_NORMAL) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_game_root:
                DealSellSelectActivity.startSelf(this, REQUEST_CODE_SELECT_GAME);
                break;
            case R.id.btn_get_identifycode:
                getYzm();
                break;
            case R.id.btn_sell:
                sell();
                break;
        }
    }

    /**
     * "25" passes; "0", "-5", "12.5", "abc" and values beyond int range all fail, so only whole
     * positive prices are accepted.
     */
    private static boolean isPositiveInt(String s) {
        try {
            return Integer.parseInt(s) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void getYzm() {
        NetWork.getInstance().requestDealsellYZM(SPUtil.get("id", ""), new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(DealSellActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult response) {
                if ("1".equals(response.getA())) {
                    // The countdown on the code button (60000 ms, ticking every 1000 ms) starts
                    // only when the server answers "1"; its message is shown either way.
                    new CountDownTimerUtils(DealSellActivity.this, btn_get_identifycode, 60000, 1000, false).start();
                }
                Toast.makeText(DealSellActivity.this, response.getB(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sell() {
        String zone = input_zone.getText().toString().trim();
        String price = et_price.getText().toString().trim();
        String title = et_title.getText().toString().trim();
        String describe = et_describe.getText().toString().trim();
        String yzm = et_yzm.getText().toString().trim();
        String msg = null;
        // Checks run in form order and the first failure wins, e.g. with no game chosen only
        // "请选择游戏" is shown even if every other field is blank.
        if (TextUtils.isEmpty(gameId)) {
            msg = "请选择游戏";
        } else if (TextUtils.isEmpty(xiaohaoId)) {
            msg = "请选择小号";
        } else if (TextUtils.isEmpty(zone)) {
            msg = "请填写游戏区服";
        } else if (TextUtils.isEmpty(price) || !isPositiveInt(price)) {
            msg = "请填写出售价格";
        } else if (TextUtils.isEmpty(title)) {
            msg = "请填写标题";
        } else if (TextUtils.isEmpty(describe)) {
            msg = "请填写商品描述";
        } else if (getPhotoCount() < 1) {
            msg = "游戏截图不能少于1张";
        } else if (TextUtils.isEmpty(yzm)) {
            msg = "请输入验证码";
        }
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        // Relies on photos occupying the front of the list: [p1, p2, add] yields files for indexes
        // 0 and 1.
        File[] files = new File[getPhotoCount()];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(mListPhoto.get(i).getPath());
        }
        String uid = SPUtil.get("id", "");
        // The device type code is "3" when the iOS option is checked and "2" otherwise.
        String deviceType = rb_ios.isChecked() ? "3" : "2";
        String secondPwd = et_second_pwd.getText().toString().trim();
        GetDataImpl.dealSellCallback callback = new GetDataImpl.dealSellCallback() {
            @Override
            public void success(ABCResult abcResult) {
                // Results are posted with runOnUiThread so the callback can arrive on any thread
                // before the toast and navigation run.
                runOnUiThread(() -> {
                    Toast.makeText(DealSellActivity.this, abcResult.getB(), Toast.LENGTH_SHORT).show();
                    // Only a "1" result leaves the form; any other result keeps the entered data
                    // for another try.
                    if ("1".equals(abcResult.getA())) {
                        DealRecordActivity.startSelf(DealSellActivity.this);
                        finish();
                    }
                });
            }

            @Override
            public void failure(String errorMsg) {
                runOnUiThread(() -> Toast.makeText(DealSellActivity.this, errorMsg, Toast.LENGTH_SHORT).show());
            }
        };
        // 到账金额即售价
        if (dealId == null) {
            // dealId decides the call: null publishes a new listing, otherwise dealSellModify also
            // sends the deal id.
            GetDataImpl.getInstance(this).dealSell(gameId, xiaohaoId, uid, deviceType, price, price, title, describe,
                    secondPwd, zone, yzm, files, callback);
        } else {
            GetDataImpl.getInstance(this).dealSellModify(gameId, xiaohaoId, uid, deviceType, price, price, title, describe,
                    secondPwd, zone, yzm, dealId, files, callback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent or a missing select_result list leaves the grid unchanged.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths == null) {
                return;
            }
            // 新照片放在"添加"格之前, 满 12 张时去掉"添加"格
            if (mListPhoto.get(mListPhoto.size() - 1).getFlag() == DealsellPhotoBean.FLAG_NEW) {
                mListPhoto.remove(mListPhoto.size() - 1);
            }
            for (String path : paths) {
                mListPhoto.add(new DealsellPhotoBean(DealsellPhotoBean.FLAG_NORMAL, path));
            }
            // Example: 4 photos plus 8 new ones make 12, so no add tile comes back; 4 plus 3 make
            // 7 and the tile is re-added as the eighth entry.
            if (mListPhoto.size() < MAX_PHOTO) {
                mListPhoto.add(new DealsellPhotoBean(DealsellPhotoBean.FLAG_NEW, ""));
            }
            adapterPhoto.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CODE_SELECT_GAME && resultCode == 612) {
            // Only result code 612 counts as a finished choice; any other code leaves the previous
            // game and account in place.
            gameId = data.getStringExtra(DealSellSelectActivity.GAME_ID);
            xiaohaoId = data.getStringExtra(DealSellSelectActivity.XIAOHAO_ID);
            show_game.setText(data.getStringExtra(DealSellSelectActivity.GAME_NAME));
            show_xiaohao.setText(data.getStringExtra(DealSellSelectActivity.XIAOHAO_NAME));
        }
    }
}
