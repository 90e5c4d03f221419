/*
 * Base fragment whose subclasses share the hosting activity in context and the inflated root view
 * in fragment_view, plus string codes and a flag for Lollipop or newer.
 */
package com.norleno.gamebox.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norleno.gamebox.util.AndroidVersionUtils;

public class BaseFragment extends Fragment {
    public Activity context;
    public View fragment_view;
    /**
     * Factory that only sets context; AllGameFragment sets context itself in onCreate instead.
     */
    public static BaseFragment getInstance(Activity context) {
        BaseFragment fragment = new BaseFragment();
        fragment.context=context;
        return fragment;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


//1是成功
    public  String SUCCED ="1";
    public  String BT ="0";
    public  String discount ="1";
    public  String H5 ="2";
    /**
     * Evaluated once per instance, when the fragment is constructed.
     */
    public boolean L = AndroidVersionUtils.overLollipop();

}
