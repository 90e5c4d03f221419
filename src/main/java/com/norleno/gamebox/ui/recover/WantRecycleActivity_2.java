/*
 * Collects a game, a xiaohao, a device label, a zone, an optional second password and up to 12
 * screenshots, then uploads them through NetWork.requestRecycleSubmit. The game and xiaohao ids
 * come either from intent extras read in initData or from DealSellSelectActivity through
 * onActivityResult. Both paths store them in gameId and xiaohaoId. Screenshots live in mListPhoto,
 * which the grid adapter, the image-selector result, the handler and the submit step all share. In
 * that list, flag 2 entries are photos and one flag 1 entry at the end is the add tile. The sell
 * button runs commitListenerImpl's checks and then opens WantRecycleDialog, whose onSell title
 * starts submitRecycle.
 */
package com.norleno.gamebox.ui.recover;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.DealsellPhotoAdapter;
import com.norleno.gamebox.domain.ABCResult;
import com.norleno.gamebox.domain.DealsellPhotoBean;
import com.norleno.gamebox.fragment.DialogDealSellInput;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.ui.DealSellSelectActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.util.JumpUtil;
import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.view.dialog.LoadingDialog;
import com.norleno.gamebox.view.dialog.WantRecycleDialog;
import com.zyao89.view.zloading.ZLoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class WantRecycleActivity_2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Preference key for the id sent with each submission; when nothing is stored, SPUtil falls
     * back to "".
     */
    private static final String ID = "id";
    /**
     * Intent extra keys read in initData. jumpWantRecycleActivity_2 writes the same strings as
     * literals, so a change here must be made there too.
     */
    public static final String WANT_RECYCLE_GAME_ID = "gameId";
    public static final String WANT_RECYCLE_XIAOHAO_ID = "xiaohaoId";
    public static final String WANT_RECYCLE_GAME_NAME = "gameName";
    public static final String WANT_RECYCLE_XIAOHAO = "xiaohao";
    public static final String WANT_RECYCLE_ALL_MONEY = "all_money";
    /**
     * Device labels written into showDevice by the popup. commitListenerImpl accepts a device only
     * when its text equals one of these exactly.
     */
    public static final String WANT_RECYCLE_ANDROID = "安卓";
    public static final String WANT_RECYCLE_IOS = "苹果";

    /*
    游戏名，游戏id
     */
    private ConstraintLayout selectGame;
    private TextView showGame;

    /*
    小号名，小号id
     */
    private ConstraintLayout selectXiaohao;
    private TextView showXiaohao;

    /*
    游戏设备，支持安卓和IOS
     */
    private ConstraintLayout selectDevice;
    private TextView showDevice;

    /*
    二级密码
     */
    private ConstraintLayout dealSecondPwd;

    /*
    区服，输入
     */
    private EditText gameZone;
    /**
     * Zone text, read from gameZone in commitListenerImpl and read again in submitRecycle just
     * before the upload.
     */
    private String zone;

    /*
    游戏截图显示
     */
    private DealsellPhotoAdapter adapterPhoto;
    /**
     * Grid model that is never empty: it starts with the add tile, and every removal or addition
     * re-appends the tile while fewer than 12 entries remain.
     */
    private List<DealsellPhotoBean> mListPhoto;
    private RecyclerView recyclerViewPhoto;
    /*
    返回按钮
     */
    private ImageView imageLeft;

    /*
    标题栏显示
     */
    private TextView activityTitle;

    /*
    上架按钮
     */
    private Button btnSell;

    private ZLoadingDialog dialog;

    /**
     * Set while the device popup is showing; the popup's dismiss listener clears it to null.
     */
    private PopupWindow popupWindow;
    private TextView textViewPop1, textViewPop2;

    /**
     * Captured in onCreate; inputSecondPwdListenerImpl starts its dialog transaction from it.
     */
    private FragmentManager fragmentManager;
    LoadingDialog loadingDialog;

    final String TAG = "WantRecycleActivity_2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_want_recycle);
        fragmentManager = this.getSupportFragmentManager();
        // intiViews must run before initData, because initData writes the intent's names into
        // showGame and showXiaohao, which are found here.
        intiViews();
        initData();
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    /**
     * Packs the five values under the same keys initData reads. The money stays a string and is
     * later sent unchanged as inputMoney.
     */
    public static void jumpWantRecycleActivity_2(Activity activity, String gameid, String xiaohaoid, String gameName, String xiaohaoName,String money) {
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameid);
        bundle.putString("xiaohaoId", xiaohaoid);
        bundle.putString("gameName", gameName);
        bundle.putString("xiaohao", xiaohaoName);
        bundle.putString("all_money", money);
        JumpUtil.getInto(activity, WantRecycleActivity_2.class, bundle);
    }

    /**
     * Starts the screen with no extras, so gameId and xiaohaoId stay null until a game is picked
     * through the select row.
     */
    public static void jumpWantRecycleActivity_2(Activity activity) {
        JumpUtil.getInto(activity, WantRecycleActivity_2.class, null);
    }

    /*
    控件初始化
     */
    public void intiViews() {
        loadingDialog = new LoadingDialog();
        activityTitle = findViewById(R.id.toolbar_title);
        activityTitle.setText("我要回收");

        imageLeft = findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);

        selectGame = findViewById(R.id.select_game_root);
        selectGame.setOnClickListener(this);
        selectXiaohao = findViewById(R.id.select_xiaohao_root);
        selectXiaohao.setOnClickListener(this);
        showGame = findViewById(R.id.show_game);
        showXiaohao = findViewById(R.id.show_xiaohao);

        selectDevice = findViewById(R.id.select_device_root);
        showDevice = findViewById(R.id.text_device);
        selectDevice.setOnClickListener(this);

        dealSecondPwd = findViewById(R.id.secondpwd_root);
        dealSecondPwd.setOnClickListener(this);

        gameZone = findViewById(R.id.input_zone);

        btnSell = findViewById(R.id.btn_sell);
        btnSell.setOnClickListener(this);

        mListPhoto = new ArrayList<>();
        // The grid starts with only the add tile, which has flag 1 and an empty path.
        mListPhoto.add(new DealsellPhotoBean(1, ""));
        adapterPhoto = new DealsellPhotoAdapter(R.layout.item_deal_sell_photo, mListPhoto);
        adapterPhoto.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Tile actions run only when storage write permission is granted. Otherwise the
                // permission is requested with code 0 and the tapped action is not run, so the
                // user has to tap again.
                if (ContextCompat.checkSelfPermission(WantRecycleActivity_2.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    switch (view.getId()) {
                        case R.id.image_photo:
                            if (mListPhoto.get(position).getFlag() == 1) {
                                // Example: with 5 photos, 12 - 5 = 7 slots remain, so the selector
                                // is capped at min(9, 7) = 7. When no slot remains, only the toast
                                // appears.
                                if (getMaxSelectCount() < 1) {
                                    Toast.makeText(WantRecycleActivity_2.this, "已经超出最大选择图片数", Toast.LENGTH_SHORT).show();
                                } else {
                                    ImageSelector.builder()
                                            .useCamera(false)
                                            .setSingle(false)
                                            .canPreview(false)
                                            .setMaxSelectCount(Math.min(9, getMaxSelectCount()))
                                            .start(WantRecycleActivity_2.this, REQUEST_CODE);
                                }
                            }
                            break;
                        case R.id.image_delete:
                            // Deleting from a full list of 12 photos leaves 11 photos and no tile,
                            // so the tile is put back whenever the last entry is not one. The list
                            // cannot be empty at this point, because the tile or another photo
                            // always remains.
                            if (mListPhoto.get(position).getFlag() == 2) {
                                mListPhoto.remove(position);
                                if (mListPhoto.get(mListPhoto.size() - 1).getFlag() != 1) {
                                    mListPhoto.add(new DealsellPhotoBean(1, ""));
                                }
                                adapterPhoto.notifyDataSetChanged();
                            }
                            break;
                    }
                } else {
                    ActivityCompat.requestPermissions(
                            WantRecycleActivity_2.this,
                            new String[]{WRITE_EXTERNAL_STORAGE},
                            0);
                }
            }
        });
        recyclerViewPhoto = findViewById(R.id.recycler_photo);
        recyclerViewPhoto.setAdapter(adapterPhoto);
        // Shows photos in three columns.
        recyclerViewPhoto.setLayoutManager(new GridLayoutManager(this, 3));
    }

    /*
    初始化数据
     */
    private void initData() {
        if (getIntent() != null) {
            gameId = getIntent().getStringExtra(WANT_RECYCLE_GAME_ID);
            xiaohaoId = getIntent().getStringExtra(WANT_RECYCLE_XIAOHAO_ID);
            String gamename = getIntent().getStringExtra(WANT_RECYCLE_GAME_NAME);
            String xiaohao = getIntent().getStringExtra(WANT_RECYCLE_XIAOHAO);
            // all_money is not displayed; it is only forwarded to the server as inputMoney.
            all_money = getIntent().getStringExtra(WANT_RECYCLE_ALL_MONEY);
            showGame.setText(gamename);
            showXiaohao.setText(xiaohao);
        }
    }

    /*
    显示加载框
     */
    private void showProgress() {
        loadingDialog.show(getSupportFragmentManager(), TAG);
    }

    /*
    隐藏加载框
     */
    private void hideProgress() {
        loadingDialog.dismissDialog();
    }

    /*
    提交回收
     */
    private void submitRecycle(String title) {
        showProgress();
        // The id read from preferences defaults to "" when none is stored.
        String id = (String) SPUtil.get(ID, "");
        String inputMoney = all_money;
        String secondPwd = this.secondPwd;
        // Fixed value sent as deviceType on every submission, separate from the device label
        // chosen in the popup.
        String deviceType = "21";
        int photoCount = getPhotoCount();
        // The add tile is always last, so the first photoCount entries are exactly the chosen
        // photos, in display order.
        File[] file = new File[photoCount];
        for (int i = 0; i < photoCount; i++) {
            file[i] = new File(mListPhoto.get(i).getPath());
            // 1048576 bytes is 1024 × 1024. Any larger photo stops this method before the request
            // is made.
            if (file[i].length() > 1048576) {
                Toast.makeText(WantRecycleActivity_2.this, "单张图片大小不得大于1M", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Zone and device are read again here instead of reusing commitListenerImpl's values, so
        // edits made while WantRecycleDialog was open are included.
        zone = gameZone.getText().toString();
        String device = showDevice.getText().toString();
        RecycleCallback callback = new RecycleCallback() {
            @Override
            public void success(ABCResult result) {
                hideProgress();
                // getA() must hold an integer string. A positive value opens MainActivity; zero or
                // a negative value shows getB() as a toast.
                int resultA = Integer.parseInt(result.getA());
                if (resultA > 0) {
                    JumpUtil.getInto(WantRecycleActivity_2.this, MainActivity.class, null);
                } else {
                    Toast.makeText(WantRecycleActivity_2.this, result.getB(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(String string) {
                hideProgress();
                Toast.makeText(WantRecycleActivity_2.this, string, Toast.LENGTH_SHORT).show();
            }
        };
        NetWork.getInstance().requestRecycleSubmit(gameId, xiaohaoId, id, inputMoney, secondPwd, zone, device, deviceType, title, file, callback);
    }

    /*
获取当前已选择图片的数量
 */
    private int getPhotoCount() {
        // Counts only flag 2 entries, so the add tile is never counted.
        int count = 0;
        for (int i = 0; i < mListPhoto.size(); i++) {
            if (mListPhoto.get(i).getFlag() == 2) {
                count++;
            }
        }
        return count;
    }

    /*
    获取当前最大可选择图片的数量
     */
    private int getMaxSelectCount() {
        // Remaining photo slots, e.g. 12 - 3 photos = 9.
        return MAX_PHOTO - getPhotoCount();
    }

    /*
    选择游戏
    游戏弹窗，跳转后选择游戏数据
     */
    private void selectGameListenerImpl() {
        // The chosen values come back in onActivityResult under REQUEST_CODE_SELECT_GAME.
        DealSellSelectActivity.startSelf(this,REQUEST_CODE_SELECT_GAME);
    }

    /*
    选择设备
    弹窗
     */
    private void selectDeviceListenerImpl() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_deal_pop_device, null);
        textViewPop1 = view.findViewById(R.id.text_pop_1);
        textViewPop2 = view.findViewById(R.id.text_pop_2);
        textViewPop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showDevice.setText(WANT_RECYCLE_ANDROID);
            }
        });
        textViewPop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showDevice.setText(WANT_RECYCLE_IOS);
            }
        });
        try {
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A half-transparent background is needed, together with outside-touchable, for taps
            // outside the popup to dismiss it.
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.half_transparent));
            popupWindow.setBackgroundDrawable(dw);

            int[] l = new int[2];
            showDevice.getLocationOnScreen(l);
            popupWindow.setAnimationStyle(R.style.style_pop_animation);
            // Dims the whole window to half opacity while the popup is open; the dismiss listener
            // restores it to 1.0.
            backgroundAlpha(0.5f);
            popupWindow.showAsDropDown(showDevice);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow = null;
                    backgroundAlpha(1.0f);
                }
            });
            // Highlights the current choice. While the text matches neither label, the second
            // option is highlighted.
            if (showDevice.getText().toString().equals(WANT_RECYCLE_ANDROID)) {
                textViewPop1.setTextColor(getResources().getColor(R.color.colorPrimary));
                textViewPop2.setTextColor(getResources().getColor(R.color.common_text_gray_l));
            } else {
                textViewPop1.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                textViewPop2.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    背景变暗
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /*
    输入二级密码
     */
    private String secondPwd = "";

    /**
     * Opens DialogDealSellInput with a title, a hint, inputmin 4 and inputmax 200. The listener
     * stores the confirmed text in secondPwd, which submitRecycle sends.
     */
    private void inputSecondPwdListenerImpl() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "二级密码");
        bundle.putString("hint", "若有二级密码必须填写。填写规范：仓库密码123456。该密码仅审核人员以及最终买家可见");
        bundle.putInt("inputmin", 4);
        bundle.putInt("inputmax", 200);
        // An empty secondPwd leaves "content" unset, so the dialog opens blank; otherwise the
        // earlier entry is prefilled.
        if (!TextUtils.isEmpty(secondPwd))
            bundle.putString("content", secondPwd);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        DialogDealSellInput.showDialog(transaction, bundle).setListener(new DialogDealSellInput.OnInputCompleteListener() {
            @Override
            public void onInputComplete(String content) {
                secondPwd = content;
            }
        });
    }

    /*
    判空
     */
    private void commitListenerImpl() {
        // The checks run in this order and stop at the first failure with its toast. The
        // confirmation dialog opens only when all of them pass.
        if (TextUtils.isEmpty(gameId)) {
            Toast.makeText(this, "请选择游戏", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(xiaohaoId)) {
            Toast.makeText(this, "请选择小号", Toast.LENGTH_SHORT).show();
            return;
        }
        zone = gameZone.getText().toString();
        if (TextUtils.isEmpty(zone)) {
            Toast.makeText(this, "请填写游戏区服", Toast.LENGTH_SHORT).show();
            return;
        }
        String device = showDevice.getText().toString();
        // Rejects any device text that is not exactly one of the two labels, including whatever
        // text_device shows before a popup option is tapped.
        if (!WANT_RECYCLE_ANDROID.equals(device) && !WANT_RECYCLE_IOS.equals(device)) {
            Toast.makeText(this, "请选择设备", Toast.LENGTH_SHORT).show();
            return;
        }
        // The minimum counts photos only through getPhotoCount(). The maximum uses mListPhoto.size(),
        // which counts the placeholder tile as well as the photos.
        if (getPhotoCount() < 1) {
            Toast.makeText(this, "游戏截图不能少于1张", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mListPhoto.size() > 12) {
            Toast.makeText(this, "游戏截图不多于12张", Toast.LENGTH_SHORT).show();
            return;
        }
        showMessageDialog();
    }

    /*
    判空后，显示的提示框
     */
    private void showMessageDialog() {
        // earningPTB is passed to the dialog under "EARNING". The title the dialog hands to onSell
        // becomes the submission title.
        WantRecycleDialog dialog = new WantRecycleDialog();
        Bundle args = new Bundle();
        args.putInt("EARNING", earningPTB);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), WantRecycleDialog.class.getName());
        dialog.setListener(new WantRecycleDialog.OnSellListener() {
            @Override
            public void onSell(String title) {
                dialog.dismiss();
                submitRecycle(title);
            }
        });
    }

    /*
    接收回调，用于接收选中的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image-selector result, with paths under "select_result". If any file is over 1 MiB, the
        // whole batch is rejected and the list stays unchanged.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> listPath = data.getStringArrayListExtra("select_result");
            for (String path : listPath) {
                File file = new File(path);
                if (file.length() > 1048576) {
                    Toast.makeText(WantRecycleActivity_2.this, "单张图片大小不得大于1M", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // Removes the tile, appends the new photos, then re-adds the tile only while fewer
            // than 12 entries exist. Example: 11 photos plus the tile with one new path gives 12
            // photos and no tile. The selector's cap keeps the photo count at 12 or fewer.
            if (mListPhoto.get(mListPhoto.size() - 1).getFlag() == 1) {
                mListPhoto.remove(mListPhoto.size() - 1);
            }
            for (String path : listPath) {
                mListPhoto.add(new DealsellPhotoBean(2, path));
            }
            if (mListPhoto.size() < 12) {
                mListPhoto.add(new DealsellPhotoBean(1, ""));
            }
            adapterPhoto.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CODE_SELECT_GAME) {
            // Only result code 612 from DealSellSelectActivity replaces the game and xiaohao; any
            // other code keeps the current choice.
            if (resultCode == 612) {
                gameId = data.getStringExtra("gameid");
                xiaohaoId = data.getStringExtra("xiaohaoid");
                showGame.setText(data.getStringExtra("gamename"));
                showXiaohao.setText(data.getStringExtra("xiaohaoname"));
            }
        }
    }

    /*
    监听
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.secondpwd_root:
                inputSecondPwdListenerImpl();
                break;
            case R.id.select_game_root:
                // The game list opens only while oldId equals ""; otherwise a toast says the game
                // cannot be changed.
                if (oldId.equals("")) {
                    selectGameListenerImpl();
                } else
                    Toast.makeText(this, "游戏名无法修改", Toast.LENGTH_SHORT).show();
                break;
            case R.id.select_device_root:
                selectDeviceListenerImpl();
                break;
            case R.id.btn_sell:
                commitListenerImpl();
                break;
            case R.id.toolbar_image_left:
                finish();
                break;
        }
    }

    /*
     声明接口，用回调函数返回信息
     */
    public interface RecycleCallback {
        /**
         * Receives the parsed server result; failure receives a message string. Both handlers in
         * submitRecycle hide the progress dialog before acting.
         */
        void success(ABCResult result);

        void failure(String string);
    }

    private String title = "";
    private String des = "";
    private int earningPTB;
    private int inputPrice;
    /**
     * Message 100 carries a photo path in obj. While fewer than 12 photos exist, the path is
     * inserted before the last entry, which is the tile, and the tile is dropped if the list then
     * exceeds 12. Example: 11 photos plus the tile becomes 13 entries, then 12 photos.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 100:
                    if (getPhotoCount() < MAX_PHOTO) {
                        mListPhoto.add(mListPhoto.size() - 1, new DealsellPhotoBean(2, msg.obj.toString()));
                        if (mListPhoto.size() > MAX_PHOTO) {
                            mListPhoto.remove(mListPhoto.size() - 1);
                        }
                        adapterPhoto.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    private String gameId;
    private String xiaohaoId;
    private String all_money;
    /**
     * Photo cap shared by getMaxSelectCount and the handler. onActivityResult and
     * commitListenerImpl compare against a literal 12 instead.
     */
    private final int MAX_PHOTO = 12;
    /**
     * Request codes: 11 for the image selector and 111 for DealSellSelectActivity.
     * onActivityResult branches on them.
     */
    private int REQUEST_CODE = 11;
    private int REQUEST_CODE_SELECT_GAME = 111;
    /**
     * Compared with "" in onClick to decide whether the game row may open the selection screen.
     */
    private String oldId = "";
}
