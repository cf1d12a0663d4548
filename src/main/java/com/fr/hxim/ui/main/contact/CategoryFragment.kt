/*
 * A fragment that inflates the fragment_black_list layout, binds its views with ButterKnife and,
 * in processLogic, starts a refresh on the SmartRefreshLayout. The adapter, page counter and list
 * fields are declared here, but the code shown reads only the refresh layout.
 */
package com.fr.hxim.ui.main.contact

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.fr.hxim.R
import com.fr.hxim.base.BaseFragment
import com.fr.hxim.ui.main.mine.setting.black.BlackAdapter
import com.fr.hxim.ui.main.mine.setting.black.BlackBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.ArrayList

class CategoryFragment : BaseFragment() {


    override fun getLayout(inflater: LayoutInflater): View {
        val view: View = inflater.inflate(R.layout.fragment_black_list, null)
        // The Unbinder returned by the bind is kept in the unbinder field.
        unbinder = ButterKnife.bind(this, view)
        return view
    }


    @BindView(com.furao.taowoshop.R.id.refreshLayout)
    var mRefreshLayout: SmartRefreshLayout? = null

    @BindView(com.furao.taowoshop.R.id.rv)
    var rv: RecyclerView? = null
    var unbinder: Unbinder? = null
    var adapter: BlackAdapter? = null

    //刷新参数
    var p: Int = 1


    @BindView(R.id.rl_empty)
    var emptyView: RelativeLayout? = null

    var lists: List<BlackBean> = ArrayList<BlackBean>()


    override fun processLogic() {

        // autoRefresh starts the layout's refresh animation and triggers its refresh listener. The
        // !! throws if binding left mRefreshLayout null.
        mRefreshLayout!!.autoRefresh()
    }

}
