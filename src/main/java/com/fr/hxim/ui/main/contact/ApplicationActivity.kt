/*
 * Shows new applications in a ViewPager that holds a single ApplicationListFragment created with
 * argument "0". processLogic builds the fragment array, wraps it in CustomFragmentPagerAdapter,
 * attaches the adapter to the pager and selects page 0. The back image closes the screen.
 */
package com.fr.hxim.ui.main.contact

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.ImageView

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.ui.main.ApplicationListFragment
import com.fr.hxim.widget.CustomFragmentPagerAdapter

class ApplicationActivity : BaseActivity(){
    override fun loadViewLayout() {
        setContentView(R.layout.activity_application)
        setActivityTitle("新的申请")
    }



    private lateinit var viewPagerAdapter: CustomFragmentPagerAdapter
    private lateinit var applicationListFragment1: ApplicationListFragment
    private lateinit var fragmentList: Array<Fragment?>
    private var tab1: TabLayout.Tab? = null
    private var tab2: TabLayout.Tab? = null
    private var tab3: TabLayout.Tab? = null
    override fun processLogic() {
        applicationListFragment1 = ApplicationListFragment.newInstance("0")
        fragmentList =  arrayOf(applicationListFragment1)
        // requireNoNulls turns Array<Fragment?> into Array<Fragment> and would throw on a null
        // slot. Here the only slot holds the newly created fragment.
        viewPagerAdapter = CustomFragmentPagerAdapter(fragmentList.requireNoNulls(), supportFragmentManager)
        findViewById<ViewPager>(R.id.fragment_pager).adapter = viewPagerAdapter
        findViewById<ViewPager>(R.id.fragment_pager).currentItem = 0
        findViewById<ViewPager>(R.id.fragment_pager).offscreenPageLimit = 2
        // Selects the first page again without a scroll animation. The pager is looked up by id on
        // each of these lines.
        findViewById<ViewPager>(R.id.fragment_pager).setCurrentItem(0, false)


        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
}
