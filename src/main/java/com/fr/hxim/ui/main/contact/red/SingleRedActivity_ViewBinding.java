package com.fr.hxim.ui.main.contact.red;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds SingleRedActivity (Kotlin). Its only annotation is @OnClick(2131755872): a raw id number
 * from an old build, not an R constant, so it names no view of this build's layout. The view is
 * therefore looked up as optional: if no view has that id nothing is bound, instead of the
 * required lookup throwing. onViewClicked does nothing; the screen sets its own click listeners.
 */
public class SingleRedActivity_ViewBinding implements Unbinder {
  private SingleRedActivity target;

  private View view2131755872;

  @UiThread
  public SingleRedActivity_ViewBinding(SingleRedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleRedActivity_ViewBinding(final SingleRedActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(2131755872);
    if (view != null) {
      view2131755872 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (view2131755872 != null) {
      view2131755872.setOnClickListener(null);
      view2131755872 = null;
    }
  }
}
