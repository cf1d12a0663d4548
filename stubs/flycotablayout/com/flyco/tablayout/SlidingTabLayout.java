/* Stand-in for FlycoTabLayout (not served for android.support): the members this app calls, written from its callers. */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** Tabs titled by the given names and tied to a ViewPager: a tap moves the pager, a swipe moves the tab. */
public class SlidingTabLayout extends TabStrip {
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        if (viewPager == null || titles == null) throw new IllegalStateException("ViewPager and titles can not be null");
        this.viewPager = viewPager;
        setCurrentTab(viewPager.getCurrentItem());
        buildTabs(titles);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
    }

    @Override
    void tabClicked(int position) {
        super.tabClicked(position);
        if (viewPager != null && viewPager.getCurrentItem() != position) viewPager.setCurrentItem(position);
    }
}
