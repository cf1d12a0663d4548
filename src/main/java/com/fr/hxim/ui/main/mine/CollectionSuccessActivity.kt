package com.fr.hxim.ui.main.mine

import com.fr.hxim.base.BaseActivity

/**
 * Both overrides throw NotImplementedError as soon as they are called.
 */
class CollectionSuccessActivity : BaseActivity() {
	override fun loadViewLayout() {
		TODO("Not yet implemented")
	}

	override fun processLogic() {
		TODO("Not yet implemented")
	}

}
