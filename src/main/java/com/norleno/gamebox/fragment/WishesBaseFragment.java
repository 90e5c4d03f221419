/*
 * Template base fragment: onCreateView inflates the layout id from setLayout, passes the view to
 * dealView, and keeps it for findViewById.
 */
package com.norleno.gamebox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类, 与 ui.WishesBaseActivity 对应: 子类给出布局并在 dealView 中处理视图
 */
public abstract class WishesBaseFragment extends Fragment {

    protected Context mContext;

    private View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before onCreateView runs, so subclasses can already use it in dealView.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(setLayout(), container, false);
        dealView(view);
        return view;
    }

    protected abstract int setLayout();

    protected abstract void dealView(View view);

    @SuppressWarnings("unchecked")
    protected <V extends View> V findViewById(int id) {
        return (V) view.findViewById(id);
    }
}
