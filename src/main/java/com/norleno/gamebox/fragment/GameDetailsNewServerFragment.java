/*
 * Lists a game's server entries, fetched once for the gid passed in the arguments. onCreate reads
 * gid, onCreateView builds the list and calls getData, and the response is appended to
 * mNewServerDatas, the list the adapter shows.
 */
package com.norleno.gamebox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.GameDetailsServerAdapter;
import com.norleno.gamebox.domain.NewServerResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class GameDetailsNewServerFragment extends BaseFragment {

    /**
     * Per instance, set from this fragment's arguments in onCreate.
     * It starts as "", which makes getData skip the request.
     */
    private String gid ="";
    private RecyclerView recyclerView;
    private Context context;
    private List<NewServerResult> mNewServerDatas = new ArrayList<>();
    private GameDetailsServerAdapter adapter;
    private LinearLayoutManager mLayoutManager;


    /**
     * The gid travels in the arguments so onCreate can read it back when the fragment is created.
     */
    public static Fragment getInstance(String gid){
	//把参数填写进.setArguments();方法
	GameDetailsNewServerFragment fragment = new GameDetailsNewServerFragment();
	Bundle bundle = new Bundle();
	bundle.putString("gid", gid);
	fragment.setArguments(bundle);

	return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Bundle args = getArguments();
	// Without arguments gid keeps its empty default and no request is made.
	if (args != null) {
	    //获取传递过来的参数
	    gid = args.getString("gid");
	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// Inflate the layout for this fragment
	fragment_view = inflater.inflate(R.layout.fragment_gamedetail_newserver, container, false);
	context = getActivity();
	initView();
	return fragment_view;
    }

    private void initView() {
	recyclerView = fragment_view.findViewById(R.id.rv_newserver);
	recyclerView.setHasFixedSize(true);
	recyclerView.setFocusable(false);
	recyclerView.setItemAnimator(new DefaultItemAnimator());
	mLayoutManager = new LinearLayoutManager(context);
	mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
	recyclerView.setLayoutManager(mLayoutManager);
	// The adapter holds mNewServerDatas itself, so adding to that list and notifying is enough to
	// refresh the rows.
	adapter = new GameDetailsServerAdapter(context, mNewServerDatas);
	recyclerView.setAdapter(adapter);
	getData();
    }

    private void getData() {
	// Cleared first so a rebuilt view does not show the old entries twice.
	mNewServerDatas.clear();
	if (!gid.equals("")){
	    NetWork.getInstance().requestGameDetailServerUrl(gid, null, new OkHttpClientManager.ResultCallback<List<NewServerResult>>() {
		// Errors are ignored and the list stays empty.
		@Override
		public void onError(Request request, Exception e) {

		}

		@Override
		public void onResponse(List<NewServerResult> response) {
		    // A null response is dropped too; otherwise each entry is appended in order.
		    if (response == null) return;
		    for (int i = 0; i <response.size() ; i++) {
			mNewServerDatas.add(response.get(i));
		    }
		    adapter.notifyDataSetChanged();
		}
	    });
	}
    }
}
