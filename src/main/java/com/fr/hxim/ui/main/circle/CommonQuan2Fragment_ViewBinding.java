/*
 * Assigns CommonQuan2Fragment's two RecyclerViews and its SmartRefreshLayout from the given root
 * view and clears them in unbind. No click listeners are set here; the fragment wires its own
 * through the adapters and the refresh layout.
 */
package com.fr.hxim.ui.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fr.hxim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommonQuan2Fragment_ViewBinding implements Unbinder {
  private CommonQuan2Fragment target;

  @UiThread
  public CommonQuan2Fragment_ViewBinding(CommonQuan2Fragment target, View source) {
    this.target = target;

    target.leftMenuRecycle = Utils.findRequiredViewAsType(source, R.id.left_menu_recycle, "field 'leftMenuRecycle'", RecyclerView.class);
    target.rightInfoRecycle = Utils.findRequiredViewAsType(source, R.id.right_info_recycle, "field 'rightInfoRecycle'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonQuan2Fragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's null checks on smartRefreshLayout stop late presenter
    // replies from touching the released views.
    target.leftMenuRecycle = null;
    target.rightInfoRecycle = null;
    target.smartRefreshLayout = null;
  }
}
