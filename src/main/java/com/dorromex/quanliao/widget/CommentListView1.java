/*
 * Shows one TextView per string in a vertical stack and hides the whole view when no rows are
 * left.
 */
package com.dorromex.quanliao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** A moment's comments, one line each ("name: text"). */
public class CommentListView1 extends LinearLayout {

    public CommentListView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDatas(List<String> lines) {
        // Old rows are removed first, so each call replaces the rows instead of adding to them.
        removeAllViews();
        if (lines != null) for (String line : lines) {
            TextView tv = new TextView(getContext());
            tv.setText(line);
            addView(tv);
        }
        // A null or empty list leaves no children, which hides the view with GONE.
        setVisibility(getChildCount() == 0 ? GONE : VISIBLE);
    }
}
