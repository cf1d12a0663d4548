/*
 * Hosts a MessageSearchFragment in the container under the title 搜索, adding it only when the
 * container is empty, so a recreated activity keeps its restored fragment instead of stacking a
 * second one.
 */
package com.fr.hxim.ui.main

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.ui.main.message.MessageSearchFragment

class SearchMessageActivity : BaseActivity() {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_search_message)
    }

    override fun processLogic() {
        setActivityTitle("搜索")
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, MessageSearchFragment()).commit()
        }
    }
}
