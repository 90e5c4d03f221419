/*
 * Lists the download tasks saved by OkGo's download database and acts on the button text in each
 * row. One label asks for confirmation and then removes the task with its file. Others start or
 * resume the task, pause it, install the downloaded APK or open the installed app. A task that
 * fails right after starting is removed and the user is sent to its game details screen. setDelete
 * switches the adapter's delete mode, and every resume rebinds the rows.
 */
package com.norleno.gamebox.fragment.download;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.GameDownloadAdapter;
import com.norleno.gamebox.domain.ApkModel;
import com.norleno.gamebox.ui.GameDetailsLIActivity2;
import com.norleno.gamebox.util.APPUtil;

import java.io.File;
import java.util.List;

public class GameDownloadFragment extends Fragment {

    RecyclerView mRecyclerView;

    private List<DownloadTask> mListTask;
    private GameDownloadAdapter mAdapter;

    public static GameDownloadFragment getInstance(){
        return new GameDownloadFragment();
    }

    public GameDownloadFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_download, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initRecyclerView();
        initData();
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.game_download_rv);
    }

    private void initRecyclerView(){
        // OkDownload.restore turns each saved Progress record into a DownloadTask. The same list
        // is given to the adapter, so removing from it here also removes the row.
        mListTask = OkDownload.restore(DownloadManager.getInstance().getAll());
        mAdapter = new GameDownloadAdapter(R.layout.item_game_download, mListTask);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.text_button) {
                // The action depends on the button's current text, so the labels the adapter
                // writes must match these strings exactly.
                String state = ((TextView) view).getText().toString();
                if (state.equals("删除")) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("是否删除游戏？")
                            .setPositiveButton("是的", (dialog, which) -> {
                                // remove(true) deletes the task's record and its downloaded file.
                                // The list entry is removed afterwards, so later positions shift
                                // down by one before notifying.
                                mListTask.get(position).remove(true);
                                mListTask.remove(position);
                                mAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            })
                            .setNegativeButton("取消", ((dialog, which) -> dialog.dismiss()))
                            .show();
                } else if (state.equals("下载") || state.equals("继续")) {//开始
                    mListTask.get(position).start();
                    // The status is checked right after start(). If it already reports ERROR, the
                    // task is dropped and the user is sent to download again from the details
                    // screen.
                    if (mListTask.get(position).progress.status == Progress.ERROR) {
                        Toast.makeText(getActivity(), "下载出错，请重新下载游戏", Toast.LENGTH_SHORT).show();
                        // The ApkModel is read before the removal, because afterwards position
                        // would point to another task or past the end.
                        ApkModel obj = (ApkModel) mListTask.get(position).progress.extra1;

                        mListTask.get(position).remove(true);
                        mListTask.remove(position);
                        mAdapter.notifyDataSetChanged();
                        GameDetailsLIActivity2.jumpGameDetailsLIActivity2(getActivity(), obj.id);
                    }

                } else if (state.equals("暂停") || state.equals("等待")) {//暂停
                    // Both a running and a waiting task are paused the same way.
                    mListTask.get(position).pause();
                } else if (state.equals("安装")) {//安装
                    // Installs the file at the path OkGo recorded for this task's download.
                    APPUtil.installApk(getActivity(), new File(mListTask.get(position).progress.filePath));
                } else if (state.equals("打开")) {//打开
                    try {
                        // extra1 is expected to hold the ApkModel saved with the task. A failed
                        // cast or a failed launch is only printed.
                        ApkModel model = (ApkModel) mListTask.get(position).progress.extra1;
                        APPUtil.openOtherApp(getActivity(), model.packagename);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initData() {

    }

    /**
     * Can be called from outside the fragment. It returns early when APPUtil.checkFragmentNull
     * reports true, and does nothing before the adapter exists, that is before the view is
     * created.
     */
    public void setDelete(boolean isShow){
        if (APPUtil.checkFragmentNull(this)) return;
        if (mAdapter != null) {
            mAdapter.setShowDelete(isShow);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row so their state is refreshed each time the fragment comes back.
        mAdapter.notifyDataSetChanged();
    }
}
