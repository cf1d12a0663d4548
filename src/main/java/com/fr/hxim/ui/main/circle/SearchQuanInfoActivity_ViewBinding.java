/*
 * Binds SearchQuanInfoActivity's search box and result list to their views by ID and clears them
 * on unbind. The two-argument constructor does the lookups; the one-argument form searches the
 * window's decor view.
 */
package com.fr.hxim.ui.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;

public class SearchQuanInfoActivity_ViewBinding implements Unbinder {
  private SearchQuanInfoActivity target;

  @UiThread
  public SearchQuanInfoActivity_ViewBinding(SearchQuanInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchQuanInfoActivity_ViewBinding(SearchQuanInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the ID is missing or the view has
    // another type.
    target.etSearchInfo = Utils.findRequiredViewAsType(source, R.id.et_search_info, "field 'etSearchInfo'", EditText.class);
    target.moreInfoRecycle = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.more_info_recycle, "field 'moreInfoRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchQuanInfoActivity target = this.target;
    // Calling unbind twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchInfo = null;
    target.moreInfoRecycle = null;
  }
}
