/*
 * Shows pending requests to join a group in a list and lets the user open an applicant's profile,
 * approve a request or delete it. processLogic wires up the adapter and click handlers and asks
 * the presenter for the list. The presenter answers through showApplyData, and after an approve or
 * delete it answers through aggreeSuccess. The agree button and the long-press delete both call
 * AgreeOrCancel and share the isagree and agreePersonPosition fields, which aggreeSuccess reads to
 * decide whether to store the applicant as a local contact before it reloads the list.
 */
package com.fr.hxim.ui.main.contact;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.fr.hxim.ui.main.contact.adapter.GroupApply_Adapter;
import com.fr.hxim.ui.main.contact.bean.ContactFriendBean;
import com.fr.hxim.ui.main.contact.bean.GroupApplyInfoBean;
import com.fr.hxim.ui.main.contact.bean.NewFriendBean;
import com.fr.hxim.ui.main.message.UserInfoActivity;
import com.fr.hxim.util.EventBusUtils;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GroupApplyFragment extends BaseFragment implements ContectContract.View , OnRefreshListener {

    @BindView(R.id.new_group_recycle)
    RecyclerView newGroupRecycle;
    Unbinder unbinder;
    private ContectContract.Presenter presenter;
    /**
     * Backing list for the rows, refilled in place by showApplyData. The click handlers index into
     * it by row position, which matches the adapter while the list is non-empty.
     */
    private final List<GroupApplyInfoBean> newApplyBeanList =new ArrayList<>();
    private GroupApply_Adapter apply_adapter;
    /**
     * True when the pending AgreeOrCancel call is an approval, set by the agree button, and false
     * for a delete. aggreeSuccess uses it to choose whether to save the applicant as a contact.
     */
    private boolean isagree=false;
    /**
     * Row of the approved request, read back in aggreeSuccess. It points at the same entry only
     * while the list is unchanged between the click and that callback.
     */
    private int agreePersonPosition;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    @Override
    public View getLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_group_apply, null);
        // The bound views stay live until onDestroyView calls unbind, after which smartRefresh is
        // null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    protected void processLogic() {
        presenter=new ContectPresenter(getContext(),this);
        newGroupRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        newGroupRecycle.setNestedScrollingEnabled(false);
        apply_adapter=new GroupApply_Adapter(newApplyBeanList);
        // Binding the adapter to the RecyclerView lets showApplyData later call setEmptyView with
        // only a layout id.
        apply_adapter.bindToRecyclerView(newGroupRecycle);
        newGroupRecycle.setAdapter(apply_adapter);
        // Initial load; the result comes back through showApplyData.
        presenter.getIntoGroupApply();
        apply_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("user_emchat_name",newApplyBeanList.get(position).getUser_emchat_name());
                startActivity(intent);
            }
        });

        apply_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()== R.id.tv_btn){
                    isagree=true;
                    agreePersonPosition=position;
                    // Code "1" approves the request with this row's id. The row is remembered so
                    // aggreeSuccess can copy the applicant's details.
                    presenter.AgreeOrCancel("1",newApplyBeanList.get(position).getId());
                }
            }
        });

        apply_adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                new android.support.v7.app.AlertDialog.Builder(getContext()).setTitle("提示").setMessage("确定删除申请吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Code "2" deletes the request. isagree is cleared first so that
                        // aggreeSuccess only reloads the list and does not save a contact.
                        isagree=false;
                        presenter.AgreeOrCancel("2",newApplyBeanList.get(position).getId());
                    }
                }).setNegativeButton("取消", null).show();
                // Returning true consumes the long press so the normal item click does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public void showFriendData(List<ContactFriendBean> list) {

    }

    @Override
    public void showNewfriendData(List<NewFriendBean.DataBean> list) {

    }

    @Override
    public void showApplyData(List<GroupApplyInfoBean> list) {
        // Null-checked because the views are unbound in onDestroyView and the presenter's answer
        // may still arrive after that.
        if(smartRefresh!=null){
            smartRefresh.finishRefresh();
        }
        // Cleared first so a reload replaces the old requests instead of appending to them.
        newApplyBeanList.clear();
        if(list!=null&&list.size()>0){
            newApplyBeanList.addAll(list);
            apply_adapter.setNewData(newApplyBeanList);
        }else {
            // For a null or empty response the adapter is given that list directly and shows the
            // empty layout.
            apply_adapter.setNewData(list);
            apply_adapter.setEmptyView(R.layout.layout_empty);
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void operateSuccess() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void aggreeSuccess() {
        if(isagree){
            // Stores the approved applicant as a local contact keyed by emchat name, with the
            // avatar thumbnail and nickname, then posts event code 1.
            EaseUser easeUser=new EaseUser(newApplyBeanList.get(agreePersonPosition).getUser_emchat_name());
            easeUser.setAvatar(newApplyBeanList.get(agreePersonPosition).getUser_logo_thumb());
            easeUser.setNickname(newApplyBeanList.get(agreePersonPosition).getNickname());
            DemoHelper.getInstance().saveContact(easeUser);
            EventBusUtils.post(new EventBusUtils.EventMessage(1));
        }
        // Runs for both approve and delete: reloads the request list and posts event code 1000006.
        presenter.getIntoGroupApply();
        EventBusUtils.post(new EventBusUtils.EventMessage(1000006));
    }
}
