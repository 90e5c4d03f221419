/*
 * Form for applying for a rebate on one recharge. It shows the recharge details passed in by the
 * caller and collects the server zone, role name, role id and a note. implement binds the views
 * and copies the intent extras into fields. submitInfo requires a zone and a role name, then sends
 * them with the stored userName, gid, time and xiaohao. A response shows the server message and
 * closes the form, and an error keeps the form open with the error text. The third startSelf also
 * pre-fills the zone and role name, and launches the form for a result under the caller's request
 * code.
 */
package com.norleno.gamebox.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cn.library.utils.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.ABCResult;
import com.norleno.gamebox.domain.RebateBean;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.JumpUtil;

import okhttp3.Request;

/**
 * 游戏返利--填写信息
 */
public class RebateInfoActivity extends WishesBaseActivity implements View.OnClickListener{
    private TextView toolbarTitle,tvAccount,tvGameName,tvChageMoney,tvChargeTime,tvExt;
    private ImageView toolbarImage;
    private Button recharge,applyRebate;
    private TextView toolbarMore;
    private ConstraintLayout searchLayout;
    private EditText editZone,editRoleName,editRoleId,editNote;
    /**
     * Copied from the intent in implement and sent unchanged by submitInfo. The user cannot edit
     * them on this form.
     */
    private String time;
    private String userName;
    private String gid,xiaohao;
    private RebateBean mBean;

    /**
     * The only overload that sets "expt", whose text is shown in the note field.
     */
    public static void startSelf(Context context,String userNameExtra,String timeExtra,String gid,
                                 String additionExtra,String moneyExtra,String gameName,String exte){
        Intent intent = new Intent(context,RebateInfoActivity.class);
        intent.putExtra("time",timeExtra);
        intent.putExtra("userName",userNameExtra);
        intent.putExtra("gid",gid);
        intent.putExtra("addition",additionExtra);
        intent.putExtra("money",moneyExtra);
        intent.putExtra("gameName",gameName);
        intent.putExtra("expt",exte);
        context.startActivity(intent);
    }

    public static void startSelf(Context context,String userNameExtra,String timeExtra,String gid,
                                 String additionExtra,String moneyExtra,String gameName){
        Intent intent = new Intent(context,RebateInfoActivity.class);
        intent.putExtra("time",timeExtra);
        intent.putExtra("userName",userNameExtra);
        intent.putExtra("gid",gid);
        intent.putExtra("addition",additionExtra);
        intent.putExtra("money",moneyExtra);
        intent.putExtra("gameName",gameName);
        context.startActivity(intent);
    }
    /**
     * Maps its arguments onto the shared keys: argument becomes "time", orderid becomes "addition"
     * and rebate becomes "gameName". It launches for a result, so the caller receives code when
     * this form finishes.
     */
    public static void startSelf(Activity activity,String userNameExtra, String argument, String gid,
                                 String orderid, String money, String rebate, String servername,
                                 String rolename, String xiaohao,int code){
        Bundle bundle=new Bundle();
        bundle.putString("time",argument);
        bundle.putString("userName",userNameExtra);
        bundle.putString("gid",gid);
        bundle.putString("addition",orderid);
        bundle.putString("money",money);
        bundle.putString("gameName",rebate);
        bundle.putString("servername",servername);
        bundle.putString("rolename",rolename);
        bundle.putString("xiaohao",xiaohao);
        JumpUtil.getIntoForResult(activity,RebateInfoActivity.class,bundle,code);

    }

    @Override
    protected void implement() {
        APPUtil.settoolbar(getWindow(), this);
        toolbarTitle=  (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.rebate_apply);
        toolbarTitle.setVisibility(View.VISIBLE);

        toolbarImage= (ImageView) findViewByIdSelf(R.id.toolbar_image_left);
        toolbarImage.setImageResource(R.mipmap.back);
        toolbarImage.setOnClickListener(this);

        applyRebate= (Button) findViewById(R.id.submit_btn);
        applyRebate.setOnClickListener(this);

       editZone= (EditText) findViewByIdSelf(R.id.rebate_info_zone);
       editRoleName= (EditText) findViewById(R.id.rebate_info_role_name);
       editRoleId= (EditText) findViewById(R.id.rebate_info_role_id);
       editNote= (EditText) findViewById(R.id.game_note_edit);

       tvGameName= (TextView) findViewById(R.id.game_name_edit);
       tvChageMoney= (TextView) findViewById(R.id.charge_money_edit);
       tvAccount= (TextView) findViewById(R.id.account_edit);
       tvChargeTime= (TextView) findViewById(R.id.charge_time_text);
       // Uses the same id as editNote, so tvExt and editNote refer to one view. The note that
       // submitInfo sends is read through tvExt.
       tvExt= (TextView) findViewById(R.id.game_note_edit);
       Intent intent = getIntent();
        time=intent.getStringExtra("time");
        userName=intent.getStringExtra("userName");
        gid=intent.getStringExtra("gid");
        // Only the third startSelf puts "xiaohao", so this field is null when the form is opened
        // through either of the other two.
        xiaohao=intent.getStringExtra("xiaohao");
        tvChargeTime.setText(time);
        // Shows the username stored by SPUtil, or the prompt text "点击立即登陆" when none is stored.
        tvAccount.setText((String) SPUtil.get("username", "点击立即登陆"));
        tvChageMoney.setText(intent.getStringExtra("money"));
        tvGameName.setText(intent.getStringExtra("gameName"));
        // servername and rolename are only present for the third startSelf. For the other two,
        // getStringExtra gives null and the fields start blank.
        editZone.setText(intent.getStringExtra("servername"));
        editRoleName.setText(intent.getStringExtra("rolename"));
        try{
            tvExt.setText(intent.getStringExtra("expt"));
        }catch (Exception e){

        }

        //点击活动专区领取活动
        findViewById(R.id.rebate_bt_activity).setOnClickListener(this);
    }


    /**
     * 跳转到游戏专属活动中
     */
    private void jumpExclusiveEventActivity() {
        // Passes null for the game source and only the game id.
        ExclusiveEventActivity.jumpExclusiveEventActivity(this,gid,null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_btn:
                submitInfo();
                break;
            case R.id.toolbar_image_left:
                finish();
                break;
            case R.id.rebate_bt_activity:
                jumpExclusiveEventActivity();
                break;
        }
    }

    private void submitInfo() {
        String zone=editZone.getText().toString();
        String roleName=editRoleName.getText().toString();
        String roleId=editRoleId.getText().toString();
        String note=tvExt.getText().toString();
        // Only the zone and the role name are required. The role id and the note may be sent
        // empty.
        if(TextUtils.isEmpty(zone)){
            Toast.makeText(this,"区服信息为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(roleName)){
            Toast.makeText(this,"角色名为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // The userName sent here is the one from the intent, not the one stored by SPUtil and
        // shown in tvAccount.
        NetWork.getInstance().submitRebateInfo(userName, gid, time, zone,roleId, roleName, note,xiaohao,new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // The form stays open after an error, so the user can change the input and submit
                // again.
                Toast.makeText(RebateInfoActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult abcResult) {
                // Shows getB() from the response as a toast, then closes the form. A caller that
                // started it for a result then gets its onActivityResult call.
                Toast.makeText(RebateInfoActivity.this,abcResult.getB(),Toast.LENGTH_SHORT).show();
                finish();

            }
        });
    }
    @Override
    protected int setLayout() {
        // Layout that the base class inflates for this screen.
        return R.layout.activity_rebate_submit;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
