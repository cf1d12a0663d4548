/* Stand-in for SmartRefreshLayout 1.0.x (not served for android.support): the members this app calls, written from its callers. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * A container of one content view. Pulling the content down from its top (or {@link #autoRefresh()}) starts a
 * refresh: the OnRefreshListener runs and the layout stays refreshing until {@link #finishRefresh()}. Pulling up
 * at its end, scrolling its list to the last row, or {@link #autoLoadmore()} starts a load-more the same way,
 * ended by {@link #finishLoadmore()}. One of the two runs at a time.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerDistance;
    private int state = IDLE;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private View scrollTarget;
    private float downY;
    private int dragDirection; // 1 pulling down (refresh), -1 pulling up (load more), 0 none

    private final RecyclerView.OnScrollListener endOfList = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) autoLoadmore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    /** Starts a refresh (its listener runs from the main looper); false if one is already running. */
    public boolean autoRefresh() {
        if (state != IDLE) return false;
        state = REFRESHING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != REFRESHING) return;
                if (refreshListener != null) refreshListener.onRefresh(SmartRefreshLayout.this);
                else state = IDLE;
            }
        });
        return true;
    }

    /** Starts a load-more (its listener runs from the main looper); false if busy or nobody listens. */
    public boolean autoLoadmore() {
        if (state != IDLE || loadmoreListener == null) return false;
        state = LOADING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == LOADING) loadmoreListener.onLoadmore(SmartRefreshLayout.this);
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Here the state returns to idle at once with no collapse animation, while the library
        // animates its header closed before it is ready for the next refresh.
        if (state == REFRESHING) state = IDLE;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        if (state == LOADING) state = IDLE;
        return this;
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    // ---- finding the scrolling content: the first RecyclerView / list / scroll view inside ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hookContent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hookContent();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        hookContent();
    }

    private void hookContent() {
        View found = findScrollable(this);
        if (found == scrollTarget) return;
        if (scrollTarget instanceof RecyclerView) ((RecyclerView) scrollTarget).removeOnScrollListener(endOfList);
        scrollTarget = found;
        if (found instanceof RecyclerView) ((RecyclerView) found).addOnScrollListener(endOfList);
    }

    private static View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    // ---- the pull gesture ----

    private boolean startDrag(float dy) {
        View target = scrollTarget != null ? scrollTarget : content();
        if (state != IDLE || target == null || Math.abs(dy) <= touchSlop) return false;
        if (dy > 0 && refreshListener != null && !target.canScrollVertically(-1)) dragDirection = 1;
        else if (dy < 0 && loadmoreListener != null && !target.canScrollVertically(1)) dragDirection = -1;
        return dragDirection != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) startDrag(event.getY() - downY);
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        View content = content();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !startDrag(dy)) return true;
                float pulled = dragDirection > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                if (content != null) content.setTranslationY(Math.max(-2 * triggerDistance, Math.min(2 * triggerDistance, pulled)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) content.setTranslationY(0);
                int direction = dragDirection;
                dragDirection = 0;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy / 2) >= triggerDistance) {
                    if (direction > 0 && dy > 0) autoRefresh();
                    else if (direction < 0 && dy < 0) autoLoadmore();
                }
                return true;
            default:
                return true;
        }
    }
}
