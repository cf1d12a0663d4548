/*
 * Binds SearchActivity's fields to views found by ID and clears them again. The constructor looks
 * up all five views in the given source, or in the window's decor view, and unbind nulls the same
 * five fields.
 */
package com.fr.hxim.ui.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searching from the decor view covers the whole window content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the ID is missing or the view has another type, and the
    // quoted name appears in that error. The IDs come from two different R classes.
    target.etSearchInfo = Utils.findRequiredViewAsType(source, R.id.et_search_info, "field 'etSearchInfo'", EditText.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.flowLayout_history = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.flowLayout_history, "field 'flowLayout_history'", TagFlowLayout.class);
    target.flowLayout_hot = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.flowLayout_hot, "field 'flowLayout_hot'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchInfo = null;
    target.btn_cancel = null;
    target.iv_delete = null;
    target.flowLayout_history = null;
    target.flowLayout_hot = null;
  }
}
