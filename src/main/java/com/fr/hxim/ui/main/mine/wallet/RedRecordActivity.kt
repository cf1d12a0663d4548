/*
 * Shows a two-tab screen of red-packet records: the first tab holds a RedRecordFragment built with
 * type "1" and the second one built with type "2", and a ViewPager pages between them. Tabs and
 * pages are linked both ways. A page listener moves the tab indicator when the user swipes, and a
 * tab listener sets the pager's current item when the user taps a tab. The synthetic view
 * references resolve against the layout set in loadViewLayout, so that layout must be in place
 * before processLogic runs.
 */
package com.fr.hxim.ui.main.mine.wallet

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import com.bigkoo.pickerview.view.TimePickerView
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.ui.main.mine.photo.FragmentViewPagerAdapter
import kotlinx.android.synthetic.main.activity_red_record.*
import java.util.Date

class RedRecordActivity : BaseActivity() {
    private var month: String? = null
    private var endDate: Date? = null
    private var filterTimeView: TimePickerView? = null
    private lateinit var tab1: TabLayout.Tab
    private lateinit var tab2: TabLayout.Tab
    private lateinit var receiveRedFragment: RedRecordFragment
    private lateinit var sendRedFragment: RedRecordFragment
    private var viewPagerAdapter: FragmentViewPagerAdapter? = null
    private var fragmentList: MutableList<Fragment> = ArrayList()
    override fun loadViewLayout() {
        setContentView(R.layout.activity_red_record)
    }

    override fun processLogic() {
        setActivityTitle("红包记录")
        title_bar.setBackgroundColor(resources.getColor(R.color.hx_red))
        // Each tab is created and then added in order, so tab1 gets position 0 and tab2 gets
        // position 1.
        tab1 = tabLayout.newTab().setText("收到红包")
        tab2 = tabLayout.newTab().setText("发出红包")
        tabLayout.addTab(tab1)
        tabLayout.addTab(tab2)
        // Both fragments read month from the field at this point, so any month value must be
        // assigned before this line.
        receiveRedFragment = RedRecordFragment.newInstance("1", month)
        sendRedFragment = RedRecordFragment.newInstance("2", month)
        // The order of adding matters: a fragment's list index must equal its tab's position,
        // because onTabSelected uses tab.position directly as the page index.
        fragmentList.add(receiveRedFragment)
        fragmentList.add(sendRedFragment)
        viewPagerAdapter = FragmentViewPagerAdapter(supportFragmentManager, this, fragmentList)
        // This listener makes the tab indicator follow swipes; together with the tab listener
        // below it keeps tabs and pages in step in both directions.
        viewpager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewpager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // The adapter is attached after both listeners are registered, and page 0 matches the
        // first tab, which TabLayout selects when the first tab is added.
        viewpager!!.adapter = viewPagerAdapter
        viewpager!!.currentItem = 0
        // MyOnPageChangeListener has empty callbacks, so the tab listener added above is the only
        // code here that reacts to page changes.
        viewpager!!.setOnPageChangeListener(MyOnPageChangeListener())
        // Jumps to the first page without the smooth-scroll animation.
        viewpager!!.setCurrentItem(0, false)
    }

    inner class MyOnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {}
    }

}
