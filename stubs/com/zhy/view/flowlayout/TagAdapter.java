// Stand-in for FlowLayout's TagAdapter (com.zhy.view.flowlayout.TagAdapter), written from this app's
// calls: the items of a TagFlowLayout, the view for each, and which positions are selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> data;
    final Set<Integer> selected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    View tagView(FlowLayout parent, int position) {
        return getView(parent, position, data.get(position));
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tags from the list; the selection is kept. */
    public void notifyDataChanged() {
        if (layout != null) layout.changed();
    }

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int position : positions) set.add(position);
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> positions) {
        selected.clear();
        selected.addAll(positions);
        if (layout != null) layout.showSelection();
    }
}
