// Stand-in for FlowLayout's TagFlowLayout (com.zhy.view.flowlayout.TagFlowLayout), written from this
// app's calls: shows a TagAdapter's views as tags; a click toggles the tag's selection (View selected
// state), then tells the select and click listeners.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> adapter;
    private OnTagClickListener tagClickListener;
    private OnSelectListener selectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        changed();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    void changed() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.tagView(this, i);
            int position = i;
            tag.setOnClickListener(v -> click(v, position));
            addView(tag);
        }
        showSelection();
    }

    void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(adapter.selected.contains(i));
        }
    }

    private void click(View tag, int position) {
        Set<Integer> selected = adapter.selected;
        if (!selected.remove(position)) selected.add(position);
        // This stub sets the tag's View selected state, while the library wraps each tag in a
        // checkable TagView, so its selectors use state_checked.
        tag.setSelected(selected.contains(position));
        if (selectListener != null) selectListener.onSelected(new HashSet<>(selected));
        if (tagClickListener != null) tagClickListener.onTagClick(tag, position, this);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
