/*
 * Shows a fixed, caller-supplied array of fragments in a pager, one page per array slot.
 */
package com.fr.hxim.widget

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class CustomFragmentPagerAdapter(
    var mFragments: Array<Fragment>?,
    var fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        // Throws if mFragments is null or position is outside the array.
        return mFragments!![position]
    }

    override fun getCount(): Int {
        return mFragments!!.size
    }
}
