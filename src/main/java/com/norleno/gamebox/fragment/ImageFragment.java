/*
 * One page of a full-size image viewer. getInstance stores the image URL in the arguments, and
 * onCreateView loads it with Glide into a zoomable PhotoView; tapping the image finishes the host
 * activity.
 */
package com.norleno.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.norleno.gamebox.R;

/**
 * 查看大图: 一页一张可缩放的图片, 点击关闭
 */
public class ImageFragment extends BaseFragment {

    public static ImageFragment getInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_image, container, false);
        PhotoView photoView = fragment_view.findViewById(R.id.image_photo_view);
        // The same no_png image is shown while loading and again if loading fails.
        Glide.with(this).load(getArguments().getString("url")).placeholder(R.mipmap.no_png).error(R.mipmap.no_png).into(photoView);
        // This finishes the whole activity rather than removing the fragment, so a tap on any page
        // closes the viewer.
        photoView.setOnClickListener(v -> getActivity().finish());
        return fragment_view;
    }
}
