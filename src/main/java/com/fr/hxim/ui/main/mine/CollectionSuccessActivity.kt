package com.fr.hxim.ui.main.mine

import android.view.View
import android.widget.TextView

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity

/**
 * "Money received" notice (收款成功): shows the amount of extra "money", if any; the done button closes it.
 * Nothing in the app opens it yet.
 */
class CollectionSuccessActivity : BaseActivity() {
	override fun loadViewLayout() {
		setContentView(R.layout.activity_collection_success)
	}

	override fun processLogic() {
		setActivityTitle("收款成功")
		findViewById<TextView>(R.id.tv_money).text = intent.getStringExtra("money") ?: ""
		findViewById<View>(R.id.btn_sure).setOnClickListener { finish() }
	}

}
