// Stand-in for EasyRefreshLayout (com.ajguan.library.EasyRefreshLayout), written from this app's calls:
// hosts one scrolling content view; pulling down at its top refreshes, and reaching (or pulling up at)
// its end loads more. Small text rows above and below the content show the state. It is a
// SwipeRefreshLayout (one content view, pull to refresh) so code that takes it for one still works.
package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub extends SwipeRefreshLayout, while the library's EasyRefreshLayout extends ViewGroup
 * directly and draws its own header and footer views.
 */
public class EasyRefreshLayout extends SwipeRefreshLayout {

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
        content = getChildAt(getChildCount() - 1);  // the inflated child (the spinner comes first)
        header = tip();
        footer = tip();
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

    private TextView tip() {
        TextView tip = new TextView(getContext());
        tip.setGravity(Gravity.CENTER);
        addView(tip);
        return tip;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (View tip : new View[]{header, footer}) {
            if (tip != null) {
                tip.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(trigger, MeasureSpec.EXACTLY));
            }
        }
    }

    /** The two text rows sit at the top and the bottom; settle/move shift them with the content. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (header != null) {
            header.layout(0, 0, right - left, trigger);
            footer.layout(0, bottom - top - trigger, right - left, bottom - top);
        }
    }

    /** Pulling is this layout's own (the touch handling below), not the spinner's nested scrolling. */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return false;
    }

    public void addEasyEvent(EasyEvent event) {
        events.add(event);
    }

    /**
     * Any model other than NONE acts the same here, loading only once the content's end is
     * reached, whereas the library's advance model starts loading before the end.
     */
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
        if (content == null || refreshing || loading || !isEnabled()) return false;  // disabled like a SwipeRefreshLayout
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
