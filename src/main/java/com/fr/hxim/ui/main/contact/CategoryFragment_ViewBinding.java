/*
 * Finds the fragment's refresh layout, list and empty view in the inflated layout and hands them
 * to the fragment, then clears them again on unbind.
 */
package com.fr.hxim.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fr.hxim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds CategoryFragment (Kotlin). Its @BindView properties are plain `var`s, so the annotated
 * backing fields are private and the views are set through the properties' public setters.
 */
public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so the layout must contain all three views.
    target.setMRefreshLayout(Utils.findRequiredViewAsType(source, com.furao.taowoshop.R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class));
    target.setRv(Utils.findRequiredViewAsType(source, com.furao.taowoshop.R.id.rv, "field 'rv'", RecyclerView.class));
    target.setEmptyView(Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'emptyView'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind fails here instead of clearing again, because target is nulled before the
    // setters run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setMRefreshLayout(null);
    target.setRv(null);
    target.setEmptyView(null);
  }
}
