/*
 * Fills InnerWebViewActivity's WebView field from the bound view and sets it back to null in
 * unbind.
 */
package com.fr.hxim.ui.main.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;

/**
 * Binds the activity's WebView. A missing id or a view of another type throws during binding.
 */
public class InnerWebViewActivity_ViewBinding implements Unbinder {
  private InnerWebViewActivity target;

  @UiThread
  public InnerWebViewActivity_ViewBinding(InnerWebViewActivity target) {
    // Looks in the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InnerWebViewActivity_ViewBinding(InnerWebViewActivity target, View source) {
    this.target = target;

    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InnerWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.wv = null;
  }
}
