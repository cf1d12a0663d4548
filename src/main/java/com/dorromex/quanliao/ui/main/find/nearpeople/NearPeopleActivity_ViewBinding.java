/*
 * Looks up the two required views of NearPeopleActivity and stores them in its fields. unbind
 * clears both of them again.
 */
package com.dorromex.quanliao.ui.main.find.nearpeople;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Looks the near-people list and its refresh layout up in the activity's decor view. A missing id
 * or a wrong view type throws during binding.
 */
public class NearPeopleActivity_ViewBinding implements Unbinder {
  private NearPeopleActivity target;

  @UiThread
  public NearPeopleActivity_ViewBinding(NearPeopleActivity target) {
    // Binds against the window's decor view, so ids are searched through the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearPeopleActivity_ViewBinding(NearPeopleActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearPeopleActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity's views be released after unbind.
    target.rv = null;
    target.mRefreshLayout = null;
  }
}
