/* Stand-in for FlycoTabLayout (not served for android.support): shared part of the two tab bars this app uses. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/** A row of equal-width TextView tabs, each with a hidden red dot; one tab is current. */
abstract class TabStrip extends LinearLayout {
    /**
     * These fixed title colors and the bold weight for the current tab stand in for the library's
     * tl_ attributes (text colors, text size, indicator), which this stub never reads and does not
     * draw.
     */
    private static final int SELECTED = Color.parseColor("#222222");
    private static final int UNSELECTED = Color.parseColor("#888888");

    final List<TextView> titles = new ArrayList<>();
    final List<View> dots = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    void buildTabs(String[] names) {
        removeAllViews();
        titles.clear();
        dots.clear();
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < names.length; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(names[i]);
            title.setGravity(Gravity.CENTER);
            title.setPadding((int) (8 * dp), (int) (8 * dp), (int) (8 * dp), (int) (8 * dp));
            tab.addView(title, new FrameLayout.LayoutParams(-1, -1));
            View dot = new View(getContext());
            GradientDrawable red = new GradientDrawable();
            red.setShape(GradientDrawable.OVAL);
            red.setColor(Color.RED);
            dot.setBackground(red);
            dot.setVisibility(GONE);
            FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams((int) (8 * dp), (int) (8 * dp), Gravity.TOP | Gravity.END);
            dotParams.setMargins(0, (int) (6 * dp), (int) (6 * dp), 0);
            tab.addView(dot, dotParams);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabClicked(position);
                }
            });
            addView(tab, new LinearLayout.LayoutParams(0, -1, 1f));
            titles.add(title);
            dots.add(dot);
        }
        currentTab = Math.max(0, Math.min(currentTab, names.length - 1));
        paint();
    }

    void tabClicked(int position) {
        if (position == currentTab) {
            if (listener != null) listener.onTabReselect(position);
            return;
        }
        setCurrentTab(position);
        if (listener != null) listener.onTabSelect(position);
    }

    /**
     * This only repaints the titles. The library's SlidingTabLayout also moves its ViewPager to
     * that page, so in this stub the pager turns only on a tap, through the tabClicked override.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        paint();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    void setDot(int position, boolean visible) {
        if (position >= 0 && position < dots.size()) dots.get(position).setVisibility(visible ? VISIBLE : GONE);
    }

    private void paint() {
        for (int i = 0; i < titles.size(); i++) {
            boolean selected = i == currentTab;
            titles.get(i).setTextColor(selected ? SELECTED : UNSELECTED);
            titles.get(i).setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            getChildAt(i).setSelected(selected);
        }
    }
}
