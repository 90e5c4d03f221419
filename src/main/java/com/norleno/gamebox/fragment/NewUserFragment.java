/*
 * Runs the account screen. It shows login state, nickname, avatar and two balances from values
 * kept in SPUtil. Taps on the screen's rows open other activities, and most of them send a
 * logged-out user to LoginActivity instead. A logged-in user who taps the avatar gets a bottom
 * dialog offering camera or album. Either path gets any permission it needs, decodes the image
 * down to the avatar view's size, writes it to portrait.jpeg and uploads it through GetDataImpl.
 * The returned URL is then stored as headimgurl. The two File fields and the request codes carry
 * this flow from the launching call to the result callbacks.
 */
package com.norleno.gamebox.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.cn.library.utils.SPUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.domain.CheckPtbResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.ui.Activity_flzy;
import com.norleno.gamebox.ui.GameDownloadActivity;
import com.norleno.gamebox.ui.LoginActivity;
import com.norleno.gamebox.ui.MainActivity;
import com.norleno.gamebox.ui.MyGiftActivity;
import com.norleno.gamebox.ui.PaymentsRecordActivity;
import com.norleno.gamebox.ui.PtbActivity;
import com.norleno.gamebox.ui.RebateActivity;
import com.norleno.gamebox.ui.SafeActivity;
import com.norleno.gamebox.ui.SettingActivity;
import com.norleno.gamebox.ui.TaskActivity;
import com.norleno.gamebox.ui.VouchersActivity;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.JumpUtil;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.util.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One listener serves every clickable row and the three dialog buttons, and onClick tells them
 * apart by view id.
 */
public class NewUserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Built once in onCreateView and reused for every avatar tap; show and cancel both check it
     * for null first.
     */
    private Dialog dialogBottom;

    /**
     * Permission request codes; onRequestPermissionsResult uses them to tell which flow to resume.
     */
    public final int CAMERA_PERMISSION_REQUEST_CODE = 16;
    public final int READ_PERMISSION_REQUEST_CODE = 17;

    /**
     * Activity request codes, distinct from the permission codes; onActivityResult uses them to
     * route a camera result apart from an album result.
     */
    public final int START_CAMERA_REQUEST_CODE = 32;
    public final int START_ALBUM_REQUEST_CODE = 33;

    /**
     * Created in startCameraBefore as the camera's output target, read by dealCameraData after the
     * camera returns, and set to null after a successful upload.
     */
    private File temporaryCameraFile;
    /**
     * Created lazily at the external storage root under portraitFileName and recreated empty
     * before each save; a successful upload sets it back to null.
     */
    private File portraitFile;
    private String portraitFileName = "portrait.jpeg";


    private LinearLayout linearLayout_gift, linearLayout_service;
    private ImageView rl_setting, ivbackground;
    private LinearLayout ll_user, ll_safe;
    private LinearLayout rl_ptb, rl_record;
    private LinearLayout ll_Coin, rl_zy;
    private TextView tv_username, tvPtb,tvCoin;
    private LinearLayout ll_qqqun;

    private SimpleDraweeView user_iv_icon;
    private TextView textView;
    private LinearLayout rl_mygame, rl_fanli, rl_qian;

    /**
     * Redraws the header each time the fragment resumes. Because onStart runs first, the text and
     * icon chosen here replace whatever onStart set.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Logged in: pick the nickname and avatar source from the stored login type and profile
        // values.
        if (SPUtil.get("is_login", false).booleanValue()) {
            // A weixin login with a stored avatar URL shows the username as the nickname. Any
            // other case shows the role when it is non-empty, otherwise the username.
            if (SPUtil.get("loginType", "normal").equals("weixin")) {
                if (SPUtil.get("headimgurl", "") != null && !((String) SPUtil.get("headimgurl", "")).equals("")) {
                    textView.setText((String) SPUtil.get("username", "点击立即登陆"));
                    user_iv_icon.setImageURI(Uri.parse((String) SPUtil.get("headimgurl", "")));
                } else {
                    if (SPUtil.get("role", "点击立即登陆") != null && !((String) SPUtil.get("role", "点击立即登陆")).equals("")) {
                        textView.setText((String) SPUtil.get("role", "点击立即登陆"));
                    } else {
                        textView.setText((String) SPUtil.get("username", "点击立即登陆"));
                    }

                    // Without a stored avatar URL the bundled user_logo drawable is shown.
                    if (!((String) SPUtil.get("headimgurl", "")).equals("")) {
                        user_iv_icon.setImageURI((String) SPUtil.get("headimgurl", ""));
                    } else {
                        user_iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.user_logo));
                    }
                }
            } else {
                if (SPUtil.get("role", "点击立即登陆") != null && !((String) SPUtil.get("role", "点击立即登陆")).equals("")) {
                    textView.setText((String) SPUtil.get("role", "点击立即登陆"));
                } else {
                    textView.setText((String) SPUtil.get("username", "点击立即登陆"));
                }

                if (!((String) SPUtil.get("headimgurl", "")).equals("")) {
                    user_iv_icon.setImageURI((String) SPUtil.get("headimgurl", ""));
                } else {
                    user_iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.user_logo));
                }
            }

            // The labelled username line is shown only while logged in.
            tv_username.setText("用户名:"+ (String) SPUtil.get("username", "点击立即登陆"));
            tv_username.setVisibility(View.VISIBLE);

        } else {
            // Logged out: reset icon, prompt text and both balances, and hide the username line so
            // nothing from the previous account stays on screen.
            user_iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.user_logo));
            textView.setText("点击立即登录");
            tv_username.setText("");
            tv_username.setVisibility(View.GONE);
            tvPtb.setText("0");
            tvCoin.setText("0");
        }

    }

    /**
     * 实例化对话框
     *
     * @param context
     */
    private void intiDialogBottom(Context context) {
        // The dialog carries three buttons, shooting, album and btn_cancel, each wired to this
        // fragment's onClick.
        dialogBottom = new Dialog(context, R.style.DialogBottom);
        dialogBottom.setCancelable(true);

        LinearLayout jubaoLinearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_head_choose, null);
        jubaoLinearLayout.findViewById(R.id.shooting).setOnClickListener(this);
        jubaoLinearLayout.findViewById(R.id.album).setOnClickListener(this);
        jubaoLinearLayout.findViewById(R.id.btn_cancel).setOnClickListener(this);

        dialogBottom.setContentView(jubaoLinearLayout);
        Window dialogWindow = dialogBottom.getWindow();
        // Pinned to the bottom edge at x and y offset 0, and as wide as the screen in pixels.
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;

        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        lp.width = dm.widthPixels;

        // Measuring with 0 for both specs is an unspecified measure, so the content reports its
        // natural height, and the window is then sized to that height.
        jubaoLinearLayout.measure(0, 0);
        //父控件要和子控件保持一致
        lp.height = jubaoLinearLayout.getMeasuredHeight();
        lp.alpha = 0.9f;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first, because intiDialogBottom and every click handler build intents and dialogs
        // from this context.
        context = getActivity();
        LogUtils.e("userFragmnet");
        fragment_view = inflater.inflate(R.layout.fragment_newuser, container, false);

        linearLayout_gift = fragment_view.findViewById(R.id.my_gift_parent);
        linearLayout_service = fragment_view.findViewById(R.id.my_service_parent);

        rl_setting = fragment_view.findViewById(R.id.setting_parent);
        // Long-pressing settings opens the API environment chooser unless api_type is 4; an unset
        // value reads as 3, so the chooser shows by default.
        rl_setting.setOnLongClickListener(v -> {
            if (SPUtil.get("api_type", 3) != 4) {
                // 不是线上才需要展示
                showApiTypeDialog();
            }
            // Returning false leaves the long press unconsumed.
            return false;
        });
        rl_setting.setOnClickListener(this);

        ll_user = fragment_view.findViewById(R.id.account_parent);
        ll_user.setOnClickListener(this);

        ll_safe = fragment_view.findViewById(R.id.account_safe_parent);
        ll_safe.setOnClickListener(this);

        rl_ptb = fragment_view.findViewById(R.id.my_ptb_parent);
        rl_ptb.setOnClickListener(this);

        ll_Coin = fragment_view.findViewById(R.id.my_jb_parent);
        ll_Coin.setOnClickListener(this);

        rl_record = fragment_view.findViewById(R.id.hdmx_parent);
        rl_record.setOnClickListener(this);

        rl_zy = fragment_view.findViewById(R.id.zhuanyou_parent);
        rl_zy.setOnClickListener(this);

        tv_username = fragment_view.findViewById(R.id.user_name_text);
        tvPtb = fragment_view.findViewById(R.id.ptb_text);
        tvCoin = fragment_view.findViewById(R.id.jb_text);

        ll_qqqun = fragment_view.findViewById(R.id.qq_qun_parent);
        ll_qqqun.setOnClickListener(this);

        user_iv_icon = (SimpleDraweeView) fragment_view.findViewById(R.id.user_iv_icon);
        user_iv_icon.setOnClickListener(this);

        textView = (TextView) fragment_view.findViewById(R.id.nick_name_text);

        rl_mygame = (LinearLayout) fragment_view.findViewById(R.id.my_game_parent);
        rl_mygame.setOnClickListener(this);

        rl_fanli = (LinearLayout) fragment_view.findViewById(R.id.my_flsq_parent);
        rl_fanli.setOnClickListener(this);

        linearLayout_gift.setOnClickListener(this);
        linearLayout_service.setOnClickListener(this);

        rl_qian = (LinearLayout) fragment_view.findViewById(R.id.task_center_parent);
        rl_qian.setOnClickListener(this);

        // The dialog is built up front so that dialogShow only has to show it.
        intiDialogBottom(context);

        return fragment_view;
    }

    @Override
    public void onClick(View v) {

        // Rows that check is_login open their target when logged in and LoginActivity otherwise;
        // settings, zhuanyou, my game, rebate, the group join and service rows open without that
        // check.
        switch (v.getId()) {
            case R.id.setting_parent:
                Intent intent = new Intent(context, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.account_parent:
                // The account row and the account-safe row both lead to SafeActivity.
                if (SPUtil.get("is_login", false).booleanValue()) {
                    Intent intent2 = new Intent(context, SafeActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent3 = new Intent(context, LoginActivity.class);
                    startActivity(intent3);
                }
                break;
            case R.id.zhuanyou_parent:
                Activity_flzy.startSelf(context);
                break;
            case R.id.account_safe_parent:
                if (SPUtil.get("is_login", false)) {
                    Intent intent4 = new Intent(context, SafeActivity.class);
                    startActivity(intent4);
                } else {
                    Intent intent5 = new Intent(context, LoginActivity.class);
                    startActivity(intent5);
                }
                break;
            case R.id.my_ptb_parent:
                if (SPUtil.get("is_login", false).booleanValue()) {
                    Intent intent10 = new Intent(context, PtbActivity.class);
                    startActivity(intent10);
                } else {
                    Intent intent11 = new Intent(context, LoginActivity.class);
                    startActivity(intent11);
                }
                break;
            case R.id.my_jb_parent:
                if (SPUtil.get("is_login", false).booleanValue()) {
                    Intent intent8 = new Intent(context, VouchersActivity.class);
                    startActivity(intent8);
                } else {
                    Intent intent9 = new Intent(context, LoginActivity.class);
                    startActivity(intent9);
                }
                break;
            case R.id.hdmx_parent:
                if (SPUtil.get("is_login", false).booleanValue()) {
                    Intent intent6 = new Intent(context, PaymentsRecordActivity.class);
                    startActivity(intent6);
                } else {
                    Intent intent7 = new Intent(context, LoginActivity.class);
                    startActivity(intent7);
                }

                break;
            //加入QQ群
            case R.id.qq_qun_parent:
                joinQQGroup(BTApplication.player_group_key);
                break;

            // These three ids belong to the bottom dialog, whose buttons use this listener too.
            case R.id.btn_cancel:
                dialogCancel();
                break;
            // Only a logged-in user can change the avatar; anyone else is sent to login.
            case R.id.user_iv_icon:
                if (!SPUtil.get("is_login", false).booleanValue()) {
                    Util.skip(getActivity(), LoginActivity.class);
                } else {
                    dialogShow();
                }
                break;
            case R.id.shooting:
                startCameraBefore();
                break;
            case R.id.album:
                startAlbum();
                break;
            case R.id.my_game_parent:
                GameDownloadActivity.startself(context);
                break;
            case R.id.my_flsq_parent:
                Intent intent12 = new Intent(context, RebateActivity.class);
                startActivity(intent12);
                break;
            case R.id.task_center_parent:
                if (SPUtil.get("is_login", false).booleanValue()) {
                    Intent intent13 = new Intent(context, TaskActivity.class);
                    startActivity(intent13);
                } else {
                    Intent intent14 = new Intent(context, LoginActivity.class);
                    startActivity(intent14);
                }
                break;
            case R.id.my_gift_parent:
                if (SPUtil.get("is_login", false).booleanValue()) {
                    Intent intent15 = new Intent(context, MyGiftActivity.class);
                    startActivity(intent15);
                } else {
                    Intent intent16 = new Intent(context, LoginActivity.class);
                    startActivity(intent16);
                }
                break;
            case R.id.my_service_parent:
                // Opens MainActivity with the extra into_welfare_key set to into_main_service,
                // passed through JumpUtil.
                Bundle bundle = new Bundle();
                bundle.putString("into_welfare_key", "into_main_service");
                JumpUtil.getInto(getActivity(), MainActivity.class, bundle);

                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker returns a non-OK code and is ignored, which leaves any temp
        // file in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case START_CAMERA_REQUEST_CODE:
                    dealCameraData();
                    break;
                case START_ALBUM_REQUEST_CODE:
                    dealAlbumData(data);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The read-permission result resumes the album flow. A camera-flow grant resumes the
        // camera flow, which checks the remaining permissions again.
        if (requestCode == READ_PERMISSION_REQUEST_CODE) {
            // A denial, or an empty result array from an interrupted request, ends the flow
            // silently.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityAlbum();
            }
        } else if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCameraBefore();
            }
        }
    }

    public void getPtb() {
        // Fetches the balances off the main thread using the stored username; onPostExecute then
        // runs on the main thread, where the TextViews can be touched.
        new AsyncTask<Void, Void, CheckPtbResult>() {
            @Override
            protected CheckPtbResult doInBackground(Void... voids) {
                CheckPtbResult result = GetDataImpl.getInstance(context).getptbGold((String) SPUtil.get("username", "点击立即登陆"));
                return result;
            }

            @Override
            protected void onPostExecute(CheckPtbResult checkPtbResult) {
                super.onPostExecute(checkPtbResult);
                // The result, its getC() object, and each of money and gold may be null; each null
                // leaves that TextView unchanged.
                if (checkPtbResult != null) {
                    if (checkPtbResult.getC() != null) {
                        if (checkPtbResult.getC().getMoney() != null) {
                            tvPtb.setText(checkPtbResult.getC().getMoney() + "");
                        }
                        if (checkPtbResult.getC().getGold() != null) {
                            tvCoin.setText(checkPtbResult.getC().getGold() + "");
                        }
                    }
                }

            }
        }.execute();
    }

    /**
     * 处理相机拍照后的数据
     */
    private void dealCameraData() {
        // The camera wrote straight to temporaryCameraFile through EXTRA_OUTPUT, so the result
        // intent is not read. The portrait file is emptied before the decoded image is written
        // into it.
        portraitSaveFileCreate();

        // The avatar view's current width and height are the decode target, so a large photo is
        // sampled down before it is kept in memory.
        Bitmap cameraBitmap = compressBitmap(temporaryCameraFile, user_iv_icon.getWidth(), user_iv_icon.getHeight());
        try {
            saveBitmapToFile(cameraBitmap, portraitFile);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        uploadUserPortrait(portraitFile);
    }

    /**
     * 处理相册选择照片后的数据
     *
     * @param data
     */
    private void dealAlbumData(Intent data) {
        // A null intent or a null URI means the picker returned no image, so there is nothing to
        // decode.
        if (data == null) {
            return;
        }
        Uri albumUri = data.getData();
        if (albumUri == null) {
            Toast.makeText(context, "data.getData() return null!", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            portraitSaveFileCreate();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the bounds, filling outWidth and outHeight without keeping
            // pixels. The URI is then opened again for the real decode, because the first stream
            // has been used up.
            options.inJustDecodeBounds = true;
            InputStream boundsStream = context.getContentResolver().openInputStream(albumUri);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            BitmapFactory.Options decodeOptions = dealOptions(options, user_iv_icon.getWidth(), user_iv_icon.getHeight());
            InputStream decodeStream = context.getContentResolver().openInputStream(albumUri);
            Bitmap bitmap = BitmapFactory.decodeStream(decodeStream, null, decodeOptions);
            decodeStream.close();
            saveBitmapToFile(bitmap, portraitFile);

            uploadUserPortrait(portraitFile);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * 将新的头像上传到用户
     *
     * @param file
     */
    private void uploadUserPortrait(File file) {
        // Upload runs through GetDataImpl. On success the returned URL is shown, stored as
        // headimgurl and saved with the other login values through Util.saveLogin; on failure only
        // a toast is shown and the stored URL stays as it was.
        GetDataImpl.getInstance(context).uploadPortrait(file, new GetDataImpl.headPortraitLoadCallback() {
            @Override
            public void success(String headUrl) {
                user_iv_icon.setImageURI(Uri.parse(headUrl));
                SPUtil.put("headimgurl", headUrl);
                Util.saveLogin(context, "1", SPUtil.get("id", ""), SPUtil.get("username", "点击立即登陆"), SPUtil.get("role", "点击立即登陆"), SPUtil.get("headimgurl", ""), "");
                // Clearing both references makes the next attempt build fresh File objects.
                portraitFile = null;
                temporaryCameraFile = null;
            }

            @Override
            public void failure(String msg) {
                Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 创建一个 头像 jpeg 文件
     */
    private void portraitSaveFileCreate() {
        // Any earlier portrait is deleted and an empty file created. A failure to create it is
        // only printed, so a later write can still fail on its own.
        if (portraitFile == null) {
            portraitFile = new File(Environment.getExternalStorageDirectory(), portraitFileName);
        }
        if (portraitFile.exists()) {
            portraitFile.delete();
        }

        try {
            portraitFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Debug chooser for the API environment; picking an entry saves it at once and closes the
     * dialog, and cancel saves nothing.
     */
    private void showApiTypeDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        String[] mItems = new String[]{"开发", "测试", "预发", "线上"};
        // 保存的值是选项下标加一
        dialog.setSingleChoiceItems(mItems, SPUtil.get("api_type", 0) - 1, (dialog1, which) -> {
            SPUtil.put("api_type", which + 1);
            dialog1.dismiss();
        }).setNegativeButton("取消", (dialog12, which) -> dialog12.dismiss());
        dialog.create().show();
    }

    /**
     * 弹出对话框
     */
    private void dialogShow() {
        // Nothing happens if the dialog is already showing, so repeated taps do not stack it.
        if(dialogBottom != null) {
            if (!dialogBottom.isShowing()) {
                dialogBottom.show();
            }
        }
    }

    /**
     * 对话框消失
     */
    private void dialogCancel() {
        // Cancel only when visible; the camera and album paths call this before moving on.
        if(dialogBottom != null) {
            if (dialogBottom.isShowing()) {
                dialogBottom.cancel();
            }
        }
    }

    /**
     * 开始相册的头像设定
     */
    private void startAlbum() {
        dialogCancel();
        // From LOLLIPOP on, READ_EXTERNAL_STORAGE is checked first. A missing grant requests it
        // under READ_PERMISSION_REQUEST_CODE, and a grant reaches startActivityAlbum through
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_PERMISSION_REQUEST_CODE);
            } else {
                startActivityAlbum();
            }

        } else {
            startActivityAlbum();
        }
    }

    private void startActivityAlbum() {
        // ACTION_PICK limited to image types; the chosen item's URI returns in the result's data
        // and is read by dealAlbumData.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, START_ALBUM_REQUEST_CODE);
    }

    /**
     * 开始相机的头像设定
     */
    private void startCameraBefore() {
        dialogCancel();
        // Permissions are asked for one at a time, camera before storage, each with the same
        // request code. Each grant re-enters this method, which then checks the next permission,
        // so a user granting both goes through this method three times.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            if (cameraPermission == PackageManager.PERMISSION_DENIED) {
                requestPermission(CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.CAMERA);
                return;
            }
            int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readPermission == PackageManager.PERMISSION_DENIED) {
                requestPermission(CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);
                return;
            }
        }

        // A fixed name at the external storage root, so each capture replaces the previous one.
        temporaryCameraFile = new File(Environment.getExternalStorageDirectory(), "temporary_camera.jpeg");
        try {
            if (temporaryCameraFile.exists()) {
                temporaryCameraFile.delete();
            }
            temporaryCameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startCamera();
    }

    /**
     * 开始相机拍照
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(context, APPUtil.getPackageName(context) + ".fileProvider", temporaryCameraFile);
        } else {
            imageUri =Uri.fromFile(temporaryCameraFile);
        }
        // EXTRA_OUTPUT makes the camera app write the full photo to this URI rather than returning
        // it in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startActivityForResult(intent, START_CAMERA_REQUEST_CODE);
    }

    /**
     * 根据options和宽高 处理options
     * @param options
     * @param width
     * @param hight
     * @return
     */
    private BitmapFactory.Options dealOptions(BitmapFactory.Options options, int width, int hight) {
        BitmapFactory.Options newOptions = new BitmapFactory.Options();
        int inSampleSize = 1;
        // The longer side sets the sample size. Example: 4000 by 3000 with a 200-wide view is
        // landscape and wider than 200, so 4000 / 200 = 20. A square image matches neither branch
        // and keeps 1.
        if(options.outWidth > options.outHeight && options.outWidth > width) {
            inSampleSize = options.outWidth/width;
        } else if(options.outWidth < options.outHeight && options.outHeight > hight) {
            inSampleSize = options.outHeight/hight;
        }
        if(inSampleSize < 0) {
            inSampleSize = 1;
        }
        newOptions.inSampleSize = inSampleSize;
        newOptions.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel with no alpha, half of ARGB_8888.
        newOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        return newOptions;
    }

    private void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        // A null file is only logged, and nothing is written.
        if(file == null) {
            Log.i("wishes", "file is null in saveBitmapToFile ");
            return;
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        }catch (Exception e) {
            throw new IOException(e);
        } finally {
            bos.close();
        }
    }


    /**
     * 压缩bitmap
     * @param file
     * @param targetWidth
     * @param targetHeight
     * @return
     */
    private Bitmap compressBitmap(File file, int targetWidth, int targetHeight) {
        BitmapFactory.Options newOpt = new BitmapFactory.Options();
        // Bounds-only decode: it returns no bitmap but fills outWidth and outHeight; an exception
        // here makes the whole method return null.
        newOpt.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(file.getPath(), newOpt);
        }catch (Exception e) {
            return null;
        }

        // The same longer-side rule as dealOptions. Values of 0 or less are raised to 1, so the
        // sample size is always at least 1.
        int simpleSize = getSimpleSize(newOpt.outWidth, newOpt.outHeight, targetWidth, targetHeight);
        newOpt.inSampleSize = simpleSize;
        newOpt.inJustDecodeBounds = false;
        newOpt.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactory.decodeFile(file.getPath(), newOpt);

        return bitmap;
    }

    /**
     * 根据源宽高和目标宽高 获取 采样率
     * @param origWidth
     * @param origHeight
     * @param targetWidth
     * @param targetHeight
     * @return
     */
    private int getSimpleSize(int origWidth, int origHeight, int targetWidth, int targetHeight) {
        int simpleSize = 1;
        // Example: a 1080 by 1920 portrait photo with a 240-high view gives 1920 / 240 = 8.
        if(origWidth > origHeight && origWidth > targetWidth) {
            simpleSize = (int) (origWidth/targetWidth);
        } else if(origWidth < origHeight && origHeight > targetHeight) {
            simpleSize = (int) (origHeight/targetHeight);
        }
        if(simpleSize <= 0) {
            simpleSize = 1;
        }
        return simpleSize;
    }

    /**
     * 请求权限
     */
    private void requestPermission(int requestCode, String... permission) {
        // Forwards the varargs as the permission array of the fragment's requestPermissions, so
        // the grant comes back in onRequestPermissionsResult.
        requestPermissions(permission, requestCode);
    }


    //开始群聊 地址
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended as it is to the end of a fixed URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(context, "暂时无法加入该群", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void onStart() {
        // Runs before onResume. When logged in it starts the balance fetch. It also puts in the
        // default icon when no avatar URL is stored.
        super.onStart();
        if (SPUtil.get("is_login", false).booleanValue()) {
            getPtb();
        }
        if(SPUtil.get("headimgurl", "")==null || ((String) SPUtil.get("headimgurl", "")).equals("")) {
            user_iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.user_logo));
        }
        // The role is shown when non-empty, otherwise the username; onResume then applies its
        // fuller rules.
        if (((String) SPUtil.get("role", "点击立即登陆")).equals("")) {
            textView.setText((String) SPUtil.get("username", "点击立即登陆"));

        } else {
            textView.setText((String) SPUtil.get("role", "点击立即登陆"));
        }
    }

}
