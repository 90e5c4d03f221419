/*
 * Shows the APK names returned by StorageApkUtil.getFileName in a ListView and acts on each row
 * through the path /mnt/sdcard/<Downloads directory>/<name>.apk. A tap on an item's button hands
 * that file to APPUtil.installApk. A long press opens a confirmation dialog whose positive button
 * deletes the file, drops the row from datas and redraws the list. The view, list, adapter and
 * context are all set in onCreateView, so both listeners depend on those fields being assigned
 * before any row can be touched.
 */
package com.norleno.gamebox.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.ListNotDownloadAdapter;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.StorageApkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NotInstalledFragment extends Fragment {

    private ListView listView;
    private ListNotDownloadAdapter adapter;
    private List<String> datas;
    private View view;
    public Handler mHandler = new Handler();
    private Context context;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notinstalled_layout, container, false);

        listView = view.findViewById(R.id.lv_download);
        datas = new ArrayList<>();
        // The host activity is the context for the adapter, the installer, the dialog and every
        // toast, so initAppList must run after this assignment.
        context = getActivity();
        initAppList();
        return view;
    }

    private void initAppList() {

        // Replaces the empty list made in onCreateView; this returned list is the one handed to
        // the adapter and indexed by row position in both listeners.
        datas = StorageApkUtil.getFileName();

        adapter = new ListNotDownloadAdapter(datas,context);

        adapter.setOnItemButtonClickListener(new ListNotDownloadAdapter.OnItemButtonClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The row position indexes datas directly, so a row named x resolves to x.apk in
                // the Downloads directory under /mnt/sdcard.
                APPUtil.installApk(context, new File("/mnt/sdcard/"+Environment.DIRECTORY_DOWNLOADS+"/"+datas.get(position)+".apk"));
            }
        });
        //删除监听
        adapter.setOnItemLongClickListener(new ListNotDownloadAdapter.OnItemLongClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // position is final so the dialog's button can still read it after the long press
                // returns; the file name is looked up only when the user confirms.
                AlertDialog.Builder customizeDialog = new AlertDialog.Builder(context);
                customizeDialog.setIcon(R.mipmap.wancms_game_manager);
                customizeDialog.setTitle("删除游戏");
                customizeDialog.setMessage("确定删除?");
                customizeDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The path is rebuilt from datas at confirm time, so this must run before
                        // the entry is removed below.
                        StorageApkUtil.deleteFile(new File("/mnt/sdcard/"+Environment.DIRECTORY_DOWNLOADS+"/"+datas.get(position)+".apk"),context);
                        Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                        //刷新Listview
                        datas.remove(position);
                        // Removing the entry before notifying keeps positions in datas aligned
                        // with the rows on screen, so a later tap or long press resolves the right
                        // file.
                        adapter.notifyDataSetChanged();
                    }
                });

                customizeDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(context,"您已经取消！",Toast.LENGTH_SHORT).show();
                    }
                });
                customizeDialog.show();
            }
        });
        // Attached only after both listeners are registered on the adapter.
        listView.setAdapter(adapter);
    }




}
