/*
 * Lets the user choose one account from the list carried in the ApplyIn extra, and returns its id
 * to the calling screen as an activity result. With a non-empty account list, the first panel
 * shows the game's name, icon and accounts, with the first account preselected. Otherwise the
 * second panel shows, and its button opens the game's details. Selection lives in two places that
 * updateAccount keeps in step: the selected index read by back() and the "1"/"0" flag on each
 * XHData that the adapter draws.
 */
package com.norleno.gamebox.ui.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.transfer.SelectTrumpetAdapter;
import com.norleno.gamebox.domain.transfer.ApplyResult;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

/**转游
 * 选择小号进行申请中：
 * 选择小号
 */
public class SelectTrumpetActivity extends AppCompatActivity implements View.OnClickListener {

    final String TAG = "SelectTrumpetActivity";

    /**
     * Extra key shared by the launcher and initData for the serialized ApplyIn.
     */
    private static final String SELECT_TRUMPET_GAME_KEY = "game_id";

    ApplyResult.ApplyIn data;

    FrameLayout fl_1,fl_2;
    RecyclerView recyclerView;
    ImageView iv_icon;
    TextView tv_game_name;

    List<ApplyResult.XHData> list;
    SelectTrumpetAdapter adapter;

    /**
     * Index into list of the chosen account; it starts at 0 to match setSelected marking the first
     * entry.
     */
    int selected = 0;

    /**
     * 跳转页面
     * @param requestCode 请求码
     */
    public static void jumpSelectTrumpetActivity(Activity activity, ApplyResult.ApplyIn data, int requestCode){
        // The caller must handle the result under requestCode and read the chosen id from the
        // select_trumpet_id_key extra.
        Bundle bundle = new Bundle();
        bundle.putSerializable(SELECT_TRUMPET_GAME_KEY,data);
        JumpUtil.getIntoForResult(activity, SelectTrumpetActivity.class,bundle,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_trumpet);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();

        initView();
        initRecyclerView();
        initData();
    }

    private void initView(){
        fl_1 = (FrameLayout) findViewById(R.id.fl_1);
        fl_2 = (FrameLayout) findViewById(R.id.fl_2);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_game_name = (TextView) findViewById(R.id.tv_game_name);

        findViewById(R.id.bt_confirm).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_confirm_2).setOnClickListener(this);
    }

    private void initRecyclerView(){
        list = new ArrayList<>();
        LinearLayoutManager layout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layout);
        adapter = new SelectTrumpetAdapter(this, list, new SelectTrumpetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ApplyResult.XHData xhData, int position) {

                // Updates the flags and the index, then redraws every row so the previous choice
                // loses its mark.
                updateAccount(position);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initData(){
        data = (ApplyResult.ApplyIn) getIntent().getSerializableExtra(SELECT_TRUMPET_GAME_KEY);
        if (data != null && data.getXiaohao_list() != null && data.getXiaohao_list().size() > 0){
            fl_1.setVisibility(View.VISIBLE);
            fl_2.setVisibility(View.GONE);

            tv_game_name.setText(data.getGamename());
            Glide.with(this).load(data.getPic1())
                    .placeholder(R.mipmap.no_png).fallback(R.mipmap.no_png).error(R.mipmap.no_png).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true).into(iv_icon);

            // Flags are set on the source list before addAll; addAll copies references to the same
            // XHData objects, so the flags carry over into list.
            setSelected(data.getXiaohao_list());

            if (data.getXiaohao_list() != null){
                list.addAll(data.getXiaohao_list());
                adapter.notifyDataSetChanged();
            }
        }else {
            fl_1.setVisibility(View.GONE);
            fl_2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置初始状态
     */
    private void setSelected(List<ApplyResult.XHData> list){
        // Marks index 0 with "1" and all others with "0"; for example, three accounts become 1, 0,
        // 0.
        if (list != null && list.size() > 0){
            for (int i = 0;i < list.size();i++){
                if (i == 0){
                    list.get(i).setSelected("1");
                }else {
                    list.get(i).setSelected("0");
                }
            }
        }
    }

    /**
     * 更新选中账号
     */
    private void updateAccount(int position) {

        // Puts "1" only on the tapped position and records it in selected; tapping row 2 of three
        // gives 0, 0, 1 and selected = 2. A position outside the list clears every flag and leaves
        // selected unchanged.
        if (list != null && list.size() > 0){
            for (int i = 0;i < list.size();i++){
                if (position == i){
                    selected = position;
                    list.get(i).setSelected("1");
                }else {
                    list.get(i).setSelected("0");
                }
            }
        }
    }

    /**
     * 返回
     */
    private void back(){
        // The id of the entry at selected is returned; user_id stays null when that entry is null.
        String user_id = null;
        if (list != null && list.get(selected) != null){
            user_id = list.get(selected).getId();
        }

        Intent intent = new Intent();
        intent.putExtra("select_trumpet_id_key",user_id);
        // The result is set before the screen closes, since it is handed back when the activity
        // finishes.
        setResult(RESULT_OK,intent);
        JumpUtil.back(this);
    }

    /**
     * 跳转游戏详情
     */
    private void jumpGameDetailsLIActivity2(){
        if (data != null){
            GameDetailsLIActivity2.jumpGameDetailsLIActivity2(SelectTrumpetActivity.this,data.getGameid());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // Plain back sets no result here, so the caller does not get RESULT_OK or an id.
                JumpUtil.back(this);
                break;
            case R.id.bt_confirm:
                back();
                break;
            case R.id.bt_confirm_2:
                jumpGameDetailsLIActivity2();
                break;
        }
    }
}
