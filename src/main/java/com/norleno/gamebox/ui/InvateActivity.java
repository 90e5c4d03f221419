/*
 * Shows an invite-friends screen: on creation it fetches invite statistics for the stored user id
 * and fills three text views, and its click handler drives the invite flow. Tapping the invite
 * button sends a logged-out user to login; otherwise it fetches share content and, when the
 * response status field equals 1, opens a bottom dialog offering QQ, QZone, WeChat and WeChat
 * Moments. The shareParams field is the state shared across the flow: it is created once in
 * onCreate, filled when invite content arrives, and read by every share action. The back icon
 * closes the activity.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.InvateMessageResult;
import com.norleno.gamebox.domain.InvateResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.util.Util;
import com.norleno.gamebox.view.InvateDialog;

import java.util.HashMap;

import okhttp3.Request;

/**
 * 邀请好友
 */
public class InvateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * tv_bigword is bound to view id invate_tv_rulecontent, while invate_tv_ruleconten is bound to
     * invate_tv_ruleconten; the two ids differ only by their last letter, so check initView before
     * swapping what either view shows.
     */
    private TextView invate_tv_ruleconten, tv_bigword;
    private TextView invate_tv_number;
    private LinearLayout invate_ll_rule;
    private ImageView btn_invate;
    private ImageView iv_back;
    private Context context;
    /**
     * Tag used for Log.e calls; share callbacks log through LogUtils instead.
     */
    final String TAG="InvateActivity";
    /**
     * Single params object reused by every share; each invite response overwrites its title, text,
     * type, url and image url, and the WeChat paths also set image data on it.
     */
    private ShareParams shareParams=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views once the
        // content view exists.
        setContentView(R.layout.activity_invate);
        context=this;
        // Created before getData so the field is non-null whenever an invite response later writes
        // into it.
        shareParams=new ShareParams();
        initView();
        // Runs after initView because the response callback writes straight into the bound text
        // views.
        getData();
        APPUtil.settoolbar(this.getWindow(),this);
    }

    private void getData() {
        // The request is keyed by the "id" preference, read with an empty-string default.
        NetWork.getInstance().getInvateUrl(SPUtil.get("id", ""), new OkHttpClientManager.ResultCallback<InvateResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Failures are only logged; the text views keep whatever the layout gave them.
                Log.e(TAG, "getData:"+e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(InvateResult response) {
                // A response without its c payload leaves the views untouched.
                if(response.getC()==null){
                    return;
                }
                // Appending an empty string turns the value into text before it reaches setText.
                invate_tv_number.setText(response.getC().getNumber()+"");
                invate_tv_ruleconten.setText(""+response.getC().getMoney());
                // The bigword text goes to the view bound to invate_tv_rulecontent.
                tv_bigword.setText(response.getC().getBigword());
            }
        });
    }

    private void initView() {
        btn_invate = ((ImageView)findViewById(R.id.btn_invate));
        btn_invate.setOnClickListener(this);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_bigword =findViewById(R.id.invate_tv_rulecontent);
        invate_tv_ruleconten =findViewById(R.id.invate_tv_ruleconten);
        invate_tv_number =findViewById(R.id.invate_tv_number);
        invate_ll_rule = findViewById(R.id.invate_ll_rule);
    }

    @Override
    public void onClick(View v) {
        // Only the invite button and the back icon register this listener in initView.
        switch (v.getId()){
            case R.id.btn_invate:

                // The is_login flag defaults to false, so a missing flag counts as logged out; the
                // user is sent to login and no request is made.
                if(!(boolean)SPUtil.get("is_login", false)){
                    LoginActivity.startSelf(context);
                }else{
                    // This request carries no user id; the user id is added to the share link
                    // below instead.
                    NetWork.getInstance().getInvateMessage(new OkHttpClientManager.ResultCallback<InvateMessageResult>() {
                        @Override
                        public void onResponse(final InvateMessageResult response) {
                            // Only status 1 opens the dialog; any other value shows a toast
                            // instead.
                            if (response.getA()==1) {
                                final InvateDialog invateDialog = new InvateDialog(context, R.style.style_dialog);
                                // The dialog is shown first; its window is then pinned to the
                                // bottom, given a slide animation, stripped of decor padding and
                                // sized to full width with content height, so it spans the screen
                                // edge to edge.
                                invateDialog.show();

                                Window window =invateDialog.getWindow();
                                window.setGravity( Gravity.BOTTOM);
                                window.setWindowAnimations(R.style.BottomDialog_Animation);
                                window.getDecorView().setPadding( 0, 0, 0, 0);
                                WindowManager.LayoutParams lp =window.getAttributes();
                                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                window.setAttributes(lp);

                                // Title and text come from the payload's title and excerpt, so
                                // each tap refreshes them from the server.
                                shareParams.setTitle(response.getC().getTitle());
                                shareParams.setText(response.getC().getExcerpt());
                                shareParams.setShareType(3);
                                String aid = APPUtil.getAgentId(InvateActivity.this);
                                // The link parameter joins the agent id, a literal 1 and the
                                // stored user id with hyphens; for example, agent id "A" and user
                                // id "42" give "A-1-42".
                                shareParams.setUrl("https://h5-share.example/regapp?param="+aid+"-1-"+(String)SPUtil.get("id",""));
                                shareParams.setImageUrl(response.getC().getImg());
                                // Each share action starts the share and then dismisses the dialog
                                // at once; the outcome arrives later through the
                                // PlatActionListener.
                                invateDialog.setClicklistener(new InvateDialog.ClickListenerInterface() {
                                    @Override
                                    public void doCancel() {
                                        // Cancel only closes the dialog; shareParams keeps the
                                        // values set above.
                                        invateDialog.dismiss();
                                    }

                                    @Override
                                    public void doQQShare() {
                                        JShareInterface.share(QQ.Name, shareParams, new PlatActionListener() {
                                            @Override
                                            public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
                                                LogUtils.e("分享成功");
                                                // Success is both logged and toasted; failure and
                                                // cancel are only logged.
                                                Util.toast(context,"分享成功");
                                            }
                                            @Override
                                            public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                                LogUtils.e("分享错误");
                                                // Only the QQ path checks the error code: for 40009
                                                // it toasts the platform name followed by a message,
                                                // and any other code is only logged.
                                                if (i1 == 40009) {
                                                    Util.toast(context,platform.getName()+"未安装");
                                                }
                                            }
                                            @Override
                                            public void onCancel(Platform platform, int i) {
                                                // A cancelled share is only logged; the user sees no
                                                // message.
                                                LogUtils.e("分享取消");
                                            }

                                        });
                                        invateDialog.dismiss();
                                    }

                                    @Override
                                    public void doQQZoneShare() {
                                        // QZone shares the same params as QQ, but its error
                                        // callback does not inspect the code.
                                        JShareInterface.share(QZone.Name, shareParams, new PlatActionListener() {
                                            @Override
                                            public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
                                                LogUtils.e("分享成功");
                                                Util.toast(context,"分享成功");
                                            }
                                            @Override
                                            public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                                LogUtils.e("分享错误");
                                            }
                                            @Override
                                            public void onCancel(Platform platform, int i) {
                                                LogUtils.e("分享取消");
                                            }

                                        });
                                        invateDialog.dismiss();
                                    }

                                    @Override
                                    public void doWechatShare() {
                                        // The WeChat path converts the same image value used as
                                        // the image url into image data on a new thread, then
                                        // calls share from that same thread.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Image data set here stays on the shared params
                                                // object, so later shares from this activity still
                                                // carry it.
                                                shareParams.setImageData(Util.netPicToBmp(response.getC().getImg()));
                                                JShareInterface.share(Wechat.Name, shareParams, new PlatActionListener() {
                                                    @Override
                                                    public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
                                                        LogUtils.e("分享成功");
                                                        Util.toast(context,"分享成功");
                                                    }
                                                    @Override
                                                    public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                                        LogUtils.e("分享错误");
                                                    }
                                                    @Override
                                                    public void onCancel(Platform platform, int i) {
                                                        LogUtils.e("分享取消");
                                                    }

                                                });
                                            }
                                        }).start();

                                        // Dismissal does not wait for the thread, so the dialog
                                        // closes before the image conversion or the share
                                        // finishes.
                                        invateDialog.dismiss();
                                    }

                                    @Override
                                    public void doWechatZonehare() {
                                        // Same as the WeChat path, but the target platform is
                                        // WeChat Moments.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The image is converted again on each tap; nothing
                                                // is cached between shares.
                                                shareParams.setImageData(Util.netPicToBmp(response.getC().getImg()));
                                                JShareInterface.share(WechatMoments.Name, shareParams, new PlatActionListener() {
                                                    @Override
                                                    public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
                                                        LogUtils.e("分享成功");
                                                        Util.toast(context,"分享成功");
                                                    }
                                                    @Override
                                                    public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                                        LogUtils.e("分享错误");
                                                    }
                                                    @Override
                                                    public void onCancel(Platform platform, int i) {
                                                        LogUtils.e("分享取消");
                                                    }

                                                });
                                            }
                                        }).start();

                                        // As with the other actions, the dialog closes immediately
                                        // while the background thread continues.
                                        invateDialog.dismiss();
                                    }
                                });
                        }else{
                                // Shown when the server answers with a status other than 1.
                                Util.toast(InvateActivity.this,"平台未填写邀请信息！");

                            }
                        }

                        // A failed request is logged and a message is shown; no dialog opens.
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e(TAG, "getInvateMessage:"+e.getMessage());
                            Util.toast(context,"获取邀请信息失败");
                        }
                    });
                }
                break;
            case R.id.iv_back:
                // The back icon only finishes the activity; a request still in flight may call
                // back afterwards.
                finish();
                break;
        }
    }
}
