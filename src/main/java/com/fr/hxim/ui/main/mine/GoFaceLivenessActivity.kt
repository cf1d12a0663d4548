package com.fr.hxim.ui.main.mine

import android.view.View

import com.fr.hxim.base.BaseActivity

/**
 * Acts as its own click listener for views on this screen.
 */
class GoFaceLivenessActivity : BaseActivity(), View.OnClickListener {

    override fun loadViewLayout() {
        TODO("Not yet implemented")
    }

    override fun processLogic() {
        TODO("Not yet implemented")
    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }
}
