// Stand-in for EasyRefreshLayout (com.ajguan.library.EasyRefreshLayout), written from this app's calls:
// hosts one scrolling content view; pulling down at its top refreshes, and reaching (or pulling up at)
// its end loads more. Small text rows above and below the content show the state.
package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EasyRefreshLayout extends FrameLayout {

    private final List<EasyEvent> events = new ArrayList<>();
    private final int touchSlop;
    private final int trigger;
    private LoadModel loadModel = LoadModel.COMMON_MODEL;
    private View content;
    private TextView header, footer;
    private boolean refreshing, loading, dragging, pullDown;
    private float downY;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        header = tip(Gravity.TOP);
        footer = tip(Gravity.BOTTOM);
        footer.setText("正在加载...");
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) startLoadMore();
                }
            });
        }
        settle();
    }

    private TextView tip(int gravity) {
        TextView tip = new TextView(getContext());
        tip.setGravity(Gravity.CENTER);
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, trigger, gravity));
        return tip;
    }

    public void addEasyEvent(EasyEvent event) {
        events.add(event);
    }

    public void setLoadMoreModel(LoadModel loadModel) {
        this.loadModel = loadModel;
        if (loadModel == LoadModel.NONE && loading) loadMoreComplete();
    }

    public void refreshComplete() {
        refreshing = false;
        settle();
    }

    public void loadMoreComplete() {
        loading = false;
        settle();
    }

    private void startRefresh() {
        refreshing = true;
        settle();
        for (EasyEvent event : new ArrayList<>(events)) event.onRefreshing();
    }

    private void startLoadMore() {
        if (loading || refreshing || loadModel == LoadModel.NONE) return;
        loading = true;
        settle();
        for (EasyEvent event : new ArrayList<>(events)) event.onLoadMore();
    }

    /** Puts the content and the two text rows where the state says. */
    private void settle() {
        if (content == null) return;
        move(refreshing ? trigger : loading ? -trigger : 0);
        header.setText(refreshing ? "正在刷新..." : "下拉刷新");
    }

    private void move(float y) {
        content.setTranslationY(y);
        header.setTranslationY(y - trigger);
        footer.setTranslationY(trigger + y);
    }

    /** Takes over a vertical drag that the content cannot scroll any further. */
    private boolean startDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (content == null || refreshing || loading) return false;
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            pullDown = true;
        } else if (dy < -touchSlop && loadModel != LoadModel.NONE && !content.canScrollVertically(1)) {
            pullDown = false;
        } else {
            return false;
        }
        dragging = true;
        downY = ev.getY();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            startDrag(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startDrag(ev)) return true;
                float offset = (ev.getY() - downY) / 2;
                offset = pullDown ? Math.max(0, offset) : Math.min(0, offset);
                move(offset);
                header.setText(offset >= trigger ? "释放立即刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return true;
                dragging = false;
                float pulled = content.getTranslationY();
                if (pullDown && pulled >= trigger) {
                    startRefresh();
                } else if (!pullDown && -pulled >= trigger) {
                    startLoadMore();
                } else {
                    settle();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }
}
