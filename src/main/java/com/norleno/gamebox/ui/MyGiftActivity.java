/*
 * Shows the user's gift codes in a list that loads the next page when scrolling stops on the last
 * row. Tapping a row's button reads the code from the row's label, shows it in a dialog, and on
 * confirmation copies it to the clipboard. The page counter, the hasData flag and the shared datas
 * list tie scrolling to the network callbacks.
 */
package com.norleno.gamebox.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.MyGiftAdapter;
import com.norleno.gamebox.domain.MyGift;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.view.WancmsDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MyGiftActivity extends BaseActivity {

	private ImageView tv_back;
	private TextView tv_title;
	private Context context;
	private RecyclerView recyclerView;
	private LinearLayoutManager mLayoutManager;
	private MyGiftAdapter adapter;
	private List<MyGift.CBean.ListsBean> datas;
	/**
	 * Updated in onScrolled and read when scrolling stops, to tell whether the last row is
	 * visible.
	 */
	private int lastVisibleItem = 0;
	private int pagecode = 1;
	private boolean hasData = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_gift);
		context = MyGiftActivity.this;
		datas=new ArrayList<>();
		initView();
		APPUtil.settoolbar(getWindow(),this);
	}

	private void initView() {
		tv_title=(TextView)findViewById(R.id.navigation_title);
		tv_title.setText("我的礼包");
		tv_back=(ImageView)findViewById(R.id.tv_back);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		recyclerView=(RecyclerView)findViewById(R.id.mygift_rv);
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// pagecode advances every time scrolling stops on the last row, even after hasData
				// turns false, but no request is sent once the last page has loaded.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == adapter.getItemCount()) {
					pagecode++;
					if (hasData){
						getData(pagecode);
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
			}
		});
		recyclerView.setHasFixedSize(true);
		mLayoutManager = new LinearLayoutManager(context);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter=new MyGiftAdapter(datas,context);
		recyclerView.setAdapter(adapter);
		adapter.setOnClickItemLitener(new MyGiftAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, View view) {
			}

			@Override
			public void onButtonClick(int position, View view) {
				// Drops the first four characters of the label and treats the rest as the code. If
				// the label is exactly four characters long, s is empty and the "not found" toast
				// is shown; a shorter label makes substring throw.
				final String s=((TextView)view.findViewById(R.id.game_tv_size)).getText().toString().substring(4);
				if (!s.equals("")){
					final WancmsDialog dialog=new WancmsDialog(s, 1);
					dialog.show(getSupportFragmentManager(),"MyGiftActivity");

					// The dialog's click copies the code and then closes the dialog.
					dialog.setClicklistener(v -> {
						pasteGift(s);
						dialog.dismiss();
					});
				}else {
					Toast.makeText(context,"礼包码不存在",Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Loads the first page directly. Later pages come only from the scroll listener.
		getData(1);
	}

	private void getData(int page) {
		NetWork.getInstance().getMygiftUrl(SPUtil.get("id",""), page, new OkHttpClientManager.ResultCallback<MyGift>() {

			@Override
			public void onResponse(MyGift o) {
				if (o==null){
					return;
				}
				if (o.getA().equals("1")){
							// Reaching the last page stops further requests and sets the adapter's
							// flag.
							if (o.getC().getNow_page()==o.getC().getTotal_page()){
								hasData=false;
								adapter.flag=true;
							}
							for (int i=0;i<o.getC().getLists().size();i++){
								datas.add(o.getC().getLists().get(i));
							}
							adapter.notifyDataSetChanged();
				}else {
					Toast.makeText(context,o.getB(),Toast.LENGTH_SHORT).show();
				}
			}

			// On an error a message is shown and the page can be requested again on the next scroll.
			@Override
			public void onError(Request request, Exception e) {
				// The counter is rolled back only if the failed page is still the current one and
				// is above 1. For example, a failed page 3 with pagecode 3 resets pagecode to 2,
				// so the next stop on the last row asks for page 3 again.
				if (page==pagecode && page>1){
					pagecode--;
				}
				Toast.makeText(context,"加载失败，请稍后重试",Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * On API levels above 11 the code is copied with the content ClipboardManager, and on older
	 * levels with the text ClipboardManager. Both paths show the same toast.
	 */
	public void pasteGift(String s){
		if (Build.VERSION.SDK_INT>11){
			ClipboardManager clipboard=(ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip=ClipData.newPlainText("simple text",s);
			clipboard.setPrimaryClip(clip);
			Toast.makeText(context,"复制成功，请尽快使用",Toast.LENGTH_LONG).show();
		}else {
			android.text.ClipboardManager clip=(android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(s);
			Toast.makeText(context,"复制成功，请尽快使用",Toast.LENGTH_LONG).show();
		}
	}
}
