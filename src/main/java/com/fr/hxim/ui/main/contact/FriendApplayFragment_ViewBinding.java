/*
 * Looks up the friend-request RecyclerView and its SmartRefreshLayout in the fragment's view and
 * writes them straight into the fragment's fields.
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
 * Binds the friend-request list and its refresh layout. onDestroyView calls unbind(), which nulls
 * both fields, so late replies must check them.
 */
public class FriendApplayFragment_ViewBinding implements Unbinder {
  private FriendApplayFragment target;

  @UiThread
  public FriendApplayFragment_ViewBinding(FriendApplayFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout that lacks either view fails at bind time.
    target.newfriendRecycle = Utils.findRequiredViewAsType(source, R.id.newfriend_recycle, "field 'newfriendRecycle'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendApplayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second call throw above.
    this.target = null;

    target.newfriendRecycle = null;
    target.smartRefresh = null;
  }
}
