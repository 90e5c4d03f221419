/*
 * Lists the current user's recover records for the mode passed in the "model" argument and, in
 * mode 0, counts down each record's remaining time once a second. onViewCreated builds an adapter
 * over a shared list, fetches records into that list, then starts a one-thread scheduler whose
 * ticks post COUNTDOWN_KEY to a weakly held handler. The handler runs setCountdown on the main
 * thread, which lowers every positive rest_time and redraws the list. In mode 0 a tapped record
 * opens the payment screen with request code 200, and a RESULT_OK return asks the host activity,
 * which must implement RecoverListInterface, to refresh.
 */
package com.norleno.gamebox.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.recover.RecoverListAdapter;
import com.norleno.gamebox.domain.RecoverRecordingResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.DealPayActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

public class RecoverListFragment extends Fragment {
    String TAG = "RecoverListFragment";
    private static final int COUNTDOWN_KEY = 100;
    /**
     * Mode from the arguments; 0 turns on the countdown timer and item taps, and the value is also
     * sent with the fetch and written into every fetched record's status.
     */
    int mModel;
    RecyclerView recycler_record;
    /**
     * Backing list of the adapter; fetches replace its contents in place so the adapter keeps the
     * same reference, and the countdown edits these same beans.
     */
    List<RecoverRecordingResult.RecordingBean> list;
    RecoverListAdapter adapter;
    private ScheduledExecutorService executorService;
    MyHandler handler;
    RecoverListInterface listInterface;

    /**
     * Implemented by the host activity so a finished payment can trigger a reload from outside
     * this fragment.
     */
    public interface RecoverListInterface{
        void refresh();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // RecoverListInterface.
        listInterface = (RecoverListInterface) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be set before the view is created; a missing "model" key reads as 0,
        // which is the countdown mode.
        mModel = this.getArguments().getInt("model");
        // With a null root the attach flag has no effect and the inflated layout itself is
        // returned.
        return inflater.inflate(R.layout.fragment_recover_list, null,true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler must exist before initTimer so the first tick has a target.
        handler = new MyHandler(this);
        initView(view);
        initRecyclerViewPopular();
        initData();
        initTimer();
    }

    private void initView(View view) {
        recycler_record = view.findViewById(R.id.recycler_record);
    }

    private void initTimer(){
        if(mModel == 0){
            // Shuts down any scheduler left from an earlier view so two timers never tick the same
            // list.
            stopPolling();
            this.executorService = Executors.newScheduledThreadPool(1);
            startPolling();
        }
    }

    private void initRecyclerViewPopular() {
        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycler_record.setLayoutManager(layoutManager);
        adapter = new RecoverListAdapter(getContext(), list,new RecoverListAdapter.OnNewGameListener(){

            @Override
            public void itemClick(int pos, RecoverRecordingResult.RecordingBean data) {
                // Taps are ignored in every mode except 0.
                if(mModel == 0){
                    jumpDealPayActivity(data);
                }
            }
        });
        recycler_record.setAdapter(adapter);
    }

    private void initData(){
        getRecycleRecord();
    }

    private void jumpDealPayActivity(RecoverRecordingResult.RecordingBean bean){
        Intent intent = new Intent(getActivity(), DealPayActivity.class);
        intent.putExtra("DEAL_ID", bean.getT_id());
        intent.putExtra("DEAL_PIC", bean.getPic1());
        intent.putExtra("DEAL_GAMENAME", bean.getGamename());
        intent.putExtra("DEAL_TITLE", " ");
        intent.putExtra("DEAL_DESC", " ");
        intent.putExtra("DEAL_PRICE", bean.getDealPrice());
        // Request code 200 is the one onActivityResult checks for.
        startActivityForResult(intent, 200);
    }

    public void getRecycleRecord() {
        String name = (String) SPUtil.get("username", "");
        String mModelStr = String.valueOf(mModel);
        NetWork.getInstance().requestRecycleRecordUrl(name, mModelStr,new OkHttpClientManager.ResultCallback<RecoverRecordingResult>() {

            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG,"getRecycleRecord:" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(RecoverRecordingResult result) {
                // A null result or null data leaves the shown list as it was; failed requests are
                // only logged.
                if (result != null && result.getData() != null) {
                    for(RecoverRecordingResult.RecordingBean bean : result.getData()){
                        bean.setStatus(mModel);
                    }
                    list.clear();
                    list.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void startPolling() {
        if(executorService != null){
            // First tick after one second, then every second; the task runs on the executor
            // thread, so it only posts a message and all list changes happen on the main thread.
            executorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if(list != null && adapter != null){
                        Message.obtain(handler , COUNTDOWN_KEY).sendToTarget();
                    }
                }
            }, 1, 1, TimeUnit.SECONDS);
        }
    }

    private void stopPolling() {
        if(executorService != null){
            executorService.shutdown();
        }
    }

    /**
     * Static with a WeakReference so queued messages do not keep the fragment alive; a tick
     * arriving after the fragment is collected is dropped.
     */
    public static class MyHandler extends Handler{
        WeakReference<RecoverListFragment> reference;

        MyHandler(RecoverListFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what == COUNTDOWN_KEY){
                RecoverListFragment fragment = reference.get();
                if(fragment != null){
                    fragment.setCountdown();
                }
            }
        }
    }

    public void setCountdown(){
        if(list != null && adapter != null){
            setCountdownData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each tick lowers every positive rest_time by one and stops at zero, so a record at 3 shows
     * 2, 1, 0 over three seconds and then stays at 0.
     */
    private void setCountdownData(List<RecoverRecordingResult.RecordingBean> list){
        if(list != null && list.size() > 0){
            for(RecoverRecordingResult.RecordingBean bean : list){
                if(bean.getRest_time() > 0){
                    bean.setRest_time(bean.getRest_time() - 1);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from the payment screen triggers a reload, and it goes through the
        // host activity rather than calling getRecycleRecord directly.
        if(resultCode == Activity.RESULT_OK && requestCode == 200){
            listInterface.refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Stops further ticks; a tick already queued in the handler can still run afterward.
        stopPolling();
        super.onDestroy();
    }

    public void jumpRecoverListFragment(){

    }
}
