/*
 * Shows one category of reward tasks (daily, novice or achievement, picked by the "taskType"
 * extra) as a list, and lets the user act on each task by its state: open the screen that
 * completes it, claim its reward, or be told it was already claimed. The list is fetched from the
 * server when the screen is built and again one second after each resume, and a successful claim
 * triggers another fetch. A bottom dialog offers camera or album as the source of a new avatar,
 * which is decoded at reduced size, written to a fixed JPEG file in external storage and uploaded;
 * the returned image URL is then saved with the login data. The shared list datas is what the
 * adapter shows, so a successful fetch refills it in place before notifying the adapter.
 */
package com.norleno.gamebox.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.library.utils.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.TaskAdapter;
import com.norleno.gamebox.domain.ABCResult;
import com.norleno.gamebox.domain.TaskResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.Util;
import com.norleno.gamebox.view.TaskDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

public class TaskClassifyActivity extends BaseActivity {
    private RecyclerView rv_task;
    private ImageView background;
    private TextView task_title;
    private TaskAdapter adapter;
    /**
     * Task category from the launch intent, 1 when absent; 1, 2 and 3 each choose a title, a
     * status-bar colour and an initial fetch, while any other value gets none of these but is
     * still fetched on resume.
     */
    private int taskType;
    private Activity context;
    /**
     * Backing list of the adapter; fetch callbacks clear and refill it and the click handler reads
     * it by position, so it has to be the list the adapter holds (faker() reassigns it and passes
     * the new list to the adapter for that reason).
     */
    private List<TaskResult.CBean> datas = new ArrayList<>();
    private ImageView iv_back;

    /**
     * Avatar source chooser, built once in onCreate by intiDialogBottom.
     */
    private Dialog dialogBottom;

    /**
     * The request codes are distinct so the results of the camera and album flows can be told
     * apart.
     */
    public final int CAMERA_PERMISSION_REQUEST_CODE = 0x00000010;
    public final int READ_PERMISSION_REQUEST_CODE = 0x00000011;
    public final int START_CAMERA_REQUEST_CODE = 0x00000020;
    public final int START_ALBUM_REQUEST_CODE = 0x00000021;
    /**
     * Name of the scaled avatar file that portraitSaveFileCreate creates in the external storage
     * root.
     */
    private String portraitFileName = "portrait.jpeg";
    /**
     * Full-size photo target handed to the camera; recreated per capture and cleared after a
     * successful upload.
     */
    private File temporaryCameraFile;
    /**
     * Scaled avatar written for upload; created lazily and reused across picks until an upload
     * succeeds and clears it.
     */
    private File portraitFile;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_classify);
        context = this;
        Intent it = getIntent();
        taskType = it.getIntExtra("taskType", 1);

        intiDialogBottom(context);
        initView();
    }


    /**
     * Set when a "fanli" task opens the rebate screen; read once by the next successful getTasks
     * response, which then clears it.
     */
    boolean isViewRebateGuide = false;


    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        background = (ImageView) findViewById(R.id.background);
        task_title = (TextView) this.findViewById(R.id.navigation_title);

        // Each known category sets its own status-bar colour and starts the first fetch; the
        // default branch keeps the title and background from the layout and starts no fetch here.
        switch (taskType) {
            case 1:
                background.setImageResource(R.mipmap.vip_icon_9);
                task_title.setText("每日任务");
                //创建状态栏的管理实例
                ImmersionBar.with(this)
                        //设置状态栏的颜色
                        .statusBarColor(R.color.task_daily_color)
                        .statusBarDarkFont(false)
                        .init();
                getTasks(taskType);
                break;
            case 2:
                background.setImageResource(R.mipmap.vip_icon_9);
                task_title.setText("新手任务");
                //创建状态栏的管理实例
                ImmersionBar.with(this)
                        //设置状态栏的颜色
                        .statusBarColor(R.color.task_novice_color)
                        .statusBarDarkFont(false)
                        .init();
                getTasks(taskType);
                break;
            case 3:
                background.setImageResource(R.mipmap.vip_icon_9);
                task_title.setText("成就任务");
                //创建状态栏的管理实例
                ImmersionBar.with(this)
                        //设置状态栏的颜色
                        .statusBarColor(R.color.task_achievement_color)
                        .statusBarDarkFont(false)
                        .init();
                getTasks(taskType);
                break;
            default:
                break;
        }
        // The adapter is created after the fetch is started; the response fills datas, which this
        // adapter wraps, and then notifies it.
        initRV();
    }

    private void initRV() {
        rv_task = (RecyclerView) findViewById(R.id.rv_task);
        adapter = new TaskAdapter(datas);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_task.setLayoutManager(manager);
        rv_task.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                //点击的是否是开启状态的任务
                if (datas.get(position).getFinished().equals("-1")) {
                    // A task in state "-1" maps its tips key to a screen code, e.g. "idcard" gives
                    // 2 and opens SafeActivity2 and "fanli" gives 6; "dayrecharge" keeps 0 and
                    // unknown keys give -1, and both reach the default branch with no action.
                    String tips = datas.get(position).getTips();
                    int type = 0;
                    switch (tips) {
                        case "mobile":
                            type = 4;//打开绑定手机界面
                            break;
                        case "nicename":
                            type = 3;//打开设置昵称界面
                            break;
                        case "dayrecharge":

                            break;
                        case "idcard":
                            type = 2;//打开实名认证界面
                            break;
                        case "dayinvited":
                            type = 1;//打开邀请好友界面
                            break;
                        case "avatar":
                            type = 5;
                            break;
                        case "fanli":
                            type = 6;
                            break;
                        default:
                            type = -1;
                            break;
                    }
                    switch (type) {
                        case 1:
                            Intent inviteIntent = new Intent(TaskClassifyActivity.this, InvateActivity.class);
                            startActivity(inviteIntent);
                            break;
                        case 2:
                        case 3:
                        case 4:
                            Intent safaIntent = new Intent(context, SafeActivity2.class);
                            startActivity(safaIntent);
                            break;
                        case 5:
                            Intent avatar = new Intent(context, SafeActivity2.class);
                            startActivity(avatar);


                            break;
                        case 6:
                            // The flag is set before launching so the refresh after returning
                            // (onResume) marks the rebate task as claimable.
                            isViewRebateGuide = true;
                            RebateActivity.jumpRebateActivity(TaskClassifyActivity.this, 2);
                            break;
                        default:
                            break;
                    }
                } else if (datas.get(position).getFinished().equals("0")) {
                    // State "0" means the reward can be claimed; the task's tid and id go to the
                    // server, and the list is refetched only when it answers success.
                    achieve(datas.get(position).getTid(), datas.get(position).getId());
                    adapter.notifyDataSetChanged();
                } else if (datas.get(position).getFinished().equals("1")) {
                    // State "1" means already claimed, so only a toast is shown.
                    Toast.makeText(TaskClassifyActivity.this.context, "请不要重复领取任务奖励", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * On API 21 and up, when READ_EXTERNAL_STORAGE is not held, the permission is requested and
     * the picker is not opened in this call.
     */
    private void startAlbum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请READ_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_PERMISSION_REQUEST_CODE);
            } else {
                startActivityAlbum();
            }
        } else {
            startActivityAlbum();
        }
    }

    private void startActivityAlbum() {
        // ACTION_PICK with an image MIME type lets a gallery app answer; the chosen URI comes back
        // in onActivityResult under START_ALBUM_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        startActivityForResult(intent, START_ALBUM_REQUEST_CODE);
    }

    private void getTasks(int taskType) {

        // Success ("1" in a) with a non-null task list replaces the contents of datas; a null
        // result or any other code leaves the list as it was.
        NetWork.getInstance().requestTaskList(taskType, new OkHttpClientManager.ResultCallback<TaskResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a failed request the list is replaced by the five entries built in faker().
                faker();

            }

            @Override
            public void onResponse(TaskResult taskResult) {
                if (taskResult == null) {
                    return;
                }
                if (taskResult.getA().equals("1")) {
                    if (taskResult.getC() != null) {
                        datas.clear();
                        datas.addAll(taskResult.getC());

                        //查看过返利引导后，将返利任务标记为可领取
                        if (isViewRebateGuide) {
                            isViewRebateGuide = false;
                            if (datas != null && datas.size() > 0) {
                                // Example: a task with tips "fanli" and finished "-1" becomes "0",
                                // so the next tap claims it through achieve().
                                for (TaskResult.CBean item : datas) {
                                    if ("fanli".equals(item.getTips())) {
                                        item.setFinished("0");
                                    }
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }
                }
            }


        });


    }

    private void showDetail(String title, String content) {
        final TaskDialog customDetailDialog = new TaskDialog(context, title, content);
        customDetailDialog.show();
        Window window = customDetailDialog.getWindow();
        WindowManager.LayoutParams params =
                window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private void achieve(String tid, String tsid) {

        // The claim request runs on AsyncTask's background thread, and onPostExecute runs on the
        // main thread, where the toast and refetch happen.
        new AsyncTask<Void, Void, ABCResult>() {


            @Override
            protected ABCResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(context).AchieveTask(tid, tsid);
            }

            @Override
            protected void onPostExecute(ABCResult abcResult) {
                super.onPostExecute(abcResult);
                if (abcResult == null) {
                    return;
                }
                // The server message in b is shown whether or not the claim worked; only a of "1"
                // triggers the refetch that shows the task's new state.
                Toast.makeText(context, abcResult.getB() + "", Toast.LENGTH_SHORT).show();
                if (abcResult.getA().equals("1")) {
                    getTasks(taskType);
                }

            }
        }.execute();

    }


    /**
     * Builds five entries numbered 0 to 4, each text field being the field name plus the index
     * (e.g. title "任务0", tips "tips0") and each in state "-1", so a tap maps to no screen because
     * no tips value matches a case.
     */
    private void faker() {
        List<TaskResult.CBean> c = new ArrayList<>();
        TaskResult result = new TaskResult();
        TaskResult.CBean cBean;
        for (int i = 0; i < 5; i++) {
            cBean = new TaskResult.CBean();
            cBean.setId(i + "");
            cBean.setTitle("任务" + i);
            cBean.setContent("content" + i);
            cBean.setIntegral("integral" + i);
            cBean.setTips("tips" + i);
            cBean.setExcerpt("Excerpt" + i);
            cBean.setFinished("-1");
            cBean.setScore("score" + i);
            cBean.setTid("tid" + i);
            c.add(cBean);
            result.setC(c);

        }
        // datas is reassigned here, and setNewData gives the adapter this new list.
        datas = c;
        adapter.setNewData(datas);
        adapter.notifyDataSetChanged();
    }

    //获得相机获取的数据
    private void dealCameraData() {
        // The scaled file is first recreated empty, then the photo the camera wrote to
        // temporaryCameraFile is decoded at reduced size into it.
        portraitSaveFileCreate();
        try {
            // Target 100x100; getSimpleSize derives the subsampling factor from the photo's size.
            Bitmap b = compressBitmap(temporaryCameraFile, 100, 100);
            saveBitmapToFile(b, portraitFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        uploadUserPortrait(portraitFile);
    }


    /**
     * 获取缩小后的Bitmap
     *
     * @param file,图片文件
     * @param reqWidth,所需要的宽
     * @param reqHeight,所需要高
     * @return 缩小后的Bitmap，读取失败时返回null
     */
    private Bitmap compressBitmap(File file, int reqWidth, int reqHeight) {
        // 根据BitmapOptions获取缩小后的Bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
//设置成即使不加载图像也可以把图像的宽高加载进来。
        options.inJustDecodeBounds = true;
        // If reading the bounds throws, null is returned before any pixel memory is used.
        try {

            BitmapFactory.decodeFile(file.getPath(), options);
        } catch (Exception e) {
            return null;
        }

        // 这里只是初步的计算BitmapFactory。option里面的outWidth和outHeight。
        options.inSampleSize = getSimpleSize(options.outWidth, options.outHeight,
                reqWidth, reqHeight);

        // 设置解析条件，将inJustDecodeBounds设置为false
        options.inJustDecodeBounds = false;
        // RGB_565 stores 2 bytes per pixel instead of the default 4, halving the memory of the
        // decoded avatar.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * 根据所需的宽高，对图片进行合理的缩放
     *
     * @param width
     * @param height
     * @param reqWidth
     * @param reqHeight
     * @return 缩放因子
     */
    private int getSimpleSize(int width, int height,
                              int reqWidth,
                              int reqHeight) {
        // Example with a 100x100 target: 400x300 is wider, giving 400/100 = 4; 250x1000 gives
        // 1000/100 = 10; 150x120 gives 1 by integer division; a square 400x400 takes neither
        // branch and keeps 1.
        int simpleSize = 1;
//如果，原图的宽比原图的高大，且宽比所需要的宽还大。
        if (width > height && width > reqWidth) {
            //缩放因子就是原图的宽除以所需要的宽。
            simpleSize = width / reqWidth;
        } else if (width < height && height > reqHeight) {
            simpleSize = height / reqHeight;
        }
        // Keeps the factor at least 1, which BitmapFactory reads as no subsampling.
        if (simpleSize <= 0) {
            simpleSize = 1;
        }
        return simpleSize;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on; a cancelled camera or picker leaves the saved avatar
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case START_CAMERA_REQUEST_CODE:
                        dealCameraData();
                        break;
                    case START_ALBUM_REQUEST_CODE:
                        dealAlbumData(data);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    //获得相册传过来的数据
    private void dealAlbumData(Intent data) {
        if (data == null) {
            return;
        }
        // The picked image comes as a URI that is read through the ContentResolver.
        Uri uri = data.getData();

        if (uri == null) {
            Toast.makeText(context, "data.getData() return null!", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            portraitSaveFileCreate();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            ContentResolver resolver = context.getContentResolver();

            // This pass reads only the size; the stream is opened again below because this pass
            // has consumed it.
            BitmapFactory.decodeStream(resolver.openInputStream(uri), null, options);
            // Turns the measured size into a new options object that decodes pixels at the reduced
            // scale.
            options = dealOptions(options, 100, 100);
            Bitmap bitmapScale = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
            saveBitmapToFile(bitmapScale, portraitFile);/**这个文件我们发送给服务器即可，**/

            uploadUserPortrait(portraitFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //处理option
    private BitmapFactory.Options dealOptions(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // A new options object is returned instead of reusing the bounds-only one, so
        // inJustDecodeBounds is false and the factor follows the same rule and numbers as
        // getSimpleSize.
        BitmapFactory.Options op = new BitmapFactory.Options();
        int simpleSize = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        if (width > height && width > reqWidth) {
            //缩放因子就是原图的宽除以所需要的宽。
            simpleSize = width / reqWidth;
        } else if (width < height && height > reqHeight) {
            simpleSize = height / reqHeight;
        }
        if (simpleSize <= 0) {
            simpleSize = 1;
        }

        op.inSampleSize = simpleSize;
        op.inJustDecodeBounds = false;
        op.inPreferredConfig = Bitmap.Config.RGB_565;
        return op;

    }

    //上传头像并保存返回的头像地址
    private void uploadUserPortrait(final File portraitFile1) {

        // On success the new URL is stored under "headimgurl" and the saved login is rewritten
        // with the stored id, username and role, using the given default strings for missing keys;
        // a failure only shows a toast.
        GetDataImpl.getInstance(context).uploadPortrait(portraitFile1, new GetDataImpl.headPortraitLoadCallback() {

            @Override
            public void success(String url) {
                SPUtil.put("headimgurl", url);
                Util.saveLogin(context, "1", SPUtil.get("id", ""), SPUtil.get("username", "点击立即登陆"),
                        SPUtil.get("role", "点击立即登陆"), SPUtil.get("headimgurl", ""));
                // Clearing both file references makes the next capture or pick create fresh files.
                portraitFile = null;
                temporaryCameraFile = null;
                Toast.makeText(TaskClassifyActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(String error) {
                Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * A null target only logs and writes nothing.
     */
    private void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        if (file == null) {
            Log.i("wishes", "file is null in saveBitmapToFile ");
            return;
        }
        // Opening the FileOutputStream truncates the file; an exception from compress is ignored,
        // and the stream is still flushed and closed with whatever was written.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            // Quality 100 keeps the JPEG at maximum quality, so the file size is reduced only by
            // the decode scaling.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        } catch (Exception e) {

        }
        bos.flush();
        bos.close();
    }

    private void portraitSaveFileCreate() {
        //创建文件
        if (portraitFile == null) {
            // The file lives in the external storage root; an existing copy is deleted and an
            // empty file created, so each save starts from nothing, and a create failure is only
            // printed.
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
     * On API 21 and up, asks for CAMERA and READ_EXTERNAL_STORAGE when each is denied, then
     * prepares a fixed temporary file and launches the camera.
     */
    private void startCameraBefore() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                requestPermission(CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                requestPermission(READ_PERMISSION_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }

        //创建暂时存储照片的文件
        temporaryCameraFile = new File(Environment.getExternalStorageDirectory(), "temporary_camera.jpeg");
        try {
            if (temporaryCameraFile.exists())
                temporaryCameraFile.delete();
            temporaryCameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        startCamera();//调用系统相机拍照 开启系统相机的Action

    }


    private void startCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // 指定调用相机拍照后照片的储存路径
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //参1 上下文
            //参2 清单文件中provider节点里面的authorities ---》在注册清单文件的时候做的事
            //参3 共享的文件，这里是相机拍摄的相片 需要共享给相机应用来保存
            imageUri = FileProvider.getUriForFile(this, APPUtil.getPackageName(this) + ".fileProvider", temporaryCameraFile);
        } else {
            imageUri = Uri.fromFile(temporaryCameraFile);
        }
        // With EXTRA_OUTPUT the camera writes the full photo to this URI instead of returning it
        // in the result intent, which is why dealCameraData reads the file and ignores data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        //调用系统相机
        startActivityForResult(intent, START_CAMERA_REQUEST_CODE);

    }


    /**
     * Asks the system for all listed permissions under one request code.
     */
    private void requestPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(context, permissions, requestCode);
    }


    /**
     * 发起手Q客户端申请加群
     *
     * @param key 群的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public boolean joinQQGroup(String key) {
        // Appends the key to a fixed deep-link URI; true means only that startActivity did not
        // throw, and any exception, such as no app handling the link, shows a toast and gives
        // false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(context, "暂时无法加入该群", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Timer for the delayed refresh; non-null only between onResume and onPause.
     */
    private Timer timer;

    @Override
    protected void onResume() {
        super.onResume();
        // A Timer runs its task on its own background thread, so getTasks starts off the main
        // thread, 1000 ms after each resume.
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                getTasks(taskType);
            }
        };
        timer = new Timer();
        timer.schedule(task, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling drops a pending refresh so no fetch starts after the screen leaves the
        // foreground.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * 设置底部弹出dialog
     */
    private void intiDialogBottom(Context context) {
        //底部弹出
        dialogBottom = new Dialog(context, R.style.DialogBottom);
        // The back key can close the dialog.
        dialogBottom.setCancelable(true);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_head_choose, null);
        // Each choice closes the dialog after starting its flow: camera through startCameraBefore,
        // album through startAlbum.
        root.findViewById(R.id.shooting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//拍照修改头像
                startCameraBefore();
                dialogBottom.cancel();
            }
        });
        root.findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //相册
                startAlbum();
                dialogBottom.cancel();
            }
        });
        root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消
                dialogBottom.cancel();
            }
        });
        dialogBottom.setContentView(root);
        // The window sits at the bottom, spans the full screen width and is drawn at 0.9 opacity.
        Window dialogWindow = dialogBottom.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        lp.width = metrics.widthPixels;
        int textcursorHeight = 0;

        int textcursorWidth = 0;
        // A measure spec of 0 is UNSPECIFIED for both width and height, so the layout reports its
        // natural height, which becomes the window height.
        root.measure(textcursorHeight, textcursorWidth);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 0.9f;
        dialogWindow.setAttributes(lp);
    }
}
