package com.fr.hxim.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list whose rows slide left to show their last child (the delete button). For this the row is
 * a horizontal layout: the content as wide as the list, then the button beyond the right edge.
 * A sideways drag slides the touched row (and closes any other open one); on release the row
 * snaps open when dragged past half the button, else closed.
 */
public class SlideRecyclerView extends RecyclerView {
    private final int touchSlop;
    private View row, openRow;
    private float downX, downY, lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private static int menuWidth(View row) {
        if (!(row instanceof ViewGroup) || ((ViewGroup) row).getChildCount() < 2) return 0;
        ViewGroup g = (ViewGroup) row;
        return g.getChildAt(g.getChildCount() - 1).getWidth();
    }

    /** A new layout (the data changed) closes the open row, whose view may now show another item. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (openRow != null && !sliding) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                sliding = false;
                row = findChildViewUnder(e.getX(), e.getY());
                if (openRow != null && openRow != row) {
                    openRow.scrollTo(0, 0);
                    openRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - downX), dy = Math.abs(e.getY() - downY);
                if (row != null && menuWidth(row) > 0 && dx > touchSlop && dx > dy) {
                    sliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding) return super.onTouchEvent(e);
        int menu = menuWidth(row);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int x = (int) (row.getScrollX() + lastX - e.getX());
                row.scrollTo(Math.max(0, Math.min(menu, x)), 0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean open = row.getScrollX() > menu / 2;
                row.scrollTo(open ? menu : 0, 0);
                openRow = open ? row : null;
                sliding = false;
                break;
        }
        return true;
    }
}
