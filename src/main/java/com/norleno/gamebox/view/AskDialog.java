/*
 * Shows one input dialog that posts either a new question or an answer to the server. The
 * constructor chosen sets type and the title and hint. onClick validates the text, picks the
 * parent id from type, and sends it on an AsyncTask with the game id from AnswerActivity.gid. The
 * server's message is toasted, and the dialog closes only when the status is "1".
 */
package com.norleno.gamebox.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.WriteCommentResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.ui.AnswerActivity;
import com.norleno.gamebox.ui.AnswerDetailActivity;

/**
 * 游戏问答：提问（玩过人数）或回答（type "2"）弹框
 */
public class AskDialog extends Dialog implements View.OnClickListener {

    private EditText et_input;
    /**
     * "2" answers the question AnswerDetailActivity shows; anything else asks a new question.
     */
    private String type = "1";

    /**
     * Keeps the default type "1", so this form always asks; downloadnum only fills the hint, e.g.
     * 12 gives "向12位玩过该游戏的玩家提问".
     */
    public AskDialog(Context context, int themeResId, int downloadnum) {
        super(context, themeResId);
        initView("提问", "向" + downloadnum + "位玩过该游戏的玩家提问");
    }

    public AskDialog(Context context, int themeResId, String type) {
        super(context, themeResId);
        this.type = type;
        initView("2".equals(type) ? "回答" : "提问", "2".equals(type) ? "分享你的游戏经验" : "请输入你的问题");
    }

    private void initView(String title, String hint) {
        setContentView(R.layout.dialog_input);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        et_input = findViewById(R.id.et_input);
        et_input.setHint(hint);
        ((TextView) findViewById(R.id.tv_confirm)).setText("发布");
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }
        // Trimmed, so input of only spaces counts as empty and is rejected before any request.
        final String content = et_input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // A question goes under pid "0"; an answer under the id of the question being read.
        final String pid = "2".equals(type) ? AnswerDetailActivity.id : "0";
        new AsyncTask<Void, Void, WriteCommentResult>() {
            @Override
            protected WriteCommentResult doInBackground(Void... voids) {
                // Runs off the main thread; gid is read from AnswerActivity's static field when
                // the task runs, while pid was fixed at click time.
                return GetDataImpl.getInstance(getContext()).sendQuestionUrl(AnswerActivity.gid, pid, content);
            }

            @Override
            protected void onPostExecute(WriteCommentResult result) {
                Toast.makeText(getContext(), result.getB(), Toast.LENGTH_SHORT).show();
                // Any other status leaves the dialog open with the text kept, so the user can send
                // again.
                if ("1".equals(result.getA())) {
                    dismiss();
                }
            }
        }.execute();
    }
}
