/*
 * Lists incoming friend applications in a pull-to-refresh RecyclerView and lets the user accept or
 * reject each one. processLogic binds the adapter to newfriendBeanList and asks ContectPresenter
 * for the list. showNewfriendData refills that same list, stops the refresh indicator, and falls
 * back to an empty layout when nothing came back. An accept or reject tap calls operateApply, and
 * operateSuccess posts an EventBus message and fetches the list again; pulling down also reloads
 * it.
 */
package com.fr.hxim.ui.main.contact;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fr.hxim.R;
import com.fr.hxim.base.BaseFragment;
import com.fr.hxim.ui.main.contact.adapter.NewfriendAdapter;
import com.fr.hxim.ui.main.contact.bean.ContactFriendBean;
import com.fr.hxim.ui.main.contact.bean.GroupApplyInfoBean;
import com.fr.hxim.ui.main.contact.bean.NewFriendBean;
import com.fr.hxim.util.EventBusUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 *  好友申请 新好友
 */
public class FriendApplayFragment extends BaseFragment implements ContectContract.View, OnRefreshListener {


    @BindView(R.id.newfriend_recycle)
    RecyclerView newfriendRecycle;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Unbound in onDestroyView, which sets the bound views back to null.
     */
    Unbinder unbinder;

    private ContectContract.Presenter presenter;
    private NewfriendAdapter newfriendAdapter;

    /**
     * Shared by reference with the adapter. showNewfriendData clears and refills it in place, and
     * click positions index into it.
     */
    private final List<NewFriendBean.DataBean> newfriendBeanList = new ArrayList<>();

    private final boolean isagree;

    public FriendApplayFragment(){
        isagree = false;
    }



    @Override
    public View getLayout(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.fragment_friend_applay, null);
        unbinder = ButterKnife.bind(this,view);

        return view;
    }

    @Override
    protected void processLogic() {

        newfriendRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        newfriendRecycle.setNestedScrollingEnabled(false);
        // The adapter gets this same list instance, so a refill only needs setNewData.
        newfriendAdapter = new NewfriendAdapter(newfriendBeanList);
        newfriendAdapter.bindToRecyclerView(newfriendRecycle);
        newfriendRecycle.setAdapter(newfriendAdapter);

        // Created after the adapter, so the first answer finds an adapter to fill.
        presenter = new ContectPresenter(getContext(), this);
        presenter.getNewfriendList();
        smartRefresh.setOnRefreshListener(this);

        newfriendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 同意 sets the request's state 1 (已添加), 拒绝 2 (已拒绝), as the adapter reads them.
                NewFriendBean.DataBean bean = newfriendBeanList.get(position);
                // Any clicked child other than btn_agree_add sends 2. The application's id,
                // user_id and name go to the presenter as id, userId and emchatName.
                presenter.operateApply(view.getId() == R.id.btn_agree_add ? 1 : 2, bean.id, bean.user_id, bean.name);
            }
        });

        newfriendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        newfriendAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                AlertDialog dialog=new AlertDialog.Builder(getContext())
                        .setTitle("提示")
                        .setMessage("确定删除好友申请吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                
                            }
                        })
                        .setNegativeButton("取消", null).show();
                return true;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showFriendData(List<ContactFriendBean> beans) {

    }

    @Override
    public void showApplyData(List<GroupApplyInfoBean> applyInfoBeans) {

    }

    @Override
    public void operateSuccess() {
        // Posts event code 1000008 to EventBus subscribers, then fetches the list again.
        EventBusUtils.post(new EventBusUtils.EventMessage<>(1000008));
        presenter.getNewfriendList();
    }

    @Override
    public void showNewfriendData(List<NewFriendBean.DataBean> dataBeanList) {

        // Null when the answer arrives after onDestroyView has unbound the views.
        if (smartRefresh != null){
            smartRefresh.finishRefresh();
        }
        // Cleared first so that each load replaces the rows instead of appending to them.
        newfriendBeanList.clear();

        if (dataBeanList != null && dataBeanList.size() > 0){
            newfriendBeanList.addAll(dataBeanList);
            // Passes the fragment's own list again, which reattaches it if an earlier empty load
            // left the adapter on another list.
            newfriendAdapter.setNewData(newfriendBeanList);
        }else {
            // With a null or empty answer the adapter shows no rows, and the empty layout takes
            // their place.
            newfriendAdapter.setNewData(dataBeanList);
            newfriendAdapter.setEmptyView(R.layout.layout_empty);
        }
     
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator stops once the answer reaches showNewfriendData.
        presenter.getNewfriendList();
    }

    @Override
    public void aggreeSuccess() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }
}
