/*
 * Butter Knife binding that sets target.tvTitle from the view tree when it is constructed and
 * clears it in unbind. The one-argument constructor searches the activity's decor view, and unbind
 * may run only once.
 */
package com.fr.hxim.ui.main.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;

/**
 * Binds the title text of the member picker. A missing id or a wrong view type throws during
 * binding.
 */
public class PickUserActivity_ViewBinding implements Unbinder {
  private PickUserActivity target;

  @UiThread
  public PickUserActivity_ViewBinding(PickUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickUserActivity_ViewBinding(PickUserActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickUserActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
