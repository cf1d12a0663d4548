/*
 * Reserves a gap of height pixels under each row that qualifies and paints that gap as a light
 * grey rectangle. getItemOffsets and onDraw both ask hasLine, so the space reserved and the lines
 * drawn stay in step.
 */
package com.fr.hxim.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A grey line of the given height under each row (under the last one too when drawLast). */
public class DivItemDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final boolean drawLast;
    private final Paint paint = new Paint();

    public DivItemDecoration(int height, boolean drawLast) {
        this.height = height;
        this.drawLast = drawLast;
        paint.setColor(0xFFEEEEEE);
    }

    private boolean hasLine(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // A row being removed can report NO_POSITION and then gets no line. With drawLast false
        // only rows before the last qualify: with 5 items, positions 0 to 3.
        return position != RecyclerView.NO_POSITION && (drawLast || position < count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasLine(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(child, parent)) continue;
            // The rectangle spans the list's width inside its padding and fills the gap that
            // getItemOffsets reserved, starting at the child's bottom edge.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }
}
