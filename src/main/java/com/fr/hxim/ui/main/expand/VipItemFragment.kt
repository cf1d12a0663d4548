/*
 * Shows one level's VIP goods, taken from the fragment arguments, as a list where only one item is
 * selected at a time. A click clears every flag and then marks the clicked item. commit, called by
 * the host activity's button, opens a payment dialog for each selected item and closes the
 * activity when that dialog is dismissed.
 */
package com.fr.hxim.ui.main.expand

import android.content.DialogInterface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fr.hxim.R
import com.fr.hxim.adapter.VipAdapter
import com.fr.hxim.base.BaseFragment
import com.fr.hxim.bean.VIPBean
import com.fr.hxim.ui.main.contact.PayDialogFragment
import com.fr.hxim.util.AccountUtils
import kotlinx.android.synthetic.main.fragment_vip_item.*

class VipItemFragment : BaseFragment() {

    // The same item objects the activity put in the bundle. The is_selected flags are changed on
    // them directly.
    private var list: MutableList<VIPBean> = mutableListOf()
    private var level: String = ""
    private lateinit var adapter: VipAdapter

    override fun getLayout(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_vip_item, null)
    }


    override fun processLogic() {
        // Expects an ArrayList under "list". A missing argument makes the cast throw.
        list = arguments?.getSerializable("list") as ArrayList<VIPBean>
        level = arguments?.getString("level") ?: ""
        adapter = VipAdapter(list)
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                list.forEach {
                    it.is_selected = false
                }
                list[position].is_selected = true
                adapter.notifyDataSetChanged()
            }
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = OrientationHelper.VERTICAL
        rv.layoutManager = layoutManager
        rv.adapter = adapter
        updateUI()

    }

    private fun updateUI() {
        list[0]
    }

    // Only the first item of each level starts selected and clicks keep a single selection, so
    // this normally opens one dialog.
    fun commit() {
        list.forEach {
            if (it.is_selected) {
                val fragment = PayDialogFragment.newInstance(it.id,"5",it.nowMoney)
                fragment.setOnDismissListener(DialogInterface.OnDismissListener {
                    // Any dismissal of the payment dialog closes the whole VIP screen.
                    activity?.finish()
                })
                fragment.show(activity?.supportFragmentManager, "myAlert")
            }
        }
    }

    private fun updateTopUI() {
        var user = AccountUtils.getUser()

    }

}
