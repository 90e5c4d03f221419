/*
 * Posts a reply to a comment from a DialogFragment built on the shared input layout. The game id
 * and the answered comment's id come from the arguments bundle when send is tapped. The request
 * runs on an AsyncTask and its result is toasted, closing the dialog only on status "1".
 */
package com.norleno.gamebox.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.WriteCommentResult;
import com.norleno.gamebox.network.GetDataImpl;

/**
 * 回复评论弹框，参数 gid（游戏）与 id（被回复的评论）
 */
public class DialogWriteComments extends DialogFragment implements View.OnClickListener {

    private EditText et_input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("回复评论");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("发送");
        et_input = view.findViewById(R.id.et_input);
        et_input.setHint("写下你的回复");
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }
        // Trimmed, so whitespace-only text is refused before any network call.
        final String content = et_input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getContext(), "回复内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Read at click time; the caller must have put both into the arguments under the keys gid
        // and id.
        final String gid = getArguments().getString("gid");
        final String id = getArguments().getString("id");
        new AsyncTask<Void, Void, WriteCommentResult>() {
            @Override
            protected WriteCommentResult doInBackground(Void... voids) {
                // The reply is a comment whose parent (pid) is the comment being answered.
                return GetDataImpl.getInstance(getContext()).sendCommentUrl(gid, id, content);
            }

            @Override
            protected void onPostExecute(WriteCommentResult result) {
                // The fragment may have been detached while the request ran; with no activity
                // there is nothing to toast on, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), result.getB(), Toast.LENGTH_SHORT).show();
                if ("1".equals(result.getA())) {
                    // Allows state loss because the result can arrive after the host has saved its
                    // state, when plain dismiss would throw.
                    dismissAllowingStateLoss();
                }
            }
        }.execute();
    }
}
