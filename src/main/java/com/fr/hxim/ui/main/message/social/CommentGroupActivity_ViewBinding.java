/*
 * Butter Knife binding for two fields of CommentGroupActivity. Construction assigns rv and
 * mRefreshLayout from the given view tree, and unbind sets both back to null so the activity keeps
 * no views after teardown. The one-argument constructor searches the activity's decor view.
 */
package com.fr.hxim.ui.main.message.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Looks the group list and its refresh layout up in the activity's decor view. A missing id or a
 * wrong view type throws during binding.
 */
public class CommentGroupActivity_ViewBinding implements Unbinder {
  private CommentGroupActivity target;

  @UiThread
  public CommentGroupActivity_ViewBinding(CommentGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentGroupActivity_ViewBinding(CommentGroupActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentGroupActivity target = this.target;
    // target doubles as the bound flag. Null means unbind already ran, so a repeat call fails
    // rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mRefreshLayout = null;
  }
}
