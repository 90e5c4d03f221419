package com.norleno.gamebox.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norleno.gamebox.R;

/**
 * 发布评论前的确认框
 */
public class ReviewDialog extends DialogFragment implements View.OnClickListener {

    ReviewListener listener;

    public ReviewDialog(ReviewListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("发布评论");
        ((TextView) view.findViewById(R.id.tv_content)).setText("评论需审核通过后才会展示，确认发布吗？");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("发布");
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.tv_confirm && listener != null) {
            listener.confirm();
        }
    }

    public interface ReviewListener {
        void confirm();
    }
}
