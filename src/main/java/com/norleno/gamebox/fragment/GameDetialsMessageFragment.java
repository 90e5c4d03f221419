/*
 * Shows a game's message list and opens a tapped message's link in MessageDetailsActivity.
 * onCreate takes gid from the arguments. onCreateView sets up the RecyclerView in initView before
 * initData sends the request, because the callback hands its adapter to that RecyclerView.
 */
package com.norleno.gamebox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.GameDetailsMessageAdapter;
import com.norleno.gamebox.domain.MessageNewsResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.MessageDetailsActivity;
import com.norleno.gamebox.util.APPUtil;

import okhttp3.Request;

public class GameDetialsMessageFragment extends BaseFragment {
    private String gid;
    private GameDetailsMessageAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;

    /**
     * 获取该fragment并设置参数
     */
    public static Fragment getInstance(String gid) {

	//把参数填写进.setArguments();方法
	GameDetialsMessageFragment fragment = new GameDetialsMessageFragment();
	Bundle bundle = new Bundle();
	bundle.putString("gid", gid);
	fragment.setArguments(bundle);
	return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Bundle args = getArguments();
	// With no arguments gid stays null.
	if (args != null) {
	    //获取传递过来的参数
	    gid = args.getString("gid");

	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	fragment_view = inflater.inflate(R.layout.gamedetail_gift_layout, container, false);
	context = getActivity();
	initView();
	initData();
	return fragment_view;
    }

    private void initData() {
	// Sends gid, the agent id from APPUtil, and the stored "phoneType" preference, which is "0" if
	// unset.
	NetWork
		.getInstance()
		.getGameDetailsMessageUrl(gid, APPUtil.getAgentId(context), SPUtil.get("phoneType", "0"), new OkHttpClientManager.ResultCallback<MessageNewsResult>() {

	    // On failure no adapter is ever set, so the list shows nothing.
	    @Override
	    public void onError(Request request, Exception e) {

	    }

	    @Override
	    public void onResponse(MessageNewsResult response) {
		// No adapter is made when the response or its list is null.
		if (response == null || response.getLists() == null) return;
		// A new adapter is built from the whole response, and it is the first adapter the
		// RecyclerView gets.
		adapter = new GameDetailsMessageAdapter(response);
		adapter.setOnClickListener(new GameDetailsMessageAdapter.OnItemClickListener() {
		    @Override
		    public void onItemClick(View v, int position) {
			Intent showWebIntent = new Intent(getActivity(), MessageDetailsActivity.class);
			// The click reads the same response the adapter shows, so position picks the tapped
			// message's openurl.
			showWebIntent.putExtra("url", response.getLists().get(position).getOpenurl());
			startActivity(showWebIntent);
		    }
		});
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	    }
	});
    }

    private void initView() {
	recyclerView = (RecyclerView) fragment_view.findViewById(R.id.gift_rv_game);
	recyclerView.setFocusable(false);
	//设置布局管理器
	mLayoutManager = new LinearLayoutManager(context);
	mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
	recyclerView.setLayoutManager(mLayoutManager);

    }


}
