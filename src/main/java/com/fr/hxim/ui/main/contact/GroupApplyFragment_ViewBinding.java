/*
 * Looks up the group-application RecyclerView and its SmartRefreshLayout in the fragment's view
 * and assigns them to the fragment's fields directly.
 */
package com.fr.hxim.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fr.hxim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the group-application list and its refresh layout. onDestroyView calls unbind(), which
 * nulls both fields.
 */
public class GroupApplyFragment_ViewBinding implements Unbinder {
  private GroupApplyFragment target;

  @UiThread
  public GroupApplyFragment_ViewBinding(GroupApplyFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so binding fails at once
    // instead of leaving a null field.
    target.newGroupRecycle = Utils.findRequiredViewAsType(source, R.id.new_group_recycle, "field 'newGroupRecycle'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupApplyFragment target = this.target;
    // Only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newGroupRecycle = null;
    target.smartRefresh = null;
  }
}
