/* Stand-in for FlycoTabLayout (not served for android.support): the members this app calls, written from its callers. */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/** Segmented tabs from a list of names, each able to show a red dot; positions past the last tab are ignored. */
public class SegmentTabLayout extends TabStrip {

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        if (titles == null || titles.length == 0) throw new IllegalStateException("Titles can not be empty");
        buildTabs(titles);
    }

    public void showDot(int position) {
        setDot(position, true);
    }

    public void hideMsg(int position) {
        setDot(position, false);
    }
}
