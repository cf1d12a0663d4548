/*
 * Binds the group-list activity's search row, list and refresh layout into its fields and sends
 * search-row taps to onViewClicked; unbind reverses this. The one-argument constructor searches
 * the window's decor view, so the content view must already be set when it runs.
 */
package com.fr.hxim.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fr.hxim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyGroupsActivity_ViewBinding implements Unbinder {
  private MyGroupsActivity target;

  /**
   * Keeps the search row so unbind can remove its click listener.
   */
  private View view2131755683;

  @UiThread
  public MyGroupsActivity_ViewBinding(MyGroupsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGroupsActivity_ViewBinding(final MyGroupsActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, this throws an exception that names the field and method.
    view = Utils.findRequiredView(source, R.id.ll_search_group, "field 'llSearchGroup' and method 'onViewClicked'");
    target.llSearchGroup = Utils.castView(view, R.id.ll_search_group, "field 'llSearchGroup'", LinearLayout.class);
    view2131755683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupRecycle = Utils.findRequiredViewAsType(source, com.furao.taowoshop.R.id.group_recycle, "field 'groupRecycle'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, com.furao.taowoshop.R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupsActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearchGroup = null;
    target.groupRecycle = null;
    target.refreshView = null;

    // Detaching the listener drops the anonymous class's hold on the activity.
    view2131755683.setOnClickListener(null);
    view2131755683 = null;
  }
}
